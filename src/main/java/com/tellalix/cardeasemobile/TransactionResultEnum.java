/*
 * Lists the outcomes and settlement states; TransactionResult uses this one enum both for its
 * result and for its state.
 */
package com.tellalix.cardeasemobile;

/** Outcome of a transaction as the gateway records it. */
public enum TransactionResultEnum {
    Approved, PartialApproval, Declined, UnCommitted, Committed, Void, UnCommittedVoid, Error
}
