/*
 * Maps Delivery beans to and from rows of deliveries, and to and from sync JSON, in the same shape
 * as the other table classes. The row stores only driver_id. createBean either loads the whole
 * User through UserTableWelroRia.getUser when full is true, or builds a User that holds only its
 * id. getFirst and getDelivery always pass full as false, so their drivers come back id-only
 * unless refreshFull is used afterwards. is_synced and is_read_only are stored locally but are
 * neither pushed nor pulled.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Delivery;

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
 * Table class of Delivery (table deliveries): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DeliveryTableWelroRia {
	public static final String TABLE = "deliveries";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"driver_id", "ends_at", "starts_at", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills the given bean, or a new one when bean is null, from the cursor's current row, by the
	 * column positions fixed in select.
	 */
	public static Delivery createBean(Cursor c, Delivery bean, boolean full) {
		if (bean == null) bean = new Delivery();
		// With full true, each row costs one more lookup through UserTableWelroRia.getUser. With
		// full false, the driver is a bare User that holds only the id. In both cases, a driver_id
		// that is not a UUID makes fromString throw.
		bean.setDriver(c.isNull(0) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(0)))));
		bean.setEndsAt(c.isNull(1) ? null : new Date(c.getLong(1)));
		bean.setStartsAt(c.isNull(2) ? null : new Date(c.getLong(2)));
		// is_synced, is_read_only, created_at, _id and active are set only when non-null, so a
		// null keeps the bean's earlier value. Integers above zero read as true.
		if (!c.isNull(3)) bean.setSynced(c.getInt(3) > 0);
		if (!c.isNull(4)) bean.setReadOnly(c.getInt(4) > 0);
		// source is stored as text and turned back into PushableAbstractBean.Source through
		// TableUtils.toEnum.
		bean.setSource(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(5)));
		bean.setId(c.isNull(6) ? null : UUID.fromString(c.getString(6)));
		if (!c.isNull(7)) bean.setCreatedAt(new Date(c.getLong(7)));
		if (!c.isNull(8)) bean.setInternalID(c.getLong(8));
		bean.setLastSyncAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setUpdatedAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setSyncOrder(c.isNull(11) ? null : c.getLong(11));
		if (!c.isNull(12)) bean.setActive(c.getInt(12) > 0);
		return bean;
	}

	/**
	 * Builds one bean per row. Any exception, including one from a driver lookup or a bad UUID, is
	 * logged and ends the loop, so callers get the beans built so far or an empty list and never
	 * an exception.
	 */
	private static List<Delivery> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Delivery> result = new ArrayList<Delivery>();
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

	public static Delivery getFirst(String where, String order) {
		// Limit 1 at offset 0 returns the first row in the given order, or null when nothing
		// matches or the query fails.
		List<Delivery> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The whole page is read, but only its first bean is kept: with limit 10 and offset 20, the
	 * result is the row at position 20 in the order, the 21st.
	 */
	public static Delivery getFirst(String where, String order, int limit, int offset) {
		List<Delivery> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Delivery getDelivery(UUID id) {
		if (id == null) return null;
		// A null id returns null without querying; otherwise the id is bound as an argument and
		// the driver is id-only.
		List<Delivery> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Delivery refresh(Delivery bean) {
		return refresh(bean, false);
	}

	public static Delivery refreshFull(Delivery bean) {
		return refresh(bean, true);
	}

	/**
	 * Same lookup as getDelivery, but it writes into the caller's bean; with full true it also
	 * loads the driver's whole User. A null return means no id, no row or an error.
	 */
	private static Delivery refresh(Delivery bean, boolean full) {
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
		// No catch here, so an id that is not a UUID throws out of getEmpty.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Delivery bean = new Delivery();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(Delivery bean) {
		ContentValues values = new ContentValues();
		// The whole User object is passed under driver_id, the column that createBean reads back
		// as a UUID.
		TableUtils.put(values, "driver_id", bean.getDriver());
		TableUtils.put(values, "ends_at", bean.getEndsAt());
		TableUtils.put(values, "starts_at", bean.getStartsAt());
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

	public static void persist(Delivery bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Nothing is opened for a null or empty list. If any persist throws, setTransactionSuccessful
	 * is skipped and endTransaction rolls back every write in the batch.
	 */
	public static void persist(List<Delivery> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Delivery bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Delivery bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The row is matched by id as a bound argument; a null bean or a null id changes
			// nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where is ignored; other text is used as SQL with no arguments.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(Delivery bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		// Only the driver's id is sent, as text. When there is no driver or no driver id, put with
		// null removes the key, and the same holds for null dates and a null source.
		json.put("driver_id", bean.getDriver() != null && bean.getDriver().getId() != null ? bean.getDriver().getId().toString() : null);
		json.put("ends_at", bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		json.put("starts_at", bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names in the same order as getPushableRow's values; is_synced and is_read_only are left out.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("driver_id");
		result.put("ends_at");
		result.put("starts_at");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Delivery bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// JSONArray keeps null elements, so a missing driver or date still holds its position next
		// to its attribute name.
		result.put(bean.getDriver() != null && bean.getDriver().getId() != null ? bean.getDriver().getId().toString() : null);
		result.put(bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		result.put(bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id and the two sync columns to the pushed names; these are exactly the keys parseBean
	 * reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("driver_id");
		result.put("ends_at");
		result.put("starts_at");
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
	public static Delivery parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		Delivery bean = new Delivery();
		// The driver comes back as a User with only its id; loading its other fields needs
		// UserTableWelroRia or a refreshFull after persisting. A non-UUID text throws
		// IllegalArgumentException out of parseBean.
		if (!json.isNull("driver_id")) bean.setDriver(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("driver_id"))));
		if (!json.isNull("ends_at")) bean.setEndsAt(TableUtils.parseDate(dateParse, json.getString("ends_at")));
		if (!json.isNull("starts_at")) bean.setStartsAt(TableUtils.parseDate(dateParse, json.getString("starts_at")));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// getLong also takes a numeric string, such as "42" giving 42; other text throws
		// JSONException.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
