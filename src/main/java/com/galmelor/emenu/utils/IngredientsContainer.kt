/*
 * Pairs a meal size with its cart item in one Serializable data value.
 */
package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

data class IngredientsContainer(
    val currentSize: MealSize,
    val cartItem: CartItem
) : Serializable
