/*
 * Maps rows of the categories table to Category beans and back, and turns beans into and out of
 * the JSON rows pushed to and pulled from the back office. createBean reads columns by position in
 * select, and query and refresh both feed it cursors. getContentValues and persist write beans
 * back through TableUtils.insertOrReplace, one at a time or as a list in a single transaction.
 * getPushableAttributes and getPushableRow are parallel name and value lists, and parseBean reads
 * the keys of getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Category;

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
 * Table class of Category (table categories): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CategoryTableWelroRia {
	/**
	 * Every read and write here, including those made through TableUtils.ids, insertOrReplace and
	 * update, names this one table.
	 */
	public static final String TABLE = "categories";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "description", "image_content_type", "image_big_path", "image_medium_path", "position", "image_file_size", "color", "hide_on_menu", "hide_on_public_menu", "menu_id", "used_in_menu", "image_updated_at", "kitchen_color", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the current row, creating a Category when bean is null, and returns it. The
	 * indices 0 to 20 follow select, so both must change together. Guarded columns keep the bean's
	 * value when NULL, while ternaries set null. Booleans come from the test > 0, and dates from
	 * long milliseconds.
	 */
	public static Category createBean(Cursor c, Category bean, boolean full) {
		if (bean == null) bean = new Category();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setDescription(c.isNull(1) ? null : c.getString(1));
		bean.setImageContentType(c.isNull(2) ? null : c.getString(2));
		bean.setImageBigPath(c.isNull(3) ? null : c.getString(3));
		bean.setImageMediumPath(c.isNull(4) ? null : c.getString(4));
		bean.setPosition(c.isNull(5) ? null : c.getInt(5));
		bean.setImageFileSize(c.isNull(6) ? null : c.getInt(6));
		bean.setColor(c.isNull(7) ? null : c.getInt(7));
		if (!c.isNull(8)) bean.setHiddenOnMenu(c.getInt(8) > 0);
		// hide_on_public_menu can become null here, whereas a NULL hide_on_menu just above leaves
		// the bean's earlier value in place.
		bean.setHiddenOnPublicMenu(c.isNull(9) ? null : c.getInt(9) > 0);
		// With full true the menu is loaded through MenuTableWelroRia.getMenu; otherwise
		// TableUtils.withId gives a Menu holding only the parsed id, and a malformed id throws in
		// UUID.fromString.
		bean.setMenu(c.isNull(10) ? null : (full ? MenuTableWelroRia.getMenu(UUID.fromString(c.getString(10))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(c.getString(10)))));
		if (!c.isNull(11)) bean.setUsedInMenu(c.getInt(11) > 0);
		bean.setImageUpdatedAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setKitchenColor(c.isNull(13) ? null : c.getInt(13));
		bean.setId(c.isNull(14) ? null : UUID.fromString(c.getString(14)));
		if (!c.isNull(15)) bean.setCreatedAt(new Date(c.getLong(15)));
		// _id holds the internal ID; the text column id holds the UUID that lookups match on.
		if (!c.isNull(16)) bean.setInternalID(c.getLong(16));
		bean.setLastSyncAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setUpdatedAt(c.isNull(18) ? null : new Date(c.getLong(18)));
		bean.setSyncOrder(c.isNull(19) ? null : c.getLong(19));
		if (!c.isNull(20)) bean.setActive(c.getInt(20) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT and builds one bean per row. Every caller here passes full as false. Any
	 * exception is logged under TableWelroRia, and the beans built before it are returned, so a
	 * failure yields an empty or short list. The cursor is closed in finally on both paths.
	 */
	private static List<Category> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Category> result = new ArrayList<Category>();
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

	public static Category getCategory(UUID id) {
		// A null id returns null without a query; otherwise the id text is bound to id = ? with
		// limit 1.
		if (id == null) return null;
		List<Category> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Category refresh(Category bean) {
		// Reloads with id-only Menu references and returns the same object that was passed in.
		return refresh(bean, false);
	}

	/**
	 * Same reload, but the menu is read in full through MenuTableWelroRia.getMenu.
	 */
	public static Category refreshFull(Category bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries by the bean's id with limit "1" and passes the existing bean to createBean, so it is
	 * updated in place. A missing row or a logged failure gives null.
	 */
	private static Category refresh(Category bean, boolean full) {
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
		// Each id text from TableUtils.ids becomes a new Category with only setId called; a
		// malformed id throws, uncaught.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Category bean = new Category();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * One entry per column of select, keyed by column name; the TableUtils.put overload chosen for
	 * each value's type decides how it is stored.
	 */
	public static ContentValues getContentValues(Category bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "description", bean.getDescription());
		TableUtils.put(values, "image_content_type", bean.getImageContentType());
		TableUtils.put(values, "image_big_path", bean.getImageBigPath());
		TableUtils.put(values, "image_medium_path", bean.getImageMediumPath());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "image_file_size", bean.getImageFileSize());
		TableUtils.put(values, "color", bean.getColor());
		TableUtils.put(values, "hide_on_menu", bean.isHiddenOnMenu());
		TableUtils.put(values, "hide_on_public_menu", bean.isHiddenOnPublicMenu());
		// The Menu object itself is passed, so the stored menu_id is whatever TableUtils.put makes
		// of a Menu.
		TableUtils.put(values, "menu_id", bean.getMenu());
		TableUtils.put(values, "used_in_menu", bean.isUsedInMenu());
		TableUtils.put(values, "image_updated_at", bean.getImageUpdatedAt());
		TableUtils.put(values, "kitchen_color", bean.getKitchenColor());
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
	 * A null bean is ignored; otherwise the full row is inserted or replaced.
	 */
	public static void persist(Category bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the list in one transaction on getDB(); a null or empty list starts none. If any
	 * persist throws, setTransactionSuccessful is skipped and endTransaction rolls the writes back
	 * before the exception reaches the caller.
	 */
	public static void persist(List<Category> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Category bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates only the row whose id matches; a null bean or a bean without an id is ignored.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Category bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where is ignored, so this never runs an update without a condition.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Null values drop their key, since org.json's put removes it. Dates become what format.parse
	 * returns, and the menu becomes its id text. id, _id, sync_record_last_update and
	 * sync_order_column are not written.
	 */
	public static JSONObject getJSONObject(Category bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("description", bean.getDescription());
		json.put("image_content_type", bean.getImageContentType());
		json.put("image_big_path", bean.getImageBigPath());
		json.put("image_medium_path", bean.getImageMediumPath());
		json.put("position", bean.getPosition());
		json.put("image_file_size", bean.getImageFileSize());
		json.put("color", bean.getColor());
		json.put("hide_on_menu", bean.isHiddenOnMenu());
		json.put("hide_on_public_menu", bean.isHiddenOnPublicMenu());
		json.put("menu_id", bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		json.put("used_in_menu", bean.isUsedInMenu());
		json.put("image_updated_at", bean.getImageUpdatedAt() != null ? format.parse(bean.getImageUpdatedAt()) : null);
		json.put("kitchen_color", bean.getKitchenColor());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names the 17 pushed fields in the order getPushableRow writes their values; both lists must
	 * change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("description");
		result.put("image_content_type");
		result.put("image_big_path");
		result.put("image_medium_path");
		result.put("position");
		result.put("image_file_size");
		result.put("color");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("menu_id");
		result.put("used_in_menu");
		result.put("image_updated_at");
		result.put("kitchen_color");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Category bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray keeps null elements, so index 10 is menu_id in both this row and
		// getPushableAttributes even when the category has no menu.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getDescription());
		result.put(bean.getImageContentType());
		result.put(bean.getImageBigPath());
		result.put(bean.getImageMediumPath());
		result.put(bean.getPosition());
		result.put(bean.getImageFileSize());
		result.put(bean.getColor());
		result.put(bean.isHiddenOnMenu());
		result.put(bean.isHiddenOnPublicMenu());
		result.put(bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		result.put(bean.isUsedInMenu());
		result.put(bean.getImageUpdatedAt() != null ? format.parse(bean.getImageUpdatedAt()) : null);
		result.put(bean.getKitchenColor());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushed names, and parseBean
	 * reads each of them.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("description");
		result.put("image_content_type");
		result.put("image_big_path");
		result.put("image_medium_path");
		result.put("position");
		result.put("image_file_size");
		result.put("color");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("menu_id");
		result.put("used_in_menu");
		result.put("image_updated_at");
		result.put("kitchen_color");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Category parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new Category, so absent keys leave its defaults. Malformed ids, dates or
		// numbers throw from UUID.fromString, TableUtils.parseDate or the JSON getters. The menu
		// gets only its id.
		Category bean = new Category();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("description")) bean.setDescription(json.getString("description"));
		if (!json.isNull("image_content_type")) bean.setImageContentType(json.getString("image_content_type"));
		if (!json.isNull("image_big_path")) bean.setImageBigPath(json.getString("image_big_path"));
		if (!json.isNull("image_medium_path")) bean.setImageMediumPath(json.getString("image_medium_path"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("image_file_size")) bean.setImageFileSize(json.getInt("image_file_size"));
		if (!json.isNull("color")) bean.setColor(json.getInt("color"));
		if (!json.isNull("hide_on_menu")) bean.setHiddenOnMenu(json.getBoolean("hide_on_menu"));
		if (!json.isNull("hide_on_public_menu")) bean.setHiddenOnPublicMenu(json.getBoolean("hide_on_public_menu"));
		if (!json.isNull("menu_id")) bean.setMenu(TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(json.getString("menu_id"))));
		if (!json.isNull("used_in_menu")) bean.setUsedInMenu(json.getBoolean("used_in_menu"));
		if (!json.isNull("image_updated_at")) bean.setImageUpdatedAt(TableUtils.parseDate(dateParse, json.getString("image_updated_at")));
		if (!json.isNull("kitchen_color")) bean.setKitchenColor(json.getInt("kitchen_color"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
