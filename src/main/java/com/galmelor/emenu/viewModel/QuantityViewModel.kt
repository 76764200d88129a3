package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The buttons keep the quantity between 1 and 99. setQuantityItem applies no bounds.
 */
open class QuantityViewModel() : ViewModel() {

    private val quantityItem: MutableLiveData<Int> = MutableLiveData(1)

    fun addQuantityItem() {
        if (getQuantityItem() < 99) {
            quantityItem.value = getQuantityItem() + 1
        }
    }
    /**
     * Falls back to 1 if the value was cleared.
     */
    fun getQuantityItem(): Int = quantityItem.value ?: 1

    fun setQuantityItem(quantity: Int) {
        quantityItem.value = quantity
    }

    fun subtractQuantityItem() {
        if (getQuantityItem() > 1) quantityItem.value = getQuantityItem() - 1
    }

    fun getResultQuantityCartItem(): MutableLiveData<Int> {
        return quantityItem
    }
}
