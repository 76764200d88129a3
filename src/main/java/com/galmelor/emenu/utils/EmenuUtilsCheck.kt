/*
 * Routes a menu item to one of three order screens and decides when a kiosk item can be sold
 * directly, without an ingredients or promotion step. moveToItem asks isSingleItemToSell first,
 * then checks isItem, and otherwise treats the entry as a set. Each branch rebuilds the MoveToItem
 * with source Item and pops any existing copy of its target screen. The single-sale checks read
 * the kiosk build flag, the MyPreference pizza split and takeaway settings, and database helpers.
 * calcLocalDiscount returns an item or meal size price after a discount is applied according to
 * its calculation base.
 */
package com.galmelor.emenu.utils

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import com.galmelor.emenu.R
import com.galmelor.emenu.fragments.OrderFragmentArgs
import com.galmelor.emenu.fragments.OrderSetFragmentArgs
import com.galmelor.emenu.fragments.SingleItemFragmentArgs
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.enums.MoveToItemSource
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.emenu.utils.navigation.jetpack.BaseViewModel
import com.galmelor.emenu.utils.navigation.jetpack.NavigationCommand
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.enums.Target
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLUtils
import kotlinx.coroutines.launch

fun moveToItem(viewModel: BaseViewModel, moveToItem: MoveToItem, lang: String, addSetMain: Boolean) {
    // Checked before isItem, so a qualifying single-size kiosk item goes to the single item screen
    // even though it is also an item.
    if (isSingleItemToSell(moveToItem.itemWithSizeObject)) {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                moveToItem.index,
                R.id.singleItemFragment,
                SingleItemFragmentArgs(
                    MoveToItem(
                        moveToItem.index, lang, moveToItem.itemWithSizeObject,
                        MoveToItemSource.Item, moveToItem.cartItem, addSetMain, discount = moveToItem.discount
                    )
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.singleItemFragment, true)
                    .build()
            )
        )
    } else if (moveToItem.itemWithSizeObject.isItem) {
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                moveToItem.index,
                R.id.orderFragment,
                OrderFragmentArgs(
                    MoveToItem(
                        moveToItem.index, lang, moveToItem.itemWithSizeObject,
                        MoveToItemSource.Item, moveToItem.cartItem, addSetMain, discount = moveToItem.discount
                    )
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.orderFragment, true).build()
            )
        )
    } else viewModel.viewModelScope.launch {
        // This set branch navigates from a coroutine launched on the view model's scope, unlike
        // the two item branches, which call navigateTo directly.
        viewModel.navigateTo(
            NavigationCommand.ToWithOption(
                moveToItem.index,
                R.id.orderSetFragment,
                OrderSetFragmentArgs(
                    MoveToItem(
                        moveToItem.index, lang, moveToItem.itemWithSizeObject,
                        MoveToItemSource.Item, moveToItem.cartItem, addSetMain, discount = moveToItem.discount
                    )
                ).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.orderSetFragment, true)
                    .build()
            )
        )
    }
}

fun isSingleItemToSell(item: ItemWithSizeObject): Boolean {
    // Only a kiosk build with exactly one size of a plain item can qualify; multi-size items and
    // sets always fall through to false.
    if (isPOSkioskBuild() && item.sizes.size == 1 && item.isItem)
        // A pizza with pizzaSplit above 1 returns false here, even when it has no ingredients.
        if (item.isPizza && MyPreference.pizzaSplit > 1) return false
        else if (!hasAnyIngredients(item.sizes.first())) {
            // Promotions and recommendations are looked up for the single size, with target
            // takeout when MyPreference.isTakeaway is set and preorder otherwise.
            val promoDb = PBLDbUtils.getPromosAndRecommendations(
                null,
                item.sizes.first(),
                if (MyPreference.isTakeaway) Target.takeout else Target.preorder,
                true
            )
            // Sold directly only when no result refers to a real item other than time or delivery
            // items; a list holding only delivery items still returns true.
            if (promoDb.filter { it.mealSize.item != null && !it.mealSize.item.isTimeItem && !it.mealSize.item.isDelivery }.isEmpty()) {
                return true
            }
        }
    return false
}

/**
 * Same pizza and ingredient rules as isSingleItemToSell, but for the given meal size, with no
 * single-size rule and no promotion lookup.
 */
fun isSingleItemToSellRecommendation(item: ItemWithSizeObject, mealSize: MealSize): Boolean {
    if (isPOSkioskBuild() && item.isItem)
        if (item.isPizza && MyPreference.pizzaSplit > 1) return false
        else if (!hasAnyIngredients(mealSize)) {
            return true
        }
    return false
}

fun hasAnyIngredients(mealSize: MealSize): Boolean = PBLDbUtils.hasAnyIngredients(mealSize)

fun calcLocalDiscount(discount: Discount, item: ItemWithSizeObject): Double {
    // Non-custom discounts whose type is not amount get their amount rounded and written back into
    // the Discount object, so later callers see the rounded value.
    if (!discount.isCustom && discount.type != Discount.Type.amount && discount.amount != null)
        discount.amount = PBLUtils.round(discount.amount)
    val price = item.smallestPrice
    // Ignoring rounding, with price 10: percent 20 returns 8, amount 15 is capped to 10 and
    // returns 0, target 7 returns 7, amount_increase 2 returns 12, and any other base returns 10.
    return price - PBLUtils.round(
        when (discount.calculationsBase) {
            Discount.CalcBase.amount -> discount.amount.coerceAtMost(price)
            Discount.CalcBase.target -> price - discount.amount
            Discount.CalcBase.percent -> discount.percent / 100.0 * price
            Discount.CalcBase.amount_increase -> -discount.amount
            Discount.CalcBase.percent_increase -> -discount.percent / 100.0 * price
            else -> 0.0
        }
    )
}

/**
 * Same calculation as the ItemWithSizeObject overload, with the meal size's own price as the base.
 */
fun calcLocalDiscount(discount: Discount, mealSize: MealSize): Double {
    if (!discount.isCustom && discount.type != Discount.Type.amount && discount.amount != null)
        discount.amount = PBLUtils.round(discount.amount)
    val price = mealSize.price
    return price - PBLUtils.round(
        when (discount.calculationsBase) {
            Discount.CalcBase.amount -> discount.amount.coerceAtMost(price)
            Discount.CalcBase.target -> price - discount.amount
            Discount.CalcBase.percent -> discount.percent / 100.0 * price
            Discount.CalcBase.amount_increase -> -discount.amount
            Discount.CalcBase.percent_increase -> -discount.percent / 100.0 * price
            else -> 0.0
        }
    )
}
