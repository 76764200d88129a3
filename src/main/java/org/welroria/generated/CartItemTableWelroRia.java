/*
 * Maps rows of the cart_items table to CartItem beans and back, and converts the beans to and from
 * JSON. Reads in query and refresh hand each cursor row to createBean, which reads the select
 * columns by position, so that array's order ties the two together. Writes build one full row with
 * getContentValues and give it to TableUtils. getJSONObject and getPushableRow emit the 25 keys
 * listed by getPushableAttributes, while parseBean reads the wider getPullableAttributes set. All
 * database access uses the connection returned by WelroRiaDatabaseHelper.getDB().
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CartItem;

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
 * Table class of CartItem (table cart_items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CartItemTableWelroRia {
	/**
	 * Table name used by every query, refresh, getEmpty, persist and update call in this class.
	 */
	public static final String TABLE = "cart_items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"net_price_total", "gross_price_total", "tax_total", "net_price_single", "gross_price_single", "gross_price", "tax_percent", "item_name", "size_name", "item_set_type", "quantity", "item_set_id", "item_id", "item_set_group_id", "size_id", "cart_id", "item_set_group_item_id", "order_item_id", "note", "recommended_from_id", "parent_item_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating a new CartItem when bean is null, and
	 * returns it. The cursor must sit on a row selected with the select columns in that order,
	 * because every value is read by index: index 12 is item_id, 24 is id and 30 is active. With
	 * full false each reference becomes a fresh bean holding only its id; with full true the
	 * referenced row is loaded through its own table class.
	 */
	public static CartItem createBean(Cursor c, CartItem bean, boolean full) {
		if (bean == null) bean = new CartItem();
		// Guarded setters keep the bean's current value when the column is NULL, so when refresh
		// passes an existing bean a NULL here leaves the old in-memory value in place instead of
		// clearing it.
		if (!c.isNull(0)) bean.setNetPriceTotal(c.getDouble(0));
		if (!c.isNull(1)) bean.setGrossPriceTotal(c.getDouble(1));
		if (!c.isNull(2)) bean.setTaxTotal(c.getDouble(2));
		if (!c.isNull(3)) bean.setNetPriceSingle(c.getDouble(3));
		if (!c.isNull(4)) bean.setGrossPriceSingle(c.getDouble(4));
		// Nullable columns are always assigned instead, so a NULL column sets the field to null.
		bean.setGrossPrice(c.isNull(5) ? null : c.getDouble(5));
		if (!c.isNull(6)) bean.setTaxPercent(c.getDouble(6));
		bean.setItemName(c.isNull(7) ? null : c.getString(7));
		bean.setSizeName(c.isNull(8) ? null : c.getString(8));
		bean.setItemSetType(c.isNull(9) ? null : c.getString(9));
		if (!c.isNull(10)) bean.setQuantity(c.getDouble(10));
		// References are stored as UUID strings; UUID.fromString throws IllegalArgumentException
		// on a malformed value, which query and refresh catch and log.
		bean.setItemSet(c.isNull(11) ? null : (full ? ItemSetTableWelroRia.getItemSet(UUID.fromString(c.getString(11))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(c.getString(11)))));
		bean.setItem(c.isNull(12) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(12)))));
		bean.setItemSetGroup(c.isNull(13) ? null : (full ? ItemSetGroupTableWelroRia.getItemSetGroup(UUID.fromString(c.getString(13))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroup(), UUID.fromString(c.getString(13)))));
		bean.setSize(c.isNull(14) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(14)))));
		bean.setCart(c.isNull(15) ? null : (full ? CartTableWelroRia.getCart(UUID.fromString(c.getString(15))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Cart(), UUID.fromString(c.getString(15)))));
		bean.setItemSetGroupItem(c.isNull(16) ? null : (full ? ItemSetGroupItemTableWelroRia.getItemSetGroupItem(UUID.fromString(c.getString(16))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroupItem(), UUID.fromString(c.getString(16)))));
		bean.setOrderItem(c.isNull(17) ? null : (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(c.getString(17))) : TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(c.getString(17)))));
		bean.setNote(c.isNull(18) ? null : c.getString(18));
		// The self references are written to the public fields directly. With full true they call
		// getCartItem, which queries with full false, so the loaded parent or recommending item
		// carries id-only references and the loading stops after one level.
		bean.recommendedFrom = c.isNull(19) ? null : (full ? CartItemTableWelroRia.getCartItem(UUID.fromString(c.getString(19))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(c.getString(19))));
		bean.parentItem = c.isNull(20) ? null : (full ? CartItemTableWelroRia.getCartItem(UUID.fromString(c.getString(20))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(c.getString(20))));
		// Booleans are stored as integers and any value above zero reads as true, so 1 gives true
		// and 0 gives false.
		if (!c.isNull(21)) bean.setSynced(c.getInt(21) > 0);
		if (!c.isNull(22)) bean.setReadOnly(c.getInt(22) > 0);
		// The stored string is turned back into the Source enum by TableUtils.toEnum.
		bean.setSource(c.isNull(23) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(23)));
		bean.setId(c.isNull(24) ? null : UUID.fromString(c.getString(24)));
		// Timestamps are stored as long values handed straight to new Date, that is milliseconds
		// since the epoch.
		if (!c.isNull(25)) bean.setCreatedAt(new Date(c.getLong(25)));
		// _id is kept as the bean's internal id, separate from the UUID held in id.
		if (!c.isNull(26)) bean.setInternalID(c.getLong(26));
		bean.setLastSyncAt(c.isNull(27) ? null : new Date(c.getLong(27)));
		bean.setUpdatedAt(c.isNull(28) ? null : new Date(c.getLong(28)));
		bean.setSyncOrder(c.isNull(29) ? null : c.getLong(29));
		if (!c.isNull(30)) bean.setActive(c.getInt(30) > 0);
		return bean;
	}

	/**
	 * Runs a SELECT on TABLE through SQLiteQueryBuilder and builds one bean per row. Any
	 * exception, a malformed UUID in a row included, is only logged, and the beans read before it
	 * are still returned, so an empty list can mean either no match or a failed query. The cursor
	 * is closed in finally on every path.
	 */
	private static List<CartItem> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CartItem> result = new ArrayList<CartItem>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// where and order go through as given; args binds any ? placeholders in where, and the
			// paging clause comes from TableUtils.limit.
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
	 * No bound args are passed, so where must be complete SQL without ? placeholders. 0 and -1 are
	 * the limit and offset this overload hands to TableUtils.limit when the caller gives no
	 * paging; references come back id-only.
	 */
	public static List<CartItem> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Same as the two-argument get with caller paging; get(w, o, 20, 40) passes 20 and 40 to
	 * TableUtils.limit.
	 */
	public static List<CartItem> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Looks up one row by id, binding the UUID as a parameter with limit 1 and offset 0. Returns
	 * null for a null id, for no row, and for a failed query; references come back as id-only
	 * beans.
	 */
	public static CartItem getCartItem(UUID id) {
		if (id == null) return null;
		List<CartItem> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CartItem refresh(CartItem bean) {
		// References in the reloaded bean stay id-only.
		return refresh(bean, false);
	}

	/**
	 * Like refresh, but each referenced row is loaded through its table class.
	 */
	public static CartItem refreshFull(CartItem bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries SQLiteDatabase directly with a limit of "1" and writes the row into the caller's own
	 * bean, so on success the same instance comes back. A missing row or an exception gives null;
	 * an exception thrown inside createBean can leave the bean partly overwritten.
	 */
	private static CartItem refresh(CartItem bean, boolean full) {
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
		// TableUtils.ids supplies the matching id strings. UUID.fromString is not guarded here, so
		// a malformed id throws out of getEmpty instead of being logged.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CartItem bean = new CartItem();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds a full-row ContentValues with one key for each name in select, including is_synced,
	 * is_read_only and _id, so persist writes every column. Reference beans are handed whole to
	 * TableUtils.put, and bean must not be null.
	 */
	public static ContentValues getContentValues(CartItem bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "net_price_total", bean.getNetPriceTotal());
		TableUtils.put(values, "gross_price_total", bean.getGrossPriceTotal());
		TableUtils.put(values, "tax_total", bean.getTaxTotal());
		TableUtils.put(values, "net_price_single", bean.getNetPriceSingle());
		TableUtils.put(values, "gross_price_single", bean.getGrossPriceSingle());
		TableUtils.put(values, "gross_price", bean.getGrossPrice());
		TableUtils.put(values, "tax_percent", bean.getTaxPercent());
		TableUtils.put(values, "item_name", bean.getItemName());
		TableUtils.put(values, "size_name", bean.getSizeName());
		TableUtils.put(values, "item_set_type", bean.getItemSetType());
		TableUtils.put(values, "quantity", bean.getQuantity());
		TableUtils.put(values, "item_set_id", bean.getItemSet());
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "item_set_group_id", bean.getItemSetGroup());
		TableUtils.put(values, "size_id", bean.getSize());
		TableUtils.put(values, "cart_id", bean.getCart());
		TableUtils.put(values, "item_set_group_item_id", bean.getItemSetGroupItem());
		TableUtils.put(values, "order_item_id", bean.getOrderItem());
		TableUtils.put(values, "note", bean.getNote());
		// The self references are read from the public fields, matching how createBean and
		// parseBean set them.
		TableUtils.put(values, "recommended_from_id", bean.recommendedFrom);
		TableUtils.put(values, "parent_item_id", bean.parentItem);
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
	 * A null bean is ignored; otherwise the complete row from getContentValues goes to
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(CartItem bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans inside one transaction on the getDB() connection. A null or empty list
	 * returns at once, and null elements are skipped by persist(bean).
	 */
	public static void persist(List<CartItem> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (CartItem bean : beans) {
				persist(bean);
			}
			// Reached only when no persist threw; otherwise endTransaction ends the transaction as
			// failed and the exception propagates to the caller.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the row with this bean's id, bound as a parameter; a null
	 * bean or a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CartItem bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL with no bound args. A null where does nothing, so a missing condition
	 * cannot become an update of every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the outgoing object under the keys of getPushableAttributes: references become their
	 * id strings, enums their toString, and dates pass through format.parse. id, _id, is_synced,
	 * is_read_only, sync_record_last_update and sync_order_column are not written. JSONObject.put
	 * with a null value removes the key, so null fields are left out of the object rather than
	 * sent as JSON null.
	 */
	public static JSONObject getJSONObject(CartItem bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("tax_total", bean.getTaxTotal());
		json.put("net_price_single", bean.getNetPriceSingle());
		json.put("gross_price_single", bean.getGrossPriceSingle());
		json.put("gross_price", bean.getGrossPrice());
		json.put("tax_percent", bean.getTaxPercent());
		json.put("item_name", bean.getItemName());
		json.put("size_name", bean.getSizeName());
		json.put("item_set_type", bean.getItemSetType());
		json.put("quantity", bean.getQuantity());
		// A missing reference and a reference without an id both give null, which drops the key.
		json.put("item_set_id", bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("item_set_group_id", bean.getItemSetGroup() != null && bean.getItemSetGroup().getId() != null ? bean.getItemSetGroup().getId().toString() : null);
		json.put("size_id", bean.getSize() != null && bean.getSize().getId() != null ? bean.getSize().getId().toString() : null);
		json.put("cart_id", bean.getCart() != null && bean.getCart().getId() != null ? bean.getCart().getId().toString() : null);
		json.put("item_set_group_item_id", bean.getItemSetGroupItem() != null && bean.getItemSetGroupItem().getId() != null ? bean.getItemSetGroupItem().getId().toString() : null);
		json.put("order_item_id", bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		json.put("note", bean.getNote());
		json.put("recommended_from_id", bean.recommendedFrom != null && bean.recommendedFrom.getId() != null ? bean.recommendedFrom.getId().toString() : null);
		json.put("parent_item_id", bean.parentItem != null && bean.parentItem.getId() != null ? bean.parentItem.getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		// Only non-null dates reach format.parse, so the formatter is never handed null.
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names of the pushable values, 25 entries. getPushableRow must put its values in exactly this
	 * order and count, because the two arrays are matched by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("net_price_total");
		result.put("gross_price_total");
		result.put("tax_total");
		result.put("net_price_single");
		result.put("gross_price_single");
		result.put("gross_price");
		result.put("tax_percent");
		result.put("item_name");
		result.put("size_name");
		result.put("item_set_type");
		result.put("quantity");
		result.put("item_set_id");
		result.put("item_id");
		result.put("item_set_group_id");
		result.put("size_id");
		result.put("cart_id");
		result.put("item_set_group_item_id");
		result.put("order_item_id");
		result.put("note");
		result.put("recommended_from_id");
		result.put("parent_item_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CartItem bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put keeps null entries, so, unlike getJSONObject, every absent value still
		// takes its slot; a null note stays at position 18 and active stays last at position 24.
		JSONArray result = new JSONArray();
		result.put(bean.getNetPriceTotal());
		result.put(bean.getGrossPriceTotal());
		result.put(bean.getTaxTotal());
		result.put(bean.getNetPriceSingle());
		result.put(bean.getGrossPriceSingle());
		result.put(bean.getGrossPrice());
		result.put(bean.getTaxPercent());
		result.put(bean.getItemName());
		result.put(bean.getSizeName());
		result.put(bean.getItemSetType());
		result.put(bean.getQuantity());
		result.put(bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getItemSetGroup() != null && bean.getItemSetGroup().getId() != null ? bean.getItemSetGroup().getId().toString() : null);
		result.put(bean.getSize() != null && bean.getSize().getId() != null ? bean.getSize().getId().toString() : null);
		result.put(bean.getCart() != null && bean.getCart().getId() != null ? bean.getCart().getId().toString() : null);
		result.put(bean.getItemSetGroupItem() != null && bean.getItemSetGroupItem().getId() != null ? bean.getItemSetGroupItem().getId().toString() : null);
		result.put(bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		result.put(bean.getNote());
		result.put(bean.recommendedFrom != null && bean.recommendedFrom.getId() != null ? bean.recommendedFrom.getId().toString() : null);
		result.put(bean.parentItem != null && bean.parentItem.getId() != null ? bean.parentItem.getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Keys read back by parseBean: the 25 pushable ones plus id, sync_record_last_update and
	 * sync_order_column, 28 in all. is_synced, is_read_only and _id are not in this list, and
	 * parseBean does not set them.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("net_price_total");
		result.put("gross_price_total");
		result.put("tax_total");
		result.put("net_price_single");
		result.put("gross_price_single");
		result.put("gross_price");
		result.put("tax_percent");
		result.put("item_name");
		result.put("size_name");
		result.put("item_set_type");
		result.put("quantity");
		result.put("item_set_id");
		result.put("item_id");
		result.put("item_set_group_id");
		result.put("size_id");
		result.put("cart_id");
		result.put("item_set_group_item_id");
		result.put("order_item_id");
		result.put("note");
		result.put("recommended_from_id");
		result.put("parent_item_id");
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
	public static CartItem parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// JSONObject.isNull is true both for a missing key and for JSON null, so either case skips
		// the setter.
		CartItem bean = new CartItem();
		if (!json.isNull("net_price_total")) bean.setNetPriceTotal(json.getDouble("net_price_total"));
		if (!json.isNull("gross_price_total")) bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		if (!json.isNull("tax_total")) bean.setTaxTotal(json.getDouble("tax_total"));
		if (!json.isNull("net_price_single")) bean.setNetPriceSingle(json.getDouble("net_price_single"));
		if (!json.isNull("gross_price_single")) bean.setGrossPriceSingle(json.getDouble("gross_price_single"));
		if (!json.isNull("gross_price")) bean.setGrossPrice(json.getDouble("gross_price"));
		if (!json.isNull("tax_percent")) bean.setTaxPercent(json.getDouble("tax_percent"));
		if (!json.isNull("item_name")) bean.setItemName(json.getString("item_name"));
		if (!json.isNull("size_name")) bean.setSizeName(json.getString("size_name"));
		if (!json.isNull("item_set_type")) bean.setItemSetType(json.getString("item_set_type"));
		if (!json.isNull("quantity")) bean.setQuantity(json.getDouble("quantity"));
		// References become id-only beans and nothing is loaded from the database; a malformed
		// UUID string throws IllegalArgumentException out of parseBean.
		if (!json.isNull("item_set_id")) bean.setItemSet(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(json.getString("item_set_id"))));
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("item_set_group_id")) bean.setItemSetGroup(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroup(), UUID.fromString(json.getString("item_set_group_id"))));
		if (!json.isNull("size_id")) bean.setSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("size_id"))));
		if (!json.isNull("cart_id")) bean.setCart(TableUtils.withId(new com.galmelor.poslib.db.beans.Cart(), UUID.fromString(json.getString("cart_id"))));
		if (!json.isNull("item_set_group_item_id")) bean.setItemSetGroupItem(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroupItem(), UUID.fromString(json.getString("item_set_group_item_id"))));
		if (!json.isNull("order_item_id")) bean.setOrderItem(TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(json.getString("order_item_id"))));
		if (!json.isNull("note")) bean.setNote(json.getString("note"));
		if (!json.isNull("recommended_from_id")) bean.recommendedFrom = TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(json.getString("recommended_from_id")));
		if (!json.isNull("parent_item_id")) bean.parentItem = TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(json.getString("parent_item_id")));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// The id comes from the JSON, so a later persist of this bean targets the row with that
		// UUID.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Date strings are parsed through TableUtils.parseDate using the caller's dateParse.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// The sync order is read as a long, the same type createBean reads from sync_order_column.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
