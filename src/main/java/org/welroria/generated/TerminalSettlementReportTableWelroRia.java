/*
 * Maps rows of the terminal_settlements table to TerminalSettlementReport beans and back, and
 * builds the JSON used to push and pull them. Each row carries merchant and terminal identifiers,
 * the protocol, a transaction range kept as text, counts and sums for sales, refunds and their
 * voids, and local flags. Reads go through refresh, which decodes a row with createBean by the
 * positions in select, while getEmpty builds id-only beans. Writes turn a bean into ContentValues
 * and pass them to TableUtils, with lists wrapped in one transaction. The pushable header and row
 * must keep the same order, and parseBean reads the keys named by getPullableAttributes.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.TerminalSettlementReport;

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
 * Table class of TerminalSettlementReport (table terminal_settlements): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class TerminalSettlementReportTableWelroRia {
	public static final String TABLE = "terminal_settlements";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"merchant_id", "pos_id", "terminal_short_id", "protocol", "transaction_start", "transaction_end", "sale_count", "sale_sum", "sale_void_count", "sale_void_sum", "refund_count", "refund_sum", "refund_void_count", "refund_void_sum", "sum_count", "sum", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Decodes by the index positions of select, from 0 for merchant_id to 25 for active; for
	 * example, index 16 is is_synced, 17 is is_read_only and 19 is id. Counts are read with getInt
	 * and sums with getDouble. When refresh supplies its bean, NULL count, sum, flag, created_at,
	 * _id and active columns leave the bean's earlier values in place, while the string, enum, id
	 * and sync fields become null.
	 */
	public static TerminalSettlementReport createBean(Cursor c, TerminalSettlementReport bean, boolean full) {
		if (bean == null) bean = new TerminalSettlementReport();
		bean.setMerchantId(c.isNull(0) ? null : c.getString(0));
		bean.setPosId(c.isNull(1) ? null : c.getString(1));
		bean.setTerminalShortId(c.isNull(2) ? null : c.getString(2));
		// The protocol column holds text that TableUtils.toEnum turns into
		// Device.TerminalProtocol.
		bean.setProtocol(c.isNull(3) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Device.TerminalProtocol.class, c.getString(3)));
		// transaction_start and transaction_end are stored, read and sent as plain strings, not as
		// dates.
		bean.setTransactionStart(c.isNull(4) ? null : c.getString(4));
		bean.setTransactionEnd(c.isNull(5) ? null : c.getString(5));
		if (!c.isNull(6)) bean.setSaleCount(c.getInt(6));
		if (!c.isNull(7)) bean.setSaleSum(c.getDouble(7));
		if (!c.isNull(8)) bean.setSaleVoidCount(c.getInt(8));
		if (!c.isNull(9)) bean.setSaleVoidSum(c.getDouble(9));
		if (!c.isNull(10)) bean.setRefundCount(c.getInt(10));
		if (!c.isNull(11)) bean.setRefundSum(c.getDouble(11));
		if (!c.isNull(12)) bean.setRefundVoidCount(c.getInt(12));
		if (!c.isNull(13)) bean.setRefundVoidSum(c.getDouble(13));
		if (!c.isNull(14)) bean.setSumCount(c.getInt(14));
		if (!c.isNull(15)) bean.setSum(c.getDouble(15));
		// The flags are stored as integers, and anything above zero means true, so 1 marks a
		// synced or read-only report and 0 does not.
		if (!c.isNull(16)) bean.setSynced(c.getInt(16) > 0);
		if (!c.isNull(17)) bean.setReadOnly(c.getInt(17) > 0);
		// Source is read as text and turned into PushableAbstractBean.Source through
		// TableUtils.toEnum.
		bean.setSource(c.isNull(18) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(18)));
		bean.setId(c.isNull(19) ? null : UUID.fromString(c.getString(19)));
		// The timestamp columns hold epoch milliseconds and are wrapped in new Date(long).
		if (!c.isNull(20)) bean.setCreatedAt(new Date(c.getLong(20)));
		if (!c.isNull(21)) bean.setInternalID(c.getLong(21));
		bean.setLastSyncAt(c.isNull(22) ? null : new Date(c.getLong(22)));
		bean.setUpdatedAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setSyncOrder(c.isNull(24) ? null : c.getLong(24));
		if (!c.isNull(25)) bean.setActive(c.getInt(25) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT built by SQLiteQueryBuilder and decodes each row into a fresh bean.
	 * Exceptions are logged and dropped, so the returned list holds only the rows read before a
	 * failure. finally closes the cursor on every path.
	 */
	private static List<TerminalSettlementReport> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<TerminalSettlementReport> result = new ArrayList<TerminalSettlementReport>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The where text goes through TableUtils.where and its ? placeholders are bound from
			// args; order is used as written.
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
	public static TerminalSettlementReport refresh(TerminalSettlementReport bean) {
		return refresh(bean, false);
	}

	public static TerminalSettlementReport refreshFull(TerminalSettlementReport bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the row whose id equals the bean's id text with limit "1" and fills the same bean
	 * object, which is returned. A bean without an id, no matching row, or a logged exception
	 * gives null.
	 */
	private static TerminalSettlementReport refresh(TerminalSettlementReport bean, boolean full) {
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
		// Every id text from TableUtils.ids is parsed with UUID.fromString; text that is not a
		// UUID throws IllegalArgumentException, which propagates to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			TerminalSettlementReport bean = new TerminalSettlementReport();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts all 26 columns under the names used in select, including is_synced, is_read_only, _id
	 * and the sync columns, so a written row holds every column createBean reads.
	 */
	public static ContentValues getContentValues(TerminalSettlementReport bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "merchant_id", bean.getMerchantId());
		TableUtils.put(values, "pos_id", bean.getPosId());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "protocol", bean.getProtocol());
		TableUtils.put(values, "transaction_start", bean.getTransactionStart());
		TableUtils.put(values, "transaction_end", bean.getTransactionEnd());
		TableUtils.put(values, "sale_count", bean.getSaleCount());
		TableUtils.put(values, "sale_sum", bean.getSaleSum());
		TableUtils.put(values, "sale_void_count", bean.getSaleVoidCount());
		TableUtils.put(values, "sale_void_sum", bean.getSaleVoidSum());
		TableUtils.put(values, "refund_count", bean.getRefundCount());
		TableUtils.put(values, "refund_sum", bean.getRefundSum());
		TableUtils.put(values, "refund_void_count", bean.getRefundVoidCount());
		TableUtils.put(values, "refund_void_sum", bean.getRefundVoidSum());
		TableUtils.put(values, "sum_count", bean.getSumCount());
		TableUtils.put(values, "sum", bean.getSum());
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

	public static void persist(TerminalSettlementReport bean) throws SQLException {
		// A null bean is skipped; otherwise the full row goes to TableUtils.insertOrReplace on
		// terminal_settlements.
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<TerminalSettlementReport> beans) throws SQLException {
		// Returns before opening a transaction when the list is null or empty.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// All beans are written in one transaction. If persist throws for any of them,
		// setTransactionSuccessful is never reached and endTransaction in finally rolls back the
		// writes made inside it, so a batch of reports is kept whole or dropped whole.
		database.beginTransaction();
		try {
			for (TerminalSettlementReport bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, TerminalSettlementReport bean) throws SQLException {
		// Updates only the row whose id is bound to "id = ?", and only when the bean has an id.
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// The where is raw SQL with no bound arguments; passing null does nothing.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Writes the pushable fields and leaves out id, _id, the sync columns and the two local flags
	 * is_synced and is_read_only. Protocol and source go as toString text and dates through
	 * format.parse. org.json's put removes the key for a null value, so a null merchant_id or
	 * transaction_start is absent rather than JSON null. A NaN or infinite sum makes put throw
	 * JSONException.
	 */
	public static JSONObject getJSONObject(TerminalSettlementReport bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("merchant_id", bean.getMerchantId());
		json.put("pos_id", bean.getPosId());
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("protocol", bean.getProtocol() != null ? bean.getProtocol().toString() : null);
		json.put("transaction_start", bean.getTransactionStart());
		json.put("transaction_end", bean.getTransactionEnd());
		json.put("sale_count", bean.getSaleCount());
		json.put("sale_sum", bean.getSaleSum());
		json.put("sale_void_count", bean.getSaleVoidCount());
		json.put("sale_void_sum", bean.getSaleVoidSum());
		json.put("refund_count", bean.getRefundCount());
		json.put("refund_sum", bean.getRefundSum());
		json.put("refund_void_count", bean.getRefundVoidCount());
		json.put("refund_void_sum", bean.getRefundVoidSum());
		json.put("sum_count", bean.getSumCount());
		json.put("sum", bean.getSum());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * This is the header for getPushableRow; each new field needs the same position in both, for
	 * example sum as the sixteenth entry and the sixteenth value.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("merchant_id");
		result.put("pos_id");
		result.put("terminal_short_id");
		result.put("protocol");
		result.put("transaction_start");
		result.put("transaction_end");
		result.put("sale_count");
		result.put("sale_sum");
		result.put("sale_void_count");
		result.put("sale_void_sum");
		result.put("refund_count");
		result.put("refund_sum");
		result.put("refund_void_count");
		result.put("refund_void_sum");
		result.put("sum_count");
		result.put("sum");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(TerminalSettlementReport bean, WelroRiaDateInferface format) throws JSONException {
		// Twenty values in header order. JSONArray.put keeps null elements, so a report without a
		// source still has null at index 16, and the later values do not shift.
		JSONArray result = new JSONArray();
		result.put(bean.getMerchantId());
		result.put(bean.getPosId());
		result.put(bean.getTerminalShortId());
		result.put(bean.getProtocol() != null ? bean.getProtocol().toString() : null);
		result.put(bean.getTransactionStart());
		result.put(bean.getTransactionEnd());
		result.put(bean.getSaleCount());
		result.put(bean.getSaleSum());
		result.put(bean.getSaleVoidCount());
		result.put(bean.getSaleVoidSum());
		result.put(bean.getRefundCount());
		result.put(bean.getRefundSum());
		result.put(bean.getRefundVoidCount());
		result.put(bean.getRefundVoidSum());
		result.put(bean.getSumCount());
		result.put(bean.getSum());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushable columns plus id, sync_record_last_update and sync_order_column. is_synced,
	 * is_read_only and _id are not listed, so they are never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("merchant_id");
		result.put("pos_id");
		result.put("terminal_short_id");
		result.put("protocol");
		result.put("transaction_start");
		result.put("transaction_end");
		result.put("sale_count");
		result.put("sale_sum");
		result.put("sale_void_count");
		result.put("sale_void_sum");
		result.put("refund_count");
		result.put("refund_sum");
		result.put("refund_void_count");
		result.put("refund_void_sum");
		result.put("sum_count");
		result.put("sum");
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
	public static TerminalSettlementReport parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true for an absent key and for JSON null alike, so either leaves that field at
		// the new bean's default. Because is_synced and is_read_only are never read here, a pulled
		// report always has the bean's default flags. Malformed id, date or enum text can make the
		// conversions throw out of the method.
		TerminalSettlementReport bean = new TerminalSettlementReport();
		if (!json.isNull("merchant_id")) bean.setMerchantId(json.getString("merchant_id"));
		if (!json.isNull("pos_id")) bean.setPosId(json.getString("pos_id"));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("protocol")) bean.setProtocol(TableUtils.toEnum(com.galmelor.poslib.db.beans.Device.TerminalProtocol.class, json.getString("protocol")));
		if (!json.isNull("transaction_start")) bean.setTransactionStart(json.getString("transaction_start"));
		if (!json.isNull("transaction_end")) bean.setTransactionEnd(json.getString("transaction_end"));
		if (!json.isNull("sale_count")) bean.setSaleCount(json.getInt("sale_count"));
		if (!json.isNull("sale_sum")) bean.setSaleSum(json.getDouble("sale_sum"));
		if (!json.isNull("sale_void_count")) bean.setSaleVoidCount(json.getInt("sale_void_count"));
		if (!json.isNull("sale_void_sum")) bean.setSaleVoidSum(json.getDouble("sale_void_sum"));
		if (!json.isNull("refund_count")) bean.setRefundCount(json.getInt("refund_count"));
		if (!json.isNull("refund_sum")) bean.setRefundSum(json.getDouble("refund_sum"));
		if (!json.isNull("refund_void_count")) bean.setRefundVoidCount(json.getInt("refund_void_count"));
		if (!json.isNull("refund_void_sum")) bean.setRefundVoidSum(json.getDouble("refund_void_sum"));
		if (!json.isNull("sum_count")) bean.setSumCount(json.getInt("sum_count"));
		if (!json.isNull("sum")) bean.setSum(json.getDouble("sum"));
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
