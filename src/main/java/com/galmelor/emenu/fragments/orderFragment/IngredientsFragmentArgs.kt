/*
 * Carries the six arguments of the ingredients screen through Android Navigation and converts them
 * to and from the two argument containers that library uses: a Bundle and a SavedStateHandle. The
 * writers toBundle and toSavedStateHandle put each field under a fixed string key, and the readers
 * fromBundle and fromSavedStateHandle look up those same keys, so a key renamed on one side must
 * be renamed on the other or reading throws. Five arguments are required, and reading throws
 * IllegalArgumentException when any of them is absent or null. Only multiplePosition is optional
 * and falls back to -1. Object-typed arguments are stored as Parcelable or Serializable, whichever
 * their class implements, with Parcelable checked first.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * Holds the values as immutable properties, with equals and copy supplied by the data class.
 * multiplePosition defaults to -1, the same value both readers use when its key is absent.
 */
data class IngredientsFragmentArgs(
    val index: ScreenIndex,
    val lang: String,
    val mealSize: MealSize,
    val cartItem: CartItem,
    val isMember: Boolean,
    val multiplePosition: Int = -1
) : NavArgs {
    /**
     * Builds a new Bundle on each call and writes all six keys, including multiplePosition when it
     * is still -1, so fromBundle on the result gives back the same six values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the instance, so a given type takes the same
        // branch every time, and Parcelable wins when a class implements both interfaces. An enum
        // class implements Serializable, so it takes the second branch. The cast cannot fail
        // because the branch was chosen by the same type check, and the throw is reached only when
        // the class implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // lang is a plain String, so it needs no type test, and fromBundle reads it back with
        // getString.
        result.putString("lang", this.lang)
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.putParcelable("mealSize", this.mealSize as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.putSerializable("mealSize", this.mealSize as Serializable)
        } else {
            throw UnsupportedOperationException(MealSize::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.putParcelable("cartItem", this.cartItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.putSerializable("cartItem", this.cartItem as Serializable)
        } else {
            throw UnsupportedOperationException(CartItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Booleans and ints are stored as primitives, so neither of these two puts goes through a
        // type test.
        result.putBoolean("isMember", this.isMember)
        result.putInt("multiplePosition", this.multiplePosition)
        return result
    }

    /**
     * Mirrors toBundle key for key but stores into a SavedStateHandle, and fromSavedStateHandle
     * reads these same keys back. A type that implements neither interface throws here exactly as
     * it does in toBundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same type test as toBundle. The cast only fixes which static type is passed to
        // set, because the handle accepts both.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("lang", this.lang)
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.set("mealSize", this.mealSize as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
            result.set("mealSize", this.mealSize as Serializable)
        } else {
            throw UnsupportedOperationException(MealSize::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.set("cartItem", this.cartItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
            result.set("cartItem", this.cartItem as Serializable)
        } else {
            throw UnsupportedOperationException(CartItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Boolean and the Int are boxed when set, which is why fromSavedStateHandle checks
        // them for null while fromBundle does not.
        result.set("isMember", this.isMember)
        result.set("multiplePosition", this.multiplePosition)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IngredientsFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal Parcelable values of this app's
            // own classes. Without it, the lookups below can fail to find those classes when the
            // Bundle came from a parcel.
            bundle.setClassLoader(IngredientsFragmentArgs::class.java.classLoader)
            // Each required argument goes through the same checks. An absent key throws, a key
            // that holds null throws, and otherwise the value is kept. Each message names the
            // failing key.
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // Bundle.get returns the stored object untyped, and the cast to ScreenIndex?
                    // lets null through so the check below can give its own message. A stored
                    // value of some other type raises ClassCastException here instead.
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__index == null) {
                    throw IllegalArgumentException(
                        "Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (bundle.containsKey("lang")) {
                // getString returns null both when the stored value is null and when it is not a
                // String, so either case ends in the exception below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException(
                        "Argument \"lang\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __mealSize : MealSize?
            if (bundle.containsKey("mealSize")) {
                if (Parcelable::class.java.isAssignableFrom(MealSize::class.java) ||
                        Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
                    __mealSize = bundle.get("mealSize") as MealSize?
                } else {
                    throw UnsupportedOperationException(MealSize::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mealSize == null) {
                    throw IllegalArgumentException(
                        "Argument \"mealSize\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"mealSize\" is missing and does not have an android:defaultValue")
            }
            val __cartItem : CartItem?
            if (bundle.containsKey("cartItem")) {
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    __cartItem = bundle.get("cartItem") as CartItem?
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cartItem == null) {
                    throw IllegalArgumentException(
                        "Argument \"cartItem\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"cartItem\" is missing and does not have an android:defaultValue")
            }
            // isMember has no null check because getBoolean returns a primitive. A null or a value
            // of another type stored under this key reads as false rather than failing.
            val __member : Boolean?
            if (bundle.containsKey("isMember")) {
                __member = bundle.getBoolean("isMember")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"isMember\" is missing and does not have an android:defaultValue")
            }
            val __multiplePosition : Int?
            __multiplePosition = if (bundle.containsKey("multiplePosition")) {
                bundle.getInt("multiplePosition")
            } else {
                -1
            }
            // Every local is known to be non-null here after the checks above, so all of them pass
            // straight to the constructor.
            return IngredientsFragmentArgs(__index, __lang, __mealSize, __cartItem, __member,
                __multiplePosition)
        }

        /**
         * Reads the keys written by toSavedStateHandle with the same required-argument rules as
         * fromBundle, and needs no class loader call.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IngredientsFragmentArgs {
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
                    throw IllegalArgumentException(
                        "Argument \"index\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __lang : String?
            if (savedStateHandle.contains("lang")) {
                __lang = savedStateHandle.get<String?>("lang")
                if (__lang == null) {
                    throw IllegalArgumentException(
                        "Argument \"lang\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"lang\" is missing and does not have an android:defaultValue")
            }
            val __mealSize : MealSize?
            if (savedStateHandle.contains("mealSize")) {
                if (Parcelable::class.java.isAssignableFrom(MealSize::class.java) ||
                        Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
                    __mealSize = savedStateHandle.get<MealSize?>("mealSize")
                } else {
                    throw UnsupportedOperationException(MealSize::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mealSize == null) {
                    throw IllegalArgumentException(
                        "Argument \"mealSize\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"mealSize\" is missing and does not have an android:defaultValue")
            }
            val __cartItem : CartItem?
            if (savedStateHandle.contains("cartItem")) {
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    __cartItem = savedStateHandle.get<CartItem?>("cartItem")
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cartItem == null) {
                    throw IllegalArgumentException(
                        "Argument \"cartItem\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"cartItem\" is missing and does not have an android:defaultValue")
            }
            val __member : Boolean?
            if (savedStateHandle.contains("isMember")) {
                // The handle returns a boxed Boolean that may be null, so a null stored under
                // isMember is rejected here, whereas fromBundle would read it as false.
                __member = savedStateHandle.get<Boolean>("isMember")
                if (__member == null) {
                    throw IllegalArgumentException(
                        "Argument \"isMember\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"isMember\" is missing and does not have an android:defaultValue")
            }
            val __multiplePosition : Int?
            if (savedStateHandle.contains("multiplePosition")) {
                // multiplePosition stays optional, but a key that is present and holds null throws
                // here, whereas fromBundle would read such a null as 0.
                __multiplePosition = savedStateHandle.get<Int>("multiplePosition")
                if (__multiplePosition == null) {
                    throw IllegalArgumentException(
                        "Argument \"multiplePosition\" of type integer does not support null values")
                }
            } else {
                // An absent key gives -1, the same value as in fromBundle and the constructor
                // default.
                __multiplePosition = -1
            }
            return IngredientsFragmentArgs(__index, __lang, __mealSize, __cartItem, __member,
                __multiplePosition)
        }
    }
}
