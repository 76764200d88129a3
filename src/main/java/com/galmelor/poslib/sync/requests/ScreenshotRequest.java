/*
 * A POST with the image, the preferences JSON and the terminal's short id. Null preferences are
 * sent as the empty object "{}", not as an empty string.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;

import org.json.JSONObject;

/**
 * Uploads a screenshot (base64 JPEG) asked for over the push channel, with the device's stored
 * preference files; the answer may carry preferences to write back ("data" → "preferences").
 */
public class ScreenshotRequest extends BistroPostAuthorizedRequest {

	public ScreenshotRequest(final POSlibApp app, final String imageBase64, final JSONObject preferences) {
		super("api/screenshots", LogsRequest.accessToken(), app);
		addParam("image", imageBase64);
		addParam("preferences", preferences == null ? "{}" : preferences.toString());
		addParam("terminal_short_id", app.getTerminalShortId());
	}
}
