/*
 * Loads the items of an item set group into LiveData for observers; the list starts empty until
 * initOptionList runs.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.db.beans.ItemSetGroupItem
import com.galmelor.poslib.utils.PBLDbUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OptionSetViewModel : ViewModel() {

    val itemSetGroupItems = MutableLiveData<List<ItemSetGroupItem>>(arrayListOf())

    fun initOptionList(itemSetGroup: ItemSetGroup) {
        // Launched on the main dispatcher, so assigning value through setValue is allowed.
        viewModelScope.launch(Dispatchers.Main) {
            itemSetGroupItems.value = PBLDbUtils.getItemsInItemSetGroup(itemSetGroup)
        }
    }
}
