/*
 * A GET that sends the four address parts and the token as query parameters; a null part is sent
 * as an empty value rather than left out.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;

/**
 * Geocodes an address: {"status", "data": {latitude, longitude}}.
 */
public class CoordinatesGetRequest extends BistroGetRequest {

	public CoordinatesGetRequest(final POSlibApp app, final String street, final String city, final String postcode,
								 final String country) {
		super("api/geocode", app);
		addParam("private_token", LogsRequest.accessToken());
		addParam("street", street);
		addParam("city", city);
		addParam("postcode", postcode);
		addParam("country", country);
	}
}
