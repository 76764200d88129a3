package com.fenvevo.readerlib.pinplus.model;

/** A PIN+ reader message that can't be parsed. */
public class PinPlusParseErrorException extends Exception {
    public PinPlusParseErrorException(String message) {
        super(message);
    }
}
