/*
 * Builds the two navigation actions that leave the loyalty card scan error screen: one to the
 * loyalty card scan screen and one to the navigation screen. Each action is a data class
 * implementing NavDirections that pairs a resource action id with an arguments Bundle. The
 * companion factories return each action typed as plain NavDirections. Arguments are packed with
 * the same key names and the same Parcelable-then-Serializable check that
 * LoyaltyCardScanErrorFragmentArgs uses.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

class LoyaltyCardScanErrorFragmentDirections {
    data class ActionLoyaltyCardScanErrorFragmentToLoyaltyCardScanFragment(
        val index: ScreenIndex,
        val lang: String,
        val isFromQuestion: Boolean,
    ) : NavDirections {
        /**
         * The id comes from R, tying this action to the navigation graph action of that name.
         */
        override val actionId: Int get() =
            R.id.action_loyaltyCardScanErrorFragment_to_loyaltyCardScanFragment

        /**
         * A fresh Bundle is built on every read of arguments, so changes made to one read do not
         * carry over to the next.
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
            // Written even when false, so the key is always present in the bundle.
            result.putBoolean("isFromQuestion", this.isFromQuestion)
            return result
        }
    }

    /**
     * isBabyMode defaults to false so callers can omit it; the other four values are required.
     */
    data class ActionLoyaltyCardScanErrorFragmentToNavigationFragment(
        val index: ScreenIndex,
        val isPaymentMenuMode: Boolean,
        val navigation: ScreenOpenOn,
        val lang: String,
        val isBabyMode: Boolean = false,
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_loyaltyCardScanErrorFragment_to_navigationFragment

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
            result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
            // ScreenOpenOn goes through the same reflective choice as ScreenIndex. If its type
            // implements neither interface, the failure comes when arguments is read, not when the
            // action is created.
            if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                result.putParcelable("navigation", this.navigation as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                result.putSerializable("navigation", this.navigation as Serializable)
            } else {
                throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("lang", this.lang)
            // The default false is still stored, so the key exists whether or not the caller
            // passed isBabyMode.
            result.putBoolean("isBabyMode", this.isBabyMode)
            return result
        }
    }

    companion object {
        /**
         * Returns the concrete action under the NavDirections type, so callers see only actionId
         * and arguments.
         */
        fun actionLoyaltyCardScanErrorFragmentToLoyaltyCardScanFragment(
            index: ScreenIndex,
            lang: String,
            isFromQuestion: Boolean,
        ): NavDirections =
                ActionLoyaltyCardScanErrorFragmentToLoyaltyCardScanFragment(index, lang, isFromQuestion)

        fun actionLoyaltyCardScanErrorFragmentToNavigationFragment(
            index: ScreenIndex,
            isPaymentMenuMode: Boolean,
            navigation: ScreenOpenOn,
            lang: String,
            isBabyMode: Boolean = false,
        ): NavDirections =
                ActionLoyaltyCardScanErrorFragmentToNavigationFragment(index, isPaymentMenuMode,
                navigation, lang, isBabyMode)
    }
}
