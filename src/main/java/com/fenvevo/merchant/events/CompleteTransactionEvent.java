/*
 * Bus event for the end of a payment. The two-argument constructor is for payments that end
 * without a back-end answer and leaves the result null.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.merchant.Models.TransactionStatus;

/** A payment has ended: its transaction id, its status and the back end's result (JSON), if any. */
public class CompleteTransactionEvent {
    private final String mTransactionId;
    private final TransactionStatus mStatus;
    private final String mResult;

    public CompleteTransactionEvent(String transactionId, TransactionStatus status) {
        this(transactionId, status, null);
    }

    public CompleteTransactionEvent(String transactionId, TransactionStatus status, String result) {
        mTransactionId = transactionId;
        mStatus = status;
        mResult = result;
    }
}
