/*
 * Checks an AvailabilityInterface against one moment. Each restriction kind switched on in the
 * type mask must accept the moment, and the first one that rejects it returns false.
 * isAvailableNow reads the library clock, while isAvailableAt takes the moment from callers in
 * this package. parseTime and minutesOfDay turn "HH:mm" settings into minutes of the day.
 */
package com.galmelor.poslib.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Decides whether an item, item set or discount can be sold now from its availability settings.
 */
public class AvailabilityUtils {

	/** Only on the days of the week in the weekday mask. */
	public static final int TYPE_WEEKDAYS = 1;
	/** Only on the days of the month in the date mask. */
	public static final int TYPE_DATES = 2;
	/** Only between the daily hours "available from" and "available to". */
	public static final int TYPE_HOURS = 4;
	/** Only between the start and end dates. */
	public static final int TYPE_PERIOD = 8;

	private AvailabilityUtils() {
	}

	public static boolean isAvailableNow(final AvailabilityInterface bean) {
		return isAvailableAt(bean, PBLDateUtils.getDate());
	}

	static boolean isAvailableAt(final AvailabilityInterface bean, final Date now) {
		int mask = bean.getAvailabilityTypeMask();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		if ((mask & TYPE_WEEKDAYS) != 0) {
			// Calendar: SUNDAY = 1 … SATURDAY = 7; the mask: Monday = bit 0 … Sunday = bit 6
			int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			if ((bean.getAvailableWeekdayMask() & (1 << weekday)) == 0) {
				return false;
			}
		}
		if ((mask & TYPE_DATES) != 0) {
			int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
			// Day 31 maps to bit 30, which needs the long shift 1L.
			if ((bean.getAvailableDateMask() & (1L << day)) == 0) {
				return false;
			}
		}
		if ((mask & TYPE_HOURS) != 0) {
			int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			int from = minutesOfDay(bean.getAvailableFrom(), 0);
			// An empty start means minute 0 and an empty end means 1440, the end of the day.
			int to = minutesOfDay(bean.getAvailableTo(), 24 * 60);
			// Example: 22:00 to 02:00 gives from 1320 and to 120, so 23:30 (1410) and 01:00 (60)
			// are inside and 02:00 is not. Equal times give an empty window.
			boolean inside = from <= to ? (minute >= from && minute < to) : (minute >= from || minute < to);
			if (!inside) {
				return false;
			}
		}
		if ((mask & TYPE_PERIOD) != 0) {
			if (bean.getAvailableStartAt() != null && now.before(bean.getAvailableStartAt())) {
				return false;
			}
			if (bean.getAvailableEndsAt() != null && now.after(bean.getAvailableEndsAt())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Today at the given "HH:mm" (or "HH:mm:ss") time; an unreadable time gives the start of today.
	 */
	public static Calendar parseTime(final String time) {
		Calendar calendar = PBLDateUtils.getDateAsDay(PBLDateUtils.getDate());
		if (time != null) {
			String[] parts = time.trim().split(":");
			try {
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
				if (parts.length > 1) {
					calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
				}
				if (parts.length > 2) {
					calendar.set(Calendar.SECOND, Integer.parseInt(parts[2]));
				}
			} catch (NumberFormatException e) {
				// A part that fails to parse drops every part already set, so "12:xx" gives the
				// start of today, not noon.
				return PBLDateUtils.getDateAsDay(PBLDateUtils.getDate());
			}
		}
		return calendar;
	}

	private static int minutesOfDay(final String time, final int fallback) {
		if (time == null || time.trim().isEmpty()) {
			return fallback;
		}
		Calendar c = parseTime(time);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}
}
