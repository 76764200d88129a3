/*
 * Token check with no parameters, posted to the endpoint path and answered with the plain
 * rpcEvent.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

/**
 * Asks the back end whether the access token is still good; an invalid one is answered with the
 * "general" endpoint error that rpcManager treats as an expired token.
 */
public class rpcActionCheckToken extends rpcAction {

    public rpcActionCheckToken() {
        super("check_token", "");
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }
}
