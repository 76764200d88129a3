/*
 * Describes the navigation step from the order screen to its confirmation screen as a
 * NavDirections value. It pairs a fixed action id with a Bundle that carries index and lang.
 * Callers use the companion factory, which returns the nested class typed only as NavDirections.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

class OrderMobileFragmentDirections {
  class ActionOrderMobileFragmentToOrderMobileConfirmFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderMobileFragment_to_orderMobileConfirmFragment

    /**
     * A new Bundle is built on every read. index is stored as Parcelable if its class allows it,
     * otherwise as Serializable; if it is neither, the getter throws.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

    /**
     * Equality compares only index and lang, because actionId is the same for every instance.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionOrderMobileFragmentToOrderMobileConfirmFragment) return false

      if (index != other.index) return false
      if (lang != other.lang) return false

      return true
    }

    /**
     * Combines the same two fields that equals compares, keeping hashCode consistent with
     * equality.
     */
    override fun hashCode(): Int {
      var result = index.hashCode()
      result = 31 * result + lang.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionOrderMobileFragmentToOrderMobileConfirmFragment(index=$index, lang=$lang)"
    }
  }

  companion object {
    fun actionOrderMobileFragmentToOrderMobileConfirmFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionOrderMobileFragmentToOrderMobileConfirmFragment(index, lang)
  }
}
