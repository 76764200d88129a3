/*
 * Package-private abstract base for events that carry one reader response, which may be null.
 * Subclasses read it through the protected field or getReaderResponse, and toString prints the
 * response.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.Objects;

abstract class ReaderResponseEvent {
    protected final ReaderResponse mResponse;

    public ReaderResponseEvent(ReaderResponse readerResponse) {
        mResponse = readerResponse;
        if (readerResponse != null) {
            readerResponse.getBase64String();
        }
    }

    public ReaderResponse getReaderResponse() {
        Objects.toString(mResponse);
        return mResponse;
    }

    @Override
    public String toString() {
        return "ReaderResponseEvent{" +
                "mResponse=" + mResponse +
                '}';
    }
}
