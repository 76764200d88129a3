/*
 * Carries the four arguments of the recommendation screen and converts them to and from a Bundle
 * or a SavedStateHandle under the fixed keys "index", "mealsize", "recommendationItems" and
 * "lang". The writers toBundle and toSavedStateHandle and the readers fromBundle and
 * fromSavedStateHandle use the same keys, so each reader accepts what its matching writer
 * produced. Each object-typed field is stored as Parcelable when its class implements Parcelable,
 * otherwise as Serializable, and an UnsupportedOperationException is thrown when neither applies.
 * Readers reject a missing key or a null value for every field except mealsize, which may be null
 * but whose key must still be present.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.model.RecommendationItems
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * Only mealsize is nullable; index, recommendationItems and lang must be non-null, and both
 * readers throw IllegalArgumentException when one of them is absent or null.
 */
data class RecommendationFragmentArgs(val index: ScreenIndex, val mealsize: MealSize?, val recommendationItems: RecommendationItems, val lang:String) : NavArgs {
    /**
     * Builds a fresh Bundle on each call; the type tests look at the declared classes, not the
     * runtime values, so a given field takes the same branch on every call.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class that implements both is stored
        // through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
            // The nullable cast lets a null mealsize be stored; the key is still written, which
            // fromBundle needs because it throws when the "mealsize" key is absent even though a
            // null value is allowed.
            result.putParcelable("mealsize", this.mealsize as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.putSerializable("mealsize", this.mealsize as Serializable?)
        } else {
            throw UnsupportedOperationException(MealSize::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
            result.putParcelable("recommendationItems", this.recommendationItems as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
            result.putSerializable("recommendationItems", this.recommendationItems as Serializable)
        } else {
            throw UnsupportedOperationException(RecommendationItems::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A String needs no Parcelable or Serializable test and is stored directly.
        result.putString("lang", this.lang)
        return result
    }

    /**
     * Mirrors toBundle key for key and branch for branch so that fromSavedStateHandle can read the
     * result; a change to a field type or key has to be made in both writers and both readers.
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
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
            // As in toBundle, a null mealsize is stored under its key rather than left out.
            result.set("mealsize", this.mealsize as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.set("mealsize", this.mealsize as Serializable?)
        } else {
            throw UnsupportedOperationException(MealSize::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
            result.set("recommendationItems", this.recommendationItems as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
            result.set("recommendationItems", this.recommendationItems as Serializable)
        } else {
            throw UnsupportedOperationException(RecommendationItems::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        return result
    }

    companion object {
        /**
         * Reads the fields in the order index, mealsize, recommendationItems, lang and stops at
         * the first problem, so one call reports only one bad argument. Example: a Bundle holding
         * index, recommendationItems and lang but no "mealsize" key fails with the mealsize
         * message, while one whose "mealsize" key maps to null returns args with mealsize = null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendationFragmentArgs {
            // Setting the class loader lets the Bundle find the app's own Parcelable and
            // Serializable classes when it unpacks the stored values.
            bundle.classLoader= RecommendationFragmentArgs::class.java.getClassLoader()
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The cast is nullable, so a stored null passes here and is rejected just
                    // below; a value of some other type fails the cast with a ClassCastException
                    // instead.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            // mealsize has no null check: only the presence of its key is required.
            val __mealsize : MealSize?
            if (bundle.containsKey("mealsize")) {
                if (Parcelable::class.java.isAssignableFrom(MealSize::class.java) ||
                        Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
                    __mealsize = bundle.get("mealsize") as MealSize?
                } else {
                    throw UnsupportedOperationException(MealSize::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mealsize\" is missing and does not have an android:defaultValue")
            }
            val __recommendationItems : RecommendationItems?
            if (bundle.containsKey("recommendationItems")) {
                if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java) ||
                        Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
                    __recommendationItems = bundle.get("recommendationItems") as RecommendationItems?
                } else {
                    throw UnsupportedOperationException(RecommendationItems::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__recommendationItems == null) {
                    throw IllegalArgumentException("Argument \"recommendationItems\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recommendationItems\" is missing and does not have an android:defaultValue")
            }
            // A null from getString is rejected with the same message as an explicitly stored
            // null.
            val __lang: String?
            if (bundle.containsKey("lang")) {
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // Each null path above throws, so the required values are smart-cast to non-null here.
            return RecommendationFragmentArgs(__index, __mealsize, __recommendationItems, __lang)
        }

        /**
         * Applies the same keys, read order and null rules as fromBundle, but to a
         * SavedStateHandle; its error messages differ only in lacking the trailing period.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                RecommendationFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The typed get returns a stored null as null, which the following check turns
                    // into an IllegalArgumentException.
                    __index = savedStateHandle.get<ScreenIndex>("index")
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            // As in fromBundle, mealsize only needs its key to be present; a null value is kept.
            val __mealsize : MealSize?
            if (savedStateHandle.contains("mealsize")) {
                if (Parcelable::class.java.isAssignableFrom(MealSize::class.java) ||
                        Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
                    __mealsize = savedStateHandle.get<MealSize>("mealsize")
                } else {
                    throw UnsupportedOperationException(MealSize::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mealsize\" is missing and does not have an android:defaultValue")
            }
            val __recommendationItems : RecommendationItems?
            if (savedStateHandle.contains("recommendationItems")) {
                if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java) ||
                        Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
                    __recommendationItems = savedStateHandle.get<RecommendationItems>("recommendationItems")
                } else {
                    throw UnsupportedOperationException(RecommendationItems::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__recommendationItems == null) {
                    throw IllegalArgumentException("Argument \"recommendationItems\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recommendationItems\" is missing and does not have an android:defaultValue")
            }
            // lang skips the Parcelable/Serializable test and is read directly as a String.
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                __lang = savedStateHandle.get<String>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            return RecommendationFragmentArgs(__index, __mealsize, __recommendationItems, __lang)
        }
    }
}
