/*
 * Sends an order as an authorized POST to a per-order endpoint, with the order's id in the path.
 * The integration utilities turn the order into the JSON form sent as the order parameter.
 * Timeouts and the shared client follow the same 10 s connect, 20 s read pattern as the other
 * requests.
 */
package com.galmelor.poslib.sync.requests.stava;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.integrations.StavaUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class StavaCreateRequest extends BistroPostAuthorizedRequest {

	public static OkHttpClient client;

	public StavaCreateRequest(POSlibApp app,Order order) {
		super("api/stava/order/"+order.getId(),Preferences.getPreferences().getAccessToken(),app);
		this.addParam("order", StavaUtils.createStavaObject(order).toString());

	}

	@Override
	public String getAPIUrl() {
		// Unlike the cash report requests, the base URL is resolved through the preferences
		// utility given a fixed address, not taken from the stored server URL preference.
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
