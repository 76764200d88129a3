/*
 * Converts two required arguments, index (a ScreenIndex) and lang (a String), to and from a Bundle
 * or SavedStateHandle. The writers store index as Parcelable or Serializable, depending on
 * ScreenIndex's class, and store lang as a plain string. The readers fetch the same keys in the
 * same order, index first and then lang, and throw IllegalArgumentException if either key is
 * missing or holds null. The key names therefore have to match between writer and reader.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class WelcomeScreenFragmentArgs(
  val index: ScreenIndex,
  val lang: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The put method depends only on ScreenIndex's type. If that type is neither Parcelable nor
    // Serializable, this throws before lang is written.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // lang needs no type check because a String goes into the bundle directly.
    result.putString("lang", this.lang)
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
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): WelcomeScreenFragmentArgs {
      // This is set before any read so that a Parcelable ScreenIndex can be rebuilt with the app's
      // class loader.
      bundle.setClassLoader(WelcomeScreenFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // Works for both storage kinds because the untyped get returns whatever was stored, and
          // the result is then cast back to ScreenIndex.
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
      // lang is read only after index has passed its checks, so a bundle that lacks both keys
      // reports index. A bundle that holds only index reaches the missing-lang error in the else
      // branch below.
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // getString returns null both for a stored null and for a non-String value under this key,
        // and the check below rejects either case.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return WelcomeScreenFragmentArgs(__index, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WelcomeScreenFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // This is the same type check as the bundle path, but the handle is read without setting
          // a class loader.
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
        // A lang that is present in the handle but set to null fails the check below, so a null
        // string is never passed to the constructor.
        __lang = savedStateHandle.get<String?>("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return WelcomeScreenFragmentArgs(__index, __lang)
    }
  }
}
