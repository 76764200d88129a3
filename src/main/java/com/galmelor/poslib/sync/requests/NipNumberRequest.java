/*
 * A GET that appends the given id to the path as it is, with no further encoding, and sends the
 * token as private_token.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;

/**
 * Looks a company up by its tax id (NIP, already URL-encoded): {"status", "data": {name, street,
 * building_number, apartment_number, postcode, city, regon}}, or code "suspended" with
 * "suspended_at".
 */
public class NipNumberRequest extends BistroGetRequest {

	public NipNumberRequest(final POSlibApp app, final String encodedNip) {
		super("api/companies/" + encodedNip, app);
		addParam("private_token", LogsRequest.accessToken());
	}
}
