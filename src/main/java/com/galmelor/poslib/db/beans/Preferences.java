/*
 * Holds the terminal's configuration and login state in a row of the preferences table and caches
 * the newest row in a static field. getPreferences loads that row on first use, and
 * removePreferences drops the cache so that the next call reloads it. persist hands the bean to
 * PBLUtils.executeSave, while save performs the actual write through the generated helper. Most
 * string getters and setters reject null or empty values with IllegalStateException, so code that
 * reads a setting before it is stored fails at once instead of continuing with a blank value.
 * Setters return this, so several settings can be chained before a single persist.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.interfaces.OnNotMainThreadSaveInterface;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PreferencesTableWelroRia;

@WelroRiaTable(tableName = "preferences")
public class Preferences implements WelroRiaInterface, OnNotMainThreadSaveInterface {

	/**
	 * Shared cache of the newest preferences row; volatile so that a value stored by one thread is
	 * seen by other threads.
	 */
	public static volatile Preferences instance;

	/**
	 * Loads lazily: the newest row by created_at is read once and then reused. Returns null when
	 * the table is empty or the query fails, logging a warning on failure, and in both cases the
	 * next call queries again.
	 */
	public static Preferences getPreferences() {
		if (instance == null) {
			try {
				List<Preferences> prefList = PreferencesTableWelroRia.getAll("created_at DESC", 1, 0);

				if (!prefList.isEmpty()) {
					instance = prefList.get(0);
				}
			} catch (Exception e) {
				Log.w(Preferences.class.getName(), e.toString());
			}
		}
		return instance;
	}

	/**
	 * Only clears the cache; the stored row stays, so the next getPreferences reads it back from
	 * the database.
	 */
	public static void removePreferences() {
		instance = null;
	}

	/**
	 * Defaults to the creation time, which decides which row getPreferences picks as the newest.
	 */
	@WelroRiaField(canBeNull = false, columnName = "created_at")
	protected Date createdAt = PBLDateUtils.getDate();

	public String accessToken;

	public String clientId;

	public String clientSecret;

	public String assetsUrl;

	public String pusherOptions;

	public String serverUrl;

	public String upMenuUrl;

	public String privateToken;

	public int tableNumber;

	/**
	 * A value of -1 marks an unset module; getModule(int) returns its argument in that case.
	 */
	public int module = -1;

	public String terminalShortId;

	public long minTime;

	public Location location;

	public Menu menu;

	/**
	 * Random by default and returned by getId as the row id; either setId replaces it.
	 */
	public UUID uuid = UUID.randomUUID();

	public UUID userId;

	public String loggedUser;

	public boolean logged;

	public String email;

	public String grantKey;

	/**
	 * Fails fast with IllegalStateException when the token is missing or empty, as the other
	 * checked getters do.
	 */
	public String getAccessToken() {
		if (accessToken == null || accessToken.isEmpty()) {
			throw new IllegalStateException("accessToken can not be null");
		}
		return accessToken;
	}

	public String getAssetsUrl() {
		if (assetsUrl == null || assetsUrl.isEmpty()) {
			throw new IllegalStateException("assetsUrl can not be null");
		} else {
			return assetsUrl;
		}
	}

	public String getClientID() {
		if (clientId == null || clientId.isEmpty()) {
			throw new IllegalStateException("clientID can not be null");
		} else {
			return clientId;
		}
	}

	public String getClientSecret() {
		if (clientSecret == null || clientSecret.isEmpty()) {
			throw new IllegalStateException("clientSecret  can not be null");
		} else {
			return clientSecret;
		}
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getEmail() {
		return email;
	}

	public String getGrantKey() {
		if (grantKey == null || grantKey.isEmpty()) {
			throw new IllegalStateException("grantKey can not be null");
		} else {
			return grantKey;
		}
	}

	@Override
	public UUID getId() {
		return uuid;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return PreferencesTableWelroRia.getJSONObject(this, dateInterface);
	}

	public Location getLocation() {
		// A location without an id counts as missing as well.
		if (location == null || location.getId() == null) {
			throw new IllegalStateException("Current location can not be null");
		} else {
			return location;
		}
	}

	public String getLoggedUser() {
		if (loggedUser == null || loggedUser.isEmpty()) {
			throw new IllegalStateException("loggedUser can not be null");
		} else {
			return loggedUser;
		}
	}

	public Menu getMenu() {
		return menu;
	}

	public long getMinTime() {
		return minTime;
	}

	public int getModule() {
		return module;
	}

	/**
	 * Example: with module still -1, getModule(3) returns 3; after setModule(5) it returns 5.
	 */
	public int getModule(int defaultModule) {
		if (module == -1) {
			return defaultModule;
		} else {
			return module;
		}
	}

	public String getPrivateToken() {
		if (privateToken == null || privateToken.isEmpty()) {
			throw new IllegalStateException("privateToken can not be null");
		} else {
			return privateToken;
		}
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return PreferencesTableWelroRia.getPushableRow(this, dateInterface);
	}

	public String getPusherOptions() {
		return pusherOptions;
	}

	public String getServerUrl() {
		if (serverUrl == null || serverUrl.isEmpty()) {
			throw new IllegalStateException("serverUrl can not be null");
		} else {
			return serverUrl;
		}
	}

	public int getTableNumber() {
		return tableNumber;
	}

	/**
	 * Checks only for the empty string and throws IllegalStateException for it.
	 */
	public String getTerminalShortId() {
		if (terminalShortId.equals("")) {
			throw new IllegalStateException("terminalShortId can not be less than 1");
		} else {
			return terminalShortId;
		}
	}

	public String getUpMenuUrl() {
		if (upMenuUrl == null || upMenuUrl.isEmpty()) {
			throw new IllegalStateException("serverUrl can not be null");
		} else {
			return upMenuUrl;
		}
	}

	public UUID getUserId() {
		if (userId == null) {
			throw new IllegalStateException("userId can not be null");
		} else {
			return userId;
		}
	}

	public boolean isLogged() {
		return logged;
	}

	/**
	 * Does not write directly; the bean goes to PBLUtils.executeSave, and the write itself happens
	 * in save.
	 */
	@Override
	public void persist() {
		PBLUtils.executeSave(this);
	}

	@Override
	public void refresh() {
		PreferencesTableWelroRia.refresh(this);
	}

	/**
	 * Catches every exception from the write and logs it, so a failed save is not reported to the
	 * caller.
	 */
	@Override
	public void save(Object... params) {
		try {
			PreferencesTableWelroRia.persist(this);
		} catch (Exception e) {
			Log.e(Preferences.class.getName(), e.toString(), e);
		}
	}

	/**
	 * Validates before assigning, so a rejected value throws and leaves the previous token in
	 * place; the other checked setters follow the same order.
	 */
	public Preferences setAccessToken(String accessToken) {
		if (accessToken == null || accessToken.isEmpty()) {
			throw new IllegalStateException("accessToken can not be null");
		}
		this.accessToken = accessToken;
		return this;
	}

	public Preferences setAssetsUrl(String assetsUrl) {
		if (assetsUrl == null || assetsUrl.isEmpty()) {
			throw new IllegalStateException("assetsUrl can not be null");
		}
		this.assetsUrl = assetsUrl;
		return this;
	}

	public Preferences setClientID(String clientID) {
		if (clientID == null || clientID.isEmpty()) {
			throw new IllegalStateException("clientID can not be null");
		}
		this.clientId = clientID;
		return this;
	}

	public Preferences setClientSecret(String clientSecret) {
		if (clientSecret == null || clientSecret.isEmpty()) {
			throw new IllegalStateException("clientSecret can not be null");
		}
		this.clientSecret = clientSecret;
		return this;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Preferences setEmail(String email) {
		this.email = email;
		return this;
	}

	public Preferences setGrantKey(String grantKey) {
		if (grantKey == null || grantKey.isEmpty()) {
			throw new IllegalStateException("grantKey can not be null");
		}
		this.grantKey = grantKey;
		return this;
	}

	public void setId(UUID id) {
		this.uuid = id;
	}

	/**
	 * Accepts a UUID or its string form. UUID.fromString throws IllegalArgumentException on a
	 * malformed string, and a value of any other type leaves the id unchanged.
	 */
	@Override
	public void setId(Object id) {
		if (id instanceof String) {
			this.uuid = UUID.fromString((String) id);
		} else if (id instanceof UUID) {
			this.uuid = (UUID) id;
		}
	}

	/**
	 * Requires a location that already has an id, the same rule that getLocation enforces.
	 */
	public Preferences setLocation(Location location) {
		if ((location == null) || (location.getId() == null)) {
			throw new IllegalStateException("Location can not be null");
		}
		this.location = location;
		return this;
	}

	public Preferences setLogged(boolean logged) {
		this.logged = logged;
		return this;
	}

	public Preferences setLoggedUser(String loggedUser) {
		if (loggedUser == null || loggedUser.isEmpty()) {
			throw new IllegalStateException("loggedUser can not be null");
		}
		this.loggedUser = loggedUser;
		return this;
	}

	public Preferences setMenu(Menu menu) {
		this.menu = menu;
		return this;
	}

	public Preferences setMinTime(long minTime) {
		this.minTime = minTime;
		return this;
	}

	public Preferences setModule(int module) {
		this.module = module;
		return this;
	}

	public Preferences setPrivateToken(String privateToken) {
		if (privateToken == null || privateToken.isEmpty()) {
			throw new IllegalStateException("privateToken can not be null");
		}
		this.privateToken = privateToken;
		return this;
	}

	public Preferences setPusherOptions(String pusherOptions) {
		this.pusherOptions = pusherOptions;
		return this;
	}

	public Preferences setServerUrl(String serverUrl) {
		if (serverUrl == null || serverUrl.isEmpty()) {
			throw new IllegalStateException("serverUrl can not be null");
		}
		this.serverUrl = serverUrl;
		return this;
	}

	public Preferences setTableNumber(int tableNumber) {
		this.tableNumber = tableNumber;
		return this;
	}

	public Preferences setTerminalShortId(String terminalShortId) {
		if (terminalShortId.isEmpty()) {
			throw new IllegalStateException("terminalShortId can not be less not 1");
		}
		this.terminalShortId = terminalShortId;
		return this;
	}

	/**
	 * Rejects null or empty input, then replaces every "http:" with "https:", so a value given
	 * with the plain scheme is stored with the secure one.
	 */
	public Preferences setUpMenuUrl(String upMenuUrl) {
		if (upMenuUrl == null || upMenuUrl.isEmpty()) {
			throw new IllegalStateException("clientSecret can not be null");
		}
		this.upMenuUrl = upMenuUrl.replace("http:", "https:");
		return this;
	}

	public Preferences setUserId(UUID userId) {
		if (userId == null) {
			throw new IllegalStateException("userId can not be null");
		}
		this.userId = userId;
		return this;
	}

	/**
	 * SQL failures are logged and swallowed, so the caller is not told when the update did not
	 * apply.
	 */
	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PreferencesTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(Preferences.class.getSimpleName(), e.toString(), e);
		}
	}
}
