/*
 * Wraps an audio-jack reader status code, or 1 when the wrapper could not reach the reader.
 */
package com.fenvevo.readerlib.model;

/** An error of the chip-and-signature (audio-jack) reader: 1 = not ready / link failure, else the reader's status code. */
public class ChipSigReaderError extends ReaderError {
    public ChipSigReaderError(int errorCode) {
        super(errorCode);
    }
}
