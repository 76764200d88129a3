/*
 * Builds a GET for the same per-order endpoint the create request posts to, carrying the access
 * token, app version and current time as query parameters. It shares the base URL lookup, the
 * timeouts and the lazily built client pattern with the create request.
 */
package com.galmelor.poslib.sync.requests.stava;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.interfaces.OnGetAppListener;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.sync.requests.BistroGetRequest;
import com.galmelor.poslib.utils.PBLPreferencesUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class StavaHooksRequest extends BistroGetRequest {

	public static OkHttpClient client;

	public StavaHooksRequest(POSlibApp app,Order order) {
		super("api/stava/order/"+order.getId(),app);
		this.addParam("private_token", Preferences.getPreferences().getAccessToken());
		// Reads the version through the request's context cast to the app-provider interface, not
		// through the app argument; a context that does not implement that interface makes the
		// cast throw.
		this.addParam("version", ((OnGetAppListener)this.context).getApp().getAppVersionNumber());
		this.addParam("time", JSONParser.formatISODate(new Date()));

	}

	@Override
	public String getAPIUrl() {
		return PBLPreferencesUtils.getURLServer("https://api.backend.example");
	}

	@Override
	public int getReadTimeout() {
		return 20000;
	}

	@Override
	public int getTimeout() {
		return 10000;
	}

	@Override
	public OkHttpClient getClient() {
		if(client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
					.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
					.build();
		}
		return client;
	}

}
