/*
 * Carries the four navigation arguments of the payment-completed screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same keys: "index", "paymentType", "lang" and
 * "number". index and paymentType are stored as Parcelable or Serializable, chosen at run time by
 * checking which interface their class implements. lang is stored as a string and number as an
 * int. Reading requires index, paymentType and lang to be present and non-null, and throws
 * IllegalArgumentException otherwise, while a missing number falls back to 0. The fragment's
 * navArgs delegate builds this object from its arguments Bundle.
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
 * number defaults to 0, which matches the fallback used by both readers when the key is absent.
 */
data class PaymentCompletedActionFragmentArgs(
  val index: ScreenIndex,
  val paymentType: PaymentType,
  val lang: String,
  val number: Int = 0
) : NavArgs {
  /**
   * The suppression silences the compiler's cast warnings. Each cast runs only in the branch whose
   * reflective check confirmed the interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable. A Kotlin enum implements Serializable and therefore takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // Reached only when the type implements neither interface. The index is then not written,
      // and the whole call fails.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The same Parcelable-then-Serializable choice as for index, applied to paymentType.
    if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.putParcelable("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.putSerializable("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // lang and number are written directly with their typed putters under their keys.
    result.putString("lang", this.lang)
    result.putInt("number", this.number)
    return result
  }

  /**
   * Writes the same keys and follows the same branch order as toBundle, but into a
   * SavedStateHandle, so fromSavedStateHandle can read the result back.
   */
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
    if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.set("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
      result.set("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    // Stored as a boxed Int, which fromSavedStateHandle reads back as Int?.
    result.set("number", this.number)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentCompletedActionFragmentArgs {
      // Lets the Bundle unmarshal Parcelable or Serializable values of this app's classes, which
      // the default class loader may not find.
      bundle.classLoader = PaymentCompletedActionFragmentArgs::class.java.classLoader
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // Read through the untyped get and cast to the nullable type, so a stored null reaches
          // the check below instead of failing in the cast.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a null value throw different IllegalArgumentException messages, which
        // makes it clear which case occurred.
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __paymentType : PaymentType?
      if (bundle.containsKey("paymentType")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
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
        // getString returns null both for an explicit null and for a value of another type. Either
        // case is rejected just below.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __number : Int
      // number is the only optional argument. When the key is absent it gets 0, the same value as
      // the constructor default.
      if (bundle.containsKey("number")) {
        // getInt cannot return null, so unlike the SavedStateHandle path this one has no null
        // check.
        __number = bundle.getInt("number")
      } else {
        __number = 0
      }
      return PaymentCompletedActionFragmentArgs(__index, __paymentType, __lang, __number)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentCompletedActionFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = savedStateHandle.get<ScreenIndex?>("index")
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This message has no trailing period, unlike the fromBundle version, so code matching
        // exception text must handle both forms.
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
        __lang = savedStateHandle.get<String?>("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __number : Int?
      if (savedStateHandle.contains("number")) {
        // Read as Int? because a SavedStateHandle can hold an explicit null under the key.
        __number = savedStateHandle.get<Int?>("number")
        // A present but null number throws, whereas an absent key falls back to 0 below.
        if (__number == null) {
          throw IllegalArgumentException("Argument \"number\" of type integer does not support null values")
        }
      } else {
        __number = 0
      }
      // All three required values have passed their null checks by this point, so they are passed
      // as non-null.
      return PaymentCompletedActionFragmentArgs(__index, __paymentType, __lang, __number)
    }
  }
}
