/*
 * Maps rows of the reservations table to Reservation beans and back, and turns beans into JSON and
 * JSON back into beans. Reads go through query or refresh, and both build each bean with
 * createBean from a cursor whose columns follow select. Writes build a full ContentValues row with
 * getContentValues and hand it to TableUtils.insertOrReplace, one bean at a time or inside one
 * transaction for a list. The full flag decides how related records come back: loaded through the
 * other table classes, or left as beans that hold only an id. The JSON side has one name list for
 * pushing and one for pulling, and each pushed row must keep the order of its name list.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Reservation;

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
 * Table class of Reservation (table order_reservations): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ReservationTableWelroRia {
	/**
	 * Every read, update and insert below names this table, so they all act on the same rows.
	 */
	public static final String TABLE = "order_reservations";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"comment", "table_id", "room_id", "client_id", "priority", "starts_at", "ends_at", "people_count", "status", "table_name", "table_number", "room_code", "room_name", "client_name", "created_by_id", "edited_at", "edited_by_id", "closed_at", "closed_by_id", "deleted_at", "deleted_by_id", "direct_user_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills a bean from the cursor's current row, reading columns by index 0 to 31, so the cursor
	 * must come from select or from a list in the same order; reordering select without changing
	 * this method shifts every value. A null bean gives a new one, while a passed bean is
	 * overwritten in place. When full is true, each non-null reference costs one more lookup
	 * through its table class. When false, it becomes a new bean given only the id through
	 * TableUtils.withId.
	 */
	public static Reservation createBean(Cursor c, Reservation bean, boolean full) {
		if (bean == null) bean = new Reservation();
		bean.setComment(c.isNull(0) ? null : c.getString(0));
		// UUID.fromString throws IllegalArgumentException on a malformed id, which ends the whole
		// read; query and refresh catch that and log it.
		bean.setTable(c.isNull(1) ? null : (full ? TableTableWelroRia.getTable(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(c.getString(1)))));
		bean.setRoom(c.isNull(2) ? null : (full ? RoomTableWelroRia.getRoom(UUID.fromString(c.getString(2))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(c.getString(2)))));
		bean.setClient(c.isNull(3) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(3)))));
		bean.setPriority(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Priority.class, c.getString(4)));
		// Dates are stored as milliseconds since the epoch, so a stored 1000 gives a Date one
		// second after the epoch.
		bean.setStartsAt(c.isNull(5) ? null : new Date(c.getLong(5)));
		bean.setEndsAt(c.isNull(6) ? null : new Date(c.getLong(6)));
		bean.setPeopleCount(c.isNull(7) ? null : c.getInt(7));
		bean.setStatus(c.isNull(8) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.ReservationStatus.class, c.getString(8)));
		bean.setTableName(c.isNull(9) ? null : c.getString(9));
		bean.setTableNumber(c.isNull(10) ? null : c.getInt(10));
		bean.setRoomCode(c.isNull(11) ? null : c.getString(11));
		bean.setRoomName(c.isNull(12) ? null : c.getString(12));
		bean.setClientName(c.isNull(13) ? null : c.getString(13));
		bean.setCreatedBy(c.isNull(14) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(14))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(14)))));
		bean.setEditedAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setEditedBy(c.isNull(16) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(16))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(16)))));
		bean.setClosedAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setClosedBy(c.isNull(18) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(18))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(18)))));
		bean.setDeletedAt(c.isNull(19) ? null : new Date(c.getLong(19)));
		bean.setDeletedBy(c.isNull(20) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(20))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(20)))));
		bean.setDirectUser(c.isNull(21) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(21))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(21)))));
		// Unlike most columns, a null here calls no setter, so a reused bean keeps its former
		// value; the same holds for is_read_only, created_at, _id and active. Any positive int
		// reads as true: 1 gives true, 0 gives false.
		if (!c.isNull(22)) bean.setSynced(c.getInt(22) > 0);
		if (!c.isNull(23)) bean.setReadOnly(c.getInt(23) > 0);
		bean.setSource(c.isNull(24) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(24)));
		bean.setId(c.isNull(25) ? null : UUID.fromString(c.getString(25)));
		if (!c.isNull(26)) bean.setCreatedAt(new Date(c.getLong(26)));
		// _id is kept apart from id: _id fills the internal long, while id holds the UUID.
		if (!c.isNull(27)) bean.setInternalID(c.getLong(27));
		bean.setLastSyncAt(c.isNull(28) ? null : new Date(c.getLong(28)));
		bean.setUpdatedAt(c.isNull(29) ? null : new Date(c.getLong(29)));
		bean.setSyncOrder(c.isNull(30) ? null : c.getLong(30));
		if (!c.isNull(31)) bean.setActive(c.getInt(31) > 0);
		return bean;
	}

	/**
	 * Runs one select on the table and builds a new bean per row with createBean. Any exception,
	 * including one thrown by createBean partway through, is logged under the tag TableWelroRia
	 * and not rethrown. The caller then gets the rows read before the failure, or an empty list,
	 * and can't tell an error from no match.
	 */
	private static List<Reservation> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Reservation> result = new ArrayList<Reservation>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The where and order texts go in as the caller wrote them, and only args are bound;
			// the results of TableUtils.where and TableUtils.limit are passed as the builder's
			// selection and limit.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally frees the cursor on both the normal and the failed path.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Looks up one row by its UUID with limit 1 and offset 0. Because full is false, references
	 * come back as id-only beans. A null id returns null without touching the database, and no row
	 * or a failed read also gives null.
	 */
	public static Reservation getReservation(UUID id) {
		if (id == null) return null;
		List<Reservation> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Reservation refresh(Reservation bean) {
		return refresh(bean, false);
	}

	/**
	 * Works like refresh but with full set to true, so each reference is reloaded through its own
	 * table class, with one extra lookup per non-null reference.
	 */
	public static Reservation refreshFull(Reservation bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with limit "1" and writes the row into the given bean, then
	 * returns that same object. If createBean fails partway, the bean keeps the fields already
	 * overwritten, and the method logs and returns null.
	 */
	private static Reservation refresh(Reservation bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// Null columns overwrite the bean's fields with null, except is_synced, is_read_only,
			// created_at, _id and active, which keep their old values.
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
		// Ids come from TableUtils.ids with the caller's where, order and paging. A malformed id
		// makes UUID.fromString throw, and nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Reservation bean = new Reservation();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts a value for every column in select, id and _id included, so each write carries all
	 * columns of the row. Reference fields are passed as beans, and TableUtils.put decides what
	 * column value each one becomes.
	 */
	public static ContentValues getContentValues(Reservation bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "comment", bean.getComment());
		TableUtils.put(values, "table_id", bean.getTable());
		TableUtils.put(values, "room_id", bean.getRoom());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "priority", bean.getPriority());
		TableUtils.put(values, "starts_at", bean.getStartsAt());
		TableUtils.put(values, "ends_at", bean.getEndsAt());
		TableUtils.put(values, "people_count", bean.getPeopleCount());
		TableUtils.put(values, "status", bean.getStatus());
		TableUtils.put(values, "table_name", bean.getTableName());
		TableUtils.put(values, "table_number", bean.getTableNumber());
		TableUtils.put(values, "room_code", bean.getRoomCode());
		TableUtils.put(values, "room_name", bean.getRoomName());
		TableUtils.put(values, "client_name", bean.getClientName());
		TableUtils.put(values, "created_by_id", bean.getCreatedBy());
		TableUtils.put(values, "edited_at", bean.getEditedAt());
		TableUtils.put(values, "edited_by_id", bean.getEditedBy());
		TableUtils.put(values, "closed_at", bean.getClosedAt());
		TableUtils.put(values, "closed_by_id", bean.getClosedBy());
		TableUtils.put(values, "deleted_at", bean.getDeletedAt());
		TableUtils.put(values, "deleted_by_id", bean.getDeletedBy());
		TableUtils.put(values, "direct_user_id", bean.getDirectUser());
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

	/**
	 * A null bean is skipped without an error; otherwise the full row from getContentValues goes
	 * to TableUtils.insertOrReplace.
	 */
	public static void persist(Reservation bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans inside one transaction. If any persist throws, setTransactionSuccessful is
	 * never reached and endTransaction rolls back every row of the list. A null or empty list
	 * returns before the transaction starts, and persist skips null entries.
	 */
	public static void persist(List<Reservation> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Reservation bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the one row whose id matches the bean, passed as a bound
	 * argument; for a bean with id X the condition is id = ? with args [X]. A null bean or id does
	 * nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Reservation bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text goes in as raw SQL with no bound arguments, so the caller must quote any
	 * values itself. A null where does nothing, so this overload never runs without a condition.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the object sent for a bean: references become their id strings, enums their toString,
	 * and dates whatever format.parse returns for them. JSONObject.put with a null value removes
	 * the key, so null fields are left out. The keys match getPushableAttributes. is_synced,
	 * is_read_only, id, _id, sync_record_last_update and sync_order_column are not written.
	 */
	public static JSONObject getJSONObject(Reservation bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("comment", bean.getComment());
		// A reference whose id is null is sent the same way as no reference at all.
		json.put("table_id", bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		json.put("room_id", bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("priority", bean.getPriority() != null ? bean.getPriority().toString() : null);
		json.put("starts_at", bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		json.put("ends_at", bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		json.put("people_count", bean.getPeopleCount());
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);
		json.put("table_name", bean.getTableName());
		json.put("table_number", bean.getTableNumber());
		json.put("room_code", bean.getRoomCode());
		json.put("room_name", bean.getRoomName());
		json.put("client_name", bean.getClientName());
		json.put("created_by_id", bean.getCreatedBy() != null && bean.getCreatedBy().getId() != null ? bean.getCreatedBy().getId().toString() : null);
		json.put("edited_at", bean.getEditedAt() != null ? format.parse(bean.getEditedAt()) : null);
		json.put("edited_by_id", bean.getEditedBy() != null && bean.getEditedBy().getId() != null ? bean.getEditedBy().getId().toString() : null);
		json.put("closed_at", bean.getClosedAt() != null ? format.parse(bean.getClosedAt()) : null);
		json.put("closed_by_id", bean.getClosedBy() != null && bean.getClosedBy().getId() != null ? bean.getClosedBy().getId().toString() : null);
		json.put("deleted_at", bean.getDeletedAt() != null ? format.parse(bean.getDeletedAt()) : null);
		json.put("deleted_by_id", bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		json.put("direct_user_id", bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names of the 26 pushed values, in the order getPushableRow writes them. Adding or moving a
	 * name here needs the same change there, or values land under the wrong name. id is not among
	 * them.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("comment");
		result.put("table_id");
		result.put("room_id");
		result.put("client_id");
		result.put("priority");
		result.put("starts_at");
		result.put("ends_at");
		result.put("people_count");
		result.put("status");
		result.put("table_name");
		result.put("table_number");
		result.put("room_code");
		result.put("room_name");
		result.put("client_name");
		result.put("created_by_id");
		result.put("edited_at");
		result.put("edited_by_id");
		result.put("closed_at");
		result.put("closed_by_id");
		result.put("deleted_at");
		result.put("deleted_by_id");
		result.put("direct_user_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Reservation bean, WelroRiaDateInferface format) throws JSONException {
		// Each put appends one entry, null values included, so a missing value still holds its
		// place: position 0 is comment and position 25 is active.
		JSONArray result = new JSONArray();
		result.put(bean.getComment());
		result.put(bean.getTable() != null && bean.getTable().getId() != null ? bean.getTable().getId().toString() : null);
		result.put(bean.getRoom() != null && bean.getRoom().getId() != null ? bean.getRoom().getId().toString() : null);
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getPriority() != null ? bean.getPriority().toString() : null);
		result.put(bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		result.put(bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		// getPeopleCount and getTableNumber go in as they are, with no null check, unlike the
		// converted fields around them.
		result.put(bean.getPeopleCount());
		result.put(bean.getStatus() != null ? bean.getStatus().toString() : null);
		result.put(bean.getTableName());
		result.put(bean.getTableNumber());
		result.put(bean.getRoomCode());
		result.put(bean.getRoomName());
		result.put(bean.getClientName());
		result.put(bean.getCreatedBy() != null && bean.getCreatedBy().getId() != null ? bean.getCreatedBy().getId().toString() : null);
		result.put(bean.getEditedAt() != null ? format.parse(bean.getEditedAt()) : null);
		result.put(bean.getEditedBy() != null && bean.getEditedBy().getId() != null ? bean.getEditedBy().getId().toString() : null);
		result.put(bean.getClosedAt() != null ? format.parse(bean.getClosedAt()) : null);
		result.put(bean.getClosedBy() != null && bean.getClosedBy().getId() != null ? bean.getClosedBy().getId().toString() : null);
		result.put(bean.getDeletedAt() != null ? format.parse(bean.getDeletedAt()) : null);
		result.put(bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		result.put(bean.getDirectUser() != null && bean.getDirectUser().getId() != null ? bean.getDirectUser().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Names of the 29 values expected from the remote side: the pushed names plus id,
	 * sync_record_last_update and sync_order_column, which are the keys parseBean reads.
	 * is_synced, is_read_only and _id appear in neither list, so they stay local.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("comment");
		result.put("table_id");
		result.put("room_id");
		result.put("client_id");
		result.put("priority");
		result.put("starts_at");
		result.put("ends_at");
		result.put("people_count");
		result.put("status");
		result.put("table_name");
		result.put("table_number");
		result.put("room_code");
		result.put("room_name");
		result.put("client_name");
		result.put("created_by_id");
		result.put("edited_at");
		result.put("edited_by_id");
		result.put("closed_at");
		result.put("closed_by_id");
		result.put("deleted_at");
		result.put("deleted_by_id");
		result.put("direct_user_id");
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
	public static Reservation parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// References come out as id-only beans through TableUtils.withId, and none of them is
		// looked up in the database.
		Reservation bean = new Reservation();
		if (!json.isNull("comment")) bean.setComment(json.getString("comment"));
		// A malformed id makes UUID.fromString throw, and TableUtils handles bad enum or date
		// text. Nothing is caught here, so one bad key fails the whole row.
		if (!json.isNull("table_id")) bean.setTable(TableUtils.withId(new com.galmelor.poslib.db.beans.Table(), UUID.fromString(json.getString("table_id"))));
		if (!json.isNull("room_id")) bean.setRoom(TableUtils.withId(new com.galmelor.poslib.db.beans.Room(), UUID.fromString(json.getString("room_id"))));
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("priority")) bean.setPriority(TableUtils.toEnum(com.galmelor.poslib.enums.Priority.class, json.getString("priority")));
		if (!json.isNull("starts_at")) bean.setStartsAt(TableUtils.parseDate(dateParse, json.getString("starts_at")));
		if (!json.isNull("ends_at")) bean.setEndsAt(TableUtils.parseDate(dateParse, json.getString("ends_at")));
		// getInt and getLong follow the org.json coercion rules, so a number sent as the string
		// "4" also reads as 4.
		if (!json.isNull("people_count")) bean.setPeopleCount(json.getInt("people_count"));
		if (!json.isNull("status")) bean.setStatus(TableUtils.toEnum(com.galmelor.poslib.enums.ReservationStatus.class, json.getString("status")));
		if (!json.isNull("table_name")) bean.setTableName(json.getString("table_name"));
		if (!json.isNull("table_number")) bean.setTableNumber(json.getInt("table_number"));
		if (!json.isNull("room_code")) bean.setRoomCode(json.getString("room_code"));
		if (!json.isNull("room_name")) bean.setRoomName(json.getString("room_name"));
		if (!json.isNull("client_name")) bean.setClientName(json.getString("client_name"));
		if (!json.isNull("created_by_id")) bean.setCreatedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("created_by_id"))));
		if (!json.isNull("edited_at")) bean.setEditedAt(TableUtils.parseDate(dateParse, json.getString("edited_at")));
		if (!json.isNull("edited_by_id")) bean.setEditedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("edited_by_id"))));
		if (!json.isNull("closed_at")) bean.setClosedAt(TableUtils.parseDate(dateParse, json.getString("closed_at")));
		if (!json.isNull("closed_by_id")) bean.setClosedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("closed_by_id"))));
		if (!json.isNull("deleted_at")) bean.setDeletedAt(TableUtils.parseDate(dateParse, json.getString("deleted_at")));
		if (!json.isNull("deleted_by_id")) bean.setDeletedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("deleted_by_id"))));
		if (!json.isNull("direct_user_id")) bean.setDirectUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("direct_user_id"))));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// id is read here although it is not a pushed name, so a pulled row keeps the UUID given
		// by the remote side. Without it the bean has no id, and refresh or update by bean would
		// do nothing.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		// getBoolean throws for a value that is neither a boolean nor the text true or false.
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
