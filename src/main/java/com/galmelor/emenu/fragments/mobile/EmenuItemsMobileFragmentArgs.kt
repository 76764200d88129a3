/*
 * Carries the six navigation arguments for the menu items screen and converts them to and from an
 * Android Bundle and a SavedStateHandle. The writers store every field under a fixed string key,
 * and the two readers check the same keys and rebuild the object, so the key strings must match on
 * both sides. Screen index and category go in as Parcelable or Serializable, depending on which
 * interface their classes implement. Missing required keys and null values fail with
 * IllegalArgumentException. Only positionToScroll and isBabyMode fall back to defaults, 0 and
 * false.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Category
import java.io.Serializable

/**
 * Callers may leave out positionToScroll and isBabyMode, but the other four parameters must always
 * be given. isPaymentMenuMode has no default here, and both readers reject a bundle or handle that
 * lacks it.
 */
data class EmenuItemsMobileFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val category: Category,
    val positionToScroll: Int = 0,
    val isBabyMode: Boolean = false
) : NavArgs {
    /**
     * Writes all six keys, so fromBundle never needs its defaults when it reads a bundle this
     * method built.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the value, so every call takes the same
        // branch. An enum type passes the Serializable test because Java enums implement
        // Serializable, which is why the error text lists enums too.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // These are written even when they hold the default value. For example, positionToScroll =
        // 0 is still stored under its key.
        result.putString("lang", this.lang)
        result.putInt("positionToScroll", this.positionToScroll)
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-or-Serializable choice as toBundle, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        result.set("positionToScroll", this.positionToScroll)
        result.set("isBabyMode", this.isBabyMode)
        result.set("isPaymentMenuMode", this.isPaymentMenuMode)
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmenuItemsMobileFragmentArgs {
            // Sets this class's loader on the bundle before anything is read. Without it,
            // unparcelling the Parcelable or Serializable values for index and category could fail
            // to resolve the app's classes.
            val __emenuItemsMobileFragmentArgs = EmenuItemsMobileFragmentArgs::class.java.classLoader
            bundle.setClassLoader(__emenuItemsMobileFragmentArgs)

            if (!bundle.containsKey("index")) {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                if (!Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // A key that is present but holds null gets past the containsKey check. The elvis
            // operator then turns that null into an IllegalArgumentException instead of letting it
            // reach the non-null field.
            val screenIndex = bundle.get("index") as ScreenIndex?
                ?: throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("lang")) {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val lang = bundle.getString("lang")
                ?: throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
            // Optional key. When it is absent the value is 0, the same as the constructor default,
            // so a bundle without this key gives the same object as leaving out the argument.
            val positionToScroll = if (bundle.containsKey("positionToScroll")) {
                bundle.getInt("positionToScroll")
            } else {
                0
            }
            val isBabyMode = if (bundle.containsKey("isBabyMode")) {
                bundle.getBoolean("isBabyMode")
            } else {
                false
            }
            // Required even though it is a primitive. Without this check, getBoolean would quietly
            // return false for a missing key.
            if (!bundle.containsKey("isPaymentMenuMode")) {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            val isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
            if (!bundle.containsKey("category")) {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                if (!Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val category = bundle.get("category") as Category?
                ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")

            // Arguments are passed by position in declaration order. isPaymentMenuMode (third) and
            // isBabyMode (sixth) are both Boolean, so swapping them would still compile but would
            // mix up the two flags.
            return EmenuItemsMobileFragmentArgs(
                screenIndex,
                lang,
                isPaymentMenuMode,
                category,
                positionToScroll,
                isBabyMode
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmenuItemsMobileFragmentArgs {
            val screenIndex: ScreenIndex?
            if (!savedStateHandle.contains("index")) {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                if (!Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            screenIndex = savedStateHandle.get<ScreenIndex>("index")
                ?: throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")

            if (!savedStateHandle.contains("lang")) {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val lang = savedStateHandle.get<String>("lang")
                ?: throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")

            // If positionToScroll was stored as null, this throws instead of falling back to 0.
            // Only a missing key gives the default.
            val positionToScroll = if (savedStateHandle.contains("positionToScroll")) {
                savedStateHandle.get<Int>("positionToScroll")
                    ?: throw IllegalArgumentException("Argument \"positionToScroll\" of type integer does not support null values")
            } else {
                0
            }

            val isBabyMode = if (savedStateHandle.contains("isBabyMode")) {
                savedStateHandle.get<Boolean>("isBabyMode")
                    ?: throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
            } else {
                false
            }

            if (!savedStateHandle.contains("isPaymentMenuMode")) {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            val isPaymentMenuMode = savedStateHandle.get<Boolean>("isPaymentMenuMode")
                ?: throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")

            if (!savedStateHandle.contains("category")) {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                if (!Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val category = savedStateHandle.get<Category>("category")
                ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value")

            return EmenuItemsMobileFragmentArgs(
                screenIndex,
                lang,
                isPaymentMenuMode,
                category,
                positionToScroll,
                isBabyMode
            )
        }
    }
}
