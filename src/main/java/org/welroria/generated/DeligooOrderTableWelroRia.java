/*
 * Maps DeligooOrder beans to and from rows of deligoo_orders, and to and from JSON. Reads go
 * through createBean, which takes each value by its position in select. Because of that, select,
 * createBean, getContentValues and the attribute lists must change together. Writes build the row
 * in getContentValues and hand it to TableUtils, either one bean at a time or as a whole list
 * inside one transaction. getPushableAttributes and getPushableRow give a header and a matching
 * row of values. getPullableAttributes and parseBean cover a wider set that also carries id and
 * the sync columns.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DeligooOrder;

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
 * Table class of DeligooOrder (table deligoo_orders): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DeligooOrderTableWelroRia {
	public static final String TABLE = "deligoo_orders";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"order_id", "external_deligoo_order_id", "secret", "kind", "state", "order_status", "canceled", "canceled_reason", "returned", "returned_reason", "pickup_at", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating a new bean when bean is null, and returns
	 * it. Index 11 must be the id column and index 13 the _id column, as select lists them. Text
	 * and nullable columns are set to null when the column is null. canceled, returned,
	 * created_at, _id and active are set only when present, so a reused bean keeps its earlier
	 * value for those.
	 */
	public static DeligooOrder createBean(Cursor c, DeligooOrder bean, boolean full) {
		if (bean == null) bean = new DeligooOrder();
		bean.setOrderId(c.isNull(0) ? null : c.getString(0));
		bean.setExternalDeligooOrderId(c.isNull(1) ? null : c.getString(1));
		bean.setSecret(c.isNull(2) ? null : c.getString(2));
		bean.setKind(c.isNull(3) ? null : c.getString(3));
		bean.setState(c.isNull(4) ? null : c.getString(4));
		bean.setOrderStatus(c.isNull(5) ? null : c.getString(5));
		// Booleans are stored as integers: any value above zero, such as 1, gives true, and 0
		// gives false.
		if (!c.isNull(6)) bean.setCanceled(c.getInt(6) > 0);
		bean.setCanceledReason(c.isNull(7) ? null : c.getString(7));
		if (!c.isNull(8)) bean.setReturned(c.getInt(8) > 0);
		bean.setReturnedReason(c.isNull(9) ? null : c.getString(9));
		bean.setPickupAt(c.isNull(10) ? null : c.getString(10));
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID, and the
		// caller's catch then ends reading.
		bean.setId(c.isNull(11) ? null : UUID.fromString(c.getString(11)));
		// Dates are stored as milliseconds since the epoch, so a stored 0 reads back as the epoch
		// instant itself.
		if (!c.isNull(12)) bean.setCreatedAt(new Date(c.getLong(12)));
		if (!c.isNull(13)) bean.setInternalID(c.getLong(13));
		bean.setLastSyncAt(c.isNull(14) ? null : new Date(c.getLong(14)));
		bean.setUpdatedAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setSyncOrder(c.isNull(16) ? null : c.getLong(16));
		if (!c.isNull(17)) bean.setActive(c.getInt(17) > 0);
		return bean;
	}

	/**
	 * Runs a select on the table and builds one new bean per row. Since createBean reads by
	 * position, columns must list the select names in that order. Any exception is logged with its
	 * text only and stops the loop, and the beans built before it are still returned. An empty
	 * list can therefore mean no rows or a failed query.
	 */
	private static List<DeligooOrder> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<DeligooOrder> result = new ArrayList<DeligooOrder>();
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
	public static DeligooOrder refresh(DeligooOrder bean) {
		return refresh(bean, false);
	}

	public static DeligooOrder refreshFull(DeligooOrder bean) {
		return refresh(bean, true);
	}

	/**
	 * Finds the row whose id column equals the bean's UUID text and writes it into the same
	 * object, so the caller's reference is updated in place and also returned. Returns null when
	 * the bean or its id is null, when no row matches, or when the query throws; the last case is
	 * logged.
	 */
	private static DeligooOrder refresh(DeligooOrder bean, boolean full) {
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
		// Every id string must be a UUID, otherwise UUID.fromString throws out of this method and
		// no list is returned.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			DeligooOrder bean = new DeligooOrder();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * The bean must not be null. Every column, id and _id included, goes into the values, so the
	 * row written carries the bean's own keys.
	 */
	public static ContentValues getContentValues(DeligooOrder bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "order_id", bean.getOrderId());
		TableUtils.put(values, "external_deligoo_order_id", bean.getExternalDeligooOrderId());
		TableUtils.put(values, "secret", bean.getSecret());
		TableUtils.put(values, "kind", bean.getKind());
		TableUtils.put(values, "state", bean.getState());
		TableUtils.put(values, "order_status", bean.getOrderStatus());
		TableUtils.put(values, "canceled", bean.isCanceled());
		TableUtils.put(values, "canceled_reason", bean.getCanceledReason());
		TableUtils.put(values, "returned", bean.isReturned());
		TableUtils.put(values, "returned_reason", bean.getReturnedReason());
		TableUtils.put(values, "pickup_at", bean.getPickupAt());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(DeligooOrder bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * setTransactionSuccessful is reached only when every persist returns. endTransaction in
	 * finally then commits the whole list, or rolls back every row when one bean throws; that
	 * exception still reaches the caller. Null elements are skipped by persist(bean).
	 */
	public static void persist(List<DeligooOrder> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (DeligooOrder bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder to the row whose id matches the bean's UUID text, and does nothing when
	 * the bean or its id is null.
	 */
	public static void update(WelroRiaUpdateBuilder builder, DeligooOrder bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text goes to TableUtils as written with no bound arguments. A null where does
	 * nothing rather than touching every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Leaves out id, _id, sync_record_last_update and sync_order_column. JSONObject.put with a
	 * null value removes the key, so null fields are absent from the result, and the two dates
	 * pass through format.parse.
	 */
	public static JSONObject getJSONObject(DeligooOrder bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("order_id", bean.getOrderId());
		json.put("external_deligoo_order_id", bean.getExternalDeligooOrderId());
		json.put("secret", bean.getSecret());
		json.put("kind", bean.getKind());
		json.put("state", bean.getState());
		json.put("order_status", bean.getOrderStatus());
		json.put("canceled", bean.isCanceled());
		json.put("canceled_reason", bean.getCanceledReason());
		json.put("returned", bean.isReturned());
		json.put("returned_reason", bean.getReturnedReason());
		json.put("pickup_at", bean.getPickupAt());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow: both hold 14 entries in the same order, so a name added here
	 * needs its value at the same position there.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("order_id");
		result.put("external_deligoo_order_id");
		result.put("secret");
		result.put("kind");
		result.put("state");
		result.put("order_status");
		result.put("canceled");
		result.put("canceled_reason");
		result.put("returned");
		result.put("returned_reason");
		result.put("pickup_at");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(DeligooOrder bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends nulls as well, so each value stays under its header name even when
		// a field is empty.
		JSONArray result = new JSONArray();
		result.put(bean.getOrderId());
		result.put(bean.getExternalDeligooOrderId());
		result.put(bean.getSecret());
		result.put(bean.getKind());
		result.put(bean.getState());
		result.put(bean.getOrderStatus());
		result.put(bean.isCanceled());
		result.put(bean.getCanceledReason());
		result.put(bean.isReturned());
		result.put(bean.getReturnedReason());
		result.put(bean.getPickupAt());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Holds the 14 pushable names plus id, sync_record_last_update and sync_order_column, which
	 * gives 17, all read by parseBean.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("order_id");
		result.put("external_deligoo_order_id");
		result.put("secret");
		result.put("kind");
		result.put("state");
		result.put("order_status");
		result.put("canceled");
		result.put("canceled_reason");
		result.put("returned");
		result.put("returned_reason");
		result.put("pickup_at");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static DeligooOrder parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A present value of the wrong kind throws and no bean is returned. getBoolean accepts
		// only a boolean or the text true or false, getLong needs a number or numeric text, and a
		// malformed id fails in UUID.fromString.
		DeligooOrder bean = new DeligooOrder();
		if (!json.isNull("order_id")) bean.setOrderId(json.getString("order_id"));
		if (!json.isNull("external_deligoo_order_id")) bean.setExternalDeligooOrderId(json.getString("external_deligoo_order_id"));
		if (!json.isNull("secret")) bean.setSecret(json.getString("secret"));
		if (!json.isNull("kind")) bean.setKind(json.getString("kind"));
		if (!json.isNull("state")) bean.setState(json.getString("state"));
		if (!json.isNull("order_status")) bean.setOrderStatus(json.getString("order_status"));
		if (!json.isNull("canceled")) bean.setCanceled(json.getBoolean("canceled"));
		if (!json.isNull("canceled_reason")) bean.setCanceledReason(json.getString("canceled_reason"));
		if (!json.isNull("returned")) bean.setReturned(json.getBoolean("returned"));
		if (!json.isNull("returned_reason")) bean.setReturnedReason(json.getString("returned_reason"));
		if (!json.isNull("pickup_at")) bean.setPickupAt(json.getString("pickup_at"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Date text becomes a Date through TableUtils.parseDate with the caller's dateParse.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
