/*
 * The two kinds a TransactionResult reports as its type: sale or refund.
 */
package com.tellalix.cardeasemobile;

public enum TransactionTypeEnum {
    SALE, REFUND
}
