/*
 * Holds the three required navigation arguments of VariantFragment (a screen index, a language
 * string and a variant) and converts them to and from a Bundle or a SavedStateHandle. Both
 * directions use the same keys: "index", "lang" and "variant". The way each object is stored is
 * decided by checking its declared class: Parcelable is tried first, then Serializable, and
 * anything else throws UnsupportedOperationException. Reading requires every key to be present and
 * non-null, otherwise IllegalArgumentException is thrown. Because the keys and rules are the same
 * in both forms, a Bundle written by toBundle can be read by fromBundle, and a SavedStateHandle
 * written by toSavedStateHandle can be read by fromSavedStateHandle.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.VariantContainer
import java.io.Serializable

/**
 * All three properties are non-null, so every factory below must reject missing or null entries
 * before calling this constructor.
 */
data class VariantFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val variant: VariantContainer
) : NavArgs {
    /**
     * Writes the three arguments in a fixed order; any exception is thrown before the Bundle is
     * returned.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class ScreenIndex, not on the runtime object, so it gives
        // the same result on every call.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The String is stored directly; it needs no Parcelable or Serializable check.
        result.putString("lang", this.lang)
        if (Parcelable::class.java.isAssignableFrom(VariantContainer::class.java)) {
            result.putParcelable("variant", this.variant as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VariantContainer::class.java)) {
            result.putSerializable("variant", this.variant as Serializable)
        } else {
            throw UnsupportedOperationException(VariantContainer::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same keys and branch order as toBundle so that fromSavedStateHandle can read the
     * result back.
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
        if (Parcelable::class.java.isAssignableFrom(VariantContainer::class.java)) {
            result.set("variant", this.variant as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VariantContainer::class.java)) {
            result.set("variant", this.variant as Serializable)
        } else {
            throw UnsupportedOperationException(VariantContainer::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VariantFragmentArgs {
            // Gives the Bundle this class's class loader so that custom Parcelable or Serializable
            // values can be unmarshalled when read.
            bundle.classLoader = VariantFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                // Either interface is enough here, because the untyped get returns whatever was
                // stored and the cast does the rest.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The cast is to a nullable type, so an entry stored as null passes the cast
                    // and is caught by the check that follows.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because the property is non-null.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Fields are checked in order, so a Bundle that has "index" and "lang" but no
                // "variant" reads the first two and then fails at the "variant" check.
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString returns null both for a stored null and for a value of another type,
                // and both cases end in the exception below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __variant : VariantContainer?
            if (bundle.containsKey("variant")) {
                if (Parcelable::class.java.isAssignableFrom(VariantContainer::class.java) ||
                        Serializable::class.java.isAssignableFrom(VariantContainer::class.java)) {
                    __variant = bundle.get("variant") as VariantContainer?
                } else {
                    throw UnsupportedOperationException(VariantContainer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__variant == null) {
                    throw IllegalArgumentException("Argument \"variant\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"variant\" is missing and does not have an android:defaultValue")
            }
            return VariantFragmentArgs(__index, __lang, __variant)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VariantFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The typed get casts the stored value, so a value of the wrong type fails
                    // here rather than at the null check.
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
            val __variant : VariantContainer?
            if (savedStateHandle.contains("variant")) {
                if (Parcelable::class.java.isAssignableFrom(VariantContainer::class.java) ||
                        Serializable::class.java.isAssignableFrom(VariantContainer::class.java)) {
                    __variant = savedStateHandle.get<VariantContainer?>("variant")
                } else {
                    throw UnsupportedOperationException(VariantContainer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__variant == null) {
                    throw IllegalArgumentException("Argument \"variant\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"variant\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three values are present and non-null.
            return VariantFragmentArgs(__index, __lang, __variant)
        }
    }
}
