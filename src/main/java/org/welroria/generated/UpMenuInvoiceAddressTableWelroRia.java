/*
 * Builds one invoice address bean from a JSON object, copying six string keys into the public
 * fields of the same name and leaving every other key unread.
 */
package org.welroria.generated;

import com.galmelor.poslib.helpers.external.UpMenuInvoiceAddress;

import java.text.DateFormat;

import org.json.JSONObject;

/**
 * Reads a UpMenuInvoiceAddress from the UpMenu shop's order JSON (keys named as the fields); it is not stored
 * in the database. Nested objects and lists (invoice address, items, add-ons) are read by the
 * caller with their own table classes.
 */
public class UpMenuInvoiceAddressTableWelroRia {

	/** Keys that are missing or null keep the bean's default. */
	public static UpMenuInvoiceAddress parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		UpMenuInvoiceAddress bean = new UpMenuInvoiceAddress();
		// Every field here is a string, so no number or date conversion takes place and the values
		// are kept as the JSON text gives them.
		if (!json.isNull("street")) bean.street = json.getString("street");
		if (!json.isNull("streetNumber")) bean.streetNumber = json.getString("streetNumber");
		if (!json.isNull("apartmentNumber")) bean.apartmentNumber = json.getString("apartmentNumber");
		if (!json.isNull("postalCode")) bean.postalCode = json.getString("postalCode");
		if (!json.isNull("city")) bean.city = json.getString("city");
		if (!json.isNull("country")) bean.country = json.getString("country");
		return bean;
	}
}
