/*
 * Maps rows of the driver_tasks table to DriverTask beans and back, and builds JSON from beans and
 * beans from JSON. Reads go through createBean, which fills a bean from a cursor whose columns
 * follow the select array by position, and writes go through getContentValues into the TableUtils
 * helpers, which do the database work. Links to users, schedules, clients, orders, deliveries and
 * route nodes are stored as id columns. They come back as id-only beans, or in the full mode are
 * loaded from their own table classes. getPushableAttributes and getPushableRow form a matched
 * header and row, while parseBean reads the keys that getPullableAttributes lists.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DriverTask;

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
 * Table class of DriverTask (table driver_tasks): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DriverTaskTableWelroRia {
	public static final String TABLE = "driver_tasks";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"user_id", "driver_schedule_id", "client_id", "order_id", "order_no", "status", "task_at", "terminal_short_id", "delivery_id", "status_info", "route_node_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating one when bean is null, and returns it;
	 * the cursor is not moved, so the caller must position it first. Each index must match the
	 * column's place in select, so a cursor opened with another column list or order gives wrong
	 * fields. With full true each set reference is loaded through its table class's getter, one
	 * more query per reference; with full false it is a new bean holding only the id.
	 */
	public static DriverTask createBean(Cursor c, DriverTask bean, boolean full) {
		if (bean == null) bean = new DriverTask();
		// A NULL user_id leaves the bean with no user; a text that is not a UUID makes
		// UUID.fromString throw, and nothing in this method catches it.
		bean.setUser(c.isNull(0) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(0)))));
		bean.setDriverSchedule(c.isNull(1) ? null : (full ? DriverScheduleTableWelroRia.getDriverSchedule(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.DriverSchedule(), UUID.fromString(c.getString(1)))));
		bean.setClient(c.isNull(2) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(2)))));
		bean.setOrder(c.isNull(3) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(3)))));
		bean.setOrderNo(c.isNull(4) ? null : c.getInt(4));
		bean.setStatus(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DriverTaskStatus.class, c.getString(5)));
		// task_at is stored as a long and read as milliseconds for Date, so a stored 1000 reads
		// back as one second after the epoch start.
		bean.setTaskAt(c.isNull(6) ? null : new Date(c.getLong(6)));
		bean.setTerminalShortId(c.isNull(7) ? null : c.getString(7));
		bean.setDelivery(c.isNull(8) ? null : (full ? DeliveryTableWelroRia.getDelivery(UUID.fromString(c.getString(8))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Delivery(), UUID.fromString(c.getString(8)))));
		bean.setStatusInfo(c.isNull(9) ? null : c.getString(9));
		bean.setRouteNode(c.isNull(10) ? null : (full ? RouteNodeTableWelroRia.getRouteNode(UUID.fromString(c.getString(10))) : TableUtils.withId(new com.galmelor.poslib.db.beans.RouteNode(), UUID.fromString(c.getString(10)))));
		// These flags use if rather than a null branch, so a NULL column keeps what the bean
		// already held, which matters when refresh passes in an existing bean. Any stored value
		// above zero counts as true: 1 gives true, 0 or -1 gives false.
		if (!c.isNull(11)) bean.setSynced(c.getInt(11) > 0);
		if (!c.isNull(12)) bean.setReadOnly(c.getInt(12) > 0);
		bean.setSource(c.isNull(13) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(13)));
		// id, unlike the flags, is cleared to null when its column is NULL.
		bean.setId(c.isNull(14) ? null : UUID.fromString(c.getString(14)));
		// created_at and _id keep the bean's value on NULL, while sync_record_last_update,
		// updated_at and sync_order_column below are overwritten with null.
		if (!c.isNull(15)) bean.setCreatedAt(new Date(c.getLong(15)));
		if (!c.isNull(16)) bean.setInternalID(c.getLong(16));
		bean.setLastSyncAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setUpdatedAt(c.isNull(18) ? null : new Date(c.getLong(18)));
		bean.setSyncOrder(c.isNull(19) ? null : c.getLong(19));
		if (!c.isNull(20)) bean.setActive(c.getInt(20) > 0);
		return bean;
	}

	/**
	 * Runs one select with the where text passed through TableUtils.where and the page through
	 * TableUtils.limit, building a fresh bean per row. Any exception, a bad UUID in a row
	 * included, is logged and ends the loop, so the caller gets the beans built so far and cannot
	 * tell a failure from a short result.
	 */
	private static List<DriverTask> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<DriverTask> result = new ArrayList<DriverTask>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// moveToNext starts before the first row, so an empty result gives an empty list,
			// never null.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// The cursor is closed on every path, including after a logged exception.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static DriverTask refresh(DriverTask bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but references are loaded from their own tables instead of being left as
	 * id-only beans.
	 */
	public static DriverTask refreshFull(DriverTask bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries at most one row whose id equals the bean's id and writes it into that same bean
	 * object, which is returned. Callers holding the bean see its fields change.
	 */
	private static DriverTask refresh(DriverTask bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// When no row matches, the bean is left untouched and null is returned; a failed query
			// is logged and also gives null.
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
		// Each id text from TableUtils.ids must parse as a UUID; a bad one throws out of this
		// method, as nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			DriverTask bean = new DriverTask();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds the column-to-value map for a write with every column in select, _id and the sync
	 * columns included, so an insert-or-replace sets the whole row from the bean. How each value,
	 * null included, is stored is decided by TableUtils.put.
	 */
	public static ContentValues getContentValues(DriverTask bean) {
		ContentValues values = new ContentValues();
		// References are handed to TableUtils.put as whole beans, not as id texts.
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "driver_schedule_id", bean.getDriverSchedule());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "order_no", bean.getOrderNo());
		TableUtils.put(values, "status", bean.getStatus());
		TableUtils.put(values, "task_at", bean.getTaskAt());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "delivery_id", bean.getDelivery());
		TableUtils.put(values, "status_info", bean.getStatusInfo());
		TableUtils.put(values, "route_node_id", bean.getRouteNode());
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
	 * Writes one bean as a full row; a null bean is ignored rather than treated as an error.
	 */
	public static void persist(DriverTask bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans in one transaction on the helper's database; a null or empty list returns
	 * before any transaction is begun.
	 */
	public static void persist(List<DriverTask> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (DriverTask bean : beans) {
				persist(bean);
			}
			// Reached only if every persist returned. A throwing persist skips it, endTransaction
			// then rolls the batch back and the exception goes on to the caller. Null elements are
			// skipped by persist and do not fail the batch.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the one row whose id equals the bean's id, bound as an
	 * argument; a null bean or a bean without id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, DriverTask bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Applies the builder's changes to every row the raw where text matches, with no arguments
	 * bound; a null where does nothing, so passing null never updates the whole table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the object form of the bean: references become their id texts and enums their
	 * toString. On Android, JSONObject.put with a null value removes the key, so null fields are
	 * left out rather than written as JSON null. id, _id, is_synced, is_read_only and the sync
	 * columns are not included.
	 */
	public static JSONObject getJSONObject(DriverTask bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		// A missing reference and a reference without id both give null, and so no user_id key.
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("driver_schedule_id", bean.getDriverSchedule() != null && bean.getDriverSchedule().getId() != null ? bean.getDriverSchedule().getId().toString() : null);
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("order_no", bean.getOrderNo());
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);
		// Dates pass through format.parse, and its result is what the JSON holds; a null date
		// skips the call.
		json.put("task_at", bean.getTaskAt() != null ? format.parse(bean.getTaskAt()) : null);
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("delivery_id", bean.getDelivery() != null && bean.getDelivery().getId() != null ? bean.getDelivery().getId().toString() : null);
		json.put("status_info", bean.getStatusInfo());
		json.put("route_node_id", bean.getRouteNode() != null && bean.getRouteNode().getId() != null ? bean.getRouteNode().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow: the same fifteen keys as getJSONObject, in the same order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("user_id");
		result.put("driver_schedule_id");
		result.put("client_id");
		result.put("order_id");
		result.put("order_no");
		result.put("status");
		result.put("task_at");
		result.put("terminal_short_id");
		result.put("delivery_id");
		result.put("status_info");
		result.put("route_node_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(DriverTask bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Unlike in the object form, a null still takes its slot in the array, so index n always
		// matches the n-th attribute; route_node_id, for example, is always at index 10.
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getDriverSchedule() != null && bean.getDriverSchedule().getId() != null ? bean.getDriverSchedule().getId().toString() : null);
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getOrderNo());
		result.put(bean.getStatus() != null ? bean.getStatus().toString() : null);
		result.put(bean.getTaskAt() != null ? format.parse(bean.getTaskAt()) : null);
		result.put(bean.getTerminalShortId());
		result.put(bean.getDelivery() != null && bean.getDelivery().getId() != null ? bean.getDelivery().getId().toString() : null);
		result.put(bean.getStatusInfo());
		result.put(bean.getRouteNode() != null && bean.getRouteNode().getId() != null ? bean.getRouteNode().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed keys plus id, sync_record_last_update and sync_order_column, which parseBean
	 * takes from JSON although they are never sent; _id, is_synced and is_read_only are never read
	 * from JSON.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("user_id");
		result.put("driver_schedule_id");
		result.put("client_id");
		result.put("order_id");
		result.put("order_no");
		result.put("status");
		result.put("task_at");
		result.put("terminal_short_id");
		result.put("delivery_id");
		result.put("status_info");
		result.put("route_node_id");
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
	public static DriverTask parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// json.isNull is true both for an absent key and for JSON null. A malformed UUID or
		// another value that fails to convert throws out of the method, and no partial bean is
		// returned.
		DriverTask bean = new DriverTask();
		// References are rebuilt as id-only beans; nothing here checks that the referenced row
		// exists locally.
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("driver_schedule_id")) bean.setDriverSchedule(TableUtils.withId(new com.galmelor.poslib.db.beans.DriverSchedule(), UUID.fromString(json.getString("driver_schedule_id"))));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("order_no")) bean.setOrderNo(json.getInt("order_no"));
		if (!json.isNull("status")) bean.setStatus(TableUtils.toEnum(com.galmelor.poslib.enums.DriverTaskStatus.class, json.getString("status")));
		if (!json.isNull("task_at")) bean.setTaskAt(TableUtils.parseDate(dateParse, json.getString("task_at")));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("delivery_id")) bean.setDelivery(TableUtils.withId(new com.galmelor.poslib.db.beans.Delivery(), UUID.fromString(json.getString("delivery_id"))));
		if (!json.isNull("status_info")) bean.setStatusInfo(json.getString("status_info"));
		if (!json.isNull("route_node_id")) bean.setRouteNode(TableUtils.withId(new com.galmelor.poslib.db.beans.RouteNode(), UUID.fromString(json.getString("route_node_id"))));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		// getBoolean accepts a JSON boolean or the text true or false in any letter case; anything
		// else throws JSONException.
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
