package com.fenvevo.merchant.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    private static final String GMT_PLUS_FORMAT = "GMT+%02d:%02d";
    private static final String GMT_MINUS_FORMAT = "GMT-%02d:%02d";

    /**
     * SimpleDateFormat is not thread-safe; these shared instances must only be used from one
     * thread at a time.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd",
            Locale.US);

    /**
     * Twelve-hour pattern with no AM/PM marker.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm", Locale.US);

    public static final SimpleDateFormat GMT_FORMAT_FULL = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    public static final SimpleDateFormat GMT_FORMAT_FULL_MILLI = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US);

    private static final SimpleDateFormat GMT_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Left null until configChanged runs, either directly or through the constructor; the format
     * methods throw before then.
     */
    private static DateFormat sLocaleDateFormat;
    private static DateFormat sLocaleShortDateFormat;
    private static DateFormat sLocaleTimeFormat;

    static {
        // Lenient parsing rolls out-of-range fields over instead of failing, so a 13th month
        // becomes January of the next year.
        GMT_FORMAT_FULL.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT_FULL.setLenient(true);

        GMT_FORMAT_FULL_MILLI.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT_FULL_MILLI.setLenient(true);

        GMT_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT.setLenient(true);
    }

    public TimeUtils() {
        configChanged();
    }

    /**
     * Converts the given formatted string to a Date
     *
     * @return The parsed date, or the current date if parsing fails
     */
    public static Date asDate(String formattedTime, boolean standard) {
        Date date = null;
        SimpleDateFormat ft = standard ? GMT_FORMAT_FULL : GMT_FORMAT;
        try {
            if (formattedTime != null && !formattedTime.isEmpty()) {
                date = ft.parse(formattedTime);
            }
        } catch (Exception e) {
        }
        return date != null ? date : new Date();
    }

    /**
     * Converts the given formatted string to a Date including milliseconds
     *
     * @param formattedTime The formatted string
     * @return The converted {@link Date}
     */
    public static Date asDateWithMs(String formattedTime) {
        // Turns a literal "Z" into "+0000" so the numeric zone pattern can parse it; any other "Z"
        // in the string is replaced as well.
        if (formattedTime != null && formattedTime.contains("Z")) {
            formattedTime = formattedTime.replace("Z", "+0000");
        }

        Date date = null;
        SimpleDateFormat ft = GMT_FORMAT_FULL_MILLI;
        try {
            if (formattedTime != null && !formattedTime.isEmpty()) {
                date = ft.parse(formattedTime);
            }
        } catch (Exception e) {
        }
        return date != null ? date : new Date();
    }

    /**
     * Converts the given yyyy-MM-dd formatted string to a Date
     *
     * @return The parsed date, or the current date if parsing fails
     */
    public static Date asUsLocaleDateOnly(String formattedDate) {
        Date date = null;
        try {
            if (formattedDate != null && !formattedDate.isEmpty()) {
                date = DATE_FORMAT.parse(formattedDate);
            }
        } catch (Exception e) {
        }
        return date != null ? date : new Date();
    }

    /**
     * Call after a locale change so the locale formats follow the new default locale.
     */
    public static void configChanged() {
        sLocaleShortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        sLocaleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        sLocaleTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    /**
     * Formats a Date to long date format using current Locale's long date format
     */
    public static String formatDate(Date date) {
        return sLocaleDateFormat.format(date);
    }

    /**
     * Formats a Date to short date format using current Locale's short date format
     */
    public static String formatDateShort(Date date) {
        return sLocaleShortDateFormat.format(date);
    }

    /**
     * Formats a Date without time with the format yyyy-MM-dd
     */
    public static String formatDateWithoutTime(Date date) {
        return DATE_FORMAT.format(date);
    }

    /**
     * Formats time using current Locale's time format
     */
    public static String formatTime(Date date) {
        return sLocaleTimeFormat.format(date);
    }

    /**
     * Gets the current date and time formatted in GMT with the format
     * yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static String getCurrentDateAndTime() {
        return GMT_FORMAT_FULL.format(new Date());
    }

    /**
     * Gets the expiration date
     *
     * @return The expiration date in the format MMyy
     */
    public static String getExpirationDate(String month, String year) {
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        return String.format("%02d%02d", m, y);
    }

    /**
     * Gets the GMT offset represented as String in form of
     * GMT±hh:mm
     *
     * @return A String of the GMT offset
     */
    public static String getGMT() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        int offsetInMillis = tz.getOffset(now.getTime());
        // Example: UTC-3:30 is -210 minutes, giving hours 3 and minutes 30 and so "GMT-03:30". abs
        // is taken after the division so the sign does not affect the parts.
        int offsetInMins = offsetInMillis / 1000 / 60;
        int hours = Math.abs(offsetInMins / 60);
        int minutes = Math.abs(offsetInMins % 60);
        // A zero offset takes the plus form, "GMT+00:00".
        String gmtString = offsetInMins < 0 ? GMT_MINUS_FORMAT : GMT_PLUS_FORMAT;
        gmtString = String.format(gmtString, hours, minutes);
        return gmtString;
    }

    /**
     * Gets the given date time formatted in GMT with the format
     * yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static String getGMTDateAndTime(long time) {
        return getGMTDateAndTime(new Date(time));
    }

    /**
     * Gets the given date time formatted in GMT with the format
     * yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static String getGMTDateAndTime(Date date) {
        return GMT_FORMAT_FULL.format(date);
    }

    /**
     * <p>Validates age using a Date object.</p>
     *
     * @return whether the specified date indicates that age of user is appropriate.
     */
    public static boolean isValidAge(Date input, int validAge) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(input);
        return isValidAge(cal, validAge);
    }

    /**
     * <p>Validates age using a Calendar object.</p>
     *
     * @return whether the specified Calendar date indicates that age of user is appropriate
     */
    public static boolean isValidAge(Calendar birthday, int validAge) {
        Calendar now = Calendar.getInstance();
        // compare day, month, year
        int diff = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // compare years first
        if (diff > validAge) {
            return true;
        } else if (diff < validAge) {
            return false;
        } else {
            // compare month
            int monthDiff = birthday.get(Calendar.MONTH) - now.get(Calendar.MONTH);
            if (monthDiff < 0) {
                return true;
            } else if (monthDiff == 0) {
                // compare days
                return birthday.get(Calendar.DAY_OF_MONTH) <= now.get(Calendar.DAY_OF_MONTH);
            }
        }
        return false;
    }
}
