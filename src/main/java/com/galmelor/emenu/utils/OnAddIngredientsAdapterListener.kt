package com.galmelor.emenu.utils

import android.content.Context
import com.galmelor.poslib.db.beans.CartItem

/**
 * Callbacks an ingredients adapter uses to reach its host screen's cart item, locale and context.
 */
interface OnAddIngredientsAdapterListener {
    val cartItem: CartItem
    val locale: String

    val fragmentContext: Context

    fun validateIngredients()

    val screenIndex: ScreenIndex
}
