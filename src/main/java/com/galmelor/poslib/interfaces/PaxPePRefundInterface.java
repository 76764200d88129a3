package com.galmelor.poslib.interfaces;

import java.math.BigDecimal;
import com.galmelor.poslib.db.beans.Order;

/**
 * Refund outcome for PaxPeP; both branches receive the requested amount.
 */
public interface PaxPePRefundInterface {
    void onPaxPepRefund(BigDecimal amount);

    void onPaxPepRefundFailure(BigDecimal amount);

    /** The refund went through; the order carries the refunded amount. */
    default void onPaxPepRefundSuccess(Order order) {
        onPaxPepRefund(order.getChargedAmount());
    }

    /** No terminal app answered: a failed refund. */
    default void onPaxPepRefundNotFound(BigDecimal amount) {
        onPaxPepRefundFailure(amount);
    }
}
