/*
 * Checks two StringUtils helpers: snake case to camel case, and integer parsing that keeps only
 * digits, reads null as 0 and clamps overflow to Integer.MAX_VALUE.
 */
package com.fenvevo.merchant.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void convertsSnakeCaseToCamelCase() {
        assertEquals("CardReaderSetup", StringUtils.convertToCamelCase("CARD_READER_SETUP"));
    }

    @Test
    public void safeIntegerKeepsDigitsAndClampsOverflow() {
        assertEquals(123, StringUtils.toSafeInteger("-12a3"));
        assertEquals(0, StringUtils.toSafeInteger(null));
        assertEquals(Integer.MAX_VALUE, StringUtils.toSafeInteger("99999999999"));
    }
}
