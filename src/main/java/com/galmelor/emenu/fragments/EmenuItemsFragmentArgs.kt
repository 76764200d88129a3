/*
 * Holds the index and lang arguments of the items screen and converts them to and from a Bundle or
 * a SavedStateHandle. Both keys are required and non-null in both directions. Reading a missing
 * key or a null value raises IllegalArgumentException. A class that is neither Parcelable nor
 * Serializable raises UnsupportedOperationException. The to and from methods use the same keys,
 * "index" and "lang", so the output of toBundle can be passed back to fromBundle.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class EmenuItemsFragmentArgs(
  public val index: ScreenIndex,
  public val lang: String
) : NavArgs {
  /**
   * The Parcelable test comes before the Serializable test, and both test the ScreenIndex class,
   * so the branch taken is the same on every call.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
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
    return result
  }

  /**
   * This applies the same rules as toBundle but stores the values in a SavedStateHandle, whose set
   * takes the value itself.
   */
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
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmenuItemsFragmentArgs {
      // The Bundle must use this class's class loader, or it may fail to find the app's
      // ScreenIndex class when it unparcels the index.
      bundle.setClassLoader(EmenuItemsFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // If the stored value is not a ScreenIndex, this cast throws ClassCastException rather
          // than IllegalArgumentException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, so it can be told apart from
        // a missing key.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // Bundle.getString also returns null when the key holds a value that is not a String, so a
        // value of the wrong type is reported as null.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return EmenuItemsFragmentArgs(__index, __lang)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmenuItemsFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = savedStateHandle.get<ScreenIndex?>("index")
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // These checks match those in fromBundle, so both sources reject the same inputs, apart
        // from small differences in message punctuation.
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
      // This is reached only after both arguments are found and are non-null, so the constructor
      // always gets non-null values.
      return EmenuItemsFragmentArgs(__index, __lang)
    }
  }
}
