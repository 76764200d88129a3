/*
 * A GET for one page of carts: offset and limit page through them, while status and order_no_date
 * narrow the list only when they are given.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.sync.JSONParser;

import java.util.Date;

/**
 * A page of the location's carts (online orders) with the status, newest first: {"status",
 * "data": [cart with "cart_items" and their "cart_item_ingredients"]}.
 */
public class CartGetRequest extends BistroGetRequest {

	public CartGetRequest(final int offset, final int limit, final POSlibApp app, final String status,
						  final Date orderNoDate) {
		super("api/carts", app);
		addParam("private_token", LogsRequest.accessToken());
		addParam("offset", offset);
		addParam("limit", limit);
		if (status != null) {
			addParam("status", status);
		}
		if (orderNoDate != null) {
			// The date is written with the same ISO formatter the sync GETs use for their time
			// parameter.
			addParam("order_no_date", JSONParser.formatISODate(orderNoDate));
		}
	}
}
