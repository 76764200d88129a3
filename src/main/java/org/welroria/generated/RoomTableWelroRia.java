/*
 * Maps rows of the rooms table to Room beans and back, and turns beans into JSON for sync. Reads
 * run either through the private query helper, which builds new beans, or through refresh, which
 * refills an existing one. Both use createBean, which reads the cursor by the positions in select,
 * so the select array and createBean must change together. Writes build ContentValues under the
 * same column names and hand them to TableUtils. The list form of persist puts a batch in one
 * transaction on the shared database from WelroRiaDatabaseHelper.getDB(). The pushable and
 * pullable lists name the attributes sent and received, and getPushableRow follows the pushable
 * order slot for slot.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Room;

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
 * Table class of Room (table rooms): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class RoomTableWelroRia {
	public static final String TABLE = "rooms";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "code", "tables_count", "smart_schank", "smart_schank_ip", "smart_schank_port", "first_table_number_in_room", "last_table_number_in_room", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills a bean from the cursor's current row, reading each column by its index in select, so
	 * index 8 must stay "id" and index 10 "_id". Columns guarded by if leave the bean's value
	 * untouched when NULL, while the ternary ones set null. This matters when refresh passes in an
	 * existing bean: a NULL tables_count keeps the old count, but a NULL name clears the name.
	 */
	public static Room createBean(Cursor c, Room bean, boolean full) {
		if (bean == null) bean = new Room();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setCode(c.isNull(1) ? null : c.getString(1));
		if (!c.isNull(2)) bean.setTablesCount(c.getInt(2));
		// Integer flags become booleans by sign: a stored 1 gives true, while 0 or a negative
		// value gives false.
		if (!c.isNull(3)) bean.setSmartSchank(c.getInt(3) > 0);
		bean.setSmartSchankIP(c.isNull(4) ? null : c.getString(4));
		if (!c.isNull(5)) bean.setSmartSchankPort(c.getInt(5));
		if (!c.isNull(6)) bean.setFirstTableNumberInRoom(c.getInt(6));
		if (!c.isNull(7)) bean.setLastTableNumberInRoom(c.getInt(7));
		// Text that is not a UUID makes fromString throw IllegalArgumentException, which the
		// reading methods here catch and log.
		bean.setId(c.isNull(8) ? null : UUID.fromString(c.getString(8)));
		// Date columns hold milliseconds: a stored 1500 becomes a Date 1.5 seconds after the
		// epoch.
		if (!c.isNull(9)) bean.setCreatedAt(new Date(c.getLong(9)));
		if (!c.isNull(10)) bean.setInternalID(c.getLong(10));
		bean.setLastSyncAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setUpdatedAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setSyncOrder(c.isNull(13) ? null : c.getLong(13));
		if (!c.isNull(14)) bean.setActive(c.getInt(14) > 0);
		return bean;
	}

	/**
	 * Shared read path: runs a SELECT on rooms with the caller's where text and bound args, then
	 * builds a fresh bean per row in cursor order. Any exception is logged and the list built so
	 * far is returned, so a failure yields a short or empty list rather than a throw.
	 */
	private static List<Room> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Room> result = new ArrayList<Room>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The where text and the limit and offset pass through TableUtils before reaching the
			// builder, while order goes in unchanged, so it must be usable as ORDER BY text or be
			// null.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally releases the cursor even when createBean throws part way through
			// the rows.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * No filter and no bound args, so every row is eligible and only limit and offset bound the
	 * page.
	 */
	public static List<Room> getAll(String order, int limit, int offset) {
		return query(select, null, null, order, limit, offset, false);
	}

	public static Room getRoom(UUID id) {
		if (id == null) return null;
		// Binds the id's string form to the placeholder and asks for at most one row from offset
		// 0; an unknown id gives an empty list and so null.
		List<Room> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Room refresh(Room bean) {
		return refresh(bean, false);
	}

	public static Room refreshFull(Room bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly instead of going through query, so the row lands in the
	 * caller's bean and that same instance is returned. No matching row leaves the bean untouched
	 * and gives null; an exception is logged and also gives null.
	 */
	private static Room refresh(Room bean, boolean full) {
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
		// Fetches only ids through TableUtils.ids, then makes a Room per id with nothing else set.
		// A malformed id throws out of this method, since this loop has no catch.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Room bean = new Room();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts every column of select under the same names, including id and _id, so a written row
	 * carries both the bean's UUID and its internal key; how each Java type is stored is left to
	 * TableUtils.put.
	 */
	public static ContentValues getContentValues(Room bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "code", bean.getCode());
		TableUtils.put(values, "tables_count", bean.getTablesCount());
		TableUtils.put(values, "smart_schank", bean.isSmartSchank());
		TableUtils.put(values, "smart_schank_ip", bean.getSmartSchankIP());
		TableUtils.put(values, "smart_schank_port", bean.getSmartSchankPort());
		TableUtils.put(values, "first_table_number_in_room", bean.getFirstTableNumberInRoom());
		TableUtils.put(values, "last_table_number_in_room", bean.getLastTableNumberInRoom());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(Room bean) throws SQLException {
		if (bean != null) {
			// A null bean is skipped without error; otherwise the row goes through
			// TableUtils.insertOrReplace.
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Room> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Room bean : beans) {
				persist(bean);
			}
			// Reached only when every bean was persisted. If one throws, endTransaction runs
			// without this mark and the transaction is rolled back, undoing the writes made inside
			// it on this database.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Room bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// Restricts the builder's changes to the row whose id equals the bean's id; a bean
			// without an id is skipped.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			// No args are bound, so any values must already be written into the where text; a null
			// where skips the update rather than touching every row.
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Carries the pushable attributes by name. Dates go through format only when set. Putting a
	 * null value into a JSONObject removes that key, so an unset name, code or date is absent from
	 * the object rather than present as null.
	 */
	public static JSONObject getJSONObject(Room bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("code", bean.getCode());
		json.put("tables_count", bean.getTablesCount());
		json.put("smart_schank", bean.isSmartSchank());
		json.put("smart_schank_ip", bean.getSmartSchankIP());
		json.put("smart_schank_port", bean.getSmartSchankPort());
		json.put("first_table_number_in_room", bean.getFirstTableNumberInRoom());
		json.put("last_table_number_in_room", bean.getLastTableNumberInRoom());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Leaves out id, _id and the sync columns. The eleven names here fix the order getPushableRow
	 * must follow.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("code");
		result.put("tables_count");
		result.put("smart_schank");
		result.put("smart_schank_ip");
		result.put("smart_schank_port");
		result.put("first_table_number_in_room");
		result.put("last_table_number_in_room");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Room bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends a null as an entry, so an unset value still takes its slot and the
		// row stays aligned with the names: an unset code still sits at position 1.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getCode());
		result.put(bean.getTablesCount());
		result.put(bean.isSmartSchank());
		result.put(bean.getSmartSchankIP());
		result.put(bean.getSmartSchankPort());
		result.put(bean.getFirstTableNumberInRoom());
		result.put(bean.getLastTableNumberInRoom());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable names. _id is never
	 * pulled, and parseBean never sets the internal id.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("code");
		result.put("tables_count");
		result.put("smart_schank");
		result.put("smart_schank_ip");
		result.put("smart_schank_port");
		result.put("first_table_number_in_room");
		result.put("last_table_number_in_room");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Room parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A value of the wrong type makes the matching get call throw JSONException, and a bad id
		// makes UUID.fromString throw; nothing is caught here, so one bad field fails the whole
		// bean.
		Room bean = new Room();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("code")) bean.setCode(json.getString("code"));
		if (!json.isNull("tables_count")) bean.setTablesCount(json.getInt("tables_count"));
		if (!json.isNull("smart_schank")) bean.setSmartSchank(json.getBoolean("smart_schank"));
		if (!json.isNull("smart_schank_ip")) bean.setSmartSchankIP(json.getString("smart_schank_ip"));
		if (!json.isNull("smart_schank_port")) bean.setSmartSchankPort(json.getInt("smart_schank_port"));
		if (!json.isNull("first_table_number_in_room")) bean.setFirstTableNumberInRoom(json.getInt("first_table_number_in_room"));
		if (!json.isNull("last_table_number_in_room")) bean.setLastTableNumberInRoom(json.getInt("last_table_number_in_room"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Dates arrive as text and are parsed with the caller's DateFormat through
		// TableUtils.parseDate, unlike the millisecond values createBean reads from the table.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, code, name. */
	public static List<Room> getRoomForKitchen(String where, String order, int limit, int offset) {
		// Selects its own three columns in the order id, code, name, so it cannot use createBean,
		// which reads by the positions in select; the indexes below follow this array instead. No
		// args are bound, so the where text must be complete. Errors are logged and the partial
		// list is returned.
		List<Room> result = new ArrayList<Room>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "code", "name"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				Room bean = new Room();
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setCode(cursor.isNull(1) ? null : cursor.getString(1));
				bean.setName(cursor.isNull(2) ? null : cursor.getString(2));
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
