/*
 * Result of waiting for a card, from one of two reader kinds: each constructor fills one field and
 * leaves the other null, so the non-null getter shows which constructor built the event.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class WaitForCardResultEvent {
    protected final Integer mDatecsProcessingResult;
    protected final ReaderResponse mPinPlusReaderResponse;

    public WaitForCardResultEvent(ReaderResponse pinPlusReaderResponse) {
        mDatecsProcessingResult = null;
        mPinPlusReaderResponse = pinPlusReaderResponse;
    }

    /**
     * Sets only the processing result; the response field is null for every event built this way.
     */
    public WaitForCardResultEvent(Integer datecsProcessingResult) {
        mDatecsProcessingResult = datecsProcessingResult;
        mPinPlusReaderResponse = null;
    }

    public Integer getDatecsProcessingResult() {
        return mDatecsProcessingResult;
    }

    public ReaderResponse getPinPlusReaderResponse() {
        return mPinPlusReaderResponse;
    }

    @Override
    public String toString() {
        return "WaitForCardResultEvent{" +
                "mDatecsProcessingResult=" + mDatecsProcessingResult +
                ", mPinPlusReaderResponse=" + mPinPlusReaderResponse +
                '}';
    }
}
