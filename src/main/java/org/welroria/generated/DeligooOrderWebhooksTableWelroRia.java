/*
 * Maps DeligooOrderWebhooks beans to and from rows of deligoo_order_webhooks, and to and from
 * JSON. createBean reads a cursor row by position in select. getContentValues builds the row that
 * TableUtils writes, singly or in one transaction per list. The JSON side has two pairs.
 * getPushableAttributes names the 22 fields that getPushableRow fills in the same order.
 * getPullableAttributes names the 25 that parseBean reads, adding id and the two sync columns. A
 * column added to the table must be added in each of these places at matching positions.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DeligooOrderWebhooks;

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
 * Table class of DeligooOrderWebhooks (table deligoo_order_webhooks): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DeligooOrderWebhooksTableWelroRia {
	public static final String TABLE = "deligoo_order_webhooks";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"deligoo_order_id", "text", "order_status", "pickup_time", "pickup_estimated_time", "delivery_time", "delivery_estimated_time", "external_deligoo_order_id", "returned_order_id", "pickup_in", "driver_name", "driver_id", "support_text", "pos_text", "team_id", "pickup_at", "visible_late", "order_type", "uid", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating one when bean is null, and returns it.
	 * The 26 indexes follow select: 19 is id, 21 is _id and 25 is active, so reordering select
	 * without this method shifts every value. Most fields become null on a null column.
	 * created_at, _id and active are set only when present, so a reused bean keeps its old value
	 * for those.
	 */
	public static DeligooOrderWebhooks createBean(Cursor c, DeligooOrderWebhooks bean, boolean full) {
		if (bean == null) bean = new DeligooOrderWebhooks();
		bean.setDeligooOrderId(c.isNull(0) ? null : c.getString(0));
		bean.setText(c.isNull(1) ? null : c.getString(1));
		bean.setOrderStatus(c.isNull(2) ? null : c.getString(2));
		// The four trip times and the metadata dates are stored as milliseconds since the epoch
		// and rebuilt with new Date.
		bean.setPickupTime(c.isNull(3) ? null : new Date(c.getLong(3)));
		bean.setPickupEstimatedTime(c.isNull(4) ? null : new Date(c.getLong(4)));
		bean.setDeliveryTime(c.isNull(5) ? null : new Date(c.getLong(5)));
		bean.setDeliveryEstimatedTime(c.isNull(6) ? null : new Date(c.getLong(6)));
		bean.setExternalDeligooOrderId(c.isNull(7) ? null : c.getString(7));
		bean.setReturnedOrderId(c.isNull(8) ? null : c.getString(8));
		bean.setPickupIn(c.isNull(9) ? null : c.getString(9));
		bean.setDriverName(c.isNull(10) ? null : c.getString(10));
		// driver_id and visible_late are read as integers, so visible_late keeps its number, for
		// example 2, instead of turning into a boolean.
		bean.setDriverId(c.isNull(11) ? null : c.getInt(11));
		bean.setSupportText(c.isNull(12) ? null : c.getString(12));
		bean.setPosText(c.isNull(13) ? null : c.getString(13));
		bean.setTeamId(c.isNull(14) ? null : c.getString(14));
		bean.setPickupAt(c.isNull(15) ? null : c.getString(15));
		bean.setVisibleLate(c.isNull(16) ? null : c.getInt(16));
		bean.setOrderType(c.isNull(17) ? null : c.getString(17));
		bean.setUid(c.isNull(18) ? null : c.getString(18));
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID, and that
		// ends the read in the caller's catch.
		bean.setId(c.isNull(19) ? null : UUID.fromString(c.getString(19)));
		if (!c.isNull(20)) bean.setCreatedAt(new Date(c.getLong(20)));
		if (!c.isNull(21)) bean.setInternalID(c.getLong(21));
		bean.setLastSyncAt(c.isNull(22) ? null : new Date(c.getLong(22)));
		bean.setUpdatedAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setSyncOrder(c.isNull(24) ? null : c.getLong(24));
		// A stored integer above zero, such as 1, gives true, and 0 gives false.
		if (!c.isNull(25)) bean.setActive(c.getInt(25) > 0);
		return bean;
	}

	/**
	 * Runs a select on the table and adds one new bean per row. columns must follow select's order
	 * because createBean reads by index. Any exception is logged by its text and stops the loop,
	 * but beans already added are returned. A failed query can therefore look the same as an empty
	 * one.
	 */
	private static List<DeligooOrderWebhooks> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<DeligooOrderWebhooks> result = new ArrayList<DeligooOrderWebhooks>();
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
			// The finally block closes the cursor on both paths, including after a failed row
			// conversion.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static DeligooOrderWebhooks refresh(DeligooOrderWebhooks bean) {
		return refresh(bean, false);
	}

	public static DeligooOrderWebhooks refreshFull(DeligooOrderWebhooks bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the single row whose id equals the bean's UUID text and copies it into the same
	 * object, so the caller's bean changes in place and is also returned. Returns null when the
	 * bean or id is null, when no row matches, or when the query throws; the throw is logged. The
	 * "1" limit keeps only the first row if an id repeats.
	 */
	private static DeligooOrderWebhooks refresh(DeligooOrderWebhooks bean, boolean full) {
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
		// A non-UUID id string makes UUID.fromString throw out of this method, so no partial list
		// is returned.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			DeligooOrderWebhooks bean = new DeligooOrderWebhooks();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Copies all 26 columns, including id and _id, so the bean must not be null and the written
	 * row carries the bean's own keys. Dates, the driver_id integer and the booleans are all
	 * passed to TableUtils.put, which converts them for storage.
	 */
	public static ContentValues getContentValues(DeligooOrderWebhooks bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "deligoo_order_id", bean.getDeligooOrderId());
		TableUtils.put(values, "text", bean.getText());
		TableUtils.put(values, "order_status", bean.getOrderStatus());
		TableUtils.put(values, "pickup_time", bean.getPickupTime());
		TableUtils.put(values, "pickup_estimated_time", bean.getPickupEstimatedTime());
		TableUtils.put(values, "delivery_time", bean.getDeliveryTime());
		TableUtils.put(values, "delivery_estimated_time", bean.getDeliveryEstimatedTime());
		TableUtils.put(values, "external_deligoo_order_id", bean.getExternalDeligooOrderId());
		TableUtils.put(values, "returned_order_id", bean.getReturnedOrderId());
		TableUtils.put(values, "pickup_in", bean.getPickupIn());
		TableUtils.put(values, "driver_name", bean.getDriverName());
		TableUtils.put(values, "driver_id", bean.getDriverId());
		TableUtils.put(values, "support_text", bean.getSupportText());
		TableUtils.put(values, "pos_text", bean.getPosText());
		TableUtils.put(values, "team_id", bean.getTeamId());
		TableUtils.put(values, "pickup_at", bean.getPickupAt());
		TableUtils.put(values, "visible_late", bean.getVisibleLate());
		TableUtils.put(values, "order_type", bean.getOrderType());
		TableUtils.put(values, "uid", bean.getUid());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(DeligooOrderWebhooks bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes every bean inside one transaction. setTransactionSuccessful runs only when all
	 * persist calls return. Otherwise endTransaction in finally rolls back the rows already
	 * written for this list and the exception reaches the caller. Null elements are skipped by
	 * persist(bean), and an empty or null list opens no transaction.
	 */
	public static void persist(List<DeligooOrderWebhooks> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (DeligooOrderWebhooks bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Runs the builder against the row whose id equals the bean's UUID text, and does nothing for
	 * a null bean or id.
	 */
	public static void update(WelroRiaUpdateBuilder builder, DeligooOrderWebhooks bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is passed as written with no bound arguments. A null where is ignored rather
	 * than updating every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Exports the 22 pushable fields, leaving out id, _id, sync_record_last_update and
	 * sync_order_column. Each of the six dates goes through format.parse only when set.
	 * JSONObject.put with a null value removes the key, so empty fields are absent rather than
	 * null.
	 */
	public static JSONObject getJSONObject(DeligooOrderWebhooks bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("deligoo_order_id", bean.getDeligooOrderId());
		json.put("text", bean.getText());
		json.put("order_status", bean.getOrderStatus());
		json.put("pickup_time", bean.getPickupTime() != null ? format.parse(bean.getPickupTime()) : null);
		json.put("pickup_estimated_time", bean.getPickupEstimatedTime() != null ? format.parse(bean.getPickupEstimatedTime()) : null);
		json.put("delivery_time", bean.getDeliveryTime() != null ? format.parse(bean.getDeliveryTime()) : null);
		json.put("delivery_estimated_time", bean.getDeliveryEstimatedTime() != null ? format.parse(bean.getDeliveryEstimatedTime()) : null);
		json.put("external_deligoo_order_id", bean.getExternalDeligooOrderId());
		json.put("returned_order_id", bean.getReturnedOrderId());
		json.put("pickup_in", bean.getPickupIn());
		json.put("driver_name", bean.getDriverName());
		json.put("driver_id", bean.getDriverId());
		json.put("support_text", bean.getSupportText());
		json.put("pos_text", bean.getPosText());
		json.put("team_id", bean.getTeamId());
		json.put("pickup_at", bean.getPickupAt());
		json.put("visible_late", bean.getVisibleLate());
		json.put("order_type", bean.getOrderType());
		json.put("uid", bean.getUid());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow: 22 names whose order must match that method position for
	 * position, because a reader pairs them by index.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("deligoo_order_id");
		result.put("text");
		result.put("order_status");
		result.put("pickup_time");
		result.put("pickup_estimated_time");
		result.put("delivery_time");
		result.put("delivery_estimated_time");
		result.put("external_deligoo_order_id");
		result.put("returned_order_id");
		result.put("pickup_in");
		result.put("driver_name");
		result.put("driver_id");
		result.put("support_text");
		result.put("pos_text");
		result.put("team_id");
		result.put("pickup_at");
		result.put("visible_late");
		result.put("order_type");
		result.put("uid");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(DeligooOrderWebhooks bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends a null too, so an empty field still takes its slot. For example, a
		// missing driver name keeps the driver_id value at position 11, under its header.
		JSONArray result = new JSONArray();
		result.put(bean.getDeligooOrderId());
		result.put(bean.getText());
		result.put(bean.getOrderStatus());
		result.put(bean.getPickupTime() != null ? format.parse(bean.getPickupTime()) : null);
		result.put(bean.getPickupEstimatedTime() != null ? format.parse(bean.getPickupEstimatedTime()) : null);
		result.put(bean.getDeliveryTime() != null ? format.parse(bean.getDeliveryTime()) : null);
		result.put(bean.getDeliveryEstimatedTime() != null ? format.parse(bean.getDeliveryEstimatedTime()) : null);
		result.put(bean.getExternalDeligooOrderId());
		result.put(bean.getReturnedOrderId());
		result.put(bean.getPickupIn());
		result.put(bean.getDriverName());
		result.put(bean.getDriverId());
		result.put(bean.getSupportText());
		result.put(bean.getPosText());
		result.put(bean.getTeamId());
		result.put(bean.getPickupAt());
		result.put(bean.getVisibleLate());
		result.put(bean.getOrderType());
		result.put(bean.getUid());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The 22 pushable names plus id, sync_record_last_update and sync_order_column, which gives
	 * 25, the keys parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("deligoo_order_id");
		result.put("text");
		result.put("order_status");
		result.put("pickup_time");
		result.put("pickup_estimated_time");
		result.put("delivery_time");
		result.put("delivery_estimated_time");
		result.put("external_deligoo_order_id");
		result.put("returned_order_id");
		result.put("pickup_in");
		result.put("driver_name");
		result.put("driver_id");
		result.put("support_text");
		result.put("pos_text");
		result.put("team_id");
		result.put("pickup_at");
		result.put("visible_late");
		result.put("order_type");
		result.put("uid");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static DeligooOrderWebhooks parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new bean and sets only the keys present with a non-null value. A value of
		// the wrong kind throws and no bean is returned. getInt takes numbers or numeric text and
		// truncates, so 2.7 becomes 2. getBoolean accepts only a boolean or the text true or
		// false, and a malformed id fails in UUID.fromString.
		DeligooOrderWebhooks bean = new DeligooOrderWebhooks();
		if (!json.isNull("deligoo_order_id")) bean.setDeligooOrderId(json.getString("deligoo_order_id"));
		if (!json.isNull("text")) bean.setText(json.getString("text"));
		if (!json.isNull("order_status")) bean.setOrderStatus(json.getString("order_status"));
		// Each date is text turned into a Date by TableUtils.parseDate with the caller's
		// dateParse.
		if (!json.isNull("pickup_time")) bean.setPickupTime(TableUtils.parseDate(dateParse, json.getString("pickup_time")));
		if (!json.isNull("pickup_estimated_time")) bean.setPickupEstimatedTime(TableUtils.parseDate(dateParse, json.getString("pickup_estimated_time")));
		if (!json.isNull("delivery_time")) bean.setDeliveryTime(TableUtils.parseDate(dateParse, json.getString("delivery_time")));
		if (!json.isNull("delivery_estimated_time")) bean.setDeliveryEstimatedTime(TableUtils.parseDate(dateParse, json.getString("delivery_estimated_time")));
		if (!json.isNull("external_deligoo_order_id")) bean.setExternalDeligooOrderId(json.getString("external_deligoo_order_id"));
		if (!json.isNull("returned_order_id")) bean.setReturnedOrderId(json.getString("returned_order_id"));
		if (!json.isNull("pickup_in")) bean.setPickupIn(json.getString("pickup_in"));
		if (!json.isNull("driver_name")) bean.setDriverName(json.getString("driver_name"));
		if (!json.isNull("driver_id")) bean.setDriverId(json.getInt("driver_id"));
		if (!json.isNull("support_text")) bean.setSupportText(json.getString("support_text"));
		if (!json.isNull("pos_text")) bean.setPosText(json.getString("pos_text"));
		if (!json.isNull("team_id")) bean.setTeamId(json.getString("team_id"));
		if (!json.isNull("pickup_at")) bean.setPickupAt(json.getString("pickup_at"));
		if (!json.isNull("visible_late")) bean.setVisibleLate(json.getInt("visible_late"));
		if (!json.isNull("order_type")) bean.setOrderType(json.getString("order_type"));
		if (!json.isNull("uid")) bean.setUid(json.getString("uid"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
