/*
 * Reads the clock and cuts dates to day bounds with Calendar arithmetic in the device's default
 * time zone. It also formats dates for the older PeP protocol.
 */
package com.galmelor.poslib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the library. Every "now" of the program goes through {@link #getDate()} so there is one
 * clock to read.
 */
public class PBLDateUtils {

	private PBLDateUtils() {
	}

	/** The current date and time. */
	public static Date getDate() {
		return new Date(System.currentTimeMillis());
	}

	/** The given moment cut to the start of its day (local time), as a calendar. */
	public static Calendar getDateAsDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		// A null date means now.
		calendar.setTime(date == null ? getDate() : date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/** 00:00:00.000 of the given day. */
	public static Date atStartOfDay(Date date) {
		return getDateAsDay(date).getTime();
	}

	/** 23:59:59.999 of the given day. */
	public static Date atEndOfDay(Date date) {
		Calendar calendar = getDateAsDay(date);
		// Adding a calendar day rather than 86 400 000 ms keeps the end at 23:59:59.999 on days
		// with a clock change.
		calendar.add(Calendar.DATE, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	/** Date in the form the older PeP terminal protocol used: "yyyy-MM-dd HH:mm:ss". */
	public static String getLegacyPEPDate(Date date) {
		if (date == null) {
			return null;
		}
		// A new formatter per call, as SimpleDateFormat is not thread-safe; Locale.US keeps Latin
		// digits.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}
}
