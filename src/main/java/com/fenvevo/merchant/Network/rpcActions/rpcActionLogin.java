/*
 * Login call carrying the credentials and the affiliate key as its parameters.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventLogin;

/**
 * Logs the merchant in with username and password; answered with an access token.
 */
public class rpcActionLogin extends rpcAction {

    public rpcActionLogin(String username, String password, String affiliateKey) {
        super("login", "");
        addKV("username", username);
        addKV("password", password);
        addKV("affiliate_key", affiliateKey);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventLogin.class;
    }

    /**
     * Login is how a token is first obtained, so it is the call that may go out without one.
     */
    @Override
    public boolean requiresAccessToken() {
        return false;
    }
}
