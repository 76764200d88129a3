package com.galmelor.emenu.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/** setColorFilter(drawable, color) called on the drawable: tints it with the colour (SRC_ATOP). */
fun Drawable.setColorFilter(@ColorInt color: Int): Drawable = setColorFilter(this, color)
