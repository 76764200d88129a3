/*
 * Builds navigation requests that leave the payment-method screen for six destinations: BLIK,
 * loyalty card, loyalty-card question, NIP, success and terminal. Each nested data class pairs a
 * fixed action id with the values its destination needs. Its arguments getter packs those values
 * into a new Bundle under the keys "index", "lang" and, where present, "nip" or "paymentType". The
 * companion functions are the entry points, and they return the NavDirections type whose actionId
 * and arguments the Navigation library reads when navigating. No state is shared, and a new Bundle
 * is built each time arguments is read.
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
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * direction classes and the companion factories.
 */
class PaymentMethodFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal index and lang are equal and have equal hash codes.
   */
  data class ActionPaymentMethodFragmentToPaymentBlikFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    /**
     * The id names a navigation action, and the navigation graph decides which destination that
     * action opens.
     */
    public override val actionId: Int = R.id.action_paymentMethodFragment_to_paymentBlikFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle does not affect later
        // reads.
        val result = Bundle()
        // The branch depends on the declared class ScreenIndex, not on the runtime value, so every
        // call takes the same branch. An enum class passes the second check, because Java enums
        // implement Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // This is thrown when arguments is read, not when the direction is built, so
          // construction succeeds and the failure surfaces at navigation time.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The receiving screen must read its values under these same keys, "index" and "lang"; a
        // renamed key would leave its argument missing there.
        result.putString("lang", this.lang)
        return result
      }
  }

  data class ActionPaymentMethodFragmentToPaymentLoyaltyCardFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    /**
     * The id is used together with the index and lang values packed below, exactly as in the BLIK
     * direction.
     */
    public override val actionId: Int =
        R.id.action_paymentMethodFragment_to_paymentLoyaltyCardFragment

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
        return result
      }
  }

  data class ActionPaymentMethodFragmentToPaymentLoyaltyCardQuestionFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    /**
     * The arguments are the same two as the loyalty-card direction, and only the action id
     * differs.
     */
    public override val actionId: Int =
        R.id.action_paymentMethodFragment_to_paymentLoyaltyCardQuestionFragment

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
        return result
      }
  }

  data class ActionPaymentMethodFragmentToPaymentNipFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val nip: String?
  ) : NavDirections {
    /**
     * This is the only direction with a nullable argument, nip.
     */
    public override val actionId: Int = R.id.action_paymentMethodFragment_to_paymentNipFragment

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
        // Bundle.putString accepts null, so a null nip still stores the "nip" key, with a null
        // value.
        result.putString("nip", this.nip)
        return result
      }
  }

  data class ActionPaymentMethodFragmentToPaymentSuccessFragment(
    public val index: ScreenIndex,
    public val paymentType: PaymentType,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_paymentMethodFragment_to_paymentSuccessFragment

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
        // PaymentType is checked on its own, after ScreenIndex. If either check fails, the
        // exception ends the getter before "lang" is written, and the partly filled Bundle is
        // discarded.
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

  data class ActionPaymentMethodFragmentToTerminalFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    /**
     * The terminal direction carries the same index and lang pair as the BLIK and loyalty
     * directions.
     */
    public override val actionId: Int = R.id.action_paymentMethodFragment_to_terminalFragment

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
        return result
      }
  }

  /**
   * Each factory only forwards its parameters, in order, to the matching data class. The return
   * type is NavDirections, so a caller must cast the result to read fields such as nip.
   */
  public companion object {
    public fun actionPaymentMethodFragmentToPaymentBlikFragment(
      index: ScreenIndex,
      lang: String
    ): NavDirections = ActionPaymentMethodFragmentToPaymentBlikFragment(index, lang)

    public fun actionPaymentMethodFragmentToPaymentLoyaltyCardFragment(
      index: ScreenIndex,
      lang: String
    ): NavDirections = ActionPaymentMethodFragmentToPaymentLoyaltyCardFragment(index, lang)

    public fun actionPaymentMethodFragmentToPaymentLoyaltyCardQuestionFragment(
      index: ScreenIndex,
      lang: String
    ): NavDirections = ActionPaymentMethodFragmentToPaymentLoyaltyCardQuestionFragment(index, lang)

    /**
     * Passing null for nip is allowed here and reaches the Bundle as a null value.
     */
    public fun actionPaymentMethodFragmentToPaymentNipFragment(
      index: ScreenIndex,
      lang: String,
      nip: String?
    ): NavDirections = ActionPaymentMethodFragmentToPaymentNipFragment(index, lang, nip)

    /**
     * The parameter order here is index, then paymentType, then lang, which matches the
     * constructor; the other factories take index first and lang last.
     */
    public fun actionPaymentMethodFragmentToPaymentSuccessFragment(
      index: ScreenIndex,
      paymentType: PaymentType,
      lang: String
    ): NavDirections = ActionPaymentMethodFragmentToPaymentSuccessFragment(index, paymentType, lang)

    /**
     * This factory is the same as the others apart from its action, which leads to the terminal
     * destination.
     */
    public fun actionPaymentMethodFragmentToTerminalFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionPaymentMethodFragmentToTerminalFragment(index, lang)
  }
}
