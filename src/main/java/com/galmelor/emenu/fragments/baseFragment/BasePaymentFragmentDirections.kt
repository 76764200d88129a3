/*
 * Builds the navigation action from the base payment screen to the payment method screen, carrying
 * a screen index and a lang string. The companion factory returns it as NavDirections, and
 * navigation reads actionId for the destination and arguments for a freshly built Bundle under the
 * keys index and lang.
 */
package com.galmelor.emenu.fragments.baseFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

class BasePaymentFragmentDirections private constructor() {
  private data class ActionBasePaymentFragmentToPaymentMethodFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_basePaymentFragment_to_paymentMethodFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // index is written as Parcelable if ScreenIndex implements it, else as Serializable; if it
        // implements neither, every read of arguments throws.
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

  public companion object {
    public fun actionBasePaymentFragmentToPaymentMethodFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionBasePaymentFragmentToPaymentMethodFragment(index, lang)
  }
}
