/*
 * Loads a map from ingredient groups to their grouped ingredients for one meal size and exposes it
 * through resultGroups. initGroups launches the load in the view-model scope,
 * initIngredientGroupsItems does the lookup on the IO dispatcher, and the map is then posted to
 * the LiveData.
 */
package com.galmelor.emenu.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.poslib.db.beans.IngredientGroupsItem
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.interfaces.AbstractGroupedIngredient
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IngredientsSetViewModel : ViewModel() {
    private val groupsLiveData: MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>> =
        MutableLiveData()

    // Loads the ingredient groups for the meal size on the IO dispatcher.
    suspend fun initIngredientGroupsItems(
        context: Context,
        mealSize: MealSize
    ): HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>> =
        withContext(Dispatchers.IO) {
            return@withContext PBLEmenuUtils.getAbstractIngredientsGroups(context, mealSize)
        }

    /**
     * Hands out the mutable LiveData itself, so callers can also write to it.
     */
    val resultGroups: MutableLiveData<HashMap<IngredientGroupsItem, List<AbstractGroupedIngredient>>>
        get() = groupsLiveData

    fun initGroups(context: Context, mealSize: MealSize) {
        viewModelScope.launch {
            val data = initIngredientGroupsItems(context, mealSize)
            // postValue delivers on the main thread later; if two loads post before then,
            // observers see only the last map.
            groupsLiveData.postValue(data)
        }
    }

}
