/*
 * A GET for the status of one transaction: the session id goes into the path and the access token
 * is sent as private_token.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;

/**
 * Status of a BLIK transaction by session id: {"data": {"status": "open" | "completed" | ...}}.
 */
public class BlikCheckStatusRequest extends BistroGetRequest {

	public BlikCheckStatusRequest(final POSlibApp app, final String sessionId) {
		super("api/payments/blik/" + sessionId, app);
		addParam("private_token", LogsRequest.accessToken());
	}
}
