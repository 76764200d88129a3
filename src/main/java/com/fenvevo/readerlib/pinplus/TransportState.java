/*
 * Models the pin+ transport layer as an enum state machine in which each event method returns the
 * state to continue in. Constants override only the events they accept, and any other event falls
 * to the base methods, which throw IllegalStateException. Retries go through the
 * TransportController singleton, which resends the command or sends a NACK, and they are bounded
 * by Counter fields that each constant holds separately. The reset methods replace those counters
 * in every constant at once, and a response arriving in WAIT_FOR_ACK or WAIT_FOR_RESPONSE resets
 * all four kinds and returns IDLE.
 */
package com.fenvevo.readerlib.pinplus;

import com.fenvevo.android.logging.Log;

/**
 * This class represents a state for the pin+ transport layer.
 * There are only limited transitions between the different states and for a given transition
 * there can only be an unique new target state.
 * Every state contains counters that are necessary for the pin+ communication protocol.
 */
public enum TransportState {

    /**
     * In the initial state the transport interface has not yet been configured.
     */
    NOT_READY {
        // An initialization error leaves the transport in NOT_READY, so transportReady() can still
        // be called later to reach IDLE.
        @Override
        public final TransportState initializationError() {
            return NOT_READY;
        }

        @Override
        public final TransportState transportReady() {
            return IDLE;
        }
    },

    /**
     * In IDLE state any frame entering the device is ignored.
     */
    IDLE {
        @Override
        public final TransportState ackReceived() {
            Log.w("Ignoring unexpected Ack in IDLE");
            return IDLE;
        }

        // Unlike stray frames, which are logged and ignored, a timeout in IDLE fails with the
        // checked CommunicationFailedException.
        @Override
        public final TransportState acknowledgeTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("acknowledgeTimeout in IDLE");
        }

        @Override
        public final TransportState brokenResponseReceived() {
            Log.w("Ignoring unexpected broken response in IDLE");
            return IDLE;
        }

        @Override
        public final TransportState nackReceived() {
            Log.w("Ignoring unexpected Nack in IDLE");
            return IDLE;
        }

        @Override
        public final TransportState responseReceived() {
            Log.w("Ignoring unexpected response.");
            return IDLE;
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("responseTimeout in IDLE");
        }

