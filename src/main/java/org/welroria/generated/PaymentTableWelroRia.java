/*
 * Maps Payment beans to rows of the payments table and to the JSON forms used for sync. createBean
 * turns a cursor row into a bean by column index in select, and query and refresh wrap it around
 * SQL on WelroRiaDatabaseHelper.getDB(). A payment points at an order, a method, an old payment
 * method, a loyalty card and a cashier. These rows are loaded through their own table classes only
 * when refreshFull asks for it; otherwise each holds just its UUID. getContentValues feeds persist
 * and TableUtils for writes, while getJSONObject, the pushable arrays and parseBean carry a subset
 * of the columns to and from sync.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Payment;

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
 * Table class of Payment (table payments): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PaymentTableWelroRia {
	public static final String TABLE = "payments";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"amount", "order_id", "payment_type", "receipt_type", "method_id", "old_payment_method_id", "currency_factor", "subtotal_amount", "currency", "payment_method_name", "total_price_fraction", "depletion_type", "loyalty_card_id", "change", "tip_amount", "status", "cashier_id", "transaction_created_at", "transaction_code", "transaction_auth_code", "merchant_id", "pan", "transaction_status", "merchant_name", "pos_id", "auth_code", "aid", "terminal_short_id", "extra_info", "deposit", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * The 40 indices here are fixed, so a name added to or moved in select without matching
	 * changes here mixes up fields. A given bean is refilled in place, which refresh relies on,
	 * and a null one is replaced by a new Payment.
	 */
	public static Payment createBean(Cursor c, Payment bean, boolean full) {
		if (bean == null) bean = new Payment();
		// Guarded reads skip the setter on NULL, so a reused bean keeps its old amount. Ternary
		// reads such as payment_type set null instead.
		if (!c.isNull(0)) bean.setAmount(c.getDouble(0));
		// With full true, the order is loaded by OrderTableWelroRia.getOrder, which is one extra
		// query. Otherwise a new Order is given the UUID from order_id. The same choice is made
		// for the method, old payment method, loyalty card and cashier, so a full read of one
		// payment can cost up to five more queries.
		bean.setOrder(c.isNull(1) ? null : (full ? OrderTableWelroRia.getOrder(UUID.fromString(c.getString(1))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(c.getString(1)))));
		bean.setPaymentType(c.isNull(2) ? null : c.getString(2));
		bean.setReceiptType(c.isNull(3) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, c.getString(3)));
		// The loaded method comes from PaymentMethodTableWelroRia.getPaymentMethod, which always
		// reads with full false. Even a full payment therefore gets a method whose discount holds
		// only its id.
		bean.setMethod(c.isNull(4) ? null : (full ? PaymentMethodTableWelroRia.getPaymentMethod(UUID.fromString(c.getString(4))) : TableUtils.withId(new com.galmelor.poslib.db.beans.PaymentMethod(), UUID.fromString(c.getString(4)))));
		// old_payment_method_id is a second reference into the same payment_methods table and is
		// resolved the same way as method_id.
		bean.setOldPaymentMethod(c.isNull(5) ? null : (full ? PaymentMethodTableWelroRia.getPaymentMethod(UUID.fromString(c.getString(5))) : TableUtils.withId(new com.galmelor.poslib.db.beans.PaymentMethod(), UUID.fromString(c.getString(5)))));
		if (!c.isNull(6)) bean.setCurrencyFactor(c.getDouble(6));
		if (!c.isNull(7)) bean.setSubtotalAmount(c.getDouble(7));
		bean.setCurrency(c.isNull(8) ? null : c.getString(8));
		bean.setMethodName(c.isNull(9) ? null : c.getString(9));
		if (!c.isNull(10)) bean.setTotalPaymentFraction(c.getDouble(10));
		bean.setDepletionType(c.isNull(11) ? null : c.getString(11));
		bean.setLoyaltyCard(c.isNull(12) ? null : (full ? LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(c.getString(12)))));
		if (!c.isNull(13)) bean.setChange(c.getDouble(13));
		if (!c.isNull(14)) bean.setTipAmount(c.getDouble(14));
		// The status text becomes the Status enum through TableUtils.toEnum. receipt_type and
		// source are read the same way, each with its own enum class.
		bean.setStatus(c.isNull(15) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.Status.class, c.getString(15)));
		bean.setCashier(c.isNull(16) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(16))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(16)))));
		// transaction_created_at is a long millisecond count like the other dates; NULL gives a
		// null Date rather than the epoch.
		bean.setTransactionCreatedAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setTransactionCode(c.isNull(18) ? null : c.getString(18));
		bean.setTransactionAuthCode(c.isNull(19) ? null : c.getString(19));
		bean.setMerchantId(c.isNull(20) ? null : c.getString(20));
		bean.setPan(c.isNull(21) ? null : c.getString(21));
		bean.setTransactionStatus(c.isNull(22) ? null : c.getString(22));
		bean.setMerchantName(c.isNull(23) ? null : c.getString(23));
		bean.setPosId(c.isNull(24) ? null : c.getString(24));
		bean.setAuthCode(c.isNull(25) ? null : c.getString(25));
		bean.setAid(c.isNull(26) ? null : c.getString(26));
		bean.setTerminalShortId(c.isNull(27) ? null : c.getString(27));
		bean.setExtraInfo(c.isNull(28) ? null : c.getString(28));
		// Flags are integers, and any value above zero is true, so 1 reads true and 0 reads false.
		// NULL skips the setter.
		if (!c.isNull(29)) bean.setDeposit(c.getInt(29) > 0);
		// is_synced and is_read_only live only in the database. getContentValues writes them, but
		// they appear in none of the push or pull forms, so parseBean never sets them.
		if (!c.isNull(30)) bean.setSynced(c.getInt(30) > 0);
		if (!c.isNull(31)) bean.setReadOnly(c.getInt(31) > 0);
		bean.setSource(c.isNull(32) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(32)));
		bean.setId(c.isNull(33) ? null : UUID.fromString(c.getString(33)));
		if (!c.isNull(34)) bean.setCreatedAt(new Date(c.getLong(34)));
		if (!c.isNull(35)) bean.setInternalID(c.getLong(35));
		bean.setLastSyncAt(c.isNull(36) ? null : new Date(c.getLong(36)));
		bean.setUpdatedAt(c.isNull(37) ? null : new Date(c.getLong(37)));
		bean.setSyncOrder(c.isNull(38) ? null : c.getLong(38));
		if (!c.isNull(39)) bean.setActive(c.getInt(39) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT with the caller's where and order text and optional bound args, after
	 * passing where, limit and offset through TableUtils. Any exception is logged and the list
	 * read so far is returned. An empty result can therefore mean no match or a failure, such as a
	 * malformed UUID in a reference column. The cursor is always closed.
	 */
	private static List<Payment> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Payment> result = new ArrayList<Payment>();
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
	 * Uses limit 0, offset -1 and full false, so references come back holding only their UUID.
	 */
	public static List<Payment> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * where and order go in as SQL text and no arguments can be bound, so the caller must write
	 * any values into where.
	 */
	public static List<Payment> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Binds id.toString() as the only argument. It returns null for a null id, for no matching
	 * row, or for a failed query.
	 */
	public static Payment getPayment(UUID id) {
		if (id == null) return null;
		List<Payment> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Payment refresh(Payment bean) {
		return refresh(bean, false);
	}

	/**
	 * Refills the bean with full true, so each non-null reference is replaced by its loaded row.
	 */
	public static Payment refreshFull(Payment bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with a limit of "1", so the passed instance is filled and
	 * returned rather than a new one. A logged exception also gives null. If createBean threw part
	 * way through, the fields it set before that point stay changed.
	 */
	private static Payment refresh(Payment bean, boolean full) {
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
		// UUID.fromString is outside any try, so a malformed id from TableUtils.ids throws to the
		// caller. The beans are returned as WelroRiaInterface.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Payment bean = new Payment();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Covers all 40 columns in select, including id, _id, the sync columns and is_synced, so
	 * persisting writes the bean's local sync state along with its data. References are handed to
	 * TableUtils.put as bean objects.
	 */
	public static ContentValues getContentValues(Payment bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "amount", bean.getAmount());
		TableUtils.put(values, "order_id", bean.getOrder());
		TableUtils.put(values, "payment_type", bean.getPaymentType());
		TableUtils.put(values, "receipt_type", bean.getReceiptType());
		TableUtils.put(values, "method_id", bean.getMethod());
		TableUtils.put(values, "old_payment_method_id", bean.getOldPaymentMethod());
		TableUtils.put(values, "currency_factor", bean.getCurrencyFactor());
		TableUtils.put(values, "subtotal_amount", bean.getSubtotalAmount());
		TableUtils.put(values, "currency", bean.getCurrency());
		TableUtils.put(values, "payment_method_name", bean.getMethodName());
		TableUtils.put(values, "total_price_fraction", bean.getTotalPaymentFraction());
		TableUtils.put(values, "depletion_type", bean.getDepletionType());
		TableUtils.put(values, "loyalty_card_id", bean.getLoyaltyCard());
		TableUtils.put(values, "change", bean.getChange());
		TableUtils.put(values, "tip_amount", bean.getTipAmount());
		TableUtils.put(values, "status", bean.getStatus());
		TableUtils.put(values, "cashier_id", bean.getCashier());
		TableUtils.put(values, "transaction_created_at", bean.getTransactionCreatedAt());
		TableUtils.put(values, "transaction_code", bean.getTransactionCode());
		TableUtils.put(values, "transaction_auth_code", bean.getTransactionAuthCode());
		TableUtils.put(values, "merchant_id", bean.getMerchantId());
		TableUtils.put(values, "pan", bean.getPan());
		TableUtils.put(values, "transaction_status", bean.getTransactionStatus());
		TableUtils.put(values, "merchant_name", bean.getMerchantName());
		TableUtils.put(values, "pos_id", bean.getPosId());
		TableUtils.put(values, "auth_code", bean.getAuthCode());
		TableUtils.put(values, "aid", bean.getAid());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "extra_info", bean.getExtraInfo());
		TableUtils.put(values, "deposit", bean.isDeposit());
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
	 * A null bean is ignored; otherwise the full row goes to TableUtils.insertOrReplace.
	 */
	public static void persist(Payment bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * The whole list shares one transaction. If any persist throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every row of the list. Null entries are skipped, and a
	 * null or empty list returns before a transaction is opened.
	 */
	public static void persist(List<Payment> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Payment bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Restricts the update to the row whose id equals the bean's UUID text, bound as an argument.
	 * A bean without an id updates nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Payment bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where returns at once, so this overload never runs an update without a condition.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the push form keyed by column; id, _id, the sync columns, is_synced and is_read_only
	 * are left out. Each reference becomes its UUID string, enums become their toString text, and
	 * dates go through format.parse. When a value is a null reference, JSONObject.put drops the
	 * key, so a payment with no loyalty card has no loyalty_card_id key rather than a null one.
	 */
	public static JSONObject getJSONObject(Payment bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("amount", bean.getAmount());
		json.put("order_id", bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		json.put("payment_type", bean.getPaymentType());
		json.put("receipt_type", bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		json.put("method_id", bean.getMethod() != null && bean.getMethod().getId() != null ? bean.getMethod().getId().toString() : null);
		json.put("old_payment_method_id", bean.getOldPaymentMethod() != null && bean.getOldPaymentMethod().getId() != null ? bean.getOldPaymentMethod().getId().toString() : null);
		json.put("currency_factor", bean.getCurrencyFactor());
		json.put("subtotal_amount", bean.getSubtotalAmount());
		json.put("currency", bean.getCurrency());
		json.put("payment_method_name", bean.getMethodName());
		json.put("total_price_fraction", bean.getTotalPaymentFraction());
		json.put("depletion_type", bean.getDepletionType());
		json.put("loyalty_card_id", bean.getLoyaltyCard() != null && bean.getLoyaltyCard().getId() != null ? bean.getLoyaltyCard().getId().toString() : null);
		json.put("change", bean.getChange());
		json.put("tip_amount", bean.getTipAmount());
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);
		json.put("cashier_id", bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		json.put("transaction_created_at", bean.getTransactionCreatedAt() != null ? format.parse(bean.getTransactionCreatedAt()) : null);
		json.put("transaction_code", bean.getTransactionCode());
		json.put("transaction_auth_code", bean.getTransactionAuthCode());
		json.put("merchant_id", bean.getMerchantId());
		json.put("pan", bean.getPan());
		json.put("transaction_status", bean.getTransactionStatus());
		json.put("merchant_name", bean.getMerchantName());
		json.put("pos_id", bean.getPosId());
		json.put("auth_code", bean.getAuthCode());
		json.put("aid", bean.getAid());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("extra_info", bean.getExtraInfo());
		json.put("deposit", bean.isDeposit());
		// source is sent as the enum's toString text, and parseBean reads it back through
		// TableUtils.toEnum.
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names the push columns in the exact order in which getPushableRow writes values. Inserting a
	 * name in one without the other shifts every later pairing.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("amount");
		result.put("order_id");
		result.put("payment_type");
		result.put("receipt_type");
		result.put("method_id");
		result.put("old_payment_method_id");
		result.put("currency_factor");
		result.put("subtotal_amount");
		result.put("currency");
		result.put("payment_method_name");
		result.put("total_price_fraction");
		result.put("depletion_type");
		result.put("loyalty_card_id");
		result.put("change");
		result.put("tip_amount");
		result.put("status");
		result.put("cashier_id");
		result.put("transaction_created_at");
		result.put("transaction_code");
		result.put("transaction_auth_code");
		result.put("merchant_id");
		result.put("pan");
		result.put("transaction_status");
		result.put("merchant_name");
		result.put("pos_id");
		result.put("auth_code");
		result.put("aid");
		result.put("terminal_short_id");
		result.put("extra_info");
		result.put("deposit");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Payment bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put appends null as well, so an absent reference or date keeps its slot. For
		// example, with no cashier, index 16 holds null and transaction_created_at stays at index
		// 17.
		JSONArray result = new JSONArray();
		result.put(bean.getAmount());
		result.put(bean.getOrder() != null && bean.getOrder().getId() != null ? bean.getOrder().getId().toString() : null);
		result.put(bean.getPaymentType());
		result.put(bean.getReceiptType() != null ? bean.getReceiptType().toString() : null);
		result.put(bean.getMethod() != null && bean.getMethod().getId() != null ? bean.getMethod().getId().toString() : null);
		result.put(bean.getOldPaymentMethod() != null && bean.getOldPaymentMethod().getId() != null ? bean.getOldPaymentMethod().getId().toString() : null);
		result.put(bean.getCurrencyFactor());
		result.put(bean.getSubtotalAmount());
		result.put(bean.getCurrency());
		result.put(bean.getMethodName());
		result.put(bean.getTotalPaymentFraction());
		result.put(bean.getDepletionType());
		result.put(bean.getLoyaltyCard() != null && bean.getLoyaltyCard().getId() != null ? bean.getLoyaltyCard().getId().toString() : null);
		result.put(bean.getChange());
		result.put(bean.getTipAmount());
		result.put(bean.getStatus() != null ? bean.getStatus().toString() : null);
		result.put(bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		result.put(bean.getTransactionCreatedAt() != null ? format.parse(bean.getTransactionCreatedAt()) : null);
		result.put(bean.getTransactionCode());
		result.put(bean.getTransactionAuthCode());
		result.put(bean.getMerchantId());
		result.put(bean.getPan());
		result.put(bean.getTransactionStatus());
		result.put(bean.getMerchantName());
		result.put(bean.getPosId());
		result.put(bean.getAuthCode());
		result.put(bean.getAid());
		result.put(bean.getTerminalShortId());
		result.put(bean.getExtraInfo());
		result.put(bean.isDeposit());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Lists the push names plus id, sync_record_last_update and sync_order_column, which are the
	 * keys parseBean reads.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("amount");
		result.put("order_id");
		result.put("payment_type");
		result.put("receipt_type");
		result.put("method_id");
		result.put("old_payment_method_id");
		result.put("currency_factor");
		result.put("subtotal_amount");
		result.put("currency");
		result.put("payment_method_name");
		result.put("total_price_fraction");
		result.put("depletion_type");
		result.put("loyalty_card_id");
		result.put("change");
		result.put("tip_amount");
		result.put("status");
		result.put("cashier_id");
		result.put("transaction_created_at");
		result.put("transaction_code");
		result.put("transaction_auth_code");
		result.put("merchant_id");
		result.put("pan");
		result.put("transaction_status");
		result.put("merchant_name");
		result.put("pos_id");
		result.put("auth_code");
		result.put("aid");
		result.put("terminal_short_id");
		result.put("extra_info");
		result.put("deposit");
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
	public static Payment parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// References become beans that hold only the UUID, never loaded rows. _id, is_synced and
		// is_read_only are not read, so they keep their defaults. A malformed UUID throws
		// IllegalArgumentException, and a wrongly typed value makes the JSONObject getter throw
		// JSONException; both reach the caller.
		Payment bean = new Payment();
		if (!json.isNull("amount")) bean.setAmount(json.getDouble("amount"));
		if (!json.isNull("order_id")) bean.setOrder(TableUtils.withId(new com.galmelor.poslib.db.beans.Order(), UUID.fromString(json.getString("order_id"))));
		if (!json.isNull("payment_type")) bean.setPaymentType(json.getString("payment_type"));
		if (!json.isNull("receipt_type")) bean.setReceiptType(TableUtils.toEnum(com.galmelor.poslib.enums.PaymentType.class, json.getString("receipt_type")));
		if (!json.isNull("method_id")) bean.setMethod(TableUtils.withId(new com.galmelor.poslib.db.beans.PaymentMethod(), UUID.fromString(json.getString("method_id"))));
		if (!json.isNull("old_payment_method_id")) bean.setOldPaymentMethod(TableUtils.withId(new com.galmelor.poslib.db.beans.PaymentMethod(), UUID.fromString(json.getString("old_payment_method_id"))));
		if (!json.isNull("currency_factor")) bean.setCurrencyFactor(json.getDouble("currency_factor"));
		if (!json.isNull("subtotal_amount")) bean.setSubtotalAmount(json.getDouble("subtotal_amount"));
		if (!json.isNull("currency")) bean.setCurrency(json.getString("currency"));
		if (!json.isNull("payment_method_name")) bean.setMethodName(json.getString("payment_method_name"));
		if (!json.isNull("total_price_fraction")) bean.setTotalPaymentFraction(json.getDouble("total_price_fraction"));
		if (!json.isNull("depletion_type")) bean.setDepletionType(json.getString("depletion_type"));
		if (!json.isNull("loyalty_card_id")) bean.setLoyaltyCard(TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCard(), UUID.fromString(json.getString("loyalty_card_id"))));
		if (!json.isNull("change")) bean.setChange(json.getDouble("change"));
		if (!json.isNull("tip_amount")) bean.setTipAmount(json.getDouble("tip_amount"));
		if (!json.isNull("status")) bean.setStatus(TableUtils.toEnum(com.galmelor.poslib.enums.Status.class, json.getString("status")));
		if (!json.isNull("cashier_id")) bean.setCashier(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("cashier_id"))));
		if (!json.isNull("transaction_created_at")) bean.setTransactionCreatedAt(TableUtils.parseDate(dateParse, json.getString("transaction_created_at")));
		if (!json.isNull("transaction_code")) bean.setTransactionCode(json.getString("transaction_code"));
		if (!json.isNull("transaction_auth_code")) bean.setTransactionAuthCode(json.getString("transaction_auth_code"));
		if (!json.isNull("merchant_id")) bean.setMerchantId(json.getString("merchant_id"));
		if (!json.isNull("pan")) bean.setPan(json.getString("pan"));
		if (!json.isNull("transaction_status")) bean.setTransactionStatus(json.getString("transaction_status"));
		if (!json.isNull("merchant_name")) bean.setMerchantName(json.getString("merchant_name"));
		if (!json.isNull("pos_id")) bean.setPosId(json.getString("pos_id"));
		if (!json.isNull("auth_code")) bean.setAuthCode(json.getString("auth_code"));
		if (!json.isNull("aid")) bean.setAid(json.getString("aid"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("extra_info")) bean.setExtraInfo(json.getString("extra_info"));
		if (!json.isNull("deposit")) bean.setDeposit(json.getBoolean("deposit"));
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
