// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
// The SDK talks to the Fiserv SoftPOS app on the device (provisioning, sale requests) and calls
// these methods back with its answers; subclasses override them to hear the answers.
package com.fiserv.app2app;

import android.content.Context;

import com.fiserv.nexo.retailerapi.RTRSaleToPOIResponse;
import com.fiserv.nonretailerapi.ProvisionData;
import com.fiserv.nonretailerapi.ProvisionResponse;

public class Client {

    protected final Context context;
    private byte[] apiKey;
    private ProvisionData provisionData;
    private ProvisionStatusListener provisionStatusListener;

    public Client(Context context, byte[] apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public byte[] getApiKey() {
        return apiKey;
    }

    public void setApiKey(byte[] apiKey) {
        this.apiKey = apiKey;
    }

    public ProvisionData getProvisionData() {
        return provisionData;
    }

    public void setProvisionData(ProvisionData provisionData) {
        this.provisionData = provisionData;
    }

    public ProvisionStatusListener getProvisionStatusListener() {
        return provisionStatusListener;
    }

    public void setProvisionStatusListener(ProvisionStatusListener provisionStatusListener) {
        this.provisionStatusListener = provisionStatusListener;
    }

    public void onResponse(RTRSaleToPOIResponse response) {
    }

    public void onResponseError(int errorCode) {
    }

    public void onProvisionResponse(ProvisionResponse response) {
    }

    /** Passes the status on to the provision status listener. */
    public void onProvisionStatusCheckResponse(ProvisionStatusBroadcastReceiver.PROVISION_STATUS provisionStatus) {
        if (provisionStatusListener != null) {
            provisionStatusListener.onProvisionStatus(provisionStatus);
        }
    }
}
