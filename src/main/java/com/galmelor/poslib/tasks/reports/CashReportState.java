/*
 * Three cash report states; getAll returns them in declaration order.
 */
package com.galmelor.poslib.tasks.reports;

public enum CashReportState {
    online, offline, old;

    public static CashReportState[] getAll() {
        return new CashReportState[]{online, offline, old};
    }
}
