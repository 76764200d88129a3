/*
 * Maps rows of the ingredients_items table to ItemsToIngredients beans and back, and shapes those
 * beans as JSON for syncing. Reads go through query or refresh, and both hand each cursor row to
 * createBean, which reads columns by their position in the select array, so the two must change
 * together. Writes build ContentValues from the bean and pass them to TableUtils.insertOrReplace,
 * or hand an update builder to TableUtils.update. The pushable names and rows describe outgoing
 * data, while getPullableAttributes and parseBean describe incoming data, which also carries the
 * id and sync columns that outgoing data leaves out.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ItemsToIngredients;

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
 * Table class of ItemsToIngredients (table ingredients_items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemsToIngredientsTableWelroRia {
	public static final String TABLE = "ingredients_items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"position", "ingredient_id", "item_id", "meal_size_id", "ingredient_groups_item_id", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating one when bean is null, and returns it.
	 * With full set, each foreign key is resolved by the related table class's getter, one more
	 * query per key per row; otherwise the related bean is built by TableUtils.withId from the id
	 * alone. A malformed UUID text makes UUID.fromString throw, and the callers here catch and log
	 * that.
	 */
	public static ItemsToIngredients createBean(Cursor c, ItemsToIngredients bean, boolean full) {
		if (bean == null) bean = new ItemsToIngredients();
		// Position, created_at, _id and active are set only when the column is non-null, so when
		// refresh fills a bean already in use, a null there keeps the old value; id,
		// sync_record_last_update, updated_at and sync_order_column are instead cleared to null.
		if (!c.isNull(0)) bean.setPosition(c.getInt(0));
		bean.setIngredient(c.isNull(1) ? null : (full ? IngredientTableWelroRia.getIngredient(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(c.getString(1)))));
		bean.setItem(c.isNull(2) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(2)))));
		bean.setMealSize(c.isNull(3) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(3)))));
		bean.ingredientGroupsItem = c.isNull(4) ? null : (full ? IngredientGroupsItemTableWelroRia.getIngredientGroupsItem(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsItem(), UUID.fromString(c.getString(4))));
		bean.setId(c.isNull(5) ? null : UUID.fromString(c.getString(5)));
		if (!c.isNull(6)) bean.setCreatedAt(new Date(c.getLong(6)));
		if (!c.isNull(7)) bean.setInternalID(c.getLong(7));
		bean.setLastSyncAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setUpdatedAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setSyncOrder(c.isNull(10) ? null : c.getLong(10));
		// Any stored value above zero reads as true, so 1 and 2 both give active; 0 or a negative
		// value gives false.
		if (!c.isNull(11)) bean.setActive(c.getInt(11) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on TABLE and turns every row into a new bean. Errors never reach the caller:
	 * the exception is logged and the list holds the rows read before it, possibly none.
	 */
	private static List<ItemsToIngredients> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ItemsToIngredients> result = new ArrayList<ItemsToIngredients>();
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
	 * Passes 0 and -1 as limit and offset to TableUtils.limit, where the paged form passes the
	 * caller's values; full is false, so related beans hold only their id.
	 */
	public static List<ItemsToIngredients> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<ItemsToIngredients> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for one row from offset 0; null means either that nothing matched or that the query
	 * failed, since query returns an empty list in both cases.
	 */
	public static ItemsToIngredients getFirst(String where, String order) {
		List<ItemsToIngredients> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads a page of up to limit rows and keeps only its first bean, so a limit above 1 loads
	 * rows that are then dropped.
	 */
	public static ItemsToIngredients getFirst(String where, String order, int limit, int offset) {
		List<ItemsToIngredients> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ItemsToIngredients refresh(ItemsToIngredients bean) {
		return refresh(bean, false);
	}

	public static ItemsToIngredients refreshFull(ItemsToIngredients bean) {
		return refresh(bean, true);
	}

	/**
	 * Matches the id column with a bound parameter and asks for at most one row. The same bean
	 * object is filled and returned; if createBean fails partway, the bean keeps the fields set
	 * before the failure and null is returned.
	 */
	private static ItemsToIngredients refresh(ItemsToIngredients bean, boolean full) {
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
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ItemsToIngredients bean = new ItemsToIngredients();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(ItemsToIngredients bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "ingredient_id", bean.getIngredient());
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "meal_size_id", bean.getMealSize());
		TableUtils.put(values, "ingredient_groups_item_id", bean.getIngredientGroupsItem());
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
	 * A null bean is skipped without error; otherwise all columns from getContentValues go to
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(ItemsToIngredients bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * If any persist throws, setTransactionSuccessful is skipped and endTransaction rolls back
	 * every row of the batch before the exception propagates. A null or empty list returns without
	 * opening a transaction, and null entries are skipped by the single form.
	 */
	public static void persist(List<ItemsToIngredients> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ItemsToIngredients bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, ItemsToIngredients bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is raw SQL passed on with no arguments; a null where returns at once, so this
	 * form never reaches TableUtils.update without a filter.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Related beans become their id text, dates go through format.parse, and id, _id and the sync
	 * columns are left out. With org.json, putting null removes the key, so a missing relation or
	 * date is absent rather than JSON null.
	 */
	public static JSONObject getJSONObject(ItemsToIngredients bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("position", bean.getPosition());
		json.put("ingredient_id", bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("meal_size_id", bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		json.put("ingredient_groups_item_id", bean.getIngredientGroupsItem() != null && bean.getIngredientGroupsItem().getId() != null ? bean.getIngredientGroupsItem().getId().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * getPushableRow lists its values in this same order, so adding or moving a column means
	 * changing both.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("position");
		result.put("ingredient_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("ingredient_groups_item_id");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ItemsToIngredients bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getPosition());
		result.put(bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		result.put(bean.getIngredientGroupsItem() != null && bean.getIngredientGroupsItem().getId() != null ? bean.getIngredientGroupsItem().getId().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable names plus id, sync_record_last_update and sync_order_column, which come in but
	 * are never sent.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("position");
		result.put("ingredient_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("ingredient_groups_item_id");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static ItemsToIngredients parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true both for an absent key and for JSON null. Related beans stay id-only and
		// are not loaded. A malformed UUID, a non-numeric position or a date that
		// TableUtils.parseDate rejects makes the method throw, so no partial bean is returned.
		ItemsToIngredients bean = new ItemsToIngredients();
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("ingredient_id")) bean.setIngredient(TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(json.getString("ingredient_id"))));
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("meal_size_id")) bean.setMealSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("meal_size_id"))));
		if (!json.isNull("ingredient_groups_item_id")) bean.ingredientGroupsItem = TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsItem(), UUID.fromString(json.getString("ingredient_groups_item_id")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
