package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.ItemSetGroupItem

/**
 * Event opening the ingredient choice for one set option; partOfOrder is passed through unchanged.
 */
class MoveToSetIngredients(val screenIndex: ScreenIndex, val option: ItemSetGroupItem, val partOfOrder: Int)
