/*
 * Settlement outcomes; allStatuses builds a new array of all three on each call.
 */
package com.galmelor.poslib.device.terminal.connection;

public enum SettlementStatus {
    ok,
    error,
    unknown;

    public static SettlementStatus[] allStatuses() {
        return new SettlementStatus[] { ok, error, unknown };
    }
}
