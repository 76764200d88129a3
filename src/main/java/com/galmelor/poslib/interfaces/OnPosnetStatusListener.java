package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.enums.PrinterStatusCheck;

/**
 * Getter and setter for the PrinterStatusCheck held by the implementer.
 */
public interface OnPosnetStatusListener {
    PrinterStatusCheck getCheck();
    void setCheck(PrinterStatusCheck check);
}
