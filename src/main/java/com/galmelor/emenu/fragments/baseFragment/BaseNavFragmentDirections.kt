/*
 * Provides the single navigation action from the base navigation screen to the e-menu items
 * screen. The companion factory wraps index and lang in a private value class and returns it as
 * NavDirections. Its arguments getter packs both values into a new Bundle under the keys "index"
 * and "lang".
 */
package com.galmelor.emenu.fragments.baseFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

class BaseNavFragmentDirections private constructor() {
  private data class ActionBaseNavigationFragmentToEmenuItemsFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseNavigationFragment_to_emenuItemsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // ScreenIndex is stored as a parcelable if it implements Parcelable and is serialized
        // otherwise; if it implements neither, every read of arguments throws.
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

  companion object {
    fun actionBaseNavigationFragmentToEmenuItemsFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionBaseNavigationFragmentToEmenuItemsFragment(index, lang)
  }
}
