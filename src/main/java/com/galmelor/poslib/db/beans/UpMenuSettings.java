/*
 * Settings row in "upmenu_settings" holding one API key string. Saving, refreshing, updating and
 * JSON export are delegated to the generated UpMenuSettingsTableWelroRia, and SQL errors on save
 * or update are logged, not thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.UpMenuSettingsTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "upmenu_settings")
public class UpMenuSettings extends AbstractBean {

	/**
	 * Starts null on a new instance until setApiKey is called.
	 */
	public String apiKey;

	public UpMenuSettings() {
		super();
	}

	public UpMenuSettings(UUID id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return UpMenuSettingsTableWelroRia.getJSONObject(this, dateInterface);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return UpMenuSettingsTableWelroRia.getPushableRow(this, dateInterface);
	}

	@Override
	public void persist() {
		try {
			UpMenuSettingsTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(UpMenuSettings.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		UpMenuSettingsTableWelroRia.refresh(this);
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			UpMenuSettingsTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(UpMenuSettings.class.getSimpleName(), e.toString(), e);
		}
	}

}
