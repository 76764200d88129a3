/*
 * Holds one row of the item_set_groups table: a named, positioned, priced group that belongs to an
 * ItemSet. JSON output, pushable rows, persisting, updating and refreshing are all delegated to
 * ItemSetGroupTableWelroRia. valueByItem is nullable and read as false when null, while usedInMenu
 * is a plain boolean.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemSetGroupTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "item_set_groups")
public class ItemSetGroup extends AbstractBean {
	public String name;

	public int position;

	public double price;

	public ItemSet itemSet;

	/**
	 * Nullable; isValueByItem() returns false for null.
	 */
	public Boolean valueByItem;

	public boolean usedInMenu;

	public ItemSetGroup() {
		super();
	}

	public ItemSetGroup(UUID id) {
		// Only the id is assigned; name stays null, position and price stay 0, and itemSet stays
		// null.
		this.id = id;
	}

	public ItemSet getItemSet() {
		return itemSet;
	}

	public void setItemSet(ItemSet itemSet) {
		this.itemSet = itemSet;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return ItemSetGroupTableWelroRia.getJSONObject(this, dateInterface);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return ItemSetGroupTableWelroRia.getPushableRow(this, dateInterface);
	}

	@Override
	public void persist() {
		// A SQLException is logged and not rethrown. Unlike ItemSet, nothing is recomputed before
		// the write.
		try {
			ItemSetGroupTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(ItemSetGroup.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateQueryBuilder) {
		try {
			// Failures are logged and swallowed, the same as in persist().
			ItemSetGroupTableWelroRia.update(updateQueryBuilder, this);
		} catch (SQLException e) {
			Log.e(ItemSetGroup.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		ItemSetGroupTableWelroRia.refresh(this);
	}

	public boolean isValueByItem() {
		if (valueByItem == null) {
			return false;
		} else {
			return valueByItem;
		}
	}

	public void setValueByItem(Boolean valueByItem) {
		this.valueByItem = valueByItem;
	}

	public boolean isUsedInMenu() {
		return usedInMenu;
	}

	public void setUsedInMenu(boolean usedInMenu) {
		this.usedInMenu = usedInMenu;
	}
}
