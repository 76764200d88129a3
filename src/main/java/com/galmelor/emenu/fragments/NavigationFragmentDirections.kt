/*
 * Builds the navigation actions that lead out of the navigation fragment. Each nested data class
 * pairs one fixed action ID with the arguments its destination needs, and packs those arguments
 * into a fresh Bundle every time its arguments property is read. Callers create these objects
 * through the companion factory functions, which hide the concrete classes behind the
 * NavDirections interface. The bundle keys "index", "lang", "isBabyMode", "isFromQuestion" and
 * "details" must match the names the receiving screens read; for example,
 * OrderFragmentArgs.fromBundle reads "details" back. No state is shared between instances or
 * between reads of arguments.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.events.MoveToItem
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * direction types and the companion factories.
 */
@Suppress("UNCHECKED_CAST") class NavigationFragmentDirections private
    constructor() {
    // Direction to the find-product screen, carrying the screen index, the language and a
    // baby-mode flag. Because it is a data class, two directions with equal fields compare equal.
    data class ActionNavigationFragmentToFindProductFragment(val index:
            ScreenIndex, val lang: String, val isBabyMode: Boolean) :
            NavDirections {
        /**
         * The action ID is fixed per class and never depends on the field values.
         */
        override val actionId: Int =
                R.id.action_navigationFragment_to_findProductFragment
        /**
         * This getter builds a new Bundle on each access, so changing a returned bundle does not
         * affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs on the ScreenIndex class, not on the value, and Parcelable
                // wins because it is tested first. For example, if ScreenIndex is an enum that
                // does not implement Parcelable, it takes the Serializable branch, since Java
                // enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putParcelable("index", this.index as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putSerializable("index", this.index as Serializable)
                } else {
                    // This branch is reached only when ScreenIndex implements neither interface.
                    // The exception is thrown when arguments is read, not when the direction is
                    // constructed.
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("lang", this.lang)
                result.putBoolean("isBabyMode", this.isBabyMode)
                return result
            }
    }

    // Cart-screen direction. It carries the same index and language as the others but no extra
    // flag.
    data class ActionNavigationFragmentToCartScreenFragment(val index:
            ScreenIndex, val lang: String) : NavDirections {
        override val actionId: Int =
                R.id.action_navigationFragment_to_cartScreenFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putParcelable("index", this.index as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putSerializable("index", this.index as Serializable)
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("lang", this.lang)
                return result
            }
    }

    // Loyalty-card-scan direction. Its isFromQuestion flag has no default in the factory, so every
    // caller must supply it.
    data class ActionNavigationFragmentToLoyaltyCardScanFragment(val
            index: ScreenIndex, val lang: String, val isFromQuestion: Boolean) :
            NavDirections {
        override val actionId: Int =
                R.id.action_navigationFragment_to_loyaltyCardScanFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putParcelable("index", this.index as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putSerializable("index", this.index as Serializable)
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("lang", this.lang)
                result.putBoolean("isFromQuestion", this.isFromQuestion)
                return result
            }
    }

    // Order-screen direction. It stores a MoveToItem under the key "details", which
    // OrderFragmentArgs reads back.
    data class ActionNavigationFragmentToOrderFragment(val details:
            MoveToItem) : NavDirections {
        override val actionId: Int = R.id.action_navigationFragment_to_orderFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putParcelable("details", this.details as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putSerializable("details", this.details as Serializable)
                } else {
                    throw UnsupportedOperationException(MoveToItem::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    // This bundle has the same shape as the order direction's, so only actionId tells the two
    // destinations apart.
    data class ActionNavigationFragmentToSingleItemFragment(val
            details: MoveToItem) : NavDirections {
        override val actionId: Int =
                R.id.action_navigationFragment_to_singleItemFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putParcelable("details", this.details as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putSerializable("details", this.details as Serializable)
                } else {
                    throw UnsupportedOperationException(MoveToItem::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    // Welcome-screen direction with the same index and language arguments as the cart direction.
    data class ActionNavigationFragmentToWelcomeScreenFragment(val
            index: ScreenIndex, val lang: String) : NavDirections {
        override val actionId: Int =
                R.id.action_navigationFragment_to_welcomeScreenFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putParcelable("index", this.index as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putSerializable("index", this.index as Serializable)
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("lang", this.lang)
                return result
            }
    }

    // Order-set direction. It uses the same "details" argument as the order and single-item
    // directions.
    data class ActionNavigationFragmentToOrderSetFragment(val details:
            MoveToItem) : NavDirections {
        override val actionId: Int =
                R.id.action_navigationFragment_to_orderSetFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putParcelable("details", this.details as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    result.putSerializable("details", this.details as Serializable)
                } else {
                    throw UnsupportedOperationException(MoveToItem::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    // The factories return NavDirections rather than the concrete classes, so callers depend only
    // on the actionId and arguments contract.
    companion object {
        /**
         * isBabyMode defaults to false, so callers that omit it produce a bundle with "isBabyMode"
         * set to false.
         */
        fun actionNavigationFragmentToFindProductFragment(index: ScreenIndex,
                lang: String, isBabyMode: Boolean = false): NavDirections =
                ActionNavigationFragmentToFindProductFragment(index, lang,
                isBabyMode)

        fun actionNavigationFragmentToCartScreenFragment(index: ScreenIndex,
                lang: String): NavDirections =
                ActionNavigationFragmentToCartScreenFragment(index, lang)

        fun actionNavigationFragmentToLoyaltyCardScanFragment(index: ScreenIndex,
                lang: String, isFromQuestion: Boolean): NavDirections =
                ActionNavigationFragmentToLoyaltyCardScanFragment(index, lang,
                isFromQuestion)

        fun actionNavigationFragmentToOrderFragment(details: MoveToItem):
                NavDirections = ActionNavigationFragmentToOrderFragment(details)

        fun actionNavigationFragmentToSingleItemFragment(details: MoveToItem):
                NavDirections = ActionNavigationFragmentToSingleItemFragment(details)

        fun actionNavigationFragmentToWelcomeScreenFragment(index: ScreenIndex,
                lang: String): NavDirections =
                ActionNavigationFragmentToWelcomeScreenFragment(index, lang)

        fun actionNavigationFragmentToOrderSetFragment(details: MoveToItem):
                NavDirections = ActionNavigationFragmentToOrderSetFragment(details)
    }
}
