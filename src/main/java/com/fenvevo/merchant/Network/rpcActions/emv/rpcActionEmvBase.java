/*
 * Base for EMV request actions: each subclass picks a method name, may add a "tx_id" key, and adds
 * parameters through addKV, while every one of them maps its reply to rpcEventEmvServerResponse.
 * addReaderBytes packs reader responses into a "reader" object holding a "responses" array.
 */
package com.fenvevo.merchant.Network.rpcActions.emv;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class rpcActionEmvBase extends rpcAction {

    public static final String PARAM_READER = "reader";

    public rpcActionEmvBase(String method) {
        super(method, "");
    }

    public rpcActionEmvBase(String method, String transactionId) {
        this(method);
        addKV("tx_id", transactionId);
    }

    /**
     * Declared final so every EMV action, whatever its subclass, is answered with the same event
     * type.
     */
    @Override
    final public Class getEventClass() {
        return rpcEventEmvServerResponse.class;
    }

    /**
     * A null list adds nothing, so no "reader" key is sent; an empty list still sends a reader
     * with an empty "responses" array.
     */
    public void addReaderBytes(@Nullable List<ReaderResponse> responses) {
        if (responses == null)
            return;

        JSONObject reader = new JSONObject();
        JSONArray responsesArray = new JSONArray();
        for (ReaderResponse response : responses) {
            JSONObject responseObject = new JSONObject();
            jsonUtil.setBool(responseObject, "is_successful", response.isSuccessful());
            // Each entry carries either the Base64 response or the reader's error code, chosen by
            // is_successful; a failed read gives is_successful false plus "error".
            if (response.isSuccessful()) {
                jsonEnvelope.addKV(responseObject, "response", response.getBase64String());
            } else {
                jsonEnvelope.addKV(responseObject, "error", response.getReaderError().getErrorCode());
            }
            responsesArray.put(responseObject);
        }

        jsonUtil.setArrayObject(reader, "responses", responsesArray);
        addKV(PARAM_READER, reader);
    }
}
