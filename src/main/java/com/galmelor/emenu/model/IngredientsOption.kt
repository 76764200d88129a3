/*
 * Serializable value tying an ingredient group item to a count and an ingredient that may be null.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.Ingredient
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import java.io.Serializable

data class IngredientsOption( val groupsItem: IngredientGroupsItem,val count:Int, val ingredient: Ingredient? ): Serializable{
    /**
     * The no-argument form builds a fresh group item, a zero count and a null ingredient.
     */
    constructor():this(IngredientGroupsItem(),0,null)
}
