package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.helpers.ItemWithSizeObject

/** Property form of isSingleItemToSell(item): sold straight away, nothing to choose. */
val ItemWithSizeObject.isSingleItemToSell: Boolean
    get() = isSingleItemToSell(this)

/** Extension form of isSingleItemToSellRecommendation(item, mealSize). */
fun ItemWithSizeObject.isSingleItemToSellRecommendation(mealSize: MealSize): Boolean =
    isSingleItemToSellRecommendation(this, mealSize)
