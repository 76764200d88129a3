/*
 * Event wrapping a list of responses from the card reader; the list may be null and is returned as
 * stored, not copied.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

public class CardReaderResponseEvent {

    protected final List<ReaderResponse> mReaderResponses;

    public CardReaderResponseEvent(List<ReaderResponse> responses) {
        if (responses != null) {
            responses.size();
        }
        mReaderResponses = responses;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }
}
