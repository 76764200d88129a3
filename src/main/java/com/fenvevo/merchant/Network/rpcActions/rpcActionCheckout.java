/*
 * Checkout request built entirely in the constructor from the payment's fields.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.api.SumUpPayment;

import org.json.JSONObject;

/** Opens a checkout for a payment; answered with the checkout data and the transaction id. */
public class rpcActionCheckout extends rpcAction {

    public rpcActionCheckout(SumUpPayment payment) {
        super("checkout", "");
        // toPlainString keeps the amount out of exponent notation, so 1E+1 is sent as 10.
        addKV("amount", payment.getTotal().toPlainString());
        addKV("currency", payment.getCurrency().getIsoCode());
        // A missing tip is still added, as null, instead of being skipped.
        addKV("tip", payment.getTip() == null ? null : payment.getTip().toPlainString());
        addKV("title", payment.getTitle());
        addKV("foreign_transaction_id", payment.getForeignTransactionId());
        addKV("affiliate_key", payment.getAffiliateKey());
        // additional_info is added only when present and is wrapped in a new JSONObject.
        if (payment.getAdditionalInfo() != null) {
            addKV("additional_info", new JSONObject(payment.getAdditionalInfo()));
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventCheckout.class;
    }
}
