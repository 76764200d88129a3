/*
 * Maps the history service's integer state codes to shared constants. fromStateId returns the same
 * object for codes 0 to 3, so == works for those. An unlisted code gets a fresh instance, and
 * since the class keeps Object's identity equality, that instance equals nothing else.
 */
package com.tellalix.cardeasemobile;

/**
 * The state of a transaction in the gateway's history: whether it was confirmed (committed) or
 * voided, as the transaction history service reports it by code.
 */
public class StateID {

    public static final StateID UnCommitted = new StateID(0);
    public static final StateID Committed = new StateID(1);
    public static final StateID Void = new StateID(2);
    public static final StateID UnCommittedVoid = new StateID(3);

    public int stateId;

    public StateID(int stateId) {
        this.stateId = stateId;
    }

    /** The constant for a code, or a new instance for a code the library does not list. */
    public static StateID fromStateId(int stateId) {
        for (StateID known : new StateID[]{UnCommitted, Committed, Void, UnCommittedVoid}) {
            if (known.stateId == stateId) {
                return known;
            }
        }
        // Example: code 7 gives a new StateID whose stateId is 7, and two such calls give two
        // different objects.
        return new StateID(stateId);
    }
}
