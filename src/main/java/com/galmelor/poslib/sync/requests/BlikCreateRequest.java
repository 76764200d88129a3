/*
 * A token-authorized POST carrying the payment token, the customer's code, and the session id,
 * amount and currency taken from the transaction parameters.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;

import pl.welrilin.p24lib.transfer.direct.TransactionParams;

/**
 * Submits the customer's BLIK code for a registered transfer (the token): {"status"} or a
 * "message" explaining the refusal. The back office then follows the transaction by session id.
 */
public class BlikCreateRequest extends BistroPostAuthorizedRequest {

	public BlikCreateRequest(final POSlibApp app, final Order order, final String token, final String blikCode,
							 final TransactionParams params) {
		super("api/payments/blik", LogsRequest.accessToken(), app);
		addParam("token", token);
		addParam("blik_code", blikCode);
		addParam("session_id", params.getSessionId());
		// Amount and currency are sent in whatever form TransactionParams returns them, turned
		// into text by String.valueOf in addParam.
		addParam("amount", params.getAmount());
		addParam("currency", params.getCurrency());
		// Without an order, order_id is left out entirely rather than sent empty.
		if (order != null) {
			addParam("order_id", order.getId());
		}
	}
}
