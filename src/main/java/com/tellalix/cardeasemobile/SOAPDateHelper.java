/*
 * parse checks a day strictly, and the public methods build on it: validateDate and
 * validateDateRange only throw, while toSoapDate validates and then appends a midnight time.
 */
package com.tellalix.cardeasemobile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the transaction history calls: the caller gives calendar days as yyyy-MM-dd; the SOAP
 * service takes them as xsd:dateTime at midnight.
 */
class SOAPDateHelper {

    static final String DATE_FORMAT = "yyyy-MM-dd";

    private SOAPDateHelper() {
    }

    private static Date parse(String date) {
        if (date == null) {
            throw new IllegalArgumentException("date should not be null");
        }
        // A new format is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Date parsed = format.parse(date);
            // Even without leniency, parsing accepts single-digit months and days and ignores
            // trailing text; formatting back and comparing rejects both, for example a day written
            // without leading zeros.
            if (!format.format(parsed).equals(date)) {
                throw new IllegalArgumentException("Not a " + DATE_FORMAT + " date: " + date);
            }
            return parsed;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a " + DATE_FORMAT + " date: " + date);
        }
    }

    /** Throws IllegalArgumentException unless the text is a real yyyy-MM-dd day. */
    public static void validateDate(String date) {
        parse(date);
    }

    /** Both days valid and the start not after the end. */
    public static void validateDateRange(String startDate, String endDate) {
        // Both days are read as local midnight; equal days pass, and only a start later than the
        // end fails.
        if (parse(startDate).after(parse(endDate))) {
            throw new IllegalArgumentException("startDate " + startDate + " is after endDate " + endDate);
        }
    }

    public static String toSoapDate(String date) {
        validateDate(date);
        // No zone offset is added: yyyy-MM-dd becomes yyyy-MM-ddT00:00:00.
        return date + "T00:00:00";
    }
}
