/*
 * Maps rows of the slides table to Slide beans and back to ContentValues and sync JSON; each row
 * holds content text, a timeout and a position under a presentation id. The presentation column
 * stores only an id. createBean either looks the presentation up through PresentationTableWelroRia
 * (full) or wraps the id in a new Presentation. Reads go through query, which makes new beans, or
 * refresh, which refills the caller's bean, and both read by the positions of select. Writes go
 * through getContentValues and TableUtils, and the list form of persist runs them in one
 * transaction.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Slide;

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
 * Table class of Slide (table slides): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class SlideTableWelroRia {
	public static final String TABLE = "slides";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"presentation_id", "content", "timeout", "position", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	public static Slide createBean(Cursor c, Slide bean, boolean full) {
		if (bean == null) bean = new Slide();
		// Index 0 is presentation_id. A full read fetches the presentation through
		// PresentationTableWelroRia.getPresentation; otherwise a new Presentation carries only the
		// id via TableUtils.withId. Only refreshFull passes true.
		bean.setPresentation(c.isNull(0) ? null : (full ? PresentationTableWelroRia.getPresentation(UUID.fromString(c.getString(0))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Presentation(), UUID.fromString(c.getString(0)))));
		bean.setContent(c.isNull(1) ? null : c.getString(1));
		// timeout and position keep the bean's current values when NULL, while content above is
		// set to null.
		if (!c.isNull(2)) bean.setTimeout(c.getInt(2));
		if (!c.isNull(3)) bean.setPosition(c.getInt(3));
		bean.setId(c.isNull(4) ? null : UUID.fromString(c.getString(4)));
		// Milliseconds since the epoch: a stored 60000 becomes a Date one minute after it.
		if (!c.isNull(5)) bean.setCreatedAt(new Date(c.getLong(5)));
		if (!c.isNull(6)) bean.setInternalID(c.getLong(6));
		bean.setLastSyncAt(c.isNull(7) ? null : new Date(c.getLong(7)));
		bean.setUpdatedAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setSyncOrder(c.isNull(9) ? null : c.getLong(9));
		if (!c.isNull(10)) bean.setActive(c.getInt(10) > 0);
		return bean;
	}

	/**
	 * One SELECT on slides with the caller's where and args, each row mapped by createBean into a
	 * new bean. Exceptions are logged and the rows read so far are returned.
	 */
	private static List<Slide> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Slide> result = new ArrayList<Slide>();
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

	public static List<Slide> get(String where, String order) {
		// Sends limit 0 and offset -1 through TableUtils.limit; no args are bound, so the where
		// text must be complete.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<Slide> get(String where, String order, int limit, int offset) {
		// Paged form of the call above, again with no bound args.
		return query(select, where, null, order, limit, offset, false);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Slide refresh(Slide bean) {
		return refresh(bean, false);
	}

	public static Slide refreshFull(Slide bean) {
		return refresh(bean, true);
	}

	/**
	 * Reads at most one row with the bean's id into that same bean; no row or an exception gives
	 * null.
	 */
	private static Slide refresh(Slide bean, boolean full) {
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
		// Builds a Slide per id with only its UUID set; a malformed id throws, since this loop has
		// no catch.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Slide bean = new Slide();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(Slide bean) {
		ContentValues values = new ContentValues();
		// The Presentation bean itself is passed to TableUtils.put, and createBean reads the
		// column back as UUID text.
		TableUtils.put(values, "presentation_id", bean.getPresentation());
		TableUtils.put(values, "content", bean.getContent());
		TableUtils.put(values, "timeout", bean.getTimeout());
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

	public static void persist(Slide bean) throws SQLException {
		if (bean != null) {
			// Null beans are skipped; others go through TableUtils.insertOrReplace.
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Slide> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Slide bean : beans) {
				persist(bean);
			}
			// Only reached if every bean persisted. An exception leaves the transaction unmarked,
			// and endTransaction rolls it back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Slide bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The update is limited to the row with the bean's id text, and is skipped without an
			// id.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			// A null where skips the update instead of changing every row.
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(Slide bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		// Only the presentation's id string is sent, and only when both the presentation and its
		// id are set; a null put removes the key.
		json.put("presentation_id", bean.getPresentation() != null && bean.getPresentation().getId() != null ? bean.getPresentation().getId().toString() : null);
		json.put("content", bean.getContent());
		json.put("timeout", bean.getTimeout());
		json.put("position", bean.getPosition());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Seven names, leaving out id, _id and the sync columns; getPushableRow follows this order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("presentation_id");
		result.put("content");
		result.put("timeout");
		result.put("position");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Slide bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		// A missing presentation id is appended as null, so content stays at position 1.
		result.put(bean.getPresentation() != null && bean.getPresentation().getId() != null ? bean.getPresentation().getId().toString() : null);
		result.put(bean.getContent());
		result.put(bean.getTimeout());
		result.put(bean.getPosition());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Adds id, sync_record_last_update and sync_order_column to the pushable names; _id is not
	 * pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("presentation_id");
		result.put("content");
		result.put("timeout");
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
	public static Slide parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		Slide bean = new Slide();
		// presentation_id becomes a Presentation holding only that id; no lookup is made. Bad
		// types or a bad UUID throw out uncaught.
		if (!json.isNull("presentation_id")) bean.setPresentation(TableUtils.withId(new com.galmelor.poslib.db.beans.Presentation(), UUID.fromString(json.getString("presentation_id"))));
		if (!json.isNull("content")) bean.setContent(json.getString("content"));
		if (!json.isNull("timeout")) bean.setTimeout(json.getInt("timeout"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
