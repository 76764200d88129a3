/*
 * Gives each cancel reason a text form that is its lower-case name, for example CARD_REMOVED gives
 * card_removed.
 */
package com.fenvevo.merchant.helpers;

import java.util.Locale;

/** Why a card payment was cancelled; sent to the back end in lower case. */
public enum EmvCancelReason {
    USER_CANCELLED,
    CARD_REMOVED,
    READER_DISCONNECTED,
    READER_ERROR,
    TIMEOUT;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
