/*
 * Converts the four arguments of the mobile menu screen to and from a Bundle or a
 * SavedStateHandle. The two writers store each field under a fixed string key, and the two readers
 * look up the same keys, so a key renamed in one method must be renamed in all four. On read,
 * index, lang and isPaymentMenuMode are required: a missing or null value throws
 * IllegalArgumentException. An absent isBabyMode falls back to false. If ScreenIndex is neither
 * Parcelable nor Serializable, every method throws UnsupportedOperationException.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * isBabyMode defaults to false, the same fallback both readers use when its key is absent, so it
 * can be left out when the constructor is called.
 */
data class MenuMobileFragmentArgs(
        val index: ScreenIndex,
        val lang: String,
        val isPaymentMenuMode: Boolean,
        val isBabyMode: Boolean = false
) : NavArgs {
    /**
     * The branch depends on the ScreenIndex class, not on the instance, so every call takes the
     * same path. Parcelable is checked first, so a type that is both goes through putParcelable.
     * An enum takes the Serializable branch, because every Java enum is Serializable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
            result.putSerializable("index", this.index as Serializable)
        } else {
            throw UnsupportedOperationException(ScreenIndex::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        // Both booleans are always written, even when false, so a round trip through fromBundle
        // keeps them and never throws for isPaymentMenuMode.
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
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
        result.set("lang", this.lang)
        result.set("isBabyMode", this.isBabyMode)
        result.set("isPaymentMenuMode", this.isPaymentMenuMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MenuMobileFragmentArgs {
            // Sets the class loader before any read, so a Parcelable index can be unmarshalled
            // with this app's classes.
            bundle.classLoader = MenuMobileFragmentArgs::class.java.classLoader
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // A value of some other type stored under "index" makes this cast throw
                    // ClassCastException, not IllegalArgumentException.
                    __index = bundle.get("index") as ScreenIndex?
                    if (__index == null) {
                        throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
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
            val __isBabyMode : Boolean
            // isBabyMode is the only optional key: a Bundle without it still parses, with the
            // value false.
            if (bundle.containsKey("isBabyMode")) {
                __isBabyMode = bundle.getBoolean("isBabyMode")
            } else {
                __isBabyMode = false
            }
            val __isPaymentMenuMode : Boolean
            if (bundle.containsKey("isPaymentMenuMode")) {
                __isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes isPaymentMenuMode before isBabyMode, so the values are passed
            // in a different order than they were read.
            return MenuMobileFragmentArgs(__index, __lang, __isPaymentMenuMode, __isBabyMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuMobileFragmentArgs {
            // Unlike fromBundle, this reader sets no class loader, and it reads booleans as
            // nullable. A key that is present but holds null therefore throws, while an absent key
            // falls back or fails as described below.
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    __index = savedStateHandle.get<ScreenIndex?>("index")
                    if (__index == null) {
                        throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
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
            val __isBabyMode : Boolean?
            if (savedStateHandle.contains("isBabyMode")) {
                // Example: a handle that maps "isBabyMode" to null throws here, while a handle
                // without that key yields false.
                __isBabyMode = savedStateHandle.get<Boolean?>("isBabyMode")
                if (__isBabyMode == null) {
                    throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
                }
            } else {
                __isBabyMode = false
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
            return MenuMobileFragmentArgs(__index, __lang, __isPaymentMenuMode, __isBabyMode)
        }
    }
}
