/*
 * A POST built with a null token, so it goes out with no Authorization header; the username is
 * sent as the email field.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;

/**
 * Asks the back office to send a password-reset e-mail to the given user; answers {"status": bool}.
 */
public class ResetPasswordRequest extends BistroPostAuthorizedRequest {

	public ResetPasswordRequest(final String username, final POSlibApp app) {
		super("api/password/reset", null, app);
		addParam("email", username);
	}
}
