/*
 * Builds the authorized POST to the order's return path. It adds no parameters, because the order
 * id in the path and the stored token are all it sends.
 */
package com.galmelor.poslib.sync.requests.deligoo;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;

/**
 * Asks Deligoo to bring the order's delivery back (cancelled at the door).
 */
public class DeligooReturnRequest extends BistroPostAuthorizedRequest {

	public DeligooReturnRequest(final POSlibApp app, final Order order) {
		super("api/deligoo/order/" + order.getId() + "/return", DeligooGetOrderRequest.accessToken(), app);
	}
}
