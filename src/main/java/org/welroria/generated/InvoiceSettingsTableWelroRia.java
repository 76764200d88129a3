/*
 * Maps the invoice_settings table between SQLite rows, InvoiceSettings beans and JSON. Reads go
 * through select, whose column order fixes the indices createBean uses. query and refresh wrap
 * createBean with cursor handling, while getContentValues and persist write a bean's values back
 * through TableUtils. getPushableAttributes and getPushableRow build matching key and value
 * arrays, and getPullableAttributes lists the keys parseBean reads. Every read and write uses the
 * database returned by WelroRiaDatabaseHelper.getDB().
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.InvoiceSettings;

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
 * Table class of InvoiceSettings (table invoice_settings): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class InvoiceSettingsTableWelroRia {
	/**
	 * Used by every query, update and persist here and passed to TableUtils.ids, so changing it
	 * redirects all of them together.
	 */
	public static final String TABLE = "invoice_settings";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "nip", "street", "post_code", "city", "prefix", "number_format", "building_number", "apartament_number", "payment_term", "phone", "floor_number", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean, or a new InvoiceSettings when bean is null, from the cursor's current row,
	 * reading column n as select[n]; adding or moving a name in select shifts every later index
	 * here. Setters that are skipped on NULL (payment_term, created_at, _id, active) leave
	 * whatever the bean already held, while the other columns are overwritten with null. So when
	 * refresh reuses a bean whose payment term is 14 and the row's payment_term is NULL, the bean
	 * keeps 14.
	 */
	public static InvoiceSettings createBean(Cursor c, InvoiceSettings bean, boolean full) {
		if (bean == null) bean = new InvoiceSettings();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setNip(c.isNull(1) ? null : c.getString(1));
		bean.setStreet(c.isNull(2) ? null : c.getString(2));
		bean.setPostCode(c.isNull(3) ? null : c.getString(3));
		bean.setCity(c.isNull(4) ? null : c.getString(4));
		bean.setPrefix(c.isNull(5) ? null : c.getString(5));
		bean.setNumberFormat(c.isNull(6) ? null : c.getString(6));
		bean.setBuildingNumber(c.isNull(7) ? null : c.getString(7));
		bean.setApartamentNumber(c.isNull(8) ? null : c.getString(8));
		if (!c.isNull(9)) bean.setPaymentTerm(c.getInt(9));
		bean.setPhone(c.isNull(10) ? null : c.getString(10));
		bean.setFloorNumber(c.isNull(11) ? null : c.getString(11));
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID; inside query
		// or refresh that exception is caught and logged.
		bean.setId(c.isNull(12) ? null : UUID.fromString(c.getString(12)));
		// Timestamps are stored as milliseconds since the epoch and rebuilt with new Date(long).
		if (!c.isNull(13)) bean.setCreatedAt(new Date(c.getLong(13)));
		if (!c.isNull(14)) bean.setInternalID(c.getLong(14));
		bean.setLastSyncAt(c.isNull(15) ? null : new Date(c.getLong(15)));
		bean.setUpdatedAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setSyncOrder(c.isNull(17) ? null : c.getLong(17));
		// Any stored integer above zero reads as true; 0 and negative values read as false.
		if (!c.isNull(18)) bean.setActive(c.getInt(18) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on TABLE, passing where through TableUtils.where and limit and offset
	 * through TableUtils.limit, then maps each row with createBean. Any exception, including a
	 * malformed UUID in a row, is logged and the rows mapped so far are returned. Callers
	 * therefore get a possibly shorter list rather than an exception.
	 */
	private static List<InvoiceSettings> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<InvoiceSettings> result = new ArrayList<InvoiceSettings>();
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
			// Closing in finally releases the cursor on both the normal path and the failing path.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Looks up one row by id, bound as an argument, with limit 1 and offset 0. A null id returns
	 * null without touching the database, and no matching row, or a failure that query logged,
	 * also gives null.
	 */
	public static InvoiceSettings getInvoiceSettings(UUID id) {
		if (id == null) return null;
		List<InvoiceSettings> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static InvoiceSettings refresh(InvoiceSettings bean) {
		return refresh(bean, false);
	}

	public static InvoiceSettings refreshFull(InvoiceSettings bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with limit "1" and writes the first row into the caller's
	 * bean, returning that same instance. A missing row or a logged exception returns null. An
	 * exception thrown partway through createBean leaves the fields set before it already
	 * overwritten.
	 */
	private static InvoiceSettings refresh(InvoiceSettings bean, boolean full) {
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
		// TableUtils.ids yields id strings for the matching rows. UUID.fromString is not caught
		// here, so one malformed id makes the whole call throw.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			InvoiceSettings bean = new InvoiceSettings();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts every column from select, _id and id included, keyed by column name. TableUtils.put
	 * receives the raw bean values, such as UUID and Date objects. The result is what persist
	 * passes to TableUtils.insertOrReplace.
	 */
	public static ContentValues getContentValues(InvoiceSettings bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "nip", bean.getNip());
		TableUtils.put(values, "street", bean.getStreet());
		TableUtils.put(values, "post_code", bean.getPostCode());
		TableUtils.put(values, "city", bean.getCity());
		TableUtils.put(values, "prefix", bean.getPrefix());
		TableUtils.put(values, "number_format", bean.getNumberFormat());
		TableUtils.put(values, "building_number", bean.getBuildingNumber());
		TableUtils.put(values, "apartament_number", bean.getApartamentNumber());
		TableUtils.put(values, "payment_term", bean.getPaymentTerm());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "floor_number", bean.getFloorNumber());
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
	 * A null bean is ignored. Otherwise all column values go to TableUtils.insertOrReplace, and
	 * any SQLException it throws reaches the caller.
	 */
	public static void persist(InvoiceSettings bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the whole list inside one transaction on the helper's database, and null entries are
	 * skipped by persist. setTransactionSuccessful is reached only when every persist returns
	 * normally, so a throw lets endTransaction roll back instead of commit. A null or empty list
	 * returns before any transaction is opened.
	 */
	public static void persist(List<InvoiceSettings> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (InvoiceSettings bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder only to the row whose id matches, with the id bound as an argument. A
	 * null bean or a bean with a null id does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, InvoiceSettings bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Passes where unchanged as SQL with no arguments, so any values must already be written into
	 * the text. A null where does nothing, so this overload never runs without a condition.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Uses the same keys as getPushableAttributes; id, _id and the sync columns are left out. Only
	 * non-null dates go through format.parse. org.json's put with a null value removes the key, so
	 * null fields are missing from the object rather than stored as JSON null.
	 */
	public static JSONObject getJSONObject(InvoiceSettings bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("nip", bean.getNip());
		json.put("street", bean.getStreet());
		json.put("post_code", bean.getPostCode());
		json.put("city", bean.getCity());
		json.put("prefix", bean.getPrefix());
		json.put("number_format", bean.getNumberFormat());
		json.put("building_number", bean.getBuildingNumber());
		json.put("apartament_number", bean.getApartamentNumber());
		json.put("payment_term", bean.getPaymentTerm());
		json.put("phone", bean.getPhone());
		json.put("floor_number", bean.getFloorNumber());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * getPushableRow pairs its values with these keys by position, so both orders must change
	 * together; for example, index 9 is payment_term in both arrays.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("nip");
		result.put("street");
		result.put("post_code");
		result.put("city");
		result.put("prefix");
		result.put("number_format");
		result.put("building_number");
		result.put("apartament_number");
		result.put("payment_term");
		result.put("phone");
		result.put("floor_number");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(InvoiceSettings bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends a null as an element, so a null field still takes its slot and the
		// later values stay aligned with their keys.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getNip());
		result.put(bean.getStreet());
		result.put(bean.getPostCode());
		result.put(bean.getCity());
		result.put(bean.getPrefix());
		result.put(bean.getNumberFormat());
		result.put(bean.getBuildingNumber());
		result.put(bean.getApartamentNumber());
		result.put(bean.getPaymentTerm());
		result.put(bean.getPhone());
		result.put(bean.getFloorNumber());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the keys parseBean reads, in select's column order without _id. Compared with the
	 * pushable keys, it adds id, sync_record_last_update and sync_order_column.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("nip");
		result.put("street");
		result.put("post_code");
		result.put("city");
		result.put("prefix");
		result.put("number_format");
		result.put("building_number");
		result.put("apartament_number");
		result.put("payment_term");
		result.put("phone");
		result.put("floor_number");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static InvoiceSettings parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Starts from a new bean, so every skipped key leaves the constructor's default, and _id
		// is never read from JSON. An id text that UUID.fromString rejects throws out of this
		// method, because nothing here catches it.
		InvoiceSettings bean = new InvoiceSettings();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("nip")) bean.setNip(json.getString("nip"));
		if (!json.isNull("street")) bean.setStreet(json.getString("street"));
		if (!json.isNull("post_code")) bean.setPostCode(json.getString("post_code"));
		if (!json.isNull("city")) bean.setCity(json.getString("city"));
		if (!json.isNull("prefix")) bean.setPrefix(json.getString("prefix"));
		if (!json.isNull("number_format")) bean.setNumberFormat(json.getString("number_format"));
		if (!json.isNull("building_number")) bean.setBuildingNumber(json.getString("building_number"));
		if (!json.isNull("apartament_number")) bean.setApartamentNumber(json.getString("apartament_number"));
		if (!json.isNull("payment_term")) bean.setPaymentTerm(json.getInt("payment_term"));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("floor_number")) bean.setFloorNumber(json.getString("floor_number"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
