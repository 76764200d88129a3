/*
 * Maps the tables table to Table beans. createBean reads a row queried with select by column
 * position, and getContentValues writes every column through TableUtils for an INSERT OR REPLACE;
 * get, getTable and refresh are the read paths built on these. A table's room is stored only as
 * room_id. When read back, it becomes either a Room holding just its id or, in full mode, the Room
 * loaded through RoomTableWelroRia. The JSON methods produce the object and the positional row
 * sent to the back office and parse its rows back, with getPushableRow kept in the order of
 * getPushableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Table;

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
 * Table class of Table (table tables): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class TableTableWelroRia {
	public static final String TABLE = "tables";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "table_type", "room_id", "beacon_id", "code", "qr_code", "settings", "position_x", "position_y", "width", "height", "rotation", "hide", "chairs_count", "visible", "number", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	public static Table createBean(Cursor c, Table bean, boolean full) {
		if (bean == null) bean = new Table();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setTableType(c.isNull(1) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Table.TableType.class, c.getString(1)));
		// room_id becomes a Room bean either way. In full mode, RoomTableWelroRia.getRoom runs a
		// second query for each row. Otherwise TableUtils.withId builds a Room with only its id
		// set, which is what get, getTable and refresh(bean) use, since they pass full as false.
		bean.setRoom(c.isNull(2) ? null : (full ? RoomTableWelroRia.getRoom(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(c.getString(2)))));
		bean.setBeaconId(c.isNull(3) ? null : c.getString(3));
		bean.setCode(c.isNull(4) ? null : c.getString(4));
		bean.setQrCode(c.isNull(5) ? null : c.getString(5));
		bean.setSettings(c.isNull(6) ? null : c.getString(6));
		// positionX, positionY, width, height, chairsCount and visible are assigned as fields
		// rather than through setters, and a NULL cell sets them to null.
		bean.positionX = c.isNull(7) ? null : c.getFloat(7);
		bean.positionY = c.isNull(8) ? null : c.getFloat(8);
		bean.width = c.isNull(9) ? null : c.getInt(9);
		bean.height = c.isNull(10) ? null : c.getInt(10);
		bean.setRotation(c.isNull(11) ? null : c.getInt(11));
		// hide and visible are true for any stored value above 0, matching TableUtils.put, which
		// stores booleans as 1 or 0.
		bean.setHide(c.isNull(12) ? null : c.getInt(12) > 0);
		bean.chairsCount = c.isNull(13) ? null : c.getInt(13);
		bean.visible = c.isNull(14) ? null : c.getInt(14) > 0;
		// number, is_synced, is_read_only, created_at, _id and active are set only for non-NULL
		// cells. A refreshed bean therefore keeps its previous value for these when the row holds
		// NULL, while the other columns are overwritten with null.
		if (!c.isNull(15)) bean.setNumber(c.getInt(15));
		if (!c.isNull(16)) bean.setSynced(c.getInt(16) > 0);
		if (!c.isNull(17)) bean.setReadOnly(c.getInt(17) > 0);
		// source is stored by enum name. For a name with no matching constant, TableUtils.toEnum
		// logs it and gives null, so an unknown value reads back as no source instead of failing
		// the row.
		bean.setSource(c.isNull(18) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(18)));
		bean.setId(c.isNull(19) ? null : UUID.fromString(c.getString(19)));
		if (!c.isNull(20)) bean.setCreatedAt(new Date(c.getLong(20)));
		if (!c.isNull(21)) bean.setInternalID(c.getLong(21));
		bean.setLastSyncAt(c.isNull(22) ? null : new Date(c.getLong(22)));
		bean.setUpdatedAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setSyncOrder(c.isNull(24) ? null : c.getLong(24));
		if (!c.isNull(25)) bean.setActive(c.getInt(25) > 0);
		return bean;
	}

	/**
	 * Shared by get and getTable. The where text is inserted as SQL, and args binds its ? markers
	 * in order. A failure is logged rather than thrown, leaving only the rows read up to that
	 * point, so callers cannot tell a broken query from a short result.
	 */
	private static List<Table> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Table> result = new ArrayList<Table>();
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

	public static List<Table> get(String where, String order) {
		// A limit of 0 with an offset of -1 makes TableUtils.limit return null, so every matching
		// row is returned.
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * TableUtils.limit turns this into SQLite's "offset,count": limit 10 with offset 20 gives
	 * "20,10", which is rows 21 to 30. A limit of 0 or less, or an offset below 0, drops the LIMIT
	 * and returns all rows.
	 */
	public static List<Table> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static Table getTable(UUID id) {
		if (id == null) return null;
		// Limit 1 at offset 0 becomes "0,1". An empty list gives null, whether it comes from no
		// matching row or from a logged failure.
		List<Table> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Table refresh(Table bean) {
		return refresh(bean, false);
	}

	public static Table refreshFull(Table bean) {
		return refresh(bean, true);
	}

	private static Table refresh(Table bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// The bean passed in is filled and returned. If no row has its id, the bean is left
			// unchanged and null comes back.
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
		// The ids come from TableUtils.ids, which skips NULL ids. A stored id that is not in UUID
		// form throws IllegalArgumentException out of this method.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Table bean = new Table();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(Table bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "table_type", bean.getTableType());
		// The Room bean goes in as its id string, through the WelroRiaInterface case of
		// TableUtils.put. A null room, or a room without an id, stores NULL.
		TableUtils.put(values, "room_id", bean.getRoom());
		TableUtils.put(values, "beacon_id", bean.getBeaconId());
		TableUtils.put(values, "code", bean.getCode());
		TableUtils.put(values, "qr_code", bean.getQrCode());
		TableUtils.put(values, "settings", bean.getSettings());
		// TableUtils.put converts numbers by type: Float and Double are widened to double, and
		// other Number types are stored as long.
		TableUtils.put(values, "position_x", bean.positionX);
		TableUtils.put(values, "position_y", bean.positionY);
		TableUtils.put(values, "width", bean.getWidth());
		TableUtils.put(values, "height", bean.getHeight());
		TableUtils.put(values, "rotation", bean.getRotation());
		TableUtils.put(values, "hide", bean.isHide());
		TableUtils.put(values, "chairs_count", bean.chairsCount);
		TableUtils.put(values, "visible", bean.visible);
		TableUtils.put(values, "number", bean.getNumber());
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

	public static void persist(Table bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Table> beans) throws SQLException {
		// A null or empty list returns before any transaction begins. Otherwise one failing bean
		// rolls back the whole list, because setTransactionSuccessful is only reached after the
		// loop.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Table bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Table bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The bean's id is bound as the single argument of "id = ?". The assignments come from
			// builder.build() and are inserted as SQL text.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(Table bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		// Enums and the room become strings here. A missing room or room id gives null, and a null
		// value drops the key from the JSON object.
		json.put("table_type", bean.getTableType() != null ? bean.getTableType().toString() : null);
		json.put("room_id", bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		json.put("beacon_id", bean.getBeaconId());
		json.put("code", bean.getCode());
		json.put("qr_code", bean.getQrCode());
		json.put("settings", bean.getSettings());
		json.put("position_x", bean.positionX);
		json.put("position_y", bean.positionY);
		json.put("width", bean.getWidth());
		json.put("height", bean.getHeight());
		json.put("rotation", bean.getRotation());
		json.put("hide", bean.isHide());
		json.put("chairs_count", bean.chairsCount);
		json.put("visible", bean.visible);
		json.put("number", bean.getNumber());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("table_type");
		result.put("room_id");
		result.put("beacon_id");
		result.put("code");
		result.put("qr_code");
		result.put("settings");
		result.put("position_x");
		result.put("position_y");
		result.put("width");
		result.put("height");
		result.put("rotation");
		result.put("hide");
		result.put("chairs_count");
		result.put("visible");
		result.put("number");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Table bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getTableType() != null ? bean.getTableType().toString() : null);
		// Every position is filled, even when the value is null, so the row stays aligned with
		// getPushableAttributes. Adding a column means adding it at the same place in both
		// methods.
		result.put(bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		result.put(bean.getBeaconId());
		result.put(bean.getCode());
		result.put(bean.getQrCode());
		result.put(bean.getSettings());
		result.put(bean.positionX);
		result.put(bean.positionY);
		result.put(bean.getWidth());
		result.put(bean.getHeight());
		result.put(bean.getRotation());
		result.put(bean.isHide());
		result.put(bean.chairsCount);
		result.put(bean.visible);
		result.put(bean.getNumber());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Pulled rows also carry id, sync_record_last_update and sync_order_column, which are not
	 * pushed. _id, is_synced and is_read_only are neither pushed nor pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("table_type");
		result.put("room_id");
		result.put("beacon_id");
		result.put("code");
		result.put("qr_code");
		result.put("settings");
		result.put("position_x");
		result.put("position_y");
		result.put("width");
		result.put("height");
		result.put("rotation");
		result.put("hide");
		result.put("chairs_count");
		result.put("visible");
		result.put("number");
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
	public static Table parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		Table bean = new Table();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("table_type")) bean.setTableType(TableUtils.toEnum(com.galmelor.poslib.db.beans.Table.TableType.class, json.getString("table_type")));
		// Only the room's id is taken from the row, as a Room stub built by TableUtils.withId. A
		// room_id that is not in UUID form throws IllegalArgumentException out of parseBean.
		if (!json.isNull("room_id")) bean.setRoom(TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(json.getString("room_id"))));
		if (!json.isNull("beacon_id")) bean.setBeaconId(json.getString("beacon_id"));
		if (!json.isNull("code")) bean.setCode(json.getString("code"));
		if (!json.isNull("qr_code")) bean.setQrCode(json.getString("qr_code"));
		if (!json.isNull("settings")) bean.setSettings(json.getString("settings"));
		// JSON numbers are read as double and narrowed to float for the bean's position fields.
		if (!json.isNull("position_x")) bean.positionX = (float) json.getDouble("position_x");
		if (!json.isNull("position_y")) bean.positionY = (float) json.getDouble("position_y");
		if (!json.isNull("width")) bean.width = json.getInt("width");
		if (!json.isNull("height")) bean.height = json.getInt("height");
		if (!json.isNull("rotation")) bean.setRotation(json.getInt("rotation"));
		if (!json.isNull("hide")) bean.setHide(json.getBoolean("hide"));
		if (!json.isNull("chairs_count")) bean.chairsCount = json.getInt("chairs_count");
		if (!json.isNull("visible")) bean.visible = json.getBoolean("visible");
		if (!json.isNull("number")) bean.setNumber(json.getInt("number"));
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
