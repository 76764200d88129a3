/*
 * Maps payment terminal transaction beans to and from rows of one SQLite table, and to and from
 * JSON for syncing. createBean turns a cursor row into a bean by column position, so the select
 * array and createBean must stay in step. refresh and the private query helper both run a select
 * and feed each row to createBean. Writes go the other way: getContentValues builds the row, and
 * persist sends it as an insert-or-replace, optionally inside one transaction for a whole list.
 * The JSON side has three shapes: a keyed object, a pushable row whose values line up with
 * getPushableAttributes, and parseBean, which reads the wider pullable set of keys.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.PaymentTerminalTransaction;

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
 * Table class of PaymentTerminalTransaction (table payment_terminal_transactions): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PaymentTerminalTransactionTableWelroRia {
	/**
	 * Table name used by every query, write and update below, and passed to TableUtils for id
	 * lookups.
	 */
	public static final String TABLE = "payment_terminal_transactions";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"transaction_created_at", "transaction_code", "transaction_auth_code", "auth_code", "aid", "merchant_id", "terminal_short_id", "pan", "currency", "pos_id", "merchant_name", "transaction_status", "comment", "extra_info", "transaction_type", "amount", "tip_amount", "order_id", "payment_id", "cashier_id", "device_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills a bean from the cursor's current row, reading columns 0 to 30 in the order of select;
	 * a cursor built with another column list would put values into the wrong setters. A null bean
	 * makes a new one; otherwise the given bean is overwritten in place, as refresh does. With
	 * full set, each of the four reference ids is loaded through its own table class. Without it,
	 * a bare bean holding only the id is made, so no further queries run.
	 */
	public static PaymentTerminalTransaction createBean(Cursor c, PaymentTerminalTransaction bean, boolean full) {
		if (bean == null) bean = new PaymentTerminalTransaction();
		// Dates are stored as long values and rebuilt with new Date(long), so the column holds
		// milliseconds since the epoch; for example, 0 becomes the epoch instant.
		bean.setTransactionCreatedAt(c.isNull(0) ? null : new Date(c.getLong(0)));
		bean.setTransactionCode(c.isNull(1) ? null : c.getString(1));
		bean.setTransactionAuthCode(c.isNull(2) ? null : c.getString(2));
		bean.setAuthCode(c.isNull(3) ? null : c.getString(3));
		bean.setAid(c.isNull(4) ? null : c.getString(4));
		bean.setMerchantId(c.isNull(5) ? null : c.getString(5));
		bean.setTerminalShortId(c.isNull(6) ? null : c.getString(6));
		bean.setPan(c.isNull(7) ? null : c.getString(7));
		bean.setCurrency(c.isNull(8) ? null : c.getString(8));
		bean.setPosId(c.isNull(9) ? null : c.getString(9));
		bean.setMerchantName(c.isNull(10) ? null : c.getString(10));
		bean.setTransactionStatus(c.isNull(11) ? null : c.getString(11));
		bean.setComment(c.isNull(12) ? null : c.getString(12));
		bean.setExtraInfo(c.isNull(13) ? null : c.getString(13));
		// Unlike the other text columns, the type is assigned to the public field and converted to
		// the enum by TableUtils.toEnum.
		bean.transactionType = c.isNull(14) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PaymentTerminalTransaction.TransactionType.class, c.getString(14));
		// Amount and tip are set only when the column is not NULL, so a NULL keeps whatever the
		// bean already held; for a bean reused by refresh, that is its old value, not null.
		if (!c.isNull(15)) bean.setAmount(c.getDouble(15));
		if (!c.isNull(16)) bean.setTipAmount(c.getDouble(16));
		// Stored ids go through UUID.fromString, which throws IllegalArgumentException on text
		// that is not a UUID; in query and refresh that exception is caught and logged.
		bean.setOrder(c.isNull(17) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(17))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(17)))));
		bean.setPayment(c.isNull(18) ? null : (full ? PaymentTableWelroRia.getPayment(UUID.fromString(c.getString(18))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Payment(), UUID.fromString(c.getString(18)))));
		bean.setCashier(c.isNull(19) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(19))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(19)))));
		bean.setDevice(c.isNull(20) ? null : (full ? DeviceTableWelroRia.getDevice(UUID.fromString(c.getString(20))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Device(), UUID.fromString(c.getString(20)))));
		// Any positive integer reads as true, and 0 or a negative value reads as false; a NULL
		// leaves is_synced and is_read_only as they were.
		if (!c.isNull(21)) bean.setSynced(c.getInt(21) > 0);
		if (!c.isNull(22)) bean.setReadOnly(c.getInt(22) > 0);
		bean.setSource(c.isNull(23) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(23)));
		bean.setId(c.isNull(24) ? null : UUID.fromString(c.getString(24)));
		// created_at and _id follow the keep-on-NULL rule, while the sync date, update date and
		// sync order that follow are set to null on NULL.
		if (!c.isNull(25)) bean.setCreatedAt(new Date(c.getLong(25)));
		if (!c.isNull(26)) bean.setInternalID(c.getLong(26));
		bean.setLastSyncAt(c.isNull(27) ? null : new Date(c.getLong(27)));
		bean.setUpdatedAt(c.isNull(28) ? null : new Date(c.getLong(28)));
		bean.setSyncOrder(c.isNull(29) ? null : c.getLong(29));
		if (!c.isNull(30)) bean.setActive(c.getInt(30) > 0);
		return bean;
	}

	/**
	 * Builds a select on the table, with TableUtils.where and TableUtils.limit turning the
	 * caller's where text, limit and offset into the builder's arguments. Any exception is logged
	 * under the tag TableWelroRia and the beans read so far are returned, so an error yields a
	 * short or empty list rather than a throw.
	 */
	private static List<PaymentTerminalTransaction> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<PaymentTerminalTransaction> result = new ArrayList<PaymentTerminalTransaction>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// moveToNext starts from before the first row, so the loop visits every row once and
			// never enters on an empty result.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static PaymentTerminalTransaction refresh(PaymentTerminalTransaction bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but the order, payment, cashier and device references are loaded from their
	 * tables instead of holding only an id.
	 */
	public static PaymentTerminalTransaction refreshFull(PaymentTerminalTransaction bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks the row up by its id as text, with a limit of one, and writes it into the given bean,
	 * which is also the return value. No matching row, or a logged exception, returns null and
	 * leaves the bean unchanged.
	 */
	private static PaymentTerminalTransaction refresh(PaymentTerminalTransaction bean, boolean full) {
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
		// The ids come from TableUtils.ids for the caller's where, order, limit and offset.
		// UUID.fromString is not guarded here, so a malformed id throws out of this method.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			PaymentTerminalTransaction bean = new PaymentTerminalTransaction();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds one entry for each of the 31 column names in select, including id and _id, so an
	 * insert-or-replace writes the whole row from the bean. Reference beans are handed to
	 * TableUtils.put as objects under the order_id, payment_id, cashier_id and device_id names.
	 */
	public static ContentValues getContentValues(PaymentTerminalTransaction bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "transaction_created_at", bean.getTransactionCreatedAt());
		TableUtils.put(values, "transaction_code", bean.getTransactionCode());
		TableUtils.put(values, "transaction_auth_code", bean.getTransactionAuthCode());
		TableUtils.put(values, "auth_code", bean.getAuthCode());
		TableUtils.put(values, "aid", bean.getAid());
		TableUtils.put(values, "merchant_id", bean.getMerchantId());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "pan", bean.getPan());
		TableUtils.put(values, "currency", bean.getCurrency());
		TableUtils.put(values, "pos_id", bean.getPosId());
		TableUtils.put(values, "merchant_name", bean.getMerchantName());
		TableUtils.put(values, "transaction_status", bean.getTransactionStatus());
		TableUtils.put(values, "comment", bean.getComment());
		TableUtils.put(values, "extra_info", bean.getExtraInfo());
		TableUtils.put(values, "transaction_type", bean.transactionType);
		TableUtils.put(values, "amount", bean.getAmount());
		TableUtils.put(values, "tip_amount", bean.getTipAmount());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "payment_id", bean.getPayment());
		TableUtils.put(values, "cashier_id", bean.getCashier());
		TableUtils.put(values, "device_id", bean.getDevice());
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
	 * A null bean is skipped. Otherwise the row is written with insert-or-replace and no
	 * transaction of its own, so when called from the list overload it joins the open transaction.
	 */
	public static void persist(PaymentTerminalTransaction bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans in one transaction: if any persist throws, setTransactionSuccessful is
	 * never reached and endTransaction rolls back every row of the call. A null or empty list
	 * returns before opening a transaction, and null elements are skipped by the single-bean
	 * persist.
	 */
	public static void persist(List<PaymentTerminalTransaction> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (PaymentTerminalTransaction bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the single row matching the bean's id; a null bean or id
	 * makes the call do nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, PaymentTerminalTransaction bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text goes in with no bound arguments, so any values must be written into it; a
	 * null where does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Keys match the column names, but id, _id, is_synced, is_read_only, sync_record_last_update
	 * and sync_order_column are left out. Dates pass through format.parse, and references become
	 * their id strings. With org.json, putting null removes the key, so null fields are absent
	 * rather than JSON null.
	 */
	public static JSONObject getJSONObject(PaymentTerminalTransaction bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("transaction_created_at", bean.getTransactionCreatedAt() != null ? format.parse(bean.getTransactionCreatedAt()) : null);
		json.put("transaction_code", bean.getTransactionCode());
		json.put("transaction_auth_code", bean.getTransactionAuthCode());
		json.put("auth_code", bean.getAuthCode());
		json.put("aid", bean.getAid());
		json.put("merchant_id", bean.getMerchantId());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("pan", bean.getPan());
		json.put("currency", bean.getCurrency());
		json.put("pos_id", bean.getPosId());
		json.put("merchant_name", bean.getMerchantName());
		json.put("transaction_status", bean.getTransactionStatus());
		json.put("comment", bean.getComment());
		json.put("extra_info", bean.getExtraInfo());
		json.put("transaction_type", bean.transactionType != null ? bean.transactionType.toString() : null);
		json.put("amount", bean.getAmount());
		json.put("tip_amount", bean.getTipAmount());
		// A missing reference and a reference bean without an id both give null, so an id-less
		// reference is sent as if there were none.
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("payment_id", bean.getPayment() != null && bean.getPayment().getId() != null ? bean.getPayment().getId().toString() : null);
		json.put("cashier_id", bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		json.put("device_id", bean.getDevice() != null && bean.getDevice().getId() != null ? bean.getDevice().getId().toString() : null);
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * The 25 column names the push side sends. getPushableRow emits values in exactly this order,
	 * so a name added here needs its value at the same index there.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("transaction_created_at");
		result.put("transaction_code");
		result.put("transaction_auth_code");
		result.put("auth_code");
		result.put("aid");
		result.put("merchant_id");
		result.put("terminal_short_id");
		result.put("pan");
		result.put("currency");
		result.put("pos_id");
		result.put("merchant_name");
		result.put("transaction_status");
		result.put("comment");
		result.put("extra_info");
		result.put("transaction_type");
		result.put("amount");
		result.put("tip_amount");
		result.put("order_id");
		result.put("payment_id");
		result.put("cashier_id");
		result.put("device_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(PaymentTerminalTransaction bean, WelroRiaDateInferface format) throws JSONException {
		// Null values are appended too, keeping each later value at the index of its name; for
		// example, a null pan still occupies index 7.
		JSONArray result = new JSONArray();
		result.put(bean.getTransactionCreatedAt() != null ? format.parse(bean.getTransactionCreatedAt()) : null);
		result.put(bean.getTransactionCode());
		result.put(bean.getTransactionAuthCode());
		result.put(bean.getAuthCode());
		result.put(bean.getAid());
		result.put(bean.getMerchantId());
		result.put(bean.getTerminalShortId());
		result.put(bean.getPan());
		result.put(bean.getCurrency());
		result.put(bean.getPosId());
		result.put(bean.getMerchantName());
		result.put(bean.getTransactionStatus());
		result.put(bean.getComment());
		result.put(bean.getExtraInfo());
		result.put(bean.transactionType != null ? bean.transactionType.toString() : null);
		result.put(bean.getAmount());
		result.put(bean.getTipAmount());
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getPayment() != null && bean.getPayment().getId() != null ? bean.getPayment().getId().toString() : null);
		result.put(bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		result.put(bean.getDevice() != null && bean.getDevice().getId() != null ? bean.getDevice().getId().toString() : null);
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable names plus id, sync_record_last_update and sync_order_column, all of which
	 * parseBean also reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("transaction_created_at");
		result.put("transaction_code");
		result.put("transaction_auth_code");
		result.put("auth_code");
		result.put("aid");
		result.put("merchant_id");
		result.put("terminal_short_id");
		result.put("pan");
		result.put("currency");
		result.put("pos_id");
		result.put("merchant_name");
		result.put("transaction_status");
		result.put("comment");
		result.put("extra_info");
		result.put("transaction_type");
		result.put("amount");
		result.put("tip_amount");
		result.put("order_id");
		result.put("payment_id");
		result.put("cashier_id");
		result.put("device_id");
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
	public static PaymentTerminalTransaction parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// JSONObject.isNull is true for an absent key and for JSON null alike, so both skip the
		// setter. References are always built as beans holding only the id, never loaded from
		// their tables, and is_synced, is_read_only and _id are not read.
		PaymentTerminalTransaction bean = new PaymentTerminalTransaction();
		// Dates are parsed by TableUtils.parseDate with the caller's DateFormat.
		if (!json.isNull("transaction_created_at")) bean.setTransactionCreatedAt(TableUtils.parseDate(dateParse, json.getString("transaction_created_at")));
		if (!json.isNull("transaction_code")) bean.setTransactionCode(json.getString("transaction_code"));
		if (!json.isNull("transaction_auth_code")) bean.setTransactionAuthCode(json.getString("transaction_auth_code"));
		if (!json.isNull("auth_code")) bean.setAuthCode(json.getString("auth_code"));
		if (!json.isNull("aid")) bean.setAid(json.getString("aid"));
		if (!json.isNull("merchant_id")) bean.setMerchantId(json.getString("merchant_id"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("pan")) bean.setPan(json.getString("pan"));
		if (!json.isNull("currency")) bean.setCurrency(json.getString("currency"));
		if (!json.isNull("pos_id")) bean.setPosId(json.getString("pos_id"));
		if (!json.isNull("merchant_name")) bean.setMerchantName(json.getString("merchant_name"));
		if (!json.isNull("transaction_status")) bean.setTransactionStatus(json.getString("transaction_status"));
		if (!json.isNull("comment")) bean.setComment(json.getString("comment"));
		if (!json.isNull("extra_info")) bean.setExtraInfo(json.getString("extra_info"));
		if (!json.isNull("transaction_type")) bean.transactionType = TableUtils.toEnum(com.galmelor.poslib.db.beans.PaymentTerminalTransaction.TransactionType.class, json.getString("transaction_type"));
		// getDouble throws JSONException for a value that is neither a number nor numeric text.
		// The method declares Exception, so that error and UUID parse errors reach the caller.
		if (!json.isNull("amount")) bean.setAmount(json.getDouble("amount"));
		if (!json.isNull("tip_amount")) bean.setTipAmount(json.getDouble("tip_amount"));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("payment_id")) bean.setPayment(TableUtils.withId(new com.galmelor.poslib.db.beans.Payment(), UUID.fromString(json.getString("payment_id"))));
		if (!json.isNull("cashier_id")) bean.setCashier(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("cashier_id"))));
		if (!json.isNull("device_id")) bean.setDevice(TableUtils.withId(new com.galmelor.poslib.db.beans.Device(), UUID.fromString(json.getString("device_id"))));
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
