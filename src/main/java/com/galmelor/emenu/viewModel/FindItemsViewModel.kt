/*
 * Fetches the items for one id in the view-model scope, copies them into a new list and publishes
 * that list to observers of resultFindItems, which has no value until a setItems call completes.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelor.poslib.helpers.ItemWithSizeObject
import com.galmelor.poslib.utils.PBLEmenuUtils
import kotlinx.coroutines.launch
import java.util.UUID

class FindItemsViewModel : ViewModel() {

    private val mutableItems: MutableLiveData<List<ItemWithSizeObject>> = MutableLiveData()
    private val items : LiveData<List<ItemWithSizeObject>> get() = mutableItems

    fun setItems(id: UUID) {
        viewModelScope.launch {
            var data = ArrayList<ItemWithSizeObject>()
            var items = PBLEmenuUtils.getItems(id)
            for (item in items) {
                data.add(item)
            }
            // Assigning value directly works because viewModelScope runs on the main thread.
            mutableItems.value = data
        }
    }

    val resultFindItems: LiveData<List<ItemWithSizeObject>>
        get() = items

}
