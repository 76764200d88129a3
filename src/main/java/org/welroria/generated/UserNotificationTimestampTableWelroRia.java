/*
 * Maps rows of the user_notification_timestamps SQLite table to UserNotificationTimestamp beans
 * and back, and converts beans to and from JSON for syncing. Reads build a SQLiteQueryBuilder over
 * the database from WelroRiaDatabaseHelper.getDB() and project the select columns. createBean then
 * turns each cursor row into a bean, and its column indices depend on the order of select. Writes
 * go the other way: getInsertUserNotificationTimestamp packs bean fields into a
 * WelroRiaInsertBuilder that persist turns into INSERT OR REPLACE statements, while update applies
 * a WelroRiaUpdateBuilder clause to an id or to a caller's selection. The Full variants also load
 * each row's User from its own table, and parseBean, getPullableAttributes and the pushable
 * methods define the JSON shape.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotificationTimestamp;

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

/**
 * All members are static and the class keeps no state beyond the two column arrays; each read
 * opens its own cursor and closes it in a finally block.
 */
public class UserNotificationTimestampTableWelroRia {
    /**
     * Column order is the contract with createBean, which reads by position: user_id is index 0,
     * id index 3 and source index 12. Inserting or reordering a name here shifts every later
     * index. Dates sit in these columns as epoch milliseconds and booleans as integers.
     */
    public static String[] select = new String[]{"user_id", "channel", "read_at", "id", "_id", "created_at", "updated_at", "sync_record_last_update", "sync_order_column", "active", "is_synced", "is_read_only", "source"};
    /**
     * Projection used by getEmpty, so createEmpty only ever sees the id at column 0.
     */
    public static String[] selectID = new String[]{"id"};

