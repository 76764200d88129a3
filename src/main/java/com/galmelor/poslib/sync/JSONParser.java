/*
 * Converts between JSON values and Java types for sync data. Strings with null-like values become
 * null, arrays become string lists, and timestamps are read from and written as ISO-8601 text in
 * UTC. Date formats are built fresh on each call rather than shared, since SimpleDateFormat holds
 * mutable state. parseZuluDateTime reads fixed character positions and falls back to parseZulu
 * when the text is short or its fields do not form a valid date and time. The single static
 * instance implements the library's date interface by formatting through formatISODate.
 */
package com.galmelor.poslib.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;

/**
 * The JSONParser class. JSon handling utility class.
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class JSONParser implements WelroRiaDateInferface {
    public static String LOG_TAG = JSONParser.class.getName();
    public static final JSONParser parser = new JSONParser();
	/**
	 * Gets the short hour format.
	 *
	 * @return the short hour format
	 */
	public static DateFormat getHourFormat() {
		return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
	}

	@NonNull
	public static DateFormat createIsoOffsetFormat() {
		// For parsing, pattern Z accepts a numeric offset such as +0000 and also a general zone
		// name, which is why parseZulu rewrites the trailing Z as UTC.
		final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
		dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateformat;
	}

	@NonNull
	public static DateFormat createIsoZuluFormat() {
		// Here the Z is a quoted literal, so every output ends in Z; it is correct only because
		// the zone is set to UTC.
		final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateformat;
	}
    /**
     * Gets the string.
     *
     * @param json the json
     * @param key the key
     * @return the string
     * @throws JSONException the JSON exception
     */
    @Nullable
	public static String getString(@NonNull final JSONObject json, @NonNull final String key) throws JSONException {
		// optString gives an empty string for a missing key and the text "null" for a JSON null,
		// so missing, empty and null values all come back as null.
		String sResult = json.optString(key);
		if ((sResult == null) || (sResult == JSONObject.NULL) || sResult.isEmpty() || sResult.equals("null")) {
			sResult = null;
		}
		return sResult;
	}

	@NonNull
	public static List<String> parseArray(@NonNull final JSONArray array) throws JSONException, Exception {
		List<String> resultList = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			// Each element goes through toString, so nested objects and arrays come back as their
			// JSON text and numbers as decimal text.
			resultList.add(array.get(i).toString());
		}
		return resultList;
	}

    /**
     * Parses the date.
     *
     * @param date the date
     * @return the date
     * @throws JSONException the JSON exception
     */
    @Nullable
	public static Date parseZulu(@Nullable final String date) throws JSONException {
        Date result = null;
        // A null or literal "null" input returns null without parsing.
        if ((date != null) && (date != JSONObject.NULL) && !date.equals("null")) {
            try {
            	final DateFormat format = createIsoOffsetFormat();
            	// First attempt: every Z becomes UTC, so text ending in ".123Z" ends in ".123UTC",
            	// which the offset format accepts as a zone name.
            	final String fixedString = date.replace("Z", "UTC");
               result = format.parse(fixedString);
            } catch (ParseException e) {
                try {
                  	final DateFormat format = createIsoOffsetFormat();
                  	// Second attempt treats ".Z" as a regular expression, so any character before
                  	// a Z is removed along with it; if this also fails, a JSONException reports
                  	// the original text.
                  	final String fixedString = date.replaceAll(".Z", "UTC");
                    result = format.parse(fixedString);
                } catch (ParseException e2) {
                    throw new JSONException("unable to parse zulu time: " + date);
                }
            }
        }
        return result;
    }

    /**
     * Format iso date.
     *
     * @param date the date
     * @return the string
     */
    @Nullable
	public static String formatISODate(@Nullable final Date date) {
        String result = null;
        if (date != null) {
			// Output has the shape yyyy-MM-ddTHH:mm:ss.SSSZ in UTC, with the milliseconds always
			// three digits.
			final DateFormat format = createIsoZuluFormat();
            result=format.format(date);
        }
        return result;
    }

    @Override
    public String parse(Date date) {
        return JSONParser.formatISODate(date);
    }

	public static Calendar createUtcCalendar() {
        Calendar result = new GregorianCalendar();
        result.setTimeZone(TimeZone.getTimeZone("UTC"));
        return result;
    }

  // Reads fixed-width timestamps directly; short or out-of-range values fall back to parseZulu
  public static Date parseZuluDateTime(String dateStr) throws JSONException {
    // Positions assume yyyy-MM-ddTHH:mm:ss.SSS; separator characters and anything after index 22,
    // such as a Z or an offset, are never read, so every value is taken as UTC.
    final char[] ca = dateStr.toCharArray();
    if (ca.length < 23) return parseZulu(dateStr);
    final int year = parseDigits(Arrays.copyOfRange(ca, 0, 4));
    // Calendar months count from 0, so the text "03" becomes 2.
    final int month = parseDigits(Arrays.copyOfRange(ca, 5, 7)) - 1;
    final int day = parseDigits(Arrays.copyOfRange(ca, 8, 10));
    final int hour = parseDigits(Arrays.copyOfRange(ca, 11, 13));
    final int minute = parseDigits(Arrays.copyOfRange(ca, 14, 16));
    final int second = parseDigits(Arrays.copyOfRange(ca, 17, 19));
    final int milliSecond = parseDigits(Arrays.copyOfRange(ca, 20, 23));
    final Calendar utcCalendar = createUtcCalendar();
    utcCalendar.set(year, month, day, hour, minute, second);
    utcCalendar.set(Calendar.MILLISECOND, milliSecond);
    // The calendar is lenient and rolls overflowing fields forward: day 30 of month 02 reads back
    // as a day of the next month, and that mismatch sends the text to parseZulu instead.
    if ((utcCalendar.get(Calendar.YEAR) != year) || 
       (utcCalendar.get(Calendar.MONTH) != month) || 
       (utcCalendar.get(Calendar.DAY_OF_MONTH) != day)) {
      return parseZulu(dateStr);
    }
    // Time fields are checked on their own because an overflow such as minute 60 rolls into the
    // next hour and, within one day, would not change the date fields checked above.
    if (((hour < 0) || (hour > 23)) || ((minute < 0) || (minute > 59)) || ((second < 0) || (second > 59))) {
      return parseZulu(dateStr);
    }
    return utcCalendar.getTime();
  }

  // Builds a base-10 number by giving each char its place value: "0930" gives 0*1000 + 9*100 +
  // 3*10 + 0 = 930. Each char contributes its low four bits, which equal its value only for '0' to
  // '9'.
  public static int parseDigits(char[] digits) {
    int result = 0;
    for (int i = 0; i < digits.length; ++i) {
      int digit = (digits[i] & 0x0F);
      for (int factor = 0; factor < ((digits.length) - 1) - i; factor++) {
        digit *= 10;
      }
      result += digit;
    }
    return result;
  }
    public static JSONParser getParser(){
        return parser;
    }
}
