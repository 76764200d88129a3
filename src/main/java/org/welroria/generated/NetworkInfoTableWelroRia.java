/*
 * Maps network_infos rows to NetworkInfo beans and back, and turns beans into the JSON used for
 * sync. Reads pair the select array with createBean, which fetches each value by its position in
 * that array, so the two must change together. Writes turn a bean into ContentValues holding all
 * fifteen columns and hand them to TableUtils, either one row at a time or many inside a single
 * transaction. The pushable attribute list and getPushableRow act as a header and a row, so they
 * must name the same nine fields in the same order. The pullable list names the twelve keys that
 * parseBean reads back.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.NetworkInfo;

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
 * Table class of NetworkInfo (table network_infos): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class NetworkInfoTableWelroRia {
	public static final String TABLE = "network_infos";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"connection_closed_at", "extra_info", "ip_address", "netmask", "type", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, or a new bean when bean is null; the cursor must
	 * have been queried with the columns of select, in that order. Dates are read from stored
	 * longs as epoch milliseconds, so 0 gives the start of 1970 UTC.
	 */
	public static NetworkInfo createBean(Cursor c, NetworkInfo bean, boolean full) {
		if (bean == null) bean = new NetworkInfo();
		bean.setConnectionClosedAt(c.isNull(0) ? null : new Date(c.getLong(0)));
		bean.setExtraInfo(c.isNull(1) ? null : c.getString(1));
		bean.setIpAddress(c.isNull(2) ? null : c.getString(2));
		bean.setNetmask(c.isNull(3) ? null : c.getString(3));
		bean.setType(c.isNull(4) ? null : c.getString(4));
		// A flag is true for any stored int above zero, so 1 gives true and 0 or -1 gives false. A
		// NULL column skips the setter and keeps the value the passed-in bean already had, whereas
		// the text columns above are reset to null.
		if (!c.isNull(5)) bean.setSynced(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setReadOnly(c.getInt(6) > 0);
		bean.setSource(c.isNull(7) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(7)));
		// A malformed id makes UUID.fromString throw; in query and refresh the throw lands in
		// their catch, which logs it and stops reading.
		bean.setId(c.isNull(8) ? null : UUID.fromString(c.getString(8)));
		if (!c.isNull(9)) bean.setCreatedAt(new Date(c.getLong(9)));
		if (!c.isNull(10)) bean.setInternalID(c.getLong(10));
		bean.setLastSyncAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setUpdatedAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setSyncOrder(c.isNull(13) ? null : c.getLong(13));
		if (!c.isNull(14)) bean.setActive(c.getInt(14) > 0);
		return bean;
	}

	/**
	 * Runs a SELECT on network_infos with the caller's where text, bound args, order and the
	 * clause TableUtils.limit builds. It makes a new bean for every row, so columns must follow
	 * the layout of select.
	 */
	private static List<NetworkInfo> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<NetworkInfo> result = new ArrayList<NetworkInfo>();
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

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static NetworkInfo refresh(NetworkInfo bean) {
		return refresh(bean, false);
	}

	public static NetworkInfo refreshFull(NetworkInfo bean) {
		return refresh(bean, true);
	}

	private static NetworkInfo refresh(NetworkInfo bean, boolean full) {
		// Without an id there is no row to match, so the method returns null and leaves the bean
		// untouched.
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			// The id text is bound to the placeholder, and the row count is capped at one.
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// createBean writes into the caller's own instance and returns it. When no row
			// matches, the bean keeps its old values and the method returns null.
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
		// Only the id strings from TableUtils.ids are read, so every other field holds the bean's
		// defaults.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			NetworkInfo bean = new NetworkInfo();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Every column is written, including _id and the sync bookkeeping, so a stored row carries the
	 * bean's whole state rather than only the fields that changed.
	 */
	public static ContentValues getContentValues(NetworkInfo bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "connection_closed_at", bean.getConnectionClosedAt());
		TableUtils.put(values, "extra_info", bean.getExtraInfo());
		TableUtils.put(values, "ip_address", bean.getIpAddress());
		TableUtils.put(values, "netmask", bean.getNetmask());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "is_synced", bean.isSynced());
		TableUtils.put(values, "is_read_only", bean.isReadOnly());
		TableUtils.put(values, "source", bean.getSource());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(NetworkInfo bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All inserts run in one transaction. If any persist throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every row written so far. Null elements are skipped by
	 * the single-bean persist.
	 */
	public static void persist(List<NetworkInfo> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (NetworkInfo bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, NetworkInfo bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The id goes in as a bound argument, so only that row changes; a bean without an id
			// changes nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where changes nothing, not every row. No arguments go with the where text, so any
		// values must be written into it.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Only the nine pushable fields are included; ids, sync flags and _id are left out. org.json
	 * drops a key whose value is null, so an empty field is missing from the object rather than
	 * present as null.
	 */
	public static JSONObject getJSONObject(NetworkInfo bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("connection_closed_at", bean.getConnectionClosedAt() != null ? format.parse(bean.getConnectionClosedAt()) : null);
		json.put("extra_info", bean.getExtraInfo());
		json.put("ip_address", bean.getIpAddress());
		json.put("netmask", bean.getNetmask());
		json.put("type", bean.getType());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("connection_closed_at");
		result.put("extra_info");
		result.put("ip_address");
		result.put("netmask");
		result.put("type");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(NetworkInfo bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Unlike JSONObject, JSONArray keeps a null as an entry. Every row therefore has nine
		// values and lines up with the attribute names even when fields are empty.
		result.put(bean.getConnectionClosedAt() != null ? format.parse(bean.getConnectionClosedAt()) : null);
		result.put(bean.getExtraInfo());
		result.put(bean.getIpAddress());
		result.put(bean.getNetmask());
		result.put(bean.getType());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable names; these twelve
	 * keys are exactly the ones parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("connection_closed_at");
		result.put("extra_info");
		result.put("ip_address");
		result.put("netmask");
		result.put("type");
		result.put("source");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static NetworkInfo parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		NetworkInfo bean = new NetworkInfo();
		// isNull is true both for a missing key and for a JSON null, so either one leaves the
		// field at its default. Dates go through TableUtils.parseDate with the given DateFormat.
		if (!json.isNull("connection_closed_at")) bean.setConnectionClosedAt(TableUtils.parseDate(dateParse, json.getString("connection_closed_at")));
		if (!json.isNull("extra_info")) bean.setExtraInfo(json.getString("extra_info"));
		if (!json.isNull("ip_address")) bean.setIpAddress(json.getString("ip_address"));
		if (!json.isNull("netmask")) bean.setNetmask(json.getString("netmask"));
		if (!json.isNull("type")) bean.setType(json.getString("type"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// A malformed id makes UUID.fromString throw out of parseBean, so one bad object fails the
		// whole call.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
