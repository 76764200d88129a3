package com.galmelor.emenu.extensions

import android.content.Context

/** isLandscape() of a context, called with the context as argument. */
fun isLandscape(context: Context): Boolean = context.isLandscape()
