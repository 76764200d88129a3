/*
 * Checked exception carrying only a message, so callers must handle a dropped PIN+ exchange.
 */
package com.fenvevo.readerlib.pinplus;

/** The PIN+ link gave up: no acknowledgement or no response in time. */
public class CommunicationFailedException extends Exception {
    public CommunicationFailedException(String message) {
        super(message);
    }
}
