/*
 * Packs five screen-opening values into an Android Bundle or SavedStateHandle and rebuilds them
 * from either container, which lets them cross a navigation call or survive saved state. Each
 * direction uses the same five string keys, so a key renamed on the writing side must also be
 * renamed on the matching reading side. Values of the types ScreenIndex and ScreenOpenOn go
 * through Parcelable or Serializable storage, chosen by a runtime class check. When reading, only
 * isBabyMode is optional and defaults to false; every other key must be present and non-null, or
 * an exception is thrown.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

/**
 * Argument holder for the fragment; equality and copy come from the data class, and isBabyMode is
 * the only argument with a default.
 */
data class NavigationFragmentArgs(
    val index: ScreenIndex,
    val isPaymentMenuMode : Boolean,
    val navigation: ScreenOpenOn,
    val lang: String,
    val isBabyMode: Boolean = false
    ) : NavArgs
{
    // Writes every field under its own key; the suppression covers the casts below, which the
    // compiler cannot prove will succeed for these declared types.
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The check runs on the class, not the instance: if ScreenIndex implements Parcelable, the
        // parcel path is taken, otherwise Serializable, and if it implements neither, building the
        // Bundle throws before anything is returned.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            __result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            __result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Primitives and strings go in directly with no type check; lang is stored as given.
        __result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // Same Parcelable-then-Serializable choice as for index, applied to ScreenOpenOn under the
        // key "navigation".
        if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
            __result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
            __result.putSerializable("navigation", this.navigation as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result.putString("lang", this.lang)
        __result.putBoolean("isBabyMode", this.isBabyMode)
        return __result
    }

    // Mirrors toBundle key for key, so fromSavedStateHandle and fromBundle can both read what the
    // matching writer produced; the same type check decides whether a value is stored as
    // Parcelable or Serializable.
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            __result.set("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            __result.set("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result["isPaymentMenuMode"] = this.isPaymentMenuMode
        if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
            __result.set("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
            __result.set("navigation", this.navigation as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result["lang"] = this.lang
        __result["isBabyMode"] = this.isBabyMode
        return __result
    }

    // Static factories that check and rebuild the arguments; JvmStatic also makes them callable
    // from Java as NavigationFragmentArgs.fromBundle(...).
    companion object {
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationFragmentArgs {
            // Sets the class loader before any read, so the Bundle can find the classes of
            // Parcelable or Serializable values while it unpacks them.
            bundle.classLoader = NavigationFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                // Runs the same type rule as the writer before reading; the untyped Bundle.get is
                // deprecated, hence the DEPRECATION suppression, and its result is then cast to
                // the nullable type.
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    __index = bundle.get("index") as ScreenIndex?
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Tells a key that is present but holds null apart from an absent key: each case
                // throws IllegalArgumentException with its own message.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
            }
            val __isPaymentMenuMode: Boolean
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would hide a missing required argument.
            if (bundle.containsKey("isPaymentMenuMode")) {
                __isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            val __navigation : ScreenOpenOn?
            if (bundle.containsKey("navigation")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                    __navigation = bundle.get("navigation") as ScreenOpenOn?
                } else {
                    throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navigation == null) {
                    throw IllegalArgumentException("Argument \"navigation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigation\" is missing and does not have an android:defaultValue")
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
            // The only optional argument: a missing key gives false, and a key holding a
            // non-boolean value also reads as false through getBoolean.
            var __isBabyMode : Boolean
            if (bundle.containsKey("isBabyMode")) {
                __isBabyMode = bundle.getBoolean("isBabyMode")
            } else{
                __isBabyMode = false
            }
            return NavigationFragmentArgs(__index , __isPaymentMenuMode, __navigation , __lang, __isBabyMode)
        }

        /**
         * Same key order and rules as fromBundle, but a SavedStateHandle holds boxed objects, so
         * the Boolean values are read as nullable and checked too.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavigationFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // The typed get infers ScreenIndex? from the declared variable; a value of
                    // another type stored under "index" fails when it is cast at this assignment.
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
            // Unlike the Bundle path, a stored null here is rejected with its own message instead
            // of being read as false.
            val __isPaymentMenuMode : Boolean?
            if (savedStateHandle.contains("isPaymentMenuMode")) {
                __isPaymentMenuMode = savedStateHandle["isPaymentMenuMode"]
                if (__isPaymentMenuMode == null) {
                    throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            val __navigation : ScreenOpenOn?
            if (savedStateHandle.contains("navigation")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
                    __navigation = savedStateHandle["navigation"]
                } else {
                    throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navigation == null) {
                    throw IllegalArgumentException("Argument \"navigation\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigation\" is missing and does not have an android:defaultValue")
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

            // Absent gives false as in fromBundle, but a key holding null throws, whereas
            // Bundle.getBoolean would return false for that case.
            var __isBabyMode : Boolean?
            if (savedStateHandle.contains("isBabyMode")) {
                __isBabyMode = savedStateHandle["isBabyMode"]
                if (__isBabyMode == null) {
                    throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
                }
            } else{
                __isBabyMode = false
            }
            // By this point every nullable local has passed a null check, so smart casts let them
            // fill the non-null constructor parameters.
            return NavigationFragmentArgs(__index, __isPaymentMenuMode, __navigation, __lang, __isBabyMode)
        }
    }
}
