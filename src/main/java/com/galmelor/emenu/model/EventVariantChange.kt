/*
 * Pairs a chosen meal size with a screen index in one serializable value.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

data class EventVariantChange (
        val mealSize: MealSize,
        val screenIndex: ScreenIndex
) : Serializable
