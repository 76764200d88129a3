/*
 * Walks BER-TLV entries in a list of boxed bytes: each tag becomes hex text, its length field is
 * read and its value is cut out. findEntries does the walk and recurses into constructed tags;
 * parseRange and putAll flatten the result into a tag table, while toHashtable keys a single level
 * only. Parsing is lenient, so a truncated or malformed entry ends the walk instead of throwing,
 * and callers get the entries that came before it. The remaining helpers convert between byte
 * lists, BCD text and hex text.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Reads BER-TLV data (the EMV encoding the PIN pad answers in) out of byte lists, each byte an
 * Integer 0..255. Tags are keyed by their lower-case hex text ("9f21", "c1"); a constructed tag
 * (bit 6 of its first byte set) carries its parsed children as entries.
 */
abstract class TlvParser {

    /** The length field at one offset: how many bytes it takes and the length it gives. */
    static class LengthInfo {
        private final int headerLength;
        private final int length;

        LengthInfo(int headerLength, int length) {
            this.headerLength = headerLength;
            this.length = length;
        }

        public int getHeaderLength() {
            return headerLength;
        }

        public int getLength() {
            return length;
        }
    }

    /** One tag with its value, and its children when it is constructed. */
    static class TlvEntry {
        private final String tag;
        /**
         * The value bytes, copied out of the source list.
         */
        private final ArrayList value;
        private final ArrayList entries;

        TlvEntry(String tag, ArrayList value, ArrayList entries) {
            this.tag = tag;
            this.value = value;
            this.entries = entries;
        }

        public String getTag() {
            return tag;
        }

        public ArrayList getValue() {
            return value;
        }

        /** Children of a constructed tag; empty for a primitive one. */
        public ArrayList getEntries() {
            return entries;
        }
    }

    /**
     * Masks so that a negative Integer (a signed byte stored as is) still reads as 0..255, for
     * example -1 gives 255.
     */
    private static int at(ArrayList bytes, int index) {
        return ((Integer) bytes.get(index)) & 0xFF;
    }

    /** Reads the length field starting at offset (short form, or 0x81/0x82 long form). */
    public static LengthInfo decodeLength(ArrayList bytes, int offset) {
        int first = at(bytes, offset);
        if (first < 0x80) {
            return new LengthInfo(1, first);
        }
        // The low seven bits count the length bytes that follow: 0x82 0x01 0x00 gives count 2,
        // length 256 and header 3.
        int count = first & 0x7F;
        // The last length byte sits at offset + count, so that position must be below the list
        // size; a count of 0 or above 3 is refused.
        if (count == 0 || count > 3 || offset + count >= bytes.size()) {
            throw new IllegalArgumentException("Invalid TLV length at " + offset);
        }
        int length = 0;
        for (int i = 1; i <= count; i++) {
            length = (length << 8) | at(bytes, offset + i);
        }
        return new LengthInfo(count + 1, length);
    }

    /**
     * Parses the entries lying one after the other in [start, end). Parsing stops at the first
     * entry that does not fit in the range (such as a frame's trailing check bytes).
     */
    public static ArrayList findEntries(ArrayList bytes, int start, int end) {
        ArrayList entries = new ArrayList();
        int pos = start;
        // An entry needs at least one tag byte and one length byte before end.
        while (pos + 2 <= end) {
            int tagStart = pos;
            int b = at(bytes, pos++);
            // When the low five bits are all set, the tag continues into later bytes, each having
            // bit 8 set while more follow. The final pos++ steps past the last tag byte, so 9F 21
            // gives a two-byte tag.
            if ((b & 0x1F) == 0x1F) {
                while (pos < end && (at(bytes, pos) & 0x80) != 0) {
                    pos++;
                }
                pos++;
            }
            // No byte is left for the length field, so the rest is treated as trailing data.
            if (pos >= end) {
                break;
            }
            StringBuilder tag = new StringBuilder();
            for (int i = tagStart; i < pos; i++) {
                tag.append(String.format(Locale.US, "%02x", at(bytes, i)));
            }
            LengthInfo length;
            try {
                length = decodeLength(bytes, pos);
            } catch (IllegalArgumentException e) {
                // A bad length field ends the walk instead of failing the whole parse.
                break;
            }
            int valueStart = pos + length.getHeaderLength();
            int valueEnd = valueStart + length.getLength();
            // Example: 9F 21 03 12 34 56 gives tag 9f21, header 1 and value 12 34 56, and pos
            // moves 6 bytes on. A value that would run past end stops the walk here.
            if (valueEnd > end) {
                break;
            }
            ArrayList value = extract(bytes, valueStart, length.getLength());
            // Bit 6 (0x20) of the first tag byte marks a constructed tag, whose value is walked
            // again as nested entries; a primitive tag gets an empty list.
            ArrayList children = (b & 0x20) != 0 ? findEntries(bytes, valueStart, valueEnd) : new ArrayList();
            entries.add(new TlvEntry(tag.toString(), value, children));
            pos = valueEnd;
        }
        return entries;
    }

    /**
     * Parses the entries in [start, end) and puts every primitive one, constructed ones
     * flattened, into tags (tag → value bytes); returns the top-level entries.
     */
    public static ArrayList parseRange(ArrayList bytes, int start, int end, Hashtable tags) {
        ArrayList entries = findEntries(bytes, start, end);
        if (tags != null) {
            putAll(entries, tags);
        }
        return entries;
    }

    private static void putAll(ArrayList entries, Hashtable tags) {
        for (Object o : entries) {
            TlvEntry entry = (TlvEntry) o;
            // An entry with no children is stored with its value. This also covers a constructed
            // tag whose value held no whole entry. A tag met twice keeps the later value.
            if (entry.getEntries().isEmpty()) {
                tags.put(entry.getTag(), entry.getValue());
            } else {
                putAll(entry.getEntries(), tags);
            }
        }
    }

    /** The entries [from, to) of a list as tag → value bytes; a later repeat of a tag wins. */
    public static Hashtable toHashtable(ArrayList entries, int from, int to) {
        Hashtable table = new Hashtable();
        for (int i = from; i < to; i++) {
            TlvEntry entry = (TlvEntry) entries.get(i);
            table.put(entry.getTag(), entry.getValue());
        }
        return table;
    }

    public static ArrayList extract(ArrayList bytes, int start, int length) {
        // The subList is copied so the entry is not a view tied to the source list; start + length
        // beyond the size throws IndexOutOfBoundsException.
        return new ArrayList(bytes.subList(start, start + length));
    }

    /** The first count bytes as packed BCD digits, two per byte ("0912" from 0x09 0x12). */
    public static String bcdToString(ArrayList bytes, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each byte prints as two hex digits, which for valid BCD are its two decimal digits;
            // a count beyond the list size throws IndexOutOfBoundsException.
            sb.append(String.format(Locale.US, "%02x", at(bytes, i)));
        }
        return sb.toString();
    }

    /** Hex text (either case, even length) to bytes. */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt reads each pair as 0..255 and the cast wraps values above 127, so ff
            // becomes -1; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
