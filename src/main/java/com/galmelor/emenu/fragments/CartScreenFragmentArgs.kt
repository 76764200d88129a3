/*
 * Holds the two required arguments of the cart screen, index and lang, and converts them to and
 * from a Bundle or a SavedStateHandle. The keys "index" and "lang" must match in both directions.
 * ScreenIndex is stored as Parcelable or as Serializable, chosen by checking its class at runtime.
 * If it is neither, UnsupportedOperationException is thrown. Reading throws
 * IllegalArgumentException when a key is missing or holds null.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.galmelor.emenu.utils.ScreenIndex

import java.io.Serializable

data class CartScreenFragmentArgs(
  val index: ScreenIndex,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends on the type ScreenIndex, not on the value. An enum takes the Serializable
    // branch because enums implement Serializable.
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

  @NonNull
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
    fun fromBundle(bundle: Bundle): CartScreenFragmentArgs {
      // The class loader is set so that Parcelable values of app classes can be rebuilt from the
      // bundle.
      bundle.setClassLoader(CartScreenFragmentArgs::class.java.getClassLoader())
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The nullable cast lets a stored null reach the explicit null check below instead of
          // failing here.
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
      // Both values were checked for non-null above, so they can be passed as non-null types.
      return CartScreenFragmentArgs(__index, __lang)
    }

    @JvmStatic
    @NonNull
    fun fromSavedStateHandle(@NonNull savedStateHandle: SavedStateHandle): CartScreenFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = savedStateHandle.get("index") as ScreenIndex?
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
        // A stored null fails the check below, even though the key is present.
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return CartScreenFragmentArgs(__index, __lang)
    }
  }
}
