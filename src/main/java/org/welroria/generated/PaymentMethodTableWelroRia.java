/*
 * Maps PaymentMethod beans to rows of the payment_methods table and to the JSON forms used for
 * sync. Reads go through query or refresh, which run SQL on WelroRiaDatabaseHelper.getDB() and
 * turn each cursor row into a bean with createBean. Writes build ContentValues with
 * getContentValues and hand them to TableUtils, either one row at a time or for a whole list
 * inside one transaction. For sync, getPushableAttributes and getPushableRow give matching arrays
 * of names and values, and getJSONObject gives the same fields keyed by name. parseBean builds a
 * bean from a pulled row whose keys are named as in getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.PaymentMethod;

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
 * Table class of PaymentMethod (table payment_methods): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PaymentMethodTableWelroRia {
	public static final String TABLE = "payment_methods";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "type", "depletion_type", "print_receipt", "currency_factor", "change_allowed", "client_required", "ask_about_refund_reason", "probationary_order", "daily_limit", "monthly_limit", "position", "discount_id", "free_sale", "open_drawer", "receipt_type", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * The indices here are fixed, so adding or reordering a name in select without changing them
	 * mixes up fields. A null bean is replaced by a new PaymentMethod, while a given bean is
	 * filled in place, which refresh relies on.
	 */
	public static PaymentMethod createBean(Cursor c, PaymentMethod bean, boolean full) {
		if (bean == null) bean = new PaymentMethod();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setType(c.isNull(1) ? null : c.getString(1));
		bean.setDepletionType(c.isNull(2) ? null : c.getString(2));
		// Booleans are stored as integers, and any value above zero reads as true, so 1 gives true
		// and 0 gives false. This guarded form skips the setter on NULL, so a reused bean keeps
		// its previous print_receipt, whereas the ternary lines set null.
		if (!c.isNull(3)) bean.setPrintReceipt(c.getInt(3) > 0);
		if (!c.isNull(4)) bean.setCurrencyFactor(c.getDouble(4));
		if (!c.isNull(5)) bean.setChangeAllowed(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setClientRequired(c.getInt(6) > 0);
		if (!c.isNull(7)) bean.setAskAboutRefundReason(c.getInt(7) > 0);
		if (!c.isNull(8)) bean.setProbationaryOrder(c.getInt(8) > 0);
		bean.setDailyLimit(c.isNull(9) ? null : c.getDouble(9));
		bean.setMonthlyLimit(c.isNull(10) ? null : c.getDouble(10));
		bean.setPosition(c.isNull(11) ? null : c.getInt(11));
		// With full true, the discount row is loaded by DiscountTableWelroRia.getDiscount, which
		// is one more query per row. Otherwise a new Discount is given the UUID from discount_id
		// through TableUtils.withId. A discount_id that is not a UUID string makes UUID.fromString
		// throw IllegalArgumentException.
		bean.setDiscount(c.isNull(12) ? null : (full ? DiscountTableWelroRia.getDiscount(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(c.getString(12)))));
		bean.setFreeSale(c.isNull(13) ? null : c.getInt(13) > 0);
		bean.setOpenDrawer(c.isNull(14) ? null : c.getInt(14) > 0);
		bean.setReceiptType(c.isNull(15) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, c.getString(15)));
		bean.setId(c.isNull(16) ? null : UUID.fromString(c.getString(16)));
		// Timestamps are stored as long millisecond counts and wrapped with the Date(long)
		// constructor, so 0 reads as the epoch and not as null.
		if (!c.isNull(17)) bean.setCreatedAt(new Date(c.getLong(17)));
		// _id goes to setInternalID and is separate from the UUID kept in id.
		if (!c.isNull(18)) bean.setInternalID(c.getLong(18));
		bean.setLastSyncAt(c.isNull(19) ? null : new Date(c.getLong(19)));
		bean.setUpdatedAt(c.isNull(20) ? null : new Date(c.getLong(20)));
		bean.setSyncOrder(c.isNull(21) ? null : c.getLong(21));
		if (!c.isNull(22)) bean.setActive(c.getInt(22) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on TABLE with the caller's where and order text and optional bound args,
	 * after passing where, limit and offset through TableUtils. Each row becomes a new bean. Any
	 * exception, such as a malformed UUID in a row, is logged and the beans read so far are
	 * returned, so an empty list can mean either no match or a failure. The cursor is closed in
	 * every case.
	 */
	private static List<PaymentMethod> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<PaymentMethod> result = new ArrayList<PaymentMethod>();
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
	 * Passes limit 0, offset -1 and full false, so discounts come back holding only their id.
	 */
	public static List<PaymentMethod> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * limit and offset go to TableUtils.limit unchanged. No arguments can be bound here, so any
	 * values must be written into where.
	 */
	public static List<PaymentMethod> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Asks for at most one row from offset 0. It returns null when nothing matches or when the
	 * query failed.
	 */
	public static PaymentMethod getFirst(String where, String order) {
		List<PaymentMethod> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns only the first bean of the page chosen by limit and offset, so with a limit above 1
	 * the other rows are read and then dropped.
	 */
	public static PaymentMethod getFirst(String where, String order, int limit, int offset) {
		List<PaymentMethod> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Binds id.toString() as the only argument, so a row matches only when its stored id text
	 * equals that form.
	 */
	public static PaymentMethod getPaymentMethod(UUID id) {
		if (id == null) return null;
		List<PaymentMethod> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static PaymentMethod refresh(PaymentMethod bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh but with full true, so the discount is replaced by its row from
	 * DiscountTableWelroRia.getDiscount.
	 */
	public static PaymentMethod refreshFull(PaymentMethod bean) {
		return refresh(bean, true);
	}

	/**
	 * Goes to the database directly with a literal limit of "1" rather than through query, so the
	 * caller's own instance is refilled and returned. A logged exception also yields null. If that
	 * exception came from createBean, the fields set before it stay changed.
	 */
	private static PaymentMethod refresh(PaymentMethod bean, boolean full) {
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
		// UUID.fromString runs outside any try, so a malformed id from TableUtils.ids throws to
		// the caller. Each bean is stored as a WelroRiaInterface.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			PaymentMethod bean = new PaymentMethod();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes every column in select, including id, _id and the sync columns, so a persisted row
	 * carries the bean's internal and sync state as it stands. The discount is handed to
	 * TableUtils.put as the bean object.
	 */
	public static ContentValues getContentValues(PaymentMethod bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "depletion_type", bean.getDepletionType());
		TableUtils.put(values, "print_receipt", bean.isPrintReceipt());
		TableUtils.put(values, "currency_factor", bean.getCurrencyFactor());
		TableUtils.put(values, "change_allowed", bean.isChangeAllowed());
		TableUtils.put(values, "client_required", bean.isClientRequired());
		TableUtils.put(values, "ask_about_refund_reason", bean.isAskAboutRefundReason());
		TableUtils.put(values, "probationary_order", bean.isProbationaryOrder());
		TableUtils.put(values, "daily_limit", bean.getDailyLimit());
		TableUtils.put(values, "monthly_limit", bean.getMonthlyLimit());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "discount_id", bean.getDiscount());
		TableUtils.put(values, "free_sale", bean.isFreeSale());
		TableUtils.put(values, "open_drawer", bean.isOpenDrawer());
		TableUtils.put(values, "receipt_type", bean.getReceiptType());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(PaymentMethod bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * All inserts share one transaction. If any persist throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls the whole list back. Null entries are skipped by
	 * persist(bean), and a null or empty list returns before a transaction is opened.
	 */
	public static void persist(List<PaymentMethod> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (PaymentMethod bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Matches the row by its UUID text, bound as an argument, so a bean without an id updates
	 * nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, PaymentMethod bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where returns without updating, so this overload never runs an update without a
	 * condition. No arguments are passed, so any values must be written into where.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the push form keyed by column name; id, _id, sync_record_last_update and
	 * sync_order_column are left out. The discount and receipt_type become strings, and dates go
	 * through format.parse. When a value is a null reference, JSONObject.put drops the key, so a
	 * method without a discount has no discount_id key at all.
	 */
	public static JSONObject getJSONObject(PaymentMethod bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("type", bean.getType());
		json.put("depletion_type", bean.getDepletionType());
		json.put("print_receipt", bean.isPrintReceipt());
		json.put("currency_factor", bean.getCurrencyFactor());
		json.put("change_allowed", bean.isChangeAllowed());
		json.put("client_required", bean.isClientRequired());
		json.put("ask_about_refund_reason", bean.isAskAboutRefundReason());
		json.put("probationary_order", bean.isProbationaryOrder());
		json.put("daily_limit", bean.getDailyLimit());
		json.put("monthly_limit", bean.getMonthlyLimit());
		json.put("position", bean.getPosition());
		json.put("discount_id", bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		json.put("free_sale", bean.isFreeSale());
		json.put("open_drawer", bean.isOpenDrawer());
		json.put("receipt_type", bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names the push columns in the order in which getPushableRow writes values. Both must change
	 * together, or every value after the change is paired with the wrong name.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("type");
		result.put("depletion_type");
		result.put("print_receipt");
		result.put("currency_factor");
		result.put("change_allowed");
		result.put("client_required");
		result.put("ask_about_refund_reason");
		result.put("probationary_order");
		result.put("daily_limit");
		result.put("monthly_limit");
		result.put("position");
		result.put("discount_id");
		result.put("free_sale");
		result.put("open_drawer");
		result.put("receipt_type");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(PaymentMethod bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends null as well, so a missing discount or date still takes its slot
		// and later values keep their positions. For example, with no discount, index 12 holds
		// null and free_sale stays at index 13.
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getType());
		result.put(bean.getDepletionType());
		result.put(bean.isPrintReceipt());
		result.put(bean.getCurrencyFactor());
		result.put(bean.isChangeAllowed());
		result.put(bean.isClientRequired());
		result.put(bean.isAskAboutRefundReason());
		result.put(bean.isProbationaryOrder());
		result.put(bean.getDailyLimit());
		result.put(bean.getMonthlyLimit());
		result.put(bean.getPosition());
		result.put(bean.getDiscount() != null && bean.getDiscount().getId() != null ? bean.getDiscount().getId().toString() : null);
		result.put(bean.isFreeSale());
		result.put(bean.isOpenDrawer());
		result.put(bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the push columns plus id, sync_record_last_update and sync_order_column, which are the
	 * keys parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("type");
		result.put("depletion_type");
		result.put("print_receipt");
		result.put("currency_factor");
		result.put("change_allowed");
		result.put("client_required");
		result.put("ask_about_refund_reason");
		result.put("probationary_order");
		result.put("daily_limit");
		result.put("monthly_limit");
		result.put("position");
		result.put("discount_id");
		result.put("free_sale");
		result.put("open_drawer");
		result.put("receipt_type");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static PaymentMethod parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// The discount becomes a Discount that carries only the UUID, never a loaded row. _id is
		// never read, so the internal id keeps its default. A malformed UUID throws
		// IllegalArgumentException, and a wrongly typed value makes the JSONObject getter throw
		// JSONException; both reach the caller.
		PaymentMethod bean = new PaymentMethod();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("type")) bean.setType(json.getString("type"));
		if (!json.isNull("depletion_type")) bean.setDepletionType(json.getString("depletion_type"));
		if (!json.isNull("print_receipt")) bean.setPrintReceipt(json.getBoolean("print_receipt"));
		if (!json.isNull("currency_factor")) bean.setCurrencyFactor(json.getDouble("currency_factor"));
		if (!json.isNull("change_allowed")) bean.setChangeAllowed(json.getBoolean("change_allowed"));
		if (!json.isNull("client_required")) bean.setClientRequired(json.getBoolean("client_required"));
		if (!json.isNull("ask_about_refund_reason")) bean.setAskAboutRefundReason(json.getBoolean("ask_about_refund_reason"));
		if (!json.isNull("probationary_order")) bean.setProbationaryOrder(json.getBoolean("probationary_order"));
		if (!json.isNull("daily_limit")) bean.setDailyLimit(json.getDouble("daily_limit"));
		if (!json.isNull("monthly_limit")) bean.setMonthlyLimit(json.getDouble("monthly_limit"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("discount_id")) bean.setDiscount(TableUtils.withId(new com.galmelor.poslib.db.beans.Discount(), UUID.fromString(json.getString("discount_id"))));
		if (!json.isNull("free_sale")) bean.setFreeSale(json.getBoolean("free_sale"));
		if (!json.isNull("open_drawer")) bean.setOpenDrawer(json.getBoolean("open_drawer"));
		if (!json.isNull("receipt_type")) bean.setReceiptType(TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, json.getString("receipt_type")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
