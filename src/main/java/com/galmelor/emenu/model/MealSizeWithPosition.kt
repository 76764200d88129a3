/*
 * Mutable, serializable bundle of a nullable meal size, an integer position and a nullable item.
 */
package com.galmelor.emenu.model

import com.galmelor.poslib.db.beans.Item
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * A plain class, so equality is by reference, not by field values.
 */
class MealSizeWithPosition(
        var mealSize: MealSize?, var position: Int, var item: Item?):Serializable
