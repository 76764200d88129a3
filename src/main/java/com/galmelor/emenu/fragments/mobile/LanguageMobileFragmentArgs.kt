/*
 * Holds the navigation arguments of the mobile language screen: a ScreenIndex, a language string,
 * a payment-menu flag and an optional baby-mode flag. It moves them into and out of a Bundle or a
 * SavedStateHandle under keys equal to the property names. On read, index, lang and
 * isPaymentMenuMode are required and a missing one causes IllegalArgumentException. An absent
 * isBabyMode falls back to false, matching the constructor default. The index is stored as
 * Parcelable if ScreenIndex implements it, otherwise as Serializable, and if it implements
 * neither, every conversion throws UnsupportedOperationException.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * The constructor takes isPaymentMenuMode before isBabyMode, so positional calls must keep that
 * order.
 */
data class LanguageMobileFragmentArgs(
        val index: ScreenIndex,
        val lang: String,
        val isPaymentMenuMode: Boolean,
        val isBabyMode: Boolean = false
) : NavArgs {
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
        // never reaches the missing-key branches.
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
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
        result.set("isBabyMode", this.isBabyMode)
        result.set("isPaymentMenuMode", this.isPaymentMenuMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageMobileFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // ScreenIndex can be rebuilt with the app's classes.
            bundle.setClassLoader(LanguageMobileFragmentArgs::class.java.classLoader)
            val __index : ScreenIndex?
            if (bundle.containsKey("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    // An entry of some other type under "index" makes this cast throw
                    // ClassCastException, not IllegalArgumentException.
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
                // A key that is present with a null value passes containsKey but is rejected just
                // below.
                __lang = bundle.getString("lang")
                if (__lang == null) {
                    throw IllegalArgumentException("Argument \"lang\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lang\" is missing and does " +
                        "not have an android:defaultValue")
            }

            // getBoolean returns a primitive, so no null check is needed. A present key holding a
            // non-boolean value reads as false, because getBoolean returns its default when the
            // type does not match.
            val isBabyMode = if (bundle.containsKey("isBabyMode")) {
                bundle.getBoolean("isBabyMode")
            } else { false }

            val isPaymentMenuMode : Boolean
            if (bundle.containsKey("isPaymentMenuMode")) {
                // Unlike isBabyMode, this flag has no fallback, so a Bundle without the key cannot
                // be turned into arguments.
                isPaymentMenuMode =bundle.getBoolean("isPaymentMenuMode")
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // Arguments are passed positionally in constructor order, with isPaymentMenuMode third
            // and isBabyMode fourth.
            return LanguageMobileFragmentArgs(__index, __lang, isPaymentMenuMode, isBabyMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LanguageMobileFragmentArgs {
            val __index : ScreenIndex?
            if (savedStateHandle.contains("index")) {
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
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

            // Here the key can exist with a null value. That case throws instead of defaulting, so
            // only an absent key yields false.
            val isBabyMode: Boolean = if (savedStateHandle.contains("isBabyMode")) {
                savedStateHandle.get<Boolean>("isBabyMode") ?: throw IllegalArgumentException(
                            "Argument \"isBabyMode\" of type boolean does not support null values"
                        )
            } else { false }

            // Declared nullable so the null check below can run. After the throw, Kotlin
            // smart-casts it to Boolean for the constructor call.
            val isPaymentMenuMode : Boolean?
            if (savedStateHandle.contains("isPaymentMenuMode")) {
                isPaymentMenuMode = savedStateHandle.get<Boolean>("isPaymentMenuMode")
                if (isPaymentMenuMode == null) {
                    throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type " +
                            "boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is " +
                        "missing and does not have an android:defaultValue")
            }
            return LanguageMobileFragmentArgs(__index, __lang, isPaymentMenuMode, isBabyMode)
        }
    }
}
