/*
 * Tracks the current pizza split, starting at 0; maxSplit reads MyPreference again on each access.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.utils.const_.MyPreference

class PizzaFragmentViewModel : ViewModel() {

    val currentSplit = MutableLiveData<Int>(0)
    val maxSplit: Int
        get() = MyPreference.pizzaSplit

    fun setCurrentSplit(split: Int) {
        // postValue lets any thread call this; observers get the value later on the main thread.
        currentSplit.postValue(split)
    }
}
