/*
 * Builds the navigation action from the order screen to the navigation screen. The companion
 * factory wraps five values in a private NavDirections. That action's actionId picks the graph
 * action, and its arguments getter packs the values into a new Bundle under fixed keys on every
 * read. The receiving screen must read the same keys: index, isPaymentMenuMode, navigation, lang
 * and isBabyMode.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.ScreenOpenOn
import java.io.Serializable

public class OrderFragmentDirections private constructor() {
  private data class ActionOrderFragmentToNavigationFragment(
    public val index: ScreenIndex,
    public val isPaymentMenuMode: Boolean,
    public val navigation: ScreenOpenOn,
    public val lang: String,
    public val isBabyMode: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_orderFragment_to_navigationFragment

    /**
     * Each cast runs only in the branch whose isAssignableFrom check passed for the declared type,
     * so the type alone picks the Bundle method; enums take the Serializable branch because every
     * Java enum is Serializable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // Reached only when ScreenIndex is neither Parcelable nor Serializable, so every read of
          // arguments throws before anything is stored.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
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
     * The return type is NavDirections, so callers see only actionId and arguments; isBabyMode
     * defaults to false when omitted.
     */
    public fun actionOrderFragmentToNavigationFragment(
      index: ScreenIndex,
      isPaymentMenuMode: Boolean,
      navigation: ScreenOpenOn,
      lang: String,
      isBabyMode: Boolean = false
    ): NavDirections = ActionOrderFragmentToNavigationFragment(index, isPaymentMenuMode, navigation,
        lang, isBabyMode)
  }
}
