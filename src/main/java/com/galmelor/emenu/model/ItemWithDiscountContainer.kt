/*
 * Groups a list of discounted items with a screen index that defaults to null.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex

data class ItemWithDiscountContainer(
        var screenIndex: ScreenIndex? = null,
        var itemWithDiscount: List<ItemWithDiscount>
)
