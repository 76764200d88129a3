/*
 * Marks a TransactionResult as coming from a standalone PIN pad run. It adds no fields or
 * behaviour, so every value comes from the parent constructor, including the empty ReceiptData
 * that replaces a null receipt.
 */
package com.tellalix.cardeasemobile;

/** Result of a transaction run by the PIN pad on its own (card read, PIN and authorisation). */
public class StandaloneTransactionResult extends TransactionResult {

    public StandaloneTransactionResult(TransactionResultEnum transactionResult, TransactionTypeEnum transactionType, String amount,
                                       String cardEaseReference, String authCode, String maskPan, Currency transactionCurrency,
                                       ReceiptData receiptData, TransactionResultEnum state) {
        super(transactionResult, transactionType, amount, cardEaseReference, authCode, maskPan, transactionCurrency, receiptData, state);
    }
}
