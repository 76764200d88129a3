/*
 * Carries the payment screen's three required arguments, index, order and lang, to and from a
 * Bundle or a SavedStateHandle under those keys. The write methods store index and order as
 * Parcelable or Serializable, whichever their class implements, checked by reflection at run time,
 * and throw if neither applies. The read methods check each key in turn and throw
 * IllegalArgumentException at the first one that is missing or null, so a built object never holds
 * a null.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Order
import java.io.Serializable

/**
 * Navigation arguments of the payment screen (destination paymentScreenFragment of the main graph),
 * the same keys CartScreenFragmentDirections.ActionCartScreenFragmentToPaymentScreenFragment puts:
 * "index", "order" and "lang", all required and non-null.
 */
public data class PaymentScreenFragmentArgs(
  public val index: ScreenIndex,
  public val order: Order,
  public val lang: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class that implements both is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // Thrown only when ScreenIndex implements neither interface, since a bundle could not carry
      // it.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.putParcelable("order", this.order as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.putSerializable("order", this.order as Serializable)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Strings need no type check, and lang cannot be null here because the property is non-null.
    result.putString("lang", this.lang)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same checks and keys as toBundle, so fromSavedStateHandle can read the result back.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.set("order", this.order as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.set("order", this.order as Serializable)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentScreenFragmentArgs {
      // Without the class's own loader, the bundle could not rebuild app classes such as Order
      // when unparcelling.
      bundle.setClassLoader(PaymentScreenFragmentArgs::class.java.classLoader)
      val __index: ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // get returns the stored value in whatever form it was put; the cast still lets null
          // through, and the next check rejects it.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a null value give different messages, so the log shows which case it
        // was.
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __order: Order?
      if (bundle.containsKey("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          __order = bundle.get("order") as Order?
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__order == null) {
          throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      val __lang: String?
      if (bundle.containsKey("lang")) {
        // getString also returns null when the key holds a value that is not a string.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return PaymentScreenFragmentArgs(__index, __order, __lang)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentScreenFragmentArgs {
      // Here a missing key reads as null, so missing and null fail with the same message, unlike
      // in fromBundle.
      val __index: ScreenIndex? = savedStateHandle["index"]
      if (__index == null) {
        throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
      }
      val __order: Order? = savedStateHandle["order"]
      if (__order == null) {
        throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value")
      }
      val __lang: String? = savedStateHandle["lang"]
      if (__lang == null) {
        throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
      }
      return PaymentScreenFragmentArgs(__index, __order, __lang)
    }
  }
}
