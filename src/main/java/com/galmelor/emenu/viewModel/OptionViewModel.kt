/*
 * Supplies the pizza sizes of a given MealSizeType, taken from the menu that MenuPosmenu reports
 * as currently available for a locale. findPizzaSizes returns them directly, while initOptionList
 * publishes them into resultOptionList, which starts empty.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galmelor.emenu.utils.menuUtils.MenuPosmenu
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.MealSizeType
import com.galmelor.poslib.db.beans.Menu
import com.galmelor.poslib.utils.PBLEmenuUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OptionViewModel : ViewModel() {
    val resultOptionList = MutableLiveData<List<MealSize>>(arrayListOf())

    /**
     * The menu is requested on every call rather than kept in a field.
     */
    private fun getCurrentMenu(locale : String): Menu {
        return MenuPosmenu.getCurrentAvailableMenu(locale)
    }

    fun findPizzaSizes(sizeType: MealSizeType, locale: String): List<MealSize> {
        return PBLEmenuUtils.getPizzaSizes(sizeType, getCurrentMenu(locale))
    }

    fun initOptionList(mealSizeType: MealSizeType, locale : String) {
        // The main dispatcher lets the result be set through value instead of postValue.
        viewModelScope.launch(Dispatchers.Main) {
            resultOptionList.value = findPizzaSizes(mealSizeType, locale)
        }
    }
}
