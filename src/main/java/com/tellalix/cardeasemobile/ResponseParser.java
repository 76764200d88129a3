/*
 * Extracts fields from pin pad responses held as lists of Integer byte values. decodeResponse and
 * getDataPayload read a length header at offset 5 and take the value that follows it. The other
 * methods ask TlvParser for entries with tag 0x4, turn the first entry's children into a table
 * with keys such as "9a" or "c1", and read one field from it. Only getOptionalTags handles a
 * response with no 0x4 entry, by returning an empty table.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

abstract class ResponseParser {

    /**
     * The parsed range runs from 5 plus the header length to that plus the decoded length. For
     * example, a header length of 1 and a length of 16 give the range 6 to 22.
     */
    public static ArrayList decodeResponse(ArrayList bytes, Hashtable tags) {
        // Length field begins after the first five bytes
        TlvParser.LengthInfo lengthInfo = TlvParser.decodeLength(bytes, 5);

        return TlvParser.parseRange(
            bytes,
            5 + lengthInfo.getHeaderLength(),
            5 + lengthInfo.getHeaderLength() + lengthInfo.getLength(),
            tags);
    }

    public static Hashtable getResponseTags(ArrayList bytes) {
        ArrayList responseTags = TlvParser.findEntries(bytes, 0x4, bytes.size());
        ArrayList entries = ((TlvParser.TlvEntry)responseTags.get(0)).getEntries();
        return TlvParser.toHashtable(entries, 0, entries.size());
    }

    public static Hashtable getOptionalTags(ArrayList bytes) {
        ArrayList responseTags = TlvParser.findEntries(bytes, 0x4, bytes.size());

        if (responseTags.size() == 0)
            return new Hashtable();

        ArrayList entries = ((TlvParser.TlvEntry)responseTags.get(0)).getEntries();
        return TlvParser.toHashtable(entries, 0, entries.size());
    }

    /**
     * Joins "20", the BCD digits of tag 9a (YYMMDD) and those of tag 9f21 (HHmmss) into one
     * yyyyMMddHHmmss string. If parsing fails it logs and returns null.
     */
    public static Date getDateTime(ArrayList bytes) {

        ArrayList responseTags = TlvParser.findEntries(bytes, 0x4, bytes.size());
        ArrayList entries = ((TlvParser.TlvEntry)responseTags.get(0)).getEntries();
        Hashtable tags = TlvParser.toHashtable(entries, 0, entries.size());

        ArrayList dateBytes  = (ArrayList)tags.get("9a");
        // Interpret 2 digit year as 21st century
        String dateTime = "20" + TlvParser.bcdToString(dateBytes, dateBytes.size());

        ArrayList timeBytes = (ArrayList)tags.get("9f21");
        dateTime += TlvParser.bcdToString(timeBytes, timeBytes.size());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
                                                          java.util.Locale.getDefault());
        Date value = null;

        try {
            value = formatter.parse(dateTime);
        } catch (ParseException ex) {
            Log.d("Bluepad50PinPad", "Communication error in getDateTime Response.");
        }

        return value;
    }

    /**
     * Reads tag c1 as an unsigned big-endian number, so bytes 01 02 give 258. Beyond eight bytes
     * the leading ones are shifted out of the long.
     */
    public static long getLongValue(ArrayList bytes) {

        ArrayList responseTags = TlvParser.findEntries(bytes, 0x4, bytes.size());
        ArrayList entries = ((TlvParser.TlvEntry)responseTags.get(0)).getEntries();
        Hashtable tags = TlvParser.toHashtable(entries, 0, entries.size());
        ArrayList byteValue  = (ArrayList)tags.get("c1");

        long value = 0;
        for (int i = 0; i < byteValue.size(); i++) {
            value <<= 8;
            value += ((Integer)byteValue.get(i)) & 0xFF;
        }

        return value;
    }

    /**
     * Uses the same offsets as decodeResponse but returns the raw value bytes without TLV parsing.
     */
    public static ArrayList getDataPayload(ArrayList bytes) {
        // Length field begins after the first five bytes
        TlvParser.LengthInfo lengthInfo = TlvParser.decodeLength(bytes, 5);

        return TlvParser.extract(
            bytes,
            5 + lengthInfo.getHeaderLength(),
            lengthInfo.getLength());
    }

    /**
     * Returns only the first byte of tag c1, where getLongValue would combine all of them.
     */
    public static Integer getResultCode(ArrayList bytes) {
        ArrayList responseTags = TlvParser.findEntries(bytes, 0x4, bytes.size());
        ArrayList entries = ((TlvParser.TlvEntry)responseTags.get(0)).getEntries();
        Hashtable tags = TlvParser.toHashtable(entries, 0, entries.size());
        ArrayList result = (ArrayList)tags.get("c1");

        return (Integer)result.get(0);
    }
}
