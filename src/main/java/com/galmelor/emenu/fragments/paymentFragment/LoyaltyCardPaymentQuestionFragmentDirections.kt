/*
 * Builds the navigation requests that leave the loyalty card payment question screen for three
 * destinations: the payment method, payment success and loyalty card error screens. Each nested
 * data class pairs a fixed action id with a Bundle that is rebuilt from its constructor values
 * every time `arguments` is read. The companion functions construct these classes and return them
 * as plain NavDirections for a NavController to follow. A destination finds each value under the
 * exact keys used here: "index", "lang", "paymentType" and "message".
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
 * The private constructor means this class is never instantiated; only its nested classes and
 * companion functions are used.
 */
class LoyaltyCardPaymentQuestionFragmentDirections private constructor() {
  /**
   * Carries only the screen index and language. Being a data class, two instances with equal
   * values compare equal.
   */
  data class ActionPaymentLoyaltyCardQuestionFragmentToPaymentMethodFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_paymentLoyaltyCardQuestionFragment_to_paymentMethodFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the declared class, not the runtime value, so the same branch runs on
        // every call. Parcelable is tried first, so a type implementing both interfaces is stored
        // as Parcelable. A Kotlin enum lands in the Serializable branch because every Java enum
        // implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // If neither branch applies, every read of `arguments` throws, not just the first.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // `lang` is non-null here, so the string is always stored as given.
        result.putString("lang", this.lang)
        return result
      }
  }

  /**
   * The only direction that also passes a payment type.
   */
  data class ActionPaymentLoyaltyCardQuestionFragmentToPaymentSuccessFragment(
    public val index: ScreenIndex,
    public val paymentType: PaymentType,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_paymentLoyaltyCardQuestionFragment_to_paymentSuccessFragment

    public override val arguments: Bundle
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
        // PaymentType is checked on its own, so it can take a different branch from ScreenIndex in
        // the same Bundle.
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

  /**
   * Passes the message text under "message" alongside the index and language.
   */
  data class ActionPaymentLoyaltyCardQuestionFragmentToPaymentLoyaltyCardErrorFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val message: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_paymentLoyaltyCardQuestionFragment_to_paymentLoyaltyCardErrorFragment

    public override val arguments: Bundle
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
        result.putString("message", this.message)
        return result
      }
  }

  /**
   * Each factory hides its concrete class behind the NavDirections return type, so callers depend
   * only on `actionId` and `arguments`.
   */
  companion object {
    public fun actionPaymentLoyaltyCardQuestionFragmentToPaymentMethodFragment(index: ScreenIndex,
        lang: String): NavDirections =
        ActionPaymentLoyaltyCardQuestionFragmentToPaymentMethodFragment(index, lang)

    public fun actionPaymentLoyaltyCardQuestionFragmentToPaymentSuccessFragment(index: ScreenIndex,
        paymentType: PaymentType, lang: String): NavDirections =
        ActionPaymentLoyaltyCardQuestionFragmentToPaymentSuccessFragment(index, paymentType, lang)

    public fun actionPaymentLoyaltyCardQuestionFragmentToPaymentLoyaltyCardErrorFragment(index:
        ScreenIndex, lang: String, message: String): NavDirections =
        ActionPaymentLoyaltyCardQuestionFragmentToPaymentLoyaltyCardErrorFragment(index, lang,
        message)
  }
}
