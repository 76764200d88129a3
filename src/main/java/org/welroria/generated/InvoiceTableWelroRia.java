/*
 * Maps the invoices table between SQLite rows, Invoice beans and JSON, with the same flow as the
 * settings table class. createBean reads columns by position from select, query and refresh handle
 * the cursor, and getContentValues and persist write values back through TableUtils. Client, User
 * and InvoiceOrder are stored as id columns. With full they are loaded through their own table
 * classes; without it they become beans that hold only the id. The pushable and pullable methods
 * pair JSON keys with values, and getOldBean reads a five-column slice of the matching rows.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Invoice;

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
 * Table class of Invoice (table invoices): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class InvoiceTableWelroRia {
	/**
	 * Used by every query, update and persist here and passed to TableUtils.ids, so changing it
	 * redirects all of them together.
	 */
	public static final String TABLE = "invoices";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"client_id", "user_id", "number", "currency", "type", "prepared_at", "paid_at", "receive_advance_at", "price_paid", "price_total", "note", "client_email", "seller_name", "seller_street", "seller_post_code", "seller_city", "seller_nip", "seller_phone", "account_number", "client_name", "client_street", "client_post_code", "client_city", "client_nip", "invoice_order_id", "advances_group", "price_total_with_advances", "reservation", "paid", "sold_at", "paid_to_at", "delete_comment", "assured", "gastronomic_service", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean, or a new Invoice when bean is null, from the cursor's current row, reading
	 * column n as select[n]; inserting a name into select shifts every later index here. Setters
	 * that are skipped on NULL leave the bean's earlier value in place when refresh reuses a bean.
	 * The other setters overwrite the field with null.
	 */
	public static Invoice createBean(Cursor c, Invoice bean, boolean full) {
		if (bean == null) bean = new Invoice();
		// With full, this runs one extra lookup per reference and per row through
		// ClientTableWelroRia.getClient and the matching User and InvoiceOrder methods. Without
		// full, TableUtils.withId builds a stub that carries only the UUID. Only refreshFull
		// passes full as true; query's only caller, getInvoice, passes false.
		bean.setClient(c.isNull(0) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(0)))));
		bean.setUser(c.isNull(1) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(1)))));
		bean.setNumber(c.isNull(2) ? null : c.getString(2));
		bean.setCurrency(c.isNull(3) ? null : c.getString(3));
		// The stored text becomes an Invoice.Type through TableUtils.toEnum; getContentValues
		// hands the enum object back to TableUtils.put on write.
		bean.setType(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Invoice.Type.class, c.getString(4)));
		bean.setPreparedAt(c.isNull(5) ? null : new Date(c.getLong(5)));
		bean.setPaidAt(c.isNull(6) ? null : new Date(c.getLong(6)));
		bean.setReceiveAdvanceAt(c.isNull(7) ? null : new Date(c.getLong(7)));
		// price_paid and price_total are set only when non-NULL, so a NULL keeps the bean's value.
		// price_total_with_advances at index 26 is instead set to null.
		if (!c.isNull(8)) bean.setPricePaid(c.getDouble(8));
		if (!c.isNull(9)) bean.setPriceTotal(c.getDouble(9));
		bean.setNote(c.isNull(10) ? null : c.getString(10));
		bean.setClientEmail(c.isNull(11) ? null : c.getString(11));
		bean.setSellerName(c.isNull(12) ? null : c.getString(12));
		bean.setSellerStreet(c.isNull(13) ? null : c.getString(13));
		bean.setSellerPostCode(c.isNull(14) ? null : c.getString(14));
		bean.setSellerCity(c.isNull(15) ? null : c.getString(15));
		bean.setSellerNip(c.isNull(16) ? null : c.getString(16));
		bean.setSellerPhone(c.isNull(17) ? null : c.getString(17));
		bean.setAccountNumber(c.isNull(18) ? null : c.getString(18));
		bean.setClientName(c.isNull(19) ? null : c.getString(19));
		bean.setClientStreet(c.isNull(20) ? null : c.getString(20));
		bean.setClientPostCode(c.isNull(21) ? null : c.getString(21));
		bean.setClientCity(c.isNull(22) ? null : c.getString(22));
		bean.setClientNip(c.isNull(23) ? null : c.getString(23));
		bean.setInvoiceOrder(c.isNull(24) ? null : (full ? InvoiceOrderTableWelroRia.getInvoiceOrder(UUID.fromString(c.getString(24))) : TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceOrder(), UUID.fromString(c.getString(24)))));
		bean.setAdvancesGroup(c.isNull(25) ? null : UUID.fromString(c.getString(25)));
		bean.setPriceTotalWithAdvances(c.isNull(26) ? null : c.getDouble(26));
		// reservation is set to null on NULL, whereas paid on the next line keeps the bean's
		// existing value.
		bean.setReservation(c.isNull(27) ? null : c.getInt(27) > 0);
		if (!c.isNull(28)) bean.setPaid(c.getInt(28) > 0);
		bean.setSoldAt(c.isNull(29) ? null : new Date(c.getLong(29)));
		bean.setPaidToAt(c.isNull(30) ? null : new Date(c.getLong(30)));
		bean.setDeleteComment(c.isNull(31) ? null : c.getString(31));
		if (!c.isNull(32)) bean.setAssured(c.getInt(32) > 0);
		if (!c.isNull(33)) bean.setGastronomicService(c.getInt(33) > 0);
		// is_synced and is_read_only are read here and written by getContentValues, but neither is
		// part of the JSON or the pull key list.
		if (!c.isNull(34)) bean.setSynced(c.getInt(34) > 0);
		if (!c.isNull(35)) bean.setReadOnly(c.getInt(35) > 0);
		// source is restored through TableUtils.toEnum into PushableAbstractBean.Source, the same
		// way as type.
		bean.setSource(c.isNull(36) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(36)));
		// A malformed id, or a malformed reference id at index 0, 1 or 24, throws from
		// UUID.fromString; query and refresh catch it and log it.
		bean.setId(c.isNull(37) ? null : UUID.fromString(c.getString(37)));
		if (!c.isNull(38)) bean.setCreatedAt(new Date(c.getLong(38)));
		if (!c.isNull(39)) bean.setInternalID(c.getLong(39));
		bean.setLastSyncAt(c.isNull(40) ? null : new Date(c.getLong(40)));
		bean.setUpdatedAt(c.isNull(41) ? null : new Date(c.getLong(41)));
		bean.setSyncOrder(c.isNull(42) ? null : c.getLong(42));
		// Any stored integer above zero reads as true; 0 and negative values read as false.
		if (!c.isNull(43)) bean.setActive(c.getInt(43) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on TABLE, passing where through TableUtils.where and limit and offset
	 * through TableUtils.limit, then maps each row with createBean. Any exception is logged and
	 * the rows mapped so far are returned, so a bad row cuts the list short instead of throwing.
	 */
	private static List<Invoice> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Invoice> result = new ArrayList<Invoice>();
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
			// Closing in finally releases the cursor on both the normal path and the failing path.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * A null id returns null without a query; otherwise the id is bound with limit 1. Because full
	 * is false, the result holds id-only stubs for client, user and invoice order, and refreshFull
	 * on it loads them.
	 */
	public static Invoice getInvoice(UUID id) {
		if (id == null) return null;
		List<Invoice> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Invoice refresh(Invoice bean) {
		return refresh(bean, false);
	}

	/**
	 * Reloads the row and also fetches client, user and invoice order from their tables, which
	 * costs up to three extra queries.
	 */
	public static Invoice refreshFull(Invoice bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with limit "1" and writes the first row into the caller's
	 * bean, returning that same instance. No row or a logged exception returns null. An exception
	 * partway through createBean leaves the fields set before it already overwritten.
	 */
	private static Invoice refresh(Invoice bean, boolean full) {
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
		// UUID.fromString is not caught here, so a single malformed id from TableUtils.ids makes
		// the whole call throw.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Invoice bean = new Invoice();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Keys match select's column names, so createBean can read back what persist writes. For
	 * client_id, user_id and invoice_order_id, TableUtils.put receives the related bean objects
	 * themselves, not their ids; enums, UUIDs and Dates are also passed as objects.
	 */
	public static ContentValues getContentValues(Invoice bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "number", bean.getNumber());
		TableUtils.put(values, "currency", bean.getCurrency());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "prepared_at", bean.getPreparedAt());
		TableUtils.put(values, "paid_at", bean.getPaidAt());
		TableUtils.put(values, "receive_advance_at", bean.getReceiveAdvanceAt());
		TableUtils.put(values, "price_paid", bean.getPricePaid());
		TableUtils.put(values, "price_total", bean.getPriceTotal());
		TableUtils.put(values, "note", bean.getNote());
		TableUtils.put(values, "client_email", bean.getClientEmail());
		TableUtils.put(values, "seller_name", bean.getSellerName());
		TableUtils.put(values, "seller_street", bean.getSellerStreet());
		TableUtils.put(values, "seller_post_code", bean.getSellerPostCode());
		TableUtils.put(values, "seller_city", bean.getSellerCity());
		TableUtils.put(values, "seller_nip", bean.getSellerNip());
		TableUtils.put(values, "seller_phone", bean.getSellerPhone());
		TableUtils.put(values, "account_number", bean.getAccountNumber());
		TableUtils.put(values, "client_name", bean.getClientName());
		TableUtils.put(values, "client_street", bean.getClientStreet());
		TableUtils.put(values, "client_post_code", bean.getClientPostCode());
		TableUtils.put(values, "client_city", bean.getClientCity());
		TableUtils.put(values, "client_nip", bean.getClientNip());
		TableUtils.put(values, "invoice_order_id", bean.getInvoiceOrder());
		TableUtils.put(values, "advances_group", bean.getAdvancesGroup());
		TableUtils.put(values, "price_total_with_advances", bean.getPriceTotalWithAdvances());
		TableUtils.put(values, "reservation", bean.isReservation());
		TableUtils.put(values, "paid", bean.isPaid());
		TableUtils.put(values, "sold_at", bean.getSoldAt());
		TableUtils.put(values, "paid_to_at", bean.getPaidToAt());
		TableUtils.put(values, "delete_comment", bean.getDeleteComment());
		TableUtils.put(values, "assured", bean.isAssured());
		TableUtils.put(values, "gastronomic_service", bean.isGastronomicService());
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
	 * A null bean is ignored. Otherwise all column values go to TableUtils.insertOrReplace, and
	 * any SQLException it throws reaches the caller.
	 */
	public static void persist(Invoice bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the list inside one transaction, and null entries are skipped by persist.
	 * setTransactionSuccessful is reached only when no persist throws, so any throw lets
	 * endTransaction roll back rather than commit. A null or empty list opens no transaction.
	 */
	public static void persist(List<Invoice> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Invoice bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder only to the row whose id matches, with the id bound as an argument. A
	 * null bean or a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Invoice bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL with no arguments, so values must be written into the text. A null where
	 * does nothing, so this overload never runs without a condition.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Related beans become their id strings, and become null when the bean or its id is null.
	 * Enums are written with toString, and only non-null dates go through format.parse. org.json's
	 * put with a null value removes the key, so every null field is missing from the object. id,
	 * _id, is_synced, is_read_only and the sync columns are not included.
	 */
	public static JSONObject getJSONObject(Invoice bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("number", bean.getNumber());
		json.put("currency", bean.getCurrency());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("prepared_at", bean.getPreparedAt() != null ? format.parse(bean.getPreparedAt()) : null);
		json.put("paid_at", bean.getPaidAt() != null ? format.parse(bean.getPaidAt()) : null);
		json.put("receive_advance_at", bean.getReceiveAdvanceAt() != null ? format.parse(bean.getReceiveAdvanceAt()) : null);
		json.put("price_paid", bean.getPricePaid());
		json.put("price_total", bean.getPriceTotal());
		json.put("note", bean.getNote());
		json.put("client_email", bean.getClientEmail());
		json.put("seller_name", bean.getSellerName());
		json.put("seller_street", bean.getSellerStreet());
		json.put("seller_post_code", bean.getSellerPostCode());
		json.put("seller_city", bean.getSellerCity());
		json.put("seller_nip", bean.getSellerNip());
		json.put("seller_phone", bean.getSellerPhone());
		json.put("account_number", bean.getAccountNumber());
		json.put("client_name", bean.getClientName());
		json.put("client_street", bean.getClientStreet());
		json.put("client_post_code", bean.getClientPostCode());
		json.put("client_city", bean.getClientCity());
		json.put("client_nip", bean.getClientNip());
		json.put("invoice_order_id", bean.getInvoiceOrder() != null && bean.getInvoiceOrder().getId() != null ? bean.getInvoiceOrder().getId().toString() : null);
		json.put("advances_group", bean.getAdvancesGroup() != null ? bean.getAdvancesGroup().toString() : null);
		json.put("price_total_with_advances", bean.getPriceTotalWithAdvances());
		json.put("reservation", bean.isReservation());
		json.put("paid", bean.isPaid());
		json.put("sold_at", bean.getSoldAt() != null ? format.parse(bean.getSoldAt()) : null);
		json.put("paid_to_at", bean.getPaidToAt() != null ? format.parse(bean.getPaidToAt()) : null);
		json.put("delete_comment", bean.getDeleteComment());
		json.put("assured", bean.isAssured());
		json.put("gastronomic_service", bean.isGastronomicService());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * getPushableRow pairs its values with these keys by position, so both orders must change
	 * together; for example, index 24 is invoice_order_id in both arrays.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("client_id");
		result.put("user_id");
		result.put("number");
		result.put("currency");
		result.put("type");
		result.put("prepared_at");
		result.put("paid_at");
		result.put("receive_advance_at");
		result.put("price_paid");
		result.put("price_total");
		result.put("note");
		result.put("client_email");
		result.put("seller_name");
		result.put("seller_street");
		result.put("seller_post_code");
		result.put("seller_city");
		result.put("seller_nip");
		result.put("seller_phone");
		result.put("account_number");
		result.put("client_name");
		result.put("client_street");
		result.put("client_post_code");
		result.put("client_city");
		result.put("client_nip");
		result.put("invoice_order_id");
		result.put("advances_group");
		result.put("price_total_with_advances");
		result.put("reservation");
		result.put("paid");
		result.put("sold_at");
		result.put("paid_to_at");
		result.put("delete_comment");
		result.put("assured");
		result.put("gastronomic_service");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Invoice bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends null as an element, so a missing reference or field still takes
		// its slot and keeps the later values aligned with their keys.
		JSONArray result = new JSONArray();
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getNumber());
		result.put(bean.getCurrency());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getPreparedAt() != null ? format.parse(bean.getPreparedAt()) : null);
		result.put(bean.getPaidAt() != null ? format.parse(bean.getPaidAt()) : null);
		result.put(bean.getReceiveAdvanceAt() != null ? format.parse(bean.getReceiveAdvanceAt()) : null);
		result.put(bean.getPricePaid());
		result.put(bean.getPriceTotal());
		result.put(bean.getNote());
		result.put(bean.getClientEmail());
		result.put(bean.getSellerName());
		result.put(bean.getSellerStreet());
		result.put(bean.getSellerPostCode());
		result.put(bean.getSellerCity());
		result.put(bean.getSellerNip());
		result.put(bean.getSellerPhone());
		result.put(bean.getAccountNumber());
		result.put(bean.getClientName());
		result.put(bean.getClientStreet());
		result.put(bean.getClientPostCode());
		result.put(bean.getClientCity());
		result.put(bean.getClientNip());
		result.put(bean.getInvoiceOrder() != null && bean.getInvoiceOrder().getId() != null ? bean.getInvoiceOrder().getId().toString() : null);
		result.put(bean.getAdvancesGroup() != null ? bean.getAdvancesGroup().toString() : null);
		result.put(bean.getPriceTotalWithAdvances());
		result.put(bean.isReservation());
		result.put(bean.isPaid());
		result.put(bean.getSoldAt() != null ? format.parse(bean.getSoldAt()) : null);
		result.put(bean.getPaidToAt() != null ? format.parse(bean.getPaidToAt()) : null);
		result.put(bean.getDeleteComment());
		result.put(bean.isAssured());
		result.put(bean.isGastronomicService());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the keys parseBean reads, in select's order without _id, is_synced and is_read_only.
	 * Compared with the pushable keys, it adds id, sync_record_last_update and sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("client_id");
		result.put("user_id");
		result.put("number");
		result.put("currency");
		result.put("type");
		result.put("prepared_at");
		result.put("paid_at");
		result.put("receive_advance_at");
		result.put("price_paid");
		result.put("price_total");
		result.put("note");
		result.put("client_email");
		result.put("seller_name");
		result.put("seller_street");
		result.put("seller_post_code");
		result.put("seller_city");
		result.put("seller_nip");
		result.put("seller_phone");
		result.put("account_number");
		result.put("client_name");
		result.put("client_street");
		result.put("client_post_code");
		result.put("client_city");
		result.put("client_nip");
		result.put("invoice_order_id");
		result.put("advances_group");
		result.put("price_total_with_advances");
		result.put("reservation");
		result.put("paid");
		result.put("sold_at");
		result.put("paid_to_at");
		result.put("delete_comment");
		result.put("assured");
		result.put("gastronomic_service");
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
	public static Invoice parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new bean, so every skipped key leaves the constructor's default, and
		// is_synced, is_read_only and _id are never read. References become id-only stubs through
		// TableUtils.withId and are not loaded. A malformed UUID in any id key throws out of this
		// method, because nothing here catches it.
		Invoice bean = new Invoice();
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("number")) bean.setNumber(json.getString("number"));
		if (!json.isNull("currency")) bean.setCurrency(json.getString("currency"));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.Invoice.Type.class, json.getString("type")));
		if (!json.isNull("prepared_at")) bean.setPreparedAt(TableUtils.parseDate(dateParse, json.getString("prepared_at")));
		if (!json.isNull("paid_at")) bean.setPaidAt(TableUtils.parseDate(dateParse, json.getString("paid_at")));
		if (!json.isNull("receive_advance_at")) bean.setReceiveAdvanceAt(TableUtils.parseDate(dateParse, json.getString("receive_advance_at")));
		if (!json.isNull("price_paid")) bean.setPricePaid(json.getDouble("price_paid"));
		if (!json.isNull("price_total")) bean.setPriceTotal(json.getDouble("price_total"));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("client_email")) bean.setClientEmail(json.getString("client_email"));
		if (!json.isNull("seller_name")) bean.setSellerName(json.getString("seller_name"));
		if (!json.isNull("seller_street")) bean.setSellerStreet(json.getString("seller_street"));
		if (!json.isNull("seller_post_code")) bean.setSellerPostCode(json.getString("seller_post_code"));
		if (!json.isNull("seller_city")) bean.setSellerCity(json.getString("seller_city"));
		if (!json.isNull("seller_nip")) bean.setSellerNip(json.getString("seller_nip"));
		if (!json.isNull("seller_phone")) bean.setSellerPhone(json.getString("seller_phone"));
		if (!json.isNull("account_number")) bean.setAccountNumber(json.getString("account_number"));
		if (!json.isNull("client_name")) bean.setClientName(json.getString("client_name"));
		if (!json.isNull("client_street")) bean.setClientStreet(json.getString("client_street"));
		if (!json.isNull("client_post_code")) bean.setClientPostCode(json.getString("client_post_code"));
		if (!json.isNull("client_city")) bean.setClientCity(json.getString("client_city"));
		if (!json.isNull("client_nip")) bean.setClientNip(json.getString("client_nip"));
		if (!json.isNull("invoice_order_id")) bean.setInvoiceOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceOrder(), UUID.fromString(json.getString("invoice_order_id"))));
		if (!json.isNull("advances_group")) bean.setAdvancesGroup(UUID.fromString(json.getString("advances_group")));
		if (!json.isNull("price_total_with_advances")) bean.setPriceTotalWithAdvances(json.getDouble("price_total_with_advances"));
		if (!json.isNull("reservation")) bean.setReservation(json.getBoolean("reservation"));
		if (!json.isNull("paid")) bean.setPaid(json.getBoolean("paid"));
		if (!json.isNull("sold_at")) bean.setSoldAt(TableUtils.parseDate(dateParse, json.getString("sold_at")));
		if (!json.isNull("paid_to_at")) bean.setPaidToAt(TableUtils.parseDate(dateParse, json.getString("paid_to_at")));
		if (!json.isNull("delete_comment")) bean.setDeleteComment(json.getString("delete_comment"));
		if (!json.isNull("assured")) bean.setAssured(json.getBoolean("assured"));
		if (!json.isNull("gastronomic_service")) bean.setGastronomicService(json.getBoolean("gastronomic_service"));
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
	public static List<Invoice> getOldBean(String where, String order, int limit, int offset) {
		// Fields outside the five columns keep their defaults from new Invoice(). No arguments are
		// bound, so where must carry its values as literal SQL. Exceptions are logged and the rows
		// read so far are returned.
		List<Invoice> result = new ArrayList<Invoice>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The indices read below follow this five-column array, not select.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				Invoice bean = new Invoice();
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
				result.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
}
