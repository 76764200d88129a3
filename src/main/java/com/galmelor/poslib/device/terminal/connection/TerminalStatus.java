/*
 * Terminal transaction outcomes; allStatuses builds a new array of all five on each call.
 */
package com.galmelor.poslib.device.terminal.connection;

public enum TerminalStatus {
    ok,
    error,
    do_completion,
    unknown,
    skipped;

    public static TerminalStatus[] allStatuses() {
        return new TerminalStatus[] { ok, error, do_completion, unknown, skipped };
    }
}
