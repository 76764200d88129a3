/*
 * Shares one ScreenPayment between screens: setScreenPayment sets it on the main thread, and
 * observers read it read-only through resultSPayment.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.model.ScreenPayment

class PaymentViewModel : ViewModel() {

    private val screenPayment = MutableLiveData<ScreenPayment>()
    val resultSPayment: LiveData<ScreenPayment> = screenPayment
    fun setScreenPayment(screenPayment: ScreenPayment) {
        this.screenPayment.value = screenPayment
    }
}
