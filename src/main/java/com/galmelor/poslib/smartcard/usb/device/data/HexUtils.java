/*
 * Static helpers that turn bytes into hex text and an int into four little-endian bytes.
 */
package com.galmelor.poslib.smartcard.usb.device.data;

/**
 * Byte helpers for the reader and terminal protocols: hex dumps for the logs and the CCID
 * length field.
 */
public final class HexUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /**
     * Upper-case hex of the bytes; with spaces each byte is followed by one space
     * ("02 1C "), without them the digits run together ("021C"). Null gives "".
     */
    public static String hexify(byte[] data, boolean spaces) {
        if (data == null) {
            return "";
        }
        // The capacity fits the result exactly: three characters per byte with spaces, two
        // without.
        StringBuilder sb = new StringBuilder(data.length * (spaces ? 3 : 2));
        for (byte b : data) {
            // The mask after the shift undoes sign extension: byte 0xAB is -85, shifts to -6, and
            // & 0x0F leaves 10, which is 'A'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
            if (spaces) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * The int as 4 bytes, least significant first: the dwLength field of a CCID message header.
     */
    public static byte[] intToByteArray(int value) {
        // Unsigned shifts and byte casts keep one octet each: 258 gives {0x02, 0x01, 0x00, 0x00}.
        return new byte[]{
                (byte) value,
                (byte) (value >>> 8),
                (byte) (value >>> 16),
                (byte) (value >>> 24)
        };
    }
}
