/*
 * Writes a count followed by a plural word chosen from the count and its last digit.
 */
package com.galmelor.emenu.extensions

import android.widget.TextView

fun TextView.setNumberPosition(orderSize: Int, one: String, few: String, other: String) {
  // For example, 12 gets few through the 11..19 case, 22 gets other, and 0 gives empty text.
  text = when {
    orderSize == 0 -> ""
    orderSize == 1 -> "$orderSize $one"
    orderSize % 10 in 5..9 -> "$orderSize $few"
    orderSize % 10 in 0..1 -> "$orderSize $few"
    orderSize in 11..19 -> "$orderSize $few"
    else -> "$orderSize $other"
  }
}
