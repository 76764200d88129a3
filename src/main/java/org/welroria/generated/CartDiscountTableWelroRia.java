/*
 * Maps cart_discounts rows to CartDiscount beans and back, and converts beans to and from JSON for
 * pushing and pulling. Reads go through query or refresh, and both build beans with createBean
 * from cursors whose columns follow the select array. Writes build ContentValues with
 * getContentValues and hand them to TableUtils, either one bean at a time or a whole list inside
 * one transaction. Three JSON lists must stay in step: getPushableRow fills values in the order
 * that getPushableAttributes names them, and parseBean reads the keys that getPullableAttributes
 * names.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CartDiscount;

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
 * Table class of CartDiscount (table cart_discounts): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CartDiscountTableWelroRia {
	/**
	 * Table name used by every query, refresh, id lookup, insert and update below.
	 */
	public static final String TABLE = "cart_discounts";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"cart_item_id", "cart_id", "name", "discount_id", "discount_type", "discount_source", "percent", "amount", "calculations_base", "value", "increase", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Indexes 0 to 20 are positions in select, so adding or moving a name there means renumbering
	 * every c.get call here. When full is true, each foreign key costs one more lookup through the
	 * referenced table class. When false, the reference is a new bean that carries only the id.
	 * The given bean is filled in place and returned, and a new one is made only for null.
	 */
	public static CartDiscount createBean(Cursor c, CartDiscount bean, boolean full) {
		if (bean == null) bean = new CartDiscount();
		bean.setCartItem(c.isNull(0) ? null : (full ? CartItemTableWelroRia.getCartItem(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(c.getString(0)))));
		bean.setCart(c.isNull(1) ? null : (full ? CartTableWelroRia.getCart(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Cart(), UUID.fromString(c.getString(1)))));
		bean.setName(c.isNull(2) ? null : c.getString(2));
		bean.setDiscount(c.isNull(3) ? null : (full ? DiscountTableWelroRia.getDiscount(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(c.getString(3)))));
		bean.setDiscountType(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Discount.Type.class, c.getString(4)));
		bean.setDiscountSource(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.AppliedDiscount.DiscountSource.class, c.getString(5)));
		bean.setPercent(c.isNull(6) ? null : c.getDouble(6));
		bean.setAmount(c.isNull(7) ? null : c.getDouble(7));
		bean.setCalculationsBase(c.isNull(8) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Discount.CalcBase.class, c.getString(8)));
		// Guarded columns keep the bean's current value on NULL, while the ternary setters write
		// null. This matters when refresh reuses a bean: a NULL value, increase, is_synced,
		// is_read_only, created_at, _id or active leaves the old value in place.
		if (!c.isNull(9)) bean.setValue(c.getDouble(9));
		// Flags are stored as integers, and only values above zero read as true, so 1 gives true
		// and 0 or -1 give false.
		if (!c.isNull(10)) bean.setIncrease(c.getInt(10) > 0);
		if (!c.isNull(11)) bean.setSynced(c.getInt(11) > 0);
		if (!c.isNull(12)) bean.setReadOnly(c.getInt(12) > 0);
		bean.setSource(c.isNull(13) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(13)));
		// UUID.fromString throws on text that is not a UUID, and query and refresh catch and log
		// that.
		bean.setId(c.isNull(14) ? null : UUID.fromString(c.getString(14)));
		// Timestamps are epoch milliseconds, so 1000 becomes one second after the epoch.
		if (!c.isNull(15)) bean.setCreatedAt(new Date(c.getLong(15)));
		if (!c.isNull(16)) bean.setInternalID(c.getLong(16));
		bean.setLastSyncAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setUpdatedAt(c.isNull(18) ? null : new Date(c.getLong(18)));
		bean.setSyncOrder(c.isNull(19) ? null : c.getLong(19));
		if (!c.isNull(20)) bean.setActive(c.getInt(20) > 0);
		return bean;
	}

	/**
	 * Any exception is logged under the tag TableWelroRia and swallowed. The caller gets the beans
	 * built before the failure, possibly none, and cannot tell a failure from an empty result.
	 * args is null from both get overloads, so the where text must carry its own values.
	 */
	private static List<CartDiscount> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CartDiscount> result = new ArrayList<CartDiscount>();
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
			// Closing in finally releases the cursor after success and after any caught failure.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Passes limit 0 and offset -1 to TableUtils.limit, where the paged overload passes the
	 * caller's values. Both overloads return reference-only beans because full is false.
	 */
	public static List<CartDiscount> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<CartDiscount> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CartDiscount refresh(CartDiscount bean) {
		return refresh(bean, false);
	}

	public static CartDiscount refreshFull(CartDiscount bean) {
		return refresh(bean, true);
	}

	/**
	 * Matches the bound id with a limit of "1" and, on a hit, overwrites the given bean and
	 * returns that same instance. If createBean throws partway, the fields set before the failing
	 * column stay changed in the bean.
	 */
	private static CartDiscount refresh(CartDiscount bean, boolean full) {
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
		// Each id from TableUtils.ids goes through UUID.fromString with no catch here, so a
		// malformed id ends the loop with an exception to the caller.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CartDiscount bean = new CartDiscount();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 21 columns of select, id and _id included. A null bean throws at the first
	 * getter, which is why persist checks for null before calling.
	 */
	public static ContentValues getContentValues(CartDiscount bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "cart_item_id", bean.getCartItem());
		TableUtils.put(values, "cart_id", bean.getCart());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "discount_id", bean.getDiscount());
		TableUtils.put(values, "discount_type", bean.getDiscountType());
		TableUtils.put(values, "discount_source", bean.getDiscountSource());
		TableUtils.put(values, "percent", bean.getPercent());
		TableUtils.put(values, "amount", bean.getAmount());
		TableUtils.put(values, "calculations_base", bean.getCalculationsBase());
		TableUtils.put(values, "value", bean.getValue());
		TableUtils.put(values, "increase", bean.isIncrease());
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
	 * A null bean is skipped silently; otherwise the full row goes to TableUtils.insertOrReplace.
	 */
	public static void persist(CartDiscount bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * setTransactionSuccessful is reached only if every persist returns, so an exception from any
	 * bean makes endTransaction roll back the whole list. A null or empty list returns before any
	 * transaction starts.
	 */
	public static void persist(List<CartDiscount> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (CartDiscount bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Touches only the bean's own row, with the id bound as the single argument; a null bean or id
	 * does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CartDiscount bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where does nothing, so passing null cannot reach every row. Nothing is bound, so the
	 * where text must be complete SQL.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Writes the 15 pushable keys and leaves out the sync columns, id and _id. References become
	 * id strings and enums their toString text, and dates go through format.parse. org.json drops
	 * a key whose value is null, so a field that is not set becomes an absent key.
	 */
	public static JSONObject getJSONObject(CartDiscount bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cart_item_id", bean.getCartItem() != null && bean.getCartItem().getId() != null ? bean.getCartItem().getId().toString() : null);
		json.put("cart_id", bean.getCart() != null && bean.getCart().getId() != null ? bean.getCart().getId().toString() : null);
		json.put("name", bean.getName());
		json.put("discount_id", bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		json.put("discount_type", bean.getDiscountType() != null ? bean.getDiscountType().toString() : null);
		json.put("discount_source", bean.getDiscountSource() != null ? bean.getDiscountSource().toString() : null);
		json.put("percent", bean.getPercent());
		json.put("amount", bean.getAmount());
		json.put("calculations_base", bean.getCalculationsBase() != null ? bean.getCalculationsBase().toString() : null);
		json.put("value", bean.getValue());
		json.put("increase", bean.isIncrease());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Each key's position must match the value getPushableRow appends at the same index.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("cart_item_id");
		result.put("cart_id");
		result.put("name");
		result.put("discount_id");
		result.put("discount_type");
		result.put("discount_source");
		result.put("percent");
		result.put("amount");
		result.put("calculations_base");
		result.put("value");
		result.put("increase");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CartDiscount bean, WelroRiaDateInferface format) throws JSONException {
		// Nulls are appended as positions, which keeps every value aligned with its key. For
		// example, with no discount, index 3 is null and discount_type stays at index 4.
		JSONArray result = new JSONArray();
		result.put(bean.getCartItem() != null && bean.getCartItem().getId() != null ? bean.getCartItem().getId().toString() : null);
		result.put(bean.getCart() != null && bean.getCart().getId() != null ? bean.getCart().getId().toString() : null);
		result.put(bean.getName());
		result.put(bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		result.put(bean.getDiscountType() != null ? bean.getDiscountType().toString() : null);
		result.put(bean.getDiscountSource() != null ? bean.getDiscountSource().toString() : null);
		result.put(bean.getPercent());
		result.put(bean.getAmount());
		result.put(bean.getCalculationsBase() != null ? bean.getCalculationsBase().toString() : null);
		result.put(bean.getValue());
		result.put(bean.isIncrease());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable keys; is_synced,
	 * is_read_only and _id are never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("cart_item_id");
		result.put("cart_id");
		result.put("name");
		result.put("discount_id");
		result.put("discount_type");
		result.put("discount_source");
		result.put("percent");
		result.put("amount");
		result.put("calculations_base");
		result.put("value");
		result.put("increase");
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
	public static CartDiscount parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true for a missing key as well as a JSON null. The synced, read-only and
		// internal id fields are never set here. Nothing is caught, so an exception such as a
		// malformed UUID reaches the caller.
		CartDiscount bean = new CartDiscount();
		// References become beans carrying only the id; the referenced rows are not loaded.
		if (!json.isNull("cart_item_id")) bean.setCartItem(TableUtils.withId(new com.galmelor.poslib.db.beans.CartItem(), UUID.fromString(json.getString("cart_item_id"))));
		if (!json.isNull("cart_id")) bean.setCart(TableUtils.withId(new com.galmelor.poslib.db.beans.Cart(), UUID.fromString(json.getString("cart_id"))));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("discount_id")) bean.setDiscount(TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(json.getString("discount_id"))));
		if (!json.isNull("discount_type")) bean.setDiscountType(TableUtils.toEnum(com.galmelor.poslib.db.beans.Discount.Type.class, json.getString("discount_type")));
		if (!json.isNull("discount_source")) bean.setDiscountSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.AppliedDiscount.DiscountSource.class, json.getString("discount_source")));
		if (!json.isNull("percent")) bean.setPercent(json.getDouble("percent"));
		if (!json.isNull("amount")) bean.setAmount(json.getDouble("amount"));
		if (!json.isNull("calculations_base")) bean.setCalculationsBase(TableUtils.toEnum(com.galmelor.poslib.db.beans.Discount.CalcBase.class, json.getString("calculations_base")));
		if (!json.isNull("value")) bean.setValue(json.getDouble("value"));
		if (!json.isNull("increase")) bean.setIncrease(json.getBoolean("increase"));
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
