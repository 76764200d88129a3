/*
 * Serializable event tying a screen index and a MealSize to one pizza part, given as an integer.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

data class EventPizzaOptionPart(
    val screenIndex: ScreenIndex,
    val mealSize: MealSize,
    val partOfPizza : Int
):Serializable
