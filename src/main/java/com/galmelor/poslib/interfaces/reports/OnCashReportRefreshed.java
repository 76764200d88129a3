/*
 * Single callback after a cash report refresh, carrying the report, its state, the report list and
 * a success flag.
 */
package com.galmelor.poslib.interfaces.reports;

import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.tasks.reports.CashReportState;

import java.util.List;

public interface OnCashReportRefreshed {
    void onRefreshCompleted(CashReport cashReport, CashReportState reportState, List<CashReport> reports, boolean success);
}
