/*
 * Maps Business beans to rows of businesses and to the JSON rows of sync. getBusiness and refresh
 * read through a cursor laid out as select, which createBean copies by index into a bean. persist
 * writes the ContentValues of getContentValues through TableUtils, and update changes rows through
 * a WelroRiaUpdateBuilder. The push methods give matching name and value arrays, and parseBean
 * reads the keys listed by getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Business;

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
 * Table class of Business (table businesses): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class BusinessTableWelroRia {
	public static final String TABLE = "businesses";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "country", "currency", "timezone", "mode", "user_id", "average_pizza_price", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column indexes follow select, from name at 0 to active at 13, so inserting a column into
	 * select moves every later index. Timezone is read as a double and dates as epoch
	 * milliseconds. With full, the user is loaded by UserTableWelroRia.getUser; otherwise it is a
	 * User that holds only the id.
	 */
	public static Business createBean(Cursor c, Business bean, boolean full) {
		if (bean == null) bean = new Business();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setCountry(c.isNull(1) ? null : c.getString(1));
		bean.setCurrency(c.isNull(2) ? null : c.getString(2));
		bean.setTimezone(c.isNull(3) ? null : c.getDouble(3));
		bean.setMode(c.isNull(4) ? null : c.getString(4));
		bean.setUser(c.isNull(5) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(5))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(5)))));
		// Unlike the guarded flags below, a NULL here sets null. A stored integer gives true only
		// when it is above zero, so 2 is true while 0 and -1 are false.
		bean.setAveragePizzaPrice(c.isNull(6) ? null : c.getInt(6) > 0);
		bean.setId(c.isNull(7) ? null : UUID.fromString(c.getString(7)));
		// createdAt, internalID and active are set only for non-NULL columns, so refresh leaves
		// the bean's earlier values in place where the column is NULL.
		if (!c.isNull(8)) bean.setCreatedAt(new Date(c.getLong(8)));
		if (!c.isNull(9)) bean.setInternalID(c.getLong(9));
		bean.setLastSyncAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setUpdatedAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setSyncOrder(c.isNull(12) ? null : c.getLong(12));
		if (!c.isNull(13)) bean.setActive(c.getInt(13) > 0);
		return bean;
	}

	/**
	 * Builds a new bean per row. Errors, including an id that UUID.fromString rejects, are logged
	 * under TableWelroRia and the rows read so far are returned, so a failure looks like an empty
	 * or short result.
	 */
	private static List<Business> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Business> result = new ArrayList<Business>();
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

	/**
	 * Asks query for at most one row whose id is bound as a parameter, without full, so the user
	 * is an id-only stub. A null id, no row or a logged error all give null.
	 */
	public static Business getBusiness(UUID id) {
		if (id == null) return null;
		List<Business> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Business refresh(Business bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but loads the user in full through UserTableWelroRia.
	 */
	public static Business refreshFull(Business bean) {
		return refresh(bean, true);
	}

	/**
	 * Writes the found row into the given bean and returns that same object. When the id is
	 * missing, no row matches or the read fails, it returns null instead.
	 */
	private static Business refresh(Business bean, boolean full) {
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
		// Each id from TableUtils.ids gives a Business with only the id set. A malformed id throws
		// to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Business bean = new Business();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Includes _id and the sync columns, which the JSON methods leave out. The user is passed as
	 * the bean itself to TableUtils.put.
	 */
	public static ContentValues getContentValues(Business bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "country", bean.getCountry());
		TableUtils.put(values, "currency", bean.getCurrency());
		TableUtils.put(values, "timezone", bean.getTimezone());
		TableUtils.put(values, "mode", bean.getMode());
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "average_pizza_price", bean.isAveragePizzaPrice());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(Business bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All writes share one transaction, and null entries are skipped. An exception from any write
	 * skips setTransactionSuccessful, so endTransaction rolls back and the exception propagates.
	 */
	public static void persist(List<Business> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Business bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Only the row with the bean's id is changed. Without a bean or an id, nothing runs.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Business bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is passed as raw SQL with no arguments. A null where does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Key names match getPushableAttributes. Because JSONObject.put removes a key given null, a
	 * bean with no user or dates omits those keys instead of sending JSON null.
	 */
	public static JSONObject getJSONObject(Business bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("country", bean.getCountry());
		json.put("currency", bean.getCurrency());
		json.put("timezone", bean.getTimezone());
		json.put("mode", bean.getMode());
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("average_pizza_price", bean.isAveragePizzaPrice());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("country");
		result.put("currency");
		result.put("timezone");
		result.put("mode");
		result.put("user_id");
		result.put("average_pizza_price");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Business bean, WelroRiaDateInferface format) throws JSONException {
		// Each value is appended even when null, so index i always pairs with name i of
		// getPushableAttributes. Reordering either list alone breaks the pairing.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getCountry());
		result.put(bean.getCurrency());
		result.put(bean.getTimezone());
		result.put(bean.getMode());
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.isAveragePizzaPrice());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id and the two sync columns to the pushed names. _id stays local.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("country");
		result.put("currency");
		result.put("timezone");
		result.put("mode");
		result.put("user_id");
		result.put("average_pizza_price");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Business parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		Business bean = new Business();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("country")) bean.setCountry(json.getString("country"));
		if (!json.isNull("currency")) bean.setCurrency(json.getString("currency"));
		if (!json.isNull("timezone")) bean.setTimezone(json.getDouble("timezone"));
		if (!json.isNull("mode")) bean.setMode(json.getString("mode"));
		// The user becomes an id-only stub, as createBean gives without full. A malformed user_id,
		// id or date text throws out of parseBean.
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("average_pizza_price")) bean.setAveragePizzaPrice(json.getBoolean("average_pizza_price"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
