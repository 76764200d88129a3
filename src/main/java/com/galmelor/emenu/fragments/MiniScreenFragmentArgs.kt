/*
 * Holds the four navigation arguments of the mini screen fragment and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys "index", "lang", "isBabyMode" and
 * "isPaymentMenuMode". The two to-methods write every key, and the two companion readers rebuild
 * the class from those same keys, so the key strings must match on both sides. index, lang and
 * isPaymentMenuMode are required and the readers throw IllegalArgumentException when one is
 * missing. isBabyMode falls back to false. How index is stored depends on whether the ScreenIndex
 * class implements Parcelable or Serializable.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * isPaymentMenuMode comes before isBabyMode so that the defaulted flag can be left out. Both
 * readers pass their arguments by position in this order.
 */
data class MiniScreenFragmentArgs(
  val index: ScreenIndex,
  val lang: String,
  val isPaymentMenuMode: Boolean,
  val isBabyMode: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored with
    // putParcelable. The test is on the declared class, not on the value, so every instance takes
    // the same branch.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // Reached only if ScreenIndex implements neither interface. An enum passes the Serializable
      // test because java.lang.Enum implements Serializable.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    // isBabyMode is always written, even when false, so a round trip through fromBundle returns
    // the same value.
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
    fun fromBundle(bundle: Bundle): MiniScreenFragmentArgs {
      // Unmarshalling a custom Parcelable or Serializable index needs a class loader that can see
      // ScreenIndex, and the bundle's default loader may not.
      bundle.setClassLoader(MiniScreenFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The cast is checked at run time, so a value of another type stored under "index" fails
          // with ClassCastException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is treated separately from a missing key, and both
        // are rejected.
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
      val __isBabyMode : Boolean
      if (bundle.containsKey("isBabyMode")) {
        __isBabyMode = bundle.getBoolean("isBabyMode")
      } else {
        // isBabyMode is the only optional argument, and its fallback matches the constructor
        // default of false.
        __isBabyMode = false
      }
      val __isPaymentMenuMode : Boolean
      if (bundle.containsKey("isPaymentMenuMode")) {
        __isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
      } else {
        // Unlike isBabyMode, a missing isPaymentMenuMode is an error rather than defaulting.
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      // Both flags are Boolean, so swapping the third and fourth arguments would compile and
      // silently exchange the flags.
      return MiniScreenFragmentArgs(__index, __lang, __isPaymentMenuMode, __isBabyMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MiniScreenFragmentArgs {
      // No class loader step is needed here, because the handle keeps its values as objects.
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
      val __isBabyMode : Boolean?
      if (savedStateHandle.contains("isBabyMode")) {
        // Read as Boolean? because a handle can hold an explicit null. For example,
        // set("isBabyMode", null) makes contains true and leads to the throw below.
        __isBabyMode = savedStateHandle["isBabyMode"]
        if (__isBabyMode == null) {
          throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
        }
      } else {
        __isBabyMode = false
      }
      val __isPaymentMenuMode : Boolean?
      if (savedStateHandle.contains("isPaymentMenuMode")) {
        __isPaymentMenuMode = savedStateHandle["isPaymentMenuMode"]
        if (__isPaymentMenuMode == null) {
          throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")
        }
      } else {
        // Same rule as the Bundle path: the payment flag has no fallback.
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      return MiniScreenFragmentArgs(__index, __lang, __isPaymentMenuMode, __isBabyMode)
    }
  }
}
