/*
 * Maps user_roles rows to UserRoles beans and back. select fixes the column positions that
 * createBean reads and getContentValues writes, and the JSON methods carry the pushable or
 * pullable columns for sync. user_id is the only link to another table. With full set, createBean
 * loads the whole user through UserTableWelroRia.getUser, which costs one extra query per row;
 * otherwise it keeps a User that holds only the id. is_synced and is_read_only are stored locally
 * but are never pushed, pulled or parsed.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.UserRoles;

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
 * Table class of UserRoles (table user_roles): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class UserRolesTableWelroRia {
	public static final String TABLE = "user_roles";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"role_name", "available_all_terminals", "available_terminals", "hide_on_terminal", "barcode", "default_module", "user_id", "position", "default_work_type", "stock_id", "terminal_short_ids_array", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Index i must match select[i], for example 6 is user_id and 14 is id.
	 * available_all_terminals, hide_on_terminal, is_synced, is_read_only, created_at, _id and
	 * active are only set when not NULL, so a bean reused by refresh keeps its old values for
	 * those. The other columns become null. Timestamps are read as epoch milliseconds.
	 */
	public static UserRoles createBean(Cursor c, UserRoles bean, boolean full) {
		if (bean == null) bean = new UserRoles();
		bean.setRoleName(c.isNull(0) ? null : c.getString(0));
		if (!c.isNull(1)) bean.setAvailableAllTerminals(c.getInt(1) > 0);
		bean.setAvailableTerminals(c.isNull(2) ? null : c.getString(2));
		if (!c.isNull(3)) bean.setHideOnTerminal(c.getInt(3) > 0);
		bean.setBarcode(c.isNull(4) ? null : c.getString(4));
		// default_module, default_work_type and source are stored as text and turned back into
		// their enums by TableUtils.toEnum.
		bean.setDefaultModule(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Module.class, c.getString(5)));
		// With full, a user_id that has no users row gives a null user, because getUser returns
		// null on an empty or failed query. Without full, the same id still gives a User stub that
		// carries that id.
		bean.setUser(c.isNull(6) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(6))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(6)))));
		bean.setPosition(c.isNull(7) ? null : c.getInt(7));
		bean.setDefaultWorkType(c.isNull(8) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DefaultWorkType.class, c.getString(8)));
		bean.setStockId(c.isNull(9) ? null : UUID.fromString(c.getString(9)));
		bean.setTerminalShortIdsArray(c.isNull(10) ? null : c.getString(10));
		// A stored 1 reads as true; 0 or any negative value reads as false.
		if (!c.isNull(11)) bean.setSynced(c.getInt(11) > 0);
		if (!c.isNull(12)) bean.setReadOnly(c.getInt(12) > 0);
		bean.setSource(c.isNull(13) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(13)));
		bean.setId(c.isNull(14) ? null : UUID.fromString(c.getString(14)));
		if (!c.isNull(15)) bean.setCreatedAt(new Date(c.getLong(15)));
		if (!c.isNull(16)) bean.setInternalID(c.getLong(16));
		bean.setLastSyncAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setUpdatedAt(c.isNull(18) ? null : new Date(c.getLong(18)));
		bean.setSyncOrder(c.isNull(19) ? null : c.getLong(19));
		if (!c.isNull(20)) bean.setActive(c.getInt(20) > 0);
		return bean;
	}

	/**
	 * Never throws. Exceptions, including a malformed UUID or an enum failure inside createBean,
	 * are logged under TableWelroRia, and the beans built up to that row are returned.
	 */
	private static List<UserRoles> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<UserRoles> result = new ArrayList<UserRoles>();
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
	 * Passes limit 0 and offset -1 to TableUtils.limit, with full false, so each role's user holds
	 * only its id.
	 */
	public static List<UserRoles> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * full is false here as well. Callers that need complete users can call refreshFull on each
	 * bean.
	 */
	public static List<UserRoles> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static UserRoles refresh(UserRoles bean) {
		return refresh(bean, false);
	}

	/**
	 * Same lookup as refresh but with full true, so the role's user is reloaded from users by its
	 * id.
	 */
	public static UserRoles refreshFull(UserRoles bean) {
		return refresh(bean, true);
	}

	/**
	 * Binds the id, asks for limit "1" and fills the caller's bean in place. If an exception is
	 * thrown, the bean may be partly overwritten yet null is returned.
	 */
	private static UserRoles refresh(UserRoles bean, boolean full) {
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
		// No try surrounds UUID.fromString, so an id that is not a UUID reaches the caller as
		// IllegalArgumentException.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			UserRoles bean = new UserRoles();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column in select, so the stored row mirrors the whole bean, including the local
	 * is_synced and is_read_only flags.
	 */
	public static ContentValues getContentValues(UserRoles bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "role_name", bean.getRoleName());
		TableUtils.put(values, "available_all_terminals", bean.isAvailableAllTerminals());
		TableUtils.put(values, "available_terminals", bean.getAvailableTerminals());
		TableUtils.put(values, "hide_on_terminal", bean.isHideOnTerminal());
		TableUtils.put(values, "barcode", bean.getBarcode());
		TableUtils.put(values, "default_module", bean.getDefaultModule());
		// The User bean itself is passed to TableUtils.put, not its id.
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "default_work_type", bean.getDefaultWorkType());
		TableUtils.put(values, "stock_id", bean.getStockId());
		TableUtils.put(values, "terminal_short_ids_array", bean.getTerminalShortIdsArray());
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

	public static void persist(UserRoles bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Runs every insert in one transaction on getDB(). A throw skips setTransactionSuccessful, so
	 * endTransaction ends the transaction without committing it. Null or empty input returns
	 * before the transaction starts.
	 */
	public static void persist(List<UserRoles> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (UserRoles bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates only the row whose id matches, with the id bound as an argument. A null bean or null
	 * id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, UserRoles bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is used as it stands with no bound arguments. A null where returns without
	 * touching the table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Holds the pushable columns only, so id, _id, is_synced, is_read_only and the sync
	 * bookkeeping columns are left out. Enums are written with toString, and a null value removes
	 * its key from the object.
	 */
	public static JSONObject getJSONObject(UserRoles bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("role_name", bean.getRoleName());
		json.put("available_all_terminals", bean.isAvailableAllTerminals());
		json.put("available_terminals", bean.getAvailableTerminals());
		json.put("hide_on_terminal", bean.isHideOnTerminal());
		json.put("barcode", bean.getBarcode());
		json.put("default_module", bean.getDefaultModule() != null ? bean.getDefaultModule().toString() : null);
		// Written as the user's id in text form, or null when there is no user or the user has no
		// id.
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("position", bean.getPosition());
		json.put("default_work_type", bean.getDefaultWorkType() != null ? bean.getDefaultWorkType().toString() : null);
		json.put("stock_id", bean.getStockId() != null ? bean.getStockId().toString() : null);
		json.put("terminal_short_ids_array", bean.getTerminalShortIdsArray());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("role_name");
		result.put("available_all_terminals");
		result.put("available_terminals");
		result.put("hide_on_terminal");
		result.put("barcode");
		result.put("default_module");
		result.put("user_id");
		result.put("position");
		result.put("default_work_type");
		result.put("stock_id");
		result.put("terminal_short_ids_array");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(UserRoles bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// Each put appends one entry, nulls included, so positions line up one-to-one with
		// getPushableAttributes. Reordering either list without the other would shift every later
		// value under the wrong name.
		result.put(bean.getRoleName());
		result.put(bean.isAvailableAllTerminals());
		result.put(bean.getAvailableTerminals());
		result.put(bean.isHideOnTerminal());
		result.put(bean.getBarcode());
		result.put(bean.getDefaultModule() != null ? bean.getDefaultModule().toString() : null);
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getPosition());
		result.put(bean.getDefaultWorkType() != null ? bean.getDefaultWorkType().toString() : null);
		result.put(bean.getStockId() != null ? bean.getStockId().toString() : null);
		result.put(bean.getTerminalShortIdsArray());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the pushable names plus id, sync_record_last_update and sync_order_column. Neither _id
	 * nor the two local flags are pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("role_name");
		result.put("available_all_terminals");
		result.put("available_terminals");
		result.put("hide_on_terminal");
		result.put("barcode");
		result.put("default_module");
		result.put("user_id");
		result.put("position");
		result.put("default_work_type");
		result.put("stock_id");
		result.put("terminal_short_ids_array");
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
	public static UserRoles parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A missing key and JSON null both leave the new bean's default in place. Any malformed
		// UUID, enum text or date makes the whole call throw.
		UserRoles bean = new UserRoles();
		if (!json.isNull("role_name")) bean.setRoleName(json.getString("role_name"));
		if (!json.isNull("available_all_terminals")) bean.setAvailableAllTerminals(json.getBoolean("available_all_terminals"));
		if (!json.isNull("available_terminals")) bean.setAvailableTerminals(json.getString("available_terminals"));
		if (!json.isNull("hide_on_terminal")) bean.setHideOnTerminal(json.getBoolean("hide_on_terminal"));
		if (!json.isNull("barcode")) bean.setBarcode(json.getString("barcode"));
		if (!json.isNull("default_module")) bean.setDefaultModule(TableUtils.toEnum(com.galmelor.poslib.enums.Module.class, json.getString("default_module")));
		// Only the id comes from JSON, attached to a new User through TableUtils.withId, and no
		// users row is read.
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("default_work_type")) bean.setDefaultWorkType(TableUtils.toEnum(com.galmelor.poslib.enums.DefaultWorkType.class, json.getString("default_work_type")));
		if (!json.isNull("stock_id")) bean.setStockId(UUID.fromString(json.getString("stock_id")));
		if (!json.isNull("terminal_short_ids_array")) bean.setTerminalShortIdsArray(json.getString("terminal_short_ids_array"));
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
