package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine;

import java.util.List;

/**
 * Terminal callbacks: info text, lines to print, and whether a payment is being processed.
 */
public interface OnTerminalInfo {
    void onTerminalInfo(String info);
    void onPrint(List<FrobPrintLine> lines);
    void onTerminalProcessingPayment(boolean processing);
}
