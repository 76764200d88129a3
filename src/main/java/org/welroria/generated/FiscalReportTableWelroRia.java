/*
 * Maps FiscalReport beans to and from rows of the fiscal_reports table, and to and from JSON for
 * syncing. createBean fills a bean from a cursor whose columns follow the select array, and
 * refresh reloads one row by its UUID id. Writes build ContentValues from the bean and pass them
 * to TableUtils.insertOrReplace, one bean at a time or a whole list in one transaction.
 * getPushableAttributes and getPushableRow give parallel name and value arrays for upload, while
 * getPullableAttributes and parseBean cover the keys read back.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.FiscalReport;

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
 * Table class of FiscalReport (table fiscal_reports): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class FiscalReportTableWelroRia {
	public static final String TABLE = "fiscal_reports";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"report_type", "content", "terminal_short_id", "date_end", "date_start", "printer_name", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean, or a new one when bean is null, from the cursor's current row by position in
	 * select order, so reordering select shifts every index here. Dates are stored as longs and
	 * rebuilt with new Date(long). Booleans are integers where any value above 0 is true. A NULL
	 * in is_synced, is_read_only, created_at, _id or active skips the setter, so when refresh
	 * passes an existing bean those fields keep their old values; every other field is set to
	 * null.
	 */
	public static FiscalReport createBean(Cursor c, FiscalReport bean, boolean full) {
		if (bean == null) bean = new FiscalReport();
		bean.setReportType(c.isNull(0) ? null : c.getString(0));
		bean.setContent(c.isNull(1) ? null : c.getString(1));
		bean.setTerminalShortId(c.isNull(2) ? null : c.getString(2));
		bean.setDateEnd(c.isNull(3) ? null : new Date(c.getLong(3)));
		bean.setDateStart(c.isNull(4) ? null : new Date(c.getLong(4)));
		bean.setPrinterName(c.isNull(5) ? null : c.getString(5));
		if (!c.isNull(6)) bean.setSynced(c.getInt(6) > 0);
		if (!c.isNull(7)) bean.setReadOnly(c.getInt(7) > 0);
		// The source text becomes the Source enum through TableUtils.toEnum. The id at index 9
		// must be UUID text, or UUID.fromString throws IllegalArgumentException, which the catch
		// in query or refresh then handles.
		bean.setSource(c.isNull(8) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(8)));
		bean.setId(c.isNull(9) ? null : UUID.fromString(c.getString(9)));
		if (!c.isNull(10)) bean.setCreatedAt(new Date(c.getLong(10)));
		if (!c.isNull(11)) bean.setInternalID(c.getLong(11));
		bean.setLastSyncAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setUpdatedAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setSyncOrder(c.isNull(14) ? null : c.getLong(14));
		if (!c.isNull(15)) bean.setActive(c.getInt(15) > 0);
		return bean;
	}

	/**
	 * Runs a filtered, ordered, paged select and maps each row with createBean. Any exception,
	 * including a bad UUID in one row, is logged under TableWelroRia and ends the loop. The caller
	 * then gets the beans built before the failure instead of an error, so an empty list can mean
	 * either no rows or a failure.
	 */
	private static List<FiscalReport> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<FiscalReport> result = new ArrayList<FiscalReport>();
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
	public static FiscalReport refresh(FiscalReport bean) {
		return refresh(bean, false);
	}

	public static FiscalReport refreshFull(FiscalReport bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries at most one row, with the id bound as an argument, and writes it into the given
	 * bean, returning that same instance. Returns null when the bean or its id is null, when no
	 * row matches, or when the query or mapping throws; in that last case the bean may already
	 * hold some of the row's fields.
	 */
	private static FiscalReport refresh(FiscalReport bean, boolean full) {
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
		// Ids come from TableUtils.ids with the caller's where, order and paging. A malformed id
		// makes UUID.fromString throw straight to the caller, because no try surrounds this loop.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			FiscalReport bean = new FiscalReport();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Copies all sixteen columns, including id and the internal _id, so a written row mirrors the
	 * whole bean; each value goes to TableUtils.put just as its getter returns it.
	 */
	public static ContentValues getContentValues(FiscalReport bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "report_type", bean.getReportType());
		TableUtils.put(values, "content", bean.getContent());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "date_end", bean.getDateEnd());
		TableUtils.put(values, "date_start", bean.getDateStart());
		TableUtils.put(values, "printer_name", bean.getPrinterName());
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

	public static void persist(FiscalReport bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * A null or empty list returns before any transaction starts, and null elements are skipped by
	 * persist(bean).
	 */
	public static void persist(List<FiscalReport> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (FiscalReport bean : beans) {
				persist(bean);
			}
			// Reached only when every persist has returned; if one throws, endTransaction runs
			// without this mark and the whole batch is rolled back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * The id is bound as an argument; a null bean or a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, FiscalReport bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is passed with no arguments, so any values must be written into the text. A null where
	 * does nothing rather than updating the whole table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Holds the ten pushable keys and leaves out id, the sync fields, is_read_only and _id. In
	 * Android's org.json, putting null removes the key, so a null date or text gives no key at
	 * all.
	 */
	public static JSONObject getJSONObject(FiscalReport bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("report_type", bean.getReportType());
		json.put("content", bean.getContent());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("date_end", bean.getDateEnd() != null ? format.parse(bean.getDateEnd()) : null);
		json.put("date_start", bean.getDateStart() != null ? format.parse(bean.getDateStart()) : null);
		json.put("printer_name", bean.getPrinterName());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Each name's index must match its value's index in getPushableRow, so a column added to one
	 * method needs the same place in the other.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("report_type");
		result.put("content");
		result.put("terminal_short_id");
		result.put("date_end");
		result.put("date_start");
		result.put("printer_name");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(FiscalReport bean, WelroRiaDateInferface format) throws JSONException {
		// Unlike getJSONObject, null values are appended here, so every row keeps ten positions;
		// for example, a bean with no date_end still has its date_start at index 4.
		JSONArray result = new JSONArray();
		result.put(bean.getReportType());
		result.put(bean.getContent());
		result.put(bean.getTerminalShortId());
		result.put(bean.getDateEnd() != null ? format.parse(bean.getDateEnd()) : null);
		result.put(bean.getDateStart() != null ? format.parse(bean.getDateStart()) : null);
		result.put(bean.getPrinterName());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the pushable keys plus id, sync_record_last_update and sync_order_column, which are
	 * exactly the keys parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("report_type");
		result.put("content");
		result.put("terminal_short_id");
		result.put("date_end");
		result.put("date_start");
		result.put("printer_name");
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
	public static FiscalReport parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true both for a missing key and for JSON null. Dates go through
		// TableUtils.parseDate with dateParse, and a malformed id makes UUID.fromString throw out
		// of this method.
		FiscalReport bean = new FiscalReport();
		if (!json.isNull("report_type")) bean.setReportType(json.getString("report_type"));
		if (!json.isNull("content")) bean.setContent(json.getString("content"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("date_end")) bean.setDateEnd(TableUtils.parseDate(dateParse, json.getString("date_end")));
		if (!json.isNull("date_start")) bean.setDateStart(TableUtils.parseDate(dateParse, json.getString("date_start")));
		if (!json.isNull("printer_name")) bean.setPrinterName(json.getString("printer_name"));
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
