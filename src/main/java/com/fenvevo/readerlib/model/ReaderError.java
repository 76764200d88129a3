/*
 * Base of the reader-specific error types, holding one immutable integer code.
 */
package com.fenvevo.readerlib.model;

/** An error a reader reports, with its numeric code (sent to the back end as is). */
public abstract class ReaderError {

    private final int mErrorCode;

    protected ReaderError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // Prints, e.g., "ChipSigReaderError{code=1}"; PinPlusReaderError overrides it.
        return getClass().getSimpleName() + "{code=" + mErrorCode + "}";
    }
}
