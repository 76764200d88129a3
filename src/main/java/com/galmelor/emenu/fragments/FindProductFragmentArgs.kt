/*
 * Carries the find-product screen's three arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "index", "lang" and "isBabyMode". toBundle pairs with fromBundle
 * for fragment arguments, and toSavedStateHandle pairs with fromSavedStateHandle for saved state,
 * so each reader expects exactly the keys its writer puts. On read, index and lang must be present
 * and non-null or an IllegalArgumentException is thrown. A missing isBabyMode falls back to false,
 * matching the constructor default.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class FindProductFragmentArgs(
  val index: ScreenIndex,
  val lang: String,
  val isBabyMode: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends only on which interface the ScreenIndex class implements, so every
    // instance takes the same path. Parcelable wins when both apply. A class implementing neither
    // throws before anything is written.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // lang and isBabyMode are stored unconditionally, so a round trip through fromBundle always
    // finds both keys.
    result.putString("lang", this.lang)
    result.putBoolean("isBabyMode", this.isBabyMode)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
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
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FindProductFragmentArgs {
      // Setting the class loader lets the bundle rebuild a Parcelable ScreenIndex from this app's
      // classes when get is called below.
      bundle.setClassLoader(FindProductFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The value is read untyped and cast. A key that is present but holds null is rejected,
          // so the resulting index is never null.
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
        // getString also yields null when the stored value is not a String, and that case is
        // reported as a null argument.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __isBabyMode : Boolean
      if (bundle.containsKey("isBabyMode")) {
        // A present key is read with getBoolean, whose default for a value of another type is
        // false.
        __isBabyMode = bundle.getBoolean("isBabyMode")
      } else {
        __isBabyMode = false
      }
      return FindProductFragmentArgs(__index, __lang, __isBabyMode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FindProductFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The value comes back as the stored object and is cast to ScreenIndex, so the null
          // check is the only validation here.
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
      // This is declared nullable so that an explicit null under the key throws, while an absent
      // key still yields false. fromBundle has no such null case.
      val __isBabyMode : Boolean?
      if (savedStateHandle.contains("isBabyMode")) {
        __isBabyMode = savedStateHandle.get<Boolean?>("isBabyMode")
        if (__isBabyMode == null) {
          throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
        }
      } else {
        __isBabyMode = false
      }
      return FindProductFragmentArgs(__index, __lang, __isBabyMode)
    }
  }
}
