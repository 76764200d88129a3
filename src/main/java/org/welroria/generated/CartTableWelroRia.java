/*
 * Maps rows of the carts table to Cart beans and back, and converts carts to and from JSON. Reads
 * in query and refresh pass each cursor row to createBean, which reads the 34 select columns by
 * index; writes build one ContentValues row in getContentValues for TableUtils. getJSONObject and
 * getPushableRow write the 28 keys listed by getPushableAttributes, and parseBean reads the 31 of
 * getPullableAttributes. A cart refers to a user, an order, a loyalty card, a client, three
 * CartClient rows, a table and a room, each stored as an id column.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Cart;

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
 * Table class of Cart (table carts): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CartTableWelroRia {
	/**
	 * Table name used by every query, refresh, getEmpty, persist and update call in this class.
	 */
	public static final String TABLE = "carts";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"status", "guest_count", "requested_at", "checkouted_at", "net_price_total", "tax_total", "gross_price_total", "payment_type", "note", "target", "reject_note", "cart_no", "gross_price", "direct_user_id", "url", "order_id", "payment_settings_json", "loyalty_card_id", "client_id", "invoice_client_id", "delivery_address_id", "short_address_id", "table_id", "room_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the current cursor row, making a new Cart when bean is null, and returns it.
	 * Every value is read by index against the select order, so index 27 must be id and index 33
	 * must be active; adding or moving a column means shifting every later index here. With full
	 * false references are id-only beans; with full true each referenced row is fetched through
	 * its table class.
	 */
	public static Cart createBean(Cursor c, Cart bean, boolean full) {
		if (bean == null) bean = new Cart();
		// Enums are stored as strings and mapped back by TableUtils.toEnum; status, payment_type
		// and target are always assigned, so a NULL column clears them.
		bean.setStatus(c.isNull(0) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.CartStatus.class, c.getString(0)));
		// guest_count and cart_no are read as int and set to null when the column is NULL.
		bean.setGuestCount(c.isNull(1) ? null : c.getInt(1));
		// Timestamps are long values given to new Date, that is milliseconds since the epoch; a
		// NULL clears the field.
		bean.setRequestedAt(c.isNull(2) ? null : new Date(c.getLong(2)));
		bean.setCheckoutedAt(c.isNull(3) ? null : new Date(c.getLong(3)));
		// The totals use guarded setters, so a NULL column keeps the value already in the bean,
		// which matters when refresh reuses an existing bean.
		if (!c.isNull(4)) bean.setNetPriceTotal(c.getDouble(4));
		if (!c.isNull(5)) bean.setTaxTotal(c.getDouble(5));
		if (!c.isNull(6)) bean.setGrossPriceTotal(c.getDouble(6));
		bean.setPaymentType(c.isNull(7) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, c.getString(7)));
		bean.setNote(c.isNull(8) ? null : c.getString(8));
		bean.setTarget(c.isNull(9) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, c.getString(9)));
		bean.setRejectNote(c.isNull(10) ? null : c.getString(10));
		bean.setCartNo(c.isNull(11) ? null : c.getInt(11));
		bean.setGrossPrice(c.isNull(12) ? null : c.getDouble(12));
		// Reference columns hold UUID strings; a malformed value makes UUID.fromString throw
		// IllegalArgumentException, which query and refresh catch and log.
		bean.setDirectUser(c.isNull(13) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(13))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(13)))));
		bean.setUrl(c.isNull(14) ? null : c.getString(14));
		bean.setOrder(c.isNull(15) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(15))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(15)))));
		bean.setPaymentSettingsJson(c.isNull(16) ? null : c.getString(16));
		bean.setLoyaltyCard(c.isNull(17) ? null : (full ? LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString(c.getString(17))) : TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(c.getString(17)))));
		bean.setClient(c.isNull(18) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(18))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(18)))));
		// invoice_client_id, delivery_address_id and short_address_id all resolve to CartClient
		// beans through getCartClient, so the three fields can hold different rows of the same
		// table.
		bean.setInvoiceClient(c.isNull(19) ? null : (full ? CartClientTableWelroRia.getCartClient(UUID.fromString(c.getString(19))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(c.getString(19)))));
		bean.setDeliveryAddress(c.isNull(20) ? null : (full ? CartClientTableWelroRia.getCartClient(UUID.fromString(c.getString(20))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(c.getString(20)))));
		bean.setShortAddress(c.isNull(21) ? null : (full ? CartClientTableWelroRia.getCartClient(UUID.fromString(c.getString(21))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(c.getString(21)))));
		bean.setTable(c.isNull(22) ? null : (full ? TableTableWelroRia.getTable(UUID.fromString(c.getString(22))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(c.getString(22)))));
		bean.setRoom(c.isNull(23) ? null : (full ? RoomTableWelroRia.getRoom(UUID.fromString(c.getString(23))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(c.getString(23)))));
		// Integer flags read as true for any value above zero, so 1 is true and 0 is false.
		if (!c.isNull(24)) bean.setSynced(c.getInt(24) > 0);
		if (!c.isNull(25)) bean.setReadOnly(c.getInt(25) > 0);
		bean.setSource(c.isNull(26) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(26)));
		// The UUID in id is the key that getCart, refresh and update(builder, bean) look rows up
		// by.
		bean.setId(c.isNull(27) ? null : UUID.fromString(c.getString(27)));
		if (!c.isNull(28)) bean.setCreatedAt(new Date(c.getLong(28)));
		// _id goes to the internal id, which is separate from the UUID in id.
		if (!c.isNull(29)) bean.setInternalID(c.getLong(29));
		bean.setLastSyncAt(c.isNull(30) ? null : new Date(c.getLong(30)));
		bean.setUpdatedAt(c.isNull(31) ? null : new Date(c.getLong(31)));
		bean.setSyncOrder(c.isNull(32) ? null : c.getLong(32));
		if (!c.isNull(33)) bean.setActive(c.getInt(33) > 0);
		return bean;
	}

	/**
	 * Runs a SELECT on TABLE and builds one Cart per row. Any exception is logged and swallowed,
	 * and the beans read before it are still returned, so an empty or short list does not prove
	 * the query succeeded. The cursor is closed in finally.
	 */
	private static List<Cart> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Cart> result = new ArrayList<Cart>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// where and order pass through unchanged, args binds ? placeholders in where, and
			// TableUtils.limit forms the paging from limit and offset.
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
	 * Passes no bound args, so where has to be complete SQL; 0 and -1 are the limit and offset
	 * used when the caller gives no paging.
	 */
	public static List<Cart> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Same as the two-argument get with caller paging; get(w, o, 10, 0) passes 10 and 0 to
	 * TableUtils.limit.
	 */
	public static List<Cart> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Fetches one cart by its UUID, bound as a parameter, with limit 1 and offset 0. A null id, no
	 * row or a failed query all give null; references come back id-only.
	 */
	public static Cart getCart(UUID id) {
		if (id == null) return null;
		List<Cart> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Cart refresh(Cart bean) {
		// Reloads with references left as id-only beans.
		return refresh(bean, false);
	}

	/**
	 * Reloads and also fetches each referenced row through its table class.
	 */
	public static Cart refreshFull(Cart bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries SQLiteDatabase directly with a limit of "1" and writes into the caller's bean,
	 * returning that same instance. No row or an exception gives null; a failure partway through
	 * createBean can leave the bean half updated.
	 */
	private static Cart refresh(Cart bean, boolean full) {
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
		// Ids come from TableUtils.ids; UUID.fromString is not inside a try here, so a malformed
		// id throws out of getEmpty.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Cart bean = new Cart();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds a row with one key for every name in select, including is_synced, is_read_only and
	 * _id, so persist always writes all columns. Enum values and reference beans are handed whole
	 * to TableUtils.put; bean must not be null.
	 */
	public static ContentValues getContentValues(Cart bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "status", bean.getStatus());
		TableUtils.put(values, "guest_count", bean.getGuestCount());
		TableUtils.put(values, "requested_at", bean.getRequestedAt());
		TableUtils.put(values, "checkouted_at", bean.getCheckoutedAt());
		TableUtils.put(values, "net_price_total", bean.getNetPriceTotal());
		TableUtils.put(values, "tax_total", bean.getTaxTotal());
		TableUtils.put(values, "gross_price_total", bean.getGrossPriceTotal());
		TableUtils.put(values, "payment_type", bean.getPaymentType());
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "target", bean.getTarget());
		TableUtils.put(values, "reject_note", bean.getRejectNote());
		TableUtils.put(values, "cart_no", bean.getCartNo());
		TableUtils.put(values, "gross_price", bean.getGrossPrice());
		// The reference beans go in as objects; the column names carry the _id suffix that
		// createBean reads back as UUID strings.
		TableUtils.put(values, "direct_user_id", bean.getDirectUser());
		TableUtils.put(values, "url", bean.getUrl());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "payment_settings_json", bean.getPaymentSettingsJson());
		TableUtils.put(values, "loyalty_card_id", bean.getLoyaltyCard());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "invoice_client_id", bean.getInvoiceClient());
		TableUtils.put(values, "delivery_address_id", bean.getDeliveryAddress());
		TableUtils.put(values, "short_address_id", bean.getShortAddress());
		TableUtils.put(values, "table_id", bean.getTable());
		TableUtils.put(values, "room_id", bean.getRoom());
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
	 * Null is ignored; otherwise the full row from getContentValues goes to
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(Cart bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Persists the list inside one transaction on the getDB() connection. A null or empty list
	 * returns immediately, and null elements are skipped by persist(bean).
	 */
	public static void persist(List<Cart> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Cart bean : beans) {
				persist(bean);
			}
			// Only reached when every persist returned normally; if one threw, endTransaction
			// closes the transaction as failed and the exception reaches the caller.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates only the row whose id matches this bean, with the id bound as a parameter; a null
	 * bean or id is a no-op.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Cart bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL with no args. A null where skips the call, so a missing condition cannot
	 * update every cart.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Writes the keys of getPushableAttributes: enums become their toString, references their id
	 * strings, and dates pass through format.parse. id, _id, is_synced, is_read_only,
	 * sync_record_last_update and sync_order_column are not included. JSONObject.put with null
	 * removes the key, so absent values are omitted from the object.
	 */
	public static JSONObject getJSONObject(Cart bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);
		json.put("guest_count", bean.getGuestCount());
		// Each date is checked for null before format.parse, so the formatter only ever gets a
		// real Date.
		json.put("requested_at", bean.getRequestedAt() != null ? format.parse(bean.getRequestedAt()) : null);
		json.put("checkouted_at", bean.getCheckoutedAt() != null ? format.parse(bean.getCheckoutedAt()) : null);
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("tax_total", bean.getTaxTotal());
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("payment_type", bean.getPaymentType() != null ? bean.getPaymentType().toString() : null);
		json.put("note", bean.getNote());
		json.put("target", bean.getTarget() != null ? bean.getTarget().toString() : null);
		json.put("reject_note", bean.getRejectNote());
		json.put("cart_no", bean.getCartNo());
		json.put("gross_price", bean.getGrossPrice());
		// A missing reference and a reference without an id both give null, so the key is left
		// out.
		json.put("direct_user_id", bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		json.put("url", bean.getUrl());
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("payment_settings_json", bean.getPaymentSettingsJson());
		json.put("loyalty_card_id", bean.getLoyaltyCard() != null && bean.getLoyaltyCard().getId() != null ? bean.getLoyaltyCard().getId().toString() : null);
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("invoice_client_id", bean.getInvoiceClient() != null && bean.getInvoiceClient().getId() != null ? bean.getInvoiceClient().getId().toString() : null);
		json.put("delivery_address_id", bean.getDeliveryAddress() != null && bean.getDeliveryAddress().getId() != null ? bean.getDeliveryAddress().getId().toString() : null);
		json.put("short_address_id", bean.getShortAddress() != null && bean.getShortAddress().getId() != null ? bean.getShortAddress().getId().toString() : null);
		json.put("table_id", bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		json.put("room_id", bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names of the pushable values, 28 entries; getPushableRow must emit its values in this same
	 * order and count, since the two arrays pair up by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("status");
		result.put("guest_count");
		result.put("requested_at");
		result.put("checkouted_at");
		result.put("net_price_total");
		result.put("tax_total");
		result.put("gross_price_total");
		result.put("payment_type");
		result.put("note");
		result.put("target");
		result.put("reject_note");
		result.put("cart_no");
		result.put("gross_price");
		result.put("direct_user_id");
		result.put("url");
		result.put("order_id");
		result.put("payment_settings_json");
		result.put("loyalty_card_id");
		result.put("client_id");
		result.put("invoice_client_id");
		result.put("delivery_address_id");
		result.put("short_address_id");
		result.put("table_id");
		result.put("room_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Cart bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put keeps nulls, so every slot is filled even when a value is absent; a null
		// url still occupies position 14 and active stays last at position 27.
		JSONArray result = new JSONArray();
		result.put(bean.getStatus() != null ? bean.getStatus().toString() : null);
		result.put(bean.getGuestCount());
		result.put(bean.getRequestedAt() != null ? format.parse(bean.getRequestedAt()) : null);
		result.put(bean.getCheckoutedAt() != null ? format.parse(bean.getCheckoutedAt()) : null);
		result.put(bean.getNetPriceTotal());
		result.put(bean.getTaxTotal());
		result.put(bean.getGrossPriceTotal());
		result.put(bean.getPaymentType() != null ? bean.getPaymentType().toString() : null);
		result.put(bean.getNote());
		result.put(bean.getTarget() != null ? bean.getTarget().toString() : null);
		result.put(bean.getRejectNote());
		result.put(bean.getCartNo());
		result.put(bean.getGrossPrice());
		result.put(bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		result.put(bean.getUrl());
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getPaymentSettingsJson());
		result.put(bean.getLoyaltyCard() != null && bean.getLoyaltyCard().getId() != null ? bean.getLoyaltyCard().getId().toString() : null);
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getInvoiceClient() != null && bean.getInvoiceClient().getId() != null ? bean.getInvoiceClient().getId().toString() : null);
		result.put(bean.getDeliveryAddress() != null && bean.getDeliveryAddress().getId() != null ? bean.getDeliveryAddress().getId().toString() : null);
		result.put(bean.getShortAddress() != null && bean.getShortAddress().getId() != null ? bean.getShortAddress().getId().toString() : null);
		result.put(bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		result.put(bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Keys read by parseBean: the 28 pushable ones plus id, sync_record_last_update and
	 * sync_order_column, 31 in all. is_synced, is_read_only and _id are not listed and parseBean
	 * leaves them at the bean's defaults.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("status");
		result.put("guest_count");
		result.put("requested_at");
		result.put("checkouted_at");
		result.put("net_price_total");
		result.put("tax_total");
		result.put("gross_price_total");
		result.put("payment_type");
		result.put("note");
		result.put("target");
		result.put("reject_note");
		result.put("cart_no");
		result.put("gross_price");
		result.put("direct_user_id");
		result.put("url");
		result.put("order_id");
		result.put("payment_settings_json");
		result.put("loyalty_card_id");
		result.put("client_id");
		result.put("invoice_client_id");
		result.put("delivery_address_id");
		result.put("short_address_id");
		result.put("table_id");
		result.put("room_id");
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
	public static Cart parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// JSONObject.isNull is true for a missing key as well as for JSON null, so both cases skip
		// the setter.
		Cart bean = new Cart();
		// Enum strings go through TableUtils.toEnum, the same conversion createBean uses for the
		// stored values.
		if (!json.isNull("status")) bean.setStatus(TableUtils.toEnum(com.galmelor.poslib.enums.CartStatus.class, json.getString("status")));
		if (!json.isNull("guest_count")) bean.setGuestCount(json.getInt("guest_count"));
		// Date strings are parsed by TableUtils.parseDate with the caller's dateParse.
		if (!json.isNull("requested_at")) bean.setRequestedAt(TableUtils.parseDate(dateParse, json.getString("requested_at")));
		if (!json.isNull("checkouted_at")) bean.setCheckoutedAt(TableUtils.parseDate(dateParse, json.getString("checkouted_at")));
		if (!json.isNull("net_price_total")) bean.setNetPriceTotal(json.getDouble("net_price_total"));
		if (!json.isNull("tax_total")) bean.setTaxTotal(json.getDouble("tax_total"));
		if (!json.isNull("gross_price_total")) bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		if (!json.isNull("payment_type")) bean.setPaymentType(TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, json.getString("payment_type")));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("target")) bean.setTarget(TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, json.getString("target")));
		if (!json.isNull("reject_note")) bean.setRejectNote(json.getString("reject_note"));
		if (!json.isNull("cart_no")) bean.setCartNo(json.getInt("cart_no"));
		if (!json.isNull("gross_price")) bean.setGrossPrice(json.getDouble("gross_price"));
		// References become id-only beans without touching the database; a malformed UUID string
		// throws IllegalArgumentException out of parseBean.
		if (!json.isNull("direct_user_id")) bean.setDirectUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("direct_user_id"))));
		if (!json.isNull("url")) bean.setUrl(json.getString("url"));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("payment_settings_json")) bean.setPaymentSettingsJson(json.getString("payment_settings_json"));
		if (!json.isNull("loyalty_card_id")) bean.setLoyaltyCard(TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(json.getString("loyalty_card_id"))));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		// The three CartClient references are parsed independently, so a JSON row can name three
		// different CartClient ids.
		if (!json.isNull("invoice_client_id")) bean.setInvoiceClient(TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(json.getString("invoice_client_id"))));
		if (!json.isNull("delivery_address_id")) bean.setDeliveryAddress(TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(json.getString("delivery_address_id"))));
		if (!json.isNull("short_address_id")) bean.setShortAddress(TableUtils.withId(new com.galmelor.poslib.db.beans.CartClient(), UUID.fromString(json.getString("short_address_id"))));
		if (!json.isNull("table_id")) bean.setTable(TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(json.getString("table_id"))));
		if (!json.isNull("room_id")) bean.setRoom(TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(json.getString("room_id"))));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// The id comes from the JSON, so persisting the parsed bean targets the row with that
		// UUID.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
