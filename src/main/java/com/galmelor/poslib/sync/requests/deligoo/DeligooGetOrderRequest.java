/*
 * Builds a GET for one order's delivery state, and holds the token lookup that the other Deligoo
 * requests of this package share.
 */
package com.galmelor.poslib.sync.requests.deligoo;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.sync.requests.BistroGetRequest;

/**
 * The state of the Deligoo delivery of the order: {"status", "data": {...}}.
 */
public class DeligooGetOrderRequest extends BistroGetRequest {

	public DeligooGetOrderRequest(final POSlibApp app, final Order order) {
		super("api/deligoo/order/" + order.getId(), app);
		addParam("private_token", accessToken());
	}

	/**
	 * Package-private so the sibling requests can call it; it returns null when no preferences are
	 * stored yet.
	 */
	static String accessToken() {
		Preferences preferences = Preferences.getPreferences();
		return preferences == null ? null : preferences.getAccessToken();
	}
}
