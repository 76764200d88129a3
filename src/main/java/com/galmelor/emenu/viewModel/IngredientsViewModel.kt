/*
 * Holds the state of one ingredient step: the ingredient-group map, a position among multiple
 * ingredients, and the meal size and cart item given at construction. Each value sits in a
 * MutableLiveData seeded at construction (empty map, position 0), so the getters' non-null
 * assertions hold from the start. initGroups loads groups for the stored meal size on the IO
 * dispatcher and posts them, and initPosition replaces the position.
 */
package com.galmelor.emenu.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.interfaces.AbstractGroupedIngredient
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IngredientsViewModel(mealSize: MealSize, cartItem: CartItem) : ViewModel() {

    private val ingredientGroupData
            : MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>> =
        MutableLiveData(HashMap())
    private val multipleIngredientsPositionData: MutableLiveData<Int> = MutableLiveData(0)
    private val mealSizeData: MutableLiveData<MealSize> = MutableLiveData(mealSize)
    private val cartItemData: MutableLiveData<CartItem> = MutableLiveData(cartItem)

    /* The screens read the ingredient step's state as properties. */
    val cartItem: CartItem
        /**
         * The JvmName gives each property getter a distinct JVM name, since getCartItem and the
         * other explicit getters already take the plain getter signatures.
         */
        @JvmName("cartItemValue") get() = getCartItem()
    val groups: HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>
        @JvmName("groupsValue") get() = getGroups()
    val ingredientGroupLiveData: MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>>
        @JvmName("ingredientGroupLiveDataValue") get() = getIngredientGroupLiveData()
    val mealSize: MealSize
        @JvmName("mealSizeValue") get() = getMealSize()
    val multipleIngredientsPosition: Int
        @JvmName("multipleIngredientsPositionValue") get() = getMultipleIngredientsPosition()

    // Loads the ingredient groups for the meal size on the IO dispatcher.
    suspend fun initIngredientGroupsItems(
        context: Context,
        mealSize: MealSize
    ): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> =
        withContext(Dispatchers.IO) {
            return@withContext PBLEmenuUtils.getAbstractIngredientsGroups(context, mealSize)
        }

    fun getCartItem(): CartItem {
        return cartItemData.value!!
    }

    fun getGroups(): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> {
        // Returns the empty seed map until a posted load has been applied.
        return ingredientGroupData.value!!
    }

    fun getIngredientGroupLiveData(): MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>> {
        return ingredientGroupData
    }

    fun getMealSize(): MealSize {
        return mealSizeData.value!!
    }

    fun getMultipleIngredientsPosition(): Int {
        return multipleIngredientsPositionData.value!!
    }

    fun initGroups(context: Context) {
        viewModelScope.launch {
            val data = initIngredientGroupsItems(context, getMealSize())
            // getGroups keeps returning the previous map until the main thread applies this post.
            ingredientGroupData.postValue(data)
        }
    }

    fun initPosition(multiplePosition: Int) {
        // Setting value directly requires the main thread; LiveData throws if this is called from
        // another thread.
        multipleIngredientsPositionData.value = multiplePosition
    }
}
