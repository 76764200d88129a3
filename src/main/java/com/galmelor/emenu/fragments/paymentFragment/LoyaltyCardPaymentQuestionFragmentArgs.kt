/*
 * Holds the two navigation arguments of the loyalty card question screen and converts them to and
 * from a Bundle or a SavedStateHandle. Both directions use the keys index and lang, so writers and
 * readers must agree on those names. Whether index is stored as Parcelable or Serializable is
 * decided at run time from the ScreenIndex class; if it is neither, every conversion throws
 * UnsupportedOperationException. Reading requires both keys to be present with non-null values,
 * because neither argument has a default; otherwise it throws IllegalArgumentException.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class LoyaltyCardPaymentQuestionFragmentArgs(
    val index: ScreenIndex,
    val lang: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a ScreenIndex implementing both interfaces is written as
        // Parcelable. An enum takes the Serializable branch, because Java enums are Serializable.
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

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same branch order as toBundle, so index is stored in the same form in both
        // containers.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyCardPaymentQuestionFragmentArgs {
            // Sets this class's loader so that a Parcelable ScreenIndex can be unmarshalled from
            // the bundle.
            bundle.setClassLoader(LoyaltyCardPaymentQuestionFragmentArgs::class.java.getClassLoader())
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                    Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The stored value is read untyped and cast, so a value of another type under
                    // index throws ClassCastException.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, which
                // keeps index non-null.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString also returns null when the stored value is not a String, so a wrong
                // type ends in the same null error.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardPaymentQuestionFragmentArgs(__index, __lang)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoyaltyCardPaymentQuestionFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                    Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // Reads the value as Any and casts it; a stored value of another type throws
                    // ClassCastException.
                    __index = savedStateHandle.get<Any>("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a present but null value is treated as an error rather than a
                // missing default.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                __lang = savedStateHandle.get<String>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardPaymentQuestionFragmentArgs(__index, __lang)
        }
    }
}
