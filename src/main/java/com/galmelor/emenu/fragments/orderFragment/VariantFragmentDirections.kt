/*
 * Builds the two navigation actions that lead away from the variant screen: one to the ingredients
 * screen and one to the pizza part screen. Each companion factory method wraps its arguments in a
 * private data class that implements NavDirections. The navigation component then reads the action
 * id and the arguments Bundle from that object. Each arguments getter stores values under fixed
 * string keys, and the receiving screen must read them back under the same keys.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * The private constructor leaves the companion factory methods as the only way to obtain these
 * directions.
 */
class VariantFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal arguments compare equal.
   */
  private data class ActionVariantFragmentToIngredientsFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val mealSize: MealSize,
    public val cartItem: CartItem,
    public val isMember: Boolean,
    public val multiplePosition: Int = -1
  ) : NavDirections {
    override public val actionId: Int = R.id.action_variantFragment_to_ingredientsFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime object, so the same branch
        // is taken on every call. Parcelable wins if a type implements both interfaces. If a type
        // implements neither, reading arguments throws every time, not just once.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
          result.putParcelable("mealSize", this.mealSize as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
          result.putSerializable("mealSize", this.mealSize as Serializable)
        } else {
          throw UnsupportedOperationException(MealSize::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
          result.putParcelable("cartItem", this.cartItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          result.putSerializable("cartItem", this.cartItem as Serializable)
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isMember", this.isMember)
        // The key is always written, even when the default of -1 was kept, so the destination
        // never finds it missing.
        result.putInt("multiplePosition", this.multiplePosition)
        return result
      }
  }

  /**
   * Unlike the ingredients action, this one carries only the index, the language and a split
   * count.
   */
  private data class ActionVariantFragmentToPizzaPartFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val split: Int = 1
  ) : NavDirections {
    override public val actionId: Int = R.id.action_variantFragment_to_pizzaPartFragment

    override public val arguments: Bundle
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
        // The keys are all distinct, so the order of these puts has no effect on the resulting
        // Bundle.
        result.putInt("split", this.split)
        result.putString("lang", this.lang)
        return result
      }
  }

  public companion object {
    public fun actionVariantFragmentToIngredientsFragment(
      index: ScreenIndex,
      lang: String,
      mealSize: MealSize,
      cartItem: CartItem,
      isMember: Boolean,
      multiplePosition: Int = -1
    ): NavDirections = ActionVariantFragmentToIngredientsFragment(index, lang, mealSize, cartItem,
        isMember, multiplePosition)

    public fun actionVariantFragmentToPizzaPartFragment(
      index: ScreenIndex,
      lang: String,
      split: Int = 1
    ): NavDirections = ActionVariantFragmentToPizzaPartFragment(index, lang, split)
  }
}
