/*
 * Checked exception with an optional message; InputBuffer.read throws it on timeout and on
 * interruption.
 */
package com.tellalix.cardeasemobile;

/**
 * A failure on the link to the PIN pad: nothing arrived in time, or the link is gone
 * (ConnectionLostException).
 */
class PortException extends Exception {
    private static final long serialVersionUID = 1L;

    public PortException() {
    }

    public PortException(String message) {
        super(message);
    }
}
