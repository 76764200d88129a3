/*
 * Maps AndroidVersion beans to rows of android_versions and to the JSON the back office exchanges.
 * Reads run through query or refresh, which fill beans from a cursor by the column positions in
 * select, catch and log every failure, and return what they got. Writes go through
 * getContentValues to TableUtils, and persist on a list wraps them in one transaction.
 * getJSONObject and getPushableRow send only the pushable columns; getPullableAttributes and
 * parseBean cover the pulled ones.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.AndroidVersion;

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
 * Table class of AndroidVersion (table android_versions): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class AndroidVersionTableWelroRia {
	public static final String TABLE = "android_versions";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"application_number", "application_type", "version", "download_url", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	public static AndroidVersion createBean(Cursor c, AndroidVersion bean, boolean full) {
		if (bean == null) bean = new AndroidVersion();
		// Positions match select, so swapping or adding a column there means changing these
		// indexes too. Columns read behind an isNull guard (application_number, created_at, _id,
		// active) keep the bean's old value when NULL, which matters when refresh fills an
		// existing bean; the other columns are set to null.
		if (!c.isNull(0)) bean.setApplicationNumber(c.getInt(0));
		bean.setApplicationType(c.isNull(1) ? null : c.getString(1));
		bean.setVersion(c.isNull(2) ? null : c.getString(2));
		bean.setDownloadUrl(c.isNull(3) ? null : c.getString(3));
		// id is stored as UUID text; a value that is not a UUID throws IllegalArgumentException,
		// which query and refresh catch and log.
		bean.setId(c.isNull(4) ? null : UUID.fromString(c.getString(4)));
		// Dates come back from milliseconds since the epoch.
		if (!c.isNull(5)) bean.setCreatedAt(new Date(c.getLong(5)));
		if (!c.isNull(6)) bean.setInternalID(c.getLong(6));
		bean.setLastSyncAt(c.isNull(7) ? null : new Date(c.getLong(7)));
		bean.setUpdatedAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setSyncOrder(c.isNull(9) ? null : c.getLong(9));
		// Any positive integer counts as true; 0 or a negative counts as false.
		if (!c.isNull(10)) bean.setActive(c.getInt(10) > 0);
		return bean;
	}

	private static List<AndroidVersion> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<AndroidVersion> result = new ArrayList<AndroidVersion>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The where and limit texts go through TableUtils, and args are bound to the ?
			// placeholders in where.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			// Failures end in the log rather than at the caller: the list holds the beans read
			// before the failure, so an error looks like fewer or no rows.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static AndroidVersion getFirst(String where, String order) {
		List<AndroidVersion> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static AndroidVersion getFirst(String where, String order, int limit, int offset) {
		// Fetches the page at limit and offset and keeps only its first bean.
		List<AndroidVersion> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static AndroidVersion refresh(AndroidVersion bean) {
		return refresh(bean, false);
	}

	public static AndroidVersion refreshFull(AndroidVersion bean) {
		return refresh(bean, true);
	}

	private static AndroidVersion refresh(AndroidVersion bean, boolean full) {
		// Rows are matched by the UUID column id, not by _id.
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// The row is written into the bean that was passed in, and that same bean is returned.
			if (cursor.moveToFirst()) return createBean(cursor, bean, full);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		// A failed query also ends here with null, after the log entry.
		return null;
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		// A non-UUID id from TableUtils.ids throws IllegalArgumentException, which this method
		// does not catch.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			AndroidVersion bean = new AndroidVersion();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(AndroidVersion bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "application_number", bean.getApplicationNumber());
		TableUtils.put(values, "application_type", bean.getApplicationType());
		TableUtils.put(values, "version", bean.getVersion());
		TableUtils.put(values, "download_url", bean.getDownloadUrl());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(AndroidVersion bean) throws SQLException {
		if (bean != null) {
			// A null bean is skipped silently.
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<AndroidVersion> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// All rows share one transaction. If a persist throws, endTransaction runs without
		// setTransactionSuccessful and SQLite rolls every row back. A null bean in the list is
		// skipped.
		database.beginTransaction();
		try {
			for (AndroidVersion bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, AndroidVersion bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// Only the row with the bean's id is updated; a bean without an id changes nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where does nothing, rather than passing a null condition on to TableUtils.update.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(AndroidVersion bean, WelroRiaDateInferface format) throws JSONException {
		// Only pushable columns are sent, never id, _id or the sync columns. org.json's put
		// removes a key whose value is null, so unset strings and dates are left out, and format
		// is called only for dates that are set.
		JSONObject json = new JSONObject();
		json.put("application_number", bean.getApplicationNumber());
		json.put("application_type", bean.getApplicationType());
		json.put("version", bean.getVersion());
		json.put("download_url", bean.getDownloadUrl());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("application_number");
		result.put("application_type");
		result.put("version");
		result.put("download_url");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(AndroidVersion bean, WelroRiaDateInferface format) throws JSONException {
		// Dates go through format as in getJSONObject. The seven values follow
		// getPushableAttributes one to one, so a column added to one list must be added to the
		// other at the same place.
		JSONArray result = new JSONArray();
		result.put(bean.getApplicationNumber());
		result.put(bean.getApplicationType());
		result.put(bean.getVersion());
		result.put(bean.getDownloadUrl());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("application_number");
		result.put("application_type");
		result.put("version");
		result.put("download_url");
		// The pulled columns include the server's id and the sync columns but not the local _id.
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static AndroidVersion parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		AndroidVersion bean = new AndroidVersion();
		// isNull is true for a missing key as well as an explicit null, so partial rows are
		// accepted. A value of the wrong type throws JSONException and a bad id throws
		// IllegalArgumentException; both reach the caller.
		if (!json.isNull("application_number")) bean.setApplicationNumber(json.getInt("application_number"));
		if (!json.isNull("application_type")) bean.setApplicationType(json.getString("application_type"));
		if (!json.isNull("version")) bean.setVersion(json.getString("version"));
		if (!json.isNull("download_url")) bean.setDownloadUrl(json.getString("download_url"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Date text is parsed by TableUtils.parseDate with the caller's format.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		// The local _id is never read from the JSON, so the internal id stays whatever a new
		// AndroidVersion starts with.
		return bean;
	}
}
