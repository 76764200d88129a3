/*
 * Carries the order-confirmation screen's two arguments, a ScreenIndex and a language string, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "index" and "lang". The
 * writers store index as Parcelable if ScreenIndex implements Parcelable, otherwise as
 * Serializable, and otherwise throw UnsupportedOperationException. The readers make the same type
 * check, then require both keys to be present and non-null. toBundle pairs with fromBundle, and
 * toSavedStateHandle pairs with fromSavedStateHandle, because each pair uses the same key strings.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * Both properties are non-null, and every reader throws IllegalArgumentException on a missing or
 * null value instead of supplying a default.
 */
data class OrderMobileConfirmFragmentArgs(
  val index: ScreenIndex,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the class, not the instance, so every value takes the same branch;
    // Parcelable is tried first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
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
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderMobileConfirmFragmentArgs {
      // Setting the class loader before any read lets the bundle unmarshal a Parcelable
      // ScreenIndex using this app's classes.
      bundle.classLoader = OrderMobileConfirmFragmentArgs::class.java.classLoader
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // bundle.get returns whatever was stored under the key, so the cast throws
          // ClassCastException if "index" holds some other type.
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
        // Bundle.getString returns null both for a stored null and for a non-String value under
        // "lang", so either case ends in the exception below.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return OrderMobileConfirmFragmentArgs(__index, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OrderMobileConfirmFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The value is cast to ScreenIndex? as it is read, so a stored null reaches the null
          // check below rather than failing here.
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
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return OrderMobileConfirmFragmentArgs(__index, __lang)
    }
  }
}
