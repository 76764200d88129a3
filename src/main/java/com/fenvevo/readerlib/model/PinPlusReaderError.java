/*
 * A closed set of PIN+ link errors with codes 10 to 14, each a shared constant; the private
 * constructor allows no others, so identity comparison works, and toString prints name and code,
 * as "NOT_ALLOWED(13)".
 */
package com.fenvevo.readerlib.model;

/** An error of the PIN+ link: the transport broke or the reader refused the command. */
public class PinPlusReaderError extends ReaderError {

    /** The transport could not be set up or failed. */
    public static final PinPlusReaderError TRANSPORT_ERROR = new PinPlusReaderError(10, "TRANSPORT_ERROR");
    /** The reader went away (Bluetooth link or cable lost). */
    public static final PinPlusReaderError TRANSPORT_DISCONNECTED = new PinPlusReaderError(11, "TRANSPORT_DISCONNECTED");
    /** Acks, resends or NACKs ran out: no usable exchange with the reader. */
    public static final PinPlusReaderError TRANSMISSION_ERROR = new PinPlusReaderError(12, "TRANSMISSION_ERROR");
    /** The reader does not allow the command in its current state. */
    public static final PinPlusReaderError NOT_ALLOWED = new PinPlusReaderError(13, "NOT_ALLOWED");
    /** In protected mode the reader got a frame with a sequence number it did not expect. */
    public static final PinPlusReaderError INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE =
            new PinPlusReaderError(14, "INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE");

    /**
     * Kept for toString, since ReaderError holds only the code.
     */
    private final String mName;

    private PinPlusReaderError(int errorCode, String name) {
        super(errorCode);
        mName = name;
    }

    @Override
    public String toString() {
        // Replaces ReaderError's "{code=...}" form with the constant's name.
        return mName + "(" + getErrorCode() + ")";
    }
}
