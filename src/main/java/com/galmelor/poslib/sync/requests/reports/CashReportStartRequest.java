/*
 * Builds an authorized POST that asks the server to find the cash report of a given type starting
 * at a given moment, or create it, naming the cashier by id and full name. The access token goes
 * to the authorized base request rather than into the parameters. All instances share one client,
 * built on first use with a 10 s connect and 20 s read timeout.
 */
package com.galmelor.poslib.sync.requests.reports;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CashReportStartRequest extends BistroPostAuthorizedRequest {

	public static OkHttpClient client;

	public CashReportStartRequest(final POSlibApp app,final CashReport.CashReportType type,final User user, long startsAt) {
		super("api/cash_reports/find_or_create",Preferences.getPreferences().getAccessToken(),app);
		// startsAt is epoch milliseconds, turned into an ISO date string.
		this.addParam("starts_at", JSONParser.formatISODate(new Date(startsAt)));
		this.addParam("cashier_name",PBLUtils.getUserFullName(user));
		// user must be non-null, since its id is read here.
		this.addParam("cashier_id",user.getId().toString());
		this.addParam("type",type.name());
	}

	@Override
	public String getAPIUrl() {
		return Preferences.getPreferences().getServerUrl();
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
		// Static and shared across all instances, so the timeouts are fixed by whichever call
		// builds it first.
		if(client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
					.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
					.build();
		}
		return client;
	}
}
