/*
 * Provides the navigation action from the base order screen to the variant screen. The companion
 * factory takes index, lang and a VariantContainer and returns them as NavDirections. Each read of
 * arguments builds a new Bundle holding all three values under the keys "index", "lang" and
 * "variant".
 */
package com.galmelor.emenu.fragments.baseFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.VariantContainer
import java.io.Serializable

class BaseOrderFragmentDirections private constructor() {
  private data class ActionBaseOrderFragmentToVariantFragment(
    val index: ScreenIndex,
    val lang: String,
    val variant: VariantContainer
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseOrderFragment_to_variantFragment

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
        // VariantContainer goes through the same run-time test as ScreenIndex. If the test fails,
        // the exception is thrown after index and lang have already been put, so no partly filled
        // Bundle is ever returned.
        if (Parcelable::class.java.isAssignableFrom(VariantContainer::class.java)) {
          result.putParcelable("variant", this.variant as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VariantContainer::class.java)) {
          result.putSerializable("variant", this.variant as Serializable)
        } else {
          throw UnsupportedOperationException(VariantContainer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * variant is non-null here, so the "variant" key always holds a value, unlike the nullable
     * category in the base screen's actions.
     */
    fun actionBaseOrderFragmentToVariantFragment(
      index: ScreenIndex,
      lang: String,
      variant: VariantContainer
    ): NavDirections = ActionBaseOrderFragmentToVariantFragment(index, lang, variant)
  }
}
