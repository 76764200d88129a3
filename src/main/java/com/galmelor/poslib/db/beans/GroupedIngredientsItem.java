/*
 * Links one ingredient to one ingredient group item and stores its position and three flags:
 * included, changes price and shown on the terminal. The overridden getters serve the
 * AbstractGroupedIngredient interface. Ingredient.isChangePrice looks up a row of this type by
 * ingredient id and group item id and reads its changesPrice flag. Storage and JSON go through the
 * generated helper, and persist and update log SQL errors rather than throwing them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.interfaces.AbstractGroupedIngredient;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.GroupedIngredientsItemTableWelroRia;

@WelroRiaTable(tableName = "grouped_ingredients_items", superClass = "AbstractBean")
public class GroupedIngredientsItem extends AbstractBean implements AbstractGroupedIngredient {
    public Ingredient ingredient;
    public IngredientGroupsItem ingredientGroupsItem;
    /**
     * A third link, kept alongside ingredient and ingredientGroupsItem and exposed through the
     * interface getter.
     */
    public IngredientGroupsIngredient ingredientGroupsIngredient;
    /**
     * A primitive int, so a position that was never set reads as 0.
     */
    public int position;
    /**
     * Primitive booleans default to false, unlike the nullable Boolean flags on Ingredient.
     */
    public boolean included;
    /**
     * Read by Ingredient.isChangePrice; when no row exists for a pair, that method treats the
     * price as changeable.
     */
    public boolean changesPrice;
    public boolean showOnTerminal;

    /**
     * Leaves id unset; the UUID constructor is used to rebuild an existing row.
     */
    public GroupedIngredientsItem() {
    }

    public GroupedIngredientsItem(UUID id) {
        this.id = id;
    }

    @Override
    public Ingredient getIngredient() {
        return ingredient;
    }

    @Override
    public IngredientGroupsIngredient getIngredientGroupsIngredient() {
        return ingredientGroupsIngredient;
    }

    @Override
    public IngredientGroupsItem getIngredientGroupsItem() {
        return ingredientGroupsItem;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return GroupedIngredientsItemTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return GroupedIngredientsItemTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    @Override
    public boolean isChangesPrice() {
        return changesPrice;
    }

    @Override
    public boolean isIncluded() {
        return included;
    }

    /**
     * This getter is not part of the interface overrides above.
     */
    public boolean isShowOnTerminal() {
        return showOnTerminal;
    }

    @Override
    public void persist() {
        try {
            GroupedIngredientsItemTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(GroupedIngredientsItem.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        GroupedIngredientsItemTableWelroRia.refresh(this);
    }

    public void setChangesPrice(boolean changesPrice) {
        this.changesPrice = changesPrice;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    public void setIngredientGroupsIngredient(IngredientGroupsIngredient ingredientGroupsIngredient) {
        this.ingredientGroupsIngredient = ingredientGroupsIngredient;
    }

    public void setIngredientGroupsItem(IngredientGroupsItem ingredientGroupsItem) {
        this.ingredientGroupsItem = ingredientGroupsItem;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowOnTerminal(boolean showOnTerminal) {
        this.showOnTerminal = showOnTerminal;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            GroupedIngredientsItemTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(GroupedIngredientsItem.class.getSimpleName(), e.toString(), e);
        }
    }
}
