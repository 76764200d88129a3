/*
 * Maps order_clients rows to OrderClient beans and back, both for local storage and for sync.
 * Reads go through select and createBean. There the full flag chooses between loading the linked
 * Order, Client, LoyaltyCard and User through their own table classes and making beans that carry
 * only the linked id. Writes turn every column into ContentValues and insert one row, or a whole
 * list inside one transaction. Updates apply a WelroRiaUpdateBuilder to rows matched by id or by
 * caller SQL. The pushable lists and rows shape outgoing JSON, parseBean reads incoming JSON by
 * the pullable keys, and getOldBean reads just the id and sync bookkeeping columns.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.OrderClient;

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
 * Table class of OrderClient (table order_clients): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class OrderClientTableWelroRia {
	public static final String TABLE = "order_clients";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"order_id", "client_id", "card_id", "user_id", "name", "street", "apartament_number", "floor_number", "building_number", "city", "post_code", "post_office", "nip", "phone", "regon_number", "krs_number", "email", "account_number", "note", "distance", "delivery_settlement", "type", "latitude", "longitude", "car_name", "car_number", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, or a new bean when bean is null; the row must have
	 * the layout of select. Dates are read as epoch milliseconds.
	 */
	public static OrderClient createBean(Cursor c, OrderClient bean, boolean full) {
		if (bean == null) bean = new OrderClient();
		// With full set, the linked Order comes from OrderTableWelroRia.getOrder, which is one
		// more lookup per link per row, so a full read of n rows may make up to 4n extra lookups.
		// Without full, TableUtils.withId gives a new Order that holds only the id, and callers
		// must not expect its other fields to be filled.
		bean.setOrder(c.isNull(0) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(0)))));
		bean.setClient(c.isNull(1) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(1)))));
		bean.setCard(c.isNull(2) ? null : (full ? LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(c.getString(2)))));
		bean.setUser(c.isNull(3) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(3)))));
		bean.setName(c.isNull(4) ? null : c.getString(4));
		bean.setStreet(c.isNull(5) ? null : c.getString(5));
		bean.setApartamentNumber(c.isNull(6) ? null : c.getString(6));
		bean.setFloorNumber(c.isNull(7) ? null : c.getString(7));
		bean.setBuildingNumber(c.isNull(8) ? null : c.getString(8));
		bean.setCity(c.isNull(9) ? null : c.getString(9));
		bean.setPostCode(c.isNull(10) ? null : c.getString(10));
		bean.setPostOffice(c.isNull(11) ? null : c.getString(11));
		bean.setNip(c.isNull(12) ? null : c.getString(12));
		bean.setPhone(c.isNull(13) ? null : c.getString(13));
		bean.setRegonNumber(c.isNull(14) ? null : c.getString(14));
		bean.setKrsNumber(c.isNull(15) ? null : c.getString(15));
		bean.setEmail(c.isNull(16) ? null : c.getString(16));
		bean.setAccountNumber(c.isNull(17) ? null : c.getString(17));
		bean.setNote(c.isNull(18) ? null : c.getString(18));
		// A NULL distance keeps the value the bean already had, while latitude and longitude just
		// below are set to null. A refreshed bean can therefore keep an old distance but never an
		// old position.
		if (!c.isNull(19)) bean.setDistance(c.getDouble(19));
		if (!c.isNull(20)) bean.setDeliverySettlement(c.getInt(20) > 0);
		// The stored text is turned back into an OrderClientType by TableUtils.toEnum, so it has
		// to match what getContentValues wrote for that enum.
		bean.setType(c.isNull(21) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.OrderClient.OrderClientType.class, c.getString(21)));
		bean.setLatitude(c.isNull(22) ? null : c.getDouble(22));
		bean.setLongitude(c.isNull(23) ? null : c.getDouble(23));
		bean.setCarName(c.isNull(24) ? null : c.getString(24));
		bean.setCarNumber(c.isNull(25) ? null : c.getString(25));
		// Flags are true for any stored int above zero. NULL keeps the bean's current value, and
		// the same holds for created_at, _id and active below.
		if (!c.isNull(26)) bean.setSynced(c.getInt(26) > 0);
		if (!c.isNull(27)) bean.setReadOnly(c.getInt(27) > 0);
		bean.setSource(c.isNull(28) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(28)));
		bean.setId(c.isNull(29) ? null : UUID.fromString(c.getString(29)));
		if (!c.isNull(30)) bean.setCreatedAt(new Date(c.getLong(30)));
		if (!c.isNull(31)) bean.setInternalID(c.getLong(31));
		bean.setLastSyncAt(c.isNull(32) ? null : new Date(c.getLong(32)));
		bean.setUpdatedAt(c.isNull(33) ? null : new Date(c.getLong(33)));
		bean.setSyncOrder(c.isNull(34) ? null : c.getLong(34));
		if (!c.isNull(35)) bean.setActive(c.getInt(35) > 0);
		return bean;
	}

	/**
	 * Runs a SELECT on order_clients with the caller's where, args, order and limit clause, and
	 * makes a new bean per row. columns must follow the layout of select.
	 */
	private static List<OrderClient> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<OrderClient> result = new ArrayList<OrderClient>();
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
	 * Takes the same path as the four-argument get, with limit 0 and offset -1 passed to
	 * TableUtils.limit. Links are always id-only beans, because full is false.
	 */
	public static List<OrderClient> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * where and order are inserted as SQL text with no bound arguments, so any values must be
	 * written into them by the caller. Links come back as id-only beans.
	 */
	public static List<OrderClient> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static OrderClient refresh(OrderClient bean) {
		return refresh(bean, false);
	}

	/**
	 * Same lookup as refresh, but createBean loads each linked bean from its own table instead of
	 * making an id-only stub.
	 */
	public static OrderClient refreshFull(OrderClient bean) {
		return refresh(bean, true);
	}

	private static OrderClient refresh(OrderClient bean, boolean full) {
		// Without an id there is no row to match, so the method returns null and leaves the bean
		// untouched.
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// The caller's instance is filled and returned. When no row matches, it keeps its old
			// values and null is returned.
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
		// Only the id strings from TableUtils.ids are read; links, address and flags keep the
		// defaults of a new OrderClient.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			OrderClient bean = new OrderClient();
			// A malformed id throws here, and nothing in this method catches it.
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * All thirty-six columns are written, including _id and the sync bookkeeping. The four linked
	 * beans are handed to TableUtils.put as whole objects for the order_id, client_id, card_id and
	 * user_id columns.
	 */
	public static ContentValues getContentValues(OrderClient bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "card_id", bean.getCard());
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "street", bean.getStreet());
		TableUtils.put(values, "apartament_number", bean.getApartamentNumber());
		TableUtils.put(values, "floor_number", bean.getFloorNumber());
		TableUtils.put(values, "building_number", bean.getBuildingNumber());
		TableUtils.put(values, "city", bean.getCity());
		TableUtils.put(values, "post_code", bean.getPostCode());
		TableUtils.put(values, "post_office", bean.getPostOffice());
		TableUtils.put(values, "nip", bean.getNip());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "regon_number", bean.getRegonNumber());
		TableUtils.put(values, "krs_number", bean.getKrsNumber());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "account_number", bean.getAccountNumber());
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "distance", bean.getDistance());
		TableUtils.put(values, "delivery_settlement", bean.isDeliverySettlement());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "latitude", bean.getLatitude());
		TableUtils.put(values, "longitude", bean.getLongitude());
		TableUtils.put(values, "car_name", bean.getCarName());
		TableUtils.put(values, "car_number", bean.getCarNumber());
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
	 * A null bean is ignored; otherwise the full set of values goes to TableUtils.insertOrReplace.
	 */
	public static void persist(OrderClient bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All inserts share one transaction. If any persist throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every row written so far. Null elements are skipped by
	 * the single-bean persist.
	 */
	public static void persist(List<OrderClient> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (OrderClient bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, OrderClient bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The id is bound to the placeholder, so only that row changes; a bean without an id
			// changes nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where changes nothing, not the whole table. The where text gets no arguments, so
		// any values must be written into it.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Each linked bean becomes its id string, and a missing link or a link without an id becomes
	 * null. org.json drops keys whose value is null, so such keys are simply absent. id, _id,
	 * is_synced, is_read_only, sync_record_last_update and sync_order_column are not written.
	 */
	public static JSONObject getJSONObject(OrderClient bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("card_id", bean.getCard() != null && bean.getCard().getId() != null ? bean.getCard().getId().toString() : null);
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("name", bean.getName());
		json.put("street", bean.getStreet());
		json.put("apartament_number", bean.getApartamentNumber());
		json.put("floor_number", bean.getFloorNumber());
		json.put("building_number", bean.getBuildingNumber());
		json.put("city", bean.getCity());
		json.put("post_code", bean.getPostCode());
		json.put("post_office", bean.getPostOffice());
		json.put("nip", bean.getNip());
		json.put("phone", bean.getPhone());
		json.put("regon_number", bean.getRegonNumber());
		json.put("krs_number", bean.getKrsNumber());
		json.put("email", bean.getEmail());
		json.put("account_number", bean.getAccountNumber());
		json.put("note", bean.getNote());
		// distance and delivery_settlement go in as the bean returns them; the enum type and the
		// source are turned into their toString text.
		json.put("distance", bean.getDistance());
		json.put("delivery_settlement", bean.isDeliverySettlement());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("latitude", bean.getLatitude());
		json.put("longitude", bean.getLongitude());
		json.put("car_name", bean.getCarName());
		json.put("car_number", bean.getCarNumber());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * These thirty names are the header for getPushableRow: position n here names value n there,
	 * so both lists must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("order_id");
		result.put("client_id");
		result.put("card_id");
		result.put("user_id");
		result.put("name");
		result.put("street");
		result.put("apartament_number");
		result.put("floor_number");
		result.put("building_number");
		result.put("city");
		result.put("post_code");
		result.put("post_office");
		result.put("nip");
		result.put("phone");
		result.put("regon_number");
		result.put("krs_number");
		result.put("email");
		result.put("account_number");
		result.put("note");
		result.put("distance");
		result.put("delivery_settlement");
		result.put("type");
		result.put("latitude");
		result.put("longitude");
		result.put("car_name");
		result.put("car_number");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(OrderClient bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// A JSONArray keeps null entries, so a row always has thirty values and stays lined up
		// with the header even when a link or field is empty.
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getCard() != null && bean.getCard().getId() != null ? bean.getCard().getId().toString() : null);
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getName());
		result.put(bean.getStreet());
		result.put(bean.getApartamentNumber());
		result.put(bean.getFloorNumber());
		result.put(bean.getBuildingNumber());
		result.put(bean.getCity());
		result.put(bean.getPostCode());
		result.put(bean.getPostOffice());
		result.put(bean.getNip());
		result.put(bean.getPhone());
		result.put(bean.getRegonNumber());
		result.put(bean.getKrsNumber());
		result.put(bean.getEmail());
		result.put(bean.getAccountNumber());
		result.put(bean.getNote());
		result.put(bean.getDistance());
		result.put(bean.isDeliverySettlement());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getLatitude());
		result.put(bean.getLongitude());
		result.put(bean.getCarName());
		result.put(bean.getCarNumber());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * This is the pushable list plus id, sync_record_last_update and sync_order_column, giving
	 * thirty-three keys, which are exactly the ones parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("order_id");
		result.put("client_id");
		result.put("card_id");
		result.put("user_id");
		result.put("name");
		result.put("street");
		result.put("apartament_number");
		result.put("floor_number");
		result.put("building_number");
		result.put("city");
		result.put("post_code");
		result.put("post_office");
		result.put("nip");
		result.put("phone");
		result.put("regon_number");
		result.put("krs_number");
		result.put("email");
		result.put("account_number");
		result.put("note");
		result.put("distance");
		result.put("delivery_settlement");
		result.put("type");
		result.put("latitude");
		result.put("longitude");
		result.put("car_name");
		result.put("car_number");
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
	public static OrderClient parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		OrderClient bean = new OrderClient();
		// Links are always id-only beans made by TableUtils.withId; parseBean never loads the
		// linked Order, Client, LoyaltyCard or User. A malformed id text throws out of the method.
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("card_id")) bean.setCard(TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(json.getString("card_id"))));
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("street")) bean.setStreet(json.getString("street"));
		if (!json.isNull("apartament_number")) bean.setApartamentNumber(json.getString("apartament_number"));
		if (!json.isNull("floor_number")) bean.setFloorNumber(json.getString("floor_number"));
		if (!json.isNull("building_number")) bean.setBuildingNumber(json.getString("building_number"));
		if (!json.isNull("city")) bean.setCity(json.getString("city"));
		if (!json.isNull("post_code")) bean.setPostCode(json.getString("post_code"));
		if (!json.isNull("post_office")) bean.setPostOffice(json.getString("post_office"));
		if (!json.isNull("nip")) bean.setNip(json.getString("nip"));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("regon_number")) bean.setRegonNumber(json.getString("regon_number"));
		if (!json.isNull("krs_number")) bean.setKrsNumber(json.getString("krs_number"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("account_number")) bean.setAccountNumber(json.getString("account_number"));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		// Numbers use getDouble and getLong, and each key is read only when isNull is false for
		// it. A missing key and a JSON null both leave the field at the new bean's default.
		if (!json.isNull("distance")) bean.setDistance(json.getDouble("distance"));
		if (!json.isNull("delivery_settlement")) bean.setDeliverySettlement(json.getBoolean("delivery_settlement"));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.OrderClient.OrderClientType.class, json.getString("type")));
		if (!json.isNull("latitude")) bean.setLatitude(json.getDouble("latitude"));
		if (!json.isNull("longitude")) bean.setLongitude(json.getDouble("longitude"));
		if (!json.isNull("car_name")) bean.setCarName(json.getString("car_name"));
		if (!json.isNull("car_number")) bean.setCarNumber(json.getString("car_number"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// A malformed id makes UUID.fromString throw, so one bad object fails the whole parse.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, updated_at, sync_order_column, is_synced, active. */
	public static List<OrderClient> getOldBean(String where, String order, int limit, int offset) {
		List<OrderClient> result = new ArrayList<OrderClient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				OrderClient bean = new OrderClient();
				// Indexes 0 to 4 follow the inline column array above, not select, so this block
				// and that array must change together.
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				// The flags use the same rule as createBean: true for any stored int above zero,
				// and NULL leaves the default of the new bean.
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
				result.add(bean);
			}
		} catch (Exception e) {
			// A failure is only logged, and the beans built before it are returned, which may be
			// an empty list.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
}
