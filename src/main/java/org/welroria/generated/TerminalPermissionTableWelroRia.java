/*
 * Maps rows of the terminal_permissions table to TerminalPermission beans and back, and builds the
 * JSON shapes used for sync. Reads go through query (reached by getAll) or refresh, and both
 * decode rows with createBean by the column positions of select. Writes turn a bean into
 * ContentValues and pass them to TableUtils, with lists wrapped in one transaction.
 * getPushableAttributes and getPushableRow form a header and rows that must stay in the same
 * order, and parseBean reads the keys named by getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.TerminalPermission;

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
 * Table class of TerminalPermission (table terminal_permissions): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class TerminalPermissionTableWelroRia {
	public static final String TABLE = "terminal_permissions";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"always_confirm", "action", "subject", "role_name", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads columns by their index in select; for example, index 3 is role_name, turned into the
	 * RoleName enum through TableUtils.toEnum. When refresh passes its own bean, always_confirm,
	 * created_at, _id and active are assigned only for non-NULL columns and otherwise keep the
	 * bean's previous values, while action, subject, role_name, id and the sync fields are reset
	 * to null.
	 */
	public static TerminalPermission createBean(Cursor c, TerminalPermission bean, boolean full) {
		if (bean == null) bean = new TerminalPermission();
		// Booleans are stored as integers; a value above zero is true, so 1 gives true and 0 gives
		// false.
		if (!c.isNull(0)) bean.setAlwaysConfirm(c.getInt(0) > 0);
		bean.setAction(c.isNull(1) ? null : c.getString(1));
		bean.setSubject(c.isNull(2) ? null : c.getString(2));
		bean.setRoleName(c.isNull(3) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.TerminalPermission.RoleName.class, c.getString(3)));
		bean.setId(c.isNull(4) ? null : UUID.fromString(c.getString(4)));
		// created_at, sync_record_last_update and updated_at are read as epoch milliseconds.
		if (!c.isNull(5)) bean.setCreatedAt(new Date(c.getLong(5)));
		if (!c.isNull(6)) bean.setInternalID(c.getLong(6));
		bean.setLastSyncAt(c.isNull(7) ? null : new Date(c.getLong(7)));
		bean.setUpdatedAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setSyncOrder(c.isNull(9) ? null : c.getLong(9));
		if (!c.isNull(10)) bean.setActive(c.getInt(10) > 0);
		return bean;
	}

	/**
	 * Executes one SELECT on the helper's database and decodes each row into a new bean. Errors
	 * are only logged, so the result holds whatever rows were read before the failure, possibly
	 * none. The cursor is closed in finally whether or not the loop finished.
	 */
	private static List<TerminalPermission> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<TerminalPermission> result = new ArrayList<TerminalPermission>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// Only the where's ? placeholders are bound from args; the order text goes into the
			// SQL as written.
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

	public static List<TerminalPermission> getAll(String order, int limit, int offset) {
		// Passes no where and no arguments, so every row is eligible and only order, limit and
		// offset shape the result; a failing query yields an empty or partial list.
		return query(select, null, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static TerminalPermission refresh(TerminalPermission bean) {
		return refresh(bean, false);
	}

	public static TerminalPermission refreshFull(TerminalPermission bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks up the row by the bean's id text with limit "1" and overwrites the given bean in
	 * place, which it returns. A bean without an id, a missing row or a logged exception all give
	 * null.
	 */
	private static TerminalPermission refresh(TerminalPermission bean, boolean full) {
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
		// TableUtils.ids supplies id texts. UUID.fromString throws IllegalArgumentException for
		// one that is not a UUID, and that exception propagates because nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			TerminalPermission bean = new TerminalPermission();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column listed in select, using the same names, local _id and sync columns
	 * included, so the stored row has all the columns createBean decodes.
	 */
	public static ContentValues getContentValues(TerminalPermission bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "always_confirm", bean.isAlwaysConfirm());
		TableUtils.put(values, "action", bean.getAction());
		TableUtils.put(values, "subject", bean.getSubject());
		TableUtils.put(values, "role_name", bean.getRoleName());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(TerminalPermission bean) throws SQLException {
		// Null beans are skipped; otherwise the row is written with TableUtils.insertOrReplace.
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<TerminalPermission> beans) throws SQLException {
		// Nothing is opened for a null or empty list.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// The loop runs inside one transaction. An exception from any bean bypasses
		// setTransactionSuccessful, so endTransaction rolls back the writes made so far and the
		// batch is stored whole or not at all.
		database.beginTransaction();
		try {
			for (TerminalPermission bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, TerminalPermission bean) throws SQLException {
		// Only beans with an id reach TableUtils.update, with the id bound to the single ? of "id
		// = ?".
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where is a no-op. Any other where is sent as raw SQL with no bound arguments.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Holds only the fields that are pushed, without id, _id or sync columns. The role name goes
	 * as its toString text and dates through format.parse. Because org.json's put drops a key
	 * whose value is null, a missing action, subject, role or date leaves its key out of the
	 * object instead of writing JSON null.
	 */
	public static JSONObject getJSONObject(TerminalPermission bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("always_confirm", bean.isAlwaysConfirm());
		json.put("action", bean.getAction());
		json.put("subject", bean.getSubject());
		json.put("role_name", bean.getRoleName() != null ? bean.getRoleName().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * This is the header for getPushableRow, and the two must list fields in the same order; for
	 * example, role_name is the fourth entry and the fourth value.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("always_confirm");
		result.put("action");
		result.put("subject");
		result.put("role_name");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(TerminalPermission bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends null as an element instead of dropping it, so an empty field still
		// holds its slot; a null subject stays at index 2.
		JSONArray result = new JSONArray();
		result.put(bean.isAlwaysConfirm());
		result.put(bean.getAction());
		result.put(bean.getSubject());
		result.put(bean.getRoleName() != null ? bean.getRoleName().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Extends the pushable list with id, sync_record_last_update and sync_order_column, which
	 * parseBean also reads; the local _id is never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("always_confirm");
		result.put("action");
		result.put("subject");
		result.put("role_name");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static TerminalPermission parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// json.isNull is true for an absent key as well as for JSON null, so either leaves the
		// field at the new bean's default. Malformed id or date text makes UUID.fromString or
		// TableUtils.parseDate throw out of the method.
		TerminalPermission bean = new TerminalPermission();
		if (!json.isNull("always_confirm")) bean.setAlwaysConfirm(json.getBoolean("always_confirm"));
		if (!json.isNull("action")) bean.setAction(json.getString("action"));
		if (!json.isNull("subject")) bean.setSubject(json.getString("subject"));
		if (!json.isNull("role_name")) bean.setRoleName(TableUtils.toEnum(com.galmelor.poslib.db.beans.TerminalPermission.RoleName.class, json.getString("role_name")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
