/*
 * Settlement callbacks whose default success and not-found hooks forward to the two abstract
 * methods, so implementers override only those two.
 */
package com.galmelor.poslib.interfaces;

public interface PaxPePSettlementInterface {
    void onPaxPepSettlement();

    void onPaxPepSettlementFailure();

    default void onPaxPepSettlementSuccess() {
        onPaxPepSettlement();
    }

    /** No terminal app answered: a failed settlement. */
    default void onPaxPepSettlementNotFound() {
        onPaxPepSettlementFailure();
    }
}
