/*
 * Maps the driver_schedules table to DriverSchedule beans, each linked to a user and a client and
 * holding weekday, frequency, time-window, position and last-task fields. Reads funnel through
 * query, which gives each row of the select columns to createBean by position; only refreshFull
 * loads the linked user and client as full beans. Writes turn a bean into ContentValues for
 * TableUtils, with lists written in one transaction. The JSON methods serialize beans for sending
 * and parse incoming objects keyed by the pullable list.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DriverSchedule;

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
 * Table class of DriverSchedule (table driver_schedules): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class DriverScheduleTableWelroRia {
	/**
	 * Used by every read and write here and passed to TableUtils.
	 */
	public static final String TABLE = "driver_schedules";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"user_id", "client_id", "available_weekday", "available_weekdays_in_month", "visit_on", "visit_frequency", "available_from", "available_to", "position", "last_task_at", "last_status", "last_task_created_at", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads column i as select[i] into bean, or into a new one when bean is null, and returns it.
	 * Dates come from epoch milliseconds and the active flag is true for any integer above zero.
	 */
	public static DriverSchedule createBean(Cursor c, DriverSchedule bean, boolean full) {
		if (bean == null) bean = new DriverSchedule();
		// With full, the user and client are loaded through UserTableWelroRia.getUser and
		// ClientTableWelroRia.getClient, two extra queries per row. Without it, each becomes a
		// bean built by TableUtils.withId from the stored id. Only refreshFull passes true.
		bean.setUser(c.isNull(0) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(0)))));
		bean.setClient(c.isNull(1) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(1)))));
		// available_weekday and position are set only when not null, so a reused bean keeps its
		// old values there. available_from and available_to below become null on a null column
		// instead.
		if (!c.isNull(2)) bean.setAvailableWeekday(c.getInt(2));
		bean.setAvailableWeekdaysInMonth(c.isNull(3) ? null : c.getString(3));
		bean.setVisitOn(c.isNull(4) ? null : new Date(c.getLong(4)));
		bean.setVisitFrequency(c.isNull(5) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.VisitFrequency.class, c.getString(5)));
		bean.setAvailableFrom(c.isNull(6) ? null : c.getInt(6));
		bean.setAvailableTo(c.isNull(7) ? null : c.getInt(7));
		if (!c.isNull(8)) bean.setPosition(c.getInt(8));
		bean.setLastTaskAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		// The enum text goes through TableUtils.toEnum; a null column clears the status.
		bean.setLastStatus(c.isNull(10) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DriverTaskStatus.class, c.getString(10)));
		bean.setLastTaskCreatedAt(c.isNull(11) ? null : new Date(c.getLong(11)));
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
	 * Exceptions are logged under TableWelroRia and swallowed, so the caller gets the beans built
	 * before the failure, possibly none. The cursor is closed in finally.
	 */
	private static List<DriverSchedule> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<DriverSchedule> result = new ArrayList<DriverSchedule>();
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
	 * A null id returns null without a query. The id is bound as text, and the lookup asks for one
	 * row at offset 0.
	 */
	public static DriverSchedule getDriverSchedule(UUID id) {
		if (id == null) return null;
		List<DriverSchedule> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static DriverSchedule refresh(DriverSchedule bean) {
		return refresh(bean, false);
	}

	public static DriverSchedule refreshFull(DriverSchedule bean) {
		// Same lookup as refresh, but the user and client are loaded in full.
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place from a LIMIT 1 query on the id text. It returns null on no
	 * row or on a logged failure, and a failure partway through createBean leaves earlier fields
	 * changed.
	 */
	private static DriverSchedule refresh(DriverSchedule bean, boolean full) {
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
		// Ids arrive as text from TableUtils.ids; one that is not a UUID throws
		// IllegalArgumentException, which is not caught here.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			DriverSchedule bean = new DriverSchedule();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column, including _id and the sync columns. The user and client beans go to
	 * TableUtils.put as they are, so it decides what user_id and client_id store. bean must not be
	 * null.
	 */
	public static ContentValues getContentValues(DriverSchedule bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "user_id", bean.getUser());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "available_weekday", bean.getAvailableWeekday());
		TableUtils.put(values, "available_weekdays_in_month", bean.getAvailableWeekdaysInMonth());
		TableUtils.put(values, "visit_on", bean.getVisitOn());
		TableUtils.put(values, "visit_frequency", bean.getVisitFrequency());
		TableUtils.put(values, "available_from", bean.getAvailableFrom());
		TableUtils.put(values, "available_to", bean.getAvailableTo());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "last_task_at", bean.getLastTaskAt());
		TableUtils.put(values, "last_status", bean.getLastStatus());
		TableUtils.put(values, "last_task_created_at", bean.getLastTaskCreatedAt());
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
	 * A null bean does nothing.
	 */
	public static void persist(DriverSchedule bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Opens one transaction for the whole list and marks it successful only after the loop ends. A
	 * throw from any persist rolls back the batch in endTransaction and reaches the caller. A null
	 * or empty list returns first.
	 */
	public static void persist(List<DriverSchedule> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (DriverSchedule bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Limited to the bean's id; a null bean or id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, DriverSchedule bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL with no arguments; a null where is ignored rather than updating all rows.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * User and client go as their id text, and the key is dropped when the bean or its id is null,
	 * because org.json removes keys put with null. Enums go as toString text and dates through
	 * format.parse. id, _id and the sync columns are not sent.
	 */
	public static JSONObject getJSONObject(DriverSchedule bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_id", bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("available_weekday", bean.getAvailableWeekday());
		json.put("available_weekdays_in_month", bean.getAvailableWeekdaysInMonth());
		json.put("visit_on", bean.getVisitOn() != null ? format.parse(bean.getVisitOn()) : null);
		json.put("visit_frequency", bean.getVisitFrequency() != null ? bean.getVisitFrequency().toString() : null);
		json.put("available_from", bean.getAvailableFrom());
		json.put("available_to", bean.getAvailableTo());
		json.put("position", bean.getPosition());
		json.put("last_task_at", bean.getLastTaskAt() != null ? format.parse(bean.getLastTaskAt()) : null);
		json.put("last_status", bean.getLastStatus() != null ? bean.getLastStatus().toString() : null);
		json.put("last_task_created_at", bean.getLastTaskCreatedAt() != null ? format.parse(bean.getLastTaskCreatedAt()) : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow; both must list the same fields in the same order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("user_id");
		result.put("client_id");
		result.put("available_weekday");
		result.put("available_weekdays_in_month");
		result.put("visit_on");
		result.put("visit_frequency");
		result.put("available_from");
		result.put("available_to");
		result.put("position");
		result.put("last_task_at");
		result.put("last_status");
		result.put("last_task_created_at");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(DriverSchedule bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray keeps null entries, so a schedule with no client still has a slot at index 1
		// and later values stay aligned with getPushableAttributes.
		JSONArray result = new JSONArray();
		result.put(bean.getUser() != null && bean.getUser().getId() != null ? bean.getUser().getId().toString() : null);
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getAvailableWeekday());
		result.put(bean.getAvailableWeekdaysInMonth());
		result.put(bean.getVisitOn() != null ? format.parse(bean.getVisitOn()) : null);
		result.put(bean.getVisitFrequency() != null ? bean.getVisitFrequency().toString() : null);
		result.put(bean.getAvailableFrom());
		result.put(bean.getAvailableTo());
		result.put(bean.getPosition());
		result.put(bean.getLastTaskAt() != null ? format.parse(bean.getLastTaskAt()) : null);
		result.put(bean.getLastStatus() != null ? bean.getLastStatus().toString() : null);
		result.put(bean.getLastTaskCreatedAt() != null ? format.parse(bean.getLastTaskCreatedAt()) : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable keys plus id, sync_record_last_update and sync_order_column, which parseBean
	 * reads back.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("user_id");
		result.put("client_id");
		result.put("available_weekday");
		result.put("available_weekdays_in_month");
		result.put("visit_on");
		result.put("visit_frequency");
		result.put("available_from");
		result.put("available_to");
		result.put("position");
		result.put("last_task_at");
		result.put("last_status");
		result.put("last_task_created_at");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static DriverSchedule parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// user_id and client_id become beans holding only the id; neither is loaded. getInt,
		// getLong and getBoolean throw JSONException on values they cannot coerce, and a bad id
		// throws from UUID.fromString. Dates go through TableUtils.parseDate with dateParse.
		DriverSchedule bean = new DriverSchedule();
		if (!json.isNull("user_id")) bean.setUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("user_id"))));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("available_weekday")) bean.setAvailableWeekday(json.getInt("available_weekday"));
		if (!json.isNull("available_weekdays_in_month")) bean.setAvailableWeekdaysInMonth(json.getString("available_weekdays_in_month"));
		if (!json.isNull("visit_on")) bean.setVisitOn(TableUtils.parseDate(dateParse, json.getString("visit_on")));
		if (!json.isNull("visit_frequency")) bean.setVisitFrequency(TableUtils.toEnum(com.galmelor.poslib.enums.VisitFrequency.class, json.getString("visit_frequency")));
		if (!json.isNull("available_from")) bean.setAvailableFrom(json.getInt("available_from"));
		if (!json.isNull("available_to")) bean.setAvailableTo(json.getInt("available_to"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("last_task_at")) bean.setLastTaskAt(TableUtils.parseDate(dateParse, json.getString("last_task_at")));
		if (!json.isNull("last_status")) bean.setLastStatus(TableUtils.toEnum(com.galmelor.poslib.enums.DriverTaskStatus.class, json.getString("last_status")));
		if (!json.isNull("last_task_created_at")) bean.setLastTaskCreatedAt(TableUtils.parseDate(dateParse, json.getString("last_task_created_at")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
