/*
 * Callback pair for one PIN+ command, one method for the response bytes and one for a
 * PinPlusReaderError.
 */
package com.fenvevo.readerlib.pinplus;

import com.fenvevo.readerlib.model.PinPlusReaderError;

/** The answer to one command sent to the PIN+ reader: its response (without frame) or an error. */
public interface OnReaderResponse {
    void onResult(byte[] response);

    void onError(PinPlusReaderError error);
}
