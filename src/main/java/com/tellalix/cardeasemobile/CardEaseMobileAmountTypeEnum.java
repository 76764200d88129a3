/*
 * Two amount kinds: final, or estimated now and completed later.
 */
package com.tellalix.cardeasemobile;

/** Whether a transaction's amount is the final one or an estimate to be completed later. */
public enum CardEaseMobileAmountTypeEnum {
    Actual, Estimated
}
