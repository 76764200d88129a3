package com.galmelor.poslib.interfaces;

import org.json.JSONObject;

/**
 * Receives the JSON response to a demo access data request.
 */
public interface OnSendRequestToGetDemoAccessDataListener {
    void onGetResponse(JSONObject response);
}
