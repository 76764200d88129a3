/*
 * Maps LoyaltyCardThreshold beans to and from rows of loyalty_card_thresholds, and to and from
 * JSON. Reads go through createBean, fed by query for id lookups and by refresh. Writes pass
 * ContentValues to TableUtils, singly or in one transaction for a list. The type column holds a
 * ThresholdType enum, written through TableUtils.put or toString and read back with
 * TableUtils.toEnum. card_type_id links to a LoyaltyCardType, either as an id-only object or, in
 * full mode, as the row loaded by LoyaltyCardTypeTableWelroRia.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.LoyaltyCardThreshold;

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
 * Table class of LoyaltyCardThreshold (table loyalty_card_thresholds): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class LoyaltyCardThresholdTableWelroRia {
	public static final String TABLE = "loyalty_card_thresholds";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"threshold_value", "discount_percent", "type", "card_type_id", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column indexes follow select, so both must change together. When refresh passes an existing
	 * bean, a NULL threshold_value, discount_percent, created_at, _id or active leaves the earlier
	 * value. Type, card type, id and the sync fields are cleared to null instead.
	 */
	public static LoyaltyCardThreshold createBean(Cursor c, LoyaltyCardThreshold bean, boolean full) {
		if (bean == null) bean = new LoyaltyCardThreshold();
		if (!c.isNull(0)) bean.setThresholdValue(c.getDouble(0));
		if (!c.isNull(1)) bean.setDiscountPercent(c.getDouble(1));
		// The stored text becomes a ThresholdType through TableUtils.toEnum, so it has to agree
		// with what TableUtils.put stores for the enum if a row is to read back.
		bean.setType(c.isNull(2) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.LoyaltyCardThreshold.ThresholdType.class, c.getString(2)));
		// With full, getLoyaltyCardType runs one more query per row and returns null if no type
		// row matches, so a dangling card_type_id leaves a null card type. Without full, the
		// object carries only the id.
		bean.setCardType(c.isNull(3) ? null : (full ? LoyaltyCardTypeTableWelroRia.getLoyaltyCardType(UUID.fromString(c.getString(3))) : TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCardType(), UUID.fromString(c.getString(3)))));
		bean.setId(c.isNull(4) ? null : UUID.fromString(c.getString(4)));
		if (!c.isNull(5)) bean.setCreatedAt(new Date(c.getLong(5)));
		if (!c.isNull(6)) bean.setInternalID(c.getLong(6));
		bean.setLastSyncAt(c.isNull(7) ? null : new Date(c.getLong(7)));
		bean.setUpdatedAt(c.isNull(8) ? null : new Date(c.getLong(8)));
		bean.setSyncOrder(c.isNull(9) ? null : c.getLong(9));
		// Positive ints are true; 0 and negatives are false.
		if (!c.isNull(10)) bean.setActive(c.getInt(10) > 0);
		return bean;
	}

	/**
	 * Failures, including a malformed UUID in any row, are logged under TableWelroRia and
	 * swallowed. The rows read so far are returned, and the cursor is always closed.
	 */
	private static List<LoyaltyCardThreshold> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<LoyaltyCardThreshold> result = new ArrayList<LoyaltyCardThreshold>();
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
	 * A null id returns null without a query. A missing row or a failed query also gives null. The
	 * card type is id-only.
	 */
	public static LoyaltyCardThreshold getLoyaltyCardThreshold(UUID id) {
		if (id == null) return null;
		List<LoyaltyCardThreshold> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static LoyaltyCardThreshold refresh(LoyaltyCardThreshold bean) {
		return refresh(bean, false);
	}

	/**
	 * Reloads with full set, replacing the card type with its row from loyalty_card_types.
	 */
	public static LoyaltyCardThreshold refreshFull(LoyaltyCardThreshold bean) {
		return refresh(bean, true);
	}

	/**
	 * Fills the caller's bean in place and returns it. On an exception mid-row, null is returned
	 * although earlier fields were already overwritten.
	 */
	private static LoyaltyCardThreshold refresh(LoyaltyCardThreshold bean, boolean full) {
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
		// A malformed id from TableUtils.ids makes UUID.fromString throw out of this method, since
		// nothing here catches it.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			LoyaltyCardThreshold bean = new LoyaltyCardThreshold();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all eleven columns of select, id and _id included. The bean must not be null, and the
	 * enum and card type are passed to TableUtils.put as objects.
	 */
	public static ContentValues getContentValues(LoyaltyCardThreshold bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "threshold_value", bean.getThresholdValue());
		TableUtils.put(values, "discount_percent", bean.getDiscountPercent());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "card_type_id", bean.getCardType());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(LoyaltyCardThreshold bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Nothing happens for a null or empty list. Success is marked only after every bean is
	 * written, so one throwing persist rolls back the whole batch at endTransaction.
	 */
	public static void persist(List<LoyaltyCardThreshold> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (LoyaltyCardThreshold bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies only the builder's changes, to the row with the bean's id; without a bean or an id
	 * nothing runs.
	 */
	public static void update(WelroRiaUpdateBuilder builder, LoyaltyCardThreshold bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where is ignored rather than updating every row. No arguments are bound.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Skips id, _id and the sync columns. A null type, card type or date removes its key, as
	 * JSONObject.put does with null.
	 */
	public static JSONObject getJSONObject(LoyaltyCardThreshold bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("threshold_value", bean.getThresholdValue());
		json.put("discount_percent", bean.getDiscountPercent());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("card_type_id", bean.getCardType() != null && bean.getCardType().getId() != null ? bean.getCardType().getId().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Must stay in the order of the values in getPushableRow.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("threshold_value");
		result.put("discount_percent");
		result.put("type");
		result.put("card_type_id");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(LoyaltyCardThreshold bean, WelroRiaDateInferface format) throws JSONException {
		// Nulls still take a slot, so index 3 is always card_type_id, even for a threshold without
		// a card type.
		JSONArray result = new JSONArray();
		result.put(bean.getThresholdValue());
		result.put(bean.getDiscountPercent());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getCardType() != null && bean.getCardType().getId() != null ? bean.getCardType().getId().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * The pushed names plus id and the two sync columns; these are the keys parseBean reads, and
	 * _id is not among them.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("threshold_value");
		result.put("discount_percent");
		result.put("type");
		result.put("card_type_id");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static LoyaltyCardThreshold parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A new bean each time, so keys that are missing or JSON null keep the constructor
		// defaults, and _id is never taken from JSON. Malformed UUID or date text throws. Type
		// goes through TableUtils.toEnum, as in createBean.
		LoyaltyCardThreshold bean = new LoyaltyCardThreshold();
		if (!json.isNull("threshold_value")) bean.setThresholdValue(json.getDouble("threshold_value"));
		if (!json.isNull("discount_percent")) bean.setDiscountPercent(json.getDouble("discount_percent"));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.LoyaltyCardThreshold.ThresholdType.class, json.getString("type")));
		if (!json.isNull("card_type_id")) bean.setCardType(TableUtils.withId(new com.galmelor.poslib.db.beans.LoyaltyCardType(), UUID.fromString(json.getString("card_type_id"))));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
