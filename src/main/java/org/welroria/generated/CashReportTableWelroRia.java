/*
 * Maps rows of the cash_reports table to CashReport beans and back, and turns beans into and out
 * of the JSON rows pushed to and pulled from the back office. Every read goes through createBean,
 * which reads columns by position in select, so that array and the indices in createBean must
 * change together. Writes build ContentValues with getContentValues and pass them to
 * TableUtils.insertOrReplace, either one bean at a time or a whole list inside one transaction.
 * getPushableAttributes and getPushableRow are parallel lists of names and values, and parseBean
 * reads the keys named by getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.CashReport;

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
 * Table class of CashReport (table cash_reports): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class CashReportTableWelroRia {
	/**
	 * Every read and write here, including those made through TableUtils.ids, insertOrReplace and
	 * update, names this one table.
	 */
	public static final String TABLE = "cash_reports";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"initial_value", "income", "final_value", "finished", "counted", "delivery_sum", "delivery_count", "final_value_total", "credit_card_count", "paid_in", "paid_out", "credit_card_value", "cashier_name", "starts_at", "ends_at", "paid_in_count", "paid_out_count", "orders_count", "payments_count", "type", "average_price", "average_price_per_guest", "discount_total", "discount_count", "discount_increase_count", "discount_increase_total", "guests_counts", "cashier_id", "closed_by_user_id", "comment", "open_orders_count", "open_order_price", "terminal_short_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row and returns it, creating a new CashReport when bean
	 * is null. Column 0 is initial_value and column 42 is active, by position in select. Two
	 * patterns differ. An if (!c.isNull) guard leaves the bean's current value when the column is
	 * NULL, while a ternary writes null. That difference only shows when refresh passes an
	 * existing bean.
	 */
	public static CashReport createBean(Cursor c, CashReport bean, boolean full) {
		if (bean == null) bean = new CashReport();
		// Under refresh, a NULL initial_value keeps whatever the bean held before, whereas a NULL
		// delivery_sum just below sets the bean's delivery sum to null.
		if (!c.isNull(0)) bean.setInitialValue(c.getDouble(0));
		if (!c.isNull(1)) bean.setIncome(c.getDouble(1));
		if (!c.isNull(2)) bean.setFinalValue(c.getDouble(2));
		// Stored integers become booleans by the test > 0, so 1 gives true, and 0 or any negative
		// value gives false.
		if (!c.isNull(3)) bean.setFinished(c.getInt(3) > 0);
		if (!c.isNull(4)) bean.setCounted(c.getDouble(4));
		bean.setDeliverySum(c.isNull(5) ? null : c.getDouble(5));
		bean.setDeliveryCount(c.isNull(6) ? null : c.getInt(6));
		if (!c.isNull(7)) bean.setFinalValueTotal(c.getDouble(7));
		if (!c.isNull(8)) bean.setCreditCardCount(c.getInt(8));
		if (!c.isNull(9)) bean.setPaidIn(c.getDouble(9));
		if (!c.isNull(10)) bean.setPaidOut(c.getDouble(10));
		if (!c.isNull(11)) bean.setCreditCardValue(c.getDouble(11));
		bean.setCashierName(c.isNull(12) ? null : c.getString(12));
		// Timestamps are stored as long milliseconds and given to the Date(long) constructor, as
		// are ends_at, sync_record_last_update and updated_at; created_at is read the same way but
		// only when not NULL.
		bean.setStartsAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setEndsAt(c.isNull(14) ? null : new Date(c.getLong(14)));
		if (!c.isNull(15)) bean.setPaidInCount(c.getInt(15));
		if (!c.isNull(16)) bean.setPaidOutCount(c.getInt(16));
		if (!c.isNull(17)) bean.setOrdersCount(c.getInt(17));
		if (!c.isNull(18)) bean.setPaymentsCount(c.getInt(18));
		// TableUtils.toEnum maps the stored text to a CashReportType; the JSON methods write the
		// enum's toString.
		bean.setType(c.isNull(19) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.CashReport.CashReportType.class, c.getString(19)));
		if (!c.isNull(20)) bean.setAveragePrice(c.getDouble(20));
		if (!c.isNull(21)) bean.setAveragePricePerGuest(c.getDouble(21));
		if (!c.isNull(22)) bean.setDiscountTotal(c.getDouble(22));
		if (!c.isNull(23)) bean.setDiscountCount(c.getInt(23));
		if (!c.isNull(24)) bean.setDiscountIncreaseCount(c.getInt(24));
		if (!c.isNull(25)) bean.setDiscountIncreaseTotal(c.getDouble(25));
		if (!c.isNull(26)) bean.setGuestsCounts(c.getInt(26));
		// With full true, the cashier is loaded through UserTableWelroRia.getUser, which costs one
		// extra lookup per row. Otherwise TableUtils.withId gives a new User holding only the id.
		// UUID.fromString throws on text that is not a UUID, and query and refresh catch and log
		// that.
		bean.setCashier(c.isNull(27) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(27))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(27)))));
		bean.setClosedByUser(c.isNull(28) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(28))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(28)))));
		bean.setComment(c.isNull(29) ? null : c.getString(29));
		bean.setOpenOrdersCount(c.isNull(30) ? null : c.getInt(30));
		bean.setOpenOrderPrice(c.isNull(31) ? null : c.getDouble(31));
		// The column terminal_short_id feeds the terminal id; getContentValues, getJSONObject,
		// getPushableRow and parseBean use the same pairing.
		bean.setTerminalId(c.isNull(32) ? null : c.getString(32));
		if (!c.isNull(33)) bean.setSynced(c.getInt(33) > 0);
		if (!c.isNull(34)) bean.setReadOnly(c.getInt(34) > 0);
		bean.setSource(c.isNull(35) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(35)));
		bean.setId(c.isNull(36) ? null : UUID.fromString(c.getString(36)));
		if (!c.isNull(37)) bean.setCreatedAt(new Date(c.getLong(37)));
		// _id holds the internal ID; the text column id holds the UUID that every lookup in this
		// class matches on.
		if (!c.isNull(38)) bean.setInternalID(c.getLong(38));
		bean.setLastSyncAt(c.isNull(39) ? null : new Date(c.getLong(39)));
		bean.setUpdatedAt(c.isNull(40) ? null : new Date(c.getLong(40)));
		bean.setSyncOrder(c.isNull(41) ? null : c.getLong(41));
		if (!c.isNull(42)) bean.setActive(c.getInt(42) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT through SQLiteQueryBuilder and builds a fresh bean per row. The where text
	 * goes through TableUtils.where, and args fills its ? placeholders. Every caller in this class
	 * passes full as false. Any exception is logged under the tag TableWelroRia, and the beans
	 * built before it are returned. A failed read therefore yields an empty or short list instead
	 * of throwing.
	 */
	private static List<CashReport> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<CashReport> result = new ArrayList<CashReport>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// moveToNext starts before the first row, so an empty result skips the loop and the
			// empty list is returned.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally frees the cursor on both paths; cursor is still null when
			// builder.query itself threw.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<CashReport> get(String where, String order) {
		// Passes limit 0 and offset -1 unchanged to TableUtils.limit, whose result becomes the
		// query's limit argument.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<CashReport> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static CashReport getFirst(String where, String order) {
		// Limit 1 and offset 0 keep SQLite to at most one row, so at most one bean is built; no
		// row, or a logged failure, gives null.
		List<CashReport> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static CashReport getFirst(String where, String order, int limit, int offset) {
		// Limit and offset come from the caller here; up to limit beans are built and all but the
		// first are dropped.
		List<CashReport> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static CashReport getCashReport(UUID id) {
		// A null id returns null without touching the database.
		if (id == null) return null;
		// The id is bound as the only argument of id = ?, in the UUID.toString text form that
		// createBean parses back with UUID.fromString.
		List<CashReport> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static CashReport refresh(CashReport bean) {
		// Passes false, so the cashier and the closing user come back as User objects that hold
		// only an id; the returned object is the one passed in.
		return refresh(bean, false);
	}

	/**
	 * Same reload, but the referenced users are read in full through UserTableWelroRia.getUser.
	 */
	public static CashReport refreshFull(CashReport bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries by the bean's id with limit "1" directly on getDB() and hands the existing bean to
	 * createBean, so the caller's object is updated in place. Guarded columns that are NULL keep
	 * the bean's earlier values. A failure is logged and gives null, the same result as a missing
	 * row.
	 */
	private static CashReport refresh(CashReport bean, boolean full) {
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
		// TableUtils.ids supplies the id texts for the given where, order and paging. Each one
		// becomes a new CashReport with only setId called. UUID.fromString throws on a malformed
		// id, and nothing here catches it.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			CashReport bean = new CashReport();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * One entry per column of select, keyed by column name. How booleans, dates, enums and the
	 * User references are stored depends on the TableUtils.put overload chosen for each value's
	 * type.
	 */
	public static ContentValues getContentValues(CashReport bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "initial_value", bean.getInitialValue());
		TableUtils.put(values, "income", bean.getIncome());
		TableUtils.put(values, "final_value", bean.getFinalValue());
		TableUtils.put(values, "finished", bean.isFinished());
		TableUtils.put(values, "counted", bean.getCounted());
		TableUtils.put(values, "delivery_sum", bean.getDeliverySum());
		TableUtils.put(values, "delivery_count", bean.getDeliveryCount());
		TableUtils.put(values, "final_value_total", bean.getFinalValueTotal());
		TableUtils.put(values, "credit_card_count", bean.getCreditCardCount());
		TableUtils.put(values, "paid_in", bean.getPaidIn());
		TableUtils.put(values, "paid_out", bean.getPaidOut());
		TableUtils.put(values, "credit_card_value", bean.getCreditCardValue());
		TableUtils.put(values, "cashier_name", bean.getCashierName());
		TableUtils.put(values, "starts_at", bean.getStartsAt());
		TableUtils.put(values, "ends_at", bean.getEndsAt());
		TableUtils.put(values, "paid_in_count", bean.getPaidInCount());
		TableUtils.put(values, "paid_out_count", bean.getPaidOutCount());
		TableUtils.put(values, "orders_count", bean.getOrdersCount());
		TableUtils.put(values, "payments_count", bean.getPaymentsCount());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "average_price", bean.getAveragePrice());
		TableUtils.put(values, "average_price_per_guest", bean.getAveragePricePerGuest());
		TableUtils.put(values, "discount_total", bean.getDiscountTotal());
		TableUtils.put(values, "discount_count", bean.getDiscountCount());
		TableUtils.put(values, "discount_increase_count", bean.getDiscountIncreaseCount());
		TableUtils.put(values, "discount_increase_total", bean.getDiscountIncreaseTotal());
		TableUtils.put(values, "guests_counts", bean.getGuestsCounts());
		// The User object itself is passed, so the value stored for cashier_id, and for
		// closed_by_user_id below, is whatever TableUtils.put makes of a User.
		TableUtils.put(values, "cashier_id", bean.getCashier());
		TableUtils.put(values, "closed_by_user_id", bean.getClosedByUser());
		TableUtils.put(values, "comment", bean.getComment());
		TableUtils.put(values, "open_orders_count", bean.getOpenOrdersCount());
		TableUtils.put(values, "open_order_price", bean.getOpenOrderPrice());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalId());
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
	 * A null bean is ignored; otherwise the whole row, every column from getContentValues, is
	 * inserted or replaced through TableUtils.insertOrReplace.
	 */
	public static void persist(CashReport bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * A null or empty list returns before any transaction starts, and null entries are skipped by
	 * persist(bean).
	 */
	public static void persist(List<CashReport> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// All writes of the list run inside one transaction on getDB().
		database.beginTransaction();
		try {
			for (CashReport bean : beans) {
				persist(bean);
			}
			// Reached only when every persist returned normally. If one throws, this is skipped,
			// so endTransaction ends the transaction unmarked, SQLite rolls back its writes, and
			// the exception reaches the caller.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the one row whose id matches; a null bean or a bean without
	 * an id is ignored.
	 */
	public static void update(WelroRiaUpdateBuilder builder, CashReport bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where is ignored, so this never runs an update without a condition; the where text is
	 * used as written, with no bound arguments.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds a JSON object of the pushed fields, keyed like the columns. org.json's put removes
	 * the key when the value is null, so null fields are left out rather than sent as null. Dates
	 * become the value format.parse returns for them, enums become their toString, and each user
	 * reference becomes its id text. id, _id, is_synced, is_read_only, sync_record_last_update and
	 * sync_order_column are not written.
	 */
	public static JSONObject getJSONObject(CashReport bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("initial_value", bean.getInitialValue());
		json.put("income", bean.getIncome());
		json.put("final_value", bean.getFinalValue());
		json.put("finished", bean.isFinished());
		json.put("counted", bean.getCounted());
		json.put("delivery_sum", bean.getDeliverySum());
		json.put("delivery_count", bean.getDeliveryCount());
		json.put("final_value_total", bean.getFinalValueTotal());
		json.put("credit_card_count", bean.getCreditCardCount());
		json.put("paid_in", bean.getPaidIn());
		json.put("paid_out", bean.getPaidOut());
		json.put("credit_card_value", bean.getCreditCardValue());
		json.put("cashier_name", bean.getCashierName());
		json.put("starts_at", bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		json.put("ends_at", bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		json.put("paid_in_count", bean.getPaidInCount());
		json.put("paid_out_count", bean.getPaidOutCount());
		json.put("orders_count", bean.getOrdersCount());
		json.put("payments_count", bean.getPaymentsCount());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("average_price", bean.getAveragePrice());
		json.put("average_price_per_guest", bean.getAveragePricePerGuest());
		json.put("discount_total", bean.getDiscountTotal());
		json.put("discount_count", bean.getDiscountCount());
		json.put("discount_increase_count", bean.getDiscountIncreaseCount());
		json.put("discount_increase_total", bean.getDiscountIncreaseTotal());
		json.put("guests_counts", bean.getGuestsCounts());
		// The user and its id must both be non-null; otherwise null is put and the key is left
		// out.
		json.put("cashier_id", bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		json.put("closed_by_user_id", bean.getClosedByUser() != null && bean.getClosedByUser().getId() != null ? bean.getClosedByUser().getId().toString() : null);
		json.put("comment", bean.getComment());
		json.put("open_orders_count", bean.getOpenOrdersCount());
		json.put("open_order_price", bean.getOpenOrderPrice());
		json.put("terminal_short_id", bean.getTerminalId());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names the 37 pushed fields in the order getPushableRow writes their values. Changing one
	 * list without the other pairs every later value with the wrong name.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("initial_value");
		result.put("income");
		result.put("final_value");
		result.put("finished");
		result.put("counted");
		result.put("delivery_sum");
		result.put("delivery_count");
		result.put("final_value_total");
		result.put("credit_card_count");
		result.put("paid_in");
		result.put("paid_out");
		result.put("credit_card_value");
		result.put("cashier_name");
		result.put("starts_at");
		result.put("ends_at");
		result.put("paid_in_count");
		result.put("paid_out_count");
		result.put("orders_count");
		result.put("payments_count");
		result.put("type");
		result.put("average_price");
		result.put("average_price_per_guest");
		result.put("discount_total");
		result.put("discount_count");
		result.put("discount_increase_count");
		result.put("discount_increase_total");
		result.put("guests_counts");
		result.put("cashier_id");
		result.put("closed_by_user_id");
		result.put("comment");
		result.put("open_orders_count");
		result.put("open_order_price");
		result.put("terminal_short_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(CashReport bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put keeps null as an element, unlike JSONObject.put, so positions stay aligned
		// with getPushableAttributes. Index 13 is starts_at in both, whether or not the bean has a
		// start date.
		JSONArray result = new JSONArray();
		result.put(bean.getInitialValue());
		result.put(bean.getIncome());
		result.put(bean.getFinalValue());
		result.put(bean.isFinished());
		result.put(bean.getCounted());
		result.put(bean.getDeliverySum());
		result.put(bean.getDeliveryCount());
		result.put(bean.getFinalValueTotal());
		result.put(bean.getCreditCardCount());
		result.put(bean.getPaidIn());
		result.put(bean.getPaidOut());
		result.put(bean.getCreditCardValue());
		result.put(bean.getCashierName());
		result.put(bean.getStartsAt() != null ? format.parse(bean.getStartsAt()) : null);
		result.put(bean.getEndsAt() != null ? format.parse(bean.getEndsAt()) : null);
		result.put(bean.getPaidInCount());
		result.put(bean.getPaidOutCount());
		result.put(bean.getOrdersCount());
		result.put(bean.getPaymentsCount());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getAveragePrice());
		result.put(bean.getAveragePricePerGuest());
		result.put(bean.getDiscountTotal());
		result.put(bean.getDiscountCount());
		result.put(bean.getDiscountIncreaseCount());
		result.put(bean.getDiscountIncreaseTotal());
		result.put(bean.getGuestsCounts());
		result.put(bean.getCashier() != null && bean.getCashier().getId() != null ? bean.getCashier().getId().toString() : null);
		result.put(bean.getClosedByUser() != null && bean.getClosedByUser().getId() != null ? bean.getClosedByUser().getId().toString() : null);
		result.put(bean.getComment());
		result.put(bean.getOpenOrdersCount());
		result.put(bean.getOpenOrderPrice());
		result.put(bean.getTerminalId());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Besides the pushed names, this list adds id, sync_record_last_update and sync_order_column,
	 * and parseBean reads all three.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("initial_value");
		result.put("income");
		result.put("final_value");
		result.put("finished");
		result.put("counted");
		result.put("delivery_sum");
		result.put("delivery_count");
		result.put("final_value_total");
		result.put("credit_card_count");
		result.put("paid_in");
		result.put("paid_out");
		result.put("credit_card_value");
		result.put("cashier_name");
		result.put("starts_at");
		result.put("ends_at");
		result.put("paid_in_count");
		result.put("paid_out_count");
		result.put("orders_count");
		result.put("payments_count");
		result.put("type");
		result.put("average_price");
		result.put("average_price_per_guest");
		result.put("discount_total");
		result.put("discount_count");
		result.put("discount_increase_count");
		result.put("discount_increase_total");
		result.put("guests_counts");
		result.put("cashier_id");
		result.put("closed_by_user_id");
		result.put("comment");
		result.put("open_orders_count");
		result.put("open_order_price");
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
	public static CashReport parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Always starts from a new CashReport, so no stored value survives. UUID.fromString,
		// TableUtils.parseDate and the typed JSON getters can throw on values of the wrong form,
		// and the method declares Exception for that.
		CashReport bean = new CashReport();
		if (!json.isNull("initial_value")) bean.setInitialValue(json.getDouble("initial_value"));
		if (!json.isNull("income")) bean.setIncome(json.getDouble("income"));
		if (!json.isNull("final_value")) bean.setFinalValue(json.getDouble("final_value"));
		if (!json.isNull("finished")) bean.setFinished(json.getBoolean("finished"));
		if (!json.isNull("counted")) bean.setCounted(json.getDouble("counted"));
		if (!json.isNull("delivery_sum")) bean.setDeliverySum(json.getDouble("delivery_sum"));
		if (!json.isNull("delivery_count")) bean.setDeliveryCount(json.getInt("delivery_count"));
		if (!json.isNull("final_value_total")) bean.setFinalValueTotal(json.getDouble("final_value_total"));
		if (!json.isNull("credit_card_count")) bean.setCreditCardCount(json.getInt("credit_card_count"));
		if (!json.isNull("paid_in")) bean.setPaidIn(json.getDouble("paid_in"));
		if (!json.isNull("paid_out")) bean.setPaidOut(json.getDouble("paid_out"));
		if (!json.isNull("credit_card_value")) bean.setCreditCardValue(json.getDouble("credit_card_value"));
		if (!json.isNull("cashier_name")) bean.setCashierName(json.getString("cashier_name"));
		if (!json.isNull("starts_at")) bean.setStartsAt(TableUtils.parseDate(dateParse, json.getString("starts_at")));
		if (!json.isNull("ends_at")) bean.setEndsAt(TableUtils.parseDate(dateParse, json.getString("ends_at")));
		if (!json.isNull("paid_in_count")) bean.setPaidInCount(json.getInt("paid_in_count"));
		if (!json.isNull("paid_out_count")) bean.setPaidOutCount(json.getInt("paid_out_count"));
		if (!json.isNull("orders_count")) bean.setOrdersCount(json.getInt("orders_count"));
		if (!json.isNull("payments_count")) bean.setPaymentsCount(json.getInt("payments_count"));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.CashReport.CashReportType.class, json.getString("type")));
		if (!json.isNull("average_price")) bean.setAveragePrice(json.getDouble("average_price"));
		if (!json.isNull("average_price_per_guest")) bean.setAveragePricePerGuest(json.getDouble("average_price_per_guest"));
		if (!json.isNull("discount_total")) bean.setDiscountTotal(json.getDouble("discount_total"));
		if (!json.isNull("discount_count")) bean.setDiscountCount(json.getInt("discount_count"));
		if (!json.isNull("discount_increase_count")) bean.setDiscountIncreaseCount(json.getInt("discount_increase_count"));
		if (!json.isNull("discount_increase_total")) bean.setDiscountIncreaseTotal(json.getDouble("discount_increase_total"));
		if (!json.isNull("guests_counts")) bean.setGuestsCounts(json.getInt("guests_counts"));
		// Referenced users get only their id; the User rows are not loaded here.
		if (!json.isNull("cashier_id")) bean.setCashier(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("cashier_id"))));
		if (!json.isNull("closed_by_user_id")) bean.setClosedByUser(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("closed_by_user_id"))));
		if (!json.isNull("comment")) bean.setComment(json.getString("comment"));
		if (!json.isNull("open_orders_count")) bean.setOpenOrdersCount(json.getInt("open_orders_count"));
		if (!json.isNull("open_order_price")) bean.setOpenOrderPrice(json.getDouble("open_order_price"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalId(json.getString("terminal_short_id"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns id, updated_at, sync_order_column, is_synced, active, finished, ends_at. */
	public static List<CashReport> getOldBean(String where, String order, int limit, int offset) {
		// Uses its own column list, so positions here run from 0 to 6 and do not follow select.
		// Fields not read keep the defaults of a new CashReport. Exceptions are logged and the
		// beans built so far are returned, as in query.
		List<CashReport> result = new ArrayList<CashReport>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active", "finished", "ends_at"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				CashReport bean = new CashReport();
				bean.setId(cursor.isNull(0) ? null : UUID.fromString(cursor.getString(0)));
				bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
				bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
				if (!cursor.isNull(3)) bean.setSynced(cursor.getInt(3) > 0);
				if (!cursor.isNull(4)) bean.setActive(cursor.getInt(4) > 0);
				if (!cursor.isNull(5)) bean.setFinished(cursor.getInt(5) > 0);
				bean.setEndsAt(cursor.isNull(6) ? null : new Date(cursor.getLong(6)));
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