    /**
     * Returns the number of rows matching selection, which is appended to the WHERE clause as raw
     * SQL. count(id) skips rows whose id is NULL. Any failure is logged and the method returns 0.
     */
    public static long countOf(String selection) {
        Cursor cursor = null;
        long count = 0L;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), new String[]{"count(id) "}, null, null, null, null, null, null);

            // The aggregate yields a single row, so the loop just keeps that one value.
            while (cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return count;
    }

    /**
     * Fills a bean from the current cursor row. When the given instance is not null it is reused,
     * which lets refresh update a caller's object in place. Nullable columns become null rather
     * than 0 or false. A malformed UUID or an unknown source name throws, and the callers in this
     * class catch that, log it and return what they had so far.
     */
    public static UserNotificationTimestamp createBean(Cursor cursor, UserNotificationTimestamp userNotificationTimestamp, boolean createRelations) {
        if (userNotificationTimestamp == null) {
            userNotificationTimestamp = new UserNotificationTimestamp();
        }

        // With createRelations the user is loaded through UserTableWelroRia.getUser; otherwise a
        // User carrying only the id is made, which avoids one extra query per row.
        userNotificationTimestamp.setUser(cursor.getString(0) != null ? (createRelations ? UserTableWelroRia.getUser(UUID.fromString(cursor.getString(0))) : new User(UUID.fromString(cursor.getString(0)))) : null);
        userNotificationTimestamp.setChannel(cursor.getString(1));
        // The stored long is epoch milliseconds, the same form the insert builders write with
        // getTime().
        userNotificationTimestamp.setReadAt(!cursor.isNull(2) ? new Date(cursor.getLong(2)) : null);
        userNotificationTimestamp.setId(cursor.getString(3) != null ? UUID.fromString(cursor.getString(3)) : null);
        userNotificationTimestamp.setInternalID(!cursor.isNull(4) ? cursor.getLong(4) : null);
        userNotificationTimestamp.setCreatedAt(!cursor.isNull(5) ? new Date(cursor.getLong(5)) : null);
        userNotificationTimestamp.setUpdatedAt(!cursor.isNull(6) ? new Date(cursor.getLong(6)) : null);
        userNotificationTimestamp.setLastSyncAt(!cursor.isNull(7) ? new Date(cursor.getLong(7)) : null);
        userNotificationTimestamp.setSyncOrder(!cursor.isNull(8) ? cursor.getLong(8) : null);
        // Any positive integer counts as true, so 1 gives true and 0 gives false; NULL stays null
        // instead of becoming false.
        userNotificationTimestamp.setActive(!cursor.isNull(9) ? cursor.getInt(9) > 0 : null);
        userNotificationTimestamp.setSynced(!cursor.isNull(10) ? cursor.getInt(10) > 0 : null);
        userNotificationTimestamp.setReadOnly(!cursor.isNull(11) ? cursor.getInt(11) > 0 : null);
        // Source is stored by enum constant name and restored with valueOf, so renaming a constant
        // makes rows holding the old name fail to load.
        userNotificationTimestamp.setSource(cursor.getString(12) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(12)) : null);
        return userNotificationTimestamp;
    }

    /**
     * Builds a bean holding only the id from column 0, keeping whatever SQLite type the column has
     * instead of converting it to a UUID.
     */
    public static UserNotificationTimestamp createEmpty(Cursor cursor) {
        UserNotificationTimestamp userNotificationTimestamp = new UserNotificationTimestamp();
        // Column types as reported by Cursor.getType: 1 integer, 2 float, 3 string, 4 blob
        switch (cursor.getType(0)) {
            case 1:
                userNotificationTimestamp.setId(Integer.valueOf(cursor.getInt(0)));
                break;
            case 2:
                userNotificationTimestamp.setId(Float.valueOf(cursor.getFloat(0)));
                break;
            case 3:
                userNotificationTimestamp.setId((Object) cursor.getString(0));
                break;
            case 4:
                userNotificationTimestamp.setId(cursor.getBlob(0));
                break;
            // A NULL id (type 0) leaves the id unset.
            default:
                break;
        }
        return userNotificationTimestamp;
    }

    /**
     * Writes one bean as a single INSERT OR REPLACE, so a row that conflicts on a unique key is
     * deleted and replaced by the new one. A null bean is ignored. The elapsed milliseconds are
     * logged.
     */
    public static void persist(UserNotificationTimestamp bean) throws SQLException {
        if (bean != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder builder = getInsertUserNotificationTimestamp(bean);
            // The values are already SQL literals, because strings were quoted by sqlEscapeString
            // when the builder was filled.
            db.execSQL("INSERT OR REPLACE INTO " + ("user_notification_timestamps") + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(1) + ";");
            long runtime = System.currentTimeMillis() - start;
            Log.i("TableWelroRia", "Persist bean: " + runtime);
        }
    }

    /**
     * Batch form. beans must not be null, since isEmpty is called on it first, and an empty list
     * runs nothing.
     */
    public static void persist(List<UserNotificationTimestamp> beans) throws SQLException {
        if (!beans.isEmpty()) {
            long start = System.currentTimeMillis();
            SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder builder = getInsertUserNotificationTimestamp(beans);
            List<String> query = new ArrayList<>();
            // Every statement is built before any runs, each asking the builder for a group sized
            // 20, and the loop repeats while builder.isNext() reports more. No transaction is
            // opened here, so statements that ran before a failure stay applied.
            do {
                query.add("INSERT OR REPLACE INTO " + ("user_notification_timestamps") + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(20) + ";");
            } while (builder.isNext());

            for (String q : query) {
                db.execSQL(q);
            }
            long runtime = System.currentTimeMillis() - start;
            Log.i("TableWelroRia", "Persist bean: " + runtime);
        }
    }

    /**
     * Applies the builder's SET clause to the row whose id equals the bean's id. The id is wrapped
     * in single quotes by string concatenation, so a null id becomes the text null and only
     * matches a row holding that text.
     */
    public static void update(WelroRiaUpdateBuilder builder, UserNotificationTimestamp bean) throws SQLException {
        if (bean != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
            db.execSQL("UPDATE " + ("user_notification_timestamps") + " SET " + builder.build() + " WHERE " + "id" + "='" + bean.getId() + (("'")) + ";");
            long runtime = System.currentTimeMillis() - start;
            Log.i("TableWelroRia", "Update bean: " + runtime);
        }
    }

    public static void update(WelroRiaUpdateBuilder builder, String selection) throws SQLException {
        // A null selection skips the update, so this never runs an UPDATE without a WHERE. The
        // selection is raw SQL and must not be empty, because WHERE followed by nothing is a
        // syntax error.
        if (selection != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
            String c = builder.build();
            db.execSQL("UPDATE " + ("user_notification_timestamps") + " SET " + c + " WHERE " + selection + ";");
            long runtime = System.currentTimeMillis() - start;
            Log.i("TableWelroRia", "Update bean: " + runtime);
        }
    }

    /**
     * Returns the matching rows in orderBy order, and each user holds only its id. On an exception
     * the rows read so far are returned, so an empty list can mean either no match or a failure.
     */
    public static List<UserNotificationTimestamp> get(String selection, String orderBy) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Same query as get, but each row also loads its User through UserTableWelroRia, one lookup
     * per row.
     */
    public static List<UserNotificationTimestamp> getFull(String selection, String orderBy) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Paged form. The limit string is offset,limit, which SQLite reads as skip offset rows and
     * then return up to limit rows: offset 40 with limit 20 gives "40,20", which returns rows 41
     * to 60. A limit of 0 or less, or a negative offset, drops paging and returns every match.
     */
    public static List<UserNotificationTimestamp> get(String selection, String orderBy, int limit, int offset) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Loads every match with its user before taking the first. No limit is applied, so a broad
     * selection costs a full read plus one user lookup per row.
     */
    public static UserNotificationTimestamp getFirstFull(String selection, String orderBy) {
        List<UserNotificationTimestamp> beans = getFull(selection, orderBy);
        return beans.size() > 0 ? beans.get(0) : null;
    }

    /**
     * Returns null when nothing matches or when the read failed.
     */
    public static UserNotificationTimestamp getFirst(String selection, String orderBy) {
        List<UserNotificationTimestamp> beans = get(selection, orderBy);
        return beans.size() > 0 ? beans.get(0) : null;
    }

    /**
     * Takes the first row of the requested page; for example, offset 5 with limit 10 yields the
     * sixth match.
     */
    public static UserNotificationTimestamp getFirstFull(String selection, String orderBy, int limit, int offset) {
        List<UserNotificationTimestamp> beans = getFull(selection, orderBy, limit, offset);
        return beans.size() > 0 ? beans.get(0) : null;
    }

    public static UserNotificationTimestamp getFirst(String selection, String orderBy, int limit, int offset) {
        List<UserNotificationTimestamp> beans = get(selection, orderBy, limit, offset);
        return beans.size() > 0 ? beans.get(0) : null;
    }

    /**
     * Uses the same offset,limit paging rule as the paged get, plus one user lookup per row.
     */
    public static List<UserNotificationTimestamp> getFull(String selection, String orderBy, int limit, int offset) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Reloads the row with the bean's id into that same bean object and returns it. It returns
     * null when bean is null, when no row has that id, or when anything throws, which includes a
     * bean whose id is null.
     */
    public static UserNotificationTimestamp refresh(UserNotificationTimestamp bean) {
        Cursor cursor = null;

        UserNotificationTimestamp userNotificationTimestamp;
        try {
            if (bean != null) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("user_notification_timestamps");
                // The id goes in double quotes; SQLite treats a double-quoted token that names no
                // column as a string literal, so this compares against the UUID text.
                qb.appendWhere("id" + " = \"" + bean.getId().toString() + "\"");
                cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // Passing bean as the target overwrites its fields instead of making a new
                    // object.
                    userNotificationTimestamp = createBean(cursor, bean, false);
                    return userNotificationTimestamp;
                }

                userNotificationTimestamp = null;
                return userNotificationTimestamp;
            }

            userNotificationTimestamp = null;
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return userNotificationTimestamp;
    }

    /**
     * This passes createRelations true, so the user is loaded from its own table.
     */
    public static UserNotificationTimestamp refreshFull(UserNotificationTimestamp bean) {
        Cursor cursor = null;

        UserNotificationTimestamp userNotificationTimestamp;
        try {
            if (bean != null) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("user_notification_timestamps");
                // Same double-quoted id match as refresh.
                qb.appendWhere("id" + " = \"" + bean.getId().toString() + "\"");
                cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    userNotificationTimestamp = createBean(cursor, bean, true);
                    return userNotificationTimestamp;
                }

                userNotificationTimestamp = null;
                return userNotificationTimestamp;
            }

            userNotificationTimestamp = null;
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return userNotificationTimestamp;
    }

    /**
     * Builds a bean from a pulled JSON object, using the keys listed by getPullableAttributes.
     * Date strings go through dateFormat, so its pattern must match the incoming text. A parse
     * failure, a bad UUID or an unknown source throws to the caller. is_synced, is_read_only and
     * _id are not read and keep the bean's defaults.
     */
    public static UserNotificationTimestamp parseBean(JSONObject object, DateFormat dateFormat) throws Exception {
        UserNotificationTimestamp bean = new UserNotificationTimestamp();
        bean.setUser(!object.isNull("user_id") ? new User(UUID.fromString(object.getString("user_id"))) : null);
        bean.setChannel(!object.isNull("channel") ? object.getString("channel") : null);
        bean.setReadAt(!object.isNull("read_at") ? dateFormat.parse(object.getString("read_at")) : null);
        bean.setId(!object.isNull("id") ? UUID.fromString(object.getString("id")) : null);
        bean.setCreatedAt(!object.isNull("created_at") ? dateFormat.parse(object.getString("created_at")) : null);
        bean.setUpdatedAt(!object.isNull("updated_at") ? dateFormat.parse(object.getString("updated_at")) : null);
        bean.setLastSyncAt(!object.isNull("sync_record_last_update") ? dateFormat.parse(object.getString("sync_record_last_update")) : null);
        bean.setSyncOrder(!object.isNull("sync_order_column") ? object.getLong("sync_order_column") : null);
        // active is the only field read without an isNull check, so a missing key throws
        // JSONException.
        bean.setActive(object.getBoolean("active"));
        bean.setSource(!object.isNull("source") ? PushableAbstractBean.Source.valueOf(object.getString("source")) : null);
        return bean;
    }

    /**
     * Queues one row per bean in list order, and endBean closes each row. sqlEscapeString quotes
     * and escapes the text values, so the builder can splice them into SQL as they are. Dates
     * become epoch milliseconds, while nullable numbers and booleans pass through unchanged.
     */
    public static WelroRiaInsertBuilder getInsertUserNotificationTimestamp(List<UserNotificationTimestamp> beans) {
        WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();

        for (UserNotificationTimestamp bean : beans) {
            builder.put("user_id", bean.getUser() != null ? DatabaseUtils.sqlEscapeString(bean.getUser().getId().toString()) : null);
            builder.put("channel", bean.getChannel() != null ? DatabaseUtils.sqlEscapeString(bean.getChannel()) : null);
            builder.put("read_at", bean.getReadAt() != null ? bean.getReadAt().getTime() : null);
            builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
            // _id is written as held on the bean, so a bean read from this table carries its
            // internal id back into the insert.
            builder.put("_id", bean.getInternalID());
            builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
            builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
            builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
            builder.put("sync_order_column", bean.getSyncOrder());
            builder.put("active", bean.isActive());
            builder.put("is_synced", bean.isSynced());
            builder.put("is_read_only", bean.isReadOnly());
            builder.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : null);
            builder.endBean();
        }

        return builder;
    }

    /**
     * Single-bean form that produces the same columns as the list form; both must stay in step
     * with select and createBean.
     */
    public static WelroRiaInsertBuilder getInsertUserNotificationTimestamp(UserNotificationTimestamp bean) {
        WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
        builder.put("user_id", bean.getUser() != null ? DatabaseUtils.sqlEscapeString(bean.getUser().getId().toString()) : null);
        builder.put("channel", bean.getChannel() != null ? DatabaseUtils.sqlEscapeString(bean.getChannel()) : null);
        builder.put("read_at", bean.getReadAt() != null ? bean.getReadAt().getTime() : null);
        builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
        builder.put("_id", bean.getInternalID());
        builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
        builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
        builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
        builder.put("sync_order_column", bean.getSyncOrder());
        builder.put("active", bean.isActive());
        builder.put("is_synced", bean.isSynced());
        builder.put("is_read_only", bean.isReadOnly());
        builder.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : null);
        builder.endBean();
        return builder;
    }

    /**
     * Returns the row with the given id, with its user holding only the id, or null if no row has
     * that id. A null id throws inside the try, is logged, and also gives null.
     */
    public static UserNotificationTimestamp getUserNotificationTimestamp(UUID id) {
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere("id" + " = \"" + id.toString() + "\"");
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                return createBean(cursor, null, false);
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
     * Fetches only the ids for a page of matches and wraps each one in a bean through createEmpty.
     * Each bean is cast to WelroRiaInterface; if that cast fails, the exception is caught and the
     * list read so far is returned.
     */
    public static List<WelroRiaInterface> getEmpty(String selection, String orderBy, int limit, int offset) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere(selection);
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                beans.add((WelroRiaInterface) createEmpty(cursor));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Returns every row with no WHERE clause, paged by the same offset,limit rule.
     */
    public static List<UserNotificationTimestamp> getAll(String orderBy, int limit, int offset) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, false));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Same as getAll, but each row's user is loaded from its own table.
     */
    public static List<UserNotificationTimestamp> getFullAll(String orderBy, int limit, int offset) {
        List beans = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);

            while (cursor.moveToNext()) {
                beans.add(createBean(cursor, null, true));
            }
        } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return beans;
    }

    /**
     * Builds the JSON object sent for a bean, using the keys of getPushableAttributes and leaving
     * out the id, the sync columns and the flags. org.json drops a key whose value is null, so
     * absent fields are missing from the object rather than present as null.
     */
    public static JSONObject getJSONObject(UserNotificationTimestamp bean, WelroRiaDateInferface dateInferface) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("user_id", bean.getUser() != null ? bean.getUser().getId().toString() : null);
        object.put("channel", bean.getChannel() != null ? bean.getChannel() : null);
        object.put("read_at", bean.getReadAt() != null ? dateInferface.parse(bean.getReadAt()) : null);
        object.put("created_at", bean.getCreatedAt() != null ? dateInferface.parse(bean.getCreatedAt()) : null);
        object.put("updated_at", bean.getUpdatedAt() != null ? dateInferface.parse(bean.getUpdatedAt()) : null);
        object.put("active", bean.isActive());
        object.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
        return object;
    }

    /**
     * Column names for pushed rows; their order must match the values produced by getPushableRow.
     */
    public static JSONArray getPushableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("user_id");
        array.put("channel");
        array.put("read_at");
        array.put("created_at");
        array.put("updated_at");
        array.put("active");
        array.put("source");
        return array;
    }

    /**
     * Values in the order of getPushableAttributes. Unlike the object form, the array keeps null
     * entries, so positions stay aligned with the names.
     */
    public static JSONArray getPushableRow(UserNotificationTimestamp bean, WelroRiaDateInferface dateInferface) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(bean.getUser() != null ? bean.getUser().getId().toString() : null);
        array.put(bean.getChannel() != null ? bean.getChannel() : null);
        array.put(bean.getReadAt() != null ? dateInferface.parse(bean.getReadAt()) : null);
        array.put(bean.getCreatedAt() != null ? dateInferface.parse(bean.getCreatedAt()) : null);
        array.put(bean.getUpdatedAt() != null ? dateInferface.parse(bean.getUpdatedAt()) : null);
        array.put(bean.isActive());
        array.put(bean.getSource() != null ? bean.getSource().toString() : null);
        return array;
    }

    /**
     * The keys that parseBean reads: the pushed fields plus id and the two sync columns.
     */
    public static JSONArray getPullableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("user_id");
        array.put("channel");
        array.put("read_at");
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
     * Single-row lookup by id with the user loaded through UserTableWelroRia; returns null when no
     * row has that id or on error.
     */
    public static UserNotificationTimestamp getFull(UUID id) {
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("user_notification_timestamps");
            qb.appendWhere("id" + " = \"" + id.toString() + "\"");
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                return createBean(cursor, null, true);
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
}
