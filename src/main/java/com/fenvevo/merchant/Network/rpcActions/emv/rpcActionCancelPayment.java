/*
 * Builds the "cancel" EMV request for a transaction, carrying the cancel reason as text and, when
 * given, the card reader's responses under the reader parameter.
 */
package com.fenvevo.merchant.Network.rpcActions.emv;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.helpers.EmvCancelReason;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

public class rpcActionCancelPayment extends rpcActionEmvBase {
    public rpcActionCancelPayment(String transactionId, EmvCancelReason cancelReason, @Nullable List<ReaderResponse> readerResponses) {
        super("cancel", transactionId);
        addKV("reason", cancelReason.toString());
        addReaderBytes(readerResponses);
    }
}
