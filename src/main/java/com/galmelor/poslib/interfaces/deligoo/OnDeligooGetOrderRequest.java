/*
 * Callbacks for fetching an order: a JSON result, an error code string, or a failure.
 */
package com.galmelor.poslib.interfaces.deligoo;

import org.json.JSONObject;

public interface OnDeligooGetOrderRequest {
    void onDeligooGetOrderError(String responseCode);
    void onDeligooGetOrder(JSONObject jsonObject);
    void onDeligooGetOrderFailed();
}
