/*
 * Progress report for a firmware upload; both values are fixed when the event is built.
 */
package com.fenvevo.merchant.events;

/** Progress of a firmware upload to the reader: percent done and the time it still needs. */
public class FirmwareFileLoadUpdateEvent {
    private final int mProgressPercent;
    private final long mEstimatedRemainingTimeMs;

    public FirmwareFileLoadUpdateEvent(int progressPercent, long estimatedRemainingTimeMs) {
        mProgressPercent = progressPercent;
        mEstimatedRemainingTimeMs = estimatedRemainingTimeMs;
    }

    public int getProgressPercent() {
        return mProgressPercent;
    }

    public long getEstimatedRemainingTimeMs() {
        return mEstimatedRemainingTimeMs;
    }

    @Override
    public String toString() {
        // For example, 40 and 12000 give FirmwareFileLoadUpdateEvent{40%, 12000 ms left}.
        return "FirmwareFileLoadUpdateEvent{" + mProgressPercent + "%, " + mEstimatedRemainingTimeMs + " ms left}";
    }
}
