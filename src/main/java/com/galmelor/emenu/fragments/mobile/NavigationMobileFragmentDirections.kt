/*
 * Describes the navigation action from the navigation mobile fragment to the order mobile
 * fragment. A data class pairs the action's resource id with its argument values, and the
 * companion factory builds one with positionToScroll and isBabyMode defaulting to 0 and false.
 * When its arguments are read, it packs them into a Bundle under the same keys
 * NavigationMobileFragmentArgs uses, plus "cartItem".
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Category
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the way to obtain an action; the outer
 * class is never instantiated.
 */
class NavigationMobileFragmentDirections private constructor() {
    data class ActionNavigationMobileFragmentToOrderMobileFragment(
        val index: ScreenIndex,
        val lang: String,
        val cartItem: CartItem,
        val isPaymentMenuMode: Boolean,
        val category: Category,
        val positionToScroll: Int,val isBabyMode : Boolean
    ) : NavDirections {
        /**
         * Resource id of the navigation action that the Navigation library resolves to the
         * destination.
         */
        override val actionId: Int = R.id.action_navigationMobileFragment_to_orderMobileFragment

        /**
         * A getter, not a stored value, so a fresh Bundle is built on every read; category and
         * cartItem are non-null here, so their casts are non-nullable, unlike in
         * NavigationMobileFragmentArgs.toBundle.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                result.putParcelable("index", this.index as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                result.putSerializable("index", this.index as Serializable)
            } else {
                throw UnsupportedOperationException(ScreenIndex::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("lang", this.lang)
            // CartItem follows the same Parcelable-then-Serializable choice on its declared class,
            // throwing if it implements neither.
            if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
                result.putParcelable("cartItem", this.cartItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                result.putSerializable("cartItem", this.cartItem as Serializable)
            } else {
                throw UnsupportedOperationException(CartItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("positionToScroll", positionToScroll)
            result.putBoolean("isBabyMode", isBabyMode)
            result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
            if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                result.putParcelable("category", this.category as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                result.putSerializable("category", this.category as Serializable)
            } else {
                throw UnsupportedOperationException(Category::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections interface type so the result can be handed to
         * NavController.navigate; omitted positionToScroll and isBabyMode become 0 and false.
         */
        fun actionNavigationMobileFragmentToOrderMobileFragment(
            index: ScreenIndex,
            lang: String,
            cartItem: CartItem,
            isPaymentMenuMode: Boolean,
            category: Category,
            positionToScroll: Int = 0,     isBabyMode: Boolean = false

        ): NavDirections = ActionNavigationMobileFragmentToOrderMobileFragment(index, lang,
            cartItem, isPaymentMenuMode, category,positionToScroll,isBabyMode)
    }
}
