/*
 * Holds the three values a screen receives (an index, how it was opened, and a language string)
 * and converts them to and from a Bundle or a SavedStateHandle under the keys "index",
 * "navigation" and "lang". The two writers (toBundle, toSavedStateHandle) and the two readers
 * (fromBundle, fromSavedStateHandle) must use the same keys, because each reader finds values only
 * by those strings. For the two object values, the writers pick Parcelable before Serializable by
 * checking the declared class at runtime, and throw UnsupportedOperationException if neither fits.
 * The readers require every key to be present and non-null and throw IllegalArgumentException
 * otherwise, so no argument has a default.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Being a data class, two instances with the same index, navigation and lang are equal, and the
 * instance is built only from these three constructor values.
 */
data class MoreScreenFragmentArgs(
  val index: ScreenIndex,
  val navigation: ScreenOpenOn,
  val lang: String
) : NavArgs {
  /**
   * The suppression silences the compiler's view that the casts below cannot succeed; the
   * isAssignableFrom check before each cast lets it run only when the declared class implements
   * that interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // The test is on the declared class ScreenIndex, not on the instance, so every call takes the
    // same branch.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // Kotlin enum classes extend java.lang.Enum, which implements Serializable, so an enum type
      // takes the Serializable branch and never reaches this throw.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
      result.putParcelable("navigation", this.navigation as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
      result.putSerializable("navigation", this.navigation as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // This follows the same branch order and keys as toBundle, so the handle it returns can be
    // read back by fromSavedStateHandle.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
      result.set("navigation", this.navigation as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
      result.set("navigation", this.navigation as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreScreenFragmentArgs {
      // The class loader is set before reading so that Parcelable values of the app's own classes
      // can be unmarshalled from the bundle.
      bundle.classLoader = MoreScreenFragmentArgs::class.java.classLoader
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // bundle.get returns Any?, so a value of another type stored under "index" fails here
          // with ClassCastException and does not reach the null check.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, apart from the missing-key case
        // handled below.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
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
        // Bundle.getString returns null when the stored value is not a String, so a wrongly typed
        // "lang" is reported by the null-value message below.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      // Keys are checked in the order index, navigation, lang, so when several are missing or
      // null, the exception names the first of these.
      return MoreScreenFragmentArgs(__index, __navigation, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MoreScreenFragmentArgs {
      // Unlike fromBundle, this reader does not set a class loader and reads the stored values
      // straight from the handle, but it applies the same presence and null rules in the same key
      // order.
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The value is fetched as Any? and then cast, so a stored value of another type fails
          // with ClassCastException here.
          __index = savedStateHandle.get<Any?>("index") as ScreenIndex?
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
      val __navigation : ScreenOpenOn?
      if (savedStateHandle.contains("navigation")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
          __navigation = savedStateHandle.get<Any?>("navigation") as ScreenOpenOn?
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
        __lang = savedStateHandle.get<String?>("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return MoreScreenFragmentArgs(__index, __navigation, __lang)
    }
  }
}
