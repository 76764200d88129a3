/*
 * Serializable data holder pairing an ingredient with an integer count.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.Ingredient
import java.io.Serializable

data class IngredientsCount(val count:Int,val ingredient: Ingredient):Serializable
