/*
 * Callbacks reporting a terminal settlement's success or failure, or an unsupported terminal.
 */
package com.galmelor.poslib.interfaces;

public interface OnTerminalSettlement extends OnTerminalInfo {

    void onTerminalNotSupported();

    void onTerminalSettlementSuccess();

    void onTerminalSettlementFailure();
}
