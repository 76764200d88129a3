package com.galmelor.emenu.utils.events

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.helpers.PromoContainer
import java.io.Serializable

/**
 * "Open this item" request: posted when a guest taps an item, and carried as the `details`
 * argument of the single item, order and set screens. cartItem is set when an existing cart line
 * is edited; discount is the item's automatic discount; promoContainer/recommendationMealSize
 * come with a promotion (recommendation) tap.
 */
class MoveToItem(
    val index: ScreenIndex,
    val lang: String,
    val itemWithSizeObject: ItemWithSizeObject,
    val source: MoveToItemSource = MoveToItemSource.Item,
    val cartItem: CartItem? = null,
    val isEdit: Boolean = true,
    val discount: Discount? = null,
    val isBabyMode: Boolean = false,
    @Transient val promoContainer: PromoContainer? = null,
    val recommendationMealSize: MealSize? = null
) : Serializable {

    /** Search results: the item as found, opened from the item list. */
    constructor(
        index: ScreenIndex, lang: String, item: ItemWithSizeObject, sourceClass: MoveToItemSource,
        isBabyMode: Boolean
    ) : this(index, lang, item, sourceClass, null, true, null, isBabyMode)

    /** A promotion tapped under a cart line (event): the promoted size and its discount. */
    constructor(
        screenIndex: ScreenIndex, lang: String, item: ItemWithSizeObject, source: MoveToItemSource,
        event: CartItem?, container: PromoContainer?, mealSize: MealSize?, discount: Discount?
    ) : this(screenIndex, lang, item, source, event, false, discount, false, container, mealSize)
}
