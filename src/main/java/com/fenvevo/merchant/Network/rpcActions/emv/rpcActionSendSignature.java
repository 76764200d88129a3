/*
 * Builds the "send_signature" EMV request, nesting the caller's signature JSON under "tx" as
 * "signature" next to the transaction id.
 */
package com.fenvevo.merchant.Network.rpcActions.emv;

import com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope;

import org.json.JSONObject;

public class rpcActionSendSignature extends rpcActionEmvBase {

    public rpcActionSendSignature(String transactionId, JSONObject signature) {
        super("send_signature", transactionId);
        JSONObject txJson = new JSONObject();
        jsonEnvelope.addKV(txJson, "signature", signature);
        addKV("tx", txJson);
    }
}
