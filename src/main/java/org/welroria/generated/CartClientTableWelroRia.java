/*
 * Stores CartClient beans, which carry contact and address fields, coordinates and two enum
 * values, in user_addresses, and converts them to and from the JSON rows of sync. Reads go through
 * a cursor laid out as select, which createBean copies by index. Writes go through
 * getContentValues and TableUtils, either singly or as a list in one transaction. is_synced and
 * is_read_only live only in the local table: they appear in neither the push lists, the pull lists
 * nor the JSON.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CartClient;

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
 * Table class of CartClient (table user_addresses): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CartClientTableWelroRia {
	public static final String TABLE = "user_addresses";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "email", "phone", "street", "building_number", "apartment_number", "floor_number", "post_code", "city", "nip", "note", "latitude", "longitude", "type", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Each index matches the column's position in select, from name at 0 to active at 23. latitude
	 * and longitude are doubles, dates are epoch milliseconds, and flags are integers where above
	 * zero means true. type and source are stored as text and turned into OrderClientType and
	 * Source values by TableUtils.toEnum.
	 */
	public static CartClient createBean(Cursor c, CartClient bean, boolean full) {
		if (bean == null) bean = new CartClient();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setEmail(c.isNull(1) ? null : c.getString(1));
		bean.setPhone(c.isNull(2) ? null : c.getString(2));
		bean.setStreet(c.isNull(3) ? null : c.getString(3));
		bean.setBuildingNumber(c.isNull(4) ? null : c.getString(4));
		bean.setApartmentNumber(c.isNull(5) ? null : c.getString(5));
		bean.setFloorNumber(c.isNull(6) ? null : c.getString(6));
		bean.setPostCode(c.isNull(7) ? null : c.getString(7));
		bean.setCity(c.isNull(8) ? null : c.getString(8));
		bean.setNip(c.isNull(9) ? null : c.getString(9));
		bean.setNote(c.isNull(10) ? null : c.getString(10));
		bean.setLatitude(c.isNull(11) ? null : c.getDouble(11));
		bean.setLongitude(c.isNull(12) ? null : c.getDouble(12));
		bean.setType(c.isNull(13) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.OrderClient.OrderClientType.class, c.getString(13)));
		// is_synced and is_read_only change the bean only when not NULL, as do created_at, _id and
		// active. A refreshed bean therefore keeps its earlier value wherever the column is NULL.
		if (!c.isNull(14)) bean.setSynced(c.getInt(14) > 0);
		if (!c.isNull(15)) bean.setReadOnly(c.getInt(15) > 0);
		bean.setSource(c.isNull(16) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(16)));
		bean.setId(c.isNull(17) ? null : UUID.fromString(c.getString(17)));
		if (!c.isNull(18)) bean.setCreatedAt(new Date(c.getLong(18)));
		if (!c.isNull(19)) bean.setInternalID(c.getLong(19));
		bean.setLastSyncAt(c.isNull(20) ? null : new Date(c.getLong(20)));
		bean.setUpdatedAt(c.isNull(21) ? null : new Date(c.getLong(21)));
		bean.setSyncOrder(c.isNull(22) ? null : c.getLong(22));
		if (!c.isNull(23)) bean.setActive(c.getInt(23) > 0);
		return bean;
	}

	/**
	 * Returns a new bean per row. An exception, such as an id that UUID.fromString rejects, is
	 * logged and the list built so far is returned, so callers see a failure as missing rows.
	 */
	private static List<CartClient> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CartClient> result = new ArrayList<CartClient>();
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
	 * Looks up one row by id, bound as a parameter, with limit 1 and offset 0. A null id returns
	 * null without querying, and no row or a logged error also gives null.
	 */
	public static CartClient getCartClient(UUID id) {
		if (id == null) return null;
		List<CartClient> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CartClient refresh(CartClient bean) {
		return refresh(bean, false);
	}

	public static CartClient refreshFull(CartClient bean) {
		return refresh(bean, true);
	}

	/**
	 * Copies the matching row into the bean passed in and returns it, so the caller's object is
	 * updated in place. Without an id, with no matching row or on a logged error, the result is
	 * null.
	 */
	private static CartClient refresh(CartClient bean, boolean full) {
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
		// Each id from TableUtils.ids gives a CartClient with only the id set. A malformed id
		// throws to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CartClient bean = new CartClient();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 24 columns of select, including the local flags, _id and the sync columns. type
	 * and source are handed to TableUtils.put as enum values. A null bean throws
	 * NullPointerException, which persist guards against.
	 */
	public static ContentValues getContentValues(CartClient bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "street", bean.getStreet());
		TableUtils.put(values, "building_number", bean.getBuildingNumber());
		TableUtils.put(values, "apartment_number", bean.getApartmentNumber());
		TableUtils.put(values, "floor_number", bean.getFloorNumber());
		TableUtils.put(values, "post_code", bean.getPostCode());
		TableUtils.put(values, "city", bean.getCity());
		TableUtils.put(values, "nip", bean.getNip());
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "latitude", bean.getLatitude());
		TableUtils.put(values, "longitude", bean.getLongitude());
		TableUtils.put(values, "type", bean.getType());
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
	 * A null bean is ignored; otherwise the full row goes to TableUtils.insertOrReplace.
	 */
	public static void persist(CartClient bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Persists the list in one transaction, skipping null entries. If any write throws,
	 * setTransactionSuccessful is never reached, so endTransaction rolls the transaction back and
	 * the exception reaches the caller.
	 */
	public static void persist(List<CartClient> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (CartClient bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * A bean without an id changes nothing. Otherwise its id is bound as the only argument.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CartClient bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL without arguments. A null where is ignored.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Uses the keys of getPushableAttributes. type and source are sent as their toString text,
	 * which parseBean reads back through TableUtils.toEnum. JSONObject.put removes keys whose
	 * value is null, so empty fields are absent from the object rather than sent as JSON null.
	 */
	public static JSONObject getJSONObject(CartClient bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("email", bean.getEmail());
		json.put("phone", bean.getPhone());
		json.put("street", bean.getStreet());
		json.put("building_number", bean.getBuildingNumber());
		json.put("apartment_number", bean.getApartmentNumber());
		json.put("floor_number", bean.getFloorNumber());
		json.put("post_code", bean.getPostCode());
		json.put("city", bean.getCity());
		json.put("nip", bean.getNip());
		json.put("note", bean.getNote());
		json.put("latitude", bean.getLatitude());
		json.put("longitude", bean.getLongitude());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Eighteen names, each paired by position with a value from getPushableRow. The local
	 * is_synced and is_read_only, the ids and the sync columns are not pushed.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("email");
		result.put("phone");
		result.put("street");
		result.put("building_number");
		result.put("apartment_number");
		result.put("floor_number");
		result.put("post_code");
		result.put("city");
		result.put("nip");
		result.put("note");
		result.put("latitude");
		result.put("longitude");
		result.put("type");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CartClient bean, WelroRiaDateInferface format) throws JSONException {
		// Null values are still appended, so each value keeps the index of its name in
		// getPushableAttributes. Adding a field to only one of the two lists misaligns every later
		// pair.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getEmail());
		result.put(bean.getPhone());
		result.put(bean.getStreet());
		result.put(bean.getBuildingNumber());
		result.put(bean.getApartmentNumber());
		result.put(bean.getFloorNumber());
		result.put(bean.getPostCode());
		result.put(bean.getCity());
		result.put(bean.getNip());
		result.put(bean.getNote());
		result.put(bean.getLatitude());
		result.put(bean.getLongitude());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed names plus id, sync_record_last_update and sync_order_column. _id, is_synced and
	 * is_read_only are never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("email");
		result.put("phone");
		result.put("street");
		result.put("building_number");
		result.put("apartment_number");
		result.put("floor_number");
		result.put("post_code");
		result.put("city");
		result.put("nip");
		result.put("note");
		result.put("latitude");
		result.put("longitude");
		result.put("type");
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
	public static CartClient parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new CartClient, so is_synced, is_read_only and the internal id keep
		// whatever that new bean starts with. Only keys listed by getPullableAttributes are read.
		CartClient bean = new CartClient();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("street")) bean.setStreet(json.getString("street"));
		if (!json.isNull("building_number")) bean.setBuildingNumber(json.getString("building_number"));
		if (!json.isNull("apartment_number")) bean.setApartmentNumber(json.getString("apartment_number"));
		if (!json.isNull("floor_number")) bean.setFloorNumber(json.getString("floor_number"));
		if (!json.isNull("post_code")) bean.setPostCode(json.getString("post_code"));
		if (!json.isNull("city")) bean.setCity(json.getString("city"));
		if (!json.isNull("nip")) bean.setNip(json.getString("nip"));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("latitude")) bean.setLatitude(json.getDouble("latitude"));
		if (!json.isNull("longitude")) bean.setLongitude(json.getDouble("longitude"));
		// type and source are converted with TableUtils.toEnum. A malformed id or date text throws
		// out of parseBean.
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.OrderClient.OrderClientType.class, json.getString("type")));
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
