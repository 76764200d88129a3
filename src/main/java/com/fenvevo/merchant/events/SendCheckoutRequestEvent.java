/*
 * Request event for a checkout; PaymentController takes the handler from it and answers through
 * that handler.
 */
package com.fenvevo.merchant.events;

import android.os.Bundle;

import com.fenvevo.merchant.helpers.RpcEventProgressHelper;

/**
 * A screen asks for the checkout of the current order (the directive names the call, e.g.
 * Directive.SEND_TXGW_CHECKOUT); the handler gets the checkout event.
 */
public class SendCheckoutRequestEvent {
    private final String mDirective;
    private final RpcEventProgressHelper.RpcEventHandler mHandler;
    private final Bundle mParams;

    public SendCheckoutRequestEvent(String directive, RpcEventProgressHelper.RpcEventHandler handler, Bundle params) {
        mDirective = directive;
        mHandler = handler;
        mParams = params;
    }

    /**
     * May be null; PaymentController then drops the error it would otherwise deliver.
     */
    public RpcEventProgressHelper.RpcEventHandler getHandler() {
        return mHandler;
    }
}
