/*
 * Relays variant-change and pizza-part-change events between screens: setters write private
 * MutableLiveData, and observers read them through read-only LiveData views.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.model.EventPizzaPartChange
import com.galmelor.emenu.model.EventVariantChange

class OrderViewModel : ViewModel() {

    private val variantChanges = MutableLiveData<EventVariantChange?>()
    val resultVariants: LiveData<EventVariantChange?> = variantChanges
    private val splitChanges = MutableLiveData<EventPizzaPartChange?>()
    val resultSplit: LiveData<EventPizzaPartChange?> = splitChanges

    /**
     * Uses setValue, so callers must be on the main thread; active observers get the event at
     * once.
     */
    fun setOrder(eventVariantChange: EventVariantChange) {
        variantChanges.value = eventVariantChange
    }

    fun setSplit(eventPizzaPartChange: EventPizzaPartChange) {
        splitChanges.value = eventPizzaPartChange
    }
}
