/*
 * Callback after the open-orders check; the boxed Boolean flag may be null.
 */
package com.galmelor.poslib.interfaces.reports;

public interface OnCheckOpenOrdersFinished {

    void onCheckOpenOrdersFinished(Boolean success);
}
