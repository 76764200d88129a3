/*
 * Describes the single navigation step from the ingredients screen to the option screen: an action
 * id plus a Bundle of five arguments, packed as a NavDirections that NavController.navigate
 * accepts. The outer class has only a private constructor and cannot be instantiated, so callers
 * get the action through the companion factory.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.MealSizeType
import java.io.Serializable

class IngredientsFragmentDirections private constructor() {
    /**
     * Pairs the action id with the argument values. The keys written in arguments must match the
     * keys the option screen reads, and the CartItem is stored under the key "member".
     */
    data class ActionIngredientsFragmentToOptionFragment(
        val index: ScreenIndex,
        val member: CartItem?,
        val mealSizeType: MealSizeType,
        val lang: String,
        val partOfPizza: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_ingredientsFragment_to_optionFragment

        /**
         * Builds a new Bundle on each access. member is nullable, and a null member is stored as a
         * null entry, so the "member" key is present even then. The Parcelable-then-Serializable
         * test follows the same rule as in IngredientsFragmentArgs, and it throws for a type that
         * implements neither interface.
         */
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
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
                    result.putParcelable("member", this.member as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    result.putSerializable("member", this.member as Serializable?)
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("partOfPizza", this.partOfPizza)
                if (Parcelable::class.java.isAssignableFrom(MealSizeType::class.java)) {
                    result.putParcelable("mealSizeType", this.mealSizeType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MealSizeType::class.java)) {
                    result.putSerializable("mealSizeType", this.mealSizeType as Serializable)
                } else {
                    throw UnsupportedOperationException(MealSizeType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("lang", this.lang)
                return result
            }
    }

    companion object {
        /**
         * Returns the action typed as NavDirections. partOfPizza defaults to 1 only here, because
         * the data class itself has no default for it.
         */
        fun actionIngredientsFragmentToOptionFragment(
            index: ScreenIndex,
            member: CartItem?,
            mealSizeType: MealSizeType,
            lang: String,
            partOfPizza: Int = 1
        ): NavDirections = ActionIngredientsFragmentToOptionFragment(index, member, mealSizeType,
                lang, partOfPizza)
    }
}
