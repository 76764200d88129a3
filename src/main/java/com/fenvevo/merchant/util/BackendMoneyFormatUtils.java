/*
 * Converts back-end integer amounts in hundredths to doubles.
 */
package com.fenvevo.merchant.util;

import java.math.BigDecimal;

/** Amounts as the back end writes them: whole numbers in the smallest currency unit (cents). */
public final class BackendMoneyFormatUtils {

    private BackendMoneyFormatUtils() {
    }

    /** 1250 -> 12.5; null -> 0. */
    public static double toDouble(Integer minorUnits) {
        // BigDecimal moves the point exactly before a single conversion to double; -5 gives -0.05.
        return minorUnits == null ? 0d : BigDecimal.valueOf(minorUnits.longValue()).movePointLeft(2).doubleValue();
    }
}
