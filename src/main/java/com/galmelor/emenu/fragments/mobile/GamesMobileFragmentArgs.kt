/*
 * Carries the two navigation arguments of the mobile games screen, a ScreenIndex and a language
 * string, and converts them to and from a Bundle or a SavedStateHandle under the keys "index" and
 * "lang". Values are written by toBundle or toSavedStateHandle and read back by fromBundle or
 * fromSavedStateHandle, so the key strings must stay identical in both directions. How index is
 * stored depends only on which interface ScreenIndex implements. Parcelable is checked before
 * Serializable, and a type with neither throws UnsupportedOperationException on every path. Both
 * readers treat both arguments as required and non-null and throw IllegalArgumentException
 * otherwise.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class GamesMobileFragmentArgs(
        val index: ScreenIndex,
        val lang: String
        ) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test looks at the declared class ScreenIndex, not at the runtime value, so every
        // call takes the same branch. An enum ScreenIndex falls into the Serializable branch
        // because Kotlin enums extend java.lang.Enum, which implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            // Reached only when ScreenIndex implements neither interface, so the call fails
            // whatever value index holds.
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Any String is stored, including an empty one, because the readers reject only a missing
        // key or a null value.
        result.putString("lang", this.lang)
        return result
    }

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
        fun fromBundle(bundle: Bundle): GamesMobileFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable
            // ScreenIndex can be unmarshalled with the app's classes. If the Bundle has to resolve
            // them another way, reading "index" can fail.
            bundle.setClassLoader(GamesMobileFragmentArgs::class.java.classLoader)
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // An entry of some other type under "index" makes this cast throw
                    // ClassCastException instead of IllegalArgumentException.
                    __index = bundle.get("index") as ScreenIndex?
                    if (__index == null) {
                        throw IllegalArgumentException("Argument \"index\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // A key that is present with a null value passes containsKey, for example after
                // putString("lang", null), and is rejected just below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return GamesMobileFragmentArgs(__index, __lang)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GamesMobileFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // No class loader setup is done here because the handle keeps values as
                    // objects and does not unmarshal them as a Bundle does.
                    __index = savedStateHandle.get<ScreenIndex?>("index")
                    if (__index == null) {
                        throw IllegalArgumentException("Argument \"index\" is marked as non-null " +
                                "but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                __lang = savedStateHandle.get<String?>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but " +
                            "was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return GamesMobileFragmentArgs(__index, __lang)
        }
    }
}
