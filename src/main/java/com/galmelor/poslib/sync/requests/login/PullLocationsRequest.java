/*
 * Builds the GET that sits between LoginRequest and AnchorTerminalRequest. It sends the same grant
 * key, user id, client id and secret as the anchor request, all as query parameters.
 */
package com.galmelor.poslib.sync.requests.login;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.sync.requests.BistroGetRequest;
import com.galmelor.poslib.utils.UserCredentials;

/**
 * Lists the locations the signed-in user may anchor this terminal to ("results"), using the grant
 * key from {@link LoginRequest} and the client id/secret made by the login task.
 */
public class PullLocationsRequest extends BistroGetRequest {

	public PullLocationsRequest(final POSlibApp app, final UserCredentials credentials) {
		super("api/locations", app);
		addParam("grant_key", credentials.getGrantKey());
		addParam("user_id", credentials.getUserId());
		addParam("client_id", credentials.getClientId());
		addParam("client_secret", credentials.getClientSecret());
		// The app version goes with every request of the login chain, as in LoginRequest and
		// AnchorTerminalRequest.
		addParam("version", app.getAppVersionNumber());
	}
}
