/*
 * Maps Client beans to rows of clients and to the JSON used for sync. Rows become beans through
 * createBean, which reads 41 columns by their position in select; getFirst, getClient, refresh and
 * getEmpty are the read paths, persist and update the write paths, and getJSONObject,
 * getPushableRow and parseBean the sync paths. Links to discounts, users, client groups and
 * locations are stored as ids and, on a full load, read through the matching table classes.
 * getOldBean reads only the id, update and sync state columns. Read failures are logged and give
 * null or a shorter list.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Client;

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
 * Table class of Client (table clients): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ClientTableWelroRia {
	public static final String TABLE = "clients";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"discount_id", "user_id", "updated_by", "deleted_by_user_id", "client_group_id", "name", "email", "note", "city", "post_code", "street", "phone", "nip", "regon_number", "post_office", "account_number", "krs_number", "floor_number", "building_number", "apartament_number", "blocked", "available_starts_at", "available_ends_at", "rotation", "longitude", "latitude", "car_number", "car_name", "location_id", "payload", "distance", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Positions 0 to 40 follow select; adding or moving a column means changing select, this
	 * method, getContentValues and the JSON lists together. blocked, distance, is_synced,
	 * is_read_only, created_at, _id and active are skipped on SQL NULL, so a bean reused by
	 * refresh keeps its earlier values for them; every other field is set to null.
	 */
	public static Client createBean(Cursor c, Client bean, boolean full) {
		if (bean == null) bean = new Client();
		// Each of the five links reads the same way: with full, the linked table's lookup runs, so
		// a full row makes five lookups on top of its own read; otherwise a new bean is passed
		// through TableUtils.withId with the stored id, and nothing more is queried.
		bean.setDiscount(c.isNull(0) ? null : (full ? DiscountTableWelroRia.getDiscount(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(c.getString(0)))));
		bean.setUser(c.isNull(1) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(1)))));
		bean.setUpdatedBy(c.isNull(2) ? null : c.getString(2));
		bean.setDeletedByUser(c.isNull(3) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(3)))));
		// On a full load, a client_group_id with no matching row becomes null, because
		// getClientGroup returns null when its query finds nothing; without full the same id gives
		// a ClientGroup holding just that id. getClientGroup loads with full false, so the group's
		// own fields are read but nothing deeper.
		bean.setClientGroup(c.isNull(4) ? null : (full ? ClientGroupTableWelroRia.getClientGroup(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ClientGroup(), UUID.fromString(c.getString(4)))));
		bean.setName(c.isNull(5) ? null : c.getString(5));
		bean.setEmail(c.isNull(6) ? null : c.getString(6));
		bean.setNote(c.isNull(7) ? null : c.getString(7));
		bean.setCity(c.isNull(8) ? null : c.getString(8));
		bean.setPostCode(c.isNull(9) ? null : c.getString(9));
		bean.setStreet(c.isNull(10) ? null : c.getString(10));
		bean.setPhone(c.isNull(11) ? null : c.getString(11));
		bean.setNip(c.isNull(12) ? null : c.getString(12));
		bean.setRegonNumber(c.isNull(13) ? null : c.getString(13));
		bean.setPostOffice(c.isNull(14) ? null : c.getString(14));
		bean.setAccountNumber(c.isNull(15) ? null : c.getString(15));
		bean.setKrsNumber(c.isNull(16) ? null : c.getString(16));
		bean.setFloorNumber(c.isNull(17) ? null : c.getString(17));
		bean.setBuildingNumber(c.isNull(18) ? null : c.getString(18));
		bean.setApartamentNumber(c.isNull(19) ? null : c.getString(19));
		// Booleans are stored as integers; 1 or 2 read as true, 0 or -1 as false.
		if (!c.isNull(20)) bean.setBlocked(c.getInt(20) > 0);
		// Dates are read with getLong as epoch milliseconds.
		bean.setAvailableStartsAt(c.isNull(21) ? null : new Date(c.getLong(21)));
		bean.setAvailableEndsAt(c.isNull(22) ? null : new Date(c.getLong(22)));
		bean.setRotation(c.isNull(23) ? null : c.getDouble(23));
		bean.setLongitude(c.isNull(24) ? null : c.getDouble(24));
		bean.setLatitude(c.isNull(25) ? null : c.getDouble(25));
		bean.setCarNumber(c.isNull(26) ? null : c.getString(26));
		bean.setCarName(c.isNull(27) ? null : c.getString(27));
		bean.setLocation(c.isNull(28) ? null : (full ? LocationTableWelroRia.getLocation(UUID.fromString(c.getString(28))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Location(), UUID.fromString(c.getString(28)))));
		bean.setPayload(c.isNull(29) ? null : c.getString(29));
		if (!c.isNull(30)) bean.setDistance(c.getDouble(30));
		if (!c.isNull(31)) bean.setSynced(c.getInt(31) > 0);
		if (!c.isNull(32)) bean.setReadOnly(c.getInt(32) > 0);
		bean.setSource(c.isNull(33) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(33)));
		// A malformed id, here or in any link column, throws IllegalArgumentException from
		// UUID.fromString; query and refresh catch and log it.
		bean.setId(c.isNull(34) ? null : UUID.fromString(c.getString(34)));
		if (!c.isNull(35)) bean.setCreatedAt(new Date(c.getLong(35)));
		if (!c.isNull(36)) bean.setInternalID(c.getLong(36));
		bean.setLastSyncAt(c.isNull(37) ? null : new Date(c.getLong(37)));
		bean.setUpdatedAt(c.isNull(38) ? null : new Date(c.getLong(38)));
		bean.setSyncOrder(c.isNull(39) ? null : c.getLong(39));
		if (!c.isNull(40)) bean.setActive(c.getInt(40) > 0);
		return bean;
	}

	/**
	 * Runs the select on clients and maps every row. An exception anywhere, including inside a
	 * full lookup, is logged under TableWelroRia and stops the loop, returning only the beans
	 * built before the failing row; callers cannot tell this from a short result.
	 */
	private static List<Client> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Client> result = new ArrayList<Client>();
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

	public static Client getFirst(String where, String order) {
		// No arguments are bound, so the where text must hold its values inline. The result is the
		// first row in the given order, or null when none matches or the read fails.
		List<Client> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Client getFirst(String where, String order, int limit, int offset) {
		// Every row in the limit and offset window is built into a bean and only the first is
		// kept, so a limit of 10 makes ten createBean calls to return one Client.
		List<Client> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Client getClient(UUID id) {
		if (id == null) return null;
		// The id is bound as text. A null id returns null without touching the database; a missing
		// row or a read failure also gives null.
		List<Client> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Client refresh(Client bean) {
		// Links stay id-only here; refreshFull loads each linked row as well.
		return refresh(bean, false);
	}

	public static Client refreshFull(Client bean) {
		return refresh(bean, true);
	}

	/**
	 * Uses its own query with limit 1 and writes into the caller's bean, returning that same
	 * instance. When createBean throws partway, fields set before the failing column keep their
	 * new values while the method returns null.
	 */
	private static Client refresh(Client bean, boolean full) {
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
		// The id texts are parsed outside any try, so a non-UUID id throws to the caller and no
		// list is returned.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Client bean = new Client();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Uses the same column names as select, including _id and id. The five links are passed as
	 * bean objects; since createBean parses those columns with UUID.fromString, what
	 * TableUtils.put stores for them must be the linked id text.
	 */
	public static ContentValues getContentValues(Client bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "discount_id", bean.getDiscount());
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "updated_by", bean.getUpdatedBy());
		TableUtils.put(values, "deleted_by_user_id", bean.getDeletedByUser());
		TableUtils.put(values, "client_group_id", bean.getClientGroup());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "city", bean.getCity());
		TableUtils.put(values, "post_code", bean.getPostCode());
		TableUtils.put(values, "street", bean.getStreet());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "nip", bean.getNip());
		TableUtils.put(values, "regon_number", bean.getRegonNumber());
		TableUtils.put(values, "post_office", bean.getPostOffice());
		TableUtils.put(values, "account_number", bean.getAccountNumber());
		TableUtils.put(values, "krs_number", bean.getKrsNumber());
		TableUtils.put(values, "floor_number", bean.getFloorNumber());
		TableUtils.put(values, "building_number", bean.getBuildingNumber());
		TableUtils.put(values, "apartament_number", bean.getApartamentNumber());
		TableUtils.put(values, "blocked", bean.isBlocked());
		TableUtils.put(values, "available_starts_at", bean.getAvailableStartsAt());
		TableUtils.put(values, "available_ends_at", bean.getAvailableEndsAt());
		TableUtils.put(values, "rotation", bean.getRotation());
		TableUtils.put(values, "longitude", bean.getLongitude());
		TableUtils.put(values, "latitude", bean.getLatitude());
		TableUtils.put(values, "car_number", bean.getCarNumber());
		TableUtils.put(values, "car_name", bean.getCarName());
		TableUtils.put(values, "location_id", bean.getLocation());
		TableUtils.put(values, "payload", bean.getPayload());
		TableUtils.put(values, "distance", bean.getDistance());
		TableUtils.put(values, "is_synced", bean.isSynced());
		TableUtils.put(values, "is_read_only", bean.isReadOnly());
		// source goes in as the enum object; createBean reads it back through TableUtils.toEnum.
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

	public static void persist(Client bean) throws SQLException {
		// A null bean is skipped, which is also how persist(List) treats null entries.
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Client> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// One transaction covers the list: a throw from any bean skips setTransactionSuccessful,
		// and endTransaction then rolls back every row written in this call. A null or empty list
		// returns before the transaction opens.
		database.beginTransaction();
		try {
			for (Client bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Client bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The bean's id text is the only condition; without an id nothing is updated. The new
			// values come from the builder.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// The where text goes with a null argument array, so it cannot use ? placeholders; a null
		// where updates nothing.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Links are sent as id text and source as its toString; id, _id, sync_record_last_update,
	 * sync_order_column, is_synced and is_read_only are left out. A key put with null is removed
	 * by org.json, so a Client with no email yields an object without an email key.
	 */
	public static JSONObject getJSONObject(Client bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("discount_id", bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("updated_by", bean.getUpdatedBy());
		json.put("deleted_by_user_id", bean.getDeletedByUser() != null && bean.getDeletedByUser().getId() != null ? bean.getDeletedByUser().getId().toString() : null);
		json.put("client_group_id", bean.getClientGroup() != null && bean.getClientGroup().getId() != null ? bean.getClientGroup().getId().toString() : null);
		json.put("name", bean.getName());
		json.put("email", bean.getEmail());
		json.put("note", bean.getNote());
		json.put("city", bean.getCity());
		json.put("post_code", bean.getPostCode());
		json.put("street", bean.getStreet());
		json.put("phone", bean.getPhone());
		json.put("nip", bean.getNip());
		json.put("regon_number", bean.getRegonNumber());
		json.put("post_office", bean.getPostOffice());
		json.put("account_number", bean.getAccountNumber());
		json.put("krs_number", bean.getKrsNumber());
		json.put("floor_number", bean.getFloorNumber());
		json.put("building_number", bean.getBuildingNumber());
		json.put("apartament_number", bean.getApartamentNumber());
		json.put("blocked", bean.isBlocked());
		json.put("available_starts_at", bean.getAvailableStartsAt() != null ? format.parse(bean.getAvailableStartsAt()) : null);
		json.put("available_ends_at", bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		json.put("rotation", bean.getRotation());
		json.put("longitude", bean.getLongitude());
		json.put("latitude", bean.getLatitude());
		json.put("car_number", bean.getCarNumber());
		json.put("car_name", bean.getCarName());
		json.put("location_id", bean.getLocation() != null && bean.getLocation().getId() != null ? bean.getLocation().getId().toString() : null);
		json.put("payload", bean.getPayload());
		json.put("distance", bean.getDistance());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Thirty-five names in the order getPushableRow fills its values; the two pair only by
	 * position, so they must change in step. is_synced and is_read_only are not pushed.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("discount_id");
		result.put("user_id");
		result.put("updated_by");
		result.put("deleted_by_user_id");
		result.put("client_group_id");
		result.put("name");
		result.put("email");
		result.put("note");
		result.put("city");
		result.put("post_code");
		result.put("street");
		result.put("phone");
		result.put("nip");
		result.put("regon_number");
		result.put("post_office");
		result.put("account_number");
		result.put("krs_number");
		result.put("floor_number");
		result.put("building_number");
		result.put("apartament_number");
		result.put("blocked");
		result.put("available_starts_at");
		result.put("available_ends_at");
		result.put("rotation");
		result.put("longitude");
		result.put("latitude");
		result.put("car_number");
		result.put("car_name");
		result.put("location_id");
		result.put("payload");
		result.put("distance");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Client bean, WelroRiaDateInferface format) throws JSONException {
		// A JSONArray keeps null entries, so a Client without a discount still fills slot 0 with
		// null and every later value stays at its name's index.
		JSONArray result = new JSONArray();
		result.put(bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getUpdatedBy());
		result.put(bean.getDeletedByUser() != null && bean.getDeletedByUser().getId() != null ? bean.getDeletedByUser().getId().toString() : null);
		result.put(bean.getClientGroup() != null && bean.getClientGroup().getId() != null ? bean.getClientGroup().getId().toString() : null);
		result.put(bean.getName());
		result.put(bean.getEmail());
		result.put(bean.getNote());
		result.put(bean.getCity());
		result.put(bean.getPostCode());
		result.put(bean.getStreet());
		result.put(bean.getPhone());
		result.put(bean.getNip());
		result.put(bean.getRegonNumber());
		result.put(bean.getPostOffice());
		result.put(bean.getAccountNumber());
		result.put(bean.getKrsNumber());
		result.put(bean.getFloorNumber());
		result.put(bean.getBuildingNumber());
		result.put(bean.getApartamentNumber());
		result.put(bean.isBlocked());
		result.put(bean.getAvailableStartsAt() != null ? format.parse(bean.getAvailableStartsAt()) : null);
		result.put(bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		result.put(bean.getRotation());
		result.put(bean.getLongitude());
		result.put(bean.getLatitude());
		result.put(bean.getCarNumber());
		result.put(bean.getCarName());
		result.put(bean.getLocation() != null && bean.getLocation().getId() != null ? bean.getLocation().getId().toString() : null);
		result.put(bean.getPayload());
		result.put(bean.getDistance());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed names plus id, sync_record_last_update and sync_order_column, 38 in all; _id,
	 * is_synced and is_read_only are neither pushed nor pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("discount_id");
		result.put("user_id");
		result.put("updated_by");
		result.put("deleted_by_user_id");
		result.put("client_group_id");
		result.put("name");
		result.put("email");
		result.put("note");
		result.put("city");
		result.put("post_code");
		result.put("street");
		result.put("phone");
		result.put("nip");
		result.put("regon_number");
		result.put("post_office");
		result.put("account_number");
		result.put("krs_number");
		result.put("floor_number");
		result.put("building_number");
		result.put("apartament_number");
		result.put("blocked");
		result.put("available_starts_at");
		result.put("available_ends_at");
		result.put("rotation");
		result.put("longitude");
		result.put("latitude");
		result.put("car_number");
		result.put("car_name");
		result.put("location_id");
		result.put("payload");
		result.put("distance");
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
	public static Client parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Every key is optional: isNull is true for a missing key and for JSON null, and the
		// setter is then skipped. Links become beans holding only their id, with no lookup;
		// internalID, synced and readOnly are never set, so they keep the new Client's defaults.
		Client bean = new Client();
		// A malformed UUID text in id or any link key throws IllegalArgumentException out of the
		// method.
		if (!json.isNull("discount_id")) bean.setDiscount(TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(json.getString("discount_id"))));
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("updated_by")) bean.setUpdatedBy(json.getString("updated_by"));
		if (!json.isNull("deleted_by_user_id")) bean.setDeletedByUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("deleted_by_user_id"))));
		if (!json.isNull("client_group_id")) bean.setClientGroup(TableUtils.withId(new com.galmelor.poslib.db.beans.ClientGroup(), UUID.fromString(json.getString("client_group_id"))));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("city")) bean.setCity(json.getString("city"));
		if (!json.isNull("post_code")) bean.setPostCode(json.getString("post_code"));
		if (!json.isNull("street")) bean.setStreet(json.getString("street"));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("nip")) bean.setNip(json.getString("nip"));
		if (!json.isNull("regon_number")) bean.setRegonNumber(json.getString("regon_number"));
		if (!json.isNull("post_office")) bean.setPostOffice(json.getString("post_office"));
		if (!json.isNull("account_number")) bean.setAccountNumber(json.getString("account_number"));
		if (!json.isNull("krs_number")) bean.setKrsNumber(json.getString("krs_number"));
		if (!json.isNull("floor_number")) bean.setFloorNumber(json.getString("floor_number"));
		if (!json.isNull("building_number")) bean.setBuildingNumber(json.getString("building_number"));
		if (!json.isNull("apartament_number")) bean.setApartamentNumber(json.getString("apartament_number"));
		if (!json.isNull("blocked")) bean.setBlocked(json.getBoolean("blocked"));
		if (!json.isNull("available_starts_at")) bean.setAvailableStartsAt(TableUtils.parseDate(dateParse, json.getString("available_starts_at")));
		if (!json.isNull("available_ends_at")) bean.setAvailableEndsAt(TableUtils.parseDate(dateParse, json.getString("available_ends_at")));
		// org.json coerces numeric strings, so a rotation given as the string "12.5" is read as
		// 12.5.
		if (!json.isNull("rotation")) bean.setRotation(json.getDouble("rotation"));
		if (!json.isNull("longitude")) bean.setLongitude(json.getDouble("longitude"));
		if (!json.isNull("latitude")) bean.setLatitude(json.getDouble("latitude"));
		if (!json.isNull("car_number")) bean.setCarNumber(json.getString("car_number"));
		if (!json.isNull("car_name")) bean.setCarName(json.getString("car_name"));
		if (!json.isNull("location_id")) bean.setLocation(TableUtils.withId(new com.galmelor.poslib.db.beans.Location(), UUID.fromString(json.getString("location_id"))));
		if (!json.isNull("payload")) bean.setPayload(json.getString("payload"));
		if (!json.isNull("distance")) bean.setDistance(json.getDouble("distance"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, updated_at, sync_order_column, is_synced, active. */
	public static List<Client> getOldBean(String where, String order, int limit, int offset) {
		// Reads five columns, so indexes 0 to 4 here are not those of select and createBean cannot
		// be used; all other fields keep the defaults of a new Client.
		List<Client> result = new ArrayList<Client>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// No arguments are bound; the where text must carry its values inline.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				Client bean = new Client();
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				// is_synced and active are skipped on SQL NULL, as in createBean, and read as true
				// only above 0.
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
				result.add(bean);
			}
		} catch (Exception e) {
			// Failures are logged and end the read, returning the beans built so far.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
}
