/*
 * Builds the authorized POST that binds this terminal to a location. It is authorized by the grant
 * key from the login step, and sends the credentials, the location id, the source and the app
 * version.
 */
package com.galmelor.poslib.sync.requests.login;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.UserCredentials;

/**
 * Anchors this terminal (client id/secret) to the chosen location. The answer gives the terminal's
 * short id, its access and private tokens, the assets and UpMenu addresses, the server address,
 * the minimum date and the push-channel options.
 */
public class AnchorTerminalRequest extends BistroPostAuthorizedRequest {

	public AnchorTerminalRequest(final UserCredentials credentials, final Location location,
								 final PushableAbstractBean.Source source, final POSlibApp app) {
		// The grant key both authorizes the request and is sent again below as a parameter.
		super("api/terminals/anchor", credentials.getGrantKey(), app);
		addParam("grant_key", credentials.getGrantKey());
		addParam("user_id", credentials.getUserId());
		addParam("client_id", credentials.getClientId());
		addParam("client_secret", credentials.getClientSecret());
		addParam("location_id", location.getId().toString());
		// Without a source, the terminal source's name is sent, so the parameter is never missing.
		addParam("source", source == null ? PushableAbstractBean.Source.terminal.name() : source.name());
		addParam("version", app.getAppVersionNumber());
	}
}
