/*
 * Builds the first request of the sign-in chain. There is no token yet, so null is passed where
 * the later requests pass the grant key or an access token.
 */
package com.galmelor.poslib.sync.requests.login;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.UserCredentials;

/**
 * Signs the user in to the back office with e-mail and password. The answer carries the
 * "grant_key" and "user_id" that the following login requests present.
 */
public class LoginRequest extends BistroPostAuthorizedRequest {

	public LoginRequest(final POSlibApp app, final UserCredentials credentials) {
		super("api/login", null, app);
		addParam("email", credentials.getEmail());
		addParam("password", credentials.getPassword());
		addParam("version", app.getAppVersionNumber());
	}
}
