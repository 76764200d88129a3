package com.galmelor.poslib.interfaces;

import java.math.BigDecimal;

/**
 * Void outcome for PaxPeP; both branches receive the voided amount.
 */
public interface PaxPePVoidInterface {
    void onPaxPepVoid(BigDecimal amount);

    void onPaxPepVoidFailure(BigDecimal amount);
}
