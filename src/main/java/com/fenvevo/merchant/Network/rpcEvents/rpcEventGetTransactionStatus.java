/*
 * Reads a transaction-status reply: the checkout transaction id as text or number, the status code
 * mapped to TransactionStatus, and a Transaction model parsed from the "transaction" field.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.Transaction;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import org.json.JSONObject;

public class rpcEventGetTransactionStatus extends rpcEvent implements rpcEventTransactionInfo {

    public rpcEventGetTransactionStatus(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getCheckoutTransactionId() {
        return jsonUtil.getString(getResultObject(), "transaction_id", "");
    }

    /**
     * -1 stands for a missing transaction_id.
     */
    public int getCheckoutTransactionIdAsInt() {
        return jsonUtil.getInt(getResultObject(), "transaction_id", -1);
    }

    /**
     * Returns null when the envelope holds an error, when "transaction" is empty or absent, or
     * when parsing fails, which is logged.
     */
    @Override
    public Transaction getTransaction() {
        if (isError()) {
            return null;
        }
        String transactionJson = jsonUtil.getString(getResultObject(), "transaction", "");
        if (!TextUtils.isEmpty(transactionJson)) {
            try {
                return JsonHelperFactory.getParser().parseModel(transactionJson, Transaction.class);
            } catch (JsonParsingException e) {
                Log.e("Unable to parse transaction object from " + getClass().getCanonicalName() + "event", e
                );
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A missing status is passed on as -1, so TransactionStatus.valueOf decides what an absent
     * status maps to.
     */
    public TransactionStatus getTransactionStatus() {
        return TransactionStatus.valueOf(jsonUtil.getInt(getResultObject(), "status", -1));
    }
}
