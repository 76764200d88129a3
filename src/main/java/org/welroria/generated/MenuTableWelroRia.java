/*
 * Maps rows of menus to Menu beans and back, and turns beans into and out of the JSON shapes named
 * pushable and pullable. Every read goes through query or refresh, which select the columns in
 * select and hand each cursor row to createBean; the get, getFull and getFirst overloads differ
 * only in limit, offset and the full flag they pass. Writes build ContentValues with
 * getContentValues and hand them to TableUtils, the list form of persist inside one transaction.
 * default_menu is reached through the bean's field rather than accessors in createBean,
 * getContentValues, the JSON builders and parseBean alike.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Menu;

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
 * Table class of Menu (table menus): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class MenuTableWelroRia {
	/**
	 * Table name given to every query, insert and update in this class.
	 */
	public static final String TABLE = "menus";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "default_for_language", "public_menu", "default_menu", "template", "available_from", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads indexes 0 to 12 in the order of select, creating a bean when null is passed. NULL
	 * columns read through a ternary become null, while default_menu, template, created_at, _id
	 * and active are set only when present, so a bean passed in by refresh keeps its earlier
	 * values for those.
	 */
	public static Menu createBean(Cursor c, Menu bean, boolean full) {
		if (bean == null) bean = new Menu();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setDefaultForLanguage(c.isNull(1) ? null : c.getString(1));
		// public_menu can hold null: NULL gives null, 0 or a negative value false, a positive
		// value true.
		bean.setPublicMenu(c.isNull(2) ? null : c.getInt(2) > 0);
		// Written straight to the field, and only when the column holds a value.
		if (!c.isNull(3)) bean.defaultMenu = c.getInt(3) > 0;
		if (!c.isNull(4)) bean.setTemplate(c.getInt(4) > 0);
		// available_from is kept as the stored text, with no date parsing.
		bean.setAvailableFrom(c.isNull(5) ? null : c.getString(5));
		// A malformed id string makes UUID.fromString throw, which the calling query or refresh
		// catches and logs.
		bean.setId(c.isNull(6) ? null : UUID.fromString(c.getString(6)));
		// Epoch milliseconds, so a stored 0 becomes 1970-01-01 UTC.
		if (!c.isNull(7)) bean.setCreatedAt(new Date(c.getLong(7)));
		if (!c.isNull(8)) bean.setInternalID(c.getLong(8));
		bean.setLastSyncAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setUpdatedAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setSyncOrder(c.isNull(11) ? null : c.getLong(11));
		if (!c.isNull(12)) bean.setActive(c.getInt(12) > 0);
		return bean;
	}

	/**
	 * Builds one bean per row, in cursor order. Any exception, from SQLite or from createBean, is
	 * logged and stops the loop, so the caller receives the beans built so far, possibly none, and
	 * cannot tell a failure from no match.
	 */
	private static List<Menu> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Menu> result = new ArrayList<Menu>();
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
			// Closing in finally releases the cursor whether or not the loop threw.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<Menu> get(String where, String order) {
		// Limit 0 and offset -1 go unchanged to TableUtils.limit; every unpaged read in this class
		// passes that pair.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<Menu> get(String where, String order, int limit, int offset) {
		// limit and offset are handed to TableUtils.limit unchanged.
		return query(select, where, null, order, limit, offset, false);
	}

	public static List<Menu> getFull(String where, String order) {
		// Same read as get, with only the full flag passed to createBean set to true.
		return query(select, where, null, order, 0, -1, true);
	}

	public static List<Menu> getFull(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, true);
	}

	public static Menu getFirst(String where, String order) {
		// Asks for a single row with limit 1 and offset 0; null means no match or a failed read.
		List<Menu> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Menu getFirst(String where, String order, int limit, int offset) {
		// Reads the whole page the limit and offset describe and keeps only its first bean.
		List<Menu> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Menu getMenu(UUID id) {
		// A null id returns null without opening a query.
		if (id == null) return null;
		List<Menu> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Menu getFull(UUID id) {
		if (id == null) return null;
		// Same lookup as getMenu but with full set to true.
		List<Menu> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, true);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Menu refresh(Menu bean) {
		return refresh(bean, false);
	}

	public static Menu refreshFull(Menu bean) {
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place and returns that same instance. With no matching row it
	 * returns null and leaves the bean unchanged; a failure partway through createBean can leave
	 * it partly overwritten.
	 */
	private static Menu refresh(Menu bean, boolean full) {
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
		// Ids from TableUtils.ids are parsed outside any try, so a malformed one throws to the
		// caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Menu bean = new Menu();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Keys are the same names as in select, _id included, so a bean read by createBean and written
	 * back covers the same columns.
	 */
	public static ContentValues getContentValues(Menu bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "default_for_language", bean.getDefaultForLanguage());
		TableUtils.put(values, "public_menu", bean.isPublicMenu());
		// Read from the field directly, as createBean writes it.
		TableUtils.put(values, "default_menu", bean.defaultMenu);
		TableUtils.put(values, "template", bean.isTemplate());
		TableUtils.put(values, "available_from", bean.getAvailableFrom());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(Menu bean) throws SQLException {
		// A null bean is ignored; every column from getContentValues goes to
		// TableUtils.insertOrReplace.
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Menu> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Menu bean : beans) {
				persist(bean);
			}
			// Reached only when every persist returned normally; if one throws, endTransaction
			// runs without this mark and SQLite rolls back the whole list. Null elements are
			// skipped by persist(bean).
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Menu bean) throws SQLException {
		// A bean without an id changes nothing; otherwise the builder is applied to the one row
		// with that id.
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

	public static JSONObject getJSONObject(Menu bean, WelroRiaDateInferface format) throws JSONException {
		// org.json's put with a null value removes the key, so a null name, public_menu,
		// available_from or date leaves its key out. id, _id and the sync columns are never added.
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("default_for_language", bean.getDefaultForLanguage());
		json.put("public_menu", bean.isPublicMenu());
		json.put("default_menu", bean.defaultMenu);
		json.put("template", bean.isTemplate());
		json.put("available_from", bean.getAvailableFrom());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		// Names of the values getPushableRow writes, in the same order; a new column has to go
		// into both.
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("default_for_language");
		result.put("public_menu");
		result.put("default_menu");
		result.put("template");
		result.put("available_from");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Menu bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends nulls too, so each value keeps the position of its name even when
		// empty.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getDefaultForLanguage());
		result.put(bean.isPublicMenu());
		result.put(bean.defaultMenu);
		result.put(bean.isTemplate());
		result.put(bean.getAvailableFrom());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		// The pushable names plus id, sync_record_last_update and sync_order_column; _id is in
		// neither list.
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("default_for_language");
		result.put("public_menu");
		result.put("default_menu");
		result.put("template");
		result.put("available_from");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Menu parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		Menu bean = new Menu();
		// isNull is true for a missing key and for JSON null, so either leaves the field at the
		// new bean's value.
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("default_for_language")) bean.setDefaultForLanguage(json.getString("default_for_language"));
		if (!json.isNull("public_menu")) bean.setPublicMenu(json.getBoolean("public_menu"));
		// Assigned to the field directly, matching createBean and getContentValues.
		if (!json.isNull("default_menu")) bean.defaultMenu = json.getBoolean("default_menu");
		if (!json.isNull("template")) bean.setTemplate(json.getBoolean("template"));
		if (!json.isNull("available_from")) bean.setAvailableFrom(json.getString("available_from"));
		// UUID.fromString, TableUtils.parseDate and the typed getters throw on bad input, and
		// nothing here catches it.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
