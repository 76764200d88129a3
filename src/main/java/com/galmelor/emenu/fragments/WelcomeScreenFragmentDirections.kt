/*
 * Builds the navigation action from the welcome screen to the navigation screen, together with its
 * five arguments. Callers go through the companion factory, which returns the private data class
 * typed as NavDirections. The navigation component then reads actionId to choose the route and
 * arguments to get the Bundle that is handed over.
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
 * The private constructor blocks instances, so only the companion factory is called.
 */
class WelcomeScreenFragmentDirections private constructor() {
  private data class ActionWelcomeScreenFragmentToNavigationFragment(
    val index: ScreenIndex,
    val isPaymentMenuMode: Boolean,
    val navigation: ScreenOpenOn,
    val lang: String,
    val isBabyMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_welcomeScreenFragment_to_navigationFragment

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

  companion object {
    /**
     * The false default here matches the data class default, so leaving out isBabyMode gives a
     * bundle with isBabyMode set to false.
     */
    fun actionWelcomeScreenFragmentToNavigationFragment(
      index: ScreenIndex,
      isPaymentMenuMode: Boolean,
      navigation: ScreenOpenOn,
      lang: String,
      isBabyMode: Boolean = false
    ): NavDirections =
        ActionWelcomeScreenFragmentToNavigationFragment(index, isPaymentMenuMode, navigation, lang,
        isBabyMode)
  }
}
