/*
 * Outcomes of a Blik transaction: created, not supported, failed with or without a message, or
 * retry. An unknown result also hands over an OnBlikPaymentTask with the register result and
 * parameters, so the listener can call doRequests.
 */
package com.galmelor.poslib.interfaces;

import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult;

public interface OnBlikPaymentListener {
    void onBlikTransactionCreated(final TransactionParams transactionParams);
    void onBlikTransactionNotSupported();
    void onBlikTransactionFailure();
    void onBlikTransactionFailureMessage(final String message);
    void onBlikTransactionUnknown(final OnBlikPaymentTask onBlikPaymentTask, final TrnRegisterResult trnRegisterResult, final TransactionParams transactionParams);
    void onBlikTransactionRetry();
}
