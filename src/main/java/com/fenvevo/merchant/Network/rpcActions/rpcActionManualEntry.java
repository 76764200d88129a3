/*
 * Manual card payment: the checkout id and an already-encrypted card string are the only
 * parameters, and the answer is read as a checkout event.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;

/**
 * Pays an open checkout with card data typed in by hand: the data is RSA-encrypted with the
 * checkout's public key and Base64-encoded before it gets here.
 */
public class rpcActionManualEntry extends rpcAction {

    public rpcActionManualEntry(CheckoutResponseData checkout, String encryptedCardData) {
        super("manual_entry", "");
        // checkout must be non-null; its id ties the card data to the open checkout.
        addKV("checkout_id", checkout.getId());
        addKV("card", encryptedCardData);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventCheckout.class;
    }
}
