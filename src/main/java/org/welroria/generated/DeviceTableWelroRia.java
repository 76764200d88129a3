/*
 * Maps rows of the devices table to Device beans and back, and turns beans into and out of JSON
 * for sync. Every read goes through query, which runs a SQLiteQueryBuilder over the select columns
 * and passes each cursor row to createBean by position, so select's order and createBean's indexes
 * must stay in step. Writes turn a bean into ContentValues for TableUtils, and the list form of
 * persist groups them in one transaction. The push methods emit objects or rows keyed by
 * getPushableAttributes, and parseBean rebuilds beans from objects carrying the
 * getPullableAttributes keys.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Device;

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
 * Table class of Device (table devices): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DeviceTableWelroRia {
	/**
	 * Used by every query, insert and update in this class, and passed to TableUtils.ids and
	 * TableUtils.update.
	 */
	public static final String TABLE = "devices";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"connected", "selected", "device_type", "protocol", "device_profile", "device_name", "type", "device_address", "last_time_seen_at", "terminal_short_id", "device_serial_number", "device_product_id", "device_vendor_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads column i as select[i] from the cursor's current row, so the cursor must be built with
	 * select or a list in the same order. A null bean gets a new Device; otherwise the given bean
	 * is filled and returned, which is how refresh reloads in place. Booleans are stored as
	 * integers and read as true for any value above zero. Dates are epoch milliseconds passed to
	 * new Date.
	 */
	public static Device createBean(Cursor c, Device bean, boolean full) {
		if (bean == null) bean = new Device();
		// Fields guarded by isNull are left alone on a null column, so a reused bean keeps its
		// earlier value: a bean holding connected true still holds true after refresh reads a null
		// there.
		if (!c.isNull(0)) bean.setConnected(c.getInt(0) > 0);
		if (!c.isNull(1)) bean.setSelected(c.getInt(1) > 0);
		// Column device_type feeds the type property, while column type at index 6 feeds
		// connectionType; getContentValues and the JSON methods use the same crossed names.
		// Unguarded fields like this are set to null on a null column.
		bean.setType(c.isNull(2) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DeviceType.class, c.getString(2)));
		bean.setProtocol(c.isNull(3) ? null : c.getString(3));
		if (!c.isNull(4)) bean.setDeviceProfile(c.getInt(4));
		bean.setDeviceName(c.isNull(5) ? null : c.getString(5));
		bean.setConnectionType(c.isNull(6) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DeviceConnectionType.class, c.getString(6)));
		bean.setDeviceAddress(c.isNull(7) ? null : c.getString(7));
		bean.setLastTimeSeenAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setTerminalShortId(c.isNull(9) ? null : c.getString(9));
		bean.setDeviceSerialNumber(c.isNull(10) ? null : c.getString(10));
		if (!c.isNull(11)) bean.setProductId(c.getInt(11));
		if (!c.isNull(12)) bean.setVendorId(c.getInt(12));
		if (!c.isNull(13)) bean.setSynced(c.getInt(13) > 0);
		if (!c.isNull(14)) bean.setReadOnly(c.getInt(14) > 0);
		bean.setSource(c.isNull(15) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(15)));
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID; query
		// catches it, so its list then holds only the rows read before the failing one.
		bean.setId(c.isNull(16) ? null : UUID.fromString(c.getString(16)));
		if (!c.isNull(17)) bean.setCreatedAt(new Date(c.getLong(17)));
		// _id is the internal row key, separate from the UUID id that every lookup here matches
		// on.
		if (!c.isNull(18)) bean.setInternalID(c.getLong(18));
		bean.setLastSyncAt(c.isNull(19) ? null : new Date(c.getLong(19)));
		bean.setUpdatedAt(c.isNull(20) ? null : new Date(c.getLong(20)));
		bean.setSyncOrder(c.isNull(21) ? null : c.getLong(21));
		if (!c.isNull(22)) bean.setActive(c.getInt(22) > 0);
		return bean;
	}

	/**
	 * Any exception, whether bad SQL in where or order or a failure in createBean, is logged under
	 * TableWelroRia and swallowed. The caller therefore gets the beans built so far, often an
	 * empty list, and cannot tell a failure from no match. The cursor is closed in finally on both
	 * paths.
	 */
	private static List<Device> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Device> result = new ArrayList<Device>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// where and order are inserted as SQL text and only args are bound. The get and
			// getFirst methods always pass null args, so any value in their where is part of the
			// SQL the caller wrote.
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
	 * Passes limit 0 and offset -1, not the 1 and 0 used by the single-row lookups;
	 * TableUtils.limit decides what these give.
	 */
	public static List<Device> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<Device> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for one row at offset 0 and returns null on no match or on a logged failure.
	 */
	public static Device getFirst(String where, String order) {
		List<Device> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Builds a bean for every row in the page given by limit and offset, then keeps only the
	 * first; null when the page is empty.
	 */
	public static Device getFirst(String where, String order, int limit, int offset) {
		List<Device> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * A null id returns null without a query. The id is bound as its toString text, the same form
	 * createBean parses back with UUID.fromString.
	 */
	public static Device getDevice(UUID id) {
		if (id == null) return null;
		List<Device> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Device refresh(Device bean) {
		return refresh(bean, false);
	}

	/**
	 * Calls refresh with full set to true; the result is still the passed bean or null.
	 */
	public static Device refreshFull(Device bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with a LIMIT of 1 and fills the caller's bean rather than a
	 * new one. If createBean throws partway, the fields already read stay changed in bean while
	 * null is returned.
	 */
	private static Device refresh(Device bean, boolean full) {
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
		// TableUtils.ids supplies the matching ids as text. One that is not a UUID makes
		// UUID.fromString throw IllegalArgumentException, which is not caught here.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Device bean = new Device();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts every column of select, including _id and the sync columns, so the stored row takes all
	 * of them from the bean. bean must not be null; persist checks this before calling.
	 */
	public static ContentValues getContentValues(Device bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "connected", bean.isConnected());
		TableUtils.put(values, "selected", bean.isSelected());
		TableUtils.put(values, "device_type", bean.getType());
		TableUtils.put(values, "protocol", bean.getProtocol());
		TableUtils.put(values, "device_profile", bean.getDeviceProfile());
		TableUtils.put(values, "device_name", bean.getDeviceName());
		TableUtils.put(values, "type", bean.getConnectionType());
		TableUtils.put(values, "device_address", bean.getDeviceAddress());
		TableUtils.put(values, "last_time_seen_at", bean.getLastTimeSeenAt());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "device_serial_number", bean.getDeviceSerialNumber());
		TableUtils.put(values, "device_product_id", bean.getProductId());
		TableUtils.put(values, "device_vendor_id", bean.getVendorId());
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
	 * A null bean does nothing.
	 */
	public static void persist(Device bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * setTransactionSuccessful runs only after every bean is written. If any persist throws,
	 * endTransaction in finally rolls back the whole batch and the exception reaches the caller. A
	 * null or empty list returns before a transaction opens, and null elements are skipped by
	 * persist.
	 */
	public static void persist(List<Device> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Device bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Restricts the builder's update to the bean's id, bound as text; a null bean or id does
	 * nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Device bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is SQL with no bound arguments. A null where does nothing rather than updating every
	 * row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Emits only the pushable keys, so id, _id, is_synced, is_read_only and the sync columns are
	 * left out. Enums go as toString text and dates through format.parse. org.json removes a key
	 * when its value is null, so a null field is absent rather than JSON null.
	 */
	public static JSONObject getJSONObject(Device bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("connected", bean.isConnected());
		json.put("selected", bean.isSelected());
		json.put("device_type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("protocol", bean.getProtocol());
		json.put("device_profile", bean.getDeviceProfile());
		json.put("device_name", bean.getDeviceName());
		json.put("type", bean.getConnectionType() != null ? bean.getConnectionType().toString() : null);
		json.put("device_address", bean.getDeviceAddress());
		json.put("last_time_seen_at", bean.getLastTimeSeenAt() != null ? format.parse(bean.getLastTimeSeenAt()) : null);
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("device_serial_number", bean.getDeviceSerialNumber());
		json.put("device_product_id", bean.getProductId());
		json.put("device_vendor_id", bean.getVendorId());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow. Both must list the same fields in the same order, so a new column
	 * goes into both at the same place.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("connected");
		result.put("selected");
		result.put("device_type");
		result.put("protocol");
		result.put("device_profile");
		result.put("device_name");
		result.put("type");
		result.put("device_address");
		result.put("last_time_seen_at");
		result.put("terminal_short_id");
		result.put("device_serial_number");
		result.put("device_product_id");
		result.put("device_vendor_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Device bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends null values, so each row has one slot per attribute, unlike
		// getJSONObject, which drops null keys.
		JSONArray result = new JSONArray();
		result.put(bean.isConnected());
		result.put(bean.isSelected());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getProtocol());
		result.put(bean.getDeviceProfile());
		result.put(bean.getDeviceName());
		result.put(bean.getConnectionType() != null ? bean.getConnectionType().toString() : null);
		result.put(bean.getDeviceAddress());
		result.put(bean.getLastTimeSeenAt() != null ? format.parse(bean.getLastTimeSeenAt()) : null);
		result.put(bean.getTerminalShortId());
		result.put(bean.getDeviceSerialNumber());
		result.put(bean.getProductId());
		result.put(bean.getVendorId());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable keys plus id, sync_record_last_update and sync_order_column, which parseBean
	 * reads; is_synced, is_read_only and _id are not among them.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("connected");
		result.put("selected");
		result.put("device_type");
		result.put("protocol");
		result.put("device_profile");
		result.put("device_name");
		result.put("type");
		result.put("device_address");
		result.put("last_time_seen_at");
		result.put("terminal_short_id");
		result.put("device_serial_number");
		result.put("device_product_id");
		result.put("device_vendor_id");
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
	public static Device parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// getBoolean, getInt and getLong throw JSONException for values they cannot coerce, and
		// UUID.fromString throws on a bad id. Dates go through TableUtils.parseDate with
		// dateParse. _id and the synced and read-only flags are never set here.
		Device bean = new Device();
		if (!json.isNull("connected")) bean.setConnected(json.getBoolean("connected"));
		if (!json.isNull("selected")) bean.setSelected(json.getBoolean("selected"));
		if (!json.isNull("device_type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.enums.DeviceType.class, json.getString("device_type")));
		if (!json.isNull("protocol")) bean.setProtocol(json.getString("protocol"));
		if (!json.isNull("device_profile")) bean.setDeviceProfile(json.getInt("device_profile"));
		if (!json.isNull("device_name")) bean.setDeviceName(json.getString("device_name"));
		if (!json.isNull("type")) bean.setConnectionType(TableUtils.toEnum(com.galmelor.poslib.enums.DeviceConnectionType.class, json.getString("type")));
		if (!json.isNull("device_address")) bean.setDeviceAddress(json.getString("device_address"));
		if (!json.isNull("last_time_seen_at")) bean.setLastTimeSeenAt(TableUtils.parseDate(dateParse, json.getString("last_time_seen_at")));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("device_serial_number")) bean.setDeviceSerialNumber(json.getString("device_serial_number"));
		if (!json.isNull("device_product_id")) bean.setProductId(json.getInt("device_product_id"));
		if (!json.isNull("device_vendor_id")) bean.setVendorId(json.getInt("device_vendor_id"));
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
