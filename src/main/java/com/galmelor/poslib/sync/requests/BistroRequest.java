/*
 * Base of every back-office call. Subclasses add parameters through addParam and supply
 * buildRequest, while this class resolves the base address from the stored URL setting, picks an
 * OkHttp client with the subclass's timeouts, and reads the answer. getResponseObject is the usual
 * path: execute builds and sends the call, and the body is read, checked against the status code
 * and parsed into a JSONObject. Arrays are wrapped in an object and explained refusals are passed
 * back. One client serves every request in the process and is guarded by the class monitor.
 */
package com.galmelor.poslib.sync.requests;

import android.content.Context;

import com.galmelor.poslib.utils.PBLPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Common part of the back-office requests: the server address (the URL setting), the path, the
 * parameters, timeouts and the reading of the JSON answer. {@link BistroGetRequest} sends the
 * parameters in the query, {@link BistroPostAuthorizedRequest} in a form body with the access token.
 */
public abstract class BistroRequest {

	/** Fallback server when no URL setting has been stored yet (the one the login screen writes). */
	public static final String DEFAULT_SERVER = "https://api.backend.example";

	/**
	 * Built with the timeouts of the first request that asks for it. Requests with other timeouts
	 * get a derived client that shares its connection pool and dispatcher.
	 */
	private static OkHttpClient sharedClient;

	/** The context the request was made from (the application or a screen). */
	public final Context context;
	protected final String path;
	/**
	 * Values are kept as strings; a null becomes "", so the parameter is still sent.
	 */
	protected final Map<String, String> params = new LinkedHashMap<>();

	protected BistroRequest(final String path, final Context context) {
		this.path = path;
		this.context = context;
	}

	public void addParam(final String key, final Object value) {
		// Example: 3 becomes "3", true becomes "true" and null becomes "". Adding a key again
		// replaces its value but keeps its first position.
		this.params.put(key, value == null ? "" : String.valueOf(value));
	}

	/** Base address of the back office; requests with another server override it. */
	public String getAPIUrl() {
		return PBLPreferencesUtils.getURLServer(DEFAULT_SERVER);
	}

	/** Connect timeout in milliseconds. */
	public int getTimeout() {
		return 10000;
	}

	/** Read timeout in milliseconds. */
	public int getReadTimeout() {
		return 20000;
	}

	public OkHttpClient getClient() {
		synchronized (BistroRequest.class) {
			if (sharedClient == null) {
				sharedClient = new OkHttpClient.Builder()
						.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
						.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
						.build();
			}
			// Requests with the default timeouts get the shared client itself. Others, such as the
			// 60 s sync GETs, get a copy that is built anew on every call.
			if (sharedClient.connectTimeoutMillis() == getTimeout()
					&& sharedClient.readTimeoutMillis() == getReadTimeout()) {
				return sharedClient;
			}
			return sharedClient.newBuilder()
					.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
					.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
					.build();
		}
	}

	/** The address of the path on the server, without query parameters. */
	protected HttpUrl getBaseHttpUrl() throws IOException {
		String base = getAPIUrl();
		if (base == null || base.isEmpty()) {
			throw new IOException("no server address set");
		}
		// Without a trailing slash, base and path would run together. Example: ".../base" and
		// "/api/logs" become ".../base/api/logs".
		if (!base.endsWith("/")) {
			base += "/";
		}
		String relative = path.startsWith("/") ? path.substring(1) : path;
		// HttpUrl.parse returns null for text without an http or https scheme, which is reported
		// as an IOException just like a missing address.
		HttpUrl url = HttpUrl.parse(base + relative);
		if (url == null) {
			throw new IOException("invalid server address: " + base + relative);
		}
		return url;
	}

	/** Full address of this request (for logs). */
	public String getUrl() {
		try {
			return getBaseHttpUrl().toString();
		} catch (IOException e) {
			return path;
		}
	}

	protected abstract Request buildRequest() throws IOException;

	/** Sends the request and returns the raw answer; the caller closes it. */
	public Response execute() throws IOException {
		// The Response must be closed, as getResponseObject does with try-with-resources, or its
		// connection is not released.
		return getClient().newCall(buildRequest()).execute();
	}

	/**
	 * Sends the request and returns its JSON answer. An answer that is a JSON array is returned as
	 * {"results": [...]}. 401/403 throw {@link UnauthorizedException}; other error codes throw an
	 * IOException unless the server explained the refusal in a JSON object with a "status" or
	 * "code" key, which is then returned for the caller to read.
	 */
	public JSONObject getResponseObject() throws Exception {
		try (Response response = execute()) {
			ResponseBody body = response.body();
			// The body is read before any status check, so it is consumed even on 401 and 403.
			String text = body == null ? "" : body.string();
			// 401 and 403 are thrown before parsing, so a JSON explanation sent with these codes
			// never reaches the caller.
			if (response.code() == 401 || response.code() == 403) {
				throw new UnauthorizedException(response.code(), getUrl());
			}
			// An empty or blank body counts as {}. Malformed text throws JSONException, and a bare
			// string or number is rejected by the checks below.
			Object json = text.trim().isEmpty() ? new JSONObject() : new JSONTokener(text).nextValue();
			if (!response.isSuccessful()) {
				// Example: a 422 with {"status": false, "message": ...} is returned as it is,
				// while a 500 with a non-JSON body fails with an exception.
				if (json instanceof JSONObject && (((JSONObject) json).has("status") || ((JSONObject) json).has("code"))) {
					return (JSONObject) json;
				}
				throw new IOException("invalid response code: " + response.code() + " (" + response.message() + ") for " + getUrl());
			}
			if (json instanceof JSONArray) {
				// Example: [1, 2] becomes {"results": [1, 2]}, so every caller receives an object.
				return new JSONObject().put("results", json);
			}
			if (!(json instanceof JSONObject)) {
				throw new IOException("not a JSON object from " + getUrl());
			}
			return (JSONObject) json;
		}
	}

	/** The server refused the credentials or the token of the request. */
	public static class UnauthorizedException extends IOException {
		/**
		 * This exception is an IOException, so a catch of IOException also catches it; code keeps
		 * 401 or 403 so the two can be told apart.
		 */
		public final int code;

		public UnauthorizedException(int code, String url) {
			super("unauthorized (" + code + ") " + url);
			this.code = code;
		}
	}
}
