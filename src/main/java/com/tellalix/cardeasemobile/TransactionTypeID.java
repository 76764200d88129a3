/*
 * Maps the history service's integer type codes to shared constants. fromTransactionTypeId returns
 * the same object for codes 0 to 3, so == works for those. An unlisted code gets a fresh instance,
 * and since the class keeps Object's identity equality, that instance equals nothing else.
 */
package com.tellalix.cardeasemobile;

/**
 * The kind of a transaction in the gateway's history, as the transaction history service reports
 * it by code.
 */
public class TransactionTypeID {

    public static final TransactionTypeID Sale = new TransactionTypeID(0);
    public static final TransactionTypeID Refund = new TransactionTypeID(1);
    public static final TransactionTypeID PreAuth = new TransactionTypeID(2);
    public static final TransactionTypeID Offline = new TransactionTypeID(3);

    public int transactionTypeId;

    public TransactionTypeID(int transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    /** The constant for a code, or a new instance for a code the library does not list. */
    public static TransactionTypeID fromTransactionTypeId(int transactionTypeId) {
        for (TransactionTypeID known : new TransactionTypeID[]{Sale, Refund, PreAuth, Offline}) {
            if (known.transactionTypeId == transactionTypeId) {
                return known;
            }
        }
        // Example: code 9 gives a new TransactionTypeID whose transactionTypeId is 9; it is not ==
        // to any constant or to another instance for the same code.
        return new TransactionTypeID(transactionTypeId);
    }
}
