/*
 * Records how one PIN+ exchange went, for link diagnostics. A Builder is kept while the exchange
 * runs: setters fill in ids and sizes, the increase methods count acks, NACKs, resends, timeouts
 * and errors, setDuration measures the time since the stamp, and create() copies everything into
 * an immutable indicator. Later changes to the builder do not affect an indicator already created.
 */
package com.fenvevo.readerlib.pinplus;

import java.util.Date;

/**
 * The link quality of one command/response exchange with the PIN+ reader: sizes, ids, how long it
 * took and how many acks, NACKs, resends, timeouts and errors it needed.
 */
public class ReaderQualityIndicator {

    /**
     * When the exchange began; null if the builder never got one.
     */
    private final Date mTimeStamp;
    /**
     * Milliseconds from the time stamp to the setDuration() call, 0 when no stamp was set or
     * setDuration never ran.
     */
    private final long mDurationMs;
    private final int mCmdLength;
    private final int mRspLength;
    private final String mSeqNo;
    private final String mCommandId;
    private final String mModuleId;
    /**
     * Kept as the strings the builder received; no format is enforced.
     */
    private final String mRandomServerValue;
    private final String mRandomPEDValue;
    /**
     * Counters of the exchange; each starts at 0 and only the builder's increase methods raise it,
     * one at a time.
     */
    private final int mAcksReceived;
    private final int mNacksReceived;
    private final int mNacksSent;
    private final int mResends;
    private final int mAckTimeouts;
    private final int mResponseTimeouts;
    private final int mErrorsReceived;
    /**
     * Set directly, unlike the counters; 0 when never set.
     */
    private final int mErrorCode;

    private ReaderQualityIndicator(Builder b) {
        mTimeStamp = b.mTimeStamp;
        mDurationMs = b.mDurationMs;
        mCmdLength = b.mCmdLength;
        mRspLength = b.mRspLength;
        mSeqNo = b.mSeqNo;
        mCommandId = b.mCommandId;
        mModuleId = b.mModuleId;
        mRandomServerValue = b.mRandomServerValue;
        mRandomPEDValue = b.mRandomPEDValue;
        mAcksReceived = b.mAcksReceived;
        mNacksReceived = b.mNacksReceived;
        mNacksSent = b.mNacksSent;
        mResends = b.mResends;
        mAckTimeouts = b.mAckTimeouts;
        mResponseTimeouts = b.mResponseTimeouts;
        mErrorsReceived = b.mErrorsReceived;
        mErrorCode = b.mErrorCode;
    }

    /**
     * Setters return the builder for chaining; the increase methods return void and are called as
     * separate statements.
     */
    public static class Builder {
        private Date mTimeStamp;
        private long mDurationMs;
        private int mCmdLength;
        private int mRspLength;
        private String mSeqNo;
        private String mCommandId;
        private String mModuleId;
        private String mRandomServerValue;
        private String mRandomPEDValue;
        private int mAcksReceived;
        private int mNacksReceived;
        private int mNacksSent;
        private int mResends;
        private int mAckTimeouts;
        private int mResponseTimeouts;
        private int mErrorsReceived;
        private int mErrorCode;

        public Builder setTimeStamp(Date timeStamp) { mTimeStamp = timeStamp; return this; }
        public Builder setCmdLength(int cmdLength) { mCmdLength = cmdLength; return this; }
        public Builder setRspLength(int rspLength) { mRspLength = rspLength; return this; }
        public Builder setSeqNo(String seqNo) { mSeqNo = seqNo; return this; }
        public Builder setCommandId(String commandId) { mCommandId = commandId; return this; }
        public Builder setModuleId(String moduleId) { mModuleId = moduleId; return this; }
        public Builder setRandomServerValue(String value) { mRandomServerValue = value; return this; }
        public Builder setRandomPEDValue(String value) { mRandomPEDValue = value; return this; }
        public Builder setErrorCode(int errorCode) { mErrorCode = errorCode; return this; }

        /** The time from the time stamp (the command going out) to now. */
        public Builder setDuration() {
            // Must follow setTimeStamp: a stamp taken 250 ms earlier gives 250, and without a
            // stamp the duration is 0 rather than an error.
            mDurationMs = mTimeStamp == null ? 0 : System.currentTimeMillis() - mTimeStamp.getTime();
            return this;
        }

        /**
         * Each call adds exactly one; there is no way to decrease or reset a count.
         */
        public void increaseAcksReceived() { mAcksReceived++; }
        public void increaseNacksReceived() { mNacksReceived++; }
        public void increaseNackSent() { mNacksSent++; }
        public void increaseResends() { mResends++; }
        public void increaseAckTimeouts() { mAckTimeouts++; }
        public void increaseResponseTimeouts() { mResponseTimeouts++; }
        public void increaseErrorsReceived() { mErrorsReceived++; }

        public ReaderQualityIndicator create() {
            // Copies the current values, so the builder can keep changing without affecting the
            // returned indicator.
            return new ReaderQualityIndicator(this);
        }
    }
}
