/*
 * Maps ClientStatistic beans to rows of client_statistics and to the JSON used for sync. Cursor
 * rows become beans through createBean by column position, beans become ContentValues for
 * TableUtils, and beans are turned into and built from JSON. The client_id column links each
 * statistic to a row read by ClientTableWelroRia; a full load asks that class for the whole
 * Client, otherwise only its id is kept. Read failures are logged and show up as null or a shorter
 * list.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ClientStatistic;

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
 * Table class of ClientStatistic (table client_statistics): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ClientStatisticTableWelroRia {
	public static final String TABLE = "client_statistics";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"orders_count", "orders_total", "monthly_orders_count", "monthly_orders_total", "client_id", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Indexes 0 to 11 follow select. The counts, totals, client, id, lastSyncAt, updatedAt and
	 * syncOrder become null on SQL NULL; createdAt, internalID and active are left as they were,
	 * which matters when refresh passes in an existing bean.
	 */
	public static ClientStatistic createBean(Cursor c, ClientStatistic bean, boolean full) {
		if (bean == null) bean = new ClientStatistic();
		bean.setOrdersCount(c.isNull(0) ? null : c.getInt(0));
		bean.setOrdersTotal(c.isNull(1) ? null : c.getDouble(1));
		bean.setMonthlyOrdersCount(c.isNull(2) ? null : c.getInt(2));
		bean.setMonthlyOrdersTotal(c.isNull(3) ? null : c.getDouble(3));
		// With full, ClientTableWelroRia.getClient runs one extra query per row while this cursor
		// is still open; that call loads with full false, so the Client's own links stay id-only.
		// If no clients row has that id, full gives null here, while the non-full path still gives
		// a Client holding the id.
		bean.setClient(c.isNull(4) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(4)))));
		bean.setId(c.isNull(5) ? null : UUID.fromString(c.getString(5)));
		if (!c.isNull(6)) bean.setCreatedAt(new Date(c.getLong(6)));
		if (!c.isNull(7)) bean.setInternalID(c.getLong(7));
		bean.setLastSyncAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setUpdatedAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setSyncOrder(c.isNull(10) ? null : c.getLong(10));
		// Only values above 0 count as true, so a stored 2 reads as true and -1 as false.
		if (!c.isNull(11)) bean.setActive(c.getInt(11) > 0);
		return bean;
	}

	/**
	 * Selects from client_statistics and builds every row with createBean. Errors, including a
	 * malformed UUID in id or client_id or a failed client lookup, are logged and end the loop,
	 * returning the beans made before the failing row.
	 */
	private static List<ClientStatistic> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ClientStatistic> result = new ArrayList<ClientStatistic>();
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
	public static ClientStatistic refresh(ClientStatistic bean) {
		// Keeps the linked Client as an id-only bean; refreshFull reads the Client row as well.
		return refresh(bean, false);
	}

	public static ClientStatistic refreshFull(ClientStatistic bean) {
		return refresh(bean, true);
	}

	/**
	 * Writes into the caller's bean and returns it. When the row is gone, the query fails, or
	 * createBean throws after setting some fields, null is returned and the bean may hold a mix of
	 * old and new values.
	 */
	private static ClientStatistic refresh(ClientStatistic bean, boolean full) {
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
		// A non-UUID id from TableUtils.ids throws IllegalArgumentException out of this method,
		// since nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ClientStatistic bean = new ClientStatistic();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(ClientStatistic bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "orders_count", bean.getOrdersCount());
		TableUtils.put(values, "orders_total", bean.getOrdersTotal());
		TableUtils.put(values, "monthly_orders_count", bean.getMonthlyOrdersCount());
		TableUtils.put(values, "monthly_orders_total", bean.getMonthlyOrdersTotal());
		// createBean reads client_id back with UUID.fromString, so what TableUtils.put stores for
		// the Client must be its id text.
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(ClientStatistic bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the list in one transaction; a failure in any bean rolls back the whole list because
	 * setTransactionSuccessful is never reached. A null or empty list opens no transaction.
	 */
	public static void persist(List<ClientStatistic> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ClientStatistic bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, ClientStatistic bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// Only rows whose id equals the bean's id are updated; a bean without an id is
			// ignored.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// The where text goes in with no bound arguments and must hold its values inline; a null
		// where is ignored.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * The linked Client is sent as its id text only. Keys whose value is null, such as an unset
	 * count or a Client without an id, are left out, since org.json removes a key put with null.
	 */
	public static JSONObject getJSONObject(ClientStatistic bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("orders_count", bean.getOrdersCount());
		json.put("orders_total", bean.getOrdersTotal());
		json.put("monthly_orders_count", bean.getMonthlyOrdersCount());
		json.put("monthly_orders_total", bean.getMonthlyOrdersTotal());
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names and order must match getPushableRow value by value; the fifth name, client_id, pairs
	 * with the fifth value.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("orders_count");
		result.put("orders_total");
		result.put("monthly_orders_count");
		result.put("monthly_orders_total");
		result.put("client_id");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ClientStatistic bean, WelroRiaDateInferface format) throws JSONException {
		// Null values stay in the array as null entries, keeping the count at eight so each value
		// lines up with its name.
		JSONArray result = new JSONArray();
		result.put(bean.getOrdersCount());
		result.put(bean.getOrdersTotal());
		result.put(bean.getMonthlyOrdersCount());
		result.put(bean.getMonthlyOrdersTotal());
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed names plus id, sync_record_last_update and sync_order_column; _id is not
	 * included.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("orders_count");
		result.put("orders_total");
		result.put("monthly_orders_count");
		result.put("monthly_orders_total");
		result.put("client_id");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static ClientStatistic parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A missing key and JSON null both skip the setter. client_id gives a Client holding only
		// that id, with no lookup. org.json coerces numbers, so an orders_count of 3.7 becomes 3.
		ClientStatistic bean = new ClientStatistic();
		if (!json.isNull("orders_count")) bean.setOrdersCount(json.getInt("orders_count"));
		if (!json.isNull("orders_total")) bean.setOrdersTotal(json.getDouble("orders_total"));
		if (!json.isNull("monthly_orders_count")) bean.setMonthlyOrdersCount(json.getInt("monthly_orders_count"));
		if (!json.isNull("monthly_orders_total")) bean.setMonthlyOrdersTotal(json.getDouble("monthly_orders_total"));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
