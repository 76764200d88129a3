/*
 * Builds a GET for one order's delivery hooks. The order id is in the path, and the stored access
 * token travels as the private_token parameter, null when no preferences exist.
 */
package com.galmelor.poslib.sync.requests.deligoo;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.sync.requests.BistroGetRequest;

/**
 * The status changes Deligoo reported for the order's delivery: {"status", "data": [webhook]}.
 */
public class DeligooGetHooksRequest extends BistroGetRequest {

	public DeligooGetHooksRequest(final POSlibApp app, final Order order) {
		super("api/deligoo/order/" + order.getId() + "/hooks", app);
		addParam("private_token", DeligooGetOrderRequest.accessToken());
	}
}
