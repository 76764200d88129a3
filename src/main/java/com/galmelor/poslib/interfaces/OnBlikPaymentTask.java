package com.galmelor.poslib.interfaces;

import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult;

/**
 * Single step that performs requests for a transaction, given its register result and its
 * parameters.
 */
public interface OnBlikPaymentTask {
    void doRequests(final TrnRegisterResult trnRegisterResult, final TransactionParams transactionParams);
}
