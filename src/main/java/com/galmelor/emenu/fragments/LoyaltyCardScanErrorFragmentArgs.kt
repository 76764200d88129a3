/*
 * Carries the three values the loyalty card scan error screen receives: a ScreenIndex, a language
 * string and an isFromQuestion flag. It converts them to and from a Bundle or a SavedStateHandle.
 * The writers toBundle and toSavedStateHandle store each value under the keys "index", "lang" and
 * "isFromQuestion", and the companion readers fromBundle and fromSavedStateHandle look up those
 * same keys, so a rename must be made on both sides. The readers reject any missing key, and a
 * null index or lang, with IllegalArgumentException rather than substituting defaults.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * All three properties are non-null and have no defaults, so every conversion path must supply
 * each one.
 */
data class LoyaltyCardScanErrorFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val isFromQuestion: Boolean,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs by reflection on the ScreenIndex class, not on the value. Parcelable wins
        // when both interfaces apply, and a Kotlin enum lands in the Serializable branch because
        // every enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            // Reached only if ScreenIndex implements neither interface, in which case every call
            // fails before any key is written.
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        // Stored as a primitive boolean, which fromBundle reads back with getBoolean.
        result.putBoolean("isFromQuestion", this.isFromQuestion)
        return result
    }

    /**
     * Mirrors toBundle on a new SavedStateHandle with the same keys and the same
     * Parcelable-before-Serializable order, so values written here are readable by
     * fromSavedStateHandle.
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
        result.set("isFromQuestion", this.isFromQuestion)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyCardScanErrorFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable
            // ScreenIndex can be resolved when the bundle is unmarshalled.
            bundle.classLoader = LoyaltyCardScanErrorFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The nullable cast lets a stored null reach the explicit check below instead
                    // of failing inside the cast.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is reported separately from a key that is present but holds null.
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
                // containsKey only checks presence; if the key holds a non-boolean value,
                // getBoolean returns false instead of throwing.
                __isFromQuestion = bundle.getBoolean("isFromQuestion")
            } else {
                throw IllegalArgumentException("Required argument \"isFromQuestion\" is missing and does not have an android:defaultValue")
            }
            return LoyaltyCardScanErrorFragmentArgs(__index, __lang, __isFromQuestion)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoyaltyCardScanErrorFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // Applies the same presence, type and null checks as fromBundle, but reads
                    // typed values with get and sets no class loader.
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
            // The flag is read as Boolean? here, unlike in fromBundle, so a stored null is caught
            // and rejected explicitly instead of becoming false.
            val __isFromQuestion : Boolean?
            if (savedStateHandle.contains("isFromQuestion")) {
                __isFromQuestion = savedStateHandle.get<Boolean?>("isFromQuestion")
                if (__isFromQuestion == null) {
                    throw IllegalArgumentException("Argument \"isFromQuestion\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isFromQuestion\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three values have passed their checks, so the constructor
            // never sees null.
            return LoyaltyCardScanErrorFragmentArgs(__index, __lang, __isFromQuestion)
        }
    }
}
