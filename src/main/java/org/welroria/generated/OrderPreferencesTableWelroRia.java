/*
 * Maps rows of the order_preferences table to OrderPreferences beans and back, and turns the beans
 * into JSON rows for sync. Reading goes through createBean, which fills a bean from a cursor whose
 * columns follow the select array by position; query and refresh open that cursor, hand it to
 * createBean and always close it. Writing goes the other way: getContentValues builds the column
 * map that persist hands to TableUtils.insertOrReplace, one bean at a time or a whole list inside
 * one transaction. getPushableAttributes and getPushableRow form the upload row by matching
 * position, and parseBean builds a bean from a downloaded JSON row.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.OrderPreferences;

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
 * Table class of OrderPreferences (table order_preferences): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class OrderPreferencesTableWelroRia {
	/**
	 * Every query, update and insert in this class takes its table name from here, including the
	 * calls passed to TableUtils.
	 */
	public static final String TABLE = "order_preferences";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"room_name", "table_name", "room_code", "table_no", "progress_status", "target", "room_id", "table_id", "order_item_id", "order_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, or a new bean when null is passed, which lets
	 * refresh reload into the caller's own instance. Every field is read by index, so the cursor
	 * must hold the select columns in that order: index 6 is room_id, 13 is id and 15 is _id. With
	 * full false, each of room, table, order item and order becomes a new bean that holds only the
	 * stored UUID. With full true, each is loaded through that table's own getter, which costs one
	 * more query per non-null reference per row.
	 */
	public static OrderPreferences createBean(Cursor c, OrderPreferences bean, boolean full) {
		if (bean == null) bean = new OrderPreferences();
		bean.setRoomName(c.isNull(0) ? null : c.getString(0));
		bean.setTableName(c.isNull(1) ? null : c.getString(1));
		bean.setRoomCode(c.isNull(2) ? null : c.getString(2));
		bean.setTableNo(c.isNull(3) ? null : c.getInt(3));
		bean.setProgressStatus(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.ProgressStatus.class, c.getString(4)));
		bean.setTarget(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, c.getString(5)));
		bean.setRoom(c.isNull(6) ? null : (full ? RoomTableWelroRia.getRoom(UUID.fromString(c.getString(6))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(c.getString(6)))));
		bean.setTable(c.isNull(7) ? null : (full ? TableTableWelroRia.getTable(UUID.fromString(c.getString(7))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(c.getString(7)))));
		bean.setOrderItem(c.isNull(8) ? null : (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(c.getString(8))) : TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(c.getString(8)))));
		bean.setOrder(c.isNull(9) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(9))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(9)))));
		// Here, and for created_at, _id and active, a field is set only when its column is
		// non-null, so a null column leaves the bean's current value. A new bean keeps its
		// defaults, but a bean that refresh reloads keeps what it held before. Any stored integer
		// above zero counts as true, so 1 gives true and 0 gives false.
		if (!c.isNull(10)) bean.setSynced(c.getInt(10) > 0);
		if (!c.isNull(11)) bean.setReadOnly(c.getInt(11) > 0);
		bean.setSource(c.isNull(12) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(12)));
		bean.setId(c.isNull(13) ? null : UUID.fromString(c.getString(13)));
		// Timestamps are read as longs and wrapped in Date, which counts milliseconds from the
		// epoch.
		if (!c.isNull(14)) bean.setCreatedAt(new Date(c.getLong(14)));
		if (!c.isNull(15)) bean.setInternalID(c.getLong(15));
		bean.setLastSyncAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setUpdatedAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setSyncOrder(c.isNull(18) ? null : c.getLong(18));
		if (!c.isNull(19)) bean.setActive(c.getInt(19) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on TABLE and builds one bean per row through createBean, so columns must
	 * follow the select layout. No exception leaves this method: a failure is logged under the tag
	 * TableWelroRia and the beans read before it are returned. An empty list can therefore mean
	 * either no match or an error.
	 */
	private static List<OrderPreferences> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<OrderPreferences> result = new ArrayList<OrderPreferences>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// args binds to the ? placeholders in the where text; the where and limit texts pass
			// through TableUtils.where and TableUtils.limit before SQLite sees them.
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
	public static OrderPreferences refresh(OrderPreferences bean) {
		return refresh(bean, false);
	}

	public static OrderPreferences refreshFull(OrderPreferences bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks the row up with id = ?, binding the UUID's string and limiting the result to 1, then
	 * refills the same instance through createBean. It returns null without querying when the bean
	 * or its id is null. It also returns null when no row matches or the query fails, and in those
	 * cases the bean is left as it was.
	 */
	private static OrderPreferences refresh(OrderPreferences bean, boolean full) {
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
		// Each id string from TableUtils.ids goes through UUID.fromString, which throws on text
		// that isn't a UUID; nothing here catches that, so the exception reaches the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			OrderPreferences bean = new OrderPreferences();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Every column in select is put under its own name, so the order of these calls doesn't
	 * matter; _id and the sync bookkeeping columns go in too, so a write carries whatever the bean
	 * holds for them. bean must not be null.
	 */
	public static ContentValues getContentValues(OrderPreferences bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "room_name", bean.getRoomName());
		TableUtils.put(values, "table_name", bean.getTableName());
		TableUtils.put(values, "room_code", bean.getRoomCode());
		TableUtils.put(values, "table_no", bean.getTableNo());
		TableUtils.put(values, "progress_status", bean.getProgressStatus());
		TableUtils.put(values, "target", bean.getTarget());
		TableUtils.put(values, "room_id", bean.getRoom());
		TableUtils.put(values, "table_id", bean.getTable());
		TableUtils.put(values, "order_item_id", bean.getOrderItem());
		TableUtils.put(values, "order_id", bean.getOrder());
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

	public static void persist(OrderPreferences bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the whole list in one transaction. setTransactionSuccessful is reached only after the
	 * last persist returns, so if any of them throws, endTransaction rolls back the rows already
	 * written in this call. A null or empty list returns before the database is fetched, and
	 * persist skips null entries.
	 */
	public static void persist(List<OrderPreferences> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (OrderPreferences bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the single row whose id matches the bean's UUID, which is
	 * bound as an argument; a null bean or id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, OrderPreferences bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Applies the builder's changes to every row the where text selects, with no bound arguments;
	 * a null where does nothing, so a null never turns into an unfiltered update.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * References become the referenced bean's UUID string, enums become their toString and dates
	 * go through format.parse. id, _id, is_synced, is_read_only, sync_record_last_update and
	 * sync_order_column are not included. JSONObject.put removes a key whose value is null, so
	 * unset fields are absent rather than null. bean must be non-null, and format must be non-null
	 * whenever a date is set.
	 */
	public static JSONObject getJSONObject(OrderPreferences bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("room_name", bean.getRoomName());
		json.put("table_name", bean.getTableName());
		json.put("room_code", bean.getRoomCode());
		json.put("table_no", bean.getTableNo());
		json.put("progress_status", bean.getProgressStatus() != null ? bean.getProgressStatus().toString() : null);
		json.put("target", bean.getTarget() != null ? bean.getTarget().toString() : null);
		json.put("room_id", bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		json.put("table_id", bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		json.put("order_item_id", bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names of the upload columns, in the order getPushableRow appends their values. Each value
	 * sits at the position of its name, so both methods must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("room_name");
		result.put("table_name");
		result.put("room_code");
		result.put("table_no");
		result.put("progress_status");
		result.put("target");
		result.put("room_id");
		result.put("table_id");
		result.put("order_item_id");
		result.put("order_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(OrderPreferences bean, WelroRiaDateInferface format) throws JSONException {
		// Nulls are appended as JSONArray null entries, which keep their slot. With no room set,
		// index 6 still holds null for room_id and index 7 holds table_id. Dropping or reordering
		// one put would shift every later value against its name.
		JSONArray result = new JSONArray();
		result.put(bean.getRoomName());
		result.put(bean.getTableName());
		result.put(bean.getRoomCode());
		result.put(bean.getTableNo());
		result.put(bean.getProgressStatus() != null ? bean.getProgressStatus().toString() : null);
		result.put(bean.getTarget() != null ? bean.getTarget().toString() : null);
		result.put(bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		result.put(bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		result.put(bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pulled columns are the pushed ones plus id, sync_record_last_update and
	 * sync_order_column, which parseBean reads but the push lists leave out.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("room_name");
		result.put("table_name");
		result.put("room_code");
		result.put("table_no");
		result.put("progress_status");
		result.put("target");
		result.put("room_id");
		result.put("table_id");
		result.put("order_item_id");
		result.put("order_id");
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
	public static OrderPreferences parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A field is set only when its key is present and not JSON null. Nothing is caught, so an
		// id that isn't a UUID or a value the getters can't convert fails the whole row with an
		// exception. References become beans that hold only their id, as in createBean with full
		// false. is_synced, is_read_only and _id are never read, so they keep the new bean's
		// defaults.
		OrderPreferences bean = new OrderPreferences();
		if (!json.isNull("room_name")) bean.setRoomName(json.getString("room_name"));
		if (!json.isNull("table_name")) bean.setTableName(json.getString("table_name"));
		if (!json.isNull("room_code")) bean.setRoomCode(json.getString("room_code"));
		if (!json.isNull("table_no")) bean.setTableNo(json.getInt("table_no"));
		if (!json.isNull("progress_status")) bean.setProgressStatus(TableUtils.toEnum(com.galmelor.poslib.enums.ProgressStatus.class, json.getString("progress_status")));
		if (!json.isNull("target")) bean.setTarget(TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, json.getString("target")));
		if (!json.isNull("room_id")) bean.setRoom(TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(json.getString("room_id"))));
		if (!json.isNull("table_id")) bean.setTable(TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(json.getString("table_id"))));
		if (!json.isNull("order_item_id")) bean.setOrderItem(TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(json.getString("order_item_id"))));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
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
