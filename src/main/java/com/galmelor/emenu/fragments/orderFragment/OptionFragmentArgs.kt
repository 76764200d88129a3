/*
 * Carries the five navigation arguments for the option screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys index, member, partOfPizza, mealSizeType and lang.
 * The writers toBundle and toSavedStateHandle store each object under its key, preferring
 * Parcelable over Serializable storage by checking the declared class. The two companion readers
 * reverse that, so whatever one writer stores is read back by the matching reader. Readers reject
 * a missing or null index, mealSizeType or lang, accept a null member, and fall back to 1 for
 * partOfPizza when its key is absent.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSizeType
import java.io.Serializable

/**
 * member is the only nullable argument and partOfPizza the only one with a default, and both
 * readers mirror exactly those two exceptions.
 */
data class OptionFragmentArgs(
    val index: ScreenIndex,
    val member: CartItem?,
    val mealSizeType: MealSizeType,
    val lang: String,
    val partOfPizza: Int = 1
) : NavArgs {
    /**
     * Builds a new Bundle on each call. The suppression covers the casts below, which the type
     * checker cannot prove; at run time the isAssignableFrom test ahead of each cast decides which
     * put method runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the runtime value, so the same branch runs on
        // every call. Parcelable wins when a class implements both, and a class implementing
        // neither throws UnsupportedOperationException and no Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
            // The nullable cast lets a null member be written, and fromBundle later reads it back
            // as null without complaint.
            result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.putSerializable("member", this.member as Serializable?)
        } else {
            throw UnsupportedOperationException(CartItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written on every call, so a reader always finds the key even when the value equals the
        // default of 1.
        result.putInt("partOfPizza", this.partOfPizza)
        if (Parcelable::class.java.isAssignableFrom(MealSizeType::class.java)) {
            result.putParcelable("mealSizeType", this.mealSizeType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MealSizeType::class.java)) {
            result.putSerializable("mealSizeType", this.mealSizeType as Serializable)
        } else {
            throw UnsupportedOperationException(MealSizeType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
    }

    /**
     * Mirrors toBundle key for key but fills a fresh SavedStateHandle for fromSavedStateHandle to
     * read. Renaming a key here without renaming it there makes that reader throw for a missing
     * argument.
     */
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
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.set("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.set("member", this.member as Serializable?)
        } else {
            throw UnsupportedOperationException(CartItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a boxed Int; fromSavedStateHandle treats a present but null entry under this
        // key as an error rather than as the default.
        result.set("partOfPizza", this.partOfPizza)
        if (Parcelable::class.java.isAssignableFrom(MealSizeType::class.java)) {
            result.set("mealSizeType", this.mealSizeType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MealSizeType::class.java)) {
            result.set("mealSizeType", this.mealSizeType as Serializable)
        } else {
            throw UnsupportedOperationException(MealSizeType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        return result
    }

    companion object {
        /**
         * Reads the keys one at a time and throws IllegalArgumentException on the first required
         * key that is missing. The message therefore names only that argument, even when several
         * are absent.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): OptionFragmentArgs {
            // Bundle contents can be unparcelled lazily, and pointing the bundle at this class's
            // loader lets the app's own Parcelable classes be found when values are read.
            bundle.classLoader = OptionFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                    Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // Bundle.get returns an untyped value, so a value of another type under this
                    // key fails this cast with ClassCastException rather than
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
            val __member : CartItem?
            if (bundle.containsKey("member")) {
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    // No null check follows this read, unlike index, so a stored null becomes a
                    // null member; only an absent key is rejected.
                    __member = bundle.get("member") as CartItem?
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"member\" is missing and does not have an android:defaultValue")
            }
            val __partOfPizza : Int
            // An absent key yields the default 1, and a present key is read with getInt. For
            // example, a bundle holding partOfPizza = 2 gives 2, while an empty bundle gives 1.
            __partOfPizza = if (bundle.containsKey("partOfPizza")) {
                bundle.getInt("partOfPizza")
            } else {
                1
            }
            val __mealSizeType : MealSizeType?
            if (bundle.containsKey("mealSizeType")) {
                if (Parcelable::class.java.isAssignableFrom(MealSizeType::class.java) ||
                    Serializable::class.java.isAssignableFrom(MealSizeType::class.java)) {
                    __mealSizeType = bundle.get("mealSizeType") as MealSizeType?
                } else {
                    throw UnsupportedOperationException(MealSizeType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null passes the nullable cast above, so this explicit check is what
                // keeps the non-null field from receiving null.
                if (__mealSizeType == null) {
                    throw IllegalArgumentException("Argument \"mealSizeType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mealSizeType\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString returns null both for a stored null and for a non-String value under
                // this key, and the check below rejects either case.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes mealSizeType and lang before partOfPizza, which differs from
            // the order the keys were read in.
            return OptionFragmentArgs(__index, __member, __mealSizeType, __lang, __partOfPizza)
        }

        /**
         * Applies the same required-key and null rules as fromBundle to a SavedStateHandle, except
         * for partOfPizza, where a present null is an error rather than a default.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OptionFragmentArgs {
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
            val __member : CartItem?
            if (savedStateHandle.contains("member")) {
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    __member = savedStateHandle.get<CartItem?>("member")
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"member\" is missing and does not have an android:defaultValue")
            }
            val __partOfPizza : Int?
            if (savedStateHandle.contains("partOfPizza")) {
                // Here a key that is present with a null value throws. For example, a handle
                // holding partOfPizza = null fails, while a handle without the key yields 1.
                __partOfPizza = savedStateHandle.get<Int?>("partOfPizza")
                if (__partOfPizza == null) {
                    throw IllegalArgumentException("Argument \"partOfPizza\" of type integer does not support null values")
                }
            } else {
                __partOfPizza = 1
            }
            val __mealSizeType : MealSizeType?
            if (savedStateHandle.contains("mealSizeType")) {
                if (Parcelable::class.java.isAssignableFrom(MealSizeType::class.java) ||
                    Serializable::class.java.isAssignableFrom(MealSizeType::class.java)) {
                    __mealSizeType = savedStateHandle.get<MealSizeType?>("mealSizeType")
                } else {
                    throw UnsupportedOperationException(MealSizeType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mealSizeType == null) {
                    throw IllegalArgumentException("Argument \"mealSizeType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mealSizeType\" is missing and does not have an android:defaultValue")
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
            // Uses the same constructor call as fromBundle, so values written by
            // toSavedStateHandle come back in the same fields.
            return OptionFragmentArgs(__index, __member, __mealSizeType, __lang, __partOfPizza)
        }
    }
}
