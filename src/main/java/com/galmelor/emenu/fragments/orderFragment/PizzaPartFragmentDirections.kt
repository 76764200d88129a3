/*
 * Describes the navigation step from the pizza-part screen to the ingredients screen as a
 * `NavDirections` object. The data class holds the destination arguments. Its `arguments` getter
 * packs them into a `Bundle` under keys that match the property names, and `actionId` names the
 * graph action to follow. The companion factory is the entry point callers use. Argument packing
 * happens only when `arguments` is read, not when the object is built.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

public class PizzaPartFragmentDirections private constructor() {
  public data class ActionPizzaPartFragmentToIngredientsFragment(
    public val index: ScreenIndex,
    public val lang: String,
    public val mealSize: MealSize,
    public val cartItem: CartItem,
    public val isMember: Boolean,
    public val multiplePosition: Int = -1
  ) : NavDirections {
    /**
     * Resource id of the navigation graph action that the controller looks up when these
     * directions are navigated.
     */
    public override val actionId: Int = R.id.action_pizzaPartFragment_to_ingredientsFragment

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Each custom type is checked at runtime: `Parcelable` first, then `Serializable`. A type
        // implementing neither throws `UnsupportedOperationException` when the bundle is built,
        // not when the directions object is constructed.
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
        // Written even when the caller omitted it, so the receiver sees the default -1 rather than
        // a missing key.
        result.putInt("multiplePosition", this.multiplePosition)
        return result
      }
  }

  public companion object {
    /**
     * Returns the concrete data class typed as `NavDirections`, with `multiplePosition` defaulting
     * to -1 as in the constructor.
     */
    @CheckResult
    public fun actionPizzaPartFragmentToIngredientsFragment(
      index: ScreenIndex,
      lang: String,
      mealSize: MealSize,
      cartItem: CartItem,
      isMember: Boolean,
      multiplePosition: Int = -1
    ): NavDirections = ActionPizzaPartFragmentToIngredientsFragment(index, lang, mealSize, cartItem,
        isMember, multiplePosition)
  }
}
