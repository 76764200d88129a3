/*
 * Maps the preferences bean to and from rows of one SQLite table, and to and from JSON. createBean
 * reads a row by column position in the order of select, and getAll, refresh and refreshFull all
 * hand their cursors to it. getContentValues and persist write a bean back with insert-or-replace.
 * Location and menu are held as references that full reads load from their own tables, while
 * user_id stays a plain UUID. The JSON methods emit a keyed object or a row aligned with
 * getPushableAttributes, and parseBean reads the pullable keys back.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Preferences;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

/**
 * Table class of Preferences (table preferences): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PreferencesTableWelroRia {
	public static final String TABLE = "preferences";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"created_at", "access_token", "client_id", "client_secret", "assets_url", "pusher_options", "server_url", "up_menu_url", "private_token", "table_number", "module", "terminal_short_id", "min_time", "location_id", "menu_id", "id", "user_id", "logged_user", "logged", "email", "grant_key"};


	/**
	 * Reads columns 0 to 20 in the order of select, into the given bean or into a new one when it
	 * is null. created_at, table_number, module, min_time and logged are set only when not NULL,
	 * so on a reused bean they keep their old values, while the other columns become null.
	 */
	public static Preferences createBean(Cursor c, Preferences bean, boolean full) {
		if (bean == null) bean = new Preferences();
		if (!c.isNull(0)) bean.setCreatedAt(new Date(c.getLong(0)));
		bean.setAccessToken(c.isNull(1) ? null : c.getString(1));
		// clientId is assigned as a public field rather than through a setter, here and in every
		// other method that touches it.
		bean.clientId = c.isNull(2) ? null : c.getString(2);
		bean.setClientSecret(c.isNull(3) ? null : c.getString(3));
		bean.setAssetsUrl(c.isNull(4) ? null : c.getString(4));
		bean.setPusherOptions(c.isNull(5) ? null : c.getString(5));
		bean.setServerUrl(c.isNull(6) ? null : c.getString(6));
		bean.setUpMenuUrl(c.isNull(7) ? null : c.getString(7));
		bean.setPrivateToken(c.isNull(8) ? null : c.getString(8));
		// Integers come back with getInt; a NULL column leaves the bean's value instead of writing
		// 0.
		if (!c.isNull(9)) bean.setTableNumber(c.getInt(9));
		if (!c.isNull(10)) bean.setModule(c.getInt(10));
		bean.setTerminalShortId(c.isNull(11) ? null : c.getString(11));
		if (!c.isNull(12)) bean.setMinTime(c.getLong(12));
		// With full set, the location is loaded by LocationTableWelroRia.getLocation; otherwise
		// only a bare Location holding the id is made. UUID.fromString throws
		// IllegalArgumentException on a malformed id, which query and refresh catch and log.
		bean.setLocation(c.isNull(13) ? null : (full ? LocationTableWelroRia.getLocation(UUID.fromString(c.getString(13))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Location(), UUID.fromString(c.getString(13)))));
		bean.setMenu(c.isNull(14) ? null : (full ? MenuTableWelroRia.getMenu(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(c.getString(14)))));
		bean.setId(c.isNull(15) ? null : UUID.fromString(c.getString(15)));
		// user_id is kept as a UUID, not a reference bean, so full has no effect on it.
		bean.setUserId(c.isNull(16) ? null : UUID.fromString(c.getString(16)));
		bean.setLoggedUser(c.isNull(17) ? null : c.getString(17));
		// Any positive integer is true; 0 or a negative value is false.
		if (!c.isNull(18)) bean.setLogged(c.getInt(18) > 0);
		bean.setEmail(c.isNull(19) ? null : c.getString(19));
		bean.setGrantKey(c.isNull(20) ? null : c.getString(20));
		return bean;
	}

	/**
	 * Runs a select through SQLiteQueryBuilder, with the where and limit built by TableUtils. Any
	 * exception is logged under TableWelroRia and the rows read so far are returned, so a failure
	 * gives a short or empty list rather than a throw. The cursor is closed in finally on both
	 * paths.
	 */
	private static List<Preferences> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Preferences> result = new ArrayList<Preferences>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Passes a null where and no arguments, and reads rows without loading references; limit and
	 * offset go through TableUtils.limit.
	 */
	public static List<Preferences> getAll(String order, int limit, int offset) {
		return query(select, null, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Preferences refresh(Preferences bean) {
		return refresh(bean, false);
	}

	public static Preferences refreshFull(Preferences bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks up the row whose id equals the bean's id as text, with a limit of one, and refills
	 * that same bean. Returns null, leaving the bean as it was, when the bean or id is null, when
	 * no row matches or when an exception is logged.
	 */
	private static Preferences refresh(Preferences bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			if (cursor.moveToFirst()) return createBean(cursor, bean, full);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		// A malformed id from TableUtils.ids makes UUID.fromString throw out of this method, since
		// nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Preferences bean = new Preferences();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * One entry for each of the 21 columns in select, so insert-or-replace rewrites the whole row;
	 * location and menu are passed as beans under location_id and menu_id.
	 */
	public static ContentValues getContentValues(Preferences bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "access_token", bean.getAccessToken());
		TableUtils.put(values, "client_id", bean.clientId);
		TableUtils.put(values, "client_secret", bean.getClientSecret());
		TableUtils.put(values, "assets_url", bean.getAssetsUrl());
		TableUtils.put(values, "pusher_options", bean.getPusherOptions());
		TableUtils.put(values, "server_url", bean.getServerUrl());
		TableUtils.put(values, "up_menu_url", bean.getUpMenuUrl());
		TableUtils.put(values, "private_token", bean.getPrivateToken());
		TableUtils.put(values, "table_number", bean.getTableNumber());
		TableUtils.put(values, "module", bean.getModule());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "min_time", bean.getMinTime());
		TableUtils.put(values, "location_id", bean.getLocation());
		TableUtils.put(values, "menu_id", bean.getMenu());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "user_id", bean.getUserId());
		TableUtils.put(values, "logged_user", bean.getLoggedUser());
		TableUtils.put(values, "logged", bean.isLogged());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "grant_key", bean.getGrantKey());
		return values;
	}

	/**
	 * A null bean is skipped. No transaction is opened here, so when called from the list overload
	 * it joins that transaction.
	 */
	public static void persist(Preferences bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the list in a single transaction: an exception skips setTransactionSuccessful, so
	 * endTransaction rolls back every row written by this call. A null or empty list returns at
	 * once.
	 */
	public static void persist(List<Preferences> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Preferences bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Targets the one row with the bean's id; a null bean or id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Preferences bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text carries no bound arguments, so its values must be written inline; a null
	 * where does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Every column but id goes in. Dates go through format.parse, and location and menu become
	 * their id strings. With org.json, putting null removes the key, so null fields are left out
	 * of the object.
	 */
	public static JSONObject getJSONObject(Preferences bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("access_token", bean.getAccessToken());
		json.put("client_id", bean.clientId);
		json.put("client_secret", bean.getClientSecret());
		json.put("assets_url", bean.getAssetsUrl());
		json.put("pusher_options", bean.getPusherOptions());
		json.put("server_url", bean.getServerUrl());
		json.put("up_menu_url", bean.getUpMenuUrl());
		json.put("private_token", bean.getPrivateToken());
		json.put("table_number", bean.getTableNumber());
		json.put("module", bean.getModule());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("min_time", bean.getMinTime());
		json.put("location_id", bean.getLocation() != null && bean.getLocation().getId() != null ? bean.getLocation().getId().toString() : null);
		json.put("menu_id", bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		json.put("user_id", bean.getUserId() != null ? bean.getUserId().toString() : null);
		json.put("logged_user", bean.getLoggedUser());
		json.put("logged", bean.isLogged());
		json.put("email", bean.getEmail());
		json.put("grant_key", bean.getGrantKey());
		return json;
	}

	/**
	 * The 20 names the push side sends; getPushableRow must give their values in this same order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("created_at");
		result.put("access_token");
		result.put("client_id");
		result.put("client_secret");
		result.put("assets_url");
		result.put("pusher_options");
		result.put("server_url");
		result.put("up_menu_url");
		result.put("private_token");
		result.put("table_number");
		result.put("module");
		result.put("terminal_short_id");
		result.put("min_time");
		result.put("location_id");
		result.put("menu_id");
		result.put("user_id");
		result.put("logged_user");
		result.put("logged");
		result.put("email");
		result.put("grant_key");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Preferences bean, WelroRiaDateInferface format) throws JSONException {
		// Nulls are still appended so positions stay aligned; for instance, a null access token
		// still fills index 1.
		JSONArray result = new JSONArray();
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getAccessToken());
		result.put(bean.clientId);
		result.put(bean.getClientSecret());
		result.put(bean.getAssetsUrl());
		result.put(bean.getPusherOptions());
		result.put(bean.getServerUrl());
		result.put(bean.getUpMenuUrl());
		result.put(bean.getPrivateToken());
		result.put(bean.getTableNumber());
		result.put(bean.getModule());
		result.put(bean.getTerminalShortId());
		result.put(bean.getMinTime());
		result.put(bean.getLocation() != null && bean.getLocation().getId() != null ? bean.getLocation().getId().toString() : null);
		result.put(bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		result.put(bean.getUserId() != null ? bean.getUserId().toString() : null);
		result.put(bean.getLoggedUser());
		result.put(bean.isLogged());
		result.put(bean.getEmail());
		result.put(bean.getGrantKey());
		return result;
	}

	/**
	 * The pushable names with id added between menu_id and user_id, matching the keys parseBean
	 * reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("created_at");
		result.put("access_token");
		result.put("client_id");
		result.put("client_secret");
		result.put("assets_url");
		result.put("pusher_options");
		result.put("server_url");
		result.put("up_menu_url");
		result.put("private_token");
		result.put("table_number");
		result.put("module");
		result.put("terminal_short_id");
		result.put("min_time");
		result.put("location_id");
		result.put("menu_id");
		result.put("id");
		result.put("user_id");
		result.put("logged_user");
		result.put("logged");
		result.put("email");
		result.put("grant_key");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Preferences parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A key that is absent or JSON null leaves the default, since isNull is true for both.
		// Location and menu come back as beans holding only their ids. UUID, number and date parse
		// errors are thrown to the caller, as the method declares Exception.
		Preferences bean = new Preferences();
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("access_token")) bean.setAccessToken(json.getString("access_token"));
		if (!json.isNull("client_id")) bean.clientId = json.getString("client_id");
		if (!json.isNull("client_secret")) bean.setClientSecret(json.getString("client_secret"));
		if (!json.isNull("assets_url")) bean.setAssetsUrl(json.getString("assets_url"));
		if (!json.isNull("pusher_options")) bean.setPusherOptions(json.getString("pusher_options"));
		if (!json.isNull("server_url")) bean.setServerUrl(json.getString("server_url"));
		if (!json.isNull("up_menu_url")) bean.setUpMenuUrl(json.getString("up_menu_url"));
		if (!json.isNull("private_token")) bean.setPrivateToken(json.getString("private_token"));
		if (!json.isNull("table_number")) bean.setTableNumber(json.getInt("table_number"));
		if (!json.isNull("module")) bean.setModule(json.getInt("module"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("min_time")) bean.setMinTime(json.getLong("min_time"));
		if (!json.isNull("location_id")) bean.setLocation(TableUtils.withId(new com.galmelor.poslib.db.beans.Location(), UUID.fromString(json.getString("location_id"))));
		if (!json.isNull("menu_id")) bean.setMenu(TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(json.getString("menu_id"))));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("user_id")) bean.setUserId(UUID.fromString(json.getString("user_id")));
		if (!json.isNull("logged_user")) bean.setLoggedUser(json.getString("logged_user"));
		if (!json.isNull("logged")) bean.setLogged(json.getBoolean("logged"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("grant_key")) bean.setGrantKey(json.getString("grant_key"));
		return bean;
	}
}
