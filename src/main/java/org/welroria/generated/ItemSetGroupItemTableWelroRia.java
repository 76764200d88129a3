/*
 * Maps rows of item_set_groups_items to ItemSetGroupItem beans and back, and builds the JSON rows
 * used for syncing. Reads go through query or refresh: each opens a cursor on the shared database,
 * lets createBean read each row by the positions of select, and closes the cursor in finally. get
 * and getItemSetGroupItem are thin wrappers over query. Writes turn a bean into ContentValues for
 * TableUtils.insertOrReplace, one at a time or inside one transaction for a list. The push names
 * and the push row must keep the same order, and parseBean reads the keys named by
 * getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ItemSetGroupItem;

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
 * Table class of ItemSetGroupItem (table item_set_groups_items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemSetGroupItemTableWelroRia {
	public static final String TABLE = "item_set_groups_items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"position", "price_change", "item_set_group_id", "item_id", "meal_size_id", "hide_on_terminal", "used_in_menu", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads by column position in the order of select. position, price_change, hide_on_terminal,
	 * used_in_menu, created_at, _id and active are set only when the column is not NULL, so a
	 * reused bean keeps its old values for them; NULL references, id and the sync columns are
	 * written as null. With full set, references are loaded from their own table classes;
	 * otherwise they hold only the id.
	 */
	public static ItemSetGroupItem createBean(Cursor c, ItemSetGroupItem bean, boolean full) {
		if (bean == null) bean = new ItemSetGroupItem();
		if (!c.isNull(0)) bean.setPosition(c.getInt(0));
		// Read as a double, so a stored 1.5 gives 1.5 and an integer 2 gives 2.0.
		if (!c.isNull(1)) bean.setPriceChange(c.getDouble(1));
		bean.setItemSetGroup(c.isNull(2) ? null : (full ? ItemSetGroupTableWelroRia.getItemSetGroup(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroup(), UUID.fromString(c.getString(2)))));
		bean.setItem(c.isNull(3) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(3)))));
		bean.setMealSize(c.isNull(4) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(4)))));
		// Stored as an integer: 1 reads true and 0 reads false.
		if (!c.isNull(5)) bean.setHideOnTerminal(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setUsedInMenu(c.getInt(6) > 0);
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
	 * Builds one fresh bean per row from the caller's where text and bound args. Any exception is
	 * logged under TableWelroRia, and the list keeps the rows read before it, possibly none, so a
	 * failure looks like a short or empty result.
	 */
	private static List<ItemSetGroupItem> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ItemSetGroupItem> result = new ArrayList<ItemSetGroupItem>();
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
	 * Reads every column with id-only references. The where text runs without bound arguments.
	 */
	public static List<ItemSetGroupItem> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Same as the two-argument get, with the caller's limit and offset passed to TableUtils.limit.
	 */
	public static List<ItemSetGroupItem> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Looks up the row with the id as a bound parameter and a limit of 1. A null id, a missing row
	 * and a failed query all return null, since query logs errors and returns an empty list.
	 */
	public static ItemSetGroupItem getItemSetGroupItem(UUID id) {
		if (id == null) return null;
		List<ItemSetGroupItem> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ItemSetGroupItem refresh(ItemSetGroupItem bean) {
		return refresh(bean, false);
	}

	public static ItemSetGroupItem refreshFull(ItemSetGroupItem bean) {
		return refresh(bean, true);
	}

	/**
	 * The caller's bean is refilled in place and returned, so other holders of that instance see
	 * the new values. If an exception is thrown, null is returned, though fields set before it
	 * stay changed.
	 */
	private static ItemSetGroupItem refresh(ItemSetGroupItem bean, boolean full) {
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
		// Each id string from TableUtils.ids becomes a bean with only the id set. One malformed
		// string makes UUID.fromString throw and ends the call.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ItemSetGroupItem bean = new ItemSetGroupItem();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Uses the same column names as select, including both id and the internal _id; references are
	 * handed to TableUtils.put as beans.
	 */
	public static ContentValues getContentValues(ItemSetGroupItem bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "price_change", bean.getPriceChange());
		TableUtils.put(values, "item_set_group_id", bean.getItemSetGroup());
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "meal_size_id", bean.getMealSize());
		TableUtils.put(values, "hide_on_terminal", bean.isHideOnTerminal());
		TableUtils.put(values, "used_in_menu", bean.isUsedInMenu());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(ItemSetGroupItem bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * One transaction for the whole list: an exception from any persist skips
	 * setTransactionSuccessful, so endTransaction rolls back every row written so far. Null
	 * entries are skipped, and a null or empty list opens no transaction.
	 */
	public static void persist(List<ItemSetGroupItem> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ItemSetGroupItem bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Changes only the row whose id matches, bound as a parameter; a null bean or a null id does
	 * nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, ItemSetGroupItem bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is used as written, with no arguments. A null where skips the call instead of
	 * updating every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Leaves out id, _id and the sync columns. References are written as their id strings and
	 * dates are converted through format. Where a value is null, JSONObject.put drops the key
	 * instead of writing JSON null.
	 */
	public static JSONObject getJSONObject(ItemSetGroupItem bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("position", bean.getPosition());
		json.put("price_change", bean.getPriceChange());
		json.put("item_set_group_id", bean.getItemSetGroup() != null && bean.getItemSetGroup().getId() != null ? bean.getItemSetGroup().getId().toString() : null);
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("meal_size_id", bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		json.put("hide_on_terminal", bean.isHideOnTerminal());
		json.put("used_in_menu", bean.isUsedInMenu());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Must list names in the same order in which getPushableRow appends values.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("position");
		result.put("price_change");
		result.put("item_set_group_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("hide_on_terminal");
		result.put("used_in_menu");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ItemSetGroupItem bean, WelroRiaDateInferface format) throws JSONException {
		// A null value is appended as JSON null, so index n always lines up with name n of
		// getPushableAttributes.
		JSONArray result = new JSONArray();
		result.put(bean.getPosition());
		result.put(bean.getPriceChange());
		result.put(bean.getItemSetGroup() != null && bean.getItemSetGroup().getId() != null ? bean.getItemSetGroup().getId().toString() : null);
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		result.put(bean.isHideOnTerminal());
		result.put(bean.isUsedInMenu());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The select columns without _id: the push names plus id, sync_record_last_update and
	 * sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("position");
		result.put("price_change");
		result.put("item_set_group_id");
		result.put("item_id");
		result.put("meal_size_id");
		result.put("hide_on_terminal");
		result.put("used_in_menu");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static ItemSetGroupItem parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// References become id-only beans, and dates go through TableUtils.parseDate with
		// dateParse. A malformed UUID throws, and no bean is returned.
		ItemSetGroupItem bean = new ItemSetGroupItem();
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("price_change")) bean.setPriceChange(json.getDouble("price_change"));
		if (!json.isNull("item_set_group_id")) bean.setItemSetGroup(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSetGroup(), UUID.fromString(json.getString("item_set_group_id"))));
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("meal_size_id")) bean.setMealSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("meal_size_id"))));
		if (!json.isNull("hide_on_terminal")) bean.setHideOnTerminal(json.getBoolean("hide_on_terminal"));
		if (!json.isNull("used_in_menu")) bean.setUsedInMenu(json.getBoolean("used_in_menu"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// sync_order_column maps to syncOrder and sync_record_last_update to lastSyncAt, the same
		// pairing createBean uses for the database columns.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
