/*
 * Maps rows of the order_tax_totalizers SQLite table to OrderTaxTotalizer beans and back, and
 * converts those beans to and from JSON for sync. Every reader builds a query over the column
 * array `select` and hands the cursor to createBean, which reads by position, so the two must stay
 * in the same order. Writers turn beans into an insert builder and run INSERT OR REPLACE or UPDATE
 * statements through the shared database from the helper. Readers catch and log every exception
 * and return an empty list, zero or null, while writers let exceptions from execSQL reach the
 * caller.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Tax;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaInsertBuilder;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

public class OrderTaxTotalizerTableWelroRia {

    /**
     * Projection used by every full-row reader; createBean reads column i of the cursor as element
     * i here, so inserting or reordering a name means shifting every index in createBean to match.
     */
    public static String[] select = new String[]{"tax_name","tax_code","tax_rate",
            "total_tax","total_price","deposit","tax_id","order_id","status","paid_at","id","_id",
            "created_at","updated_at","sync_record_last_update","sync_order_column","active","is_synced","is_read_only","source"};
    /**
     * Projection for getEmpty, which needs only the key column and reads it as column 0.
     */
    public static String[] selectID = new String[]{"id"};

    public OrderTaxTotalizerTableWelroRia() {}

    
	/**
	 * Returns the number of rows whose id is non-null and that match the raw SQL clause, or 0 if
	 * the query fails or yields no row.
	 */
	public static long countOf(String clause) {
		long i = 0;
		// count(id) skips rows whose id is NULL, so rows without a key are not counted.
		String[] projection = new String[] { "count(" + "id" + ") " };
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(clause);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),
					projection, null, null, null, null, null, null);
			// The aggregate gives a single row; the loop simply keeps the last value read.
			while (cursor.moveToNext()) {
				i = cursor.getLong(0);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return i;
	}

    /**
     * Fills a bean from the current cursor row laid out as `select`; pass an existing bean to
     * overwrite it in place, as refresh does, or null to get a new one. With loadForeignBean true,
     * tax and order are looked up through their own table classes (one extra query each); with
     * false they become placeholder beans that hold only the UUID.
     */
    public static OrderTaxTotalizer createBean(Cursor cursor, OrderTaxTotalizer result, boolean loadForeignBean){
        if(result == null){
            result = new OrderTaxTotalizer();
        }
		// The null checks keep SQL NULL as Java null; numeric and boolean columns use isNull
		// because getDouble or getInt would turn NULL into 0.
		result.setTaxName((cursor.getString(0)) != null ? (cursor.getString(0)) : null);
        result.setTaxCode((cursor.getString(1)) != null ? (cursor.getString(1)) : null);
        result.setTaxRate((!cursor.isNull(2)) ? cursor.getDouble(2) : null);
        result.setTotalTax((!cursor.isNull(3)) ? cursor.getDouble(3) : null);
        result.setTotalPrice((!cursor.isNull(4)) ? cursor.getDouble(4) : null);
        // Booleans are stored as integers; any value above zero reads as true, so 1 gives true and
        // 0 gives false.
        result.setDeposit((!cursor.isNull(5)) ? (cursor.getInt(5) > 0) : null);
        // A malformed UUID string makes UUID.fromString throw, and the exception ends the caller's
        // loop, where it is caught and logged.
        result.setTax((cursor.getString(6)) != null ? (loadForeignBean ?  TaxTableWelroRia.getTax(java.util.UUID.fromString(cursor.getString(6))) : new Tax(java.util.UUID.fromString(cursor.getString(6)))) : null);
        result.setOrder((cursor.getString(7)) != null ? (loadForeignBean ?  OrderTableWelroRia.getOrder(java.util.UUID.fromString(cursor.getString(7))) : new Order(java.util.UUID.fromString(cursor.getString(7)))) : null);
        // Enum.valueOf needs the exact constant name; an unknown or differently cased value throws
        // IllegalArgumentException.
        result.setStatus((cursor.getString(8)) != null ? com.galmelor.poslib.enums.Status.valueOf((cursor.getString(8))) : null);
        // Dates are stored as epoch milliseconds, the same form the insert builders write with
        // getTime().
        result.setPaidAt((!cursor.isNull(9)) ? new java.util.Date(cursor.getLong(9)) : null);
        result.setId((cursor.getString(10)) != null ? java.util.UUID.fromString(cursor.getString(10)) : null);
        // Column 11 is the local row number "_id", kept apart from the UUID "id" read at column
        // 10.
        result.setInternalID((!cursor.isNull(11)) ? cursor.getLong(11) : null);
        result.setCreatedAt((!cursor.isNull(12)) ? new java.util.Date(cursor.getLong(12)) : null);
        result.setUpdatedAt((!cursor.isNull(13)) ? new java.util.Date(cursor.getLong(13)) : null);
        result.setLastSyncAt((!cursor.isNull(14)) ? new java.util.Date(cursor.getLong(14)) : null);
        result.setSyncOrder((!cursor.isNull(15)) ? cursor.getLong(15) : null);
        result.setActive((!cursor.isNull(16)) ? (cursor.getInt(16) > 0) : null);
        result.setSynced((!cursor.isNull(17)) ? (cursor.getInt(17) > 0) : null);
        result.setReadOnly((!cursor.isNull(18)) ? (cursor.getInt(18) > 0) : null);
        result.setSource((cursor.getString(19)) != null ? com.galmelor.poslib.db.beans.PushableAbstractBean.Source.valueOf((cursor.getString(19))) : null);
        return result;
    }
    
    /**
     * Builds a bean carrying only the value of column 0, choosing the setId overload from the
     * SQLite storage type of that cell. A NULL cell matches no case, so the bean is returned with
     * no id set.
     */
    public static OrderTaxTotalizer createEmpty(Cursor cursor){
        OrderTaxTotalizer result = new OrderTaxTotalizer();
		switch(cursor.getType(0)) {
			case Cursor.FIELD_TYPE_BLOB: result.setId(cursor.getBlob(0));break;
			case Cursor.FIELD_TYPE_INTEGER:result.setId(cursor.getInt(0));break;
			case Cursor.FIELD_TYPE_STRING:result.setId(cursor.getString(0));break;
			case Cursor.FIELD_TYPE_FLOAT:result.setId(cursor.getFloat(0));break;
		}
        return result;
    }

    /**
     * Returns full-row beans matching the raw WHERE clause in orderBy order, with tax and order
     * left as id-only placeholders. On any failure the rows read so far are returned and the error
     * is only logged.
     */
    public static List<OrderTaxTotalizer> get(String where, String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);

            // The LIMIT string is "offset,limit", which SQLite reads as skip offset rows then
            // return limit rows; offset 20 and limit 10 give "20,10", i.e. rows 21 to 30. A limit
            // of 0 or less, or a negative offset, drops paging entirely.
            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy,
                               (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

    /**
     * Same as get but with no WHERE clause, so paging and ordering apply to the whole table.
     */
    public static List<OrderTaxTotalizer> getAll(String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");

            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy,
                               (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

    /**
     * Runs the full paged query and keeps only the first bean, or returns null when nothing
     * matches; the limit argument still decides how many rows are read and converted.
     */
    public static OrderTaxTotalizer getFirst(String where, String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> all = get(where, orderBy, limit, offset);
        if(all.size() > 0){
            return all.get(0);
        }
        return null;
    }

    /**
     * Like get, but each bean's tax and order are loaded from their own tables, adding up to two
     * queries per row.
     */
    public static List<OrderTaxTotalizer> getFull(String where, String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy,
					(limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

	/**
	 * Unfiltered variant of getFull, loading the tax and order of every returned row.
	 */
	public static List<OrderTaxTotalizer> getFullAll(String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy,
					(limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

    /**
     * First bean of getFull, or null when nothing matches.
     */
    public static OrderTaxTotalizer getFirstFull(String where, String orderBy, int limit, int offset){
        List<OrderTaxTotalizer> all = getFull(where, orderBy, limit, offset);
        if(all.size() > 0){
            return all.get(0);
        }
        return null;
    }

    /**
     * Reloads the given bean from its stored row by UUID and overwrites its fields in place,
     * returning the same instance. Returns null when the argument is null, no row has that id, or
     * the bean has no id (the resulting exception is caught and logged).
     */
    public static OrderTaxTotalizer refresh(OrderTaxTotalizer orderTaxTotalizer){
		Cursor cursor = null;

		try {
			if (orderTaxTotalizer != null) {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("order_tax_totalizers");
				// The UUID is matched as a quoted literal against the id column; the same pattern
				// is used by refreshFull and the id lookups below.
				builder.appendWhere("id"+" = \"" + orderTaxTotalizer.getId().toString() + "\"");

				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

				// Only the first matching row is used.
				if (cursor.moveToFirst()) {
					return createBean(cursor, orderTaxTotalizer, false);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
    }

	/**
	 * Same as refresh but also reloads the linked tax and order beans.
	 */
	public static OrderTaxTotalizer refreshFull(OrderTaxTotalizer orderTaxTotalizer){
		Cursor cursor = null;

		try {
			if (orderTaxTotalizer != null) {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("order_tax_totalizers");
				builder.appendWhere("id"+" = \"" + orderTaxTotalizer.getId().toString() + "\"");

				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

				if (cursor.moveToFirst()) {
					return createBean(cursor, orderTaxTotalizer, true);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

    /**
     * Looks up one row by UUID and returns a new bean with id-only tax and order, or null when no
     * row matches or the query fails; a null id throws inside the try and also yields null.
     */
    public static OrderTaxTotalizer getOrderTaxTotalizer(java.util.UUID id){
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere("id = \"" + id.toString() + "\"");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

            if(cursor.moveToFirst()){
                return createBean(cursor, null, false);
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return null;
    }

    /**
     * Single-row lookup by UUID that also loads the linked tax and order beans.
     */
    public static OrderTaxTotalizer getFull(java.util.UUID id){
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere("id" + " = \"" + id.toString() + "\"");

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                return createBean(cursor, null, true);
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return null;
    }

    /**
     * Applies the SET clause produced by the update builder to the row whose id equals the bean's
     * UUID; a null bean does nothing. Errors from execSQL are not caught here and reach the
     * caller.
     */
    public static void update(WelroRiaUpdateBuilder builder, OrderTaxTotalizer orderTaxTotalizer) throws java.sql.SQLException {
		if(orderTaxTotalizer != null) {
			java.util.UUID id = orderTaxTotalizer.getId();
			long startTime =  System.currentTimeMillis();
			// The id is written between single quotes; a bean with no id produces the literal
			// 'null', which matches no UUID row.
			String query = "UPDATE " + "order_tax_totalizers" + " SET " + builder.build() + " WHERE " + "id" + "='" + id + "'" + ";";
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			database.execSQL(query);
			// Only the elapsed time in milliseconds is logged, not the statement.
			long estimatedTime = System.currentTimeMillis() - startTime;
			Log.i("TableWelroRia", "Update bean: " + estimatedTime);
		}
	}

	/**
	 * Applies the builder's SET clause to every row matching the raw WHERE text; a null where does
	 * nothing, so this method never updates the whole table by accident.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws java.sql.SQLException {
		if(where != null) {
			long startTime =  System.currentTimeMillis();
			String query = "UPDATE " + "order_tax_totalizers" +  " SET " + builder.build() + " WHERE " + where + ";";
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			database.execSQL(query);
			long estimatedTime = System.currentTimeMillis() - startTime;
			Log.i("TableWelroRia", "Update bean: " + estimatedTime);
		}
	}

    /**
     * Names of the 14 columns sent when pushing, in the same order as the values produced by
     * getPushableRow, so position i of a row belongs to name i here. The key and local sync
     * bookkeeping columns (id, _id, sync_record_last_update, sync_order_column, is_synced,
     * is_read_only) are not in the list.
     */
    public static JSONArray getPushableAttributes() throws JSONException{
		JSONArray columns = new JSONArray();
		columns.put("tax_name");
        columns.put("tax_code");
        columns.put("tax_rate");
        columns.put("total_tax");
        columns.put("total_price");
        columns.put("deposit");
        columns.put("tax_id");
        columns.put("order_id");
        columns.put("status");
        columns.put("paid_at");
        columns.put("created_at");
        columns.put("updated_at");
        columns.put("active");
        columns.put("source");

		return columns;
    }
	
    /**
     * Names of the 17 fields accepted when pulling; compared with the pushable list it adds id,
     * sync_record_last_update and sync_order_column, which are exactly the extra keys parseBean
     * reads.
     */
    public static JSONArray getPullableAttributes() throws JSONException{
		JSONArray columns = new JSONArray();
		columns.put("tax_name");
        columns.put("tax_code");
        columns.put("tax_rate");
        columns.put("total_tax");
        columns.put("total_price");
        columns.put("deposit");
        columns.put("tax_id");
        columns.put("order_id");
        columns.put("status");
        columns.put("paid_at");
        columns.put("id");
        columns.put("created_at");
        columns.put("updated_at");
        columns.put("sync_record_last_update");
        columns.put("sync_order_column");
        columns.put("active");
        columns.put("source");

		return columns;
    }

    /**
     * Writes all beans with INSERT OR REPLACE, so a row whose key already exists is replaced
     * instead of rejected; an empty list returns at once without touching the database.
     */
    public static void persist(List<OrderTaxTotalizer> items) throws java.sql.SQLException {
		if(items.isEmpty()){
			return;
		}
		long startTime =  System.currentTimeMillis();
        SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		WelroRiaInsertBuilder insertBuilder = getInsertOrderTaxTotalizer(items);
		ArrayList<String> queries = new ArrayList<String>();
		// The do-while yields at least one statement and keeps asking the builder for the next
		// group of values, requested with 20 per call, until isNext reports none left.
		do {
			queries.add("INSERT OR REPLACE INTO " + "order_tax_totalizers" + " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(20) + ";");
		} while (insertBuilder.isNext());
		// All statements are built before any runs, then executed one by one without a transaction
		// opened here, so a failure midway leaves the earlier statements applied and throws to the
		// caller.
		for (String query : queries) {
			database.execSQL(query);
		}
		long estimatedTime = System.currentTimeMillis() - startTime;
		Log.i("TableWelroRia", "Persist bean: " + estimatedTime);
    }

    /**
     * Adds one row per bean to a new insert builder, with columns put in the same order as
     * `select`, and closes each row with endBean.
     */
    public static WelroRiaInsertBuilder getInsertOrderTaxTotalizer(List<OrderTaxTotalizer> orderTaxTotalizers){
        WelroRiaInsertBuilder welroRiaInsertBuilder = new WelroRiaInsertBuilder();
        for(OrderTaxTotalizer orderTaxTotalizer : orderTaxTotalizers){
            // Text values go through sqlEscapeString, which wraps them in single quotes and
            // doubles any inner quote, because the builder's output is pasted into SQL text; a tax
            // name of O'Neil becomes 'O''Neil'.
            welroRiaInsertBuilder.put("tax_name", orderTaxTotalizer.getTaxName() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTaxName()) : null);
            welroRiaInsertBuilder.put("tax_code", orderTaxTotalizer.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTaxCode()) : null);
            welroRiaInsertBuilder.put("tax_rate", orderTaxTotalizer.getTaxRate());
            welroRiaInsertBuilder.put("total_tax", orderTaxTotalizer.getTotalTax());
            welroRiaInsertBuilder.put("total_price", orderTaxTotalizer.getTotalPrice());
            // Numbers and booleans are passed unescaped and unquoted, leaving their SQL form to
            // the builder.
            welroRiaInsertBuilder.put("deposit", orderTaxTotalizer.isDeposit());
            welroRiaInsertBuilder.put("tax_id", orderTaxTotalizer.getTax() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTax().getId().toString()) : null);
            welroRiaInsertBuilder.put("order_id", orderTaxTotalizer.getOrder() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getOrder().getId().toString()) : null);
            welroRiaInsertBuilder.put("status", orderTaxTotalizer.getStatus() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getStatus().toString()) : null);
            // Dates are stored as epoch milliseconds from getTime(), which createBean reads back
            // with new Date(long).
            welroRiaInsertBuilder.put("paid_at", orderTaxTotalizer.getPaidAt() != null ? orderTaxTotalizer.getPaidAt().getTime() : null);
            welroRiaInsertBuilder.put("id", orderTaxTotalizer.getId() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getId().toString()) : null);
            // The local row number is written too, so a bean read earlier keeps its _id when it is
            // persisted again.
            welroRiaInsertBuilder.put("_id", orderTaxTotalizer.getInternalID());
            welroRiaInsertBuilder.put("created_at", orderTaxTotalizer.getCreatedAt() != null ? orderTaxTotalizer.getCreatedAt().getTime() : null);
            welroRiaInsertBuilder.put("updated_at", orderTaxTotalizer.getUpdatedAt() != null ? orderTaxTotalizer.getUpdatedAt().getTime() : null);
            welroRiaInsertBuilder.put("sync_record_last_update", orderTaxTotalizer.getLastSyncAt() != null ? orderTaxTotalizer.getLastSyncAt().getTime() : null);
            welroRiaInsertBuilder.put("sync_order_column", orderTaxTotalizer.getSyncOrder());
            welroRiaInsertBuilder.put("active", orderTaxTotalizer.isActive());
            welroRiaInsertBuilder.put("is_synced", orderTaxTotalizer.isSynced());
            welroRiaInsertBuilder.put("is_read_only", orderTaxTotalizer.isReadOnly());
            welroRiaInsertBuilder.put("source", orderTaxTotalizer.getSource() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getSource().toString()) : null);
            // endBean ends the current row; without it the next bean's values would be added to
            // the same row.
            welroRiaInsertBuilder.endBean();
        }
        return welroRiaInsertBuilder;
    }

	/**
	 * Builds a bean from one pulled JSON object; linked tax and order become id-only placeholders
	 * and the local columns _id, is_synced and is_read_only are left unset. Dates are parsed with
	 * the supplied format, and a bad date, UUID or enum name throws to the caller.
	 */
	public static OrderTaxTotalizer parseBean(JSONObject jsonObject,DateFormat iso8601dateFormat) throws Exception {
		OrderTaxTotalizer result = new OrderTaxTotalizer();
 	    result.setTaxName((!jsonObject.isNull("tax_name")) ? jsonObject.getString("tax_name") : null);
        result.setTaxCode((!jsonObject.isNull("tax_code")) ? jsonObject.getString("tax_code") : null);
        // tax_rate, total_tax, total_price, deposit and active are read without an isNull check,
        // so a missing or null value throws JSONException and the whole object is rejected.
        result.setTaxRate(jsonObject.getDouble("tax_rate"));
        result.setTotalTax(jsonObject.getDouble("total_tax"));
        result.setTotalPrice(jsonObject.getDouble("total_price"));
        result.setDeposit(jsonObject.getBoolean("deposit"));
        // Only the UUID of the linked tax is kept; loading the full tax is left to later reads.
        result.setTax((!jsonObject.isNull("tax_id")) ? new Tax(java.util.UUID.fromString(jsonObject.getString("tax_id"))) : null);
        result.setOrder((!jsonObject.isNull("order_id")) ? new Order(java.util.UUID.fromString(jsonObject.getString("order_id"))) : null);
        result.setStatus((!jsonObject.isNull("status")) ? com.galmelor.poslib.enums.Status.valueOf((jsonObject.getString("status"))) : null);
        result.setPaidAt((!jsonObject.isNull("paid_at")) ? iso8601dateFormat.parse(jsonObject.getString("paid_at")) : null);
        result.setId((!jsonObject.isNull("id")) ? java.util.UUID.fromString(jsonObject.getString("id")) : null);
        result.setCreatedAt((!jsonObject.isNull("created_at")) ? iso8601dateFormat.parse(jsonObject.getString("created_at")) : null);
        result.setUpdatedAt((!jsonObject.isNull("updated_at")) ? iso8601dateFormat.parse(jsonObject.getString("updated_at")) : null);
        result.setLastSyncAt((!jsonObject.isNull("sync_record_last_update")) ? iso8601dateFormat.parse(jsonObject.getString("sync_record_last_update")) : null);
        // sync_order_column is optional here, unlike the numeric amounts above.
        result.setSyncOrder((!jsonObject.isNull("sync_order_column")) ? jsonObject.getLong("sync_order_column") : null);
        result.setActive(jsonObject.getBoolean("active"));
        result.setSource((!jsonObject.isNull("source")) ? com.galmelor.poslib.db.beans.PushableAbstractBean.Source.valueOf((jsonObject.getString("source"))) : null);

		return result;
	}

    /**
     * Builds a keyed JSON object from the same 14 fields as the pushable attribute list, with tax
     * and order reduced to their UUID strings and dates converted through the supplied date
     * interface. Passing null to JSONObject.put removes the key, so null fields are absent from
     * the object rather than sent as JSON null.
     */
    public static JSONObject getJSONObject(OrderTaxTotalizer orderTaxTotalizer, WelroRiaDateInferface dateInterface) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tax_name", orderTaxTotalizer.getTaxName() != null ? orderTaxTotalizer.getTaxName() : null);
        jsonObject.put("tax_code", orderTaxTotalizer.getTaxCode() != null ? orderTaxTotalizer.getTaxCode() : null);
        jsonObject.put("tax_rate", orderTaxTotalizer.getTaxRate());
        jsonObject.put("total_tax", orderTaxTotalizer.getTotalTax());
        jsonObject.put("total_price", orderTaxTotalizer.getTotalPrice());
        jsonObject.put("deposit", orderTaxTotalizer.isDeposit());
        jsonObject.put("tax_id", orderTaxTotalizer.getTax() != null ? orderTaxTotalizer.getTax().getId().toString() : null);
        jsonObject.put("order_id", orderTaxTotalizer.getOrder() != null ? orderTaxTotalizer.getOrder().getId().toString() : null);
        jsonObject.put("status", orderTaxTotalizer.getStatus() != null ? orderTaxTotalizer.getStatus().toString() : null);
        jsonObject.put("paid_at", orderTaxTotalizer.getPaidAt() != null ? dateInterface.parse(orderTaxTotalizer.getPaidAt()): null);
        jsonObject.put("created_at", orderTaxTotalizer.getCreatedAt() != null ? dateInterface.parse(orderTaxTotalizer.getCreatedAt()): null);
        jsonObject.put("updated_at", orderTaxTotalizer.getUpdatedAt() != null ? dateInterface.parse(orderTaxTotalizer.getUpdatedAt()): null);
        jsonObject.put("active", orderTaxTotalizer.isActive());
        jsonObject.put("source", orderTaxTotalizer.getSource() != null ? orderTaxTotalizer.getSource().toString() : null);
        return jsonObject;
    }

    /**
     * Builds the positional form of the same 14 values, in the exact order of
     * getPushableAttributes, so adding a pushable column means changing both methods together. A
     * null value is appended as a null element, keeping every later value at its position.
     */
    public static JSONArray getPushableRow(OrderTaxTotalizer orderTaxTotalizer, WelroRiaDateInferface dateInterface) throws JSONException {
        JSONArray jsonArray = new JSONArray();
		jsonArray.put(orderTaxTotalizer.getTaxName() != null ? orderTaxTotalizer.getTaxName() : null);
        jsonArray.put(orderTaxTotalizer.getTaxCode() != null ? orderTaxTotalizer.getTaxCode() : null);
        jsonArray.put(orderTaxTotalizer.getTaxRate());
        jsonArray.put(orderTaxTotalizer.getTotalTax());
        jsonArray.put(orderTaxTotalizer.getTotalPrice());
        jsonArray.put(orderTaxTotalizer.isDeposit());
        jsonArray.put(orderTaxTotalizer.getTax() != null ? orderTaxTotalizer.getTax().getId().toString() : null);
        jsonArray.put(orderTaxTotalizer.getOrder() != null ? orderTaxTotalizer.getOrder().getId().toString() : null);
        jsonArray.put(orderTaxTotalizer.getStatus() != null ? orderTaxTotalizer.getStatus().toString() : null);
        jsonArray.put(orderTaxTotalizer.getPaidAt() != null ? dateInterface.parse(orderTaxTotalizer.getPaidAt()): null);
        jsonArray.put(orderTaxTotalizer.getCreatedAt() != null ? dateInterface.parse(orderTaxTotalizer.getCreatedAt()): null);
        jsonArray.put(orderTaxTotalizer.getUpdatedAt() != null ? dateInterface.parse(orderTaxTotalizer.getUpdatedAt()): null);
        jsonArray.put(orderTaxTotalizer.isActive());
        jsonArray.put(orderTaxTotalizer.getSource() != null ? orderTaxTotalizer.getSource().toString() : null);
        return jsonArray;
    }

    /**
     * Returns placeholder beans that carry only the id, read via createEmpty, for rows matching
     * the clause, with the same paging rule and error handling as get.
     */
    public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int offset){
        List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);
            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderBy,
                               (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
            while (cursor.moveToNext()) {
                result.add(createEmpty(cursor));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

	/**
	 * Writes one bean with INSERT OR REPLACE in a single statement; a null bean does nothing and
	 * execSQL errors reach the caller.
	 */
	public static void persist(OrderTaxTotalizer orderTaxTotalizer) throws java.sql.SQLException {

		if(orderTaxTotalizer != null) {
			long startTime =  System.currentTimeMillis();
			SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder insertBuilder = getInsertOrderTaxTotalizer(orderTaxTotalizer);
			// The builder holds one row here, so values are requested one row at a time and no
			// loop is needed.
			String query = "INSERT OR REPLACE INTO " + "order_tax_totalizers" +  " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(1) + ";";
			database.execSQL(query);
			long estimatedTime = System.currentTimeMillis() - startTime;
			Log.i("TableWelroRia", "Persist bean: " + estimatedTime);
		}
	}

	/**
	 * Single-bean form of the list builder above, writing the same columns in the same order with
	 * the same escaping, and ending the single row with endBean.
	 */
	public static WelroRiaInsertBuilder getInsertOrderTaxTotalizer(OrderTaxTotalizer orderTaxTotalizer){
			WelroRiaInsertBuilder welroRiaInsertBuilder = new WelroRiaInsertBuilder();
            welroRiaInsertBuilder.put("tax_name", orderTaxTotalizer.getTaxName() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTaxName()) : null);
            welroRiaInsertBuilder.put("tax_code", orderTaxTotalizer.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTaxCode()) : null);
            welroRiaInsertBuilder.put("tax_rate", orderTaxTotalizer.getTaxRate());
            welroRiaInsertBuilder.put("total_tax", orderTaxTotalizer.getTotalTax());
            welroRiaInsertBuilder.put("total_price", orderTaxTotalizer.getTotalPrice());
            welroRiaInsertBuilder.put("deposit", orderTaxTotalizer.isDeposit());
            welroRiaInsertBuilder.put("tax_id", orderTaxTotalizer.getTax() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getTax().getId().toString()) : null);
            welroRiaInsertBuilder.put("order_id", orderTaxTotalizer.getOrder() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getOrder().getId().toString()) : null);
            welroRiaInsertBuilder.put("status", orderTaxTotalizer.getStatus() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getStatus().toString()) : null);
            welroRiaInsertBuilder.put("paid_at", orderTaxTotalizer.getPaidAt() != null ? orderTaxTotalizer.getPaidAt().getTime() : null);
            welroRiaInsertBuilder.put("id", orderTaxTotalizer.getId() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getId().toString()) : null);
            welroRiaInsertBuilder.put("_id", orderTaxTotalizer.getInternalID());
            welroRiaInsertBuilder.put("created_at", orderTaxTotalizer.getCreatedAt() != null ? orderTaxTotalizer.getCreatedAt().getTime() : null);
            welroRiaInsertBuilder.put("updated_at", orderTaxTotalizer.getUpdatedAt() != null ? orderTaxTotalizer.getUpdatedAt().getTime() : null);
            welroRiaInsertBuilder.put("sync_record_last_update", orderTaxTotalizer.getLastSyncAt() != null ? orderTaxTotalizer.getLastSyncAt().getTime() : null);
            welroRiaInsertBuilder.put("sync_order_column", orderTaxTotalizer.getSyncOrder());
            welroRiaInsertBuilder.put("active", orderTaxTotalizer.isActive());
            welroRiaInsertBuilder.put("is_synced", orderTaxTotalizer.isSynced());
            welroRiaInsertBuilder.put("is_read_only", orderTaxTotalizer.isReadOnly());
            welroRiaInsertBuilder.put("source", orderTaxTotalizer.getSource() != null ? DatabaseUtils.sqlEscapeString(orderTaxTotalizer.getSource().toString()) : null);
			welroRiaInsertBuilder.endBean();
        return welroRiaInsertBuilder;
    }
	
	/**
	 * Reads only six columns per row (id, updated_at, sync_order_column, is_synced, active,
	 * status) and returns partly filled beans; their cursor indexes follow this projection, not
	 * `select`. Paging and error handling match get.
	 */
	public static List<OrderTaxTotalizer> getOldBean(String where, String orderBy, int limit, int offset){
		List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),new String[]{"id","updated_at","sync_order_column","is_synced","active","status"}, null, null, null, null, orderBy,
					(limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
OrderTaxTotalizer bean = new OrderTaxTotalizer();
// Index 0 here is id, unlike createBean where id is column 10.
bean.setId((cursor.getString(0)) != null ? java.util.UUID.fromString(cursor.getString(0)) : null);
bean.setUpdatedAt((!cursor.isNull(1)) ? new java.util.Date(cursor.getLong(1)) : null);
bean.setSyncOrder((!cursor.isNull(2)) ? cursor.getLong(2) : null);
bean.setSynced((!cursor.isNull(3)) ? (cursor.getInt(3) > 0) : null);
bean.setActive((!cursor.isNull(4)) ? (cursor.getInt(4) > 0) : null);
bean.setStatus((cursor.getString(5)) != null ? com.galmelor.poslib.enums.Status.valueOf((cursor.getString(5))) : null);
result.add(bean);
}
} catch (Exception e) {
Log.e("TableWelroRia", e.toString());
}
finally {
if (cursor != null) {
cursor.close();
}
}
return result;
}

	/**
	 * Unpaged form of get: all matching rows in orderBy order, with tax and order as id-only
	 * placeholders.
	 */
	public static List<OrderTaxTotalizer> get(String where, String orderBy){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);
            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);
            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

    /**
     * First bean of the unpaged query, or null when nothing matches; every matching row is still
     * read and converted first.
     */
    public static OrderTaxTotalizer getFirst(String where, String orderBy){
        List<OrderTaxTotalizer> all = get(where, orderBy);
        if(all.size() > 0){
            return all.get(0);
        }
        return null;
    }

    /**
     * Unpaged form of getFull, loading the tax and order of every matching row.
     */
    public static List<OrderTaxTotalizer> getFull(String where, String orderBy){
        List<OrderTaxTotalizer> result = new ArrayList<OrderTaxTotalizer>();
		Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("order_tax_totalizers");
			builder.appendWhere(where);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);

            while (cursor.moveToNext()) {
                result.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        return result;
    }

    /**
     * First bean of the unpaged full query, or null when nothing matches.
     */
    public static OrderTaxTotalizer getFirstFull(String where, String orderBy){
        List<OrderTaxTotalizer> all = getFull(where, orderBy);
        if(all.size() > 0){
            return all.get(0);
        }
        return null;
    }
}
