/*
 * Carries three navigation arguments (a ScreenIndex, a paid flag and a language code) and converts
 * them to and from a Bundle or a SavedStateHandle under the keys "index", "isPaid" and "lang". The
 * to-methods write all three values. The companion from-methods read them back and reject any key
 * that is absent or holds null with IllegalArgumentException. For index, each method checks at run
 * time whether the ScreenIndex class is Parcelable or Serializable and picks the matching put or
 * cast. When it is neither, it fails with UnsupportedOperationException.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

data class PaymentBlikStatusFragmentArgs(
  val index: ScreenIndex,
  val isPaid: Boolean,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the declared class, not on the instance, so every value takes the same
    // branch. Parcelable is tried first, so a class implementing both interfaces goes through
    // putParcelable. A Java enum lands in the Serializable branch because enums implement
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isPaid", this.isPaid)
    result.putString("lang", this.lang)
    return result
  }

  /**
   * This follows toBundle but writes through SavedStateHandle.set, using the same
   * Parcelable-then-Serializable order to decide how index is cast.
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
    result.set("isPaid", this.isPaid)
    result.set("lang", this.lang)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentBlikStatusFragmentArgs {
      // Using this class's own loader lets the Bundle unmarshal an app-defined Parcelable index
      // that the framework's default loader could not resolve.
      bundle.classLoader = PaymentBlikStatusFragmentArgs::class.java.classLoader
      val __index : ScreenIndex
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // A stored value of another type makes the cast throw ClassCastException rather than
          // IllegalArgumentException. An explicit null reaches the elvis and is rejected.
          __index = bundle.get("index") as ScreenIndex? ?:
              throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __isPaid : Boolean
      // containsKey is required because getBoolean returns false for a missing key, which could
      // not be told apart from an unpaid state.
      if (bundle.containsKey("isPaid")) {
        __isPaid = bundle.getBoolean("isPaid")
      } else {
        throw IllegalArgumentException("Required argument \"isPaid\" is missing and does not have an android:defaultValue")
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
      return PaymentBlikStatusFragmentArgs(__index, __isPaid, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentBlikStatusFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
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
      val __isPaid : Boolean?
      if (savedStateHandle.contains("isPaid")) {
        // This is read as a nullable Boolean because a SavedStateHandle holds boxed values. A key
        // explicitly set to null is refused here, while getBoolean in fromBundle can never yield
        // null.
        __isPaid = savedStateHandle["isPaid"]
        if (__isPaid == null) {
          throw IllegalArgumentException("Argument \"isPaid\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isPaid\" is missing and does not have an android:defaultValue")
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
      // Every local is non-null here because each missing or null path above has thrown, so smart
      // casts allow the constructor call.
      return PaymentBlikStatusFragmentArgs(__index, __isPaid, __lang)
    }
  }
}
