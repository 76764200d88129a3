/*
 * Logout call with no parameters. The API's logout sets this action's own access token, because
 * the user's token is cleared before the call is sent.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

/** Ends the session on the back end (the token is revoked). */
public class rpcActionLogout extends rpcAction {

    public rpcActionLogout() {
        super("logout", "");
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }
}
