package com.galmelor.poslib.interfaces;

/**
 * Settlement outcome for PaxPeP; neither branch carries any data.
 */
public interface PaxPePSettlementInterface {
    void onPaxPepSettlement();

    void onPaxPepSettlementFailure();
}
