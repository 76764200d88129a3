/*
 * Builds the navigation action from the BLIK payment screen to the BLIK status screen. It packs
 * index, isPaid and lang into a Bundle whose keys the status screen's navArgs reads back. The
 * private constructor and private action class leave the companion factory as the only way to get
 * one.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

class PaymentBlikFragmentDirections private constructor() {
  private data class ActionPaymentBlikFragmentToPaymentBlikStatusFragment(
    val index: ScreenIndex,
    val isPaid: Boolean,
    val lang: String
  ) : NavDirections {
    /**
     * Destination action id looked up in the navigation graph when this object is passed to
     * navigate.
     */
    override val actionId: Int = R.id.action_paymentBlikFragment_to_paymentBlikStatusFragment

    /**
     * A new Bundle is built on every read, using the same Parcelable-then-Serializable rule as
     * PaymentBlikFragmentArgs.
     */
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
        // Read by PaymentBlikStatusFragment to choose between the success and declined flows.
        result.putBoolean("isPaid", this.isPaid)
        result.putString("lang", this.lang)
        return result
      }
  }

  companion object {
    fun actionPaymentBlikFragmentToPaymentBlikStatusFragment(
      index: ScreenIndex,
      isPaid: Boolean,
      lang: String
    ): NavDirections =
        ActionPaymentBlikFragmentToPaymentBlikStatusFragment(index, isPaid, lang)
  }
}
