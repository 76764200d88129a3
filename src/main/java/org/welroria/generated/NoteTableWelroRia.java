/*
 * Maps Note beans to and from the SQLite table notes and to JSON arrays and objects for syncing.
 * Writes build INSERT OR REPLACE statements through WelroRiaInsertBuilder with string values
 * escaped in advance, and UPDATE statements from a caller-supplied WelroRiaUpdateBuilder. Reads
 * run SQLiteQueryBuilder queries over the select projection, and createBean turns each cursor row
 * into a Note by column position. The full variants load the related user, order and order item
 * through the other table classes, while the plain variants create beans holding only the related
 * UUID. Read methods log and swallow exceptions, returning an empty list, null or zero instead.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;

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

public class NoteTableWelroRia {

    /**
     * Single-column projection used by getEmpty, so createEmpty finds the id at index 0.
     */
    public static String[] selectID = {"id"};

    /**
     * The order here is a contract with createBean, which reads by position: content is 0, id is
     * 5, _id is 6, the three timestamps are 7 to 9 and source is 14. Inserting or moving a name
     * shifts every index there.
     */
    public static String[] select = {"content", "type", "user_id", "order_id", "order_item_id", "id", "_id", "created_at", "updated_at", "sync_record_last_update", "sync_order_column", "active", "is_synced", "is_read_only", "source"};

    /**
     * Writes all beans with INSERT OR REPLACE, so a row whose key already exists is overwritten
     * rather than rejected. An empty list does nothing, and a null list throws on isEmpty.
     */
    public static void persist(List<Note> beans) throws SQLException {
        if(!beans.isEmpty()) {
            long startTime = System.currentTimeMillis();
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder row = getInsertNote(beans);
            ArrayList<String> sql_list = new ArrayList<String>();
            // The do-while builds at least one statement; on each pass the builder is asked for a
            // VALUES part with the argument 20, and the loop ends when isNext() returns false. All
            // SQL strings are collected first and executed afterwards in the same order.
            do {
                String sql = "INSERT OR REPLACE INTO " + "notes" + " " + row.getColumns() + " VALUES " + row.getNumberOfValues(20) + ";";
                sql_list.add(sql);
            } while(row.isNext());

            // This method opens no transaction of its own, so if a later statement throws, the
            // earlier ones stay applied unless the caller wraps the call in one.
            for(String sql: sql_list) {
                database.execSQL(sql);
            }
            long endTime = System.currentTimeMillis();
            // The elapsed time in milliseconds is only logged and affects nothing else.
            Log.i("TableWelroRia", "Persist bean: " + (endTime - startTime));
        }
    }

    /**
     * Single-bean form of persist. A null bean is ignored, and the builder holds one row, so
     * getNumberOfValues is asked for 1.
     */
    public static void persist(Note bean) throws SQLException {
        if(bean != null) {
            long startTime = System.currentTimeMillis();
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder row = getInsertNote(bean);
            String sql = "INSERT OR REPLACE INTO " + "notes" + " " + row.getColumns() + " VALUES " + row.getNumberOfValues(1) + ";";
            database.execSQL(sql);
            long endTime = System.currentTimeMillis();
            Log.i("TableWelroRia", "Persist bean: " + (endTime - startTime));
        }
    }

    /**
     * Applies the SET clause built by row to the row whose id equals bean.getId() in text form,
     * quoted as an SQL string literal. A null bean does nothing, and when no row matches, nothing
     * changes and no error is raised.
     */
    public static void update(WelroRiaUpdateBuilder row, Note bean) throws SQLException {
        if(bean != null) {
            long startTime = System.currentTimeMillis();
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String sql = "UPDATE " + "notes" + " SET " + row.build() + " WHERE id='" + bean.getId() + "'" + ";";
            database.execSQL(sql);
            long endTime = System.currentTimeMillis();
            Log.i("TableWelroRia", "Update bean: " + (endTime - startTime));
        }
    }

    /**
     * The caller supplies the whole WHERE text verbatim. A null where skips the update entirely
     * rather than updating every row.
     */
    public static void update(WelroRiaUpdateBuilder row, String where) throws SQLException {
        if(where != null) {
            long startTime = System.currentTimeMillis();
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String sql = "UPDATE " + "notes" + " SET " + row.build() + " WHERE " + where + ";";
            database.execSQL(sql);
            long endTime = System.currentTimeMillis();
            Log.i("TableWelroRia", "Update bean: " + (endTime - startTime));
        }
    }

    /**
     * Returns each matching row as a Note whose related beans hold only their UUID. An exception,
     * such as a bad where, an unknown enum name or a malformed UUID, is logged, and the rows read
     * before it are returned, so a short or empty list can mean failure as well as no match.
     */
    public static List<Note> get(String where, String order) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            // Selection arguments, grouping and having are unused; order is passed as ORDER BY
            // text and may be null for SQLite's own order.
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);

            // A new cursor sits before the first row, so moveToNext visits every row once,
            // starting with the first.
            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            // The cursor is still null if the query itself threw, hence the check before closing.
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    public static List<Note> get(String where, String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            String limit_str = null;
            // A window applies only when limit is positive and offset is zero or more; otherwise
            // every match is returned. For limit 10 and offset 20 the string is "20,10", which
            // SQLite reads as skip 20 rows, then return 10.
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Same query as get, but each bean's user, order and order item are loaded from their own
     * tables.
     */
    public static List<Note> getFull(String where, String order) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);

            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Paged form of getFull, using the same window rule as the paged get.
     */
    public static List<Note> getFull(String where, String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Returns the first element of get, or null when nothing matched or the query failed. Every
     * match is still read into the list first, so an unbounded where loads the whole result just
     * to keep one bean.
     */
    public static Note getFirst(String where, String order) {
        List<Note> beans = get(where, order);
        if(beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    /**
     * With a window such as limit 1 and offset 0, only one row is read before the first is taken.
     */
    public static Note getFirst(String where, String order, int limit, int offset) {
        List<Note> beans = get(where, order, limit, offset);
        if(beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    /**
     * Like getFirst, but the returned bean has its related records loaded.
     */
    public static Note getFirstFull(String where, String order) {
        List<Note> beans = getFull(where, order);
        if(beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    public static Note getFirstFull(String where, String order, int limit, int offset) {
        List<Note> beans = getFull(where, order, limit, offset);
        if(beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    /**
     * Re-reads the row with bean's id into the same object passed in and returns it. Returns null
     * and leaves bean untouched when no row exists or when the id is null, because the
     * NullPointerException is caught and logged. If createBean throws part way, the fields it
     * already set stay changed while null is returned.
     */
    public static Note refresh(Note bean) {
        if(bean != null) {
            Cursor cursor = null;
            try {
                SQLiteQueryBuilder query = new SQLiteQueryBuilder();
                query.setTables("notes");
                query.appendWhere("id = \"" + bean.getId().toString() + "\"");
                cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

                // Only the first row is read; any further row with the same id is ignored.
                if (cursor.moveToFirst()) {
                    return createBean(cursor, bean, false);
                } else {
                    return null;
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
                return null;
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Same contract as refresh; only the full flag passed to createBean differs.
     */
    public static Note refreshFull(Note bean) {
        if(bean != null) {
            Cursor cursor = null;
            try {
                SQLiteQueryBuilder query = new SQLiteQueryBuilder();
                query.setTables("notes");
                query.appendWhere("id = \"" + bean.getId().toString() + "\"");
                cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

                if (cursor.moveToFirst()) {
                    // Passing true loads the related user, order and order item with one extra
                    // query each.
                    return createBean(cursor, bean, true);
                } else {
                    return null;
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
                return null;
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Builds a Note carrying only an id, chosen by the storage class SQLite reports for column 0:
     * an integer becomes an Integer, a real a Float, text a String and a blob a byte array. A NULL
     * id matches no case, so the bean comes back without an id set.
     */
    public static Note createEmpty(Cursor cursor) {
        Note bean = new Note();
        switch (cursor.getType(0)) {
            case Cursor.FIELD_TYPE_INTEGER:   // 0x00000001
                bean.setId(Integer.valueOf(cursor.getInt(0)));
                break;

            case Cursor.FIELD_TYPE_FLOAT:   // 0x00000002
                bean.setId(Float.valueOf(cursor.getFloat(0)));
                break;

            case Cursor.FIELD_TYPE_STRING:   // 0x00000003
                bean.setId((Object) cursor.getString(0));
                break;

            case Cursor.FIELD_TYPE_BLOB:   // 0x00000004
                bean.setId(cursor.getBlob(0));
                break;
        }
        return bean;
    }

    /**
     * Loads one note by UUID with related beans holding only their ids. Returns null when no row
     * exists, when the query fails, or when id is null, since id.toString() throws inside the
     * inner try and is caught there.
     */
    public static Note getNote(UUID id) {

        try {
            Note bean = null;
            Cursor cursor = null;

            try {
                SQLiteQueryBuilder query = new SQLiteQueryBuilder();
                query.setTables("notes");
				query.appendWhere("id = \"" + id.toString() + "\"");
                cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

                if (cursor.moveToFirst()) {
                    bean = createBean(cursor, null, false);
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }

            return bean;
        } finally {
        }
    }

    /**
     * Same lookup as getNote, but the related user, order and order item are loaded from their
     * tables.
     */
    public static Note getFull(UUID id) {

        try {
            Note bean = null;
            Cursor cursor = null;

            try {
                SQLiteQueryBuilder query = new SQLiteQueryBuilder();
                query.setTables("notes");
				query.appendWhere("id = \"" + id.toString() + "\"");
                cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

                if (cursor.moveToFirst()) {
                    bean = createBean(cursor, null, true);
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }

            return bean;
        } finally {
        }
    }

    /**
     * Reads the whole table with no filter, applying the usual window rule; with a null order the
     * row order is whatever SQLite returns.
     */
    public static List<Note> getAll(String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Unfiltered, paged read like getAll, but every bean's related records are loaded.
     */
    public static List<Note> getFullAll(String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                beanList.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Builds the push payload for one note, with the same nine keys as getPushableAttributes.
     * Related beans are reduced to their UUID text and dates go through dateParse. On Android,
     * JSONObject.put with a null value removes the key, so a null field is absent from the object
     * rather than present as null.
     */
    public static JSONObject getJSONObject(Note data, WelroRiaDateInferface dateParse) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", data.getText() != null ? data.getText() : null);
        json.put("type", data.getType() != null ? data.getType().toString() : null);
        json.put("user_id", data.getUser() != null ? data.getUser().getId().toString() : null);
        json.put("order_id", data.getOrder() != null ? data.getOrder().getId().toString() : null);
        json.put("order_item_id", data.getOrderItem() != null ? data.getOrderItem().getId().toString() : null);
        json.put("created_at", data.getCreatedAt() != null ? dateParse.parse(data.getCreatedAt()) : null);
        json.put("updated_at", data.getUpdatedAt() != null ? dateParse.parse(data.getUpdatedAt()) : null);
        json.put("active", data.isActive());
        json.put("source", data.getSource() != null ? data.getSource().toString() : null);
        return json;
    }

    /**
     * Key names in the order getPushableRow appends its values. A row is a positional array with
     * no keys, so both lists must change together. The id, _id, sync columns and local flags are
     * not pushed.
     */
    public static JSONArray getPushableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("content");
        array.put("type");
        array.put("user_id");
        array.put("order_id");
        array.put("order_item_id");
        array.put("created_at");
        array.put("updated_at");
        array.put("active");
        array.put("source");
        return array;
    }

    /**
     * The same nine values as getJSONObject, in the same order, but as an array. A null field is
     * appended as a JSON null, which keeps each position aligned with getPushableAttributes.
     */
    public static JSONArray getPushableRow(Note data, WelroRiaDateInferface dateParse) throws JSONException {
        JSONArray row = new JSONArray();
        row.put(data.getText() != null ? data.getText() : null);
        row.put(data.getType() != null ? data.getType().toString() : null);
        row.put(data.getUser() != null ? data.getUser().getId().toString() : null);
        row.put(data.getOrder() != null ? data.getOrder().getId().toString() : null);
        row.put(data.getOrderItem() != null ? data.getOrderItem().getId().toString() : null);
        row.put(data.getCreatedAt() != null ? dateParse.parse(data.getCreatedAt()) : null);
        row.put(data.getUpdatedAt() != null ? dateParse.parse(data.getUpdatedAt()) : null);
        row.put(data.isActive());
        row.put(data.getSource() != null ? data.getSource().toString() : null);
        return row;
    }

    /**
     * The twelve keys parseBean reads from pulled data. Unlike the push list, it includes id,
     * sync_record_last_update and sync_order_column.
     */
    public static JSONArray getPullableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("content");
        array.put("type");
        array.put("user_id");
        array.put("order_id");
        array.put("order_item_id");
        array.put("id");
        array.put("created_at");
        array.put("updated_at");
        array.put("sync_record_last_update");
        array.put("sync_order_column");
        array.put("active");
        array.put("source");
        return array;
    }

    /**
     * Produces a one-row insert for persist. Strings go through DatabaseUtils.sqlEscapeString,
     * which wraps them in single quotes and doubles inner quotes, so Bob's becomes 'Bob''s'.
     * Numbers and booleans are passed to the builder unescaped, and dates are stored as epoch
     * milliseconds from getTime(). endBean closes the row.
     */
    public static WelroRiaInsertBuilder getInsertNote(Note data) {
        WelroRiaInsertBuilder insertor = new WelroRiaInsertBuilder();

        insertor.put("content", data.getText() != null ? DatabaseUtils.sqlEscapeString(data.getText()) : null);
        insertor.put("type", data.getType() != null ? DatabaseUtils.sqlEscapeString(data.getType().toString()) : null);
        insertor.put("user_id", data.getUser() != null ? DatabaseUtils.sqlEscapeString(data.getUser().getId().toString()) : null);
        insertor.put("order_id", data.getOrder() != null ? DatabaseUtils.sqlEscapeString(data.getOrder().getId().toString()) : null);
        insertor.put("order_item_id", data.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(data.getOrderItem().getId().toString()) : null);
        insertor.put("id", data.getId() != null ? DatabaseUtils.sqlEscapeString(data.getId().toString()) : null);
        // _id and sync_order_column go in exactly as the bean holds them, null included, so a
        // replace can clear a stored value.
        insertor.put("_id", data.getInternalID());
        insertor.put("created_at", data.getCreatedAt() != null ? data.getCreatedAt().getTime() : null);
        insertor.put("updated_at", data.getUpdatedAt() != null ? data.getUpdatedAt().getTime() : null);
        insertor.put("sync_record_last_update", data.getLastSyncAt() != null ? data.getLastSyncAt().getTime() : null);
        insertor.put("sync_order_column", data.getSyncOrder());
        insertor.put("active", data.isActive());
        insertor.put("is_synced", data.isSynced());
        insertor.put("is_read_only", data.isReadOnly());
		insertor.put("source", data.getSource() != null ? DatabaseUtils.sqlEscapeString(data.getSource().toString()) : null);
        insertor.endBean();
        return insertor;
    }

    /**
     * Repeats the single-bean mapping into one shared builder, calling endBean after each bean, so
     * the builder holds one row per bean in list order. An empty list yields a builder with no
     * rows; persist(List) never passes one.
     */
    public static WelroRiaInsertBuilder getInsertNote(List<Note> data) {
        WelroRiaInsertBuilder insertor = new WelroRiaInsertBuilder();

        for(Note row: data) {
                insertor.put("content", row.getText() != null ? DatabaseUtils.sqlEscapeString(row.getText()) : null);
                insertor.put("type", row.getType() != null ? DatabaseUtils.sqlEscapeString(row.getType().toString()) : null);
                insertor.put("user_id", row.getUser() != null ? DatabaseUtils.sqlEscapeString(row.getUser().getId().toString()) : null);
                insertor.put("order_id", row.getOrder() != null ? DatabaseUtils.sqlEscapeString(row.getOrder().getId().toString()) : null);
                insertor.put("order_item_id", row.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(row.getOrderItem().getId().toString()) : null);
                insertor.put("id", row.getId() != null ? DatabaseUtils.sqlEscapeString(row.getId().toString()) : null);
                insertor.put("_id", row.getInternalID());
                insertor.put("created_at", row.getCreatedAt() != null ? row.getCreatedAt().getTime() : null);
                insertor.put("updated_at", row.getUpdatedAt() != null ? row.getUpdatedAt().getTime() : null);
                insertor.put("sync_record_last_update", row.getLastSyncAt() != null ? row.getLastSyncAt().getTime() : null);
                insertor.put("sync_order_column", row.getSyncOrder());
                insertor.put("active", row.isActive());
                insertor.put("is_synced", row.isSynced());
                insertor.put("is_read_only", row.isReadOnly());
				insertor.put("source", row.getSource() != null ? DatabaseUtils.sqlEscapeString(row.getSource().toString()) : null);
            insertor.endBean();
        }
        return insertor;
    }

    /**
     * Fills bean from the cursor's current row and returns it, creating a new Note when bean is
     * null. The cursor must project the columns in select order. Enum columns use valueOf, so a
     * stored name missing from NoteType or Source throws IllegalArgumentException, which the
     * calling read methods catch and log.
     */
    public static Note createBean(Cursor cursor, Note bean, boolean full) {
        if(bean == null) {
            bean = new Note();
        }

                bean.setText(cursor.getString(0));
                bean.setType(cursor.getString(1) != null ? Note.NoteType.valueOf(cursor.getString(1)) : null);
                // With full set, the user is looked up by UUID through UserTableWelroRia;
                // otherwise a User holding only that UUID is created. The order and order item
                // lines below follow the same pattern.
                bean.setUser(cursor.getString(2) != null ? (full ? UserTableWelroRia.getUser(UUID.fromString(cursor.getString(2))) : new User(UUID.fromString(cursor.getString(2)))) : null);
                bean.setOrder(cursor.getString(3) != null ? (full ? OrderTableWelroRia.getOrder(UUID.fromString(cursor.getString(3))) : new Order(UUID.fromString(cursor.getString(3)))) : null);
                bean.setOrderItem(cursor.getString(4) != null ? (full ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(cursor.getString(4))) : new OrderItem(UUID.fromString(cursor.getString(4)))) : null);
                bean.setId(cursor.getString(5) != null ? UUID.fromString(cursor.getString(5)) : null);
                // The isNull checks keep an absent value as null rather than the 0 that getLong
                // returns. Booleans are stored as integers, and any value above zero reads as
                // true, so 1 gives true and 0 gives false.
                bean.setInternalID(cursor.isNull(6) ? null : cursor.getLong(6));
                bean.setCreatedAt(cursor.isNull(7) ? null : new Date(cursor.getLong(7)));
                bean.setUpdatedAt(cursor.isNull(8) ? null : new Date(cursor.getLong(8)));
                bean.setLastSyncAt(cursor.isNull(9) ? null : new Date(cursor.getLong(9)));
                bean.setSyncOrder(cursor.isNull(10) ? null : cursor.getLong(10));
                bean.setActive(cursor.isNull(11) ? null : cursor.getInt(11) > 0);
                bean.setSynced(cursor.isNull(12) ? null : cursor.getInt(12) > 0);
                bean.setReadOnly(cursor.isNull(13) ? null : cursor.getInt(13) > 0);
                bean.setSource(cursor.getString(14) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(14)) : null);
        return bean;
    }

    /**
     * Builds a Note from one pulled JSON object using the keys in getPullableAttributes. Related
     * beans hold only their UUID, and dates are parsed from text with dateParse. A missing or null
     * active key throws JSONException, because getBoolean runs without an isNull check. A
     * malformed UUID, date or enum name also throws, and nothing here catches it. _id, is_synced
     * and is_read_only are not read, so they keep Note's defaults.
     */
    public static Note parseBean(JSONObject json, DateFormat dateParse) throws Exception {
        Note bean = new Note();

		bean.setText(json.isNull("content") ? null : json.getString("content"));
                bean.setType(json.isNull("type") ? null : Note.NoteType.valueOf(json.getString("type")));
                bean.setUser(json.isNull("user_id") ? null : new User(UUID.fromString(json.getString("user_id"))));
                bean.setOrder(json.isNull("order_id") ? null : new Order(UUID.fromString(json.getString("order_id"))));
                bean.setOrderItem(json.isNull("order_item_id") ? null : new OrderItem(UUID.fromString(json.getString("order_item_id"))));
                bean.setId(json.isNull("id") ? null : UUID.fromString(json.getString("id")));
                bean.setCreatedAt(json.isNull("created_at") ? null : dateParse.parse(json.getString("created_at")));
                bean.setUpdatedAt(json.isNull("updated_at") ? null : dateParse.parse(json.getString("updated_at")));
                bean.setLastSyncAt(json.isNull("sync_record_last_update") ? null : dateParse.parse(json.getString("sync_record_last_update")));
                bean.setSyncOrder(json.isNull("sync_order_column") ? null : json.getLong("sync_order_column"));
                bean.setActive(json.getBoolean("active"));
                bean.setSource(json.isNull("source") ? null : PushableAbstractBean.Source.valueOf(json.getString("source")));
        return bean;
    }

    /**
     * Counts matching rows with count(id), which skips rows whose id is NULL. Returns 0 on error,
     * so zero alone does not prove that no rows match.
     */
    public static long countOf(String where) {
        String[] columns = {"count(id) "};
        Cursor cursor = null;
        long count = 0;
        try {
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), columns, null, null, null, null, null, null);

            // The aggregate yields a single row, so the loop sets count once.
            while (cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * A lightweight page that reads only the id column and turns each row into an id-only Note
     * through createEmpty, using the same window rule.
     */
    public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
        List<WelroRiaInterface> beanList = new ArrayList<WelroRiaInterface>();

        Cursor cursor = null;
        try {

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                beanList.add(createEmpty(cursor));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Reads only content for each matching row; every other field of the returned Notes keeps its
     * default.
     */
    public static List<Note> getLazyNote(String where, String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            String[] partial = {"content"};

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), partial, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                Note bean = new Note();
                bean.setText(cursor.getString(0));
                beanList.add(bean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    public static List<Note> getOldBean(String where, String order, int limit, int offset) {
        List<Note> beanList = new ArrayList<Note>();

        Cursor cursor = null;
        try {
            // This projection fixes its own indices 0 to 4, which the reads below use; they do not
            // follow the select order.
            String[] partial = {"id", "updated_at", "sync_order_column", "is_synced", "active"};

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("notes");
            query.appendWhere(where);
            String limit_str = null;
            if(limit > 0 && offset > -1) {
                limit_str = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = query.query(WelroRiaDatabaseHelper.getDB(), partial, null, null, null, null, order, limit_str);

            while (cursor.moveToNext()) {
                Note bean = new Note();
                        bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                        bean.setUpdatedAt(cursor.isNull(1) ? null : new Date(cursor.getLong(1)));
                        bean.setSyncOrder(cursor.isNull(2) ? null : cursor.getLong(2));
                        bean.setSynced(cursor.isNull(3) ? null : cursor.getInt(3) > 0);
                        bean.setActive(cursor.isNull(4) ? null : cursor.getInt(4) > 0);
                beanList.add(bean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }
}
