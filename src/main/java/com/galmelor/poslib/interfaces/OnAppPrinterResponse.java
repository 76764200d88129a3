package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Order;

/**
 * Supplies an Order to the code handling a printer response.
 */
public interface OnAppPrinterResponse {
    Order getOrder();
}
