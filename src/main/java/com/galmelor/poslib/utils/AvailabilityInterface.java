/*
 * Supplies what AvailabilityUtils.isAvailableAt checks: a mask choosing the kinds of restriction,
 * and the weekday, day, hour and period values those kinds read.
 */
package com.galmelor.poslib.utils;

import java.util.Date;

/**
 * Availability window of an item, item set or discount, read by {@link AvailabilityUtils}.
 */
public interface AvailabilityInterface {

	/** Which restrictions apply: see the AvailabilityUtils.TYPE_* bits; 0 = always available. */
	int getAvailabilityTypeMask();

	/** Days of the week (bit 0 = Monday … bit 6 = Sunday). */
	int getAvailableWeekdayMask();

	/** Days of the month (bit 0 = the 1st … bit 30 = the 31st). */
	long getAvailableDateMask();

	/** Daily start, "HH:mm". */
	String getAvailableFrom();

	/** Daily end, "HH:mm" (before the start means across midnight). */
	String getAvailableTo();

	/**
	 * Period bounds: null leaves that side open, and a moment equal to a bound still counts as
	 * inside.
	 */
	Date getAvailableStartAt();

	Date getAvailableEndsAt();
}
