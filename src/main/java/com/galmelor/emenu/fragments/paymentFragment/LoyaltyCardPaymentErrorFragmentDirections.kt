/*
 * Builds the two navigation actions that leave the loyalty-card payment error screen, one back to
 * the loyalty-card payment screen and one to the payment method screen. Each action is a data
 * class that pairs an actionId from R.id with a Bundle holding "index" and "lang". The companion
 * functions return them as NavDirections for navigation. The error screen's message is not placed
 * in either Bundle.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point, and the outer
 * class itself is never instantiated.
 */
class LoyaltyCardPaymentErrorFragmentDirections private constructor() {
    data class ActionPaymentLoyaltyCardErrorFragmentToPaymentLoyaltyCardFragment(
        val index: ScreenIndex,
        val lang: String,
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_paymentLoyaltyCardErrorFragment_to_paymentLoyaltyCardFragment

        /**
         * The Bundle is rebuilt on every read of arguments, so each navigation gets a fresh one.
         * index is stored as Parcelable or Serializable by the same rule as the error screen's
         * argument class, and the keys must match what the destination reads.
         */
        override val arguments: Bundle
            get() {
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
                return result
            }
    }

    data class ActionPaymentLoyaltyCardErrorFragmentToPaymentMethodFragment(
        val index: ScreenIndex,
        val lang: String,
    ) : NavDirections {
        /**
         * Both actions carry identical arguments and differ only in this id, which selects the
         * destination in the navigation graph.
         */
        override val actionId: Int =
                R.id.action_paymentLoyaltyCardErrorFragment_to_paymentMethodFragment

        override val arguments: Bundle
            get() {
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
                return result
            }
    }

    companion object {
        /**
         * The declared return type is the NavDirections interface, so callers hand the result
         * straight to navigation without depending on the data class.
         */
        fun actionPaymentLoyaltyCardErrorFragmentToPaymentLoyaltyCardFragment(
            index: ScreenIndex,
            lang: String,
        ): NavDirections =
                ActionPaymentLoyaltyCardErrorFragmentToPaymentLoyaltyCardFragment(index, lang)

        fun actionPaymentLoyaltyCardErrorFragmentToPaymentMethodFragment(
            index: ScreenIndex,
            lang: String,
        ): NavDirections = ActionPaymentLoyaltyCardErrorFragmentToPaymentMethodFragment(index, lang)
    }
}
