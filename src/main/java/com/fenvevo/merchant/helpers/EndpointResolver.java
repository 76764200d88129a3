/*
 * Maps each supported Directive.Api to a fixed path and stores endpoint plus path in the action as
 * its URL. JsonRpcHttpClient then uses that URL in preference to the endpoint plus the action's
 * own path.
 */
package com.fenvevo.merchant.helpers;

import android.text.TextUtils;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.serverdriven.model.Directive;

/**
 * Points an action at the back-end API that serves it: the API's path under the endpoint setting
 * (e.g. <endpoint>/txgw/reader-firmware). Without an endpoint the action keeps its default URL.
 */
public final class EndpointResolver {

    private EndpointResolver() {
    }

    public static String getPathForApi(Directive.Api api) {
        // Only the three listed APIs have paths; any other API throws, and a null api throws
        // NullPointerException from the switch.
        switch (api) {
            case TXGW_READER_FW:
                return "txgw/reader-firmware";
            case TXGW_MANUAL_ENTRY:
                return "txgw/manual-entry";
            case TXGW_PINPLUS_READER:
                return "txgw/pinplus-reader";
            default:
                throw new IllegalArgumentException("Unknown API " + api);
        }
    }

    public static void setActionUrlForApi(rpcAction action, Directive.Api api) {
        String endpoint = CoreState.Instance().getUserPreferences().getApiEndpoint();
        if (TextUtils.isEmpty(endpoint) || api == null) {
            return;
        }
        // Trailing slashes are stripped first, so endpoint E// with TXGW_READER_FW gives
        // E/txgw/reader-firmware.
        action.setUrl(endpoint.replaceAll("/+$", "") + "/" + getPathForApi(api));
    }
}
