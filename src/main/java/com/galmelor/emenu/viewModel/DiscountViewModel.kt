/*
 * Keeps the automatic public-menu discounts in resultOfDiscount, loaded at construction without a
 * card and reloaded by refreshDiscount. Lookups scan that list in query order, and the cart
 * methods attach card-required discounts to undiscounted items before PBLEmenuUtils recalculates
 * the cart.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.utils.calcLocalDiscount
import com.galmelor.poslib.db.beans.Cart
import com.galmelor.poslib.db.beans.Discount
import com.galmelor.poslib.db.beans.LoyaltyCard
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.utils.PBLEmenuUtils
import org.welroria.generated.DiscountTableWelroRia

class DiscountViewModel:ViewModel() {

    val resultOfDiscount = MutableLiveData<List<Discount>>()

    /**
     * Get discount which is not bind with loyalt card
     */
    init {
        this.resultOfDiscount.value = loadDiscounts(null)
    }

    fun loadDiscounts(loyaltyCard: LoyaltyCard?): List<Discount> {
        var where: String = ("active =1"
                        + " AND automatic =1"
                        + " AND available =1"
                        + " AND use_on_public_menu =1")
        // With a card, rows match if they need no card or need this card's type; without a card,
        // only card-free rows remain.
        if (loyaltyCard != null) {
            where += (" AND ((loyalty_card_type_id='" + loyaltyCard.cardType.id + "' "
                    + " AND loyalty_card_required=1 )"
                    + " OR loyalty_card_required=0 )")
        } else {
            where += (" AND loyalty_card_required=0")
        }
        // Ordering by amount descending, then position, puts larger discounts first for
        // findDiscountForItem.
        return DiscountTableWelroRia.get(where, "amount DESC,position ASC")
    }

    fun findDiscountForItem(mealSize: MealSize): Discount? {
        var foundDiscount: Discount? = null
        // Returns null when the list holds no value.
        for (discount in this.resultOfDiscount.value ?: return null) {
            // A discount matches when its size equals mealSize, or when it has no size and its
            // item equals the size's item; the first entry in list order wins, not necessarily an
            // exact-size one.
            if (mealSize == discount.mealSize || (discount.mealSize == null && mealSize.item == discount.item)) {
                foundDiscount = discount
                break
            }
        }
        return foundDiscount
    }
    fun getPriceWithDiscount(mealSize: MealSize): Double {
        val discount = findDiscountForItem(mealSize)
        // With no matching discount, the undiscounted size price is returned.
        return discount?.calcLocalDiscount(mealSize) ?: mealSize.price
    }

    /**
     * Refresh discounts for card bonus
     */
    fun refreshDiscount(loyaltyCard: LoyaltyCard?) {
        resultOfDiscount.value = loadDiscounts(loyaltyCard)
    }
    fun refreshLoyaltyCardDiscount(cart: Cart, loyaltyCard: LoyaltyCard) {
        refreshDiscount(loyaltyCard)

        // Apply card-only discounts to items that have no discount yet
        for (item in cart.cartItems) {
            // Equal values mean the item has no discount yet, so existing item discounts stay
            // untouched.
            if (item.grossPriceTotalWithDiscount == item.grossPrice) {
                val discount = findDiscountForItem(item.size)
                if (discount != null && discount.isLoyaltyCardRequired) {
                    PBLEmenuUtils.createCartItemDiscount(cart, item, discount)
                }
            }
        }

        // The card is set on the cart before addLoyaltyCardDiscount, and the cart is recalculated
        // last so totals include every added discount.
        cart.loyaltyCard = loyaltyCard
        PBLEmenuUtils.addLoyaltyCardDiscount(cart, loyaltyCard)
        PBLEmenuUtils.calculateCart(cart)
    }
    fun refreshLoyaltyCardDiscount(cart: Cart) {
        // Without a card only totals are recalculated; with one, totals are computed before the
        // cart discount is refreshed or added, then again to include it.
        if (cart.isLoyaltyCard) {
            for (item in cart.cartItems) {
                if (item.grossPriceTotalWithDiscount == item.grossPrice) {
                    val discount = findDiscountForItem(item.size)
                    if (discount != null && discount.isLoyaltyCardRequired) {
                        PBLEmenuUtils.createCartItemDiscount(cart, item, discount)
                    }
                }
            }

            PBLEmenuUtils.calculateCart(cart)

            if (cart.cartDiscount != null) {
                PBLEmenuUtils.refreshDiscount(cart, cart.loyaltyCard)
            } else {
                PBLEmenuUtils.addLoyaltyCardDiscount(cart, cart.loyaltyCard)
            }

            PBLEmenuUtils.calculateCart(cart)
        } else {
            PBLEmenuUtils.calculateCart(cart)
        }
    }
}
