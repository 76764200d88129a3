package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** The merchant's last transaction as the flow response names it: its code, amount and status. */
public class LastTransaction implements Serializable {
    private String mTransactionCode;
    private Integer mAmount;
    private String mCurrency;
    private String mStatus;

    public String getTransactionCode() {
        return mTransactionCode;
    }

    /** In the smallest currency unit. */
    public Integer getAmount() {
        return mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getStatus() {
        return mStatus;
    }
}
