/*
 * Describes the three moves out of the loyalty-card question screen: to the navigation screen, the
 * loyalty-card scan screen and the welcome screen. Each data class pairs a fixed action id with an
 * arguments Bundle that is built afresh on every read of arguments. The companion factories return
 * these objects as NavDirections, ready to hand to a NavController.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

class LoyaltyCardQuestionFragmentDirections {
  /**
   * Carries five values, and isBabyMode defaults to false so callers may leave it out. Being a
   * data class, two instances are equal only when all five fields match.
   */
  data class ActionLoyaltyCardQuestionFragmentToNavigationFragment(
    public val index: ScreenIndex,
    public val isPaymentMenuMode: Boolean,
    public val navigation: ScreenOpenOn,
    public val lang: String,
    public val isBabyMode: Boolean = false
  ) : NavDirections {
    /**
     * The navigation graph action behind this id decides the destination; this class only names
     * it.
     */
    public override val actionId: Int =
        R.id.action_loyaltyCardQuestionFragment_to_navigationFragment

    /**
     * Keys written here must match the argument names the destination reads back, or those reads
     * will not find them.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test runs on the declared class, not on the instance. Parcelable is tried first,
        // then Serializable. Because every Java enum implements Serializable, an enum ScreenIndex
        // that is not Parcelable is stored through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // This is thrown when arguments is read, not when the object is built, so a bad type
          // only shows up at navigation time.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // The same Parcelable-then-Serializable choice is made for ScreenOpenOn.
        if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        // Written even when left at its default, so the destination always finds the key.
        result.putBoolean("isBabyMode", this.isBabyMode)
        return result
      }
  }

  /**
   * Unlike the navigation action, isFromQuestion has no default and must be passed.
   */
  data class ActionLoyaltyCardQuestionFragmentToLoyaltyCardScanFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val isFromQuestion: Boolean
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_loyaltyCardQuestionFragment_to_loyaltyCardScanFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The index is stored by the same rule as above, so both actions fail the same way on an
        // unsupported type.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        result.putBoolean("isFromQuestion", this.isFromQuestion)
        return result
      }
  }

  /**
   * The welcome screen receives only the index and the language.
   */
  data class ActionLoyaltyCardQuestionFragmentToWelcomeScreenFragment(
    public val index: ScreenIndex,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_loyaltyCardQuestionFragment_to_welcomeScreenFragment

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
   * The factories hide the concrete classes behind NavDirections, so callers cannot read the
   * fields back without a cast.
   */
  public companion object {
    /**
     * The default of false here matches the data class default.
     */
    public fun actionLoyaltyCardQuestionFragmentToNavigationFragment(
      index: ScreenIndex,
      isPaymentMenuMode: Boolean,
      navigation: ScreenOpenOn,
      lang: String,
      isBabyMode: Boolean = false
    ): NavDirections =
        ActionLoyaltyCardQuestionFragmentToNavigationFragment(index, isPaymentMenuMode, navigation,
        lang, isBabyMode)

    public fun actionLoyaltyCardQuestionFragmentToLoyaltyCardScanFragment(
      index: ScreenIndex,
      lang: String,
      isFromQuestion: Boolean
    ): NavDirections =
        ActionLoyaltyCardQuestionFragmentToLoyaltyCardScanFragment(index, lang, isFromQuestion)

    public fun actionLoyaltyCardQuestionFragmentToWelcomeScreenFragment(
      index: ScreenIndex,
      lang: String
    ): NavDirections = ActionLoyaltyCardQuestionFragmentToWelcomeScreenFragment(index, lang)
  }
}
