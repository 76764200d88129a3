/*
 * A GET for the cost of delivery to a point within a radius; coordinates and radius are sent as
 * decimal text.
 */
package com.galmelor.poslib.sync.requests;

import android.content.Context;

/**
 * The delivery price for a point: {"status", "data": {distance, price, min_delivery_order_price,
 * threshold, meal_size_id}}, or code "address_out_of_range".
 */
public class DeliveryCostRequest extends BistroGetRequest {

	public DeliveryCostRequest(final Context context, final double latitude, final double longitude, final double radius) {
		super("api/delivery_cost", context);
		addParam("private_token", LogsRequest.accessToken());
		addParam("latitude", latitude);
		addParam("longitude", longitude);
		// Example: a radius of 5 is sent as "5.0", the form String.valueOf gives a double.
		addParam("radius", radius);
	}
}
