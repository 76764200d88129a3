/*
 * Carries the arguments for the navigation mobile fragment and converts them to and from a Bundle
 * and a SavedStateHandle. Both directions use the same string keys ("index", "lang",
 * "positionToScroll", "isBabyMode", "isPaymentMenuMode", "category"), so whatever one writer
 * stores, the matching reader finds under the same name. The readers require index, lang,
 * isPaymentMenuMode and category to be present, fall back to 0 and false for positionToScroll and
 * isBabyMode, and throw IllegalArgumentException for a missing required key. ScreenIndex and
 * Category must implement Parcelable or Serializable; a reflection check on each call throws
 * UnsupportedOperationException otherwise.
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
 * Holds one navigation's arguments; positionToScroll and isBabyMode default to 0 and false, the
 * same fallbacks the two readers apply, while category alone may be null.
 */
data class NavigationMobileFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val category: Category?,
    val positionToScroll: Int =0, val isBabyMode : Boolean = false,
) : NavArgs {
    /**
     * Writes every field into a new Bundle, choosing putParcelable or putSerializable for the
     * object-typed fields by what their declared class implements.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check tests the declared class, not the runtime value, so for a given ScreenIndex
        // type the same branch runs on every call; a type implementing both interfaces goes down
        // the Parcelable branch.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        result.putInt("positionToScroll", positionToScroll)
        result.putBoolean("isBabyMode", isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // category is cast to a nullable type, so a null category is stored under its key rather
        // than omitted, which keeps fromBundle's presence check for "category" satisfied.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", this.category as Serializable?)
        } else {
            throw UnsupportedOperationException(Category::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle can read the result back with the same
     * required and optional rules.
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
        result.set("positionToScroll", positionToScroll)
        result.set("isBabyMode", isBabyMode)
        result.set("isPaymentMenuMode", this.isPaymentMenuMode)
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Serializable?)
        } else {
            throw UnsupportedOperationException(Category::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationMobileFragmentArgs {
            // Setting the class loader before any get lets the Bundle unparcel ScreenIndex and
            // Category objects using this app's classes.
            bundle.classLoader = NavigationMobileFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // bundle.get returns the stored object untyped; the cast yields null when the
                    // key maps to null, and the check below rejects that for index.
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
            val __lang : String?
            if (bundle.containsKey("lang")) {
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // positionToScroll is optional: a Bundle holding only the four required keys yields
            // positionToScroll 0 and, below, isBabyMode false.
            val __positionToScroll : Int
            if (bundle.containsKey("positionToScroll")) {
                 __positionToScroll = bundle.getInt("positionToScroll")
            } else {
                __positionToScroll = 0
            }
            val __isBabyMode : Boolean
            if (bundle.containsKey("isBabyMode")) {
                __isBabyMode = bundle.getBoolean("isBabyMode")
            } else {
                __isBabyMode = false
            }


            // Unlike the two flags above, isPaymentMenuMode has no fallback, so a missing key
            // throws instead of reading as false.
            val __isPaymentMenuMode : Boolean
            if (bundle.containsKey("isPaymentMenuMode")) {
                __isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            // category must be present as a key, but its value may be null, so unlike index there
            // is no null check after the cast.
            val __category : Category?
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                        Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    __category = bundle.get("category") as Category?
                } else {
                    throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed by position in constructor order, so positionToScroll and
            // isBabyMode come last, after category.
            return NavigationMobileFragmentArgs(__index, __lang, __isPaymentMenuMode, __category,__positionToScroll,__isBabyMode)
        }

        /**
         * Reads the same keys with the same required and optional split as fromBundle, but here a
         * present key mapped to null for positionToScroll or isBabyMode throws rather than
         * yielding a default.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NavigationMobileFragmentArgs {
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
            val positionToScroll : Int
            if (savedStateHandle.contains("positionToScroll")) {
                 // The elvis turns a stored null into IllegalArgumentException; only an absent key
                 // gives 0.
                 positionToScroll = savedStateHandle.get<Int>("positionToScroll")?:throw IllegalArgumentException("Argument \"positionToScroll\" of type integer does not support null values")
            } else {
                positionToScroll = 0;
            }
            val isBabyMode : Boolean
            if (savedStateHandle.contains("isBabyMode")) {
                isBabyMode = savedStateHandle.get<Boolean>("isBabyMode")?:throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
            } else {
                isBabyMode = false
            }
            val __isPaymentMenuMode : Boolean?
            if (savedStateHandle.contains("isPaymentMenuMode")) {
                __isPaymentMenuMode = savedStateHandle.get<Boolean?>("isPaymentMenuMode")
                if (__isPaymentMenuMode == null) {
                    throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            val __category : Category?
            if (savedStateHandle.contains("category")) {
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                        Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    __category = savedStateHandle.get<Category?>("category")
                } else {
                    throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            // The !! cannot fail here because the null case already threw above; it only narrows
            // Boolean? to Boolean for the constructor.
            return NavigationMobileFragmentArgs(__index, __lang, __isPaymentMenuMode!!,
                    __category,positionToScroll,isBabyMode)
        }
    }
}
