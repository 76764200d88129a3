package com.galmelor.poslib.interfaces;

import java.math.BigDecimal;
import com.galmelor.poslib.db.beans.Order;

/**
 * Void outcome for PaxPeP; both branches receive the voided amount.
 */
public interface PaxPePVoidInterface {
    void onPaxPepVoid(BigDecimal amount);

    void onPaxPepVoidFailure(BigDecimal amount);

    /** The cancellation went through; the order carries the voided amount. */
    default void onPaxPepVoidSuccess(Order order) {
        onPaxPepVoid(order.getChargedAmount());
    }

    /** No terminal app answered: a failed cancellation. */
    default void onPaxPepVoidNotFound(BigDecimal amount) {
        onPaxPepVoidFailure(amount);
    }
}
