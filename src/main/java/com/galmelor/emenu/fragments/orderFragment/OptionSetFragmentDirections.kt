/*
 * Builds the navigation requests that leave the option-set screen, going either to the ingredients
 * screen or to the recommendation screen. Callers use the companion factories, which return a
 * private data class implementing NavDirections. Navigation then reads actionId to pick the route
 * and arguments to get a Bundle. Each argument's declared type is checked at runtime to choose
 * putParcelable or putSerializable under a fixed key, and the receiving screen must read those
 * same keys.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.model.RecommendationItems
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

/**
 * The constructor is private, so the class is never instantiated and serves only as a holder for
 * its companion factories.
 */
class OptionSetFragmentDirections private constructor() {
  /**
   * Being a data class, two instances built with equal values compare equal.
   */
  private data class ActionOptionSetFragmentToIngredientsSetFragment(
    val index: ScreenIndex,
    val cartItem: CartItem,
    val lang: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_optionSetFragment_to_ingredientsSetFragment

    /**
     * A new Bundle is built on every read. The keys "index", "cartItem" and "lang" must match the
     * names the destination reads its arguments under.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check uses the declared class, not the instance, so every call takes the same branch.
      // Parcelable is tried first, so a type implementing both interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putParcelable("index", this.index as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putSerializable("index", this.index as Serializable)
      } else {
        // This is reached only when the type implements neither interface, and it makes navigation
        // fail instead of dropping the argument.
        throw UnsupportedOperationException("${ScreenIndex::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
        result.putParcelable("cartItem", this.cartItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
        result.putSerializable("cartItem", this.cartItem as Serializable)
      } else {
        throw UnsupportedOperationException("${CartItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // The language string is stored as given, with no check for emptiness.
      result.putString("lang", this.lang)
      return result
    }
  }

  private data class ActionOptionSetFragmentToRecommendationFragment(
    val index: ScreenIndex,
    val mealsize: MealSize?,
    val recommendationItems: RecommendationItems,
    val lang: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_optionSetFragment_to_recommendationFragment

    /**
     * This follows the same type-check order as the ingredients route, but carries four arguments,
     * one of them nullable.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putParcelable("index", this.index as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
        result.putSerializable("index", this.index as Serializable)
      } else {
        throw UnsupportedOperationException("${ScreenIndex::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
        // The cast is to a nullable type, so a null mealsize passes the cast and is stored as a
        // null value under its key.
        result.putParcelable("mealsize", this.mealsize as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
        result.putSerializable("mealsize", this.mealsize as Serializable?)
      } else {
        throw UnsupportedOperationException("${MealSize::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
        result.putParcelable("recommendationItems", this.recommendationItems as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
        result.putSerializable("recommendationItems", this.recommendationItems as Serializable)
      } else {
        throw UnsupportedOperationException("${RecommendationItems::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("lang", this.lang)
      return result
    }
  }

  companion object {
    /**
     * Hides the concrete direction class and exposes only the NavDirections interface.
     */
    public fun actionOptionSetFragmentToIngredientsSetFragment(
      index: ScreenIndex,
      cartItem: CartItem,
      lang: String
    ): NavDirections = ActionOptionSetFragmentToIngredientsSetFragment(index, cartItem, lang)

    /**
     * mealsize may be null, and the arguments Bundle keeps that null.
     */
    public fun actionOptionSetFragmentToRecommendationFragment(
      index: ScreenIndex,
      mealsize: MealSize?,
      recommendationItems: RecommendationItems,
      lang: String
    ): NavDirections = ActionOptionSetFragmentToRecommendationFragment(index, mealsize,
        recommendationItems, lang)
  }
}
