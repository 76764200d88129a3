/*
 * Event carrying a card reader error, whether the reader was connected when it occurred, and the
 * reader responses that came with it, which may be null. toString reports the error and the
 * connection flag but not the responses.
 */
package com.fenvevo.merchant.cardreader.events;

import androidx.annotation.Nullable;

import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

public class CardReaderErrorEvent extends CardReaderEvent {

    protected final boolean mConnected;

    protected final ReaderError mReaderError;

    private final List<ReaderResponse> mReaderResponses;

    public CardReaderErrorEvent(ReaderError readerError, boolean connected,
                                @Nullable List<ReaderResponse> readerResponses) {
        mConnected = connected;
        mReaderError = readerError;
        // The list is kept by reference, so later changes made by the caller show through
        // getReaderResponses.
        mReaderResponses = readerResponses;
        if (readerResponses != null) {
            readerResponses.size();
        }
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    public boolean getConnected() {
        return mConnected;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    @Override
    public String toString() {
        return "CardReaderErrorEvent{" +
                "mConnected=" + mConnected +
                ", mReaderError=" + mReaderError +
                '}';
    }
}
