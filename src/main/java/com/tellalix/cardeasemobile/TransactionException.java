/*
 * Wraps a transaction error code in a checked exception whose message is the code's enum name;
 * callers read the code itself through getTransactionErrorCode.
 */
package com.tellalix.cardeasemobile;

/** A transaction call the library refused, with the reason. */
public class TransactionException extends Exception {

    private final CardEaseMobileErrorCode.TransactionErrorCode transactionErrorCode;

    public TransactionException(CardEaseMobileErrorCode.TransactionErrorCode transactionErrorCode) {
        super(transactionErrorCode.name());
        this.transactionErrorCode = transactionErrorCode;
    }

    public CardEaseMobileErrorCode.TransactionErrorCode getTransactionErrorCode() {
        return transactionErrorCode;
    }
}
