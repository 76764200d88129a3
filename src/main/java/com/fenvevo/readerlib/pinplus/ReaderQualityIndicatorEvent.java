/*
 * Immutable pair of a finished exchange's quality record and its last response bytes; the array is
 * stored as passed, not copied.
 */
package com.fenvevo.readerlib.pinplus;

/** Bus event: one exchange with the PIN+ reader ended; its quality record and last response (may be null). */
public class ReaderQualityIndicatorEvent {

    private final ReaderQualityIndicator mIndicator;
    private final byte[] mLastResponseMessage;

    public ReaderQualityIndicatorEvent(ReaderQualityIndicator indicator, byte[] lastResponseMessage) {
        mIndicator = indicator;
        mLastResponseMessage = lastResponseMessage;
    }
}
