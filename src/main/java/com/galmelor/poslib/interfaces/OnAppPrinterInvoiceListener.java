package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Invoice;

/**
 * Holder giving printer code read and write access to an Invoice.
 */
public interface OnAppPrinterInvoiceListener {
    void setInvoice(Invoice invoice);
    Invoice getInvoice();
}
