/*
 * Checked exception for USB reader failures, so callers must catch or declare it; the two-argument
 * form keeps the underlying failure as its cause.
 */
package com.galmelor.poslib.smartcard.usb.device.exception;

/**
 * Thrown when a USB smart-card reader can't be opened or talked to (no permission, no connection,
 * a failed bulk transfer).
 */
public class UsbDeviceException extends Exception {

    public UsbDeviceException(String message) {
        super(message);
    }

    public UsbDeviceException(String message, Throwable cause) {
        super(message, cause);
    }
}
