/*
 * Holds a service-call flag: callService sets it on the main thread, and resultService exposes it
 * read-only.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ServiceViewModel : ViewModel() {

    private val serviceCall = MutableLiveData<Boolean>()

    val resultService:LiveData<Boolean> get() = serviceCall

    fun callService(callService: Boolean) {
        serviceCall.value = callService
    }
}
