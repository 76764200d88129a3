/*
 * Builds the navigation action from the find-product screen to the navigation screen. The
 * companion factory returns an ActionFindProductFragmentToNavigationFragment holding five argument
 * values and the action id. Whenever arguments is read, they are packed into a new Bundle under
 * keys named after the parameters. index and navigation are stored as Parcelable or Serializable
 * depending on what their classes implement.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the way to obtain the action.
 */
class FindProductFragmentDirections private constructor() {
  data class ActionFindProductFragmentToNavigationFragment(
    public val index: ScreenIndex,
    public val isPaymentMenuMode: Boolean,
    public val navigation: ScreenOpenOn,
    public val lang: String,
    public val isBabyMode: Boolean = false
  ) : NavDirections {
    /**
     * This id selects the navigation action, and the destination reads the keys written by the
     * getter below.
     */
    public override val actionId: Int = R.id.action_findProductFragment_to_navigationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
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
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // ScreenOpenOn goes through the same Parcelable-then-Serializable check as index. If
        // neither applies, reading arguments throws UnsupportedOperationException.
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
     * isBabyMode may be omitted, and it is then written to the bundle as false.
     */
    public fun actionFindProductFragmentToNavigationFragment(
      index: ScreenIndex,
      isPaymentMenuMode: Boolean,
      navigation: ScreenOpenOn,
      lang: String,
      isBabyMode: Boolean = false,
    ): NavDirections = ActionFindProductFragmentToNavigationFragment(index, isPaymentMenuMode,
        navigation, lang, isBabyMode)
  }
}
