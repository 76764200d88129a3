/*
 * Maps rows of the kitchen_alerts table to KitchenAlert beans and back, and shapes those beans as
 * JSON for syncing. query and refresh hand each cursor row to createBean, which reads columns by
 * their position in select, while getOldBean runs its own narrower query and fills only five
 * fields. Enum columns go through TableUtils.toEnum on read and are stored and sent as text.
 * Writes go through getContentValues into TableUtils.insertOrReplace or TableUtils.update.
 * Outgoing JSON uses getJSONObject or getPushableRow with the names from getPushableAttributes;
 * incoming JSON is read by parseBean, and the flags is_synced and is_read_only are never part of
 * either.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.KitchenAlert;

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
 * Table class of KitchenAlert (table kitchen_alerts): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class KitchenAlertTableWelroRia {
	public static final String TABLE = "kitchen_alerts";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"content", "user_id", "order_id", "order_item_id", "type", "terminal_short_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column indexes follow the order of select, from content at 0 to active at 15, so inserting a
	 * column shifts every index after it. With full set, user, order and order item are loaded by
	 * their table classes; otherwise each is an id-only bean from TableUtils.withId.
	 */
	public static KitchenAlert createBean(Cursor c, KitchenAlert bean, boolean full) {
		if (bean == null) bean = new KitchenAlert();
		bean.setContent(c.isNull(0) ? null : c.getString(0));
		bean.setUser(c.isNull(1) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(1)))));
		bean.setOrder(c.isNull(2) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(2)))));
		bean.setOrderItem(c.isNull(3) ? null : (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(c.getString(3)))));
		// The stored text is turned back into the enum by TableUtils.toEnum with the enum class;
		// the same call reads source two columns further on.
		bean.setType(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.KitchenAlert.KitchenAlertType.class, c.getString(4)));
		bean.setTerminalShortId(c.isNull(5) ? null : c.getString(5));
		// The two flags are set only when the column is non-null, and any value above zero reads
		// as true, so a null flag keeps the bean's current value when refresh fills an existing
		// bean.
		if (!c.isNull(6)) bean.setSynced(c.getInt(6) > 0);
		if (!c.isNull(7)) bean.setReadOnly(c.getInt(7) > 0);
		bean.setSource(c.isNull(8) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(8)));
		bean.setId(c.isNull(9) ? null : UUID.fromString(c.getString(9)));
		if (!c.isNull(10)) bean.setCreatedAt(new Date(c.getLong(10)));
		if (!c.isNull(11)) bean.setInternalID(c.getLong(11));
		bean.setLastSyncAt(c.isNull(12) ? null : new Date(c.getLong(12)));
		bean.setUpdatedAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setSyncOrder(c.isNull(14) ? null : c.getLong(14));
		if (!c.isNull(15)) bean.setActive(c.getInt(15) > 0);
		return bean;
	}

	/**
	 * On any exception the error is logged and the rows read so far are returned, so an empty list
	 * may also mean a failed query; the cursor is closed in finally on both paths.
	 */
	private static List<KitchenAlert> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<KitchenAlert> result = new ArrayList<KitchenAlert>();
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

	public static List<KitchenAlert> get(String where, String order) {
		// Passes 0 and -1 as limit and offset to TableUtils.limit; the paged form below passes the
		// caller's values instead.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<KitchenAlert> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static KitchenAlert refresh(KitchenAlert bean) {
		return refresh(bean, false);
	}

	public static KitchenAlert refreshFull(KitchenAlert bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks up the single row whose id equals the bean's id and writes it into that same bean
	 * object. Returns null for a null bean, a bean with no id, no matching row, or a logged error;
	 * in the last case, fields set before the failure stay on the bean.
	 */
	private static KitchenAlert refresh(KitchenAlert bean, boolean full) {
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
		// Each id text from TableUtils.ids becomes a new bean with only setId called, so every
		// other field keeps the class default.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			KitchenAlert bean = new KitchenAlert();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Every column of select gets an entry, including _id, the sync columns and the two local
	 * flags, so persisting writes all of them.
	 */
	public static ContentValues getContentValues(KitchenAlert bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "content", bean.getContent());
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "order_item_id", bean.getOrderItem());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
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

	public static void persist(KitchenAlert bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All beans are written in one transaction: a failure in any persist skips
	 * setTransactionSuccessful, and endTransaction then rolls back the whole batch before the
	 * exception propagates. A null or empty list returns without starting a transaction.
	 */
	public static void persist(List<KitchenAlert> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (KitchenAlert bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Changes only the row whose id equals the bean's id, bound as a parameter; a null bean or id
	 * does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, KitchenAlert bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is raw SQL with no arguments; a null where returns at once, so this form
	 * never updates without a filter.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Enums are sent as their toString text and related beans as their id text; id, _id, the sync
	 * columns, is_synced and is_read_only are left out. With org.json, putting null removes the
	 * key, so an unset field is absent from the object.
	 */
	public static JSONObject getJSONObject(KitchenAlert bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("content", bean.getContent());
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("order_item_id", bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("content");
		result.put("user_id");
		result.put("order_id");
		result.put("order_item_id");
		result.put("type");
		result.put("terminal_short_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(KitchenAlert bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getContent());
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getOrderItem() != null && bean.getOrderItem().getId() != null ? bean.getOrderItem().getId().toString() : null);
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getTerminalShortId());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable names; is_synced and
	 * is_read_only are absent here too, so parseBean never sets them.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("content");
		result.put("user_id");
		result.put("order_id");
		result.put("order_item_id");
		result.put("type");
		result.put("terminal_short_id");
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
	public static KitchenAlert parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Keys that are absent or JSON null are skipped. Enum text goes through TableUtils.toEnum,
		// and related beans are id-only stubs that are not loaded. A malformed UUID, enum text
		// rejected by toEnum, or a date rejected by TableUtils.parseDate makes the method throw,
		// so no partial bean is returned.
		KitchenAlert bean = new KitchenAlert();
		if (!json.isNull("content")) bean.setContent(json.getString("content"));
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("order_item_id")) bean.setOrderItem(TableUtils.withId(new com.galmelor.poslib.db.beans.OrderItem(), UUID.fromString(json.getString("order_item_id"))));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.KitchenAlert.KitchenAlertType.class, json.getString("type")));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, updated_at, sync_order_column, is_synced, active. */
	public static List<KitchenAlert> getOldBean(String where, String order, int limit, int offset) {
		List<KitchenAlert> result = new ArrayList<KitchenAlert>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// Uses its own five-column list, so the indexes below run 0 to 4 and do not follow
			// select or createBean.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				KitchenAlert bean = new KitchenAlert();
				// Id, updated_at and sync_order_column are set to null when their column is null,
				// while is_synced and active keep the new bean's default; every field not read
				// here also keeps its default.
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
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
