/*
 * Maps rows of item_recommendations to ItemRecommendation beans and back, and converts beans to
 * and from the JSON used for syncing. createBean is the single row reader: query and refresh open
 * a cursor on WelroRiaDatabaseHelper.getDB() and hand each row to it, while getRecommendation
 * reads a reduced column set itself; every cursor is closed in finally. Writes go from
 * getContentValues into TableUtils.insertOrReplace, either one row at a time or inside one
 * transaction for a list. For sync, getPushableAttributes and getPushableRow must keep the same
 * order, and parseBean reads exactly the keys named by getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ItemRecommendation;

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
 * Table class of ItemRecommendation (table item_recommendations): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemRecommendationTableWelroRia {
	public static final String TABLE = "item_recommendations";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"item_id", "category_id", "meal_size_id", "order_target", "recommended_meal_size_id", "recommended_category_id", "automatic", "included_in_price", "position", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads the cursor's current row by position, so the cursor must have been opened with select
	 * or with an array in the same column order. A given bean is filled in place and returned.
	 * With full set, each reference id is loaded through its own table class; otherwise the
	 * reference is a new bean holding only the id. A malformed id text makes UUID.fromString throw
	 * IllegalArgumentException out of this method.
	 */
	public static ItemRecommendation createBean(Cursor c, ItemRecommendation bean, boolean full) {
		if (bean == null) bean = new ItemRecommendation();
		bean.setItem(c.isNull(0) ? null : (full ? ItemTableWelroRia.getItem(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(c.getString(0)))));
		bean.setCategory(c.isNull(1) ? null : (full ? CategoryTableWelroRia.getCategory(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(c.getString(1)))));
		bean.setMealSize(c.isNull(2) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(2)))));
		// TableUtils.toEnum turns the stored text into a Target constant; a NULL column clears the
		// field.
		bean.setOrderTarget(c.isNull(3) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, c.getString(3)));
		bean.setRecommendedMealSize(c.isNull(4) ? null : (full ? MealSizeTableWelroRia.getMealSize(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(c.getString(4)))));
		bean.setRecommendedCategory(c.isNull(5) ? null : (full ? CategoryTableWelroRia.getCategory(UUID.fromString(c.getString(5))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(c.getString(5)))));
		// Booleans are stored as integers: 0 reads false, 1 or any larger value reads true, and a
		// negative value also reads false because the test is greater than zero.
		bean.setAutomatic(c.isNull(6) ? null : c.getInt(6) > 0);
		bean.setIncludedInPrice(c.isNull(7) ? null : c.getInt(7) > 0);
		bean.setPosition(c.isNull(8) ? null : c.getInt(8));
		bean.setId(c.isNull(9) ? null : UUID.fromString(c.getString(9)));
		// created_at, _id and active are written only when the column is not NULL, so a refreshed
		// bean keeps its earlier values for them; the other columns overwrite the field with null.
		if (!c.isNull(10)) bean.setCreatedAt(new Date(c.getLong(10)));
		if (!c.isNull(11)) bean.setInternalID(c.getLong(11));
		// Dates are stored as epoch milliseconds, so a stored 1000 becomes a Date one second after
		// the epoch.
		bean.setLastSyncAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setUpdatedAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setSyncOrder(c.isNull(14) ? null : c.getLong(14));
		if (!c.isNull(15)) bean.setActive(c.getInt(15) > 0);
		return bean;
	}

	/**
	 * Runs a select with the caller's where text and bound args and builds a fresh bean for each
	 * row. Any exception, including a bad id in one row, is logged under the tag TableWelroRia,
	 * and the rows read so far are returned, so a failure looks like an empty or shorter list.
	 */
	private static List<ItemRecommendation> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ItemRecommendation> result = new ArrayList<ItemRecommendation>();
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

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ItemRecommendation refresh(ItemRecommendation bean) {
		return refresh(bean, false);
	}

	/**
	 * Reloads the same way as refresh, but loads each reference from its own table instead of
	 * making an id-only bean.
	 */
	public static ItemRecommendation refreshFull(ItemRecommendation bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries by id with a limit of 1 and passes the caller's bean to createBean, so the object
	 * returned is the same instance, updated in place. If createBean throws partway, the error is
	 * logged and null is returned, but the fields set before the failure stay changed.
	 */
	private static ItemRecommendation refresh(ItemRecommendation bean, boolean full) {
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
		// TableUtils.ids supplies the id strings for the caller's where, order, limit and offset.
		// Each becomes a bean with every other field left at its default, and one malformed id
		// string makes UUID.fromString throw and ends the call.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ItemRecommendation bean = new ItemRecommendation();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Keys match the names in select, including both id and the internal _id; reference fields are
	 * handed to TableUtils.put as beans.
	 */
	public static ContentValues getContentValues(ItemRecommendation bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "item_id", bean.getItem());
		TableUtils.put(values, "category_id", bean.getCategory());
		TableUtils.put(values, "meal_size_id", bean.getMealSize());
		TableUtils.put(values, "order_target", bean.getOrderTarget());
		TableUtils.put(values, "recommended_meal_size_id", bean.getRecommendedMealSize());
		TableUtils.put(values, "recommended_category_id", bean.getRecommendedCategory());
		TableUtils.put(values, "automatic", bean.isAutomatic());
		TableUtils.put(values, "included_in_price", bean.isIncludedInPrice());
		TableUtils.put(values, "position", bean.getPosition());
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
	 * A null bean is ignored. Otherwise every column from getContentValues goes to
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(ItemRecommendation bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans in one transaction. If any persist throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every row of the list. Null entries are skipped, and a
	 * null or empty list returns before any transaction is opened.
	 */
	public static void persist(List<ItemRecommendation> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ItemRecommendation bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder to the single row with the bean's id, bound as a parameter; a null bean
	 * or a bean without an id changes nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, ItemRecommendation bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text goes to SQLite as written, with no arguments, so it must carry its own
	 * values. A null where skips the update instead of touching every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Leaves out id, _id and the sync columns. Reference fields become their id strings and dates
	 * are converted through format. A null value passed to JSONObject.put leaves that key out
	 * instead of writing a JSON null.
	 */
	public static JSONObject getJSONObject(ItemRecommendation bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("item_id", bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		json.put("category_id", bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		json.put("meal_size_id", bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		json.put("order_target", bean.getOrderTarget() != null ? bean.getOrderTarget().toString() : null);
		json.put("recommended_meal_size_id", bean.getRecommendedMealSize() != null && bean.getRecommendedMealSize().getId() != null ? bean.getRecommendedMealSize().getId().toString() : null);
		json.put("recommended_category_id", bean.getRecommendedCategory() != null && bean.getRecommendedCategory().getId() != null ? bean.getRecommendedCategory().getId().toString() : null);
		json.put("automatic", bean.isAutomatic());
		json.put("included_in_price", bean.isIncludedInPrice());
		json.put("position", bean.getPosition());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names in the same order in which getPushableRow appends its values; the two lists must
	 * change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("item_id");
		result.put("category_id");
		result.put("meal_size_id");
		result.put("order_target");
		result.put("recommended_meal_size_id");
		result.put("recommended_category_id");
		result.put("automatic");
		result.put("included_in_price");
		result.put("position");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ItemRecommendation bean, WelroRiaDateInferface format) throws JSONException {
		// A null value is still appended as JSON null, so index n always lines up with name n of
		// getPushableAttributes.
		JSONArray result = new JSONArray();
		result.put(bean.getItem() != null && bean.getItem().getId() != null ? bean.getItem().getId().toString() : null);
		result.put(bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		result.put(bean.getMealSize() != null && bean.getMealSize().getId() != null ? bean.getMealSize().getId().toString() : null);
		result.put(bean.getOrderTarget() != null ? bean.getOrderTarget().toString() : null);
		result.put(bean.getRecommendedMealSize() != null && bean.getRecommendedMealSize().getId() != null ? bean.getRecommendedMealSize().getId().toString() : null);
		result.put(bean.getRecommendedCategory() != null && bean.getRecommendedCategory().getId() != null ? bean.getRecommendedCategory().getId().toString() : null);
		result.put(bean.isAutomatic());
		result.put(bean.isIncludedInPrice());
		result.put(bean.getPosition());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The columns of select without _id: the push names plus id, sync_record_last_update and
	 * sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("item_id");
		result.put("category_id");
		result.put("meal_size_id");
		result.put("order_target");
		result.put("recommended_meal_size_id");
		result.put("recommended_category_id");
		result.put("automatic");
		result.put("included_in_price");
		result.put("position");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static ItemRecommendation parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Reference fields become id-only beans, order_target goes through TableUtils.toEnum, and
		// dates go through TableUtils.parseDate with dateParse. A malformed UUID throws out of the
		// method, and no bean is returned.
		ItemRecommendation bean = new ItemRecommendation();
		if (!json.isNull("item_id")) bean.setItem(TableUtils.withId(new com.galmelor.poslib.db.beans.Item(), UUID.fromString(json.getString("item_id"))));
		if (!json.isNull("category_id")) bean.setCategory(TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(json.getString("category_id"))));
		if (!json.isNull("meal_size_id")) bean.setMealSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("meal_size_id"))));
		if (!json.isNull("order_target")) bean.setOrderTarget(TableUtils.toEnum(com.galmelor.poslib.enums.Target.class, json.getString("order_target")));
		if (!json.isNull("recommended_meal_size_id")) bean.setRecommendedMealSize(TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(json.getString("recommended_meal_size_id"))));
		if (!json.isNull("recommended_category_id")) bean.setRecommendedCategory(TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(json.getString("recommended_category_id"))));
		if (!json.isNull("automatic")) bean.setAutomatic(json.getBoolean("automatic"));
		if (!json.isNull("included_in_price")) bean.setIncludedInPrice(json.getBoolean("included_in_price"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns recommended_meal_size_id, recommended_category_id, included_in_price. */
	public static List<ItemRecommendation> getRecommendation(String where, String order, int limit, int offset) {
		// Every other field of each bean, id included, stays at its default. The where text runs
		// with no bound arguments. Errors are logged, and the rows read so far are returned.
		List<ItemRecommendation> result = new ArrayList<ItemRecommendation>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"recommended_meal_size_id", "recommended_category_id", "included_in_price"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				ItemRecommendation bean = new ItemRecommendation();
				// The condition is the constant false, so each reference is always built as an
				// id-only bean, and no other table is read.
				bean.setRecommendedMealSize(cursor.isNull(0) ? null : (false ? MealSizeTableWelroRia.getMealSize(UUID.fromString(cursor.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.MealSize(), UUID.fromString(cursor.getString(0)))));
				bean.setRecommendedCategory(cursor.isNull(1) ? null : (false ? CategoryTableWelroRia.getCategory(UUID.fromString(cursor.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(cursor.getString(1)))));
				bean.setIncludedInPrice(cursor.isNull(2) ? null : cursor.getInt(2) > 0);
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
