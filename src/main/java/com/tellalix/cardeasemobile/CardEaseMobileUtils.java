/*
 * Stateless helpers for padding text, checking that it is all digits and finding a currency by
 * code; each answers null or false on null input instead of throwing.
 */
package com.tellalix.cardeasemobile;

import java.util.Collection;

/**
 * Small text helpers of the library.
 */
public final class CardEaseMobileUtils {

    private CardEaseMobileUtils() {
    }

    /**
     * Left-pads the text with the fill character to the length: leftPad("36", '0', 3) gives "036";
     * longer text is returned as it is, null as null.
     */
    public static String leftPad(String text, char fill, int length) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The loop starts at the current length, so text already at or past the length gets no
        // padding: leftPad("1234", '0', 3) gives "1234".
        for (int i = text.length(); i < length; i++) {
            sb.append(fill);
        }
        return sb.append(text).toString();
    }

    /** True when the text is non-empty and all decimal digits (a card BIN, an amount). */
    public static boolean isDigits(String text) {
        // Empty text is rejected, so "" is never a valid digit string.
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The currency with the alphabetic code (case-insensitive) among the currencies, or null. */
    public static Currency findCurrency(String charCode, Collection<Currency> currencies) {
        if (charCode == null || currencies == null) {
            return null;
        }
        for (Currency currency : currencies) {
            // The first match wins; a currency whose code is null never matches, since
            // equalsIgnoreCase(null) is false.
            if (charCode.equalsIgnoreCase(currency.getCharCode())) {
                return currency;
            }
        }
        return null;
    }
}
