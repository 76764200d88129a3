/*
 * Login answer whose getters each read one string from the result object. Each getter gives null
 * for an error envelope or for a missing key.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import org.json.JSONObject;

/** The answer to login: {"access_token": .., "merchant_code": .., "username": ..}. */
public class rpcEventLogin extends rpcEvent {

    public rpcEventLogin(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getAccessToken() {
        return isError() ? null : jsonUtil.getString(getResultObject(), "access_token", null);
    }

    public String getMerchantCode() {
        return isError() ? null : jsonUtil.getString(getResultObject(), "merchant_code", null);
    }

    public String getUsername() {
        return isError() ? null : jsonUtil.getString(getResultObject(), "username", null);
    }
}
