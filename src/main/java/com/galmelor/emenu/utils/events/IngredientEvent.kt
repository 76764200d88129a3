package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex

/** The ingredient choice of the open item became valid (Next may go on) or not. */
class IngredientEvent(val screenIndex: ScreenIndex, val isReadyToNext: Boolean)
