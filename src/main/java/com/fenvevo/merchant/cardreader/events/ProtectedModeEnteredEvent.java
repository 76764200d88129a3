/*
 * Event holding the reader response received when protected mode is entered; the constructor
 * dereferences its argument, so null is not accepted.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class ProtectedModeEnteredEvent {

    private final ReaderResponse mReaderResponse;

    public ProtectedModeEnteredEvent(ReaderResponse readerResponse) {
        readerResponse.getBase64String();
        mReaderResponse = readerResponse;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }
}