        // In this enum, send() is the only event that leads out of IDLE; the command then waits
        // for its Ack.
        @Override
        public final TransportState send() {
            return WAIT_FOR_ACK;
        }
    },

    WAIT_FOR_ACK {
        /**
         * Tries to resend the last command
         *
         * @return true if the resend will be tried
         * @throws CommunicationFailedException if all tries have been exhausted
         */
        private boolean resendCommand() throws CommunicationFailedException {
            Log.e("resendCommand() -> getNumberOfCommandResends(): " + mNumberCommandsResent.getCounterValue());
            // MAX_COMMAND_RESENDS is 2, so the counter passes at 0 and at 1 and two resends go
            // out. The third call finds 2 >= 2 and throws. The counter is raised only after
            // TransportController has resent.
            if (mNumberCommandsResent.isMaxValueReached()) {
                Log.e("Too many command resends. Bailing out.");
                throw new CommunicationFailedException("Too many resends necessary. Communication impossible");
            } else {
                TransportController.getInstance().resendCommand();
                mNumberCommandsResent.increase();
                return true;
            }
        }

        @Override
        public final TransportState ackReceived() {
            // Resets the resend counter in every state, so the next command gets its full budget
            // again; the constant returned by the reset is discarded.
            resetNumberOfCommandResends();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState acknowledgeTimeout() throws CommunicationFailedException {
            // Both the Ack timeout and the response timeout at 152 resend and stay in
            // WAIT_FOR_ACK, drawing on the same resend budget.
            resendCommand();
            return WAIT_FOR_ACK;
        }

        @Override
        public final TransportState brokenResponseReceived() throws CommunicationFailedException {
            // The counter is raised before it is checked against MAX_BROKEN_RESPONSE_RECEIVED = 3.
            // The first two broken responses therefore trigger a resend and the third throws. A
            // resend can throw sooner once its own budget is used up.
            mBrokenResponsesReceived.increase();

            if (mBrokenResponsesReceived.isMaxValueReached()) {
                mBrokenResponsesReceived.getCounterValue();
                throw new CommunicationFailedException("Too many broken responses. Communication impossible");
            } else {
                try {
                    resendCommand();
                } catch (CommunicationFailedException ex) {
                    mNumberCommandsResent.getCounterValue();
                    throw ex;
                }

                // Post-Condition: Resend of the command succeeded
                mNumberCommandsResent.getCounterValue();
                return WAIT_FOR_ACK;
            }
        }

        @Override
        public final TransportState nackReceived() throws CommunicationFailedException {
            // The Nack count is raised but not compared with its limit here. The bound comes from
            // resendCommand, so at most two Nacks are answered with resends before the exception.
            mNumberOfNacksReceived.increase();
            try {
                resendCommand();
            } catch (CommunicationFailedException ex) {
                mNumberOfNacksReceived.getCounterValue();
                throw ex;
            }

            // Post-Condition: Resend of the command succeeded
            mNumberOfNacksReceived.getCounterValue();
            return WAIT_FOR_ACK;
        }


        /**
         * Receiving a response in this state is unexpected. The communication error counters
         * are reset and the transport returns to IDLE.
         */
        @Override
        public final TransportState responseReceived() {
            return TransportState.IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            resendCommand();
            return WAIT_FOR_ACK;
        }

    },

    WAIT_FOR_RESPONSE {
        @Override
        public final TransportState ackReceived() {
            // A repeated acknowledge is ignored while waiting for the response
            return WAIT_FOR_RESPONSE;
        }

        // An Ack timeout is ignored in this state; only responseTimeout and broken or negative
        // frames drive recovery here.
        @Override
        public final TransportState acknowledgeTimeout() {
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState brokenResponseReceived() throws CommunicationFailedException {
            // The broken-response count is raised but not checked in this state. The limit applied
            // is mNumberOfNacksSent, which is checked before it is raised. With MAX_NACKS_SENT =
            // 3, three NACKs go out and the fourth broken response throws.
            mBrokenResponsesReceived.increase();
            mNumberOfNacksSent.getCounterValue();

            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Too many NACKs send. Communication impossible");
            }
            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();

            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState nackReceived() throws CommunicationFailedException {
            // The count is raised before the check. With MAX_NACKS_RECEIVED = 3, the first two
            // Nacks are answered with a NACK and the third throws. NACKs sent on this path do not
            // add to mNumberOfNacksSent.
            mNumberOfNacksReceived.increase();
            mNumberOfNacksReceived.getCounterValue();

            if (mNumberOfNacksReceived.isMaxValueReached()) {
                throw new CommunicationFailedException("Received too many Nacks. Communication impossible");
            }
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState responseReceived() {
            // A complete response ends the exchange: every error counter in every state is renewed
            // and the machine returns to IDLE.
            return TransportState.IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            Log.w("responseTimeout received in WAIT_FOR_RESPONSE");
            // This uses the same mNumberOfNacksSent as brokenResponseReceived, so timeouts and
            // broken responses together allow three NACKs before the exception.
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Sent too many Nacks. Communication impossible");
            }
            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

    },
    
    /**
     * STOPPED overrides nothing, so every event throws IllegalStateException here; only the reset
     * methods still work, and they return STOPPED.
     */
    STOPPED;

    /**
     * This inner class defines a counter that will be assigned to a state as member and will keep
     * track of its value. The counter can be increased and asked whether its maximum
     * value has already been reached.
     */
    public class Counter {
        private final int mAllowedMax;
        private int mCounterValue = 0;

        /**
         * The constructor will define the counters maximum
         *
         * @param max maximum value
         */
        public Counter(int max) {
            mAllowedMax = max;
        }

        public int getCounterValue() {
            return mCounterValue;
        }

        public void increase() {
            mCounterValue++;
        }

        /**
         * The limit counts as reached once the value equals it, so Counter(2) reports true after
         * two calls to increase(). increase() itself never stops at the limit.
         */
        public boolean isMaxValueReached() {
            return (mCounterValue >= mAllowedMax);
        }
    }

    /**
     * Each constant has its own four counters. They start null, and within this enum only the
     * reset methods assign them, so a reset has to run before any transition that reads them.
     */
    protected Counter mNumberCommandsResent;

    protected Counter mNumberOfNacksReceived;

    protected Counter mNumberOfNacksSent;

    protected Counter mBrokenResponsesReceived;

    /**
     * These are the limits for each counter, applied through isMaxValueReached(), which compares
     * with >=.
     */
    public static class Constants {
        /* Maximum counter values */
        public final static int MAX_COMMAND_RESENDS = 2;
        public final static int MAX_NACKS_RECEIVED = 3;
        public final static int MAX_NACKS_SENT = 3;
        public final static int MAX_BROKEN_RESPONSE_RECEIVED = 3;

        private Constants() {
            // Private constructor to avoid instantiation.
        }
    }

    /* ==================== Default transitions =================== */
    public TransportState ackReceived() {
        // An event that a constant does not override is a programming error. It is reported with
        // the unchecked IllegalStateException, naming the event and the current state.
        throw new IllegalStateException("Illegal transition: ackReceived() in " + this);
    }

    public TransportState acknowledgeTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: acknowledgeTimeout() in " + this);
    }

    public TransportState brokenResponseReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: brokenResponseReceived() in " + this);
    }

    public TransportState initializationError() {
        throw new IllegalStateException("Illegal transition: initializationError() in " + this);
    }

    public TransportState nackReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: nackReceived() in " + this);
    }

    public TransportState resetCommunicationErrorCounters() {
        // Chains the four resets. Each returns this, so the chain returns the constant it was
        // called on, which is how responseReceived() lands in IDLE.
        return resetNumberOfCommandResends()
                .resetNumberOfNacksReceived()
                .resetNumberOfBrokenResponses()
                .resetNumberOfNacksSent();
    }

    public TransportState resetNumberOfBrokenResponses() {
        // Assigns a fresh Counter to every constant instead of zeroing the current one, so each
        // state starts again from 0 with the limit taken from Constants.
        TransportState states[] = values();
        for (TransportState state : states) {
            state.mBrokenResponsesReceived = new Counter(Constants.MAX_BROKEN_RESPONSE_RECEIVED);
        }
        return this;
    }

    public TransportState resetNumberOfCommandResends() {
        TransportState states[] = values();
        for (TransportState state : states) {
            state.mNumberCommandsResent = new Counter(Constants.MAX_COMMAND_RESENDS);
        }
        return this;
    }

    public TransportState resetNumberOfNacksReceived() {
        TransportState states[] = values();
        for (TransportState state : states) {
            state.mNumberOfNacksReceived = new Counter(Constants.MAX_NACKS_RECEIVED);
        }
        return this;
    }

    public TransportState resetNumberOfNacksSent() {
        TransportState states[] = values();
        for (TransportState state : states) {
            state.mNumberOfNacksSent = new Counter(Constants.MAX_NACKS_SENT);
        }
        return this;
    }

    public TransportState responseReceived() {
        throw new IllegalStateException("Illegal transition: responseReceived() in " + this);
    }

    public TransportState responseTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: responseTimeout() in " + this);
    }

    public TransportState send() {
        throw new IllegalStateException("Illegal transition: send() in " + this);
    }

    public TransportState transportReady() {
        throw new IllegalStateException("Illegal transition: transportReady() in " + this);
    }
}
