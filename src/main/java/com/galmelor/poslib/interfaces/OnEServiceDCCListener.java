package com.galmelor.poslib.interfaces;

/**
 * Receives the index of the option picked from a DCC list.
 */
public interface OnEServiceDCCListener {
    void onDCCSelect(int index);
}
