/*
 * Maps cart_items_ingredients rows to CartItemIngredient beans and back, and converts beans to and
 * from JSON for the sync exchange. Cursor rows become beans through createBean, which query calls
 * to build lists and refresh calls to reload one bean in place. getContentValues turns a bean into
 * a full row for TableUtils, either one bean at a time or a list inside one transaction.
 * getPushableRow must emit values in the order that getPushableAttributes names them, and
 * parseBean reads the keys that getPullableAttributes names. Every access goes through the
 * database returned by WelroRiaDatabaseHelper.getDB().
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CartItemIngredient;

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
 * Table class of CartItemIngredient (table cart_items_ingredients): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CartItemIngredientTableWelroRia {
	/**
	 * Table name used by all reads, writes and id lookups in this class.
	 */
	public static final String TABLE = "cart_items_ingredients";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "quantity", "net_price_total", "gross_price_total", "tax_total", "net_price_single", "gross_price_single", "tax_percent", "returned", "included", "free_count", "base_gross_price_single", "free", "price_not_changed", "ingredient_id", "ingredient_group_id", "cart_item_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads by position, so index n here must match the nth name in select, from 0 for name
	 * through 26 for active. The given bean is reused and returned, and null gets a new one. With
	 * full set, the ingredient, ingredient group and cart item are loaded through their table
	 * classes, which adds three lookups per row. Without it, each reference is a bean carrying
	 * only its id.
	 */
	public static CartItemIngredient createBean(Cursor c, CartItemIngredient bean, boolean full) {
		if (bean == null) bean = new CartItemIngredient();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		// Quantity, prices, tax percent and free_count keep the bean's current value when the
		// column is NULL, which matters when refresh reuses a bean. returned and included below
		// are set to null instead.
		if (!c.isNull(1)) bean.setQuantity(c.getDouble(1));
		if (!c.isNull(2)) bean.setNetPriceTotal(c.getDouble(2));
		if (!c.isNull(3)) bean.setGrossPriceTotal(c.getDouble(3));
		if (!c.isNull(4)) bean.setTaxTotal(c.getDouble(4));
		if (!c.isNull(5)) bean.setNetPriceSingle(c.getDouble(5));
		if (!c.isNull(6)) bean.setGrossPriceSingle(c.getDouble(6));
		if (!c.isNull(7)) bean.setTaxPercent(c.getDouble(7));
		// Integers above zero read as true, so 1 gives true, 0 gives false and NULL gives null.
		bean.setReturned(c.isNull(8) ? null : c.getInt(8) > 0);
		bean.setIncluded(c.isNull(9) ? null : c.getInt(9) > 0);
		if (!c.isNull(10)) bean.setFreeCount(c.getInt(10));
		// These three are assigned to the bean's fields directly rather than through setters. free
		// and price_not_changed follow the same above-zero rule as the other flags.
		if (!c.isNull(11)) bean.baseGrossPriceSingle = c.getDouble(11);
		if (!c.isNull(12)) bean.free = c.getInt(12) > 0;
		if (!c.isNull(13)) bean.priceNotChanged = c.getInt(13) > 0;
		// UUID.fromString throws on text that is not a UUID; query and refresh catch that and log
		// it.
		bean.setIngredient(c.isNull(14) ? null : (full ? IngredientTableWelroRia.getIngredient(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(c.getString(14)))));
		bean.setIngredientGroup(c.isNull(15) ? null : (full ? IngredientGroupTableWelroRia.getIngredientGroup(UUID.fromString(c.getString(15))) : TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroup(), UUID.fromString(c.getString(15)))));
		bean.setCartItem(c.isNull(16) ? null : (full ? CartItemTableWelroRia.getCartItem(UUID.fromString(c.getString(16))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(c.getString(16)))));
		if (!c.isNull(17)) bean.setSynced(c.getInt(17) > 0);
		if (!c.isNull(18)) bean.setReadOnly(c.getInt(18) > 0);
		bean.setSource(c.isNull(19) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(19)));
		bean.setId(c.isNull(20) ? null : UUID.fromString(c.getString(20)));
		// Dates are stored as epoch milliseconds, so 86400000 becomes one day after the epoch.
		if (!c.isNull(21)) bean.setCreatedAt(new Date(c.getLong(21)));
		if (!c.isNull(22)) bean.setInternalID(c.getLong(22));
		bean.setLastSyncAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setUpdatedAt(c.isNull(24) ? null : new Date(c.getLong(24)));
		bean.setSyncOrder(c.isNull(25) ? null : c.getLong(25));
		if (!c.isNull(26)) bean.setActive(c.getInt(26) > 0);
		return bean;
	}

	/**
	 * Any exception, from the query or from building a bean, is logged under TableWelroRia and
	 * swallowed. The list returned holds only the beans built before the failure, possibly none.
	 * Both get overloads pass null args, so the where text must embed its own values.
	 */
	private static List<CartItemIngredient> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CartItemIngredient> result = new ArrayList<CartItemIngredient>();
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
			// Closing in finally releases the cursor whether the loop finished or an exception was
			// caught.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<CartItemIngredient> get(String where, String order) {
		// Passes limit 0 and offset -1 to TableUtils.limit, where the paged overload below passes
		// the caller's values. Both build reference-only beans.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<CartItemIngredient> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CartItemIngredient refresh(CartItemIngredient bean) {
		return refresh(bean, false);
	}

	public static CartItemIngredient refreshFull(CartItemIngredient bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks up the bound id with a limit of "1". On a hit it overwrites the given bean through
	 * createBean and returns that same object. On no row, or any exception, it returns null. An
	 * exception partway through createBean leaves the earlier columns already written into the
	 * bean.
	 */
	private static CartItemIngredient refresh(CartItemIngredient bean, boolean full) {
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
		// UUID.fromString is not guarded here, so one malformed id from TableUtils.ids aborts the
		// whole call with an exception.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CartItemIngredient bean = new CartItemIngredient();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 27 columns of select, including id and _id. baseGrossPriceSingle is read from the
	 * field directly, while free and price_not_changed come from isFree and isPriceNotChanged. A
	 * null bean throws at the first getter; persist checks for null before calling.
	 */
	public static ContentValues getContentValues(CartItemIngredient bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "quantity", bean.getQuantity());
		TableUtils.put(values, "net_price_total", bean.getNetPriceTotal());
		TableUtils.put(values, "gross_price_total", bean.getGrossPriceTotal());
		TableUtils.put(values, "tax_total", bean.getTaxTotal());
		TableUtils.put(values, "net_price_single", bean.getNetPriceSingle());
		TableUtils.put(values, "gross_price_single", bean.getGrossPriceSingle());
		TableUtils.put(values, "tax_percent", bean.getTaxPercent());
		TableUtils.put(values, "returned", bean.isReturned());
		TableUtils.put(values, "included", bean.isIncluded());
		TableUtils.put(values, "free_count", bean.getFreeCount());
		TableUtils.put(values, "base_gross_price_single", bean.baseGrossPriceSingle);
		TableUtils.put(values, "free", bean.isFree());
		TableUtils.put(values, "price_not_changed", bean.isPriceNotChanged());
		TableUtils.put(values, "ingredient_id", bean.getIngredient());
		TableUtils.put(values, "ingredient_group_id", bean.getIngredientGroup());
		TableUtils.put(values, "cart_item_id", bean.getCartItem());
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
	 * Null beans are ignored; otherwise the complete row is handed to TableUtils.insertOrReplace.
	 */
	public static void persist(CartItemIngredient bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * One transaction covers the list. setTransactionSuccessful runs only after every bean is
	 * written, so an exception from any bean rolls back all of them when endTransaction runs. Null
	 * entries are skipped by the single-bean persist.
	 */
	public static void persist(List<CartItemIngredient> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (CartItemIngredient bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Limits the update to the bean's row by binding its id; nothing happens when the bean or its
	 * id is null.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CartItemIngredient bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Null where is treated as a no-op rather than as every row. No arguments are bound, so the
	 * caller's text must be complete SQL.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Emits the 21 pushable keys and omits is_synced, is_read_only, id, _id,
	 * sync_record_last_update and sync_order_column. References are written as their id strings,
	 * and enums as toString text. Dates pass through format.parse. A null value, such as an unset
	 * returned or included, removes the key rather than writing JSON null.
	 */
	public static JSONObject getJSONObject(CartItemIngredient bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("quantity", bean.getQuantity());
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("tax_total", bean.getTaxTotal());
		json.put("net_price_single", bean.getNetPriceSingle());
		json.put("gross_price_single", bean.getGrossPriceSingle());
		json.put("tax_percent", bean.getTaxPercent());
		json.put("returned", bean.isReturned());
		json.put("included", bean.isIncluded());
		json.put("free_count", bean.getFreeCount());
		json.put("base_gross_price_single", bean.baseGrossPriceSingle);
		json.put("free", bean.isFree());
		json.put("price_not_changed", bean.isPriceNotChanged());
		json.put("ingredient_id", bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		json.put("ingredient_group_id", bean.getIngredientGroup() != null && bean.getIngredientGroup().getId() != null ? bean.getIngredientGroup().getId().toString() : null);
		json.put("cart_item_id", bean.getCartItem() != null && bean.getCartItem().getId() != null ? bean.getCartItem().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Order is significant: index i here names the value that getPushableRow appends at index i,
	 * so both lists must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("quantity");
		result.put("net_price_total");
		result.put("gross_price_total");
		result.put("tax_total");
		result.put("net_price_single");
		result.put("gross_price_single");
		result.put("tax_percent");
		result.put("returned");
		result.put("included");
		result.put("free_count");
		result.put("base_gross_price_single");
		result.put("free");
		result.put("price_not_changed");
		result.put("ingredient_id");
		result.put("ingredient_group_id");
		result.put("cart_item_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CartItemIngredient bean, WelroRiaDateInferface format) throws JSONException {
		// Null values are appended in place so the positions stay aligned. For example, with no
		// ingredient group, index 15 is null and cart_item_id is still at index 16.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getQuantity());
		result.put(bean.getNetPriceTotal());
		result.put(bean.getGrossPriceTotal());
		result.put(bean.getTaxTotal());
		result.put(bean.getNetPriceSingle());
		result.put(bean.getGrossPriceSingle());
		result.put(bean.getTaxPercent());
		result.put(bean.isReturned());
		result.put(bean.isIncluded());
		result.put(bean.getFreeCount());
		result.put(bean.baseGrossPriceSingle);
		result.put(bean.isFree());
		result.put(bean.isPriceNotChanged());
		result.put(bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		result.put(bean.getIngredientGroup() != null && bean.getIngredientGroup().getId() != null ? bean.getIngredientGroup().getId().toString() : null);
		result.put(bean.getCartItem() != null && bean.getCartItem().getId() != null ? bean.getCartItem().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Extends the pushable keys with id, sync_record_last_update and sync_order_column, which
	 * parseBean reads; is_synced, is_read_only and _id are not pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("quantity");
		result.put("net_price_total");
		result.put("gross_price_total");
		result.put("tax_total");
		result.put("net_price_single");
		result.put("gross_price_single");
		result.put("tax_percent");
		result.put("returned");
		result.put("included");
		result.put("free_count");
		result.put("base_gross_price_single");
		result.put("free");
		result.put("price_not_changed");
		result.put("ingredient_id");
		result.put("ingredient_group_id");
		result.put("cart_item_id");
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
	public static CartItemIngredient parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new bean, so a key that is missing or JSON null leaves that field at its
		// default. synced, read-only and the internal id are never set from JSON. Nothing is
		// caught, so an exception such as one from a malformed UUID reaches the caller.
		CartItemIngredient bean = new CartItemIngredient();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("quantity")) bean.setQuantity(json.getDouble("quantity"));
		if (!json.isNull("net_price_total")) bean.setNetPriceTotal(json.getDouble("net_price_total"));
		if (!json.isNull("gross_price_total")) bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		if (!json.isNull("tax_total")) bean.setTaxTotal(json.getDouble("tax_total"));
		if (!json.isNull("net_price_single")) bean.setNetPriceSingle(json.getDouble("net_price_single"));
		if (!json.isNull("gross_price_single")) bean.setGrossPriceSingle(json.getDouble("gross_price_single"));
		if (!json.isNull("tax_percent")) bean.setTaxPercent(json.getDouble("tax_percent"));
		if (!json.isNull("returned")) bean.setReturned(json.getBoolean("returned"));
		if (!json.isNull("included")) bean.setIncluded(json.getBoolean("included"));
		if (!json.isNull("free_count")) bean.setFreeCount(json.getInt("free_count"));
		// These three are assigned directly to fields, as in createBean, so neither the cursor
		// path nor the JSON path calls setters for them.
		if (!json.isNull("base_gross_price_single")) bean.baseGrossPriceSingle = json.getDouble("base_gross_price_single");
		if (!json.isNull("free")) bean.free = json.getBoolean("free");
		if (!json.isNull("price_not_changed")) bean.priceNotChanged = json.getBoolean("price_not_changed");
		// References become beans carrying only the id, and the referenced rows are not read.
		if (!json.isNull("ingredient_id")) bean.setIngredient(TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(json.getString("ingredient_id"))));
		if (!json.isNull("ingredient_group_id")) bean.setIngredientGroup(TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroup(), UUID.fromString(json.getString("ingredient_group_id"))));
		if (!json.isNull("cart_item_id")) bean.setCartItem(TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(json.getString("cart_item_id"))));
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
