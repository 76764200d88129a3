/*
 * Carries the three arguments of the loyalty-card payment error screen between a Bundle or
 * SavedStateHandle and a typed value: a ScreenIndex, a language string and a message. toBundle and
 * toSavedStateHandle write the keys "index", "lang" and "message", and fromBundle and
 * fromSavedStateHandle read the same keys back, so the key strings must stay identical on both
 * sides. Each reader requires all three keys to be present with non-null values and throws
 * IllegalArgumentException otherwise. The index is stored as Parcelable if ScreenIndex implements
 * it, else as Serializable, else the call throws UnsupportedOperationException.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * All three properties are non-null, and equality and copy compare index, lang and message
 * together.
 */
data class LoyaltyCardPaymentErrorFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val message: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a ScreenIndex implementing both is stored
        // as Parcelable. The test is on the class, not the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        result.putString("message", this.message)
        return result
    }

    /**
     * Mirrors toBundle but fills a SavedStateHandle, using the same keys and the same
     * Parcelable-then-Serializable order, so fromSavedStateHandle can read the result.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        result.set("message", this.message)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyCardPaymentErrorFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel the ScreenIndex
            // with this app's classes when the Bundle was restored from a parcel.
            bundle.classLoader = LoyaltyCardPaymentErrorFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                // This check only confirms that ScreenIndex can be stored at all. The value is
                // then read with the untyped get and cast, whichever of the two forms it was
                // written in.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just as a missing key is,
                // because the constructor takes a non-null ScreenIndex.
                if (__index == null) {
                    throw IllegalArgumentException("""Argument "index" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString also returns null when the key holds a value that is not a String, so
                // a wrongly typed "lang" entry fails at the null check below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("""Argument "lang" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                if (__message == null) {
                    throw IllegalArgumentException("""Argument "message" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means all three values were found and are non-null. The argument
            // order index, lang, message matches the constructor.
            return LoyaltyCardPaymentErrorFragmentArgs(__index, __lang, __message)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoyaltyCardPaymentErrorFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // A stored value of another type would fail as a ClassCastException at this
                    // assignment, not at the null check that follows.
                    __index = savedStateHandle.get<ScreenIndex?>("index")
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("""Argument "index" is marked as non-null but was passed a null value""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                // The lang and message steps repeat the index pattern: a missing key and a null
                // value each raise IllegalArgumentException, with different messages.
                __lang = savedStateHandle.get<String?>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("""Argument "lang" is marked as non-null but was passed a null value""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (savedStateHandle.contains("message")) {
                __message = savedStateHandle.get<String?>("message")
                if (__message == null) {
                    throw IllegalArgumentException("""Argument "message" is marked as non-null but was passed a null value""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardPaymentErrorFragmentArgs(__index, __lang, __message)
        }
    }
}
