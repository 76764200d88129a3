/*
 * Builds the two navigation requests that leave the loyalty-card scan screen: one to the
 * navigation screen and one to the loyalty-card question screen. The outer constructor and both
 * action classes are private, so the companion functions are the only way to create these
 * requests. Each request is returned as NavDirections. Its actionId names an action in the
 * navigation graph, and its arguments Bundle is built anew each time it is read.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

class LoyaltyCardScanFragmentDirections private constructor() {
    /**
     * isBabyMode defaults to false so callers may leave it out, but it is always written into the
     * Bundle.
     */
    private data class ActionLoyaltyCardScanFragmentToNavigationFragment(
        val index: ScreenIndex,
        val isPaymentMenuMode: Boolean,
        val navigation: ScreenOpenOn,
        val lang: String,
        val isBabyMode: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_loyaltyCardScanFragment_to_navigationFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked before Serializable. If ScreenIndex implements neither,
            // reading arguments throws and no Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                result.putParcelable("index", this.index as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                result.putSerializable("index", this.index as Serializable)
            } else {
                throw UnsupportedOperationException(ScreenIndex::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
            // The same runtime check is made separately for ScreenOpenOn, so a failure in either
            // type makes the whole arguments read throw.
            if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                result.putParcelable("navigation", this.navigation as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                result.putSerializable("navigation", this.navigation as Serializable)
            } else {
                throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // lang is passed on unchanged, so the next screen translates its text with the
            // language chosen here.
            result.putString("lang", this.lang)
            result.putBoolean("isBabyMode", this.isBabyMode)
            return result
        }
    }

    /**
     * This action carries only index and lang; no flags travel to the question screen.
     */
    private data class ActionLoyaltyCardScanFragmentToLoyaltyCardQuestionFragment(
        val index: ScreenIndex,
        val lang: String
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_loyaltyCardScanFragment_to_loyaltyCardQuestionFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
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
            return result
        }
    }

    companion object {
        /**
         * The default for isBabyMode repeats the one on the data class, so omitting the argument
         * here gives the same false value.
         */
        fun actionLoyaltyCardScanFragmentToNavigationFragment(
            index: ScreenIndex,
            isPaymentMenuMode: Boolean,
            navigation: ScreenOpenOn,
            lang: String,
            isBabyMode: Boolean = false
            ): NavDirections = ActionLoyaltyCardScanFragmentToNavigationFragment(index,
                isPaymentMenuMode, navigation, lang, isBabyMode)

        fun actionLoyaltyCardScanFragmentToLoyaltyCardQuestionFragment(index: ScreenIndex,
            lang: String): NavDirections =
                ActionLoyaltyCardScanFragmentToLoyaltyCardQuestionFragment(index, lang)
    }
}
