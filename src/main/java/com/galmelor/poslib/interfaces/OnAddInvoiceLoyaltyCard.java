package com.galmelor.poslib.interfaces;

/**
 * Callbacks for adding an invoice loyalty card and for the order update after an invoice.
 */
public interface OnAddInvoiceLoyaltyCard {
    void onAddInvoiceLoyaltyCard();
    void onUpdateOrderAfterAddInvoice();
}
