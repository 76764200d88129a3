/*
 * Maps the public_reservations table to DirectReservation beans for local storage and sync. All
 * readers share query, which passes each row of the select columns to createBean by position.
 * Writers turn a bean into ContentValues for TableUtils, and the list form of persist runs them in
 * one transaction. The JSON methods convert beans to outgoing objects and rows and parse incoming
 * objects back. The linked direct user is stored only by its id and is loaded as a full bean only
 * when refreshFull asks for it.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DirectReservation;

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
 * Table class of DirectReservation (table public_reservations): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DirectReservationTableWelroRia {
	/**
	 * Used by every read and write here and passed to TableUtils.
	 */
	public static final String TABLE = "public_reservations";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"note", "reject_note", "guests_count", "requested_at", "status", "url", "direct_user_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads column i as select[i] into bean, or into a new bean when bean is null, and returns it.
	 * Booleans are integers above zero and dates are epoch milliseconds. Unguarded fields become
	 * null on a null column; guarded ones keep what a reused bean held.
	 */
	public static DirectReservation createBean(Cursor c, DirectReservation bean, boolean full) {
		if (bean == null) bean = new DirectReservation();
		bean.setNote(c.isNull(0) ? null : c.getString(0));
		bean.setRejectNote(c.isNull(1) ? null : c.getString(1));
		// A null guests_count column gives null, not zero.
		bean.setGuestsCount(c.isNull(2) ? null : c.getInt(2));
		bean.setRequestedAt(c.isNull(3) ? null : new Date(c.getLong(3)));
		bean.setStatus(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.CartStatus.class, c.getString(4)));
		bean.setUrl(c.isNull(5) ? null : c.getString(5));
		// With full, the user is loaded through UserTableWelroRia.getUser, one extra query per
		// row. Without it, the reservation gets a User built by TableUtils.withId from the stored
		// id. query is always called with false, so only refreshFull takes the loading branch.
		bean.setDirectUser(c.isNull(6) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(6))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(6)))));
		if (!c.isNull(7)) bean.setSynced(c.getInt(7) > 0);
		if (!c.isNull(8)) bean.setReadOnly(c.getInt(8) > 0);
		bean.setSource(c.isNull(9) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(9)));
		bean.setId(c.isNull(10) ? null : UUID.fromString(c.getString(10)));
		if (!c.isNull(11)) bean.setCreatedAt(new Date(c.getLong(11)));
		if (!c.isNull(12)) bean.setInternalID(c.getLong(12));
		bean.setLastSyncAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setUpdatedAt(c.isNull(14) ? null : new Date(c.getLong(14)));
		bean.setSyncOrder(c.isNull(15) ? null : c.getLong(15));
		if (!c.isNull(16)) bean.setActive(c.getInt(16) > 0);
		return bean;
	}

	/**
	 * Exceptions are logged under TableWelroRia and swallowed, leaving the rows built so far. The
	 * cursor is closed in finally.
	 */
	private static List<DirectReservation> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<DirectReservation> result = new ArrayList<DirectReservation>();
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
	 * Null args are passed, so any value in where is part of the caller's SQL text.
	 */
	public static List<DirectReservation> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<DirectReservation> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static DirectReservation refresh(DirectReservation bean) {
		return refresh(bean, false);
	}

	public static DirectReservation refreshFull(DirectReservation bean) {
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place from a LIMIT 1 query on the id text. On no row or a logged
	 * failure it returns null, and a failure inside createBean can leave the bean partly updated.
	 */
	private static DirectReservation refresh(DirectReservation bean, boolean full) {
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
		// A malformed id from TableUtils.ids makes UUID.fromString throw IllegalArgumentException
		// out of this method.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			DirectReservation bean = new DirectReservation();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column, including _id and the sync columns. The direct user is handed to
	 * TableUtils.put as a bean, so that method decides what direct_user_id stores. bean must not
	 * be null.
	 */
	public static ContentValues getContentValues(DirectReservation bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "reject_note", bean.getRejectNote());
		TableUtils.put(values, "guests_count", bean.getGuestsCount());
		TableUtils.put(values, "requested_at", bean.getRequestedAt());
		TableUtils.put(values, "status", bean.getStatus());
		TableUtils.put(values, "url", bean.getUrl());
		TableUtils.put(values, "direct_user_id", bean.getDirectUser());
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

	/**
	 * A null bean does nothing.
	 */
	public static void persist(DirectReservation bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * One transaction for the whole list. A throw from any persist skips setTransactionSuccessful,
	 * so endTransaction rolls back every row written in this call.
	 */
	public static void persist(List<DirectReservation> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (DirectReservation bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Limited to the row with the bean's id; a null bean or id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, DirectReservation bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where does nothing instead of touching every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Emits only the pushable keys. The user goes as its id text, and the key is dropped when the
	 * user or its id is null, because org.json removes keys put with null.
	 */
	public static JSONObject getJSONObject(DirectReservation bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("note", bean.getNote());
		json.put("reject_note", bean.getRejectNote());
		json.put("guests_count", bean.getGuestsCount());
		json.put("requested_at", bean.getRequestedAt() != null ? format.parse(bean.getRequestedAt()) : null);
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);
		json.put("url", bean.getUrl());
		json.put("direct_user_id", bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Must match getPushableRow field for field and in the same order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("note");
		result.put("reject_note");
		result.put("guests_count");
		result.put("requested_at");
		result.put("status");
		result.put("url");
		result.put("direct_user_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(DirectReservation bean, WelroRiaDateInferface format) throws JSONException {
		// Null values stay as null slots, so positions line up with getPushableAttributes.
		JSONArray result = new JSONArray();
		result.put(bean.getNote());
		result.put(bean.getRejectNote());
		result.put(bean.getGuestsCount());
		result.put(bean.getRequestedAt() != null ? format.parse(bean.getRequestedAt()) : null);
		result.put(bean.getStatus() != null ? bean.getStatus().toString() : null);
		result.put(bean.getUrl());
		result.put(bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable keys; parseBean reads
	 * exactly these.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("note");
		result.put("reject_note");
		result.put("guests_count");
		result.put("requested_at");
		result.put("status");
		result.put("url");
		result.put("direct_user_id");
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
	public static DirectReservation parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// direct_user_id becomes a User holding only that id; the user is not loaded here. Values
		// of the wrong type, or an id that is not a UUID, throw out of the method.
		DirectReservation bean = new DirectReservation();
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("reject_note")) bean.setRejectNote(json.getString("reject_note"));
		if (!json.isNull("guests_count")) bean.setGuestsCount(json.getInt("guests_count"));
		if (!json.isNull("requested_at")) bean.setRequestedAt(TableUtils.parseDate(dateParse, json.getString("requested_at")));
		if (!json.isNull("status")) bean.setStatus(TableUtils.toEnum(com.galmelor.poslib.enums.CartStatus.class, json.getString("status")));
		if (!json.isNull("url")) bean.setUrl(json.getString("url"));
		if (!json.isNull("direct_user_id")) bean.setDirectUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("direct_user_id"))));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
