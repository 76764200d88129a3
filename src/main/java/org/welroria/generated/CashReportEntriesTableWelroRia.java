/*
 * Maps rows of the cash_report_entries SQLite table to CashReportEntries beans and back, and
 * converts beans to and from JSON rows. Reads go through query, refresh and getOldBean, which run
 * a select and turn each cursor row into a bean; createBean reads by position, so it depends on
 * the order of the select array. Writes build a ContentValues with getContentValues and hand it to
 * TableUtils.insertOrReplace, and the list form wraps every insert in one transaction. On the JSON
 * side, getPushableAttributes names the keys that getPushableRow fills in the same order, and
 * parseBean reads the keys that getPullableAttributes lists. Every method is static, and the only
 * state they share is the database that WelroRiaDatabaseHelper.getDB() returns.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CashReportEntries;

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
 * Table class of CashReportEntries (table cash_report_entries): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CashReportEntriesTableWelroRia {
	/**
	 * Every query, refresh, update and TableUtils call in this class names this table.
	 */
	public static final String TABLE = "cash_report_entries";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"type", "value", "name", "cash_report_id", "number", "payment_count", "row_number", "cashier_id", "deleted_by_id", "cashier_name", "receipt_type", "terminal_id", "deposit", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads cursor columns 0 to 22 in the exact order of select, so adding, removing or reordering
	 * a name in select means shifting every index here. When a bean is passed in it is overwritten
	 * in place. Nullable fields are set to null for a NULL column. Fields guarded by an isNull
	 * check keep their old value instead. With full set, the cash report and both users are loaded
	 * through their own table classes, one query each. Otherwise they are new beans that carry
	 * only the id. A malformed id text makes UUID.fromString throw.
	 */
	public static CashReportEntries createBean(Cursor c, CashReportEntries bean, boolean full) {
		if (bean == null) bean = new CashReportEntries();
		bean.setType(c.isNull(0) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.CashReportEntries.EntriesType.class, c.getString(0)));
		// value, payment_count and the flags below are only set when the column is not NULL, so a
		// NULL leaves the bean's current or default value.
		if (!c.isNull(1)) bean.setValue(c.getDouble(1));
		bean.setName(c.isNull(2) ? null : c.getString(2));
		bean.setCashReport(c.isNull(3) ? null : (full ? CashReportTableWelroRia.getCashReport(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CashReport(), UUID.fromString(c.getString(3)))));
		bean.setNumber(c.isNull(4) ? null : c.getString(4));
		if (!c.isNull(5)) bean.setPaymentCount(c.getInt(5));
		bean.setRowNumber(c.isNull(6) ? null : c.getInt(6));
		bean.setCashier(c.isNull(7) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(7))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(7)))));
		bean.setDeletedBy(c.isNull(8) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(8))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(8)))));
		bean.setCashierName(c.isNull(9) ? null : c.getString(9));
		bean.setReceiptType(c.isNull(10) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, c.getString(10)));
		bean.setTerminalId(c.isNull(11) ? null : c.getString(11));
		// Booleans are stored as integers, and any value above zero reads as true. For example, 1
		// gives true, while 0 or -1 give false.
		if (!c.isNull(12)) bean.setDeposit(c.getInt(12) > 0);
		if (!c.isNull(13)) bean.setSynced(c.getInt(13) > 0);
		if (!c.isNull(14)) bean.setReadOnly(c.getInt(14) > 0);
		bean.setSource(c.isNull(15) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(15)));
		bean.setId(c.isNull(16) ? null : UUID.fromString(c.getString(16)));
		// Timestamps are stored as epoch milliseconds. For example, 0 becomes new Date(0).
		if (!c.isNull(17)) bean.setCreatedAt(new Date(c.getLong(17)));
		if (!c.isNull(18)) bean.setInternalID(c.getLong(18));
		bean.setLastSyncAt(c.isNull(19) ? null : new Date(c.getLong(19)));
		bean.setUpdatedAt(c.isNull(20) ? null : new Date(c.getLong(20)));
		bean.setSyncOrder(c.isNull(21) ? null : c.getLong(21));
		if (!c.isNull(22)) bean.setActive(c.getInt(22) > 0);
		return bean;
	}

	/**
	 * Any exception is logged and swallowed, and the list is returned holding whatever rows were
	 * read before the failure. A caller therefore cannot tell an error from an empty or short
	 * result. The cursor is always closed in the finally block, including after an exception.
	 */
	private static List<CashReportEntries> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CashReportEntries> result = new ArrayList<CashReportEntries>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				// Passing null makes createBean allocate a new bean for each row, so no two list
				// entries share an instance.
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<CashReportEntries> get(String where, String order) {
		// full is false here, so the related cash report and users are id-only placeholders and no
		// extra queries run.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<CashReportEntries> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CashReportEntries refresh(CashReportEntries bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but it also loads the related cash report and users through their table
	 * classes, which costs up to three extra queries.
	 */
	public static CashReportEntries refreshFull(CashReportEntries bean) {
		return refresh(bean, true);
	}

	/**
	 * Returns the same instance it was given, now updated. If createBean throws partway through,
	 * the bean may already be partly overwritten while null is returned. A null bean or a null id
	 * returns null before any query runs.
	 */
	private static CashReportEntries refresh(CashReportEntries bean, boolean full) {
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
		// Unlike query, nothing here catches errors, so an id that is not valid UUID text makes
		// UUID.fromString throw to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CashReportEntries bean = new CashReportEntries();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 23 columns, including id and _id. The related CashReport and User beans are
	 * handed over whole, and TableUtils.put decides what gets stored for them. A null bean throws
	 * a NullPointerException on the first getter.
	 */
	public static ContentValues getContentValues(CashReportEntries bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "value", bean.getValue());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "cash_report_id", bean.getCashReport());
		TableUtils.put(values, "number", bean.getNumber());
		TableUtils.put(values, "payment_count", bean.getPaymentCount());
		TableUtils.put(values, "row_number", bean.getRowNumber());
		TableUtils.put(values, "cashier_id", bean.getCashier());
		TableUtils.put(values, "deleted_by_id", bean.getDeletedBy());
		TableUtils.put(values, "cashier_name", bean.getCashierName());
		TableUtils.put(values, "receipt_type", bean.getReceiptType());
		TableUtils.put(values, "terminal_id", bean.getTerminalId());
		TableUtils.put(values, "deposit", bean.isDeposit());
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
	 * A null bean is ignored without touching the database.
	 */
	public static void persist(CashReportEntries bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * A null or empty list returns before a transaction is opened. If any single persist throws,
	 * setTransactionSuccessful is skipped, endTransaction rolls back every insert in the batch,
	 * and the exception propagates. Null elements are skipped by persist.
	 */
	public static void persist(List<CashReportEntries> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (CashReportEntries bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Only the bean's id is used, to pick the row. The new values all come from the builder, and
	 * the bean's other fields are ignored. A null bean or a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CashReportEntries bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where does nothing. No arguments are bound, so the condition must hold its values
	 * inline.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Leaves out id, _id, is_synced, is_read_only and the sync columns. Related beans become their
	 * id strings, and dates go through format.parse. With org.json, putting a null value removes
	 * the key, so a null field yields an absent key rather than a JSON null.
	 */
	public static JSONObject getJSONObject(CashReportEntries bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("value", bean.getValue());
		json.put("name", bean.getName());
		json.put("cash_report_id", bean.getCashReport() != null && bean.getCashReport().getId() != null ? bean.getCashReport().getId().toString() : null);
		json.put("number", bean.getNumber());
		json.put("payment_count", bean.getPaymentCount());
		json.put("row_number", bean.getRowNumber());
		json.put("cashier_id", bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		json.put("deleted_by_id", bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		json.put("cashier_name", bean.getCashierName());
		json.put("receipt_type", bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		json.put("terminal_id", bean.getTerminalId());
		json.put("deposit", bean.isDeposit());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Holds 17 names whose order must match getPushableRow position by position. A pushed column
	 * has to be added to both methods at the same index.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("type");
		result.put("value");
		result.put("name");
		result.put("cash_report_id");
		result.put("number");
		result.put("payment_count");
		result.put("row_number");
		result.put("cashier_id");
		result.put("deleted_by_id");
		result.put("cashier_name");
		result.put("receipt_type");
		result.put("terminal_id");
		result.put("deposit");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CashReportEntries bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Unlike JSONObject.put, JSONArray.put appends null as an element, so a null field still
		// takes its slot and later values keep their positions. Related beans are sent as id
		// strings, and null ones as null.
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getValue());
		result.put(bean.getName());
		result.put(bean.getCashReport() != null && bean.getCashReport().getId() != null ? bean.getCashReport().getId().toString() : null);
		result.put(bean.getNumber());
		result.put(bean.getPaymentCount());
		result.put(bean.getRowNumber());
		result.put(bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		result.put(bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		result.put(bean.getCashierName());
		result.put(bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		result.put(bean.getTerminalId());
		result.put(bean.isDeposit());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Holds 20 names: the pushable set plus id, sync_record_last_update and sync_order_column,
	 * inserted at their column positions. These are the keys parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("type");
		result.put("value");
		result.put("name");
		result.put("cash_report_id");
		result.put("number");
		result.put("payment_count");
		result.put("row_number");
		result.put("cashier_id");
		result.put("deleted_by_id");
		result.put("cashier_name");
		result.put("receipt_type");
		result.put("terminal_id");
		result.put("deposit");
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
	public static CashReportEntries parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Always builds a new bean and never touches the database. Related cash report and users
		// are placeholders holding only their id. isNull is true for both an absent key and a JSON
		// null. Bad UUID text, an unknown enum name or a bad date throws to the caller. For
		// example, {"value": 12.5, "deposit": true} gives value 12.5 and deposit true, with
		// everything else at its default.
		CashReportEntries bean = new CashReportEntries();
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.CashReportEntries.EntriesType.class, json.getString("type")));
		if (!json.isNull("value")) bean.setValue(json.getDouble("value"));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("cash_report_id")) bean.setCashReport(TableUtils.withId(new com.galmelor.poslib.db.beans.CashReport(), UUID.fromString(json.getString("cash_report_id"))));
		if (!json.isNull("number")) bean.setNumber(json.getString("number"));
		if (!json.isNull("payment_count")) bean.setPaymentCount(json.getInt("payment_count"));
		if (!json.isNull("row_number")) bean.setRowNumber(json.getInt("row_number"));
		if (!json.isNull("cashier_id")) bean.setCashier(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("cashier_id"))));
		if (!json.isNull("deleted_by_id")) bean.setDeletedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("deleted_by_id"))));
		if (!json.isNull("cashier_name")) bean.setCashierName(json.getString("cashier_name"));
		if (!json.isNull("receipt_type")) bean.setReceiptType(TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, json.getString("receipt_type")));
		if (!json.isNull("terminal_id")) bean.setTerminalId(json.getString("terminal_id"));
		if (!json.isNull("deposit")) bean.setDeposit(json.getBoolean("deposit"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// The id is taken from the JSON, so a persisted bean keeps the same id it has in the JSON
		// row.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, updated_at, sync_order_column, is_synced, active, number, row_number. */
	public static List<CashReportEntries> getOldBean(String where, String order, int limit, int offset) {
		// Errors are handled as in query: they are logged, and a possibly partial list is
		// returned. Fields outside the seven columns stay at the bean's defaults.
		List<CashReportEntries> result = new ArrayList<CashReportEntries>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The indexes read below follow this array, not select, so index 5 here is number, not
			// cash_report_id.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active", "number", "row_number"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				CashReportEntries bean = new CashReportEntries();
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
				bean.setNumber(cursor.isNull(5) ? null : cursor.getString(5));
				bean.setRowNumber(cursor.isNull(6) ? null : cursor.getInt(6));
				result.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
}
