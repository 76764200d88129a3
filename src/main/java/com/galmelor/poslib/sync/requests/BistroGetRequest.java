/*
 * Adds the collected parameters to the base address as a query string and sends a GET without a
 * body. getUrl builds the same address for logs.
 */
package com.galmelor.poslib.sync.requests;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET to the back office: the parameters go in the query string (the token, where needed, as the
 * "private_token" parameter added by the request itself).
 */
public abstract class BistroGetRequest extends BistroRequest {

	public BistroGetRequest(final String path, final Context context) {
		super(path, context);
	}

	@Override
	protected Request buildRequest() throws IOException {
		HttpUrl.Builder url = getBaseHttpUrl().newBuilder();
		// params is a LinkedHashMap, so the query keeps the order in which parameters were added;
		// addQueryParameter percent-encodes keys and values.
		for (Map.Entry<String, String> param : params.entrySet()) {
			url.addQueryParameter(param.getKey(), param.getValue());
		}
		return new Request.Builder().url(url.build()).get().build();
	}

	@Override
	public String getUrl() {
		try {
			HttpUrl.Builder url = getBaseHttpUrl().newBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				url.addQueryParameter(param.getKey(), param.getValue());
			}
			return url.build().toString();
		} catch (IOException e) {
			// Without a usable server address the bare path is returned, so building a log line
			// never throws.
			return path;
		}
	}
}
