/*
 * Converts the loyalty card payment screen's two arguments, a ScreenIndex and a language string,
 * to and from a Bundle or a SavedStateHandle under the keys "index" and "lang". The two writers
 * choose Parcelable or Serializable storage for the index by checking the ScreenIndex class. The
 * two readers check each key in turn, first "index" and then "lang". They rebuild the data class
 * only when both keys are present and non-null, so a half-filled container never produces an
 * instance.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * Both fields are non-null, so each of the four conversions either carries both values or fails
 * with an exception.
 */
data class LoyaltyCardPaymentFragmentArgs(
    val index: ScreenIndex,
    val lang: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the ScreenIndex class, not on the instance, so in one build every call
        // takes the same branch. If the class implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            // This branch is reached only when ScreenIndex implements neither interface, and then
            // every call fails before anything is written to the Bundle.
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This applies the same type test as toBundle, so an instance written to either container
        // can be read back with the matching from-method.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key strings here must stay identical to those read in fromSavedStateHandle, or
        // reading back fails with the missing-argument exception.
        result.set("lang", this.lang)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyCardPaymentFragmentArgs {
            // The class loader is set before any read so that a parcelled ScreenIndex can be
            // rebuilt with this app's classes instead of the framework's loader.
            bundle.classLoader = LoyaltyCardPaymentFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The stored value is cast to ScreenIndex, so any other type stored under
                    // "index" fails here with a ClassCastException rather than an
                    // IllegalArgumentException.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null gets its own message, separate from a
                // missing key. For example, {"index": null} fails here, while {} fails at the else
                // below.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString returns null both for a null value and for a non-String value under
                // "lang", so either case falls into the null check below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardPaymentFragmentArgs(
                    __index, __lang
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoyaltyCardPaymentFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The type test cannot fail at runtime in a way that differs from
                    // toSavedStateHandle, because it checks the same class constants.
                    __index = savedStateHandle.get<ScreenIndex?>("index")
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                // The indexed read is typed by the String? declaration of __lang; a null result is
                // rejected on the next line.
                __lang = savedStateHandle["lang"]
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardPaymentFragmentArgs(
                    __index, __lang
            )
        }
    }
}
