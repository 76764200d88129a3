/*
 * Holds the navigation arguments of PizzaPartFragment and converts them to and from a Bundle or a
 * SavedStateHandle under the keys index, split and lang. index and lang are required and non-null,
 * while split falls back to 1 when its key is absent. index is written as Parcelable or
 * Serializable, depending on which interface ScreenIndex implements. Every writer and reader
 * throws UnsupportedOperationException when ScreenIndex implements neither.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class PizzaPartFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val split: Int = 1
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is made on the ScreenIndex class, not on the instance, so every value takes the
        // same branch. Parcelable wins when both interfaces are implemented.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // split is written even when it equals the default 1, so a later fromBundle reads it back
        // instead of falling back.
        result.putInt("split", this.split)
        result.putString("lang", this.lang)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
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
        result.set("split", this.split)
        result.set("lang", this.lang)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PizzaPartFragmentArgs {
            // Sets the class loader so the Parcelable or Serializable index can be rebuilt with
            // this app's classes.
            bundle.classLoader = PizzaPartFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // A missing key and a stored null are both rejected, each with its own
                    // IllegalArgumentException.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __split : Int
            // An absent key gives 1, matching the constructor default. If the key is present but
            // holds null or a non-Int value, getInt returns 0.
            if (bundle.containsKey("split")) {
                __split = bundle.getInt("split")
            } else {
                __split = 1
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
            return PizzaPartFragmentArgs(__index, __lang, __split)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PizzaPartFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The generic get takes its type, ScreenIndex?, from the declared type of
                    // __index.
                    __index = savedStateHandle.get("index")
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
            val __split : Int?
            if (savedStateHandle.contains("split")) {
                // Here a split key holding null throws, whereas the Bundle path would yield 0 for
                // it; an absent key still gives 1.
                __split = savedStateHandle["split"]
                if (__split == null) {
                    throw IllegalArgumentException("Argument \"split\" of type integer does not support null values")
                }
            } else {
                __split = 1
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                __lang = savedStateHandle["lang"]
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // The constructor order is index, lang, split, which differs from the key order used
            // by the writers.
            return PizzaPartFragmentArgs(__index, __lang, __split)
        }
    }
}
