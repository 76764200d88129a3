/*
 * Holds a command APDU's bytes and reads the status word and the data from the card's answer.
 */
package com.galmelor.poslib.smartcard.usb.connection;

import java.util.Arrays;

/**
 * A command APDU for the card (ISO 7816-4): CLA INS P1 P2 [Lc data] [Le]. Subclasses fill
 * apduBytes; the reader's answer ends with the two status bytes SW1 SW2, 90 00 meaning success.
 */
public class Apdu {

    public static final int SW_SUCCESS = 0x9000;

    /**
     * Expected length of the answer's data (Le); 0 asks the card for all it has.
     */
    protected final byte expectedLength;
    protected byte[] apduBytes;

    public Apdu(byte expectedLength) {
        this.expectedLength = expectedLength;
    }

    public byte[] getBytes() {
        // Returns the array itself, not a copy, and null until a subclass has set it.
        return apduBytes;
    }

    /**
     * SW1 SW2 of an answer as one number (0x9000 for success), or -1 when the answer is too short
     * to hold them.
     */
    public static int getStatusWord(byte[] response) {
        if (response == null || response.length < 2) {
            return -1;
        }
        // SW1 is the second-last byte and SW2 the last, so an answer of 01 90 00 gives 0x9000.
        return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
    }

    public static boolean isSuccess(byte[] response) {
        return getStatusWord(response) == SW_SUCCESS;
    }

    /**
     * The answer's data without the status bytes; empty when the answer is not a success.
     */
    public static byte[] getData(byte[] response) {
        if (!isSuccess(response)) {
            return new byte[0];
        }
        // A new array of all but the last two bytes: 01 90 00 gives {0x01}, and a success holding
        // only 90 00 gives an empty array.
        return Arrays.copyOf(response, response.length - 2);
    }
}
