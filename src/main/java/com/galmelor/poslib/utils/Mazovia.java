/*
 * Defines a single-byte Charset that maps eighteen Polish letters to and from fixed byte values
 * through the shared CHARS_UNICODE_SORT pair table. Any other char or byte passes through as its
 * low eight bits. newDecoder and newEncoder each return an inner coder that scans the table
 * linearly for every unit, so both directions rely on the same table and on exactly one char per
 * byte.
 */
package com.galmelor.poslib.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public class Mazovia extends Charset {

    public static final String MAZOVIA_CHARSET_NAME = "mazovia";

    public static final String[] MAZOVIA_ALIASES = {
            "cp-896",
            "cp896",
            "cp620",
            "cp-620",
            "cp790",
            "cp-790"
    };

    // pairs of { unicode char, mazovia byte value }
    public static final char[][] CHARS_UNICODE_SORT = {
            {'Ą', 0x8f},
            {'ą', 0x86},
            {'Ć', 0x95},
            {'ć', 0x8d},
            {'Ę', 0x90},
            {'ę', 0x91},
            {'Ł', 0x9c},
            {'ł', 0x92},
            {'Ń', 0xa5},
            {'ń', 0xa4},
            {'Ó', 0xa3},
            {'ó', 0xa2},
            {'Ś', 0x98},
            {'ś', 0x9e},
            {'Ź', 0xa0},
            {'ź', 0xa6},
            {'Ż', 0xa1},
            {'ż', 0xa7},
    };

    /**
     * The Charset constructor checks the name and aliases and throws IllegalCharsetNameException
     * for an illegal one.
     */
    public Mazovia(String canonicalName, String[] aliases) {
        super(canonicalName, aliases);
    }

    @Override
    public boolean contains(Charset cs) {
        // Charset.equals compares canonical names, so only a charset with this same name counts as
        // contained.
        if (cs.equals(this)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CharsetDecoder newDecoder() {
        // Both the average and the maximum are 1.0 because each byte yields exactly one char.
        return new PrivCharsetDecoder(this, 1.0F, 1.0F);
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new PrivCharsetEncoder(this, 1.0F, 1.0F);
    }


    public class PrivCharsetDecoder extends CharsetDecoder {


        public PrivCharsetDecoder(Charset cs, float averageCharsPerByte, float maxCharsPerByte) {
            super(cs, averageCharsPerByte, maxCharsPerByte);
        }

        @Override
        public CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {

            while (in.hasRemaining()) {
                if (!out.hasRemaining()) {
                    return CoderResult.OVERFLOW;
                }
                // Masking with 0xff turns the signed byte into 0..255, so byte 0x8f becomes char
                // 0x8f before the lookup and maps to 'Ą'.
                char c = (char) (in.get() & 0xff);

                // The loop has no break, but no mapped char equals any byte value in the table, so
                // a replacement cannot be matched again by a later entry.
                for( int i = 0; i < CHARS_UNICODE_SORT.length; i++ ) {
                    char[] curr = CHARS_UNICODE_SORT[i];

                    if( c == curr[1] ) {
                        c = curr[0];
                    }
                }

                // Space in out was checked above, so an output buffer smaller than the input
                // yields OVERFLOW rather than throwing.
                out.put(c);
            }

            // No malformed-input result is possible, because every byte value 0..255 decodes to
            // some char.
            return CoderResult.UNDERFLOW;
        }
    }

    public class PrivCharsetEncoder extends CharsetEncoder {

        /**
         * Lets a caller supply the replacement bytes; newEncoder uses the three-argument form,
         * which keeps the CharsetEncoder default replacement.
         */
        public PrivCharsetEncoder(Charset cs, float averageCharsPerByte, float maxCharsPerByte, byte[] replacement) {
            super(cs, averageCharsPerByte, maxCharsPerByte, replacement);
        }

        public PrivCharsetEncoder(Charset cs, float averageCharsPerByte, float maxCharsPerByte) {
            super(cs, averageCharsPerByte, maxCharsPerByte);
        }



        @Override
        public CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
            while (in.hasRemaining()) {
                if (!out.hasRemaining()) {
                    return CoderResult.OVERFLOW;
                }
                // A char missing from the table keeps only its low byte, so U+0109 would be
                // written as 0x09; no unmappable-character result is ever returned.
                char c = in.get();

                for( int i = 0; i < CHARS_UNICODE_SORT.length; i++ ) {
                    char[] curr = CHARS_UNICODE_SORT[i];

                    if( c == curr[0] ) {
                        c = curr[1];
                    }
                }

                // Like the decoder, a full output buffer returns OVERFLOW before any char is consumed.
                out.put((byte) (c & 0xff));
            }

            return CoderResult.UNDERFLOW;
        }
    }

}
