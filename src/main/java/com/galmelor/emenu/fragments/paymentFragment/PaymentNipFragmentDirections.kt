/*
 * Describes the one navigation action out of the NIP screen, which leads to the payment method
 * screen and carries the screen index and language. The companion factory builds the action, and
 * NavController.navigate reads actionId and arguments from it. The nip value is not passed on, and
 * the keys match those in PaymentNipFragmentArgs.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; callers use only the nested
 * action class and the companion factory.
 */
class PaymentNipFragmentDirections private constructor() {
  data class ActionPaymentNipFragmentToPaymentMethodFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentNipFragment_to_paymentMethodFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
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
    fun actionPaymentNipFragmentToPaymentMethodFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionPaymentNipFragmentToPaymentMethodFragment(index, lang)
  }
}
