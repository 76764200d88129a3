/*
 * Builds and caches one Fiserv app-to-app client from the stored merchant credential, and
 * republishes the client's callbacks as EventBus events. Callers go through getClient, which calls
 * initFiservDataSoftPosClient only when nothing is cached, the credential's syncOrder has changed
 * since the last build, or a refresh is asked for. The companion's currentClient and lastSyncOrder
 * are state shared across the whole process. Each overridden callback runs the base class handling
 * first, then posts a sticky event that screens can still read if they subscribe after the
 * response arrives.
 */
package com.galmelor.poslib.device.terminal.factories.softpos.fiserv

import android.content.Context
import android.util.Base64
import android.util.Log

import androidx.annotation.RequiresApi

import com.fiserv.app2app.Client
import com.fiserv.app2app.ProvisionStatusBroadcastReceiver
import com.fiserv.nexo.retailerapi.RTRSaleToPOIResponse
import com.fiserv.nonretailerapi.ProvisionData
import com.fiserv.nonretailerapi.ProvisionResponse
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Device
import com.galmelor.poslib.db.beans.MerchantCredential
import com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event.FiservErrorEvent
import com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event.FiservProvisionStatusEvent
import com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event.FiservProvisioningEvent
import com.galmelor.poslib.device.terminal.factories.softpos.fiserv.event.FiservResponseEvent

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

import unnamed.ProvisionStatusListener

class FiservClient(context: Context) : Client(context, byteArrayOf(0)) {
    companion object {

        private val TAG = FiservClient::class.java.simpleName

        /**
         * Returns null when there is no Fiserv SoftPOS credential or it gives no merchant response
         * for the device. Example: lastSyncOrder starts at 0, so a credential with syncOrder 5
         * forces a build and stores 5; a later call with 5 and refresh false returns the cached
         * client. The cache is not keyed by device, so another device whose credential has the
         * same syncOrder gets the same instance.
         */
        @RequiresApi(api = 25)
        fun getClient(app: POSlibApp, device: Device, refresh: Boolean = false): FiservClient? {
            val credential = MerchantCredential.getFiservSoftPosCredential()
            credential?.getFiservSoftPosMerchantResponse(device)?.let {
                if (currentClient == null || lastSyncOrder != credential.syncOrder || refresh) {
                    currentClient = initFiservDataSoftPosClient(app, it)
                    lastSyncOrder = credential.syncOrder
                }
                return currentClient
            }
            return null
        }

        private var currentClient: FiservClient? = null
        private var lastSyncOrder = 0L

        @RequiresApi(api = 25)
        fun initFiservDataSoftPosClient(app: POSlibApp, credential: MerchantCredential.FiservSoftPosMerchantResponse): FiservClient {
            return FiservClient(app).apply {
                Log.d(TAG, "Init")

                provisionStatusListener = ProvisionStatusListener()
                // The credential's apiKey arrives Base64-encoded and is handed to the client as
                // raw bytes.
                apiKey = Base64.decode(credential.apiKey, Base64.DEFAULT)

                Log.d(TAG, "credential: ${credential.login}, ***," +
                        " ${credential.allianceCode}, ${credential.merchantId}, ***")

                val dataMap = HashMap<String, String>()
                provisionData = ProvisionData(credential.login,
                        credential.password,
                        credential.allianceCode,
                        credential.merchantId,
                        "",
                        "sampleClientId",
                        dataMap)
            }
        }
    }


    override fun onResponse(response: RTRSaleToPOIResponse) {
        super.onResponse(response)
        Log.d(TAG, "RTRSaleToPOIResponse: $response")
        // A sticky post keeps the latest event of each type until it is removed, so a subscriber
        // that registers later still receives it.
        EventBus.getDefault().postSticky(FiservResponseEvent(response))
    }

    override fun onResponseError(errorCode: Int) {
        super.onResponseError(errorCode)
        EventBus.getDefault().postSticky(FiservErrorEvent(errorCode))
        Log.d(TAG, "errorCode: $errorCode")
    }

    override fun onProvisionResponse(response: ProvisionResponse) {
        super.onProvisionResponse(response)
        EventBus.getDefault().postSticky(FiservProvisioningEvent(response))
        Log.d(TAG, "ProvisionResponse: $response")
    }

    override fun onProvisionStatusCheckResponse(provisionStatus: ProvisionStatusBroadcastReceiver.PROVISION_STATUS) {
        super.onProvisionStatusCheckResponse(provisionStatus)
        EventBus.getDefault().postSticky(FiservProvisionStatusEvent(provisionStatus))
        Log.d(TAG, "provisionStatus: $provisionStatus")
    }
}
