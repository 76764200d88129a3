/*
 * Holds one row of the item_set_groups_items table, tying an Item, optionally with a MealSize, to
 * an ItemSetGroup. Each row has a position, a priceChange amount, a hideOnTerminal flag and a
 * usedInMenu flag. JSON, pushable rows, persisting, updating and refreshing all delegate to
 * ItemSetGroupItemTableWelroRia.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemSetGroupItemTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "item_set_groups_items")
public class ItemSetGroupItem extends AbstractBean {
	public int position;

	public double priceChange;

	public ItemSetGroup itemSetGroup;

	public Item item;

	public MealSize mealSize;

	public boolean hideOnTerminal;

	public boolean usedInMenu;

	/**
	 * No constructor here takes an id, unlike ItemSetGroup; the id has to be set by other means.
	 */
	public ItemSetGroupItem() {
		super();
	}

	public ItemSetGroup getItemSetGroup() {
		return itemSetGroup;
	}

	public void setItemSetGroup(ItemSetGroup itemSetGroup) {
		this.itemSetGroup = itemSetGroup;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public MealSize getMealSize() {
		return mealSize;
	}

	public void setMealSize(MealSize mealSize) {
		this.mealSize = mealSize;
	}

	public double getPriceChange() {
		return priceChange;
	}

	public void setPriceChange(double priceChange) {
		this.priceChange = priceChange;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isHideOnTerminal() {
		return hideOnTerminal;
	}

	public void setHideOnTerminal(boolean hideOnTerminal) {
		this.hideOnTerminal = hideOnTerminal;
	}

	public boolean isUsedInMenu() {
		return usedInMenu;
	}

	public void setUsedInMenu(boolean usedInMenu) {
		this.usedInMenu = usedInMenu;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return ItemSetGroupItemTableWelroRia.getJSONObject(this, dateInterface);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return ItemSetGroupItemTableWelroRia.getPushableRow(this, dateInterface);
	}

	@Override
	public void persist() {
		try {
			// A SQLException is logged under the class's simple name and not rethrown, so callers
			// get no sign that the write failed.
			ItemSetGroupItemTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(ItemSetGroupItem.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateQueryBuilder) {
		try {
			// Failures are logged and swallowed, the same as in persist().
			ItemSetGroupItemTableWelroRia.update(updateQueryBuilder, this);
		} catch (SQLException e) {
			Log.e(ItemSetGroupItem.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		ItemSetGroupItemTableWelroRia.refresh(this);
	}

	/**
	 * The body is empty; the method carries only the annotation's column list, id and
	 * price_change.
	 */
	@WelroRiaLazyMethod(values = {"id", "price_change"})
	public void getPriceChangeLazy() {}

}
