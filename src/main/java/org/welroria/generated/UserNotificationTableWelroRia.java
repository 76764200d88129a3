/*
 * Maps UserNotification beans to and from rows of the user_notifications table and to and from the
 * JSON used for syncing. createBean reads a cursor row by the positions listed in select; query
 * and refresh run the SQL and pass each row to it. getContentValues is the reverse path, which
 * persist writes through TableUtils.insertOrReplace. The select array, createBean's indexes and
 * the attribute lists rely on the same order and names, so they must change together.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.UserNotification;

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
 * Table class of UserNotification (table user_notifications): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class UserNotificationTableWelroRia {
	public static final String TABLE = "user_notifications";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"channel", "notification_type", "sender_user_id", "receiver_user_id", "content_id", "message", "payload", "displayed", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills a bean from the cursor's current row, reading index 0 as channel through index 17 as
	 * active, so the cursor columns must come in the order of select. An existing bean passed in
	 * is overwritten in place, which is how refresh reloads the caller's object; null creates a
	 * new bean.
	 */
	public static UserNotification createBean(Cursor c, UserNotification bean, boolean full) {
		if (bean == null) bean = new UserNotification();
		bean.setChannel(c.isNull(0) ? null : c.getString(0));
		bean.setType(c.isNull(1) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.UserNotification.UserAlertType.class, c.getString(1)));
		// With full set, the sender is loaded through UserTableWelroRia.getUser. Otherwise a new
		// User gets only the stored id through TableUtils.withId, which avoids a second lookup per
		// row. A stored id that is not a valid UUID makes UUID.fromString throw.
		bean.setSenderUser(c.isNull(2) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(2)))));
		bean.setReceiverUserId(c.isNull(3) ? null : UUID.fromString(c.getString(3)));
		bean.setContentId(c.isNull(4) ? null : UUID.fromString(c.getString(4)));
		bean.setMessage(c.isNull(5) ? null : c.getString(5));
		bean.setPayload(c.isNull(6) ? null : c.getString(6));
		// The nullable fields are set to null when their column is null. These flags, the creation
		// time, the internal id and active are written only when present, so a reused bean keeps
		// its earlier value for a null column.
		if (!c.isNull(7)) bean.setDisplayed(c.getInt(7) > 0);
		if (!c.isNull(8)) bean.setSynced(c.getInt(8) > 0);
		if (!c.isNull(9)) bean.setReadOnly(c.getInt(9) > 0);
		bean.setSource(c.isNull(10) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(10)));
		bean.setId(c.isNull(11) ? null : UUID.fromString(c.getString(11)));
		// Times are stored as milliseconds since the epoch and rebuilt with new Date(long); a zero
		// becomes the epoch itself, not null.
		if (!c.isNull(12)) bean.setCreatedAt(new Date(c.getLong(12)));
		if (!c.isNull(13)) bean.setInternalID(c.getLong(13));
		bean.setLastSyncAt(c.isNull(14) ? null : new Date(c.getLong(14)));
		bean.setUpdatedAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setSyncOrder(c.isNull(16) ? null : c.getLong(16));
		if (!c.isNull(17)) bean.setActive(c.getInt(17) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT with the given columns, where text, args, order and the limit text from
	 * TableUtils.limit, then turns each row into a new bean.
	 */
	private static List<UserNotification> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<UserNotification> result = new ArrayList<UserNotification>();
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
			// Any failure, even one partway through the rows, is logged and swallowed. The caller
			// then gets the beans built so far, or an empty list, and cannot tell this from a
			// short result.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<UserNotification> get(String where, String order) {
		// No arguments are bound, so the where text cannot use ? placeholders and must hold its
		// own values. Senders are built from their ids rather than loaded.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<UserNotification> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static UserNotification refresh(UserNotification bean) {
		return refresh(bean, false);
	}

	public static UserNotification refreshFull(UserNotification bean) {
		return refresh(bean, true);
	}

	/**
	 * Finds the single row whose id equals the bean's and writes it into the same object, so the
	 * caller's instance is returned. An error or a missing row gives null; if createBean fails
	 * partway, the bean may already hold some reloaded fields.
	 */
	private static UserNotification refresh(UserNotification bean, boolean full) {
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
		// Reads only ids through TableUtils.ids with the same filters and wraps each one in a new
		// bean, so no full row is read per match. Nothing here catches a malformed id, so
		// UUID.fromString can throw out of getEmpty.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			UserNotification bean = new UserNotification();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds the full write set under the same column names as select, including id and the
	 * internal _id. Each value is passed as is to TableUtils.put.
	 */
	public static ContentValues getContentValues(UserNotification bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "channel", bean.getChannel());
		TableUtils.put(values, "notification_type", bean.getType());
		TableUtils.put(values, "sender_user_id", bean.getSenderUser());
		TableUtils.put(values, "receiver_user_id", bean.getReceiverUserId());
		TableUtils.put(values, "content_id", bean.getContentId());
		TableUtils.put(values, "message", bean.getMessage());
		TableUtils.put(values, "payload", bean.getPayload());
		TableUtils.put(values, "displayed", bean.isDisplayed());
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

	public static void persist(UserNotification bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<UserNotification> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// Success is marked only after the loop ends. An exception from any bean therefore reaches
		// endTransaction unmarked, and SQLiteDatabase rolls the transaction back. Null entries are
		// skipped by persist(bean), and a null or empty list returns before getDB is called.
		database.beginTransaction();
		try {
			for (UserNotification bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, UserNotification bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// Changes only the row with the bean's id; a null bean or null id makes this a no-op
			// rather than an error.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where is skipped, so this overload never runs an update without a where text.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(UserNotification bean, WelroRiaDateInferface format) throws JSONException {
		// Uses the pushable keys and leaves out is_synced, is_read_only, id, _id and the sync
		// columns. org.json drops a key whose value is put as null, so null fields are missing
		// from the object.
		JSONObject json = new JSONObject();
		json.put("channel", bean.getChannel());
		json.put("notification_type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("sender_user_id", bean.getSenderUser() != null && bean.getSenderUser().getId() != null ? bean.getSenderUser().getId().toString() : null);
		json.put("receiver_user_id", bean.getReceiverUserId() != null ? bean.getReceiverUserId().toString() : null);
		json.put("content_id", bean.getContentId() != null ? bean.getContentId().toString() : null);
		json.put("message", bean.getMessage());
		json.put("payload", bean.getPayload());
		json.put("displayed", bean.isDisplayed());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names the twelve values of getPushableRow in the same order; names and values are paired
	 * only by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("channel");
		result.put("notification_type");
		result.put("sender_user_id");
		result.put("receiver_user_id");
		result.put("content_id");
		result.put("message");
		result.put("payload");
		result.put("displayed");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(UserNotification bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray keeps a null entry as a slot, so a null field still takes its position and the
		// later values stay aligned.
		JSONArray result = new JSONArray();
		result.put(bean.getChannel());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getSenderUser() != null && bean.getSenderUser().getId() != null ? bean.getSenderUser().getId().toString() : null);
		result.put(bean.getReceiverUserId() != null ? bean.getReceiverUserId().toString() : null);
		result.put(bean.getContentId() != null ? bean.getContentId().toString() : null);
		result.put(bean.getMessage());
		result.put(bean.getPayload());
		result.put(bean.isDisplayed());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists exactly the keys parseBean reads, adding id and the sync columns that are never
	 * pushed; is_synced, is_read_only and _id are in neither list.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("channel");
		result.put("notification_type");
		result.put("sender_user_id");
		result.put("receiver_user_id");
		result.put("content_id");
		result.put("message");
		result.put("payload");
		result.put("displayed");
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
	public static UserNotification parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Dates are parsed from text with the caller's DateFormat through TableUtils.parseDate,
		// flags come from JSON booleans rather than integers, and the sender is always built from
		// its id, never loaded.
		UserNotification bean = new UserNotification();
		if (!json.isNull("channel")) bean.setChannel(json.getString("channel"));
		if (!json.isNull("notification_type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.UserNotification.UserAlertType.class, json.getString("notification_type")));
		if (!json.isNull("sender_user_id")) bean.setSenderUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("sender_user_id"))));
		if (!json.isNull("receiver_user_id")) bean.setReceiverUserId(UUID.fromString(json.getString("receiver_user_id")));
		if (!json.isNull("content_id")) bean.setContentId(UUID.fromString(json.getString("content_id")));
		if (!json.isNull("message")) bean.setMessage(json.getString("message"));
		if (!json.isNull("payload")) bean.setPayload(json.getString("payload"));
		if (!json.isNull("displayed")) bean.setDisplayed(json.getBoolean("displayed"));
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
