package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.math.BigDecimal;
import com.galmelor.poslib.db.beans.Order;

/**
 * Result of a PaxPeP payment, with amount and tip as BigDecimal.
 */
public interface PaxPePInterface {
    void onPaxPepPay(PaymentTerminalInfo paymentTerminalInfo, BigDecimal amount, BigDecimal tip);

    /** The sale of amount went through for the order. */
    void onPaxPepSuccess(BigDecimal amount, Order order);

    /** The sale went through; the order carries what was charged and the terminal's record. */
    default void onPaxPepSuccess(Order order) {
        onPaxPepSuccess(order.getChargedAmount(), order);
    }

    /** The terminal app refused the sale or failed. */
    void onPaxPepFailure(BigDecimal amount, PaymentTerminalInfo paymentTerminalInfo, Order order);

    /** No terminal app answered. */
    void onPaxPepNotFound(BigDecimal amount, Order order);
}
