/*
 * Describes the navigation step from the ingredients-set screen to the recommendation screen and
 * packs its four arguments into a Bundle under fixed keys. The companion factory builds the data
 * class, and the navigation component reads the action's actionId and arguments when it follows
 * the action.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.model.RecommendationItems
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.MealSize
import java.io.Serializable

class IngredientsSetFragmentDirections private constructor() {
  data class ActionIngredientsSetFragmentToRecommendationFragment(
    public val index: ScreenIndex,
    public val mealsize: MealSize?,
    public val recommendationItems: RecommendationItems,
    public val lang: String
  ) : NavDirections {
    /**
     * This id must match an action declared in the navigation graph, or the navigation call fails.
     */
    public override val actionId: Int =
        R.id.action_ingredientsSetFragment_to_recommendationFragment

    /**
     * The getter builds a new Bundle on every read, so changes made to one returned Bundle are not
     * seen in later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime value, and Parcelable is
        // tried before Serializable. If the class implements neither, the exception is thrown when
        // arguments are read, not when the object is built.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(MealSize::class.java)) {
          // The cast to a nullable Parcelable lets a null mealsize be stored under its key.
          result.putParcelable("mealsize", this.mealsize as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MealSize::class.java)) {
          result.putSerializable("mealsize", this.mealsize as Serializable?)
        } else {
          throw UnsupportedOperationException(MealSize::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
          result.putParcelable("recommendationItems", this.recommendationItems as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecommendationItems::class.java)) {
          result.putSerializable("recommendationItems", this.recommendationItems as Serializable)
        } else {
          throw UnsupportedOperationException(RecommendationItems::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
      }
  }

  companion object {
    /**
     * The factory returns the NavDirections interface, so callers only need actionId and
     * arguments.
     */
    public fun actionIngredientsSetFragmentToRecommendationFragment(
      index: ScreenIndex,
      mealsize: MealSize?,
      recommendationItems: RecommendationItems,
      lang: String
    ): NavDirections = ActionIngredientsSetFragmentToRecommendationFragment(index, mealsize,
        recommendationItems, lang)
  }
}
