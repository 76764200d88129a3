/*
 * Log call with a single message parameter, answered with the plain rpcEvent because no result is
 * read.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

/** Sends one diagnostic message to the back end's log. */
public class rpcActionLog extends rpcAction {

    public rpcActionLog(String message) {
        super("log", "");
        addKV("message", message);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }
}
