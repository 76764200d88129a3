/*
 * Serializable holder of a size step's state; the pizza flag is private and read only through
 * isPizza.
 */
package com.galmelor.emenu.utils

import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * Argument of the size (variant) step: the size chosen so far (null until the guest picks one),
 * the sizes to choose from and whether the item is a pizza (the description then says so).
 */
class VariantContainer(
    val currentSize: MealSize?,
    val sizes: List<MealSize>,
    private val pizza: Boolean
) : Serializable {
    fun isPizza(): Boolean = pizza
}
