/*
 * Moves MealSize beans between meal_sizes rows, ContentValues and JSON. Reads go through query or
 * refresh, which select the columns in select and hand each cursor row to createBean. The full
 * flag decides whether the referenced item set, item, meal size type and menu rows are loaded by
 * their own table classes or left as beans holding just an id. Writes build ContentValues from
 * every column and pass them to TableUtils, either one row or a list inside one transaction. The
 * JSON side writes a bean as an object or as an array ordered like getPushableAttributes, and
 * parseBean reads back the keys that getPullableAttributes lists.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.MealSize;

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
 * Table class of MealSize (table meal_sizes): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class MealSizeTableWelroRia {
	/**
	 * Every read, count, insert and update in this class targets this table name.
	 */
	public static final String TABLE = "meal_sizes";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"barcode", "supplier_code", "plu", "sku", "price", "max_price", "min_price", "position", "points_price", "item_set_id", "item_id", "service_name", "meal_size_type_id", "service_price", "menu_id", "size", "other_name", "minimum_quantity", "default_quantity", "stock_quantity", "loyalty_card_points", "optimal_quantity", "kekemeke_card_id", "kekemeke_card_points", "free_ingredient_size", "regular", "hide_on_menu", "hide_on_public_menu", "paid_in_advance", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads column i of the cursor into the setter matching select[i], so the cursor must have
	 * been opened with select, or with the same columns in the same order. A cursor built from
	 * other columns, as in getSizeForTimeItem, would be read at the wrong positions. The given
	 * bean is filled in place and returned, and a new one is made when it is null. With full true,
	 * each non-null reference column costs one extra lookup, so up to four per row.
	 */
	public static MealSize createBean(Cursor c, MealSize bean, boolean full) {
		if (bean == null) bean = new MealSize();
		bean.setBarcode(c.isNull(0) ? null : c.getString(0));
		bean.setSupplierBarcode(c.isNull(1) ? null : c.getString(1));
		bean.setPLU(c.isNull(2) ? null : c.getInt(2));
		bean.setSku(c.isNull(3) ? null : c.getInt(3));
		// This column, and the others read with a bare if, is set only when it is not null, so a
		// null in the row leaves whatever the bean already held. With a bean passed in by refresh,
		// an old value survives a null column, while the ternary lines write null instead.
		if (!c.isNull(4)) bean.setPrice(c.getDouble(4));
		if (!c.isNull(5)) bean.setMaxPrice(c.getDouble(5));
		if (!c.isNull(6)) bean.setMinPrice(c.getDouble(6));
		bean.setPosition(c.isNull(7) ? null : c.getInt(7));
		bean.setPointsPrice(c.isNull(8) ? null : c.getDouble(8));
		// A stored id that is not valid UUID text makes UUID.fromString throw
		// IllegalArgumentException, which ends the whole read; query and refresh catch and log it.
		// Example: a null item_set_id gives a null item set, while a valid id with full false
		// gives a new ItemSet holding only that id.
		bean.setItemSet(c.isNull(9) ? null : (full ? ItemSetTableWelroRia.getItemSet(UUID.fromString(c.getString(9))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(c.getString(9)))));
		bean.setItem(c.isNull(10) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(10))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(10)))));
		bean.setServiceName(c.isNull(11) ? null : c.getString(11));
		bean.setMealSizeType(c.isNull(12) ? null : (full ? MealSizeTypeTableWelroRia.getMealSizeType(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSizeType(), UUID.fromString(c.getString(12)))));
		if (!c.isNull(13)) bean.setServicePrice(c.getDouble(13));
		bean.setMenu(c.isNull(14) ? null : (full ? MenuTableWelroRia.getMenu(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(c.getString(14)))));
		bean.setSize(c.isNull(15) ? null : c.getString(15));
		bean.setOtherName(c.isNull(16) ? null : c.getString(16));
		bean.setMinimalStockQuantity(c.isNull(17) ? null : c.getDouble(17));
		bean.setDefaultQuantity(c.isNull(18) ? null : c.getDouble(18));
		bean.setStockQuantity(c.isNull(19) ? null : c.getDouble(19));
		bean.setLoyaltyCardPoints(c.isNull(20) ? null : c.getDouble(20));
		bean.setOptimalStockQuantity(c.isNull(21) ? null : c.getDouble(21));
		bean.setKekemekeCardId(c.isNull(22) ? null : c.getInt(22));
		if (!c.isNull(23)) bean.setKekemekeCardPoints(c.getInt(23));
		if (!c.isNull(24)) bean.freeIngredientSize = c.getInt(24);
		// Any stored integer above zero reads as true, 0 and negative numbers read as false, and
		// null stays null.
		bean.setRegular(c.isNull(25) ? null : c.getInt(25) > 0);
		bean.setHiddenOnMenu(c.isNull(26) ? null : c.getInt(26) > 0);
		bean.setHiddenOnPublicMenu(c.isNull(27) ? null : c.getInt(27) > 0);
		bean.setPaidInAdvance(c.isNull(28) ? null : c.getInt(28) > 0);
		bean.setId(c.isNull(29) ? null : UUID.fromString(c.getString(29)));
		// Timestamps are read as long milliseconds and wrapped in a Date. created_at and _id keep
		// the bean's old value on a null column, while the three columns after them set null.
		if (!c.isNull(30)) bean.setCreatedAt(new Date(c.getLong(30)));
		if (!c.isNull(31)) bean.setInternalID(c.getLong(31));
		bean.setLastSyncAt(c.isNull(32) ? null : new Date(c.getLong(32)));
		bean.setUpdatedAt(c.isNull(33) ? null : new Date(c.getLong(33)));
		bean.setSyncOrder(c.isNull(34) ? null : c.getLong(34));
		if (!c.isNull(35)) bean.setActive(c.getInt(35) > 0);
		return bean;
	}

	/**
	 * Shared by get, getFirst and getMealSize. Any exception, from the query or from createBean,
	 * is logged and swallowed, so the caller gets the beans built before the failure, or an empty
	 * list, and never an exception. An empty result can therefore mean either no rows or a failed
	 * read. The cursor is closed in finally on both paths.
	 */
	private static List<MealSize> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<MealSize> result = new ArrayList<MealSize>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// where goes through TableUtils.where, and limit and offset through TableUtils.limit,
			// before reaching the builder; args fill the ? placeholders in where, in order.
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

	public static List<MealSize> get(String where, String order) {
		// Passes limit 0 and offset -1 to TableUtils.limit where the other overload passes the
		// caller's values; references come back as id-only beans.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<MealSize> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static MealSize getFirst(String where, String order) {
		// Asks for one row at offset 0, so at most one bean is built; with no match the list is
		// empty and null is returned.
		List<MealSize> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static MealSize getFirst(String where, String order, int limit, int offset) {
		// Unlike the overload above, this reads the whole page of limit rows and turns each into a
		// bean, then drops all but the first; passing limit 1 keeps the work to a single row.
		List<MealSize> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static MealSize getMealSize(UUID id) {
		// A null id returns null at once without touching the database. An id with no row also
		// gives null, and so does a read that fails and is logged inside query, so callers can't
		// tell these cases apart.
		if (id == null) return null;
		List<MealSize> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static MealSize refresh(MealSize bean) {
		// References stay id-only beans; refreshFull loads them from their own tables.
		return refresh(bean, false);
	}

	public static MealSize refreshFull(MealSize bean) {
		return refresh(bean, true);
	}

	/**
	 * The caller's bean is overwritten in place and returned, so every other holder of that
	 * instance sees the new values. Null comes back when the bean or its id is null, when no row
	 * matches, or after a logged exception. In that last case createBean may already have changed
	 * part of the bean.
	 */
	private static MealSize refresh(MealSize bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			// Calls SQLiteDatabase.query directly rather than the builder used in query, with the
			// limit text "1", and binds the id as an argument.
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

	public static long countOf(String where) {
		// where is handed to TableUtils.countOf unchanged; no arguments can be bound here, so any
		// values must already be written into the text.
		return TableUtils.countOf(TABLE, where);
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		// No column beyond the id is read, so every other field of these beans keeps MealSize's
		// defaults, and getContentValues on one would take those defaults for every column it
		// lists. An id that is not valid UUID text throws from UUID.fromString, and nothing here
		// catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			MealSize bean = new MealSize();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts all 36 columns of select, id and _id included, so a persist writes every column from
	 * the bean and not only the changed ones. Reference columns receive the referenced bean
	 * itself, and TableUtils.put decides what is stored for it. The column names here must stay in
	 * step with select and createBean.
	 */
	public static ContentValues getContentValues(MealSize bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "barcode", bean.getBarcode());
		TableUtils.put(values, "supplier_code", bean.getSupplierBarcode());
		TableUtils.put(values, "plu", bean.getPLU());
		TableUtils.put(values, "sku", bean.getSku());
		TableUtils.put(values, "price", bean.getPrice());
		TableUtils.put(values, "max_price", bean.getMaxPrice());
		TableUtils.put(values, "min_price", bean.getMinPrice());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "points_price", bean.getPointsPrice());
		TableUtils.put(values, "item_set_id", bean.getItemSet());
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "service_name", bean.getServiceName());
		TableUtils.put(values, "meal_size_type_id", bean.getMealSizeType());
		TableUtils.put(values, "service_price", bean.getServicePrice());
		TableUtils.put(values, "menu_id", bean.getMenu());
		TableUtils.put(values, "size", bean.getSize());
		TableUtils.put(values, "other_name", bean.getOtherName());
		TableUtils.put(values, "minimum_quantity", bean.getMinimalStockQuantity());
		TableUtils.put(values, "default_quantity", bean.getDefaultQuantity());
		TableUtils.put(values, "stock_quantity", bean.getStockQuantity());
		TableUtils.put(values, "loyalty_card_points", bean.getLoyaltyCardPoints());
		TableUtils.put(values, "optimal_quantity", bean.getOptimalStockQuantity());
		TableUtils.put(values, "kekemeke_card_id", bean.getKekemekeCardId());
		TableUtils.put(values, "kekemeke_card_points", bean.getKekemekeCardPoints());
		// free_ingredient_size is read as a field, not through a getter, here and in every other
		// mapping in this class.
		TableUtils.put(values, "free_ingredient_size", bean.freeIngredientSize);
		TableUtils.put(values, "regular", bean.isRegular());
		TableUtils.put(values, "hide_on_menu", bean.isHiddenOnMenu());
		TableUtils.put(values, "hide_on_public_menu", bean.isHiddenOnPublicMenu());
		TableUtils.put(values, "paid_in_advance", bean.isPaidInAdvance());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(MealSize bean) throws SQLException {
		if (bean != null) {
			// A null bean is skipped without error.
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<MealSize> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// All rows go in one transaction. setTransactionSuccessful is reached only if every
		// persist returns, so an exception from any bean skips it, and endTransaction in finally
		// then rolls back every row before the exception reaches the caller. Null entries in the
		// list are skipped by persist(bean).
		database.beginTransaction();
		try {
			for (MealSize bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, MealSize bean) throws SQLException {
		// Does nothing without a bean or an id; otherwise the builder's changes apply only to the
		// row whose id equals the bean's id, which is passed as a bound argument.
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where returns without calling TableUtils.update. The text is passed as SQL with
		// no arguments, so it must carry its own values.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Writes only the pushable fields: id, _id, sync_record_last_update and sync_order_column are
	 * left out. References are written as their id text, and dates as whatever format.parse
	 * returns for the Date. With org.json, putting a null value removes the key, so a null field
	 * is missing from the object rather than present as JSON null.
	 */
	public static JSONObject getJSONObject(MealSize bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("barcode", bean.getBarcode());
		json.put("supplier_code", bean.getSupplierBarcode());
		json.put("plu", bean.getPLU());
		json.put("sku", bean.getSku());
		json.put("price", bean.getPrice());
		json.put("max_price", bean.getMaxPrice());
		json.put("min_price", bean.getMinPrice());
		json.put("position", bean.getPosition());
		json.put("points_price", bean.getPointsPrice());
		// A reference bean with no id is treated like a missing reference: both give null, and
		// therefore no key.
		json.put("item_set_id", bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("service_name", bean.getServiceName());
		json.put("meal_size_type_id", bean.getMealSizeType() != null && bean.getMealSizeType().getId() != null ? bean.getMealSizeType().getId().toString() : null);
		json.put("service_price", bean.getServicePrice());
		json.put("menu_id", bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		json.put("size", bean.getSize());
		json.put("other_name", bean.getOtherName());
		json.put("minimum_quantity", bean.getMinimalStockQuantity());
		json.put("default_quantity", bean.getDefaultQuantity());
		json.put("stock_quantity", bean.getStockQuantity());
		json.put("loyalty_card_points", bean.getLoyaltyCardPoints());
		json.put("optimal_quantity", bean.getOptimalStockQuantity());
		json.put("kekemeke_card_id", bean.getKekemekeCardId());
		json.put("kekemeke_card_points", bean.getKekemekeCardPoints());
		json.put("free_ingredient_size", bean.freeIngredientSize);
		json.put("regular", bean.isRegular());
		json.put("hide_on_menu", bean.isHiddenOnMenu());
		json.put("hide_on_public_menu", bean.isHiddenOnPublicMenu());
		json.put("paid_in_advance", bean.isPaidInAdvance());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		// Lists the 32 keys of getJSONObject in the same order. getPushableRow puts its values at
		// the same indexes, so a name added or moved here must be added or moved there too.
		JSONArray result = new JSONArray();
		result.put("barcode");
		result.put("supplier_code");
		result.put("plu");
		result.put("sku");
		result.put("price");
		result.put("max_price");
		result.put("min_price");
		result.put("position");
		result.put("points_price");
		result.put("item_set_id");
		result.put("item_id");
		result.put("service_name");
		result.put("meal_size_type_id");
		result.put("service_price");
		result.put("menu_id");
		result.put("size");
		result.put("other_name");
		result.put("minimum_quantity");
		result.put("default_quantity");
		result.put("stock_quantity");
		result.put("loyalty_card_points");
		result.put("optimal_quantity");
		result.put("kekemeke_card_id");
		result.put("kekemeke_card_points");
		result.put("free_ingredient_size");
		result.put("regular");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("paid_in_advance");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(MealSize bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put keeps a null as an element, unlike JSONObject.put, so every row has
		// exactly 32 entries and each value lines up with its name. Example: index 9 is
		// item_set_id in both arrays, and holds the item set's id text or null.
		JSONArray result = new JSONArray();
		result.put(bean.getBarcode());
		result.put(bean.getSupplierBarcode());
		result.put(bean.getPLU());
		result.put(bean.getSku());
		result.put(bean.getPrice());
		result.put(bean.getMaxPrice());
		result.put(bean.getMinPrice());
		result.put(bean.getPosition());
		result.put(bean.getPointsPrice());
		result.put(bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getServiceName());
		result.put(bean.getMealSizeType() != null && bean.getMealSizeType().getId() != null ? bean.getMealSizeType().getId().toString() : null);
		result.put(bean.getServicePrice());
		result.put(bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		result.put(bean.getSize());
		result.put(bean.getOtherName());
		result.put(bean.getMinimalStockQuantity());
		result.put(bean.getDefaultQuantity());
		result.put(bean.getStockQuantity());
		result.put(bean.getLoyaltyCardPoints());
		result.put(bean.getOptimalStockQuantity());
		result.put(bean.getKekemekeCardId());
		result.put(bean.getKekemekeCardPoints());
		result.put(bean.freeIngredientSize);
		result.put(bean.isRegular());
		result.put(bean.isHiddenOnMenu());
		result.put(bean.isHiddenOnPublicMenu());
		result.put(bean.isPaidInAdvance());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		// Names the 35 keys that parseBean reads, which is every column of select except _id. id,
		// sync_record_last_update and sync_order_column appear here but not in
		// getPushableAttributes, and _id is in neither list.
		JSONArray result = new JSONArray();
		result.put("barcode");
		result.put("supplier_code");
		result.put("plu");
		result.put("sku");
		result.put("price");
		result.put("max_price");
		result.put("min_price");
		result.put("position");
		result.put("points_price");
		result.put("item_set_id");
		result.put("item_id");
		result.put("service_name");
		result.put("meal_size_type_id");
		result.put("service_price");
		result.put("menu_id");
		result.put("size");
		result.put("other_name");
		result.put("minimum_quantity");
		result.put("default_quantity");
		result.put("stock_quantity");
		result.put("loyalty_card_points");
		result.put("optimal_quantity");
		result.put("kekemeke_card_id");
		result.put("kekemeke_card_points");
		result.put("free_ingredient_size");
		result.put("regular");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("paid_in_advance");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static MealSize parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Builds a new bean on every call; nothing is read from the database, and references
		// become id-only beans. _id is never read, so the internal id keeps MealSize's default.
		// Malformed UUID text, or a value that getInt, getDouble or getBoolean can't convert,
		// throws out of the method, and no partial bean is returned.
		MealSize bean = new MealSize();
		// isNull is true both for an absent key and for JSON null, so the two cases are handled
		// the same way.
		if (!json.isNull("barcode")) bean.setBarcode(json.getString("barcode"));
		if (!json.isNull("supplier_code")) bean.setSupplierBarcode(json.getString("supplier_code"));
		if (!json.isNull("plu")) bean.setPLU(json.getInt("plu"));
		if (!json.isNull("sku")) bean.setSku(json.getInt("sku"));
		if (!json.isNull("price")) bean.setPrice(json.getDouble("price"));
		if (!json.isNull("max_price")) bean.setMaxPrice(json.getDouble("max_price"));
		if (!json.isNull("min_price")) bean.setMinPrice(json.getDouble("min_price"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("points_price")) bean.setPointsPrice(json.getDouble("points_price"));
		if (!json.isNull("item_set_id")) bean.setItemSet(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(json.getString("item_set_id"))));
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("service_name")) bean.setServiceName(json.getString("service_name"));
		if (!json.isNull("meal_size_type_id")) bean.setMealSizeType(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSizeType(), UUID.fromString(json.getString("meal_size_type_id"))));
		if (!json.isNull("service_price")) bean.setServicePrice(json.getDouble("service_price"));
		if (!json.isNull("menu_id")) bean.setMenu(TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(json.getString("menu_id"))));
		if (!json.isNull("size")) bean.setSize(json.getString("size"));
		if (!json.isNull("other_name")) bean.setOtherName(json.getString("other_name"));
		if (!json.isNull("minimum_quantity")) bean.setMinimalStockQuantity(json.getDouble("minimum_quantity"));
		if (!json.isNull("default_quantity")) bean.setDefaultQuantity(json.getDouble("default_quantity"));
		if (!json.isNull("stock_quantity")) bean.setStockQuantity(json.getDouble("stock_quantity"));
		if (!json.isNull("loyalty_card_points")) bean.setLoyaltyCardPoints(json.getDouble("loyalty_card_points"));
		if (!json.isNull("optimal_quantity")) bean.setOptimalStockQuantity(json.getDouble("optimal_quantity"));
		if (!json.isNull("kekemeke_card_id")) bean.setKekemekeCardId(json.getInt("kekemeke_card_id"));
		if (!json.isNull("kekemeke_card_points")) bean.setKekemekeCardPoints(json.getInt("kekemeke_card_points"));
		if (!json.isNull("free_ingredient_size")) bean.freeIngredientSize = json.getInt("free_ingredient_size");
		if (!json.isNull("regular")) bean.setRegular(json.getBoolean("regular"));
		if (!json.isNull("hide_on_menu")) bean.setHiddenOnMenu(json.getBoolean("hide_on_menu"));
		if (!json.isNull("hide_on_public_menu")) bean.setHiddenOnPublicMenu(json.getBoolean("hide_on_public_menu"));
		if (!json.isNull("paid_in_advance")) bean.setPaidInAdvance(json.getBoolean("paid_in_advance"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		// Dates arrive as strings and go, with the caller's dateParse, to TableUtils.parseDate, so
		// the accepted format is whatever the caller supplies.
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, size, paid_in_advance. */
	public static List<MealSize> getSizeForTimeItem(String where, String order, int limit, int offset) {
		// Builds beans from three columns only, so every other field, references included, stays
		// at MealSize's defaults; getContentValues on such a bean would take those defaults for
		// the other 33 columns. Errors are logged and the rows read so far are returned, just as
		// in query.
		List<MealSize> result = new ArrayList<MealSize>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "size", "paid_in_advance"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				MealSize bean = new MealSize();
				// Indexes 0, 1 and 2 follow this query's own column array, not select, which is
				// why createBean can't be used here.
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setSize(cursor.isNull(1) ? null : cursor.getString(1));
				bean.setPaidInAdvance(cursor.isNull(2) ? null : cursor.getInt(2) > 0);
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
