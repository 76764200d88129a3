/*
 * Maps GroupedIngredientsItem beans to and from rows of grouped_ingredients_items, and to and from
 * JSON for syncing. Each item refers to an Ingredient, an IngredientGroupsItem and an
 * IngredientGroupsIngredient, stored as their ids in the *_id columns. Depending on full,
 * createBean either loads those beans through their own table classes or builds stubs that hold
 * only the id. The get, getFirst, by-id and refresh readers all pass false; refreshFull is the one
 * path that loads the referenced beans. Writes go through TableUtils.insertOrReplace, one bean at
 * a time or a list in one transaction.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.GroupedIngredientsItem;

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
 * Table class of GroupedIngredientsItem (table grouped_ingredients_items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class GroupedIngredientsItemTableWelroRia {
	public static final String TABLE = "grouped_ingredients_items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"ingredient_id", "ingredient_groups_item_id", "ingredient_groups_ingredient_id", "position", "included", "changes_price", "show_on_terminal", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean, or a new one when bean is null, from the cursor's current row by position in
	 * select order. When full is true, each non-null reference costs one more query in the
	 * referenced table's class. When full is false, TableUtils.withId wraps the UUID in a new
	 * bean; for example, an ingredient_id of UUID text gives an Ingredient that carries only that
	 * id. A NULL in position, the four flag or date columns without null setters, _id or active
	 * skips the setter, so a refreshed bean keeps its earlier values there.
	 */
	public static GroupedIngredientsItem createBean(Cursor c, GroupedIngredientsItem bean, boolean full) {
		if (bean == null) bean = new GroupedIngredientsItem();
		bean.setIngredient(c.isNull(0) ? null : (full ? IngredientTableWelroRia.getIngredient(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(c.getString(0)))));
		bean.setIngredientGroupsItem(c.isNull(1) ? null : (full ? IngredientGroupsItemTableWelroRia.getIngredientGroupsItem(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsItem(), UUID.fromString(c.getString(1)))));
		bean.setIngredientGroupsIngredient(c.isNull(2) ? null : (full ? IngredientGroupsIngredientTableWelroRia.getIngredientGroupsIngredient(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsIngredient(), UUID.fromString(c.getString(2)))));
		if (!c.isNull(3)) bean.setPosition(c.getInt(3));
		// Any stored integer above 0 is true, so 2 also reads as true and only 0 reads as false.
		if (!c.isNull(4)) bean.setIncluded(c.getInt(4) > 0);
		if (!c.isNull(5)) bean.setChangesPrice(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setShowOnTerminal(c.getInt(6) > 0);
		bean.setId(c.isNull(7) ? null : UUID.fromString(c.getString(7)));
		if (!c.isNull(8)) bean.setCreatedAt(new Date(c.getLong(8)));
		if (!c.isNull(9)) bean.setInternalID(c.getLong(9));
		bean.setLastSyncAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setUpdatedAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		bean.setSyncOrder(c.isNull(12) ? null : c.getLong(12));
		if (!c.isNull(13)) bean.setActive(c.getInt(13) > 0);
		return bean;
	}

	/**
	 * Every exception, including a bad UUID in a reference column, is logged under TableWelroRia
	 * and ends the loop. The caller gets the beans built so far, so an empty list can mean either
	 * no rows or a failure. The cursor is closed in finally on both paths.
	 */
	private static List<GroupedIngredientsItem> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<GroupedIngredientsItem> result = new ArrayList<GroupedIngredientsItem>();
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
	 * where is raw SQL with no bound arguments. This overload passes limit 0 and offset -1 to
	 * TableUtils.limit, while the paged overload forwards the caller's values.
	 */
	public static List<GroupedIngredientsItem> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<GroupedIngredientsItem> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for one row at offset 0; returns null both when nothing matches and when the query
	 * fails.
	 */
	public static GroupedIngredientsItem getFirst(String where, String order) {
		List<GroupedIngredientsItem> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns only the first bean of the requested page; for example, limit 5 and offset 10 gives
	 * the row at offset 10, or null if that page is empty.
	 */
	public static GroupedIngredientsItem getFirst(String where, String order, int limit, int offset) {
		List<GroupedIngredientsItem> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * A null id returns null without touching the database. Otherwise the id is bound as an
	 * argument, and references come back as id-only stubs.
	 */
	public static GroupedIngredientsItem getGroupedIngredientsItem(UUID id) {
		if (id == null) return null;
		List<GroupedIngredientsItem> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static GroupedIngredientsItem refresh(GroupedIngredientsItem bean) {
		return refresh(bean, false);
	}

	/**
	 * Reloads the row and also loads the three referenced beans through their table classes.
	 */
	public static GroupedIngredientsItem refreshFull(GroupedIngredientsItem bean) {
		return refresh(bean, true);
	}

	/**
	 * Reads at most one row by id into the given bean and returns that same instance. Returns null
	 * for a null bean or id, for no matching row, or after a logged exception, and in that case
	 * the bean may be partly overwritten.
	 */
	private static GroupedIngredientsItem refresh(GroupedIngredientsItem bean, boolean full) {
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
		// Ids come from TableUtils.ids with the caller's where, order and paging; a malformed one
		// makes UUID.fromString throw to the caller.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			GroupedIngredientsItem bean = new GroupedIngredientsItem();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all fourteen columns; for the three *_id columns, TableUtils.put receives the
	 * referenced beans themselves rather than their UUIDs.
	 */
	public static ContentValues getContentValues(GroupedIngredientsItem bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "ingredient_id", bean.getIngredient());
		TableUtils.put(values, "ingredient_groups_item_id", bean.getIngredientGroupsItem());
		TableUtils.put(values, "ingredient_groups_ingredient_id", bean.getIngredientGroupsIngredient());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "included", bean.isIncluded());
		TableUtils.put(values, "changes_price", bean.isChangesPrice());
		TableUtils.put(values, "show_on_terminal", bean.isShowOnTerminal());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(GroupedIngredientsItem bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Null or empty input returns before the transaction, and null elements are skipped by
	 * persist(bean).
	 */
	public static void persist(List<GroupedIngredientsItem> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (GroupedIngredientsItem bean : beans) {
				persist(bean);
			}
			// Skipped when any persist throws, so endTransaction then rolls back every row of the
			// batch.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * The id is bound as an argument; a null bean or a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, GroupedIngredientsItem bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Arguments are null, so values must be written into where; a null where does nothing instead
	 * of touching every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Each reference becomes its id text, or null when the reference or its id is missing. In
	 * Android's org.json a null value removes the key, so unset references and dates leave no key.
	 */
	public static JSONObject getJSONObject(GroupedIngredientsItem bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ingredient_id", bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		json.put("ingredient_groups_item_id", bean.getIngredientGroupsItem() != null && bean.getIngredientGroupsItem().getId() != null ? bean.getIngredientGroupsItem().getId().toString() : null);
		json.put("ingredient_groups_ingredient_id", bean.getIngredientGroupsIngredient() != null && bean.getIngredientGroupsIngredient().getId() != null ? bean.getIngredientGroupsIngredient().getId().toString() : null);
		json.put("position", bean.getPosition());
		json.put("included", bean.isIncluded());
		json.put("changes_price", bean.isChangesPrice());
		json.put("show_on_terminal", bean.isShowOnTerminal());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Each name's index must match its value's index in getPushableRow; a new column needs the
	 * same place in both methods.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ingredient_id");
		result.put("ingredient_groups_item_id");
		result.put("ingredient_groups_ingredient_id");
		result.put("position");
		result.put("included");
		result.put("changes_price");
		result.put("show_on_terminal");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(GroupedIngredientsItem bean, WelroRiaDateInferface format) throws JSONException {
		// Null values are appended rather than dropped, so each row keeps ten positions and
		// indexes never shift; for example, ingredient_groups_ingredient_id stays at index 2 even
		// when the item has no such reference.
		JSONArray result = new JSONArray();
		result.put(bean.getIngredient() != null && bean.getIngredient().getId() != null ? bean.getIngredient().getId().toString() : null);
		result.put(bean.getIngredientGroupsItem() != null && bean.getIngredientGroupsItem().getId() != null ? bean.getIngredientGroupsItem().getId().toString() : null);
		result.put(bean.getIngredientGroupsIngredient() != null && bean.getIngredientGroupsIngredient().getId() != null ? bean.getIngredientGroupsIngredient().getId().toString() : null);
		result.put(bean.getPosition());
		result.put(bean.isIncluded());
		result.put(bean.isChangesPrice());
		result.put(bean.isShowOnTerminal());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the pushable keys plus id, sync_record_last_update and sync_order_column; parseBean
	 * reads exactly these.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("ingredient_id");
		result.put("ingredient_groups_item_id");
		result.put("ingredient_groups_ingredient_id");
		result.put("position");
		result.put("included");
		result.put("changes_price");
		result.put("show_on_terminal");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static GroupedIngredientsItem parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// References become TableUtils.withId stubs that hold only the UUID, and nothing is loaded
		// from the other tables here. A missing or JSON-null key leaves the field as the new bean
		// has it, and a malformed UUID throws out of the method.
		GroupedIngredientsItem bean = new GroupedIngredientsItem();
		if (!json.isNull("ingredient_id")) bean.setIngredient(TableUtils.withId(new com.galmelor.poslib.db.beans.Ingredient(), UUID.fromString(json.getString("ingredient_id"))));
		if (!json.isNull("ingredient_groups_item_id")) bean.setIngredientGroupsItem(TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsItem(), UUID.fromString(json.getString("ingredient_groups_item_id"))));
		if (!json.isNull("ingredient_groups_ingredient_id")) bean.setIngredientGroupsIngredient(TableUtils.withId(new com.galmelor.poslib.db.beans.IngredientGroupsIngredient(), UUID.fromString(json.getString("ingredient_groups_ingredient_id"))));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("included")) bean.setIncluded(json.getBoolean("included"));
		if (!json.isNull("changes_price")) bean.setChangesPrice(json.getBoolean("changes_price"));
		if (!json.isNull("show_on_terminal")) bean.setShowOnTerminal(json.getBoolean("show_on_terminal"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
