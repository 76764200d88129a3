/*
 * Holds the three arguments the loyalty-card scan screen receives, and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "index", "lang" and "isFromQuestion". The write
 * methods check at runtime whether ScreenIndex is Parcelable or Serializable and store it in that
 * form. The read methods look up the same keys and rebuild the object. A missing key or a null
 * value makes a read throw IllegalArgumentException, so toBundle followed by fromBundle gives back
 * the same three values.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * All three properties are required and none has a default, which is why every read method throws
 * when a key is absent.
 */
data class LoyaltyCardScanFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val isFromQuestion: Boolean
) : NavArgs {
    /**
     * The cast warning is suppressed because the compiler cannot prove that ScreenIndex is
     * Parcelable or Serializable; the isAssignableFrom checks below guard each cast at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is stored as
        // Parcelable. A type that implements neither throws UnsupportedOperationException before
        // any key is written.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The keys written here must match the keys that fromBundle and fromSavedStateHandle read.
        result.putString("lang", this.lang)
        result.putBoolean("isFromQuestion", this.isFromQuestion)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same type check and the same keys as toBundle, so a handle built here can be
        // read back by fromSavedStateHandle.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        result.set("isFromQuestion", this.isFromQuestion)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyCardScanFragmentArgs {
            // Setting the class loader lets bundle.get rebuild the ScreenIndex object with the
            // app's classes.
            bundle.classLoader = LoyaltyCardScanFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                // Either interface is accepted here because Bundle.get returns the value in
                // whatever form it was stored.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message, separate
                // from the missing-key case.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __isFromQuestion : Boolean
            if (bundle.containsKey("isFromQuestion")) {
                // The containsKey check is needed because getBoolean returns false for an absent
                // key, which would otherwise pass without any error.
                __isFromQuestion = bundle.getBoolean("isFromQuestion")
            } else {
                throw IllegalArgumentException("Required argument \"isFromQuestion\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardScanFragmentArgs(__index, __lang, __isFromQuestion)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoyaltyCardScanFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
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
                __lang = savedStateHandle.get<String?>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // The flag is read as a nullable boxed Boolean, so a stored null must be rejected
            // before the value is passed to the non-null constructor parameter.
            val __isFromQuestion : Boolean?
            if (savedStateHandle.contains("isFromQuestion")) {
                __isFromQuestion = savedStateHandle.get<Boolean?>("isFromQuestion")
                if (__isFromQuestion == null) {
                    throw IllegalArgumentException("Argument \"isFromQuestion\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isFromQuestion\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardScanFragmentArgs(__index, __lang, __isFromQuestion)
        }
    }
}
