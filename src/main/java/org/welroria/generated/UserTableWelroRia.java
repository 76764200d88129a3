/*
 * Maps users rows to User beans and back, and offers the single-user lookup getUser, which
 * UserRolesTableWelroRia.createBean uses when full is set. Every read goes through query or
 * refresh, which log exceptions and return what they have instead of throwing. Writes go through
 * persist and update on the same database. The JSON methods carry the pushable and pullable
 * columns for sync, while is_synced and is_read_only stay local. The cashier value is read and
 * written as a public field rather than through an accessor.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.User;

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
 * Table class of User (table users): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class UserTableWelroRia {
	public static final String TABLE = "users";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "surname", "email", "unlock_pattern", "unlock_type", "phone", "image_big_path", "image_medium_path", "cashier", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Index i must match select[i], for example 8 is cashier and 12 is id. cashier, is_synced,
	 * is_read_only, created_at, _id and active are only assigned when not NULL, so a bean reused
	 * by refresh keeps its old values there. The other columns become null. Dates are read as
	 * epoch milliseconds.
	 */
	public static User createBean(Cursor c, User bean, boolean full) {
		if (bean == null) bean = new User();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setSurname(c.isNull(1) ? null : c.getString(1));
		bean.setEmail(c.isNull(2) ? null : c.getString(2));
		bean.setUnlockPattern(c.isNull(3) ? null : c.getString(3));
		// unlock_type and source are stored as text and mapped back to their enums through
		// TableUtils.toEnum.
		bean.setUnlockType(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.UnlockType.class, c.getString(4)));
		bean.setPhone(c.isNull(5) ? null : c.getString(5));
		bean.setImageBigPath(c.isNull(6) ? null : c.getString(6));
		bean.setImageMediumPath(c.isNull(7) ? null : c.getString(7));
		// Set on the field directly; a stored 1 gives true, and 0 or a negative value gives false.
		if (!c.isNull(8)) bean.cashier = c.getInt(8) > 0;
		if (!c.isNull(9)) bean.setSynced(c.getInt(9) > 0);
		if (!c.isNull(10)) bean.setReadOnly(c.getInt(10) > 0);
		bean.setSource(c.isNull(11) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(11)));
		bean.setId(c.isNull(12) ? null : UUID.fromString(c.getString(12)));
		if (!c.isNull(13)) bean.setCreatedAt(new Date(c.getLong(13)));
		if (!c.isNull(14)) bean.setInternalID(c.getLong(14));
		bean.setLastSyncAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setUpdatedAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setSyncOrder(c.isNull(17) ? null : c.getLong(17));
		if (!c.isNull(18)) bean.setActive(c.getInt(18) > 0);
		return bean;
	}

	/**
	 * Never throws. An exception is logged under TableWelroRia and the beans built before the
	 * failing row are returned, so callers cannot tell a failure from fewer rows.
	 */
	private static List<User> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<User> result = new ArrayList<User>();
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
			// Closing in finally releases the cursor even when a row fails midway.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Passes limit 0 and offset -1 to TableUtils.limit, with full false.
	 */
	public static List<User> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<User> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Requests one row at offset 0. Both an empty result and a failed query give null.
	 */
	public static User getFirst(String where, String order) {
		List<User> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads the whole page chosen by limit and offset but returns only its first bean, or null if
	 * the page is empty.
	 */
	public static User getFirst(String where, String order, int limit, int offset) {
		List<User> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * A null id returns null without querying. Otherwise the id is bound as an argument and one
	 * row is requested. Because query logs its errors, a failure looks the same as a missing user.
	 */
	public static User getUser(UUID id) {
		if (id == null) return null;
		List<User> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static User refresh(User bean) {
		return refresh(bean, false);
	}

	public static User refreshFull(User bean) {
		return refresh(bean, true);
	}

	/**
	 * Binds the id, asks for limit "1" and fills the caller's bean in place. If an exception is
	 * thrown, the bean may be partly overwritten yet null is returned.
	 */
	private static User refresh(User bean, boolean full) {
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
		// UUID.fromString is not inside a try here, so a stored id that is not a UUID makes this
		// method throw IllegalArgumentException.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			User bean = new User();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column in select, including _id, the local is_synced and is_read_only flags and
	 * the sync bookkeeping columns.
	 */
	public static ContentValues getContentValues(User bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "surname", bean.getSurname());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "unlock_pattern", bean.getUnlockPattern());
		TableUtils.put(values, "unlock_type", bean.getUnlockType());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "image_big_path", bean.getImageBigPath());
		TableUtils.put(values, "image_medium_path", bean.getImageMediumPath());
		TableUtils.put(values, "cashier", bean.cashier);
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

	public static void persist(User bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All inserts share one transaction on getDB(). A throw from any bean skips
	 * setTransactionSuccessful, so endTransaction ends the transaction without committing it. Null
	 * or empty input returns first.
	 */
	public static void persist(List<User> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (User bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Only the row with the bean's id is targeted, with the id bound as an argument. Nothing
	 * happens when the bean or its id is null.
	 */
	public static void update(WelroRiaUpdateBuilder builder, User bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is used unchanged and with no arguments. A null where leaves the table
	 * untouched.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Holds only the pushable columns: id, _id, is_synced, is_read_only and the sync bookkeeping
	 * columns are left out. A null value removes its key, and enums are written with toString.
	 */
	public static JSONObject getJSONObject(User bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("surname", bean.getSurname());
		json.put("email", bean.getEmail());
		json.put("unlock_pattern", bean.getUnlockPattern());
		json.put("unlock_type", bean.getUnlockType() != null ? bean.getUnlockType().toString() : null);
		json.put("phone", bean.getPhone());
		json.put("image_big_path", bean.getImageBigPath());
		json.put("image_medium_path", bean.getImageMediumPath());
		json.put("cashier", bean.cashier);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("surname");
		result.put("email");
		result.put("unlock_pattern");
		result.put("unlock_type");
		result.put("phone");
		result.put("image_big_path");
		result.put("image_medium_path");
		result.put("cashier");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(User bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// One entry is appended per put, nulls included, so index i lines up with name i in
		// getPushableAttributes. Both lists must change together.
		result.put(bean.getName());
		result.put(bean.getSurname());
		result.put(bean.getEmail());
		result.put(bean.getUnlockPattern());
		result.put(bean.getUnlockType() != null ? bean.getUnlockType().toString() : null);
		result.put(bean.getPhone());
		result.put(bean.getImageBigPath());
		result.put(bean.getImageMediumPath());
		result.put(bean.cashier);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the pushable names plus id, sync_record_last_update and sync_order_column. _id is
	 * never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("surname");
		result.put("email");
		result.put("unlock_pattern");
		result.put("unlock_type");
		result.put("phone");
		result.put("image_big_path");
		result.put("image_medium_path");
		result.put("cashier");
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
	public static User parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A missing key and JSON null both leave the new bean's default. A malformed UUID, enum
		// text or date makes the whole call throw. _id, is_synced and is_read_only are never read
		// from JSON.
		User bean = new User();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("surname")) bean.setSurname(json.getString("surname"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("unlock_pattern")) bean.setUnlockPattern(json.getString("unlock_pattern"));
		if (!json.isNull("unlock_type")) bean.setUnlockType(TableUtils.toEnum(com.galmelor.poslib.enums.UnlockType.class, json.getString("unlock_type")));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("image_big_path")) bean.setImageBigPath(json.getString("image_big_path"));
		if (!json.isNull("image_medium_path")) bean.setImageMediumPath(json.getString("image_medium_path"));
		// Assigned to the public field, matching how createBean and getContentValues handle
		// cashier.
		if (!json.isNull("cashier")) bean.cashier = json.getBoolean("cashier");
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
