/*
 * Link used by a reader; NOT_SET until a mode is chosen.
 */
package com.fenvevo.readerlib.model;

/** How a reader is connected: not chosen yet, cable (USB/audio jack), Bluetooth or Bluetooth Smart. */
public enum ConnectionMode {
    NOT_SET,
    CABLE,
    BLUETOOTH,
    BLUETOOTH_SMART
}
