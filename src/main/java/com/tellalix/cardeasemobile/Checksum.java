/*
 * Computes the frame CRC bit by bit, most significant bit first: the whole-array overload covers
 * every byte, and the ranged one covers length bytes from offset.
 */
package com.tellalix.cardeasemobile;

/**
 * The check value closing every PIN pad frame: CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over
 * the frame's bytes before it.
 */
class Checksum {
    private Checksum() {
    }

    public static int compute(byte[] bytes) {
        return compute(bytes, 0, bytes.length);
    }

    public static int compute(byte[] bytes, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Left shifts push bits above bit 15, and this mask keeps only the low 16; a length of 0
        // returns the start value 0xFFFF unchanged.
        return crc & 0xFFFF;
    }
}
