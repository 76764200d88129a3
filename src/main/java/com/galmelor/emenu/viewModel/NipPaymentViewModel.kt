/*
 * Holds a looked-up client and a NipState status in private MutableLiveData that is exposed as
 * read-only LiveData; both setters use setValue, so they must be called on the main thread.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galmelor.emenu.utils.NipState
import com.galmelor.poslib.db.beans.Client

class NipPaymentViewModel : ViewModel() {

    private val nipInfo = MutableLiveData<Client?>()
    private var status = MutableLiveData<NipState>()

    val resultClient: LiveData<Client?> = nipInfo
    var resultError: LiveData<NipState> = status

    fun setNipInfo(client: Client?) {
        nipInfo.value = client
    }

    fun setStatus(nipState: NipState) {
        status.value = nipState
    }

}
