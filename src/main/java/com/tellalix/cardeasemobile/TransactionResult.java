/*
 * Holds one transaction's outcome in final fields set once by the constructor and read through
 * plain accessors. Subclasses such as the standalone result add only their kind. Two fields share
 * TransactionResultEnum: transactionResult holds the outcome and state holds the settlement state.
 */
package com.tellalix.cardeasemobile;

/**
 * Result of a transaction: outcome, settlement state (committed or not, voided), type, amount in minor units (as text), the gateway's
 * reference and authorisation code, the masked card number, its currency and receipt.
 */
public class TransactionResult {

    protected final TransactionResultEnum transactionResult;
    protected final TransactionTypeEnum transactionType;
    protected final String amount;
    protected final String cardEaseReference;
    protected final String authCode;
    protected final String maskPan;
    protected final Currency transactionCurrency;
    protected final ReceiptData receiptData;
    protected final TransactionResultEnum state;

    public TransactionResult(TransactionResultEnum transactionResult, TransactionTypeEnum transactionType, String amount,
                             String cardEaseReference, String authCode, String maskPan, Currency transactionCurrency,
                             ReceiptData receiptData, TransactionResultEnum state) {
        this.transactionResult = transactionResult;
        this.transactionType = transactionType;
        this.amount = amount;
        this.cardEaseReference = cardEaseReference;
        this.authCode = authCode;
        this.maskPan = maskPan;
        this.transactionCurrency = transactionCurrency;
        // A null receipt becomes an empty ReceiptData, so getReceiptData never returns null and
        // callers need no null check.
        this.receiptData = receiptData != null ? receiptData : new ReceiptData();
        this.state = state;
    }

    public TransactionResultEnum transactionResult() {
        return transactionResult;
    }

    public TransactionTypeEnum transactionType() {
        return transactionType;
    }

    public String amount() {
        return amount;
    }

    public String cardEaseReference() {
        return cardEaseReference;
    }

    public String authCode() {
        return authCode;
    }

    public String maskPan() {
        return maskPan;
    }

    public TransactionResultEnum state() {
        return state;
    }

    public Currency getTransactionCurrency() {
        return transactionCurrency;
    }

    public ReceiptData getReceiptData() {
        return receiptData;
    }
}
