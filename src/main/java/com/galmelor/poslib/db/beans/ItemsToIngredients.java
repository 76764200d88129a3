/*
 * Holds one row of the ingredients_items table, linking an Ingredient to an Item with a position,
 * an optional MealSize and an IngredientGroupsItem. It also serves as an AbstractGroupedIngredient
 * whose answers are fixed: it never reports itself as included, always reports a price change, and
 * has no IngredientGroupsIngredient. JSON, pushable rows, persisting, updating and refreshing are
 * delegated to ItemsToIngredientsTableWelroRia.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.interfaces.AbstractGroupedIngredient;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemsToIngredientsTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "ingredients_items")
public class ItemsToIngredients extends AbstractBean implements AbstractGroupedIngredient {
	public int position;

	public Ingredient ingredient;

	public Item item;

	public MealSize mealSize;

	public IngredientGroupsItem ingredientGroupsItem;

	public ItemsToIngredients() {
        super();
    }

    @Override
    public Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

	@Override
	public IngredientGroupsItem getIngredientGroupsItem() {
		return ingredientGroupsItem;
	}

	/**
	 * This sets the value that getIngredientGroupsItem() returns; no setter is named after the
	 * field itself.
	 */
	public void setUnpushableGroupItem(IngredientGroupsItem ingredientGroupsItem) {
		this.ingredientGroupsItem = ingredientGroupsItem;
	}

	@Override
	public IngredientGroupsIngredient getIngredientGroupsIngredient() {
		// Always null, because these rows carry only a group item, never a group ingredient.
		return null;
	}

	public MealSize getMealSize() {
		return mealSize;
	}

	public void setMealSize(MealSize mealSize) {
		this.mealSize = mealSize;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public boolean isIncluded() {
		// A fixed answer whatever the fields hold: rows of this type are never included and,
		// below, always change the price.
		return false;
	}

	@Override
	public boolean isChangesPrice() {
		return true;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemsToIngredientsTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemsToIngredientsTableWelroRia.getPushableRow(this, dateInterface);
    }

	@Override
	public void persist() {
        try {
            // A SQLException is logged and not rethrown, so the caller continues as though the row
            // was stored.
            ItemsToIngredientsTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(ItemsToIngredients.class.getSimpleName(), e.toString(), e);
        }
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateQueryBuilder) {
		try {
			// Failures are logged and swallowed, the same as in persist().
			ItemsToIngredientsTableWelroRia.update(updateQueryBuilder, this);
		} catch (SQLException e) {
			Log.e(ItemsToIngredients.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		ItemsToIngredientsTableWelroRia.refresh(this);
	}

}
