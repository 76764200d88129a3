/*
 * Holds the news screen's two navigation arguments, a ScreenIndex and a language string, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "index" and "lang".
 * Writing stores index as Parcelable or Serializable depending on which interface the ScreenIndex
 * class implements, and Parcelable is checked first. Reading applies the same class check and then
 * casts. Both readers throw IllegalArgumentException when a key is missing or holds null, so any
 * instance they return has two non-null values. The key strings must stay identical between the
 * writers and the readers.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class NewsMobileFragmentArgs(
    val index: ScreenIndex,
    val lang: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the value, so every instance takes the same branch; a
        // Java or Kotlin enum is Serializable, so an enum ScreenIndex lands in the second branch
        // unless it also implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            // Reached only when ScreenIndex implements neither interface, in which case every call
            // fails the same way.
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
    }

    /**
     * Uses the same keys and the same class check as toBundle, so fromSavedStateHandle can read
     * the result back.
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
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsMobileFragmentArgs {
            // The bundle needs a class loader that can see the app's own classes before it can
            // unmarshal a custom Parcelable or Serializable value.
            bundle.classLoader = NewsMobileFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The untyped get returns whatever was stored; the cast throws
                    // ClassCastException if the key holds a value of another type.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected separately from a missing key, so the two
                // cases give different messages.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString also returns null when the stored value is not a String, so a wrongly
                // typed lang fails the null check below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means both checks passed, so both values are known to be non-null
            // here.
            return NewsMobileFragmentArgs(__index, __lang)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NewsMobileFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The generic get takes its type from the declared type of __index.
                    __index = savedStateHandle["index"]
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
                // As with index, a key present with null is an error rather than a default.
                __lang = savedStateHandle["lang"]
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return NewsMobileFragmentArgs(__index, __lang)
        }
    }
}
