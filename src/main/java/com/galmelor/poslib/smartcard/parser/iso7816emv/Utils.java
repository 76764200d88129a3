/*
 * Turns EMV byte fields into numbers.
 */
package com.galmelor.poslib.smartcard.parser.iso7816emv;

/**
 * Byte helpers for the ISO 7816 / EMV data the card readers and terminals send.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Big-endian unsigned value of up to four bytes: {0x01, 0x02} gives 258; more than four bytes
     * keep only the last four, an empty array gives 0.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        int start = Math.max(0, bytes.length - 4);
        for (int i = start; i < bytes.length; i++) {
            // Masking with 0xFF keeps each byte unsigned. Four bytes starting above 0x7F give a
            // negative int, so FF FF FF FF gives -1. A null array throws.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
