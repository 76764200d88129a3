/*
 * A POST to the cart's own confirm path that names this terminal by its short id. The cart id is
 * read for the path, so cart must not be null.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Cart;

/**
 * Confirms that this terminal took an accepted cart over (so no other terminal takes it too).
 */
public class CartConfirmRequest extends BistroPostAuthorizedRequest {

	public CartConfirmRequest(final Cart cart, final POSlibApp app) {
		super("api/carts/" + cart.getId() + "/confirm", LogsRequest.accessToken(), app);
		addParam("terminal_short_id", app.getTerminalShortId());
	}
}
