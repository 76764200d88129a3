/*
 * Defines the three exits from the loyalty card payment screen: to its error screen, to the
 * success screen and back to the payment method screen. Each exit is a data class that pairs a
 * fixed action id with a Bundle, which its arguments getter builds on each access. The companion
 * factories create these classes and return them typed only as NavDirections. Every exit carries
 * "index" and "lang". The error exit adds a "message" string, and the success exit adds a
 * "paymentType".
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.enums.PaymentType
import java.io.Serializable

/**
 * The private constructor leaves the companion factories and the nested classes as the only way to
 * use this type.
 */
class LoyaltyCardPaymentFragmentDirections private constructor() {
  data class ActionPaymentLoyaltyCardFragmentToPaymentLoyaltyCardErrorFragment(
    val index: ScreenIndex,
    val lang: String,
    val message: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentLoyaltyCardFragment_to_paymentLoyaltyCardErrorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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
      // The error text travels as a plain string under "message", and the receiving screen must
      // read that same key.
      result.putString("message", this.message)
      return result
    }
  }

  data class ActionPaymentLoyaltyCardFragmentToPaymentSuccessFragment(
    val index: ScreenIndex,
    val paymentType: PaymentType,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentLoyaltyCardFragment_to_paymentSuccessFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putParcelable("index", this.index as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putSerializable("index", this.index as Serializable)
      } else {
        throw UnsupportedOperationException(ScreenIndex::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // PaymentType is checked on its own, separately from ScreenIndex. Either type can raise
      // UnsupportedOperationException, and the ScreenIndex check runs first.
      if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
        result.putParcelable("paymentType", this.paymentType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
        result.putSerializable("paymentType", this.paymentType as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("lang", this.lang)
      return result
    }
  }

  data class ActionPaymentLoyaltyCardFragmentToPaymentMethodFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentLoyaltyCardFragment_to_paymentMethodFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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
  }

  companion object {
    /**
     * Each factory returns NavDirections rather than the concrete class, so callers see only
     * actionId and arguments, not the data class fields.
     */
    fun actionPaymentLoyaltyCardFragmentToPaymentLoyaltyCardErrorFragment(
      index: ScreenIndex,
      lang: String,
      message: String
    ): NavDirections =
        ActionPaymentLoyaltyCardFragmentToPaymentLoyaltyCardErrorFragment(index, lang, message)

    fun actionPaymentLoyaltyCardFragmentToPaymentSuccessFragment(
      index: ScreenIndex,
      paymentType: PaymentType,
      lang: String
    ): NavDirections = ActionPaymentLoyaltyCardFragmentToPaymentSuccessFragment(index, paymentType,
        lang)

    /**
     * This is the only exit without an extra argument. It passes on just the screen index and
     * language it was given.
     */
    fun actionPaymentLoyaltyCardFragmentToPaymentMethodFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionPaymentLoyaltyCardFragmentToPaymentMethodFragment(index, lang)
  }
}
