/*
 * Maps presentation_channels rows to PresentationChannel beans and back, and lays the beans out
 * for sync. Reads run a cursor over the select columns and hand each row to createBean, which
 * fills the bean by column position. Writes turn a bean into ContentValues for
 * TableUtils.insertOrReplace; the list form wraps the inserts in one transaction.
 * getPushableAttributes and getPushableRow give matching name and value arrays, and
 * getPullableAttributes names the keys parseBean reads from a JSON row. Every database call goes
 * through WelroRiaDatabaseHelper.getDB(), so all methods share that one handle.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.PresentationChannel;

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
 * Table class of PresentationChannel (table presentation_channels): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PresentationChannelTableWelroRia {
	public static final String TABLE = "presentation_channels";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "number", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column i is always read as select[i], so reordering select without changing these indexes
	 * would fill the wrong fields. For number, created_at, _id and active, a NULL column skips the
	 * setter, so a reused bean keeps its old value. For example, refresh on a bean with number 5,
	 * over a row whose number is NULL, leaves 5. The other fields are set to null instead. A
	 * malformed id text makes UUID.fromString throw IllegalArgumentException.
	 */
	public static PresentationChannel createBean(Cursor c, PresentationChannel bean, boolean full) {
		if (bean == null) bean = new PresentationChannel();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		if (!c.isNull(1)) bean.setNumber(c.getInt(1));
		bean.setId(c.isNull(2) ? null : UUID.fromString(c.getString(2)));
		if (!c.isNull(3)) bean.setCreatedAt(new Date(c.getLong(3)));
		if (!c.isNull(4)) bean.setInternalID(c.getLong(4));
		bean.setLastSyncAt(c.isNull(5) ? null : new Date(c.getLong(5)));
		bean.setUpdatedAt(c.isNull(6) ? null : new Date(c.getLong(6)));
		bean.setSyncOrder(c.isNull(7) ? null : c.getLong(7));
		// active is stored as an integer: any value above 0 reads as true, and 0 or a negative
		// value reads as false.
		if (!c.isNull(8)) bean.setActive(c.getInt(8) > 0);
		return bean;
	}

	/**
	 * Any exception, whether from the query or from createBean, is logged under the tag
	 * TableWelroRia. The list built so far is then returned, so a failure partway through yields a
	 * partial or empty list rather than an error.
	 */
	private static List<PresentationChannel> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<PresentationChannel> result = new ArrayList<PresentationChannel>();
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
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<PresentationChannel> get(String where, String order) {
		// Passes limit 0 and offset -1 to TableUtils.limit, while the paged overload passes the
		// caller's values.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<PresentationChannel> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static PresentationChannel getFirst(String where, String order) {
		List<PresentationChannel> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static PresentationChannel getFirst(String where, String order, int limit, int offset) {
		// Returns only the first bean of the page chosen by limit and offset; the other rows of
		// that page are still read and built, then dropped.
		List<PresentationChannel> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static PresentationChannel getPresentationChannel(UUID id) {
		// A null id returns null without touching the database.
		if (id == null) return null;
		// The id is bound as its text form, the same form createBean turns back into a UUID with
		// UUID.fromString.
		List<PresentationChannel> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static PresentationChannel refresh(PresentationChannel bean) {
		return refresh(bean, false);
	}

	public static PresentationChannel refreshFull(PresentationChannel bean) {
		return refresh(bean, true);
	}

	private static PresentationChannel refresh(PresentationChannel bean, boolean full) {
		// Unlike the getters, this writes the row into the bean that was passed in, so the
		// caller's object is changed in place and also returned.
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// When moveToFirst is false, no row has that id; the bean is left untouched and null
			// is returned.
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
		// Only ids are read, through TableUtils.ids. No catch surrounds this loop, so a malformed
		// id throws to the caller instead of being logged.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			PresentationChannel bean = new PresentationChannel();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(PresentationChannel bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "number", bean.getNumber());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(PresentationChannel bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<PresentationChannel> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (PresentationChannel bean : beans) {
				persist(bean);
			}
			// The transaction is marked successful only after every bean has been written. If a
			// persist throws, endTransaction runs without the mark, and the inserts made by this
			// call are rolled back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, PresentationChannel bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The bean's id, bound as text, selects the row; a bean without an id changes nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where returns without calling TableUtils.update, so it never reaches the table.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(PresentationChannel bean, WelroRiaDateInferface format) throws JSONException {
		// id, _id and the sync columns are left out. With org.json, put with a null value removes
		// the key, so a null date leaves created_at or updated_at absent rather than null.
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("number", bean.getNumber());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("number");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(PresentationChannel bean, WelroRiaDateInferface format) throws JSONException {
		// Each position must match getPushableAttributes. JSONArray.put keeps null entries, so a
		// null date still takes its slot and the later values stay aligned.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getNumber());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		// Names the same columns as select, minus _id.
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("number");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static PresentationChannel parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true both for a missing key and for a JSON null. A present id that is not a
		// UUID throws IllegalArgumentException, and getInt, getLong or getBoolean throw
		// JSONException on values they cannot convert; all of these reach the caller.
		PresentationChannel bean = new PresentationChannel();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("number")) bean.setNumber(json.getInt("number"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
