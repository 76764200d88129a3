/*
 * Holds the two required arguments of the loyalty card question screen, a ScreenIndex and a
 * language string, and converts them to and from a Bundle or a SavedStateHandle. On writing, the
 * storage form for index is chosen by a runtime check of ScreenIndex's class. On reading, both
 * keys must be present and non-null, or an exception is thrown. Both formats use the keys "index"
 * and "lang".
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * As a data class it compares, hashes and copies by both fields.
 */
data class LoyaltyCardQuestionFragmentArgs(
  val index: ScreenIndex,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // The check is on the class, not on the value, so either every call throws here or none
      // does.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    return result
  }

  /**
   * Follows the same type checks as toBundle, but stores the values in a SavedStateHandle under
   * the same keys.
   */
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
    fun fromBundle(bundle: Bundle): LoyaltyCardQuestionFragmentArgs {
      // Lets the bundle load the stored ScreenIndex class when it reads the value back.
      bundle.setClassLoader(LoyaltyCardQuestionFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // get returns the value in whatever form it was stored, and the cast turns it back into
          // ScreenIndex.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing key, with a different
        // message.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (bundle.containsKey("lang")) {
        __lang = bundle.getString("lang")
        // getString also returns null when the stored value is not a String, so that case ends up
        // here too.
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return LoyaltyCardQuestionFragmentArgs(__index, __lang)
    }

    /**
     * Uses the same key and null rules as fromBundle. There is no class loader step, because the
     * handle stores the values directly.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LoyaltyCardQuestionFragmentArgs {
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
      return LoyaltyCardQuestionFragmentArgs(__index, __lang)
    }
  }
}
