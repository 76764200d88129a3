/*
 * A serializable holder of the last transaction's code, amount, currency and status; the amount is
 * an Integer and may be null.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** The merchant's last transaction as the flow response names it: its code, amount and status. */
public class LastTransaction implements Serializable {
    private String mTransactionCode;
    /** In the smallest currency unit. */
    private Integer mAmount;
    private String mCurrency;
    private String mStatus;
}
