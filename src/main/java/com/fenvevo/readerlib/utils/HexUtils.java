/*
 * Converts between byte arrays and upper-case hex text, and packs ints into byte arrays of a
 * chosen length and order; every method is static and stateless.
 */
package com.fenvevo.readerlib.utils;

/**
 * Hex text of reader bytes and back.
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    public static String bsToString(byte[] bytes) {
        return bsToString(bytes, false);
    }

    /** Upper-case hex of the bytes, separated by spaces when asked; null bytes give "". */
    public static String bsToString(byte[] bytes, boolean spaced) {
        if (bytes == null) {
            return "";
        }
        // Three characters per byte is room enough for the spaced form.
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                sb.append(' ');
            }
            // The mask after the shift undoes sign extension, so byte 0xA5 gives A5.
            sb.append(DIGITS[(bytes[i] >> 4) & 0x0F]).append(DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Bytes of a hex text; spaces are ignored, an odd count or a non-hex digit throws. */
    public static byte[] stringToBytes(String hex) {
        // Only spaces are dropped, so other whitespace fails as a non-hex digit; Character.digit
        // accepts either case.
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit in: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Upper-case hex of a non-negative value, as few whole bytes as it needs ("0A", "1234"). */
    public static String intToHexString(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        // Pads to whole bytes, so 0x123 gives 0123. A negative value gives eight digits, because
        // Integer.toHexString shows its two's complement.
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * The value as bytes: at least minLength and at most maxLength of them (a value that needs
     * more throws), most significant byte first when msbFirst, else least significant first.
     */
    public static byte[] intToBinaryBs(int value, int minLength, int maxLength, boolean msbFirst) {
        int needed = 1;
        // Counts bytes up to the highest non-zero one; zero still needs one, and a negative value,
        // shifted unsigned, needs four.
        while (needed < 4 && (value >>> (8 * needed)) != 0) {
            needed++;
        }
        if (needed > maxLength) {
            throw new IllegalArgumentException(value + " does not fit in " + maxLength + " bytes");
        }
        int length = Math.max(needed, minLength);
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            // Positions past the fourth byte are zero padding. For 0x1234 with minLength 4, needed
            // is 2 and length is 4, giving 00 00 12 34 MSB first or 34 12 00 00 otherwise.
            byte b = i < 4 ? (byte) (value >>> (8 * i)) : 0;
            out[msbFirst ? length - 1 - i : i] = b;
        }
        return out;
    }
}
