/*
 * Reads the result of a checkout call: on top of the transaction status fields it inherits, it
 * extracts the checkout app, id and public key, plus merchant code, server transaction id,
 * transaction code and tx_id. Every getter first checks isError, giving null for objects and an
 * empty string for text when the envelope holds an error.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.Models.Transaction;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import org.json.JSONObject;

public class rpcEventCheckout extends rpcEventGetTransactionStatus implements rpcEventReceiptDataResponse {

    public rpcEventCheckout(JSONObject jsonObject) {
        super(jsonObject);
    }


    public CheckoutResponseData getCheckoutResponseData() {
        if (isError())
            return null;

        CheckoutResponseData data = new CheckoutResponseData();
        data.setApp(jsonUtil.getString(getResultObject(), "checkout.app"));
        data.setId(jsonUtil.getString(getResultObject(), "checkout.id"));
        // public_key is read with an explicit null default, while app and id use the lookup
        // without a default.
        data.setPublicKey(jsonUtil.getString(getResultObject(), "checkout.public_key", null));
        return data;
    }

    /**
     * True only for the code of TransactionStatus.SUCCESSFUL; any other status code, including
     * unknown ones, gives false.
     */
    public static boolean checkTransactionStatus(int status) {
        return status == TransactionStatus.SUCCESSFUL.getCode();

    }

    @Override
    public String getMerchantCode() {
        return (isError()) ? "" : jsonUtil.getString(getResultObject(), "merchant_code", "");
    }

    @Override
    public String getServerTransactionId() {
        return (isError()) ? "" : jsonUtil.getString(getResultObject(), "server_transaction_id", "");
    }

    /**
     * The transaction arrives as text under "transaction" and is parsed into a Transaction model;
     * an empty value or a parse failure, which is logged, both give null.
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

    @Override
    public String getTransactionCode() {
        return (isError()) ? "" : jsonUtil.getString(getResultObject(), "transaction_code", "");
    }

    public String getTxId() {
        return (isError()) ? "" : jsonUtil.getString(getResultObject(), "tx_id");
    }
}
