/*
 * Maps rows of module_changes to ModuleChanges beans and back, and turns beans into and out of the
 * JSON shapes named pushable and pullable. Reads run through query, used by both get forms, or
 * refresh; both select the columns in select and pass each cursor row to createBean, so the two
 * orders must stay in step. module and source are stored as text and turned back into
 * com.galmelor.poslib.enums.Module and PushableAbstractBean.Source through TableUtils.toEnum.
 * is_synced and is_read_only are read and written locally but appear in none of the JSON lists, so
 * they never leave or enter through pushable or pullable data.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ModuleChanges;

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
 * Table class of ModuleChanges (table module_changes): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ModuleChangesTableWelroRia {
	/**
	 * Table name given to every query, insert and update in this class.
	 */
	public static final String TABLE = "module_changes";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"changed_at", "duration", "terminal_short_id", "version", "module", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads indexes 0 to 14 in the order of select, creating a bean when null is passed. NULL
	 * columns read through a ternary become null, while duration, is_synced, is_read_only,
	 * created_at, _id and active are set only when present, so a bean reused by refresh keeps its
	 * earlier values for those.
	 */
	public static ModuleChanges createBean(Cursor c, ModuleChanges bean, boolean full) {
		if (bean == null) bean = new ModuleChanges();
		// changed_at is epoch milliseconds like the other dates, but unlike created_at a NULL
		// clears it.
		bean.setChangedAt(c.isNull(0) ? null : new Date(c.getLong(0)));
		if (!c.isNull(1)) bean.setDuration(c.getInt(1));
		bean.setTerminalShortId(c.isNull(2) ? null : c.getString(2));
		bean.setVersion(c.isNull(3) ? null : c.getString(3));
		// The stored text is turned into the enum by TableUtils.toEnum.
		bean.setModule(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Module.class, c.getString(4)));
		// A positive integer reads as true; 0 or a negative value sets false, and the same rule
		// holds for is_read_only.
		if (!c.isNull(5)) bean.setSynced(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setReadOnly(c.getInt(6) > 0);
		bean.setSource(c.isNull(7) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(7)));
		// A malformed id string makes UUID.fromString throw, which query and refresh catch and
		// log.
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
	 * Builds one bean per row, in cursor order. Any exception, from SQLite, toEnum or UUID
	 * parsing, is logged and stops the loop, so the caller receives the beans built so far,
	 * possibly none, and cannot tell a failure from no match.
	 */
	private static List<ModuleChanges> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ModuleChanges> result = new ArrayList<ModuleChanges>();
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
			// Closing in finally releases the cursor on both paths.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<ModuleChanges> get(String where, String order) {
		// Limit 0 and offset -1 go unchanged to TableUtils.limit, the pair used for an unpaged
		// read.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<ModuleChanges> get(String where, String order, int limit, int offset) {
		// limit and offset are handed to TableUtils.limit unchanged.
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ModuleChanges refresh(ModuleChanges bean) {
		return refresh(bean, false);
	}

	public static ModuleChanges refreshFull(ModuleChanges bean) {
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place and returns that same instance. With no matching row it
	 * returns null and leaves the bean unchanged; a failure partway through createBean can leave
	 * it partly overwritten.
	 */
	private static ModuleChanges refresh(ModuleChanges bean, boolean full) {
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
		// Ids from TableUtils.ids are parsed outside any try, so a malformed id throws to the
		// caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ModuleChanges bean = new ModuleChanges();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Keys are the same names as in select, including _id, is_synced and is_read_only, so a bean
	 * read by createBean and written back covers the same columns.
	 */
	public static ContentValues getContentValues(ModuleChanges bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "changed_at", bean.getChangedAt());
		TableUtils.put(values, "duration", bean.getDuration());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "version", bean.getVersion());
		TableUtils.put(values, "module", bean.getModule());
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

	public static void persist(ModuleChanges bean) throws SQLException {
		// A null bean is ignored; every column from getContentValues goes to
		// TableUtils.insertOrReplace.
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<ModuleChanges> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ModuleChanges bean : beans) {
				persist(bean);
			}
			// Reached only when every persist returned normally; if one throws, endTransaction
			// runs without this mark and SQLite rolls back all the rows. Null elements are skipped
			// by persist(bean).
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, ModuleChanges bean) throws SQLException {
		// A bean without an id changes nothing; otherwise the builder is applied to the row with
		// that id.
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// No bind arguments are passed, so values must be written into the where text; a null
		// where does nothing.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(ModuleChanges bean, WelroRiaDateInferface format) throws JSONException {
		// org.json's put with a null value removes the key, so a null date, terminal_short_id,
		// version, module or source leaves its key out. Enums go out through toString, and id,
		// _id, the sync columns, is_synced and is_read_only are never added.
		JSONObject json = new JSONObject();
		json.put("changed_at", bean.getChangedAt() != null ? format.parse(bean.getChangedAt()) : null);
		json.put("duration", bean.getDuration());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("version", bean.getVersion());
		json.put("module", bean.getModule() != null ? bean.getModule().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		// Names of the values getPushableRow writes, in the same order; a new column has to go
		// into both.
		JSONArray result = new JSONArray();
		result.put("changed_at");
		result.put("duration");
		result.put("terminal_short_id");
		result.put("version");
		result.put("module");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ModuleChanges bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends nulls too, so a missing date or enum still takes its slot and each
		// value stays at the position of its name.
		JSONArray result = new JSONArray();
		result.put(bean.getChangedAt() != null ? format.parse(bean.getChangedAt()) : null);
		result.put(bean.getDuration());
		result.put(bean.getTerminalShortId());
		result.put(bean.getVersion());
		result.put(bean.getModule() != null ? bean.getModule().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		// The pushable names plus id, sync_record_last_update and sync_order_column; _id,
		// is_synced and is_read_only are in neither list.
		JSONArray result = new JSONArray();
		result.put("changed_at");
		result.put("duration");
		result.put("terminal_short_id");
		result.put("version");
		result.put("module");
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
	public static ModuleChanges parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		ModuleChanges bean = new ModuleChanges();
		// isNull is true for a missing key and for JSON null, so either leaves the field at the
		// new bean's value.
		if (!json.isNull("changed_at")) bean.setChangedAt(TableUtils.parseDate(dateParse, json.getString("changed_at")));
		// getInt throws JSONException when the value cannot be read as a number, and nothing here
		// catches it.
		if (!json.isNull("duration")) bean.setDuration(json.getInt("duration"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("version")) bean.setVersion(json.getString("version"));
		// The text goes through TableUtils.toEnum, the same conversion createBean uses for the
		// stored column.
		if (!json.isNull("module")) bean.setModule(TableUtils.toEnum(com.galmelor.poslib.enums.Module.class, json.getString("module")));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// UUID.fromString and TableUtils.parseDate failures also propagate to the caller.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
