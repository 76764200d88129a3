/*
 * Immutable holder bundling a screen index, cart item, category and scroll position, with both
 * mode flags defaulting to false.
 */
package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Category

class MoveToOrder(
        val screenIndex: ScreenIndex, val cartItem: CartItem,
        val positionToScroll: Int = 0,
        val isBabyMode: Boolean = false,
        val isPaymentMenuMode: Boolean = false,
        val category: Category
)
