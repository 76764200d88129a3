/*
 * Carries three required navigation arguments (a ScreenIndex, a PaymentType and a language string)
 * to a payment success screen. It converts them to and from a Bundle or a SavedStateHandle under
 * the keys "index", "paymentType" and "lang". The writers choose Parcelable or Serializable
 * storage by checking the declared classes at run time, and throw UnsupportedOperationException if
 * neither applies. The readers require each key to be present and non-null, and throw
 * IllegalArgumentException otherwise. A Bundle built by toBundle is meant to be read by
 * fromBundle, and a handle built by toSavedStateHandle by fromSavedStateHandle.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.enums.PaymentType
import java.io.Serializable

/**
 * All three properties are non-null and have no defaults, so the readers treat a missing key and a
 * null value under a key alike as errors.
 */
public data class PaymentSuccessFragmentArgs(
  public val index: ScreenIndex,
  public val paymentType: PaymentType,
  public val lang: String,
) : NavArgs {
  /**
   * The suppression covers the casts to Parcelable or Serializable, which the compiler cannot
   * prove. Each cast runs only inside the branch whose isAssignableFrom check passed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check tests the declared class ScreenIndex, not the runtime instance, and Parcelable is
    // tried first when a type implements both. An enum implements Serializable through
    // java.lang.Enum, so it takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // PaymentType goes through the same Parcelable-then-Serializable choice as index, stored under
    // "paymentType".
    if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.putParcelable("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.putSerializable("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The language needs no type check because Bundle stores strings directly.
    result.putString("lang", this.lang)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    // Mirrors toBundle with the same keys and the same branch order, so the two forms hold the
    // same three entries.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.set("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.set("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentSuccessFragmentArgs {
      // Setting the loader before any read lets the Bundle rebuild this app's Parcelable or
      // Serializable classes when it unparcels, which the default loader may fail to do.
      bundle.setClassLoader(PaymentSuccessFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // Bundle.get returns the stored value untyped, and the nullable cast narrows it. A value
          // of some other type under "index" makes this cast throw ClassCastException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key stored with a null value still passes containsKey, so null is rejected here
        // separately from the missing-key case below.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __paymentType : PaymentType?
      if (bundle.containsKey("paymentType")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
          // PaymentType is read and null-checked the same way as index.
          __paymentType = bundle.get("paymentType") as PaymentType?
        } else {
          throw UnsupportedOperationException(PaymentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__paymentType == null) {
          throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // Bundle.getString returns null for a value that is not a String, so such a value is
        // reported by the null check below.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return PaymentSuccessFragmentArgs(__index, __paymentType, __lang)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PaymentSuccessFragmentArgs {
      // Applies the same presence and non-null rules as fromBundle. No class loader step is made
      // here because the value is read directly from the handle.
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
      val __paymentType : PaymentType?
      if (savedStateHandle.contains("paymentType")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
          __paymentType = savedStateHandle.get<PaymentType?>("paymentType")
        } else {
          throw UnsupportedOperationException(PaymentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__paymentType == null) {
          throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        // A null string under "lang" is rejected just as in fromBundle.
        __lang = savedStateHandle.get<String?>("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      // This line is reached only after all three values have passed both the presence check and
      // the null check.
      return PaymentSuccessFragmentArgs(__index, __paymentType, __lang)
    }
  }
}
