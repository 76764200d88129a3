/*
 * Maps BankAccount beans to rows of bank_accounts and to the JSON rows exchanged on sync. Reads
 * take a cursor whose columns follow select, and createBean copies them by index into a new or
 * reused bean. Writes turn the bean into ContentValues for TableUtils, either one bean at a time
 * or a list in one transaction. getPushableAttributes and getPushableRow build matching name and
 * value arrays, and parseBean reads back the keys that getPullableAttributes names.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.BankAccount;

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
 * Table class of BankAccount (table bank_accounts): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class BankAccountTableWelroRia {
	public static final String TABLE = "bank_accounts";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"default_account", "name", "number", "use_as_default", "invoice_setting_id", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads each column by its index in select, so a cursor with other columns or another order
	 * fills the wrong fields. Integers above zero become true, and dates are epoch milliseconds.
	 * With full, the invoice setting is loaded through InvoiceSettingsTableWelroRia; otherwise it
	 * is an InvoiceSettings that holds only the id.
	 */
	public static BankAccount createBean(Cursor c, BankAccount bean, boolean full) {
		if (bean == null) bean = new BankAccount();
		// A guarded column leaves the field as it was when the column is NULL, so a reused bean
		// keeps its old value there. The unguarded columns overwrite the field with null.
		if (!c.isNull(0)) bean.setDefaultAccount(c.getInt(0) > 0);
		bean.setName(c.isNull(1) ? null : c.getString(1));
		bean.setNumber(c.isNull(2) ? null : c.getString(2));
		if (!c.isNull(3)) bean.setUseAsDefault(c.getInt(3) > 0);
		bean.setInvoiceSetting(c.isNull(4) ? null : (full ? InvoiceSettingsTableWelroRia.getInvoiceSettings(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceSettings(), UUID.fromString(c.getString(4)))));
		bean.setSource(c.isNull(5) ? null : c.getString(5));
		bean.setId(c.isNull(6) ? null : UUID.fromString(c.getString(6)));
		if (!c.isNull(7)) bean.setCreatedAt(new Date(c.getLong(7)));
		if (!c.isNull(8)) bean.setInternalID(c.getLong(8));
		bean.setLastSyncAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setUpdatedAt(c.isNull(10) ? null : new Date(c.getLong(10)));
		bean.setSyncOrder(c.isNull(11) ? null : c.getLong(11));
		if (!c.isNull(12)) bean.setActive(c.getInt(12) > 0);
		return bean;
	}

	/**
	 * Any exception, such as an id that UUID.fromString rejects, is logged and swallowed. The
	 * caller then gets an empty list, or the beans read before the failing row, and cannot tell a
	 * failure from a short result.
	 */
	private static List<BankAccount> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<BankAccount> result = new ArrayList<BankAccount>();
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
	public static BankAccount refresh(BankAccount bean) {
		return refresh(bean, false);
	}

	public static BankAccount refreshFull(BankAccount bean) {
		return refresh(bean, true);
	}

	/**
	 * Reads at most one row, with the id bound as a parameter, into the same bean and returns that
	 * bean. A missing id, no matching row or a logged exception gives null. In those cases the
	 * bean is unchanged, unless createBean failed partway through.
	 */
	private static BankAccount refresh(BankAccount bean, boolean full) {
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
		// An id that is not a valid UUID throws out of this method, since nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			BankAccount bean = new BankAccount();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Covers every column of select, including the local _id and the sync columns. A null bean
	 * throws NullPointerException, which persist avoids by checking first.
	 */
	public static ContentValues getContentValues(BankAccount bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "default_account", bean.isDefaultAccount());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "number", bean.getNumber());
		TableUtils.put(values, "use_as_default", bean.isUseAsDefault());
		TableUtils.put(values, "invoice_setting_id", bean.getInvoiceSetting());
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

	public static void persist(BankAccount bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Null beans in the list are skipped. If any write throws, endTransaction runs without
	 * setTransactionSuccessful, so the transaction opened here is rolled back and the exception
	 * reaches the caller.
	 */
	public static void persist(List<BankAccount> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (BankAccount bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * A null bean or id makes this a no-op. Otherwise only the row with that id, bound as an
	 * argument, is changed.
	 */
	public static void update(WelroRiaUpdateBuilder builder, BankAccount bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * where is raw SQL with no bound arguments. A null where is ignored rather than touching every
	 * row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Carries only the pushable columns and leaves out id, _id and the sync columns.
	 * JSONObject.put removes a key whose value is null, so a bean without an invoice setting or
	 * dates has no such keys.
	 */
	public static JSONObject getJSONObject(BankAccount bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("default_account", bean.isDefaultAccount());
		json.put("name", bean.getName());
		json.put("number", bean.getNumber());
		json.put("use_as_default", bean.isUseAsDefault());
		json.put("invoice_setting_id", bean.getInvoiceSetting() != null && bean.getInvoiceSetting().getId() != null ? bean.getInvoiceSetting().getId().toString() : null);
		json.put("source", bean.getSource());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * getPushableRow must add its values in this same order. A name added here without its value
	 * there shifts every later value onto the wrong name.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("default_account");
		result.put("name");
		result.put("number");
		result.put("use_as_default");
		result.put("invoice_setting_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(BankAccount bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends a null as an entry, so a missing value still takes its slot and
		// later values stay aligned.
		JSONArray result = new JSONArray();
		result.put(bean.isDefaultAccount());
		result.put(bean.getName());
		result.put(bean.getNumber());
		result.put(bean.isUseAsDefault());
		result.put(bean.getInvoiceSetting() != null && bean.getInvoiceSetting().getId() != null ? bean.getInvoiceSetting().getId().toString() : null);
		result.put(bean.getSource());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed columns plus id, sync_record_last_update and sync_order_column. The local _id is
	 * never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("default_account");
		result.put("name");
		result.put("number");
		result.put("use_as_default");
		result.put("invoice_setting_id");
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
	public static BankAccount parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		BankAccount bean = new BankAccount();
		if (!json.isNull("default_account")) bean.setDefaultAccount(json.getBoolean("default_account"));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("number")) bean.setNumber(json.getString("number"));
		if (!json.isNull("use_as_default")) bean.setUseAsDefault(json.getBoolean("use_as_default"));
		// As in createBean without full, the invoice setting becomes an id-only stub. A malformed
		// id or date text throws out of parseBean.
		if (!json.isNull("invoice_setting_id")) bean.setInvoiceSetting(TableUtils.withId(new com.galmelor.poslib.db.beans.InvoiceSettings(), UUID.fromString(json.getString("invoice_setting_id"))));
		if (!json.isNull("source")) bean.setSource(json.getString("source"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
