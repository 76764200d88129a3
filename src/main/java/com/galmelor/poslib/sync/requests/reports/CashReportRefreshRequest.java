/*
 * Builds a GET request to the cash reports endpoint that fetches fresh figures for one cash
 * report. It sends the access token, app version, current time, business id, the report's time
 * window, type, id and terminal. The window's end is the report's end time only when the report is
 * finished and has one; otherwise it is the current date from the date utilities.
 */
package com.galmelor.poslib.sync.requests.reports;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.sync.requests.BistroGetRequest;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CashReportRefreshRequest extends BistroGetRequest {
	public static OkHttpClient client;

	public CashReportRefreshRequest(final POSlibApp app,final CashReport cashRegisterReport) {
		super("api/cash_reports",app);
		addParam("private_token", Preferences.getPreferences().getAccessToken());
		addParam("version",app.getAppVersionNumber());
		addParam("time", JSONParser.formatISODate(new Date()));
		addParam("bussiness_id",app.getBusiness().getId().toString());
		addParam("from", JSONParser.formatISODate(cashRegisterReport.getStartsAt()));
		// An open report, or a finished one with no stored end time, is queried up to now, so the
		// figures cover everything recorded so far.
		addParam("to", JSONParser.formatISODate(cashRegisterReport.isFinished() && cashRegisterReport.getEndsAt() != null
				? cashRegisterReport.getEndsAt()	: PBLDateUtils.getDate()));
		addParam("type",cashRegisterReport.getType().name());
		addParam("id", cashRegisterReport.getId().toString());
		addParam("terminal_short_id",String.valueOf(cashRegisterReport.getTerminalId()));

		// Only cashier and driver reports are tied to a person; for these getCashier must return a
		// user or the constructor throws.
		if(cashRegisterReport.getType() == CashReport.CashReportType.cashier || cashRegisterReport.getType() == CashReport.CashReportType.driver)
			addParam("cashier_id", cashRegisterReport.getCashier().getId().toString());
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
		// Built on first use with the 10 s connect and 20 s read timeouts below, then reused by
		// every later request of this class.
		if(client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
					.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
					.build();
		}
		return client;
	}
}
