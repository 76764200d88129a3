/*
 * Reads the EMV flow answer on top of the transaction-status event. Each accessor checks isError
 * first and falls back to a fixed value: the error step, null ids, an empty command list or FAILED
 * status. Callers can therefore branch on the answer without checking for errors themselves.
 */
package com.fenvevo.merchant.Network.rpcEvents.emv;

import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventGetTransactionStatus;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's answer in the EMV flow: the transaction, what the controller does next
 * ("poll_card", "send_to_reader", "done", "stop", "error") and the reader messages (base64, "reader.requests").
 */
public class rpcEventEmvServerResponse extends rpcEventGetTransactionStatus {

    public static final String NEXT_POLL_CARD = "poll_card";
    public static final String NEXT_SEND_TO_READER = "send_to_reader";
    public static final String NEXT_DONE = "done";
    public static final String NEXT_STOP = "stop";
    public static final String NEXT_ERROR = "error";

    public rpcEventEmvServerResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    /** The next step; "error" for an error envelope or a missing step. */
    public String getNext() {
        if (isError()) {
            return NEXT_ERROR;
        }
        // A result without a next key also gives error, so the controller ends the payment instead
        // of waiting.
        return jsonUtil.getString(getResultObject(), "next", NEXT_ERROR);
    }

    public String getTxId() {
        return isError() ? null : jsonUtil.getString(getResultObject(), "tx_id", null);
    }

    public String getTransactionCode() {
        return isError() ? null : jsonUtil.getString(getResultObject(), "transaction_code", null);
    }

    /** The reader messages in order; empty when there are none. */
    public List<String> getReaderCommands() {
        List<String> commands = new ArrayList<>();
        if (isError()) {
            return commands;
        }
        // When the array is absent, the list stays empty.
        JSONArray array = jsonUtil.getArrayObject(getResultObject(), "reader.requests");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString gives the string form of a non-string entry, so the list has exactly
                // as many entries as the array, in the same order.
                commands.add(array.optString(i));
            }
        }
        return commands;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        // An error answer counts as FAILED without consulting the parent's reading of the result.
        return isError() ? TransactionStatus.FAILED : super.getTransactionStatus();
    }
}
