package com.fenvevo.merchant.cardreader.events;

/**
 * Base of the reader events posted on the library's bus (CoreState.getBus()); carries when it
 * happened.
 */
public abstract class CardReaderEvent {

    private final long mTimestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return mTimestamp;
    }
}
