/*
 * Holds the chosen item quantity, starting at 1, in one MutableLiveData that the property, the
 * getter and both LiveData accessors share. addQuantityItem and subtractQuantityItem step it
 * within 1..99.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class QuantityViewModel() : ViewModel() {

    private val quantityItemLiveData: MutableLiveData<Int> = MutableLiveData(1)

    /** The quantity chosen (1..99), as the screens read it. */
    var quantityItem: Int
        /**
         * The JvmName annotations keep these accessors from clashing with the explicit
         * getQuantityItem and setQuantityItem methods on the JVM.
         */
        @JvmName("quantityItemValue") get() = getQuantityItem()
        @JvmName("quantityItemAssign") set(value) = setQuantityItem(value)

    /** The quantity as LiveData, for the screens that show it. */
    val resultQuantityCartItem: MutableLiveData<Int>
        @JvmName("resultQuantityCartItemValue") get() = quantityItemLiveData

    fun addQuantityItem() {
        if (getQuantityItem() < 99) {
            quantityItemLiveData.value = getQuantityItem() + 1
        }
    }
    /**
     * Falls back to 1 when the LiveData holds null.
     */
    fun getQuantityItem(): Int = quantityItemLiveData.value ?: 1

    /**
     * Writes the value as given, with no clamping. For example, 150 stays 150: addQuantityItem
     * then leaves it as is, and subtractQuantityItem lowers it to 149.
     */
    fun setQuantityItem(quantity: Int) {
        quantityItemLiveData.value = quantity
    }

    fun subtractQuantityItem() {
        if (getQuantityItem() > 1) quantityItemLiveData.value = getQuantityItem() - 1
    }

    fun getResultQuantityCartItem(): MutableLiveData<Int> {
        return quantityItemLiveData
    }
}
