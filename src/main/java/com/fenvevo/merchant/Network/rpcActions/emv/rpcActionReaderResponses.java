/*
 * Builds EMV requests that forward card reader output for a transaction: either a list of reader
 * responses ("send_responses") or an insert-card processing result ("insert_card"); the third
 * constructor takes any method name and leaves parameters to the caller.
 */
package com.fenvevo.merchant.Network.rpcActions.emv;

import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

import org.json.JSONObject;

public class rpcActionReaderResponses extends rpcActionEmvBase {


    public rpcActionReaderResponses(String txId, List<ReaderResponse> responses) {
        super("send_responses", txId);
        addReaderBytes(responses);
    }

    public rpcActionReaderResponses(String txId, Integer processInsertCardResult) {
        super("insert_card", txId);
        addReaderInteger("insert_processing_result", processInsertCardResult);
    }

    public rpcActionReaderResponses(String method) {
        super(method);
    }

    /**
     * Builds a new reader object holding only this one key and adds it under the reader parameter.
     */
    public void addReaderInteger(String readerKey, Integer value) {
        JSONObject reader = new JSONObject();
        jsonUtil.setInt(reader, readerKey, value);
        addKV(PARAM_READER, reader);
    }




}
