/*
 * Maps rows of the barcode_infos SQLite table to BarcodeInfo beans and back, and encodes beans as
 * JSON for sync. Reads use SQLiteQueryBuilder with a WHERE fragment that the caller supplies as
 * raw SQL, project the select column list, and pass each cursor row to createBean, which reads
 * columns by position. Writes build INSERT OR REPLACE statements through WelroRiaInsertBuilder, or
 * UPDATE statements from a WelroRiaUpdateBuilder. The read methods catch any Exception, log it and
 * return an empty or partial list, zero or null; persist and update do not catch. Every method
 * gets its database from WelroRiaDatabaseHelper.getDB().
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.BarcodeInfo;
import com.galmelor.poslib.db.beans.PushableAbstractBean;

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
import org.welroria.WelroRiaInsertBuilder;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

public class BarcodeInfoTableWelroRia {
	/**
	 * Single-column projection used only by getEmpty, so createEmpty can rely on id being column
	 * 0.
	 */
	public static String[] selectID = new String[]{"id"};

	/**
	 * createBean reads these columns by index (barcode 0, id 4, _id 5, source 13), so adding,
	 * removing or reordering a name here means changing every index in createBean to match.
	 */
	public static String[] select = new String[]{"barcode", "used", "kekemeke_card_id", "points", "id", "_id", "created_at",
			"updated_at", "sync_record_last_update", "sync_order_column", "active", "is_synced",
			"is_read_only", "source"};

	/**
	 * Returns beans that carry only their id, one per matching row. The limit string is
	 * "offset,count", which SQLite reads as LIMIT offset,count: startRecord 40 with listLength 20
	 * gives "40,20", so rows 41 to 60 are returned. If listLength is 0 or less, or startRecord is
	 * below 0, no limit is applied.
	 */
	public static List<WelroRiaInterface> getEmpty(String where, String orderColumn,
	                                               int listLength, int startRecord) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null,
					orderColumn, listLength > 0 && startRecord > -1 ? String.valueOf(startRecord) + "," + String.valueOf(listLength) : null);
			while (cursor.moveToNext()) {
				// If a row throws here, the catch below keeps the beans added so far and returns
				// that partial list.
				result.add(createEmpty(cursor));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Returns the number of rows matching the raw WHERE fragment. count(id) does not count rows
	 * whose id is NULL. A failed query also returns 0, so the caller cannot tell an error from an
	 * empty match.
	 */
	public static long countOf(String where) {
		long result = 0;
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			String[] COUNT_PROJECTION = new String[] { "count(id) " };
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), COUNT_PROJECTION, null, null, null, null, null, null);
			// The aggregate yields one row, so the loop runs once and keeps that value.
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Paged query that builds each bean with full=false. The limit rules are the same as in
	 * getEmpty.
	 */
	public static List<BarcodeInfo> get(String where, String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, listLength > 0 && startRecord > -1 ? String.valueOf(startRecord) + "," + String.valueOf(listLength) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Same as the paged get, but with no LIMIT clause, so every matching row is loaded into
	 * memory.
	 */
	public static List<BarcodeInfo> get(String where, String orderColumn) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Paged query that passes full=true to createBean for each row.
	 */
	public static List<BarcodeInfo> getFull(String where, String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, listLength > 0 && startRecord > -1 ? String.valueOf(startRecord) + "," + String.valueOf(listLength) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	public static List<BarcodeInfo> getFull(String where, String orderColumn) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Has no WHERE clause, so paging applies to the whole table.
	 */
	public static List<BarcodeInfo> getAll(String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, listLength > 0 && startRecord > -1 ? String.valueOf(startRecord) + "," + String.valueOf(listLength) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	public static List<BarcodeInfo> getFullAll(String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> result = new ArrayList<BarcodeInfo>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null,
					orderColumn, listLength > 0 && startRecord > -1 ? String.valueOf(startRecord) + "," + String.valueOf(listLength) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Fills result from the current cursor row, or fills a new bean when result is null, and
	 * returns it. refresh relies on this to update a caller's bean in place. Integer columns
	 * become booleans by the rule value > 0, so a stored 1 reads as true and 0 as false. Dates are
	 * epoch milliseconds, matching the getTime() values written by getInsertBarcodeInfo. A
	 * malformed id or an unknown source name throws, and the caller's catch turns that into a
	 * partial list or null.
	 */
	public static BarcodeInfo createBean(Cursor cursor, BarcodeInfo result, boolean full) {
		if (result == null) result = new BarcodeInfo();
		result.setBarcode(cursor.getString(0));
		// The isNull check keeps SQL NULL as Java null. Without it, getInt on a NULL column
		// returns 0, so a missing value would come back as false.
		result.setUsed(cursor.isNull(1) ? null : cursor.getInt(1) > 0);
		result.setKekemekeCardId(cursor.isNull(2) ? null : cursor.getInt(2));
		result.setPoints(cursor.isNull(3) ? null : cursor.getInt(3));
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID.
		result.setId(cursor.getString(4) == null ? null : UUID.fromString(cursor.getString(4)));
		result.setInternalID(cursor.isNull(5) ? null : cursor.getLong(5));
		result.setCreatedAt(cursor.isNull(6) ? null : new Date(cursor.getLong(6)));
		result.setUpdatedAt(cursor.isNull(7) ? null : new Date(cursor.getLong(7)));
		result.setLastSyncAt(cursor.isNull(8) ? null : new Date(cursor.getLong(8)));
		result.setSyncOrder(cursor.isNull(9) ? null : cursor.getLong(9));
		result.setActive(cursor.isNull(10) ? null : cursor.getInt(10) > 0);
		result.setSynced(cursor.isNull(11) ? null : cursor.getInt(11) > 0);
		result.setReadOnly(cursor.isNull(12) ? null : cursor.getInt(12) > 0);
		// valueOf must match an enum constant name exactly, which holds for values written through
		// getSource().toString().
		result.setSource(cursor.getString(13) == null ? null : PushableAbstractBean.Source.valueOf(
				cursor.getString(13)));
		return result;
	}


	/**
	 * Reads column 0 of a selectID query and stores it with the setId overload that fits the
	 * stored SQLite type. A NULL id matches none of the cases, so the bean is returned without an
	 * id.
	 */
	public static BarcodeInfo createEmpty(Cursor cursor) {
		BarcodeInfo result = new BarcodeInfo();
		switch (cursor.getType(0)) {
			case Cursor.FIELD_TYPE_BLOB:
				result.setId(cursor.getBlob(0));
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				result.setId(cursor.getFloat(0));
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				result.setId(cursor.getInt(0));
				break;
			case Cursor.FIELD_TYPE_STRING:
				// The cast makes the call resolve to the setId overload that takes Object.
				result.setId((Object) cursor.getString(0));
				break;
		}
		return result;
	}
	/**
	 * Builds the object sent when pushing a bean. It holds only the eight fields listed by
	 * getPushableAttributes; id, _id, sync bookkeeping, is_synced and is_read_only are left out.
	 * org.json's put removes the key when the value is null, so null fields are absent from the
	 * object rather than present as null.
	 */
	public static JSONObject getJSONObject(BarcodeInfo bean, WelroRiaDateInferface format)
			throws JSONException {
		JSONObject result = new JSONObject();

		result.put("barcode", bean.getBarcode() != null ? bean.getBarcode() : null);
		result.put("used", bean.isUsed());
		result.put("kekemeke_card_id", bean.getKekemekeCardId());
		result.put("points", bean.getPoints());
		// format.parse turns the Date into whatever wire form the WelroRiaDateInferface
		// implementation produces.
		result.put("created_at", bean.getCreatedAt() != null
				? format.parse(bean.getCreatedAt()) : null);
		result.put("updated_at", bean.getUpdatedAt() != null
				? format.parse(bean.getUpdatedAt()) : null);
		result.put("active", bean.isActive());
		result.put("source", bean.getSource() != null
				? bean.getSource().toString() : null);
		return result;
	}
	/**
	 * Column names for pushed rows. They must stay in the same order as the values in
	 * getPushableRow, because the two arrays are paired by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("barcode");
		result.put("used");
		result.put("kekemeke_card_id");
		result.put("points");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		result.put("source");
		return result;
	}
	/**
	 * Positional counterpart of getJSONObject. JSONArray.put appends nulls instead of dropping
	 * them, so each value stays aligned with its name in getPushableAttributes.
	 */
	public static JSONArray getPushableRow(BarcodeInfo bean, WelroRiaDateInferface format)
			throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getBarcode() != null ? bean.getBarcode() : null);
		result.put(bean.isUsed());
		result.put(bean.getKekemekeCardId());
		result.put(bean.getPoints());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		return result;
	}
	/**
	 * Names the keys a pull is expected to carry. They match the keys parseBean reads; _id,
	 * is_synced and is_read_only are not included.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("barcode");
		result.put("used");
		result.put("kekemeke_card_id");
		result.put("points");
		result.put("id");
		result.put("created_at");
		result.put("updated_at");
		result.put("sync_record_last_update");
		result.put("sync_order_column");
		result.put("active");
		result.put("source");
		return result;
	}
	/**
	 * Builds a bean from pulled JSON. used, kekemeke_card_id, points and active are read with
	 * getBoolean or getInt, which throw JSONException when the key is missing or null, so those
	 * four are required. The other keys may be null. A date string that does not fit format raises
	 * ParseException, which propagates. The internal _id, synced and read-only flags are not set
	 * here.
	 */
	public static BarcodeInfo parseBean(JSONObject object, DateFormat format)
			throws Exception {
		BarcodeInfo result = new BarcodeInfo();
		result.setBarcode(!object.isNull("barcode") ? object.getString("barcode") : null);
		result.setUsed(object.getBoolean("used"));
		result.setKekemekeCardId(object.getInt("kekemeke_card_id"));
		result.setPoints(object.getInt("points"));
		result.setId(!object.isNull("id") ? UUID.fromString(object.getString("id")) : null);
		result.setCreatedAt(!object.isNull("created_at")
				? format.parse(object.getString("created_at")) : null);
		result.setUpdatedAt(!object.isNull("updated_at")
				? format.parse(object.getString("updated_at")) : null);
		result.setLastSyncAt(!object.isNull("sync_record_last_update")
				? format.parse(object.getString("sync_record_last_update")) : null);
		// getLong may coerce a numeric string, and it throws if the value cannot be read as a
		// number.
		result.setSyncOrder(!object.isNull("sync_order_column") ? object.getLong("sync_order_column")
				: null);
		result.setActive(object.getBoolean("active"));
		result.setSource(!object.isNull("source") ? PushableAbstractBean.Source.valueOf(
				object.getString("source")) : null);
		return result;
	}
	/**
	 * Adds one value set per bean and marks the end of each set with endBean. Text values go
	 * through sqlEscapeString, which wraps them in single quotes and doubles any embedded quote,
	 * because the builder's values end up directly in the SQL text. Numbers and booleans are
	 * passed as they are, and dates are written as epoch milliseconds.
	 */
	public static WelroRiaInsertBuilder getInsertBarcodeInfo(List<BarcodeInfo> beans) {
		WelroRiaInsertBuilder result = new WelroRiaInsertBuilder();
		for (BarcodeInfo bean : beans) {
			// The (String) cast on null selects the String overload of put when the value is null.
			result.put("barcode", bean.getBarcode() != null ? DatabaseUtils.sqlEscapeString(bean.getBarcode()) : (String)null);
			result.put("used", bean.isUsed());
			result.put("kekemeke_card_id", bean.getKekemekeCardId());
			result.put("points", bean.getPoints());
			result.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : (String)null);
			result.put("_id", bean.getInternalID());
			result.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
			result.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
			result.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
			result.put("sync_order_column", bean.getSyncOrder());
			result.put("active", bean.isActive());
			result.put("is_synced", bean.isSynced());
			result.put("is_read_only", bean.isReadOnly());
			result.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : (String)null);
			result.endBean();
		}
		return result;
	}
	/**
	 * Single-bean version that writes the same columns in the same order, so persist(bean) and
	 * persist(list) produce identical rows.
	 */
	public static WelroRiaInsertBuilder getInsertBarcodeInfo(BarcodeInfo bean) {
		WelroRiaInsertBuilder result = new WelroRiaInsertBuilder();
		result.put("barcode", bean.getBarcode() != null ? DatabaseUtils.sqlEscapeString(bean.getBarcode()) : (String)null);
		result.put("used", bean.isUsed());
		result.put("kekemeke_card_id", bean.getKekemekeCardId());
		result.put("points", bean.getPoints());
		result.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : (String)null);
		result.put("_id", bean.getInternalID());
		result.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
		result.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
		result.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
		result.put("sync_order_column", bean.getSyncOrder());
		result.put("active", bean.isActive());
		result.put("is_synced", bean.isSynced());
		result.put("is_read_only", bean.isReadOnly());
		result.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : (String)null);
		result.endBean();
		return result;
	}
	/**
	 * Looks up one row by its UUID and returns the first match, or null when there is none or an
	 * error occurs. A null id throws inside the try, so the method logs it and returns null.
	 */
	public static BarcodeInfo getBarcodeInfo(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere("id" + " = \"" + id.toString() + "\"");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null,
					null, null, null);
			if (cursor.moveToFirst())
				return createBean(cursor, null, false);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	/**
	 * Same lookup as getBarcodeInfo, but the row is built with full=true.
	 */
	public static BarcodeInfo getFull(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("barcode_infos");
			builder.appendWhere("id" + " = \"" + id.toString() + "\"");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null,
					null, null, null);
			if (cursor.moveToFirst())
				return createBean(cursor, null, true);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	/**
	 * INSERT OR REPLACE means that a row colliding with an existing row on a unique or primary key
	 * is deleted and the new row is written in its place. A null bean does nothing. The elapsed
	 * milliseconds are logged at info level.
	 */
	public static void persist(BarcodeInfo bean) throws SQLException {
		if (bean != null) {
			long startTimeToPersist = System.currentTimeMillis();
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertBarcodeInfo(bean);
			String sql = "INSERT OR REPLACE INTO " +
					"barcode_infos" + " " + builder.getColumns() +
					" VALUES " + builder.getNumberOfValues(1) + ";";
			database.execSQL(sql);
			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - startTimeToPersist));
		}
	}
	/**
	 * The do-while emits at least one statement, which the isEmpty guard makes valid. Each
	 * statement takes getNumberOfValues(20) from the builder until isNext reports no more. All SQL
	 * is built before any of it runs.
	 */
	public static void persist(List<BarcodeInfo> beans) throws SQLException {
		if (!beans.isEmpty()) {
			long startTimeToPersist = System.currentTimeMillis();
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertBarcodeInfo(beans);
			ArrayList<String> sqlStatements = new ArrayList<String>();
			do {
				String sql = "INSERT OR REPLACE INTO " +
						"barcode_infos" + " " +
						builder.getColumns() + " VALUES " + builder.getNumberOfValues(20) + ";";
				sqlStatements.add(sql);
			} while (builder.isNext());
			// Each statement runs on its own and no transaction is opened here. If a later
			// statement fails, the earlier ones stay applied unless the caller wraps the call in a
			// transaction.
			for (String sql : sqlStatements) {
				database.execSQL(sql);
			}
			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - startTimeToPersist));
		}
	}
	/**
	 * whereCondition is inserted as raw SQL. A null condition skips the update entirely, so a null
	 * cannot turn into an update of the whole table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String whereCondition) throws SQLException {
		if (whereCondition != null) {
			long startTimeToUpdate = System.currentTimeMillis();
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			String sql = "UPDATE " + "barcode_infos" +
					" SET " + builder.build() + " WHERE " + whereCondition + ";";
			database.execSQL(sql);
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - startTimeToUpdate));
		}
	}
	/**
	 * Targets the single row whose id equals the bean's UUID as text. The SET clause comes from
	 * builder.build(). A null bean does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, BarcodeInfo bean) throws SQLException {
		if (bean != null) {
			long startTimeToUpdate = System.currentTimeMillis();
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			String sql = "UPDATE " + "barcode_infos" +
					" SET " + builder.build() + " WHERE " + "id" + "='" + bean.getId() + "'" + ";";
			database.execSQL(sql);
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - startTimeToUpdate));
		}
	}

	/**
	 * Overwrites the given bean's fields in place with the stored row and returns that same
	 * instance. The result is null if the bean is null, its id is null, the row no longer exists
	 * or the query fails.
	 */
	public static BarcodeInfo refresh(BarcodeInfo bean) {
		Cursor cursor = null;
		try {
			if (bean != null) {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("barcode_infos");
				builder.appendWhere("id" + " = \"" + bean.getId().toString() + "\"");
				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
				if (cursor.moveToFirst())
					return createBean(cursor, bean, false);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}



    /**
     * Follows the same steps as refresh, including passing full=false to createBean.
     */
    public static BarcodeInfo refreshFull(BarcodeInfo bean) {
        Cursor cursor = null;
        try {
            if (bean != null) {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables("barcode_infos");
                builder.appendWhere("id" + " = \"" + bean.getId().toString() + "\"");
                cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
                if (cursor.moveToFirst())
                    return createBean(cursor, bean, false);
            }

        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

	/**
	 * Loads every matching row and then keeps the first. The paged overload with listLength 1 and
	 * startRecord 0 (limit "0,1") reads only one row.
	 */
	public static BarcodeInfo getFirst(String where, String orderColumn) {
		List<BarcodeInfo> list = get(where, orderColumn);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}
	/**
	 * Returns the first bean of the page that the paged get reads, or null when the page is empty.
	 */
	public static BarcodeInfo getFirst(String where, String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> list = get(where, orderColumn, listLength, startRecord);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}
	/**
	 * Same as getFirst, but through getFull, so the bean is built with full=true.
	 */
	public static BarcodeInfo getFirstFull(String where, String orderColumn) {
		List<BarcodeInfo> list = getFull(where, orderColumn);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}
	/**
	 * Returns the first bean of a page read through the paged getFull, or null when the page is
	 * empty.
	 */
	public static BarcodeInfo getFirstFull(String where, String orderColumn, int listLength, int startRecord) {
		List<BarcodeInfo> list = getFull(where, orderColumn, listLength, startRecord);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}
}
