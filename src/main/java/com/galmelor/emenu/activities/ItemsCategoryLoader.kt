/*
 * Builds the settings screen's category list from every menu, with each category marked available,
 * then reconciles it with the copy saved in MyPreference before handing it to the activity's
 * categoryAdapter. If nothing is saved, or some current category is missing from the saved copy,
 * the fresh list replaces the saved one. Otherwise the saved availability flags are copied onto
 * it.
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.model.CategoryCheckBox
import com.galmelor.emenu.model.CategoryCheckBoxGson
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.utils.PBLDbUtils
import com.galmelor.poslib.utils.PBLEmenuUtils

fun loadItemsCategory(itemsList : MutableList<CategoryCheckBox>, settingsActivity: SettingsActivity){
    for(currentMenu in PBLDbUtils.getMenus()) {
        val categoryList = PBLEmenuUtils.getCategories(currentMenu?.id)

        for(currentCategory in categoryList) {
            itemsList.add(CategoryCheckBox(currentCategory, true,currentMenu))
        }
    }

    // Null or empty saved data is treated as a first run, so every category stays available.
    if(MyPreference.savedCategoryGSON.category.isNullOrEmpty()){
        MyPreference.savedCategoryGSON = CategoryCheckBoxGson(itemsList)
        settingsActivity.categoryAdapter.setCategoryList(itemsList)
    }else{
        val itemsListGSON = MyPreference.savedCategoryGSON
        var counter = 0
        for(currentCategory in itemsList){
            for(currentCategoryGSON in itemsListGSON.category){
                if(currentCategoryGSON.category.id == currentCategory.category.id){
                    counter += 1
                    break
                }
            }
        }
        // counter equals the list size only when every current category id appears in the saved
        // list. For example, with 5 current categories and 4 matches, counter is 4 and the list is
        // reset. Saved ids that no longer exist do not count as a change.
        if(counter != itemsList.size){
            // the category list has changed since it was saved
            MyPreference.savedCategoryGSON = CategoryCheckBoxGson(itemsList)
            settingsActivity.categoryAdapter.setCategoryList(itemsList)

        }else{
            for(currentCategoryGSON in itemsListGSON.category) {
                for ((index, currentCategory) in itemsList.withIndex()) {
                    if (currentCategoryGSON.category.id == currentCategory.category.id) {
                        // Matching is by category id, so the order of the saved list does not
                        // matter.
                        itemsList[index].isAvailable = currentCategoryGSON.isAvailable
                    }
                }
            }
            settingsActivity.categoryAdapter.setCategoryList(itemsList)

        }

    }

}
