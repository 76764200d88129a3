/*
 * Supplies the navigation action that leads from the recommendation screen to the pizza-part
 * screen, packing index, lang and split into the argument Bundle that the navigation library
 * reads.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

class RecommendationFragmentDirections private constructor() {
    /**
     * split defaults to 1 and is always written, so the target screen gets a value even when
     * callers leave it out.
     */
    private data class ActionRecommendationFragment2ToPizzaPartFragment(val index: ScreenIndex, val lang: String, val split: Int = 1) : NavDirections {
        override val actionId: Int = R.id.action_recommendationFragment2_to_pizzaPartFragment

        /**
         * Builds a new Bundle on each access, storing index as Parcelable if its class allows,
         * otherwise as Serializable, and throwing UnsupportedOperationException when neither
         * applies.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putParcelable("index", this.index as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
                    result.putSerializable("index", this.index as Serializable)
                } else {
                    throw UnsupportedOperationException(ScreenIndex::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("split", this.split)
                result.putString("lang", this.lang)
                return result
            }
    }

    companion object {
        /**
         * This is the public entry point; the action class is private, so callers see only the
         * NavDirections interface.
         */
        fun actionRecommendationFragment2ToPizzaPartFragment(index: ScreenIndex, lang: String, split: Int = 1): NavDirections = ActionRecommendationFragment2ToPizzaPartFragment(index, lang, split)
    }
}
