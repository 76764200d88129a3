/*
 * Single callback that receives the CashReport once a cashier report starts.
 */
package com.galmelor.poslib.interfaces.reports;

import com.galmelor.poslib.db.beans.CashReport;

public interface OnCashReportStartedListener {
    void onCashierReportStartedListener(CashReport cashReport);
}
