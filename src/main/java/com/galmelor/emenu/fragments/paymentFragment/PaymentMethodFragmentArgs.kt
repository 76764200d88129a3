/*
 * Converts the payment-method screen's two navigation arguments, a ScreenIndex and a language
 * string, between this typed class and the Bundle or SavedStateHandle that carries them.
 * fromBundle and fromSavedStateHandle read the keys "index" and "lang" and throw if either is
 * missing or null. toBundle and toSavedStateHandle write the same two keys back, so a round trip
 * returns the same two values. ScreenIndex must be Parcelable or Serializable, and every method
 * checks this at run time.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class PaymentMethodFragmentArgs(
        val index: ScreenIndex,
        val lang: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodFragmentArgs {
            // Gives the bundle this class's loader before any read, so a Parcelable ScreenIndex
            // can be rebuilt from the app's own classes when the bundle is unpacked.
            bundle.classLoader = PaymentMethodFragmentArgs::class.java.classLoader
            val index: ScreenIndex?
            val __index = bundle.containsKey("index")
            if (__index) {
                // The check looks at the ScreenIndex type itself, not at the stored value, so if
                // the type is neither Parcelable nor Serializable, every call throws
                // UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // If the stored value is some other type, this cast throws ClassCastException
                    // instead of one of the IllegalArgumentExceptions below.
                    index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected just like a missing key, so
                // callers must always supply both arguments.
                if (index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val lang: String?
            if (bundle.containsKey("lang")) {
                // getString yields null when the value under "lang" is not a String, so a wrongly
                // typed value ends in the null error below rather than a cast failure.
                lang = bundle.getString("lang")
                if (lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return PaymentMethodFragmentArgs(index, lang)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentMethodFragmentArgs {
            val index: ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    index = savedStateHandle["index"]
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val lang: String?
            if (savedStateHandle.contains("lang")) {
                lang = savedStateHandle["lang"]
                if (lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return PaymentMethodFragmentArgs(index, lang)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written with
        // putParcelable, and fromBundle reads either form back.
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
        // Uses the same order as toBundle, so both targets store index in the same form.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result["index"] = this.index as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result["index"] = this.index as Serializable
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // lang is stored as a plain string, matching what fromSavedStateHandle expects under the
        // same key.
        result["lang"] = this.lang
        return result
    }
}
