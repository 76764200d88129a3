package com.fenvevo.merchant.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    private StringUtils() {

    }

    /**
     * Matches one or two capitalised words, such as "Card" or "CardReader", but not "CARD" or
     * "cardReader".
     */
    private static final Pattern CAMEL_CASE_PATTERN = Pattern.compile("^[A-Z][a-z]+([A-Z][a-z]+)?$");

    /**
     * Check if a string contains another string while ignoring its case.
     */
    public static boolean containsIgnoreCase(String self, String search) {
        // Null on either side counts as not contained rather than throwing.
        if (self == null || search == null) return false;

        final int length = search.length();
        if (length == 0)
            return true; // Empty string is contained

        // When search is longer than self, lastPos is negative and the loop never runs, so false
        // is returned.
        final int lastPos = self.length() - length;
        for (int i = lastPos; i >= 0; --i) {
            if (self.regionMatches(true, i, search, 0, length))
                return true;
        }
        return false;
    }

    /**
     * Converts a string to Camel Case
     * @return The converted string
     */
    public static String convertToCamelCase(String self) {
        if(isCamelCase(self)) {
            return self;
        } else if(!self.contains("_")) {
            return upperCaseFirstLetter(self);
        }

        // Consecutive underscores give empty parts, and upperCaseFirstLetter throws on an empty
        // part; a trailing underscore is dropped by split.
        String[] split = self.toLowerCase().split("_");
        StringBuilder builder = new StringBuilder();
        for(String word : split) {
            builder.append(upperCaseFirstLetter(word));
        }

        return builder.toString();
    }

    /**
     * Rewrites an image URL to point to its SumUp 2.0 counterpart
     * @return The converted URL
     */
    public static String convertToSumUp20Url(String self) {
        // The replaceFirst arguments are regular expressions; ".*" is greedy and spans up to the
        // last matching marker in the URL.
        return self.replace("/images/", "/images_s20/").replaceFirst("/cards/.*/cardreader", "/card/card")
                .replaceFirst("cash/[a-z]{3}/", "cash/")
                .replaceFirst("/mobile_payment/.*/mobilepayment", "/mobile_payment/sms").replace("@1x", "");
    }

    /**
     * @return {@code null} if passed value is <code>empty</code> and passed value otherwise.
     */
    public static String emptyToNull(String value) {
        return (TextUtils.isEmpty(value)) ? null : value;
    }

    /**
     * Compare two {@link String} objects ignoring their case.
     * Does the same as {@link String#equalsIgnoreCase} with an additional check
     * if one of the passed objects is {@code null}.
     * @param lhs Left hand side string
     * @param rhs Right hand side string
     * @return {@code true} if and only if both strings are the same if case is ignored
     */
    public static boolean equalsIgnoreCase(String lhs, String rhs) {
        return (lhs == null) ? rhs == null : lhs.equalsIgnoreCase(rhs);
    }

    /**
     * Return the alternative {@link String} in case a {@code null} or empty string is passed.
     *
     * @param prefered a string to use if not {@code null} or empty
     * @param empty a string to use if {@code prefered} is {@code null} or empty
     */
    public static String getAltString(String prefered, String empty) {

        String returnValue = prefered;

        if (returnValue == null || returnValue.isEmpty()) {
            returnValue = empty;
        }

        // Null is only returned as "", even when both arguments are null.
        return getSafeString(returnValue);
    }

    public static String getSafeString(String prefered) {
        return (prefered != null) ? prefered : "";
    }

    private static boolean isCamelCase(String text) {
        return CAMEL_CASE_PATTERN.matcher(text).matches();
    }

    public static String removeWhiteSpaces(final String stringWithWhiteSpaces) {
        return stringWithWhiteSpaces.replaceAll("\\s", "");
    }

    /**
     * Keeps only the digits and ignores signs, so "-12a3" gives 123 and null or a string without
     * digits gives 0.
     */
    public static int toSafeInteger(final String source) {
        if (source == null) {
            return 0;
        }
        final StringBuilder numbers = new StringBuilder();
        final char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (Character.isDigit(chars[i])) {
                numbers.append(chars[i]);
            }
        }
        try {
            return numbers.length() > 0 ? Integer.parseInt(numbers.toString()) : 0;
        } catch (NumberFormatException nfe) {
            // A digit string too long for an int clamps to Integer.MAX_VALUE, so "99999999999"
            // gives 2147483647.
            if(numbers.length() > 0) {
                return Integer.MAX_VALUE;
            } else {
                throw nfe;
            }
        }
    }

    /**
     * Throws on an empty string; every letter after the first is lowercased.
     */
    private static String upperCaseFirstLetter(String word) {
        return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
    }
}
