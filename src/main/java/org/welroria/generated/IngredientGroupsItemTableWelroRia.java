/*
 * Maps IngredientGroupsItem beans, each referring to an IngredientGroup, an Item and a MealSize by
 * id, to rows of ingredient_groups_items and to and from the sync JSON. Reads go either through
 * query, which get, getFirst and getIngredientGroupsItem share, or through refresh. In both cases
 * createBean builds each bean, and when full is true it also loads the three referenced rows.
 * Writes flatten those references into id columns in getContentValues before
 * TableUtils.insertOrReplace. For sync, references travel as id strings in both directions, and
 * parseBean rebuilds them through TableUtils.withId.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.IngredientGroupsItem;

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
 * Table class of IngredientGroupsItem (table ingredient_groups_items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class IngredientGroupsItemTableWelroRia {
	public static final String TABLE = "ingredient_groups_items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"ingredient_group_id", "item_id", "meal_size_id", "min_ingredients_count", "max_ingredients_count", "max_single_ingredients_count", "position", "expanded", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads the cursor's current row, in the order of select, into bean, or into a new bean when
	 * bean is null. With full set, each non-NULL reference column costs one extra query. For
	 * example, IngredientGroupTableWelroRia.getIngredientGroup returns null for a missing group
	 * row, so that reference becomes null. Without full, a placeholder is built by
	 * TableUtils.withId from a new bean and the id. A NULL expanded, created_at, _id or active
	 * leaves a reused bean's earlier value, and expanded and active are true only for values above
	 * 0.
	 */
	public static IngredientGroupsItem createBean(Cursor c, IngredientGroupsItem bean, boolean full) {
		if (bean == null) bean = new IngredientGroupsItem();
		bean.setIngredientGroup(c.isNull(0) ? null : (full ? IngredientGroupTableWelroRia.getIngredientGroup(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroup(), UUID.fromString(c.getString(0)))));
		bean.setItem(c.isNull(1) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(1)))));
		bean.setMealSize(c.isNull(2) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(2)))));
		bean.setMinIngredientsCount(c.isNull(3) ? null : c.getInt(3));
		bean.setMaxIngredientsCount(c.isNull(4) ? null : c.getInt(4));
		bean.setMaxSingleIngredientsCount(c.isNull(5) ? null : c.getInt(5));
		bean.setPosition(c.isNull(6) ? null : c.getInt(6));
		if (!c.isNull(7)) bean.setExpanded(c.getInt(7) > 0);
		// Index 8 is id, after this table's eight own columns. Moving a name in select shifts
		// every index read here.
		bean.setId(c.isNull(8) ? null : UUID.fromString(c.getString(8)));
		if (!c.isNull(9)) bean.setCreatedAt(new Date(c.getLong(9)));
		if (!c.isNull(10)) bean.setInternalID(c.getLong(10));
		bean.setLastSyncAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setUpdatedAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setSyncOrder(c.isNull(13) ? null : c.getLong(13));
		if (!c.isNull(14)) bean.setActive(c.getInt(14) > 0);
		return bean;
	}

	/**
	 * Builds one new bean per row and passes full on to createBean. A failure is logged, and the
	 * rows built so far come back, never null.
	 */
	private static List<IngredientGroupsItem> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<IngredientGroupsItem> result = new ArrayList<IngredientGroupsItem>();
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
	 * Returns every matching row, with references as placeholders since full is false. args is
	 * null, so the where text cannot rely on ? placeholders. Limit 0 and offset -1 are handed to
	 * TableUtils.limit as given.
	 */
	public static List<IngredientGroupsItem> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<IngredientGroupsItem> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for one row at offset 0, so order decides which matching row comes first. Returns null
	 * when nothing matches.
	 */
	public static IngredientGroupsItem getFirst(String where, String order) {
		List<IngredientGroupsItem> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns the first bean of the list that query gives for this limit and offset, or null when
	 * that list is empty.
	 */
	public static IngredientGroupsItem getFirst(String where, String order, int limit, int offset) {
		List<IngredientGroupsItem> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * A null id returns null at once. Otherwise the row is looked up by its bound id, with
	 * placeholders for its references.
	 */
	public static IngredientGroupsItem getIngredientGroupsItem(UUID id) {
		if (id == null) return null;
		List<IngredientGroupsItem> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static IngredientGroupsItem refresh(IngredientGroupsItem bean) {
		return refresh(bean, false);
	}

	public static IngredientGroupsItem refreshFull(IngredientGroupsItem bean) {
		return refresh(bean, true);
	}

	/**
	 * Reloads into the caller's bean in place with limit "1". refreshFull also loads the
	 * referenced group, item and meal size. No row, or a logged failure, gives null.
	 */
	private static IngredientGroupsItem refresh(IngredientGroupsItem bean, boolean full) {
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
		// UUID.fromString throws on an id text that is not a UUID, and that exception leaves this
		// method.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			IngredientGroupsItem bean = new IngredientGroupsItem();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * The three references go to TableUtils.put as bean objects, not id strings, for the
	 * ingredient_group_id, item_id and meal_size_id columns. Every column of select is covered, so
	 * the row mirrors the whole bean.
	 */
	public static ContentValues getContentValues(IngredientGroupsItem bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "ingredient_group_id", bean.getIngredientGroup());
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "meal_size_id", bean.getMealSize());
		TableUtils.put(values, "min_ingredients_count", bean.getMinIngredientsCount());
		TableUtils.put(values, "max_ingredients_count", bean.getMaxIngredientsCount());
		TableUtils.put(values, "max_single_ingredients_count", bean.getMaxSingleIngredientsCount());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "expanded", bean.isExpanded());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(IngredientGroupsItem bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All beans share one transaction. If any persist throws, setTransactionSuccessful is skipped
	 * and endTransaction in finally rolls back the whole list. A null or empty list returns before
	 * the transaction opens.
	 */
	public static void persist(List<IngredientGroupsItem> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (IngredientGroupsItem bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Ignored when the bean or its id is null. Otherwise the row is matched by the id bound to id
	 * = ?.
	 */
	public static void update(WelroRiaUpdateBuilder builder, IngredientGroupsItem bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where does nothing, so no update here runs without a condition. The where text is run
	 * as given.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * References are written as id strings; a reference that is null, or that has a null id, gives
	 * null. id, _id and the sync columns are left out, and the keys follow the order of
	 * getPushableAttributes.
	 */
	public static JSONObject getJSONObject(IngredientGroupsItem bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ingredient_group_id", bean.getIngredientGroup() != null && bean.getIngredientGroup().getId() != null ? bean.getIngredientGroup().getId().toString() : null);
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("meal_size_id", bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		json.put("min_ingredients_count", bean.getMinIngredientsCount());
		json.put("max_ingredients_count", bean.getMaxIngredientsCount());
		json.put("max_single_ingredients_count", bean.getMaxSingleIngredientsCount());
		json.put("position", bean.getPosition());
		json.put("expanded", bean.isExpanded());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ingredient_group_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("min_ingredients_count");
		result.put("max_ingredients_count");
		result.put("max_single_ingredients_count");
		result.put("position");
		result.put("expanded");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(IngredientGroupsItem bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Each attribute is put exactly once, so position 0 is the group id and position 10 is
		// active, matching getPushableAttributes.
		result.put(bean.getIngredientGroup() != null && bean.getIngredientGroup().getId() != null ? bean.getIngredientGroup().getId().toString() : null);
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		result.put(bean.getMinIngredientsCount());
		result.put(bean.getMaxIngredientsCount());
		result.put(bean.getMaxSingleIngredientsCount());
		result.put(bean.getPosition());
		result.put(bean.isExpanded());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable keys plus id and the two sync columns, but never _id. These are the keys
	 * parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ingredient_group_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("min_ingredients_count");
		result.put("max_ingredients_count");
		result.put("max_single_ingredients_count");
		result.put("position");
		result.put("expanded");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static IngredientGroupsItem parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		IngredientGroupsItem bean = new IngredientGroupsItem();
		// A reference key carries only an id, so the group, item and meal size are built through
		// TableUtils.withId rather than loaded from their tables. A malformed id makes
		// UUID.fromString throw out of the method.
		if (!json.isNull("ingredient_group_id")) bean.setIngredientGroup(TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroup(), UUID.fromString(json.getString("ingredient_group_id"))));
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("meal_size_id")) bean.setMealSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("meal_size_id"))));
		if (!json.isNull("min_ingredients_count")) bean.setMinIngredientsCount(json.getInt("min_ingredients_count"));
		if (!json.isNull("max_ingredients_count")) bean.setMaxIngredientsCount(json.getInt("max_ingredients_count"));
		if (!json.isNull("max_single_ingredients_count")) bean.setMaxSingleIngredientsCount(json.getInt("max_single_ingredients_count"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("expanded")) bean.setExpanded(json.getBoolean("expanded"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
