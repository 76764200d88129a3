package com.galmelor.poslib.interfaces;

import java.math.BigDecimal;

/**
 * Refund outcome for PaxPeP; both branches receive the requested amount.
 */
public interface PaxPePRefundInterface {
    void onPaxPepRefund(BigDecimal amount);

    void onPaxPepRefundFailure(BigDecimal amount);
}
