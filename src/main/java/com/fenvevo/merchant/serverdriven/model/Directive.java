/*
 * Describes an instruction from the back end as an action enum, an optional payment API, and a
 * target screen ref with string parameters. Screens turn the parameters into intent extras through
 * getParamsAsBundle.
 */
package com.fenvevo.merchant.serverdriven.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

/**
 * What the back end tells the app to do next: an action (e.g. open a static screen by its ref,
 * with parameters) and, for payment calls, the API that serves it.
 */
public class Directive implements Serializable {

    /** The checkout call of the transaction gateway, as the screens name it. */
    public static final String SEND_TXGW_CHECKOUT = "send_txgw_checkout";

    public enum Action {
        OPEN_STATIC_SCREEN
    }

    /** The back-end APIs a payment can go through. */
    public enum Api {
        TXGW_PINPLUS_READER,
        TXGW_READER_FW,
        TXGW_MANUAL_ENTRY
    }

    private Action mAction;
    private Api mApi;
    private String mScreenRef;
    private Map<String, String> mParams;

    public Action getAction() {
        return mAction;
    }

    public Api getApi() {
        return mApi;
    }

    public String getScreenRef() {
        return mScreenRef;
    }

    /** The parameters as string extras (empty when there are none). */
    public Bundle getParamsAsBundle() {
        // A new Bundle is built on every call, so callers may change it freely. Each parameter
        // becomes a string extra under its own key; for example, {"id": "7"} gives getString("id")
        // equal to "7".
        Bundle bundle = new Bundle();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "Directive{action=" + mAction + ", api=" + mApi + ", screenRef='" + mScreenRef + "'}";
    }
}
