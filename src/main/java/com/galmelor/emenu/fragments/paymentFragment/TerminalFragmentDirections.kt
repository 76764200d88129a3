/*
 * Builds the navigation action from the terminal screen to the payment-success screen. The
 * companion factory wraps a screen index, a payment type and a language string in a private
 * NavDirections object. Reading that object's arguments packs the three values into a new Bundle
 * under the keys index, paymentType and lang.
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
 * The private constructor prevents instances, so the action is reached only through the companion
 * factory.
 */
class TerminalFragmentDirections private constructor() {
  private data class ActionTerminalFragmentToPaymentSuccessFragment(
    val index: ScreenIndex,
    val paymentType: PaymentType,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_terminalFragment_to_paymentSuccessFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // ScreenIndex is tested for Parcelable first and Serializable second, so Parcelable wins
        // if it implements both. A type that is neither throws when arguments is read, not when
        // the action is built.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // PaymentType follows the same Parcelable-then-Serializable order under the paymentType
        // key.
        if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
          result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
          result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The receiving screen must read the same key strings.
        result.putString("lang", this.lang)
        return result
      }
  }

  public companion object {
    public fun actionTerminalFragmentToPaymentSuccessFragment(
      index: ScreenIndex,
      paymentType: PaymentType,
      lang: String
    ): NavDirections = ActionTerminalFragmentToPaymentSuccessFragment(index, paymentType, lang)
  }
}
