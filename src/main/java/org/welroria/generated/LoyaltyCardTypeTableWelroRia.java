/*
 * Maps LoyaltyCardType beans to and from rows of loyalty_card_types, and to and from JSON. Reads
 * go through createBean, fed by query for list and id lookups and by refresh. Writes pass
 * ContentValues to TableUtils, one bean at a time or one transaction per list. The type has no
 * links to other tables, so the full flag reaches createBean but changes nothing, and refreshFull
 * returns the same as refresh. The card and threshold table classes call getLoyaltyCardType to
 * resolve card types in full mode.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.LoyaltyCardType;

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
 * Table class of LoyaltyCardType (table loyalty_card_types): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class LoyaltyCardTypeTableWelroRia {
	/**
	 * Used in every read and write here, including the calls into TableUtils.
	 */
	public static final String TABLE = "loyalty_card_types";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"card_type", "global_points", "count_points", "subscription", "order_discount", "full_points", "gift", "credit", "points_threshold", "daily_discount_limit", "monthly_discount_limit", "daily_load_limit", "monthly_load_limit", "daily_payment_limit", "monthly_payment_limit", "initial_points", "minimal_points", "automatic_invoice", "name", "default_behavior", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Indexes follow select: 0 is card_type, 20 is id and 26 is active, so any change to select
	 * must shift these. Columns come in two kinds. The flags, points_threshold, initial_points,
	 * created_at, _id and active are set only when not NULL, so a NULL keeps the earlier value of
	 * a bean passed in by refresh. Card_type, the six limits, minimal_points, name,
	 * default_behavior, id and the sync fields are set to null instead.
	 */
	public static LoyaltyCardType createBean(Cursor c, LoyaltyCardType bean, boolean full) {
		if (bean == null) bean = new LoyaltyCardType();
		bean.setCardType(c.isNull(0) ? null : c.getString(0));
		// Flags are stored as ints: 1 is true, while 0 or a negative is false.
		if (!c.isNull(1)) bean.setGlobalPoints(c.getInt(1) > 0);
		if (!c.isNull(2)) bean.setCountPoints(c.getInt(2) > 0);
		if (!c.isNull(3)) bean.setSubscription(c.getInt(3) > 0);
		if (!c.isNull(4)) bean.setOrderDiscount(c.getInt(4) > 0);
		if (!c.isNull(5)) bean.setFullPoints(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setGift(c.getInt(6) > 0);
		if (!c.isNull(7)) bean.setCredit(c.getInt(7) > 0);
		if (!c.isNull(8)) bean.setPointsThreshold(c.getDouble(8));
		// The limits take null as well as a number, so a NULL column yields null rather than 0.
		// initial_points below keeps its value instead, but minimal_points is nullable like these.
		bean.setDailyDiscountLimit(c.isNull(9) ? null : c.getDouble(9));
		bean.setMonthlyDiscountLimit(c.isNull(10) ? null : c.getDouble(10));
		bean.setDailyLoadLimit(c.isNull(11) ? null : c.getDouble(11));
		bean.setMonthlyLoadLimit(c.isNull(12) ? null : c.getDouble(12));
		bean.setDailyPaymentLimit(c.isNull(13) ? null : c.getDouble(13));
		bean.setMonthlyPaymentLimit(c.isNull(14) ? null : c.getDouble(14));
		if (!c.isNull(15)) bean.setInitialPoints(c.getDouble(15));
		bean.setMinimalPoints(c.isNull(16) ? null : c.getDouble(16));
		if (!c.isNull(17)) bean.setAutomaticInvoice(c.getInt(17) > 0);
		bean.setName(c.isNull(18) ? null : c.getString(18));
		// The stored text becomes a DefaultBehavior through TableUtils.toEnum, so it has to match
		// what TableUtils.put stores for that column.
		bean.setDefaultBehavior(c.isNull(19) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.LoyaltyCardType.DefaultBehavior.class, c.getString(19)));
		// UUID.fromString throws on malformed text. query logs it and keeps earlier rows, while
		// refresh returns null.
		bean.setId(c.isNull(20) ? null : UUID.fromString(c.getString(20)));
		if (!c.isNull(21)) bean.setCreatedAt(new Date(c.getLong(21)));
		if (!c.isNull(22)) bean.setInternalID(c.getLong(22));
		bean.setLastSyncAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setUpdatedAt(c.isNull(24) ? null : new Date(c.getLong(24)));
		bean.setSyncOrder(c.isNull(25) ? null : c.getLong(25));
		if (!c.isNull(26)) bean.setActive(c.getInt(26) > 0);
		return bean;
	}

	/**
	 * Every exception, a malformed id among them, is logged under TableWelroRia and swallowed, so
	 * an empty or partial list may mean a failure. The cursor is closed in finally. full is passed
	 * on but has no effect for this type.
	 */
	private static List<LoyaltyCardType> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<LoyaltyCardType> result = new ArrayList<LoyaltyCardType>();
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
	 * Passes 0 and -1 to TableUtils.limit instead of the 1 and 0 used by single lookups; how that
	 * becomes a LIMIT clause is decided there. No arguments are bound, so values belong in the
	 * where text.
	 */
	public static List<LoyaltyCardType> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * limit and offset go straight to TableUtils.limit; args are null, as in the other get.
	 */
	public static List<LoyaltyCardType> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Also used by the card and threshold table classes in full mode. A null id returns null
	 * without a query, and no match or a failed query gives null too.
	 */
	public static LoyaltyCardType getLoyaltyCardType(UUID id) {
		if (id == null) return null;
		List<LoyaltyCardType> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static LoyaltyCardType refresh(LoyaltyCardType bean) {
		return refresh(bean, false);
	}

	/**
	 * Gives the same result as refresh, because createBean ignores full here.
	 */
	public static LoyaltyCardType refreshFull(LoyaltyCardType bean) {
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place and returns it. An exception partway through leaves earlier
	 * fields overwritten yet returns null. A missing row returns null with the bean untouched.
	 */
	private static LoyaltyCardType refresh(LoyaltyCardType bean, boolean full) {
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
		// UUID.fromString is not guarded here, so one malformed id from TableUtils.ids throws out
		// of the whole call. The beans hold just the id until refreshed.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			LoyaltyCardType bean = new LoyaltyCardType();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 27 columns of select under the same names, id and _id included, so reading back
	 * with createBean covers the same set. The enum goes to TableUtils.put as an object. The bean
	 * must not be null.
	 */
	public static ContentValues getContentValues(LoyaltyCardType bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "card_type", bean.getCardType());
		TableUtils.put(values, "global_points", bean.isGlobalPoints());
		TableUtils.put(values, "count_points", bean.isCountPoints());
		TableUtils.put(values, "subscription", bean.isSubscription());
		TableUtils.put(values, "order_discount", bean.isOrderDiscount());
		TableUtils.put(values, "full_points", bean.isFullPoints());
		TableUtils.put(values, "gift", bean.isGift());
		TableUtils.put(values, "credit", bean.isCredit());
		TableUtils.put(values, "points_threshold", bean.getPointsThreshold());
		TableUtils.put(values, "daily_discount_limit", bean.getDailyDiscountLimit());
		TableUtils.put(values, "monthly_discount_limit", bean.getMonthlyDiscountLimit());
		TableUtils.put(values, "daily_load_limit", bean.getDailyLoadLimit());
		TableUtils.put(values, "monthly_load_limit", bean.getMonthlyLoadLimit());
		TableUtils.put(values, "daily_payment_limit", bean.getDailyPaymentLimit());
		TableUtils.put(values, "monthly_payment_limit", bean.getMonthlyPaymentLimit());
		TableUtils.put(values, "initial_points", bean.getInitialPoints());
		TableUtils.put(values, "minimal_points", bean.getMinimalPoints());
		TableUtils.put(values, "automatic_invoice", bean.isAutomaticInvoice());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "default_behavior", bean.getDefaultBehavior());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(LoyaltyCardType bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Null or empty lists return before any transaction. The success mark comes only after the
	 * loop, so one bean that throws makes endTransaction roll back every row of the batch. Null
	 * entries are skipped by the single persist.
	 */
	public static void persist(List<LoyaltyCardType> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (LoyaltyCardType bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies only the builder's changes, matched on the bean's id; a null bean or id means no
	 * update.
	 */
	public static void update(WelroRiaUpdateBuilder builder, LoyaltyCardType bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where is ignored, so this never updates without a condition. Nothing is bound.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Pushable fields only: id, _id and both sync columns are left out. JSONObject.put removes the
	 * key for a null value, so an unset limit, minimal_points, name, default_behavior or date is
	 * missing from the object rather than null.
	 */
	public static JSONObject getJSONObject(LoyaltyCardType bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("card_type", bean.getCardType());
		json.put("global_points", bean.isGlobalPoints());
		json.put("count_points", bean.isCountPoints());
		json.put("subscription", bean.isSubscription());
		json.put("order_discount", bean.isOrderDiscount());
		json.put("full_points", bean.isFullPoints());
		json.put("gift", bean.isGift());
		json.put("credit", bean.isCredit());
		json.put("points_threshold", bean.getPointsThreshold());
		// For example, with no daily discount limit the daily_discount_limit key is absent, while
		// getPushableRow puts null at index 9 for the same bean.
		json.put("daily_discount_limit", bean.getDailyDiscountLimit());
		json.put("monthly_discount_limit", bean.getMonthlyDiscountLimit());
		json.put("daily_load_limit", bean.getDailyLoadLimit());
		json.put("monthly_load_limit", bean.getMonthlyLoadLimit());
		json.put("daily_payment_limit", bean.getDailyPaymentLimit());
		json.put("monthly_payment_limit", bean.getMonthlyPaymentLimit());
		json.put("initial_points", bean.getInitialPoints());
		json.put("minimal_points", bean.getMinimalPoints());
		json.put("automatic_invoice", bean.isAutomaticInvoice());
		json.put("name", bean.getName());
		json.put("default_behavior", bean.getDefaultBehavior() != null ? bean.getDefaultBehavior().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Names in the order in which getPushableRow emits values; both lists must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("card_type");
		result.put("global_points");
		result.put("count_points");
		result.put("subscription");
		result.put("order_discount");
		result.put("full_points");
		result.put("gift");
		result.put("credit");
		result.put("points_threshold");
		result.put("daily_discount_limit");
		result.put("monthly_discount_limit");
		result.put("daily_load_limit");
		result.put("monthly_load_limit");
		result.put("daily_payment_limit");
		result.put("monthly_payment_limit");
		result.put("initial_points");
		result.put("minimal_points");
		result.put("automatic_invoice");
		result.put("name");
		result.put("default_behavior");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(LoyaltyCardType bean, WelroRiaDateInferface format) throws JSONException {
		// JSONArray.put(null) still appends, so all 23 positions are filled and value i always
		// belongs to name i.
		JSONArray result = new JSONArray();
		result.put(bean.getCardType());
		result.put(bean.isGlobalPoints());
		result.put(bean.isCountPoints());
		result.put(bean.isSubscription());
		result.put(bean.isOrderDiscount());
		result.put(bean.isFullPoints());
		result.put(bean.isGift());
		result.put(bean.isCredit());
		result.put(bean.getPointsThreshold());
		result.put(bean.getDailyDiscountLimit());
		result.put(bean.getMonthlyDiscountLimit());
		result.put(bean.getDailyLoadLimit());
		result.put(bean.getMonthlyLoadLimit());
		result.put(bean.getDailyPaymentLimit());
		result.put(bean.getMonthlyPaymentLimit());
		result.put(bean.getInitialPoints());
		result.put(bean.getMinimalPoints());
		result.put(bean.isAutomaticInvoice());
		result.put(bean.getName());
		result.put(bean.getDefaultBehavior() != null ? bean.getDefaultBehavior().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed names plus id and the two sync columns, which are the keys parseBean reads. _id
	 * is never pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("card_type");
		result.put("global_points");
		result.put("count_points");
		result.put("subscription");
		result.put("order_discount");
		result.put("full_points");
		result.put("gift");
		result.put("credit");
		result.put("points_threshold");
		result.put("daily_discount_limit");
		result.put("monthly_discount_limit");
		result.put("daily_load_limit");
		result.put("monthly_load_limit");
		result.put("daily_payment_limit");
		result.put("monthly_payment_limit");
		result.put("initial_points");
		result.put("minimal_points");
		result.put("automatic_invoice");
		result.put("name");
		result.put("default_behavior");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static LoyaltyCardType parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A new bean per call, so missing or JSON-null keys keep the constructor's values, and _id
		// is never set from JSON. isNull treats a missing key and JSON null alike, so a pulled
		// null limit leaves whatever default the bean has instead of clearing it. Flags go through
		// getBoolean, which also takes the strings "true" and "false", and getDouble also parses
		// numeric strings such as "12.5". Malformed UUID or date text throws out of the method.
		LoyaltyCardType bean = new LoyaltyCardType();
		if (!json.isNull("card_type")) bean.setCardType(json.getString("card_type"));
		if (!json.isNull("global_points")) bean.setGlobalPoints(json.getBoolean("global_points"));
		if (!json.isNull("count_points")) bean.setCountPoints(json.getBoolean("count_points"));
		if (!json.isNull("subscription")) bean.setSubscription(json.getBoolean("subscription"));
		if (!json.isNull("order_discount")) bean.setOrderDiscount(json.getBoolean("order_discount"));
		if (!json.isNull("full_points")) bean.setFullPoints(json.getBoolean("full_points"));
		if (!json.isNull("gift")) bean.setGift(json.getBoolean("gift"));
		if (!json.isNull("credit")) bean.setCredit(json.getBoolean("credit"));
		if (!json.isNull("points_threshold")) bean.setPointsThreshold(json.getDouble("points_threshold"));
		if (!json.isNull("daily_discount_limit")) bean.setDailyDiscountLimit(json.getDouble("daily_discount_limit"));
		if (!json.isNull("monthly_discount_limit")) bean.setMonthlyDiscountLimit(json.getDouble("monthly_discount_limit"));
		if (!json.isNull("daily_load_limit")) bean.setDailyLoadLimit(json.getDouble("daily_load_limit"));
		if (!json.isNull("monthly_load_limit")) bean.setMonthlyLoadLimit(json.getDouble("monthly_load_limit"));
		if (!json.isNull("daily_payment_limit")) bean.setDailyPaymentLimit(json.getDouble("daily_payment_limit"));
		if (!json.isNull("monthly_payment_limit")) bean.setMonthlyPaymentLimit(json.getDouble("monthly_payment_limit"));
		if (!json.isNull("initial_points")) bean.setInitialPoints(json.getDouble("initial_points"));
		if (!json.isNull("minimal_points")) bean.setMinimalPoints(json.getDouble("minimal_points"));
		if (!json.isNull("automatic_invoice")) bean.setAutomaticInvoice(json.getBoolean("automatic_invoice"));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		// Uses the same TableUtils.toEnum conversion as createBean, so cursor text and JSON text
		// map to the enum alike.
		if (!json.isNull("default_behavior")) bean.setDefaultBehavior(TableUtils.toEnum(com.galmelor.poslib.db.beans.LoyaltyCardType.DefaultBehavior.class, json.getString("default_behavior")));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
