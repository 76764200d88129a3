/*
 * Builds one cart bean from a JSON object by copying each known key into the public field of the
 * same name. Every assignment is guarded by isNull, so absent keys and JSON nulls are skipped in
 * the same way. A present value of the wrong kind makes its getter throw, which ends the whole
 * parse with no bean returned.
 */
package org.welroria.generated;

import com.galmelor.poslib.helpers.external.UpMenuCart;

import java.text.DateFormat;

import org.json.JSONObject;

/**
 * Reads a UpMenuCart from the UpMenu shop's order JSON (keys named as the fields); it is not stored
 * in the database. Nested objects and lists (invoice address, items, add-ons) are read by the
 * caller with their own table classes.
 */
public class UpMenuCartTableWelroRia {

	/** Keys that are missing or null keep the bean's default. */
	public static UpMenuCart parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		UpMenuCart bean = new UpMenuCart();
		if (!json.isNull("id")) bean.id = TableUtils.toUUID(json.getString("id"));
		if (!json.isNull("status")) bean.status = json.getString("status");
		if (!json.isNull("url")) bean.url = json.getString("url");
		if (!json.isNull("cost")) bean.cost = json.getDouble("cost");
		if (!json.isNull("deliveryCost")) bean.deliveryCost = json.getDouble("deliveryCost");
		if (!json.isNull("processingFee")) bean.processingFee = json.getDouble("processingFee");
		if (!json.isNull("tipCost")) bean.tipCost = json.getDouble("tipCost");
		if (!json.isNull("packageCost")) bean.packageCost = json.getDouble("packageCost");
		// Only the creation time becomes a date, through TableUtils.parseDate with the caller's
		// format; deliveryDate below stays the raw string from the JSON.
		if (!json.isNull("createdDate")) bean.createdDate = TableUtils.parseDate(dateParse, json.getString("createdDate"));
		if (!json.isNull("deliveryDate")) bean.deliveryDate = json.getString("deliveryDate");
		// Delivery and payment types both go through TableUtils.toEnum with their nested enum
		// classes, and the JSON text is matched to a constant there.
		if (!json.isNull("deliveryType")) bean.deliveryType = TableUtils.toEnum(UpMenuCart.UpMenuDeliveryType.class, json.getString("deliveryType"));
		if (!json.isNull("paymentType")) bean.paymentType = TableUtils.toEnum(UpMenuCart.UpMenuPaymentType.class, json.getString("paymentType"));
		// The head count is read with getInt, while the money fields above and the coordinates
		// below use getDouble.
		if (!json.isNull("people")) bean.people = json.getInt("people");
		if (!json.isNull("tableNumber")) bean.tableNumber = json.getString("tableNumber");
		if (!json.isNull("reservation")) bean.reservation = json.getBoolean("reservation");
		if (!json.isNull("name")) bean.name = json.getString("name");
		if (!json.isNull("firstName")) bean.firstName = json.getString("firstName");
		if (!json.isNull("lastName")) bean.lastName = json.getString("lastName");
		if (!json.isNull("email")) bean.email = json.getString("email");
		if (!json.isNull("phone")) bean.phone = json.getString("phone");
		if (!json.isNull("comment")) bean.comment = json.getString("comment");
		if (!json.isNull("street")) bean.street = json.getString("street");
		if (!json.isNull("streetNumber")) bean.streetNumber = json.getString("streetNumber");
		if (!json.isNull("apartmentNumber")) bean.apartmentNumber = json.getString("apartmentNumber");
		if (!json.isNull("floorNumber")) bean.floorNumber = json.getString("floorNumber");
		if (!json.isNull("city")) bean.city = json.getString("city");
		if (!json.isNull("latitude")) bean.latitude = json.getDouble("latitude");
		if (!json.isNull("longitude")) bean.longitude = json.getDouble("longitude");
		// invoice is only a flag. The invoice name, tax and address that follow are separate
		// string keys, and they are read even when the flag is false.
		if (!json.isNull("invoice")) bean.invoice = json.getBoolean("invoice");
		if (!json.isNull("invoiceName")) bean.invoiceName = json.getString("invoiceName");
		if (!json.isNull("invoiceTax")) bean.invoiceTax = json.getString("invoiceTax");
		if (!json.isNull("invoiceAddress")) bean.invoiceAddress = json.getString("invoiceAddress");
		if (!json.isNull("companyName")) bean.companyName = json.getString("companyName");
		return bean;
	}
}
