/*
 * Maps invoice_payments rows to InvoicePayment beans and back, for local storage and for sync.
 * createBean turns cursor rows into beans, reading each column by its index in select.
 * getContentValues turns beans into rows, which are written by insert-or-replace one at a time or
 * in a single transaction per list. Loading goes only through get, refresh and getEmpty, with no
 * lookup by id and no first-row helper. On the JSON side, the pushable keys and a row of values
 * are sent in matching order, and parseBean builds a bean from a pulled object.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.InvoicePayment;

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
 * Table class of InvoicePayment (table invoice_payments): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class InvoicePaymentTableWelroRia {
	/**
	 * Table name used by every read and write below.
	 */
	public static final String TABLE = "invoice_payments";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"account_number", "invoice_id", "payment_form", "price_paid", "total_price_paid", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads the current cursor row into bean, or into a new bean when it is null, by fixed index,
	 * so select and these indexes must change together. Only the invoice reference has two modes.
	 * With full, it is fetched through InvoiceTableWelroRia at one extra query per row; otherwise
	 * it is a new Invoice carrying just the UUID.
	 */
	public static InvoicePayment createBean(Cursor c, InvoicePayment bean, boolean full) {
		if (bean == null) bean = new InvoicePayment();
		bean.setAccountNumber(c.isNull(0) ? null : c.getString(0));
		bean.setInvoice(c.isNull(1) ? null : (full ? InvoiceTableWelroRia.getInvoice(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(c.getString(1)))));
		// payment_form is stored as text and mapped to PaymentType through TableUtils.toEnum.
		bean.setPaymentForm(c.isNull(2) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, c.getString(2)));
		// The amounts are set only when non-NULL, so a NULL keeps the value the bean already had;
		// on a refresh, the old amount stays.
		if (!c.isNull(3)) bean.setPricePaid(c.getDouble(3));
		if (!c.isNull(4)) bean.setTotalPricePaid(c.getDouble(4));
		// Stored as integers: any value above zero reads as true, and 0 or below reads as false.
		if (!c.isNull(5)) bean.setSynced(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setReadOnly(c.getInt(6) > 0);
		bean.setSource(c.isNull(7) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(7)));
		bean.setId(c.isNull(8) ? null : UUID.fromString(c.getString(8)));
		// Epoch milliseconds are turned into a Date. On NULL, the sync timestamp and updated_at
		// below become null, while created_at, like the primitives, is left alone.
		if (!c.isNull(9)) bean.setCreatedAt(new Date(c.getLong(9)));
		if (!c.isNull(10)) bean.setInternalID(c.getLong(10));
		bean.setLastSyncAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setUpdatedAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setSyncOrder(c.isNull(13) ? null : c.getLong(13));
		if (!c.isNull(14)) bean.setActive(c.getInt(14) > 0);
		return bean;
	}

	/**
	 * Runs the builder query and turns every row into a bean. Failures are logged under the tag
	 * TableWelroRia and not rethrown, so an empty list may mean no rows or an error, and a failure
	 * midway returns the rows built before it. The cursor is closed in finally on every path.
	 */
	private static List<InvoicePayment> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<InvoicePayment> result = new ArrayList<InvoicePayment>();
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
	 * Returns all matching rows with the invoice as an id-only bean. where and order are raw SQL,
	 * and no arguments are bound.
	 */
	public static List<InvoicePayment> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Returns one page of matching rows; limit and offset are passed on to TableUtils.limit.
	 */
	public static List<InvoicePayment> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static InvoicePayment refresh(InvoicePayment bean) {
		return refresh(bean, false);
	}

	/**
	 * A refresh that fetches the invoice through its own table class rather than making an id-only
	 * bean.
	 */
	public static InvoicePayment refreshFull(InvoicePayment bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks the row up by the bean's UUID with a limit of "1", writes it into that same bean and
	 * returns it. A missing id, a missing row or an exception all give null. On an exception, the
	 * bean may already be partly overwritten by createBean.
	 */
	private static InvoicePayment refresh(InvoicePayment bean, boolean full) {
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
		// Ids come from TableUtils.ids. Parsing sits outside any try, so text that is not a UUID
		// throws to the caller instead of being logged.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			InvoicePayment bean = new InvoicePayment();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts one value per column of select, including _id and the sync columns, so persisting
	 * writes the bean's full state over any existing row.
	 */
	public static ContentValues getContentValues(InvoicePayment bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "account_number", bean.getAccountNumber());
		TableUtils.put(values, "invoice_id", bean.getInvoice());
		TableUtils.put(values, "payment_form", bean.getPaymentForm());
		TableUtils.put(values, "price_paid", bean.getPricePaid());
		TableUtils.put(values, "total_price_paid", bean.getTotalPricePaid());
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

	public static void persist(InvoicePayment bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Batch write in one transaction. Null or empty lists return early, and null elements are
	 * skipped.
	 */
	public static void persist(List<InvoicePayment> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (InvoicePayment bean : beans) {
				persist(bean);
			}
			// Marked successful only after the last bean. An exception skips this step, and
			// endTransaction then rolls back every bean in the batch.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Targets only the bean's row by id; nothing happens for a null bean or a bean without an id.
	 */
	public static void update(WelroRiaUpdateBuilder builder, InvoicePayment bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Uses a caller-written condition with no bound arguments. A null where is ignored rather than
	 * updating every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the push object: payment_form and source as enum text, the invoice as its UUID text,
	 * and dates through format. org.json's put drops keys whose value is null, and NaN or infinite
	 * amounts make put throw JSONException. The id and the local sync columns are not included.
	 */
	public static JSONObject getJSONObject(InvoicePayment bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("account_number", bean.getAccountNumber());
		json.put("invoice_id", bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		json.put("payment_form", bean.getPaymentForm() != null ? bean.getPaymentForm().toString() : null);
		json.put("price_paid", bean.getPricePaid());
		json.put("total_price_paid", bean.getTotalPricePaid());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Pushed key names; getPushableRow fills the same positions in the same order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("account_number");
		result.put("invoice_id");
		result.put("payment_form");
		result.put("price_paid");
		result.put("total_price_paid");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(InvoicePayment bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray keeps nulls as entries, so a missing account number or invoice still takes its
		// slot and the values stay aligned with the attribute names.
		JSONArray result = new JSONArray();
		result.put(bean.getAccountNumber());
		result.put(bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		result.put(bean.getPaymentForm() != null ? bean.getPaymentForm().toString() : null);
		result.put(bean.getPricePaid());
		result.put(bean.getTotalPricePaid());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Keys pulled from the back office; beyond the pushed ones, they add id,
	 * sync_record_last_update and sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("account_number");
		result.put("invoice_id");
		result.put("payment_form");
		result.put("price_paid");
		result.put("total_price_paid");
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
	public static InvoicePayment parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A fresh bean, so any absent or null key keeps the constructor's default; _id, is_synced
		// and is_read_only are never set from the JSON.
		InvoicePayment bean = new InvoicePayment();
		if (!json.isNull("account_number")) bean.setAccountNumber(json.getString("account_number"));
		// The invoice is always a bean holding only its UUID. A malformed UUID throws
		// IllegalArgumentException out of parseBean.
		if (!json.isNull("invoice_id")) bean.setInvoice(TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(json.getString("invoice_id"))));
		if (!json.isNull("payment_form")) bean.setPaymentForm(TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, json.getString("payment_form")));
		if (!json.isNull("price_paid")) bean.setPricePaid(json.getDouble("price_paid"));
		if (!json.isNull("total_price_paid")) bean.setTotalPricePaid(json.getDouble("total_price_paid"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Date strings go through TableUtils.parseDate with the caller's DateFormat.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
