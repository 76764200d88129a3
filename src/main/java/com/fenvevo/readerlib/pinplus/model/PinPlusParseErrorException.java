/*
 * Unchecked exception that carries only a message, raised when a PIN+ reader message can't be
 * parsed.
 */
package com.fenvevo.readerlib.pinplus.model;

/** A PIN+ reader message that can't be parsed (unchecked: the send path builds messages it framed itself). */
public class PinPlusParseErrorException extends RuntimeException {
    public PinPlusParseErrorException(String message) {
        super(message);
    }
}
