/*
 * Builds the navigation action that moves from the base order set screen to the option set screen,
 * carrying six arguments. Callers get a NavDirections from the companion factory and pass it to
 * navigation, which reads actionId to pick the destination and arguments to get a Bundle. The
 * Bundle is rebuilt on every read, keyed by argument name, so the receiving screen must read the
 * same keys back.
 */
package com.galmelor.emenu.fragments.baseFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.helpers.ItemWithSizeObject
import java.io.Serializable

class BaseOrderSetFragmentDirections private constructor() {
  /**
   * Private, so only the factory can create it; as a data class, two instances with equal
   * arguments compare equal.
   */
  private data class ActionBaseOrderSetFragmentToOptionSetFragment(
    public val index: ScreenIndex,
    public val partItem: Int,
    public val itemSetGroup: ItemSetGroup,
    public val details: ItemWithSizeObject,
    public val lang: String,
    public val cartItem: CartItem?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_baseOrderSetFragment_to_optionSetFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Each object argument is stored according to the interface its class implements, with
        // Parcelable checked before Serializable; a class implementing neither makes every read of
        // arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Ints and strings need no type check and use their typed put calls.
        result.putInt("partItem", this.partItem)
        if (Parcelable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
          result.putParcelable("itemSetGroup", this.itemSetGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
          result.putSerializable("itemSetGroup", this.itemSetGroup as Serializable)
        } else {
          throw UnsupportedOperationException(ItemSetGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
          result.putSerializable("details", this.details as Serializable)
        } else {
          throw UnsupportedOperationException(ItemWithSizeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
          // cartItem may be null, and the nullable cast lets null be stored under the key instead
          // of failing, so the receiver finds the key present but empty.
          result.putParcelable("cartItem", this.cartItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          result.putSerializable("cartItem", this.cartItem as Serializable?)
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Builds the action without validating anything, so an unsupported argument type shows up only
     * when arguments is read.
     */
    public fun actionBaseOrderSetFragmentToOptionSetFragment(
      index: ScreenIndex,
      partItem: Int,
      itemSetGroup: ItemSetGroup,
      details: ItemWithSizeObject,
      lang: String,
      cartItem: CartItem?
    ): NavDirections = ActionBaseOrderSetFragmentToOptionSetFragment(index, partItem, itemSetGroup,
        details, lang, cartItem)
  }
}
