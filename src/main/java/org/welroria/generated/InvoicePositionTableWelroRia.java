/*
 * Maps invoice_positions rows to InvoicePosition beans and back. Each row holds priced and taxed
 * quantities with links to an order, an order item, an invoice, an invoice order, a tax and a
 * second order item. createBean reads a row by column index for get and refresh, and
 * getContentValues builds the row that persist inserts or replaces, one bean at a time or one
 * transaction per list. The push methods send a fixed key list with a value row in the same order,
 * and parseBean builds beans from pulled JSON with every reference holding only its id.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.InvoicePosition;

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
 * Table class of InvoicePosition (table invoice_positions): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class InvoicePositionTableWelroRia {
	/**
	 * Table name used by every read and write here.
	 */
	public static final String TABLE = "invoice_positions";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"ordinal_number", "name", "pkwiu", "quantity_unit", "gross_price", "gross_price_total", "net_price", "net_price_total", "tax_rate", "tax_total", "quantity", "order_id", "order_item_id", "invoice_id", "invoice_order_id", "tax_id", "gtu", "temp_order_item_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Copies the current cursor row into bean, or into a new bean when null, reading by the index
	 * each column has in select. There are 28 columns, 0 to 27, so adding one means shifting every
	 * later index. Six columns are references. With full true, each one triggers its own lookup,
	 * up to six extra queries per row; with full false, each becomes a new bean holding only the
	 * UUID.
	 */
	public static InvoicePosition createBean(Cursor c, InvoicePosition bean, boolean full) {
		if (bean == null) bean = new InvoicePosition();
		// Numbers are set only when the column is not NULL, so on a refresh a NULL leaves the
		// earlier value in place, while the text and reference fields are set to null.
		if (!c.isNull(0)) bean.setOrdinalNumber(c.getInt(0));
		bean.setName(c.isNull(1) ? null : c.getString(1));
		bean.setPkwiu(c.isNull(2) ? null : c.getString(2));
		bean.setQuantityUnit(c.isNull(3) ? null : c.getString(3));
		if (!c.isNull(4)) bean.setGrossPrice(c.getDouble(4));
		if (!c.isNull(5)) bean.setGrossPriceTotal(c.getDouble(5));
		if (!c.isNull(6)) bean.setNetPrice(c.getDouble(6));
		if (!c.isNull(7)) bean.setNetPriceTotal(c.getDouble(7));
		// tax_rate and tax_total are read as stored. Nothing here derives one amount from another,
		// so the gross, net and tax totals are only as consistent as what was written.
		if (!c.isNull(8)) bean.setTaxRate(c.getDouble(8));
		if (!c.isNull(9)) bean.setTaxTotal(c.getDouble(9));
		if (!c.isNull(10)) bean.setQuantity(c.getDouble(10));
		bean.setOrder(c.isNull(11) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(11))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(11)))));
		bean.setOrderItem(c.isNull(12) ? null : (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(c.getString(12)))));
		bean.setInvoice(c.isNull(13) ? null : (full ? InvoiceTableWelroRia.getInvoice(UUID.fromString(c.getString(13))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(c.getString(13)))));
		// With full, the invoice order comes from InvoiceOrderTableWelroRia.getInvoiceOrder, which
		// reads with full false, so its own invoice and order hold only their ids. An id with no
		// row there yields null instead of a bean.
		bean.setInvoiceOrder(c.isNull(14) ? null : (full ? InvoiceOrderTableWelroRia.getInvoiceOrder(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceOrder(), UUID.fromString(c.getString(14)))));
		bean.setTax(c.isNull(15) ? null : (full ? TaxTableWelroRia.getTax(UUID.fromString(c.getString(15))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(c.getString(15)))));
		// gtu and tempOrderItem are assigned as fields directly rather than through setters, here
		// and in the other mappings.
		bean.gtu = c.isNull(16) ? null : c.getString(16);
		// temp_order_item_id points into the same order-item table as order_item_id and is
		// resolved the same way in both modes.
		bean.tempOrderItem = c.isNull(17) ? null : (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(c.getString(17))) : TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(c.getString(17))));
		// Integer flags read as true above zero, so 1 reads true and 0 or -1 reads false.
		if (!c.isNull(18)) bean.setSynced(c.getInt(18) > 0);
		if (!c.isNull(19)) bean.setReadOnly(c.getInt(19) > 0);
		bean.setSource(c.isNull(20) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(20)));
		bean.setId(c.isNull(21) ? null : UUID.fromString(c.getString(21)));
		// Dates are epoch milliseconds. A NULL created_at leaves the bean's value in place, while
		// NULL sync or update times set null.
		if (!c.isNull(22)) bean.setCreatedAt(new Date(c.getLong(22)));
		if (!c.isNull(23)) bean.setInternalID(c.getLong(23));
		bean.setLastSyncAt(c.isNull(24) ? null : new Date(c.getLong(24)));
		bean.setUpdatedAt(c.isNull(25) ? null : new Date(c.getLong(25)));
		bean.setSyncOrder(c.isNull(26) ? null : c.getLong(26));
		if (!c.isNull(27)) bean.setActive(c.getInt(27) > 0);
		return bean;
	}

	/**
	 * Query shared by both get overloads. It builds the query on the table, maps every row with
	 * createBean, logs and swallows exceptions under TableWelroRia, and closes the cursor in
	 * finally. The caller gets whatever rows were built before a failure, possibly none.
	 */
	private static List<InvoicePosition> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<InvoicePosition> result = new ArrayList<InvoicePosition>();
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
	 * Returns all matching rows, with references as id-only beans. where and order are SQL text,
	 * and no arguments are bound.
	 */
	public static List<InvoicePosition> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Returns a page of matching rows; limit and offset go to TableUtils.limit as given.
	 */
	public static List<InvoicePosition> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static InvoicePosition refresh(InvoicePosition bean) {
		return refresh(bean, false);
	}

	/**
	 * A refresh that resolves all six references through their table classes, one query each.
	 */
	public static InvoicePosition refreshFull(InvoicePosition bean) {
		return refresh(bean, true);
	}

	/**
	 * Single-row lookup by the bean's UUID, bound as an argument, with a limit of "1". The row is
	 * written into the passed bean, and that bean is returned. Null comes back for a missing bean
	 * or id, a missing row, or an exception, which is logged.
	 */
	private static InvoicePosition refresh(InvoicePosition bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// An empty cursor makes moveToFirst false, so the code falls through to return null.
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
		// Each id string from TableUtils.ids becomes a bean with only its UUID set. This parse is
		// not guarded, so a bad id throws to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			InvoicePosition bean = new InvoicePosition();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every select column, _id and the sync columns included, so persist overwrites the
	 * full row with the bean's current values. References are passed to TableUtils.put as beans.
	 */
	public static ContentValues getContentValues(InvoicePosition bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "ordinal_number", bean.getOrdinalNumber());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "pkwiu", bean.getPkwiu());
		TableUtils.put(values, "quantity_unit", bean.getQuantityUnit());
		TableUtils.put(values, "gross_price", bean.getGrossPrice());
		TableUtils.put(values, "gross_price_total", bean.getGrossPriceTotal());
		TableUtils.put(values, "net_price", bean.getNetPrice());
		TableUtils.put(values, "net_price_total", bean.getNetPriceTotal());
		TableUtils.put(values, "tax_rate", bean.getTaxRate());
		TableUtils.put(values, "tax_total", bean.getTaxTotal());
		TableUtils.put(values, "quantity", bean.getQuantity());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "order_item_id", bean.getOrderItem());
		TableUtils.put(values, "invoice_id", bean.getInvoice());
		TableUtils.put(values, "invoice_order_id", bean.getInvoiceOrder());
		TableUtils.put(values, "tax_id", bean.getTax());
		TableUtils.put(values, "gtu", bean.gtu);
		TableUtils.put(values, "temp_order_item_id", bean.getTempOrderItem());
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
	 * Null beans are skipped; others go to TableUtils.insertOrReplace.
	 */
	public static void persist(InvoicePosition bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the list in one transaction, so either every position is stored or, if one throws,
	 * none is. Null or empty lists return without opening a transaction.
	 */
	public static void persist(List<InvoicePosition> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (InvoicePosition bean : beans) {
				persist(bean);
			}
			// Marks success only after the loop ends normally. endTransaction in finally commits
			// when the mark is set and rolls back otherwise.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates only the bean's own row by its UUID; a null bean or id is a no-op.
	 */
	public static void update(WelroRiaUpdateBuilder builder, InvoicePosition bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Updates every row matching the caller's SQL. A null where is ignored, so this path never
	 * updates the table unfiltered.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the push object for one position. Each reference is written as its UUID text when
	 * both the reference and its id exist, enums as their text, and dates through format. org.json
	 * drops keys whose value is null, and a NaN or infinite price, quantity or tax value makes put
	 * throw JSONException. id, _id and the local sync columns are left out.
	 */
	public static JSONObject getJSONObject(InvoicePosition bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ordinal_number", bean.getOrdinalNumber());
		json.put("name", bean.getName());
		json.put("pkwiu", bean.getPkwiu());
		json.put("quantity_unit", bean.getQuantityUnit());
		json.put("gross_price", bean.getGrossPrice());
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("net_price", bean.getNetPrice());
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("tax_rate", bean.getTaxRate());
		json.put("tax_total", bean.getTaxTotal());
		json.put("quantity", bean.getQuantity());
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("order_item_id", bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		json.put("invoice_id", bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		json.put("invoice_order_id", bean.getInvoiceOrder() != null && bean.getInvoiceOrder().getId() != null ? bean.getInvoiceOrder().getId().toString() : null);
		json.put("tax_id", bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		json.put("gtu", bean.gtu);
		json.put("temp_order_item_id", bean.getTempOrderItem() != null && bean.getTempOrderItem().getId() != null ? bean.getTempOrderItem().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Pushed key names, 22 entries. getPushableRow must produce 22 values in this exact order,
	 * because they are matched by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ordinal_number");
		result.put("name");
		result.put("pkwiu");
		result.put("quantity_unit");
		result.put("gross_price");
		result.put("gross_price_total");
		result.put("net_price");
		result.put("net_price_total");
		result.put("tax_rate");
		result.put("tax_total");
		result.put("quantity");
		result.put("order_id");
		result.put("order_item_id");
		result.put("invoice_id");
		result.put("invoice_order_id");
		result.put("tax_id");
		result.put("gtu");
		result.put("temp_order_item_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(InvoicePosition bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put stores null as an entry, so an absent reference or text still fills its
		// slot and later values keep their positions. Doubles that are NaN or infinite throw
		// JSONException.
		JSONArray result = new JSONArray();
		result.put(bean.getOrdinalNumber());
		result.put(bean.getName());
		result.put(bean.getPkwiu());
		result.put(bean.getQuantityUnit());
		result.put(bean.getGrossPrice());
		result.put(bean.getGrossPriceTotal());
		result.put(bean.getNetPrice());
		result.put(bean.getNetPriceTotal());
		result.put(bean.getTaxRate());
		result.put(bean.getTaxTotal());
		result.put(bean.getQuantity());
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		result.put(bean.getInvoice() != null && bean.getInvoice().getId() != null ? bean.getInvoice().getId().toString() : null);
		result.put(bean.getInvoiceOrder() != null && bean.getInvoiceOrder().getId() != null ? bean.getInvoiceOrder().getId().toString() : null);
		result.put(bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		result.put(bean.gtu);
		result.put(bean.getTempOrderItem() != null && bean.getTempOrderItem().getId() != null ? bean.getTempOrderItem().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		// Dates are formatted by the caller's WelroRiaDateInferface, and format is touched only
		// when the date is set.
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Pulled key names: the 22 pushed keys plus id, sync_record_last_update and sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ordinal_number");
		result.put("name");
		result.put("pkwiu");
		result.put("quantity_unit");
		result.put("gross_price");
		result.put("gross_price_total");
		result.put("net_price");
		result.put("net_price_total");
		result.put("tax_rate");
		result.put("tax_total");
		result.put("quantity");
		result.put("order_id");
		result.put("order_item_id");
		result.put("invoice_id");
		result.put("invoice_order_id");
		result.put("tax_id");
		result.put("gtu");
		result.put("temp_order_item_id");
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
	public static InvoicePosition parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Begins from a new bean, so missing or null keys keep the constructor's defaults; _id,
		// is_synced and is_read_only are never read from the JSON.
		InvoicePosition bean = new InvoicePosition();
		if (!json.isNull("ordinal_number")) bean.setOrdinalNumber(json.getInt("ordinal_number"));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("pkwiu")) bean.setPkwiu(json.getString("pkwiu"));
		if (!json.isNull("quantity_unit")) bean.setQuantityUnit(json.getString("quantity_unit"));
		if (!json.isNull("gross_price")) bean.setGrossPrice(json.getDouble("gross_price"));
		if (!json.isNull("gross_price_total")) bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		if (!json.isNull("net_price")) bean.setNetPrice(json.getDouble("net_price"));
		if (!json.isNull("net_price_total")) bean.setNetPriceTotal(json.getDouble("net_price_total"));
		if (!json.isNull("tax_rate")) bean.setTaxRate(json.getDouble("tax_rate"));
		if (!json.isNull("tax_total")) bean.setTaxTotal(json.getDouble("tax_total"));
		if (!json.isNull("quantity")) bean.setQuantity(json.getDouble("quantity"));
		// Every reference, including temp_order_item_id, becomes a new bean with only its UUID,
		// and nothing is looked up. A malformed UUID throws IllegalArgumentException out of
		// parseBean.
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("order_item_id")) bean.setOrderItem(TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(json.getString("order_item_id"))));
		if (!json.isNull("invoice_id")) bean.setInvoice(TableUtils.withId(new com.galmelor.poslib.db.beans.Invoice(), UUID.fromString(json.getString("invoice_id"))));
		if (!json.isNull("invoice_order_id")) bean.setInvoiceOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceOrder(), UUID.fromString(json.getString("invoice_order_id"))));
		if (!json.isNull("tax_id")) bean.setTax(TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(json.getString("tax_id"))));
		// gtu and tempOrderItem are written to the fields directly, as in createBean.
		if (!json.isNull("gtu")) bean.gtu = json.getString("gtu");
		if (!json.isNull("temp_order_item_id")) bean.tempOrderItem = TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(json.getString("temp_order_item_id")));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Dates are parsed from text with the caller's DateFormat through TableUtils.parseDate.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// sync_order_column is read as a long and passed to setSyncOrder.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
