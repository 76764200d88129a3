/*
 * Builds the text keys under which objects are parked and fetched again. Most keys are a fixed
 * purpose prefix plus a bean's UUID, so sender and receiver can each compute the same key from the
 * id alone. A random UUID is used when the object has no id.
 */
package com.galmelor.poslib.utils;

import java.util.UUID;

/**
 * Keys under which beans are passed between the library's components through
 * {@code POSlibApp.addPassableObject}: a bean's key names the purpose and the bean, other keys are
 * made unique.
 */
public class PBLCommunicationUtils {

	private PBLCommunicationUtils() {
	}

	/** Key for objects handed to the printer service together with the given bean. */
	public static String getPassBeanToPrinterKey(final UUID id) {
		return "pass_bean_to_printer_" + id;
	}

	/** Key for a bean handed from one activity/fragment (the tag) to another. */
	public static String getPassBetweenActivitiesKey(final UUID id, final String tag) {
		// The tag sits before the id, so one bean passed from two screens gets two keys.
		return "pass_between_activities_" + tag + "_" + id;
	}

	/** Key for an order received from the synchronisation (other terminals or the server). */
	public static String getPassOrderSync(final UUID id) {
		return "pass_order_sync_" + id;
	}

	/** Key for a reservation received from the synchronisation. */
	public static String getPassReservationFromSync(final UUID id) {
		return "pass_reservation_sync_" + id;
	}

	/** Key for an order shown in an alert. */
	public static String getPassOrderToAlert(final UUID id) {
		return "pass_order_alert_" + id;
	}

	/** Key for a payment-terminal transaction shown in an alert. */
	public static String getPassTransactionToAlert(final UUID id) {
		return "pass_transaction_alert_" + id;
	}

	/** A fresh key for an object passed on its own. */
	public static String getObject() {
		// Each call gives a new key, so the caller must keep it to find the object again.
		return "pass_object_" + UUID.randomUUID();
	}

	/** A fresh key for an object that a scanner or card reader gave. */
	public static String getScannedObject() {
		return "pass_scanned_object_" + UUID.randomUUID();
	}
}
