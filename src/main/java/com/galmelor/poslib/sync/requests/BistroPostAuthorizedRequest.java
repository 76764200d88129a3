/*
 * Sends the collected parameters as an x-www-form-urlencoded POST to the base address, with a
 * bearer Authorization header when a token is given. Subclasses only pass a path and a token and
 * then add parameters.
 */
package com.galmelor.poslib.sync.requests;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A POST to the back office with the parameters in a form body and the access token in the
 * "Authorization: Bearer" header (no header when the token is null, as for the login itself).
 */
public abstract class BistroPostAuthorizedRequest extends BistroRequest {

	/**
	 * May be null or empty; in either case the request goes out without Authorization.
	 */
	protected final String token;

	public BistroPostAuthorizedRequest(final String path, final String token, final Context context) {
		super(path, context);
		this.token = token;
	}

	@Override
	protected Request buildRequest() throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		// Fields are written in insertion order, and addParam has already turned null values into
		// empty strings.
		for (Map.Entry<String, String> param : params.entrySet()) {
			body.add(param.getKey(), param.getValue());
		}
		Request.Builder request = new Request.Builder().url(getBaseHttpUrl()).post(body.build());
		if (token != null && !token.isEmpty()) {
			request.header("Authorization", "Bearer " + token);
		}
		return request.build();
	}
}
