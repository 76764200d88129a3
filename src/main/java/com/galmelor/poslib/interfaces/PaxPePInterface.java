package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.math.BigDecimal;

/**
 * Result of a PaxPeP payment, with amount and tip as BigDecimal.
 */
public interface PaxPePInterface {
    void onPaxPepPay(PaymentTerminalInfo paymentTerminalInfo, BigDecimal amount, BigDecimal tip);
}
