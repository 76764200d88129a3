/*
 * Attaches an ingredient group to an item and meal size, with per-item count limits, a display
 * position and an expanded flag, persisted through the generated
 * IngredientGroupsItemTableWelroRia. getUngroupedUnpushableGroup builds a fixed-id entry in
 * memory, and isIngroupedUnpushableGroup recognises that entry by its id. The max getters replace
 * null or 0 with 999999999, while the min getter returns its field unchanged.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.IngredientGroupsItemTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "ingredient_groups_items")
public class IngredientGroupsItem extends AbstractBean implements Constants {

	public IngredientGroup ingredientGroup;
	public Item item;
	public MealSize mealSize;
	public Integer minIngredientsCount;
	public Integer maxIngredientsCount;
	public Integer maxSingleIngredientsCount;
	public Integer position;
	public boolean expanded;

	public IngredientGroupsItem() {
	}

	public IngredientGroupsItem(UUID fromId) {
		this.id = fromId;
	}

	/**
	 * Builds a new pair of beans on each call. The group and its link share one fixed id and take
	 * their name from the pizza_ingredients string resource. Both allow 0 to 1000 ingredients, and
	 * the link sits at position Integer.MAX_VALUE, which no other Integer position can exceed.
	 * maxSingleIngredientsCount stays null, which getMaxSingleIngredientsCount reports as
	 * 999999999.
	 */
	static public IngredientGroupsItem getUngroupedUnpushableGroup(Context context) {
		IngredientGroup ingredientGroup = new IngredientGroup();
		ingredientGroup.setId("12345678-1234-5678-1234-567812345678");
		ingredientGroup.setName(context.getString(R.string.pizza_ingredients));
		ingredientGroup.setMinIngredientsCount(0);
		ingredientGroup.setMaxIngredientsCount(1000);
		IngredientGroupsItem group = new IngredientGroupsItem();
		group.setId("12345678-1234-5678-1234-567812345678");
		group.setIngredientGroup(ingredientGroup);
		group.setMinIngredientsCount(0);
		group.setMaxIngredientsCount(1000);
		group.setPosition(Integer.MAX_VALUE);
		return group;
	}

	/**
	 * Empty body; the annotation lists the id and ingredient_group_id columns, and that is all the
	 * method carries.
	 */
	@WelroRiaLazyMethod(values = { "id", "ingredient_group_id" })
	public void getIdWithGroupId() {

	}

	public IngredientGroup getIngredientGroup() {
		return ingredientGroup;
	}

	public Item getItem() {
		return item;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupsItemTableWelroRia.getJSONObject(this, dateInferface);
	}

	public Integer getMaxIngredientsCount() {
		// null and 0 both map to 999999999. For example, a stored 0 reads as 999999999 and a
		// stored 5 reads as 5, so setMaxIngredientsCount(0) never makes this getter return 0.
		return (maxIngredientsCount == null || maxIngredientsCount == 0) ? 999999999 : maxIngredientsCount;
	}

	public Integer getMaxSingleIngredientsCount() {
		return (maxSingleIngredientsCount == null || maxSingleIngredientsCount == 0) ? 999999999 : maxSingleIngredientsCount;
	}

	public MealSize getMealSize() {
		return mealSize;
	}

	public Integer getMinIngredientsCount() {
		// Returns the raw value, which may be null, unlike the two max getters.
		return minIngredientsCount;
	}

	public Integer getPosition() {
		return position;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupsItemTableWelroRia.getPushableRow(this, dateInferface);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isIngroupedUnpushableGroup() {
		// Compares the id as a string with the fixed id from getUngroupedUnpushableGroup; getId()
		// must be non-null or toString throws.
		return getId().toString().equals("12345678-1234-5678-1234-567812345678");
	}

	@Override
	public void persist() {
		try {
			IngredientGroupsItemTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(IngredientGroupsItem.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		IngredientGroupsItemTableWelroRia.refresh(this);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setIngredientGroup(IngredientGroup ingredientGroup) {
		this.ingredientGroup = ingredientGroup;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public void setMaxIngredientsCount(Integer maxIngredientsCount) {
		this.maxIngredientsCount = maxIngredientsCount;
	}

	public void setMaxSingleIngredientsCount(Integer maxSingleIngredientsCount) {
		this.maxSingleIngredientsCount = maxSingleIngredientsCount;
	}

	public void setMealSize(MealSize mealSize) {
		this.mealSize = mealSize;
	}

	public void setMinIngredientsCount(Integer minIngredientsCount) {
		this.minIngredientsCount = minIngredientsCount;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			IngredientGroupsItemTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(IngredientGroupsItem.class.getSimpleName(), e.toString(), e);
		}
	}
}
