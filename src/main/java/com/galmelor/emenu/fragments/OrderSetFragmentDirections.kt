/*
 * Builds the navigation action from the order-set screen to the navigation screen. It carries the
 * same five arguments and keys as the order screen's action but uses a different actionId. The
 * outer class cannot be constructed and the action class is private, so the companion factory is
 * the only way to get one. Because the action is a data class, two actions with equal values
 * compare equal.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

public class OrderSetFragmentDirections private constructor() {
  private data class ActionOrderSetFragmentToNavigationFragment(
    public val index: ScreenIndex,
    public val isPaymentMenuMode: Boolean,
    public val navigation: ScreenOpenOn,
    public val lang: String,
    public val isBabyMode: Boolean = false
  ) : NavDirections {
    /**
     * The NavController looks this id up in the navigation graph to find the target destination.
     */
    public override val actionId: Int = R.id.action_orderSetFragment_to_navigationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The declared type decides once whether putParcelable or putSerializable is used; the
        // cast cannot fail inside the branch that was chosen.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // Same check as for index; if ScreenOpenOn is neither Parcelable nor Serializable, every
        // read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenOpenOn::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenOpenOn::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        result.putBoolean("isBabyMode", this.isBabyMode)
        return result
      }
  }

  public companion object {
    /**
     * isBabyMode defaults to false, so a call that omits it still writes false under the
     * isBabyMode key.
     */
    public fun actionOrderSetFragmentToNavigationFragment(
      index: ScreenIndex,
      isPaymentMenuMode: Boolean,
      navigation: ScreenOpenOn,
      lang: String,
      isBabyMode: Boolean = false
    ): NavDirections = ActionOrderSetFragmentToNavigationFragment(index, isPaymentMenuMode,
        navigation, lang, isBabyMode)
  }
}
