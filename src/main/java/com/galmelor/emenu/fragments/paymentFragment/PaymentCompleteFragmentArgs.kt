/*
 * Holds two navigation arguments, a ScreenIndex and a language code, which PaymentCompleteFragment
 * reads through navArgs. It moves them between the object and a Bundle or SavedStateHandle under
 * the keys "index" and "lang". The writers put both values. The companion readers require both
 * keys, reject null values with IllegalArgumentException, and then build a new instance. How index
 * is stored or accepted depends on a run-time check of whether the ScreenIndex class is Parcelable
 * or Serializable, with UnsupportedOperationException when it is neither.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class PaymentCompleteFragmentArgs(
  val index: ScreenIndex,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test looks at the declared class, so every call takes the same branch. Parcelable wins
    // when both interfaces are implemented, and an enum, being Serializable, takes the second
    // branch.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // lang must not be null for the round trip, since fromBundle throws when the stored string
    // reads back as null.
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
    fun fromBundle(bundle: Bundle): PaymentCompleteFragmentArgs {
      // Pointing the Bundle at this class's loader lets it rebuild an app-defined Parcelable index
      // when unparcelling.
      bundle.classLoader = PaymentCompleteFragmentArgs::class.java.classLoader
      val __index : ScreenIndex
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // A null value is rejected by the elvis throw, while a value of another type fails the
          // cast with ClassCastException instead.
          __index = bundle.get("index") as ScreenIndex? ?:
              throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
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
      return PaymentCompleteFragmentArgs(__index, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentCompleteFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The stored value is taken as is, and only a missing key or a null value is rejected
          // around it.
          __index = savedStateHandle["index"]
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
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here because every missing or null path above has
      // already thrown.
      return PaymentCompleteFragmentArgs(__index, __lang)
    }
  }
}
