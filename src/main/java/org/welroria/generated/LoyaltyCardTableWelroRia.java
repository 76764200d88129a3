/*
 * Maps LoyaltyCard beans to and from rows of loyalty_cards, and to and from JSON. Every read ends
 * in createBean, which fills a bean from a cursor whose columns follow the order of select; query
 * and refresh open that cursor, and the lookup methods wrap query. Writes build ContentValues
 * under the same column names and pass them to TableUtils, either one bean at a time or inside a
 * single transaction for a list. Pushing uses two parallel arrays, names first and then values in
 * the same order, while parseBean turns a pulled JSON row back into a bean.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.LoyaltyCard;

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
 * Table class of LoyaltyCard (table loyalty_cards): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class LoyaltyCardTableWelroRia {
	/**
	 * Used by every read and write here, including the calls into TableUtils.
	 */
	public static final String TABLE = "loyalty_cards";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"number", "points", "expires_at", "orders_count", "purchase_value_total", "client_id", "loyalty_card_type_id", "daily_load_value", "month_load_value", "daily_discount_value", "month_discount_value", "discounts_sum", "expired", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Reads column i as the i-th name of select, so the cursor must be opened with select. A null
	 * bean gets a new one. refresh passes its own bean, and then a NULL column behind an isNull
	 * guard keeps the earlier value, while one set through a ternary is cleared to null. With
	 * full, client and card type are fetched by further lookups; otherwise they are new objects
	 * holding only the id.
	 */
	public static LoyaltyCard createBean(Cursor c, LoyaltyCard bean, boolean full) {
		if (bean == null) bean = new LoyaltyCard();
		bean.setNumber(c.isNull(0) ? null : c.getString(0));
		if (!c.isNull(1)) bean.setPoints(c.getDouble(1));
		bean.setExpiresAt(c.isNull(2) ? null : new Date(c.getLong(2)));
		if (!c.isNull(3)) bean.setOrderCount(c.getInt(3));
		if (!c.isNull(4)) bean.setPurchaseValueTotal(c.getDouble(4));
		// UUID.fromString throws on malformed text; query catches it, so rows read before the bad
		// one are still returned.
		bean.setClient(c.isNull(5) ? null : (full ? ClientTableWelroRia.getClient(UUID.fromString(c.getString(5))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(c.getString(5)))));
		// In full mode, getLoyaltyCardType yields null when no type row matches or its query
		// fails, so the card type ends up null although the column was set.
		bean.setCardType(c.isNull(6) ? null : (full ? LoyaltyCardTypeTableWelroRia.getLoyaltyCardType(UUID.fromString(c.getString(6))) : TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCardType(), UUID.fromString(c.getString(6)))));
		if (!c.isNull(7)) bean.setDailyLoadValue(c.getDouble(7));
		if (!c.isNull(8)) bean.setMonthLoadValue(c.getDouble(8));
		if (!c.isNull(9)) bean.setDailyDiscountValue(c.getDouble(9));
		if (!c.isNull(10)) bean.setMonthDiscountValue(c.getDouble(10));
		if (!c.isNull(11)) bean.setDiscountsSum(c.getDouble(11));
		// Any positive stored int is true: 1 gives true, while 0 and negatives give false.
		if (!c.isNull(12)) bean.setExpired(c.getInt(12) > 0);
		bean.setId(c.isNull(13) ? null : UUID.fromString(c.getString(13)));
		if (!c.isNull(14)) bean.setCreatedAt(new Date(c.getLong(14)));
		if (!c.isNull(15)) bean.setInternalID(c.getLong(15));
		bean.setLastSyncAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setUpdatedAt(c.isNull(17) ? null : new Date(c.getLong(17)));
		bean.setSyncOrder(c.isNull(18) ? null : c.getLong(18));
		if (!c.isNull(19)) bean.setActive(c.getInt(19) > 0);
		return bean;
	}

	/**
	 * Builds one bean per row, and every caller passes select as the columns. Any exception is
	 * logged under the tag TableWelroRia and swallowed, so callers get an empty or partial list
	 * and cannot tell a failure from no match. The cursor is closed in finally on every path.
	 */
	private static List<LoyaltyCard> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<LoyaltyCard> result = new ArrayList<LoyaltyCard>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// Only args are bound, and every caller except getLoyaltyCard passes null, so any
			// values in a where given to getFirst must be written into its text.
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
	 * Returns null for no match or a failed query. Client and card type are id-only objects, since
	 * full is false.
	 */
	public static LoyaltyCard getFirst(String where, String order) {
		List<LoyaltyCard> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads up to limit rows from offset but returns only the first, so a limit above 1 builds
	 * beans that are then dropped.
	 */
	public static LoyaltyCard getFirst(String where, String order, int limit, int offset) {
		List<LoyaltyCard> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * A null id returns null without a query; otherwise the id is matched as its UUID.toString
	 * text.
	 */
	public static LoyaltyCard getLoyaltyCard(UUID id) {
		if (id == null) return null;
		List<LoyaltyCard> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static LoyaltyCard refresh(LoyaltyCard bean) {
		return refresh(bean, false);
	}

	/**
	 * Like refresh, but client and card type are replaced by full beans from their own tables,
	 * which costs two extra lookups.
	 */
	public static LoyaltyCard refreshFull(LoyaltyCard bean) {
		return refresh(bean, true);
	}

	/**
	 * Writes into the caller's bean and returns that same object. If createBean throws midway, for
	 * example on a malformed UUID, null is returned, but the fields set before the failure are
	 * already overwritten.
	 */
	private static LoyaltyCard refresh(LoyaltyCard bean, boolean full) {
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
		// UUID.fromString runs outside any catch here, so one malformed id from TableUtils.ids
		// fails the whole call. The beans can be filled later with refresh.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			LoyaltyCard bean = new LoyaltyCard();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts every column of select, id and _id included, so a bean from createBean writes back the
	 * same column set. Client and card type go to TableUtils.put as objects. The bean must not be
	 * null.
	 */
	public static ContentValues getContentValues(LoyaltyCard bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "number", bean.getNumber());
		TableUtils.put(values, "points", bean.getPoints());
		TableUtils.put(values, "expires_at", bean.getExpiresAt());
		TableUtils.put(values, "orders_count", bean.getOrderCount());
		TableUtils.put(values, "purchase_value_total", bean.getPurchaseValueTotal());
		TableUtils.put(values, "client_id", bean.getClient());
		TableUtils.put(values, "loyalty_card_type_id", bean.getCardType());
		TableUtils.put(values, "daily_load_value", bean.getDailyLoadValue());
		TableUtils.put(values, "month_load_value", bean.getMonthLoadValue());
		TableUtils.put(values, "daily_discount_value", bean.getDailyDiscountValue());
		TableUtils.put(values, "month_discount_value", bean.getMonthDiscountValue());
		TableUtils.put(values, "discounts_sum", bean.getDiscountsSum());
		TableUtils.put(values, "expired", bean.isExpired());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(LoyaltyCard bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Null or empty lists return before a transaction opens. setTransactionSuccessful is reached
	 * only after the last bean, so an exception from any persist makes endTransaction roll back
	 * every row written in this call. Null entries are skipped.
	 */
	public static void persist(List<LoyaltyCard> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (LoyaltyCard bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Only what the builder holds is written, to the row with the bean's id; a null bean or id
	 * does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, LoyaltyCard bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where does nothing, so TableUtils.update is never reached without a condition.
	 * Nothing is bound, so the where text carries its own values.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Leaves out id, _id and both sync columns. JSONObject.put with a null value removes the key,
	 * so a null number, date, client or card type is absent rather than JSON null. Client and card
	 * type are sent as id text.
	 */
	public static JSONObject getJSONObject(LoyaltyCard bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("number", bean.getNumber());
		json.put("points", bean.getPoints());
		json.put("expires_at", bean.getExpiresAt() != null ? format.parse(bean.getExpiresAt()) : null);
		json.put("orders_count", bean.getOrderCount());
		json.put("purchase_value_total", bean.getPurchaseValueTotal());
		json.put("client_id", bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		json.put("loyalty_card_type_id", bean.getCardType() != null && bean.getCardType().getId() != null ? bean.getCardType().getId().toString() : null);
		json.put("daily_load_value", bean.getDailyLoadValue());
		json.put("month_load_value", bean.getMonthLoadValue());
		json.put("daily_discount_value", bean.getDailyDiscountValue());
		json.put("month_discount_value", bean.getMonthDiscountValue());
		json.put("discounts_sum", bean.getDiscountsSum());
		json.put("expired", bean.isExpired());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Same order as the values in getPushableRow; a field added or moved here needs the same
	 * change there.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("number");
		result.put("points");
		result.put("expires_at");
		result.put("orders_count");
		result.put("purchase_value_total");
		result.put("client_id");
		result.put("loyalty_card_type_id");
		result.put("daily_load_value");
		result.put("month_load_value");
		result.put("daily_discount_value");
		result.put("month_discount_value");
		result.put("discounts_sum");
		result.put("expired");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(LoyaltyCard bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put(null) still appends, so a null keeps its slot: a card without a client
		// puts null at index 5, which lines up with client_id.
		JSONArray result = new JSONArray();
		result.put(bean.getNumber());
		result.put(bean.getPoints());
		result.put(bean.getExpiresAt() != null ? format.parse(bean.getExpiresAt()) : null);
		result.put(bean.getOrderCount());
		result.put(bean.getPurchaseValueTotal());
		result.put(bean.getClient() != null && bean.getClient().getId() != null ? bean.getClient().getId().toString() : null);
		result.put(bean.getCardType() != null && bean.getCardType().getId() != null ? bean.getCardType().getId().toString() : null);
		result.put(bean.getDailyLoadValue());
		result.put(bean.getMonthLoadValue());
		result.put(bean.getDailyDiscountValue());
		result.put(bean.getMonthDiscountValue());
		result.put(bean.getDiscountsSum());
		result.put(bean.isExpired());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * These are the keys parseBean reads: the pushed names plus id and both sync columns. _id is
	 * never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("number");
		result.put("points");
		result.put("expires_at");
		result.put("orders_count");
		result.put("purchase_value_total");
		result.put("client_id");
		result.put("loyalty_card_type_id");
		result.put("daily_load_value");
		result.put("month_load_value");
		result.put("daily_discount_value");
		result.put("month_discount_value");
		result.put("discounts_sum");
		result.put("expired");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static LoyaltyCard parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true for a missing key and for JSON null alike. The getters coerce: an
		// orders_count of 3.7 becomes 3, and the string "true" is accepted as a boolean. Malformed
		// UUID or date text throws out of the method.
		LoyaltyCard bean = new LoyaltyCard();
		if (!json.isNull("number")) bean.setNumber(json.getString("number"));
		if (!json.isNull("points")) bean.setPoints(json.getDouble("points"));
		if (!json.isNull("expires_at")) bean.setExpiresAt(TableUtils.parseDate(dateParse, json.getString("expires_at")));
		if (!json.isNull("orders_count")) bean.setOrderCount(json.getInt("orders_count"));
		if (!json.isNull("purchase_value_total")) bean.setPurchaseValueTotal(json.getDouble("purchase_value_total"));
		// Client and card type become id-only objects with no lookup, so the referenced rows need
		// not be present locally.
		if (!json.isNull("client_id")) bean.setClient(TableUtils.withId(new com.galmelor.poslib.db.beans.Client(), UUID.fromString(json.getString("client_id"))));
		if (!json.isNull("loyalty_card_type_id")) bean.setCardType(TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCardType(), UUID.fromString(json.getString("loyalty_card_type_id"))));
		if (!json.isNull("daily_load_value")) bean.setDailyLoadValue(json.getDouble("daily_load_value"));
		if (!json.isNull("month_load_value")) bean.setMonthLoadValue(json.getDouble("month_load_value"));
		if (!json.isNull("daily_discount_value")) bean.setDailyDiscountValue(json.getDouble("daily_discount_value"));
		if (!json.isNull("month_discount_value")) bean.setMonthDiscountValue(json.getDouble("month_discount_value"));
		if (!json.isNull("discounts_sum")) bean.setDiscountsSum(json.getDouble("discounts_sum"));
		if (!json.isNull("expired")) bean.setExpired(json.getBoolean("expired"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
