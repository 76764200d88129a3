/*
 * A GET to a server other than the back office. getAPIUrl substitutes the address stored in
 * Preferences, and buildRequest adds the API key as an X-Api-Key header to the query the parent
 * builds. No private_token parameter is sent.
 */
package com.galmelor.poslib.sync.requests;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Preferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Orders placed on the location's UpMenu shop since a date, read from the UpMenu address the back
 * office gave when the terminal was anchored, with the shop's API key. The answer is a JSON array;
 * the caller reads the raw response.
 */
public class UpMenuCartRequest extends BistroGetRequest {

	/**
	 * The key sent in the header; null is sent as an empty value.
	 */
	private final String apiKey;

	public UpMenuCartRequest(final Date from, final String apiKey, final POSlibApp app) {
		super("api/v1/orders", app);
		this.apiKey = apiKey;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		// The from date is written in UTC with no zone suffix. Example: 12:00 local time in a
		// UTC+2 zone is sent as 10:00.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		addParam("from", format.format(from));
	}

	@Override
	public String getAPIUrl() {
		Preferences preferences = Preferences.getPreferences();
		// With no stored Preferences or address this returns null, and getBaseHttpUrl then throws
		// IOException before any call is made.
		return preferences == null ? null : preferences.getUpMenuUrl();
	}

	@Override
	protected Request buildRequest() throws IOException {
		Request request = super.buildRequest();
		// A null key becomes an empty header value, since OkHttp rejects null header values.
		return request.newBuilder().header("X-Api-Key", apiKey == null ? "" : apiKey).build();
	}
}
