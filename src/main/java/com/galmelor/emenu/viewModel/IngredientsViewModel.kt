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

    /**
     * Starts as an empty map, not null, so getGroups succeeds before initGroups has loaded
     * anything.
     */
    private val ingredientGroupLiveData
            : MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>> =
        MutableLiveData(HashMap())
    private val multipleIngredientsPosition: MutableLiveData<Int> = MutableLiveData(0)
    private val mealSize: MutableLiveData<MealSize> = MutableLiveData(mealSize)
    private val cartItem: MutableLiveData<CartItem> = MutableLiveData(cartItem)

    // Loads the ingredient groups for the meal size on the IO dispatcher.
    suspend fun initIngredientGroupsItems(
        context: Context,
        mealSize: MealSize
    ): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> =
        withContext(Dispatchers.IO) {
            return@withContext PBLEmenuUtils.getAbstractIngredientsGroups(context, mealSize)
        }

    /**
     * The !! throws if the value was set to null; the constructor value keeps it non-null
     * otherwise.
     */
    fun getCartItem(): CartItem {
        return cartItem.value!!
    }

    fun getGroups(): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> {
        return ingredientGroupLiveData.value!!
    }

    fun getIngredientGroupLiveData(): MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>> {
        return ingredientGroupLiveData
    }

    fun getMealSize(): MealSize {
        return mealSize.value!!
    }

    /**
     * Defaults to 0 until initPosition is called.
     */
    fun getMultipleIngredientsPosition(): Int {
        return multipleIngredientsPosition.value!!
    }

    /**
     * Uses the meal size current at call time; the result is posted later, so getGroups returns
     * the old map until delivery.
     */
    fun initGroups(context: Context) {
        viewModelScope.launch {
            val data = initIngredientGroupsItems(context, getMealSize())
            ingredientGroupLiveData.postValue(data)
        }
    }

    /**
     * Assigning value directly requires the main thread; a call from another thread throws.
     */
    fun initPosition(multiplePosition: Int) {
        multipleIngredientsPosition.value = multiplePosition
    }
}
