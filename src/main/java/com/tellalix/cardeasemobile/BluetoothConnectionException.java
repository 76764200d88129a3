/*
 * Carries a CardEaseMobileErrorCode. The message is the code's string form, and "null" when no
 * code was given.
 */
package com.tellalix.cardeasemobile;

/**
 * The Bluetooth link to the PIN pad could not be set up; the code says why.
 */
class BluetoothConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    private final CardEaseMobileErrorCode errorCode;

    public BluetoothConnectionException(CardEaseMobileErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }
}
