/*
 * Request event that PaymentController turns into an rpcActionManualEntry. The checkout data and
 * encrypted card data go into the action, the directive may choose the API whose URL the action is
 * sent to, and the handler gets the result.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.serverdriven.model.Directive;

/**
 * The manual-entry screen sends the card data (RSA-encrypted with the checkout's key, Base64) for
 * the checkout it opened; the handler gets the result.
 */
public class SendManualEntryRequestEvent {
    private final String mEncryptedCardData;
    private final CheckoutResponseData mCheckoutData;
    private final Directive mDirective;
    private final RpcEventProgressHelper.RpcEventHandler mHandler;

    public SendManualEntryRequestEvent(String encryptedCardData, CheckoutResponseData checkoutData,
                                       Directive directive, RpcEventProgressHelper.RpcEventHandler handler) {
        mEncryptedCardData = encryptedCardData;
        mCheckoutData = checkoutData;
        mDirective = directive;
        mHandler = handler;
    }

    public String getEncryptedCardData() {
        return mEncryptedCardData;
    }

    public CheckoutResponseData getCheckoutData() {
        return mCheckoutData;
    }

    /**
     * May be null or carry no API; PaymentController then uses the API set through setApi.
     */
    public Directive getDirective() {
        return mDirective;
    }

    public RpcEventProgressHelper.RpcEventHandler getHandler() {
        return mHandler;
    }
}
