/*
 * A POST to the cart's submit path with the chosen CartStatus name, the acting user's id and the
 * create_order flag, sent as "true" or "false".
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.CartStatus;

/**
 * Accepts or rejects a cart in the name of a user; with {@code createOrder} the back office makes
 * the order of an accepted cart and returns it in the answer.
 */
public class CartSubmitRequest extends BistroPostAuthorizedRequest {

	public CartSubmitRequest(final User user, final Cart cart, final CartStatus status, final POSlibApp app,
							 final boolean createOrder) {
		super("api/carts/" + cart.getId() + "/submit", LogsRequest.accessToken(), app);
		// status and user must not be null, because name() and getId() are called on them
		// directly, before addParam's null handling applies.
		addParam("status", status.name());
		addParam("user_id", user.getId());
		addParam("create_order", createOrder);
		addParam("terminal_short_id", app.getTerminalShortId());
	}
}
