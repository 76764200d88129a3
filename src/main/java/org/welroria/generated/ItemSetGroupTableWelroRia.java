/*
 * Maps rows of item_set_groups to ItemSetGroup beans and back, and to the JSON forms built by
 * getJSONObject and getPushableRow and read by parseBean. query and refresh hand each cursor row
 * to createBean, while writes build ContentValues in getContentValues and pass them to TableUtils.
 * The select array, createBean's column indexes and getContentValues must stay in step, as must
 * getPushableAttributes and getPushableRow. When a caller asks for a full bean, the linked ItemSet
 * is loaded through ItemSetTableWelroRia; otherwise it is a stub holding only its id.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ItemSetGroup;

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
 * Table class of ItemSetGroup (table item_set_groups): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemSetGroupTableWelroRia {
	public static final String TABLE = "item_set_groups";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "position", "price", "item_set_id", "value_by_item", "used_in_menu", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean, or a new one when bean is null, from the cursor's current row, where column i is
	 * select[i]. Some setters run only when the column is not NULL, so on an existing bean those
	 * fields keep their old value: refreshing a bean whose position is 3 against a row with NULL
	 * position leaves 3, while a NULL name sets name to null. Booleans are stored as integers and
	 * read as value > 0, so 1 gives true and 0 gives false; dates are epoch milliseconds.
	 */
	public static ItemSetGroup createBean(Cursor c, ItemSetGroup bean, boolean full) {
		if (bean == null) bean = new ItemSetGroup();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		if (!c.isNull(1)) bean.setPosition(c.getInt(1));
		if (!c.isNull(2)) bean.setPrice(c.getDouble(2));
		// With full, each row costs one more query through ItemSetTableWelroRia.getItemSet, which
		// itself loads without full, so loading goes only one level deep. A text that
		// UUID.fromString rejects throws IllegalArgumentException out of createBean.
		bean.setItemSet(c.isNull(3) ? null : (full ? ItemSetTableWelroRia.getItemSet(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(c.getString(3)))));
		bean.setValueByItem(c.isNull(4) ? null : c.getInt(4) > 0);
		if (!c.isNull(5)) bean.setUsedInMenu(c.getInt(5) > 0);
		bean.setId(c.isNull(6) ? null : UUID.fromString(c.getString(6)));
		if (!c.isNull(7)) bean.setCreatedAt(new Date(c.getLong(7)));
		if (!c.isNull(8)) bean.setInternalID(c.getLong(8));
		bean.setLastSyncAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setUpdatedAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setSyncOrder(c.isNull(11) ? null : c.getLong(11));
		if (!c.isNull(12)) bean.setActive(c.getInt(12) > 0);
		return bean;
	}

	/**
	 * Always builds a new bean per row. Any exception, a bad UUID in a row included, is logged and
	 * stops reading, so the caller gets the rows built so far, possibly an empty list, and cannot
	 * tell a failure from no match.
	 */
	private static List<ItemSetGroup> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ItemSetGroup> result = new ArrayList<ItemSetGroup>();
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

	public static List<ItemSetGroup> get(String where, String order) {
		// Limit 0 and offset -1 are what the unpaged overload hands to TableUtils.limit; no
		// arguments are bound, so values must be written into where.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<ItemSetGroup> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static ItemSetGroup getItemSetGroup(UUID id) {
		if (id == null) return null;
		List<ItemSetGroup> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ItemSetGroup refresh(ItemSetGroup bean) {
		return refresh(bean, false);
	}

	public static ItemSetGroup refreshFull(ItemSetGroup bean) {
		return refresh(bean, true);
	}

	/**
	 * The row is written into the caller's own instance, which is returned. If createBean throws
	 * partway, null is returned and fields already written stay changed; with no matching row the
	 * bean is untouched.
	 */
	private static ItemSetGroup refresh(ItemSetGroup bean, boolean full) {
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
		// Each id is parsed by UUID.fromString with no catch, so one malformed id throws out of
		// the whole call.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ItemSetGroup bean = new ItemSetGroup();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(ItemSetGroup bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "price", bean.getPrice());
		TableUtils.put(values, "item_set_id", bean.getItemSet());
		TableUtils.put(values, "value_by_item", bean.isValueByItem());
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

	public static void persist(ItemSetGroup bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * The first exception skips setTransactionSuccessful, so endTransaction in finally ends the
	 * transaction without committing it and the exception goes on to the caller. Null entries are
	 * skipped by persist(bean).
	 */
	public static void persist(List<ItemSetGroup> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ItemSetGroup bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, ItemSetGroup bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// Only the builder and the bean's id reach TableUtils.update; no other field of the
			// bean is written by this call.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Keys match getPushableAttributes; id, _id and the two sync columns are left out.
	 * JSONObject.put removes a key whose value is null, so unset fields are absent rather than
	 * null.
	 */
	public static JSONObject getJSONObject(ItemSetGroup bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("position", bean.getPosition());
		json.put("price", bean.getPrice());
		json.put("item_set_id", bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		json.put("value_by_item", bean.isValueByItem());
		json.put("used_in_menu", bean.isUsedInMenu());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Nothing checks this list against getPushableRow; a name added here alone shifts every later
	 * value onto the wrong name.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("position");
		result.put("price");
		result.put("item_set_id");
		result.put("value_by_item");
		result.put("used_in_menu");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ItemSetGroup bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getPosition());
		result.put(bean.getPrice());
		// JSONArray.put appends null too, so each attribute keeps its slot even when no item set
		// is linked.
		result.put(bean.getItemSet() != null && bean.getItemSet().getId() != null ? bean.getItemSet().getId().toString() : null);
		result.put(bean.isValueByItem());
		result.put(bean.isUsedInMenu());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("position");
		result.put("price");
		result.put("item_set_id");
		result.put("value_by_item");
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
	public static ItemSetGroup parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		ItemSetGroup bean = new ItemSetGroup();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("price")) bean.setPrice(json.getDouble("price"));
		if (!json.isNull("item_set_id")) bean.setItemSet(TableUtils.withId(new com.galmelor.poslib.db.beans.ItemSet(), UUID.fromString(json.getString("item_set_id"))));
		if (!json.isNull("value_by_item")) bean.setValueByItem(json.getBoolean("value_by_item"));
		if (!json.isNull("used_in_menu")) bean.setUsedInMenu(json.getBoolean("used_in_menu"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
