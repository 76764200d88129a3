/*
 * Read-only view shared by ingredient and group links, exposing both link beans, the ingredient
 * itself, and whether it is included and whether it changes the price.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;

/**
 *
 * Interface for Ingredient or Group Rel
 */
public interface AbstractGroupedIngredient {
    IngredientGroupsIngredient getIngredientGroupsIngredient();
    IngredientGroupsItem getIngredientGroupsItem();
    boolean isIncluded();
    Ingredient getIngredient();
    boolean isChangesPrice();
}
