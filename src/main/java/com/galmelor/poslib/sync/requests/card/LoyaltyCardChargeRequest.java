/*
 * Builds the authorized POST that charges points to one card. The path carries the card id, and
 * the body holds the points, transaction id, kind and the terminal's short id, plus the order and
 * cashier ids when they are known.
 */
package com.galmelor.poslib.sync.requests.card;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;

import java.util.UUID;

/**
 * Takes points off a loyalty card (a payment with points). The transaction id makes a repeated
 * call harmless. The answer is read by LoyaltyCardFindParser: the card after the charge, or a
 * refusal code with the points available ("sum").
 */
public class LoyaltyCardChargeRequest extends BistroPostAuthorizedRequest {

	public LoyaltyCardChargeRequest(final POSlibApp app, final LoyaltyCard card, final double points,
									final OrderClient orderClient, final User cashier, final UUID transactionId,
									final String kind) {
		// The token comes from a static helper because nothing of the instance may be used before
		// the super call.
		super("api/loyalty_cards/" + card.getId() + "/charge", accessToken(), app);
		addParam("points", points);
		addParam("transaction_id", transactionId);
		addParam("kind", kind);
		// The order id is sent only when the client is tied to an order, so a client with no order
		// adds nothing instead of failing.
		if (orderClient != null && orderClient.getOrder() != null) {
			addParam("order_id", orderClient.getOrder().getId());
		}
		if (cashier != null) {
			addParam("cashier_id", cashier.getId());
		}
		addParam("terminal_short_id", app.getTerminalShortId());
	}

	private static String accessToken() {
		com.galmelor.poslib.db.beans.Preferences preferences = com.galmelor.poslib.db.beans.Preferences.getPreferences();
		// With no stored preferences the token is null, and the request is still built rather than
		// throwing.
		return preferences == null ? null : preferences.getAccessToken();
	}
}
