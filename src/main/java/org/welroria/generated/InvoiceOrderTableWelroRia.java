/*
 * Maps invoice_orders rows to InvoiceOrder beans and back, for the local SQLite store and for sync
 * with the back office. Reads run through query or refresh, and both turn each cursor row into a
 * bean with createBean, so the column positions in select and in createBean must stay in step.
 * Writes go the other way: getContentValues builds the row, and it is stored by insert-or-replace,
 * one bean at a time or one transaction per list. The JSON methods shape beans for pushing and
 * build beans from pulled rows. getPushableAttributes and getPushableRow must list the same keys
 * in the same order.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.InvoiceOrder;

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
 * Table class of InvoiceOrder (table invoice_orders): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class InvoiceOrderTableWelroRia {
	/**
	 * Table name shared by every query, write and update below.
	 */
	public static final String TABLE = "invoice_orders";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"invoice_id", "order_id", "gross_price_total", "net_price_total", "tax_total", "positions_count", "order_no", "terminal_short_id", "email", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, reading each column by the index it has in select,
	 * so inserting a column into select shifts every index after it. With full false, the invoice
	 * and order become new beans holding only the id. With full true, each is fetched by its own
	 * query, one extra lookup per reference per row. A null bean gives a fresh one, and a passed
	 * bean is reused, as refresh does.
	 */
	public static InvoiceOrder createBean(Cursor c, InvoiceOrder bean, boolean full) {
		if (bean == null) bean = new InvoiceOrder();
		bean.setInvoice(c.isNull(0) ? null : (full ? InvoiceTableWelroRia.getInvoice(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(c.getString(0)))));
		bean.setOrder(c.isNull(1) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(1)))));
		// Primitive fields are set only when the column is not NULL, so a NULL keeps whatever the
		// bean held before. When refresh reuses a bean, the earlier value survives, while object
		// fields such as the invoice or source are overwritten with null.
		if (!c.isNull(2)) bean.setGrossPriceTotal(c.getDouble(2));
		if (!c.isNull(3)) bean.setNetPriceTotal(c.getDouble(3));
		if (!c.isNull(4)) bean.setTaxTotal(c.getDouble(4));
		if (!c.isNull(5)) bean.setPositionsCount(c.getInt(5));
		if (!c.isNull(6)) bean.setOrderNo(c.getInt(6));
		bean.setTerminalShortId(c.isNull(7) ? null : c.getString(7));
		// Flags are stored as integers and read as true only above zero: 1 gives true, while 0 and
		// any negative value give false.
		if (!c.isNull(8)) bean.setEmail(c.getInt(8) > 0);
		if (!c.isNull(9)) bean.setSynced(c.getInt(9) > 0);
		if (!c.isNull(10)) bean.setReadOnly(c.getInt(10) > 0);
		// source is stored as text and turned back into the Source enum through TableUtils.toEnum.
		bean.setSource(c.isNull(11) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(11)));
		// A malformed id string makes UUID.fromString throw IllegalArgumentException; in query and
		// refresh that is caught and logged.
		bean.setId(c.isNull(12) ? null : UUID.fromString(c.getString(12)));
		// Dates are stored as epoch milliseconds, so a stored 0 becomes Date(0), not null.
		if (!c.isNull(13)) bean.setCreatedAt(new Date(c.getLong(13)));
		// _id goes to the bean's internal ID, which is separate from the UUID held in id.
		if (!c.isNull(14)) bean.setInternalID(c.getLong(14));
		bean.setLastSyncAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setUpdatedAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setSyncOrder(c.isNull(17) ? null : c.getLong(17));
		if (!c.isNull(18)) bean.setActive(c.getInt(18) > 0);
		return bean;
	}

	/**
	 * Shared reader for the public getters. The where text goes through TableUtils.where, args
	 * bind its ? markers, and limit and offset are turned into the limit clause by
	 * TableUtils.limit. Any exception is logged and swallowed, so the caller gets the rows read
	 * before the failure, or an empty list, and never an exception. The cursor is closed in every
	 * case.
	 */
	private static List<InvoiceOrder> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<InvoiceOrder> result = new ArrayList<InvoiceOrder>();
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
	 * Returns every matching row with id-only references. No arguments are bound, so any value in
	 * where must already be written into the SQL text.
	 */
	public static List<InvoiceOrder> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<InvoiceOrder> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for one row (limit 1, offset 0) and returns it, or null when nothing matches or the
	 * query failed.
	 */
	public static InvoiceOrder getFirst(String where, String order) {
		List<InvoiceOrder> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads a whole page of limit rows starting at offset but keeps only its first; the rest are
	 * built and then dropped.
	 */
	public static InvoiceOrder getFirst(String where, String order, int limit, int offset) {
		List<InvoiceOrder> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Looks a single row up by its UUID, bound as a ? argument, with references as id-only beans.
	 * Returns null for a null id, a missing row or a failed query.
	 */
	public static InvoiceOrder getInvoiceOrder(UUID id) {
		if (id == null) return null;
		List<InvoiceOrder> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static InvoiceOrder refresh(InvoiceOrder bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but loads the invoice and order through their own table classes instead of
	 * making beans that hold only the id.
	 */
	public static InvoiceOrder refreshFull(InvoiceOrder bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with a limit of "1" and writes the row into the passed bean,
	 * so the return value is that same instance. An exception or a missing row gives null, and the
	 * caller cannot tell the two apart.
	 */
	private static InvoiceOrder refresh(InvoiceOrder bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// moveToFirst is false on an empty cursor, which falls through to the null below.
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
		// Ids come as strings from TableUtils.ids. This loop sits outside any try, so a string
		// that is not a UUID throws IllegalArgumentException to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			InvoiceOrder bean = new InvoiceOrder();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column of select, including _id, is_synced and the sync bookkeeping, so a
	 * persist replaces the whole row with the bean's state. The invoice and order are handed to
	 * TableUtils.put as beans.
	 */
	public static ContentValues getContentValues(InvoiceOrder bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "invoice_id", bean.getInvoice());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "gross_price_total", bean.getGrossPriceTotal());
		TableUtils.put(values, "net_price_total", bean.getNetPriceTotal());
		TableUtils.put(values, "tax_total", bean.getTaxTotal());
		TableUtils.put(values, "positions_count", bean.getPositionsCount());
		TableUtils.put(values, "order_no", bean.getOrderNo());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "email", bean.isEmail());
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
	 * A null bean is ignored; otherwise the row is inserted or replaced through
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(InvoiceOrder bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the whole list inside one transaction on the shared database. Null and empty lists
	 * return at once, and persist(bean) skips null elements.
	 */
	public static void persist(List<InvoiceOrder> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (InvoiceOrder bean : beans) {
				persist(bean);
			}
			// Reached only when every persist returned normally. If one throws, endTransaction in
			// finally runs without this mark and the whole batch is rolled back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the bean's own row, with the id bound as an argument; a
	 * null bean or id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, InvoiceOrder bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Applies the builder to every row matching the caller's SQL text. A null where does nothing,
	 * so this overload never updates the whole table by omission.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the object for pushing one bean; bean must be non-null, and so must format whenever a
	 * date is set. Values put as null remove the key, because org.json's put with null removes the
	 * mapping, so absent references and dates leave no key at all. The double totals make put
	 * throw JSONException when they are NaN or infinite. The id and the local sync columns are not
	 * written.
	 */
	public static JSONObject getJSONObject(InvoiceOrder bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		// A reference is written as its UUID text only when both the referenced bean and its id
		// are present.
		json.put("invoice_id", bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("tax_total", bean.getTaxTotal());
		json.put("positions_count", bean.getPositionsCount());
		json.put("order_no", bean.getOrderNo());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("email", bean.isEmail());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		// Dates go out through the caller's WelroRiaDateInferface, so that object sets their text
		// form.
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Key names of the pushed columns. getPushableRow must give one value per key in this same
	 * order, since values are matched to keys by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("invoice_id");
		result.put("order_id");
		result.put("gross_price_total");
		result.put("net_price_total");
		result.put("tax_total");
		result.put("positions_count");
		result.put("order_no");
		result.put("terminal_short_id");
		result.put("email");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(InvoiceOrder bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Unlike JSONObject.put, JSONArray.put keeps a null as an entry, so a missing reference
		// holds its position and the row stays aligned with getPushableAttributes.
		result.put(bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		// JSONArray.put with a double throws JSONException for NaN or an infinite value.
		result.put(bean.getGrossPriceTotal());
		result.put(bean.getNetPriceTotal());
		result.put(bean.getTaxTotal());
		result.put(bean.getPositionsCount());
		result.put(bean.getOrderNo());
		result.put(bean.getTerminalShortId());
		result.put(bean.isEmail());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Key names read from the back office: the pushed keys plus id, sync_record_last_update and
	 * sync_order_column, which parseBean reads but the push methods never send.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("invoice_id");
		result.put("order_id");
		result.put("gross_price_total");
		result.put("net_price_total");
		result.put("tax_total");
		result.put("positions_count");
		result.put("order_no");
		result.put("terminal_short_id");
		result.put("email");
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
	public static InvoiceOrder parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new bean, so fields whose keys are absent keep the constructor's defaults;
		// _id, is_synced and is_read_only are never read here.
		InvoiceOrder bean = new InvoiceOrder();
		// References always become beans holding only the id, and nothing is looked up. A
		// malformed UUID throws IllegalArgumentException out of this method.
		if (!json.isNull("invoice_id")) bean.setInvoice(TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(json.getString("invoice_id"))));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("gross_price_total")) bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		if (!json.isNull("net_price_total")) bean.setNetPriceTotal(json.getDouble("net_price_total"));
		if (!json.isNull("tax_total")) bean.setTaxTotal(json.getDouble("tax_total"));
		if (!json.isNull("positions_count")) bean.setPositionsCount(json.getInt("positions_count"));
		if (!json.isNull("order_no")) bean.setOrderNo(json.getInt("order_no"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("email")) bean.setEmail(json.getBoolean("email"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Date text is parsed with the caller's DateFormat through TableUtils.parseDate.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
