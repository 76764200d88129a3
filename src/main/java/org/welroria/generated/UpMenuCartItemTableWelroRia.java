/*
 * Builds one cart line bean from a JSON object by copying each known key into the public field of
 * the same name. The id goes through TableUtils.toUUID, and the amounts go through getDouble.
 */
package org.welroria.generated;

import com.galmelor.poslib.helpers.external.UpMenuCartItem;

import java.text.DateFormat;

import org.json.JSONObject;

/**
 * Reads a UpMenuCartItem from the UpMenu shop's order JSON (keys named as the fields); it is not stored
 * in the database. Nested objects and lists (invoice address, items, add-ons) are read by the
 * caller with their own table classes.
 */
public class UpMenuCartItemTableWelroRia {

	/** Keys that are missing or null keep the bean's default. */
	public static UpMenuCartItem parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		UpMenuCartItem bean = new UpMenuCartItem();
		if (!json.isNull("id")) bean.id = TableUtils.toUUID(json.getString("id"));
		if (!json.isNull("code")) bean.code = json.getString("code");
		if (!json.isNull("productName")) bean.productName = json.getString("productName");
		if (!json.isNull("price")) bean.price = json.getDouble("price");
		if (!json.isNull("addonsPrice")) bean.addonsPrice = json.getDouble("addonsPrice");
		if (!json.isNull("oldPrice")) bean.oldPrice = json.getDouble("oldPrice");
		// Quantities are read as doubles, so a fractional value such as 1.5 comes through
		// unchanged. A value that cannot be read as a number makes getDouble throw, and that
		// exception ends parseBean.
		if (!json.isNull("quantity")) bean.quantity = json.getDouble("quantity");
		if (!json.isNull("defaultQuantity")) bean.defaultQuantity = json.getDouble("defaultQuantity");
		if (!json.isNull("comment")) bean.comment = json.getString("comment");
		if (!json.isNull("promotionName")) bean.promotionName = json.getString("promotionName");
		return bean;
	}
}
