/*
 * Builds one POST to the logs path; level and source fall back to info and terminal when null.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.LogLevel;

/**
 * Sends one remote log entry (a JSON text) with its level and source to the back office.
 */
public class LogsRequest extends BistroPostAuthorizedRequest {

	public LogsRequest(final POSlibApp app, final String message, final LogLevel level,
					   final PushableAbstractBean.Source source) {
		super("api/logs", accessToken(), app);
		addParam("message", message);
		addParam("level", level == null ? LogLevel.info.name() : level.name());
		addParam("source", source == null ? PushableAbstractBean.Source.terminal.name() : source.name());
		addParam("terminal_short_id", app.getTerminalShortId());
	}

	/**
	 * Reads the access token from the stored Preferences, or null when none are stored. Most
	 * request classes in this package call it for their token: with null, POSTs go without
	 * Authorization and GETs send an empty private_token.
	 */
	static String accessToken() {
		Preferences preferences = Preferences.getPreferences();
		return preferences == null ? null : preferences.getAccessToken();
	}
}
