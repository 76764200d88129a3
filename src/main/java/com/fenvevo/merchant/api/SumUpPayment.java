/*
 * Holds the details of one card payment: amount, currency, tip, title, receipt contacts, an
 * optional external transaction id and extra key-value data. Callers get a Builder from either
 * builder() factory, set values through its chained methods and call build(), which copies the
 * builder's fields into a new payment and adds an affiliate key read from the shared core state's
 * user model. The currency, tip and total setters log and ignore a null argument instead of
 * throwing, and both amounts are rounded to two decimal places.
 */
package com.fenvevo.merchant.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * A payment object representing all relevant payment details
 */
public final class SumUpPayment {
    private String mAffiliateKey;
    private Currency mCurrency;
    private String mForeignTransactionId;
    private String mReceiptEmailAddress;
    private String mReceiptPhoneNumber;
    /**
     * Boxed flag: it is null unless skipSuccessScreen() was called, since the builder only ever
     * sets it to TRUE.
     */
    private Boolean mIsSkipSuccess;
    private BigDecimal mTip;
    private String mTitle;
    private BigDecimal mTotal;
    private HashMap<String, String> mAdditionalInfo;

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(BigDecimal totalAmount, Currency currency) {
        return new Builder(totalAmount, currency);
    }

    @Nullable
    public final HashMap<String, String> getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public final String getAffiliateKey() {
        return mAffiliateKey;
    }

    public final Currency getCurrency() {
        return mCurrency;
    }

    @Nullable
    public final String getForeignTransactionId() {
        return mForeignTransactionId;
    }

    @Nullable
    public final String getReceiptEmailAddress() {
        return mReceiptEmailAddress;
    }

    @Nullable
    public final String getReceiptPhoneNumber() {
        return mReceiptPhoneNumber;
    }

    @Nullable
    public final BigDecimal getTip() {
        return mTip;
    }

    @Nullable
    public final String getTitle() {
        return mTitle;
    }

    public final BigDecimal getTotal() {
        return mTotal;
    }

    /**
     * Returns null rather than FALSE when the success screen was not skipped, so unboxing the
     * result directly can throw.
     */
    public final Boolean isSkipSuccess() {
        return mIsSkipSuccess;
    }

    private SumUpPayment(Builder builder) {
        // The affiliate key cannot be set on the builder; it is read from the shared user model
        // each time build() runs.
        mAffiliateKey = CoreState.Instance().get(UserModel.class).getAffiliateKey();
        mCurrency = builder.mCurrency;
        mTotal = builder.mTotal;
        mTip = builder.mTip;
        mForeignTransactionId = builder.mForeignTransactionId;
        mTitle = builder.mTitle;
        mReceiptPhoneNumber = builder.mReceiptPhoneNumber;
        mReceiptEmailAddress = builder.mReceiptEmailAddress;
        // The builder's map itself is stored, not a copy, so adding info through the same builder
        // after build() also changes this payment.
        mAdditionalInfo = builder.mAdditionalInfo;
        mIsSkipSuccess = builder.mSkipSuccessScreen;
    }

    public enum Currency {
        /**
         * Each constant's ISO code string equals its own name, so getIsoCode() and name() return
         * the same text.
         */
        BGN("BGN"),
        BRL("BRL"),
        CHF("CHF"),
        CLP("CLP"),
        CZK("CZK"),
        DKK("DKK"),
        EUR("EUR"),
        GBP("GBP"),
        HUF("HUF"),
        NOK("NOK"),
        PLN("PLN"),
        RON("RON"),
        SEK("SEK"),
        USD("USD");

        private final String mIsoCode;

        Currency(String isoCode) {
            mIsoCode = isoCode;
        }

        public final String getIsoCode() {
            return mIsoCode;
        }
    }

    public static final class Builder {
        private HashMap<String, String> mAdditionalInfo;
        private Currency mCurrency;
        private String mForeignTransactionId;
        private String mReceiptEmailAddress;
        private String mReceiptPhoneNumber;
        private Boolean mSkipSuccessScreen;
        private BigDecimal mTip;
        private String mTitle;
        private BigDecimal mTotal;

        private Builder() {
        }

        private Builder(BigDecimal totalAmount, Currency currency) {
            // Going through total() applies its two-decimal rounding and null handling, while the
            // currency is assigned directly, so a null here is kept without the log that
            // currency() writes.
            total(totalAmount);
            mCurrency = currency;
        }

        /**
         * The map is created on first use, so the payment's info stays null if this is never
         * called; a repeated key replaces the earlier value.
         */
        public final Builder addAdditionalInfo(String key, String value) {
            if (mAdditionalInfo == null) {
                mAdditionalInfo = new HashMap<>();
            }
            mAdditionalInfo.put(key, value);
            return this;
        }

        public final SumUpPayment build() {
            return new SumUpPayment(this);
        }

        public final Builder currency(@NonNull Currency currency) {
            // A null currency is logged and ignored, keeping the previous value, which is still
            // null on a fresh builder.
            if (currency == null) {
                Log.e("currency cannot be null");
                return this;
            }
            mCurrency = currency;
            return this;
        }

        public final Builder foreignTransactionId(String id) {
            // An id longer than 128 characters is logged and dropped, leaving any earlier id in
            // place; a null id throws NullPointerException here.
            if (id.length() > 128) {
                Log.e("Foreign transaction id can not exceed 128 chars");
            } else {
                mForeignTransactionId = id;
            }
            return this;
        }

        public final Builder receiptEmail(@Nullable String address) {
            mReceiptEmailAddress = address;
            return this;
        }

        public final Builder receiptSMS(@Nullable String phone) {
            mReceiptPhoneNumber = phone;
            return this;
        }

        public final Builder skipSuccessScreen() {
            mSkipSuccessScreen = Boolean.TRUE;
            return this;
        }

        public final Builder tip(@NonNull BigDecimal tip) {
            if (tip == null) {
                Log.e("tip cannot be null. Skipping");
                return this;
            }
            // Rounds half-up to two decimals, so 1.005 becomes 1.01 and 1.004 becomes 1.00.
            mTip = tip.setScale(2, RoundingMode.HALF_UP);
            return this;
        }

        public final Builder title(@Nullable String title) {
            mTitle = title;
            return this;
        }

        public final Builder total(@NonNull BigDecimal total) {
            if (total == null) {
                Log.e("total cannot be null");
                return this;
            }
            // Same rounding as the tip: 19.995 becomes 20.00 and 19.994 becomes 19.99; a null
            // total leaves the previous value.
            mTotal = total.setScale(2, RoundingMode.HALF_UP);
            return this;
        }
    }
}
