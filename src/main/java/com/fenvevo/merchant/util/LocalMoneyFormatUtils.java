/*
 * Formats an amount as a currency string in the default locale, or as a plain two-decimal number
 * when no currency is given.
 */
package com.fenvevo.merchant.util;

import com.fenvevo.merchant.api.SumUpPayment;

import java.text.NumberFormat;
import java.util.Locale;

/** Amounts for people: in the device's locale, with the currency's symbol and digits. */
public final class LocalMoneyFormatUtils {

    private LocalMoneyFormatUtils() {
    }

    /** The amount in the currency (two decimals, no symbol when the currency is unknown). */
    public static String formatAmount(double amount, SumUpPayment.Currency currency) {
        if (currency == null) {
            // A locale-aware plain number: 12.5 is "12.50" in English and "12,50" in German.
            return String.format(Locale.getDefault(), "%.2f", amount);
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // getInstance throws IllegalArgumentException when the ISO code is not a known currency.
        java.util.Currency javaCurrency = java.util.Currency.getInstance(currency.getIsoCode());
        format.setCurrency(javaCurrency);
        // The digits follow the currency: for a currency with no minor unit, 1234.6 prints as 1235
        // before grouping.
        format.setMinimumFractionDigits(javaCurrency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(javaCurrency.getDefaultFractionDigits());
        return format.format(amount);
    }
}
