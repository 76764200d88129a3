package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.MealSize

/** Extension form of calcLocalDiscount(discount, mealSize): the size's price after this discount. */
fun Discount.calcLocalDiscount(mealSize: MealSize): Double = calcLocalDiscount(this, mealSize)

/** Extension form of hasAnyIngredients(mealSize). */
fun MealSize.hasAnyIngredients(): Boolean = hasAnyIngredients(this)
