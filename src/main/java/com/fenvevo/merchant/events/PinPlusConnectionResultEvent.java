/*
 * Holds whether the attempt succeeded and the ConnectionMode it used; both are fixed when the
 * event is built and nothing else is kept.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.readerlib.model.ConnectionMode;

/**
 * Sticky outcome of the last PIN+ connection attempt of the setup flow: whether it worked and over
 * which connection.
 */
public class PinPlusConnectionResultEvent {
    private final boolean mSuccessful;
    private final ConnectionMode mConnectionMode;

    public PinPlusConnectionResultEvent(boolean successful, ConnectionMode connectionMode) {
        mSuccessful = successful;
        mConnectionMode = connectionMode;
    }
}
