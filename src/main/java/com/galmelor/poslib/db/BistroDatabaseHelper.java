/*
 * Manages the app's single SQLite helper for a point-of-sale store and the schema it holds.
 * getInstance opens a database file whose random name is kept in preferences, and getDatabase
 * hands out the open connection or null. onCreate builds all tables, then triggers that mark
 * finished orders as history, then indexes. onUpgrade moves versions 463–469 to 470 through fixed
 * ALTER/CREATE steps and rebuilds any other version from scratch. release and deleteDatabase tear
 * the shared static state down so the next getInstance starts over.
 */
package com.galmelor.poslib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.utils.PBLPreferencesUtils;

import java.sql.SQLException;
import java.util.UUID;

import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.TableUtils;

public class BistroDatabaseHelper extends WelroRiaDatabaseHelper implements Constants {
    public static final String TAG = BistroDatabaseHelper.class.getName();

    /**
     * Schema version 470 is what onUpgrade compares against, so raising it needs a matching
     * upgrade branch, or every existing install falls into recreateDatabase and loses its data.
     */
    public BistroDatabaseHelper(Context context, String name) {
        super(context, name, null, 470);
    }

    /**
     * Clears the stored file name before deleting, so the next getOrCreateDatabaseName makes a
     * fresh UUID name. The file is deleted while instance is still set, because its name is read
     * from it, and only then is release called to null the statics.
     */
    public static void deleteDatabase(POSlibApp application) {
        PBLPreferencesUtils.removeCurrentDBName();
        Preferences.removePreferences();
        if (instance != null) {
            application.deleteDatabase(instance.getDatabaseName());
            release();
        }
    }

    /**
     * Returns null both when no helper exists and when the shared connection is closed, so callers
     * must null-check rather than assume a usable handle.
     */
    public static SQLiteDatabase getDatabase() {
        if (instance != null) {
            SQLiteDatabase database = getDB();
            if (database != null && database.isOpen()) {
                return database;
            }
        }
        return null;
    }

    /**
     * Lazily builds the one shared helper; later calls ignore the context and reuse it until
     * release sets instance back to null.
     */
    public static BistroDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BistroDatabaseHelper(context, getOrCreateDatabaseName());
        }
        return (BistroDatabaseHelper) instance;
    }

    /**
     * The first call stores a name such as a random UUID followed by ".db"; every later call
     * returns that same stored name until deleteDatabase removes it.
     */
    public static String getOrCreateDatabaseName() {
        String name = PBLPreferencesUtils.getCurrentDBName();
        if (name == null) {
            name = UUID.randomUUID().toString() + ".db";
            PBLPreferencesUtils.putCurrentDBName(name);
        }
        return name;
    }

    public static boolean isReleased() {
        return instance == null;
    }

    /**
     * Closes the raw connection before the helper and then nulls both, which is what makes
     * isReleased true and lets getInstance build a new helper.
     */
    public static void release() {
        if (instance != null) {
            db.close();
            instance.close();
            db = null;
            instance = null;
        }
    }

    /**
     * Adds the flag to five menu tables and then zeroes sync_order_column in each of them, so
     * getLastSyncOrder reports 0 for those tables afterwards.
     */
    public final void addHideOnPublicMenuColumns(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE categories ADD COLUMN hide_on_public_menu INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE items ADD COLUMN hide_on_public_menu INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE item_sets ADD COLUMN hide_on_public_menu INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE meal_sizes ADD COLUMN hide_on_public_menu INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE ingredients ADD COLUMN hide_on_public_menu INTEGER DEFAULT 0;");

        database.execSQL("UPDATE categories SET sync_order_column=0;");
        database.execSQL("UPDATE items SET sync_order_column=0;");
        database.execSQL("UPDATE item_sets SET sync_order_column=0;");
        database.execSQL("UPDATE meal_sizes SET sync_order_column=0;");
        database.execSQL("UPDATE ingredients SET sync_order_column=0;");
    }

    public final void addIncludedInPriceColumn(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE item_recommendations ADD COLUMN included_in_price INTEGER DEFAULT 0;");
    }

    /**
     * The new limit columns have no default, so existing card types get NULL limits; the sync
     * order reset works as in addHideOnPublicMenuColumns.
     */
    public final void addLoyaltyCardLimitColumns(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE loyalty_card_types ADD COLUMN monthly_payment_limit REAL;");
        database.execSQL("ALTER TABLE loyalty_card_types ADD COLUMN daily_payment_limit REAL;");
        database.execSQL("UPDATE loyalty_card_types SET sync_order_column=0;");
    }

    /**
     * Adds the flag with default 0 to both discount tables and zeroes their sync order column.
     */
    public final void addSkipClosedPriceItemsColumns(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE discounts ADD COLUMN skip_closed_price_items INTEGER DEFAULT 0;");
        database.execSQL("ALTER TABLE applied_discounts ADD COLUMN skip_closed_price_items INTEGER DEFAULT 0;");
        database.execSQL("UPDATE discounts SET sync_order_column=0;");
        database.execSQL("UPDATE applied_discounts SET sync_order_column=0;");
    }

    /**
     * Rows are keyed by the text id; _id defaults to 1 and both timestamps are required.
     */
    public final void createDeligooOrdersTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE deligoo_orders ('order_status' TEXT ,'external_deligoo_order_id' TEXT ,'order_id' TEXT ,'pickup_at' TEXT ,'canceled' INTEGER ,'canceled_reason' TEXT ,'returned' INTEGER ,'returned_reason' TEXT ,'kind' TEXT ,'secret' TEXT ,'state' TEXT ,'id' TEXT  PRIMARY KEY  NOT NULL ,'_id' INTEGER  NOT NULL  DEFAULT 1,'created_at' INTEGER  NOT NULL ,'updated_at' INTEGER  NOT NULL ,'sync_record_last_update' INTEGER ,'sync_order_column' INTEGER ,'active' INTEGER );");
    }

    /**
     * Creates insert/update trigger pairs 1–8 on orders; each sets is_history=1 on the row just
     * written when its condition holds. The conditions are: taken and paid; rejected; refunded;
     * deposit; inactive; deposit_cancelled; paid_refundable_deposit; refunded_refundable_deposit.
     * The inner UPDATE does not fire the triggers again while SQLite's recursive_triggers is off,
     * its default. None of these triggers ever sets is_history back to 0.
     */
    public final void createOpenOrderTriggers(SQLiteDatabase db) {
        db.execSQL(insertOpenOrder1Trigger);
        db.execSQL(updateOpenOrder1Trigger);
        db.execSQL(insertOpenOrder2Trigger);
        db.execSQL(updateOpenOrder2Trigger);
        db.execSQL(insertOpenOrder3Trigger);
        db.execSQL(updateOpenOrder3Trigger);
        db.execSQL(insertOpenOrder4Trigger);
        db.execSQL(updateOpenOrder4Trigger);
        // Pair 5 is built here, not as a constant, and matches on active=0 rather than on a status
        // value.
        StringBuilder triggerSql = (new StringBuilder()).append("CREATE TRIGGER update_open_order_5 AFTER UPDATE ON ").append("orders").append(" BEGIN UPDATE ").append("orders").append(" SET ").append("is_history").append(" =1 WHERE ").append("id").append("=new.").append("id").append(" AND ").append("active").append(" =0; END;");
        db.execSQL(triggerSql.toString());
        triggerSql = (new StringBuilder()).append("CREATE TRIGGER insert_open_order_5 AFTER INSERT ON ").append("orders").append(" BEGIN UPDATE ").append("orders").append(" SET ").append("is_history").append(" =1 WHERE ").append("id").append("=new.").append("id").append(" AND ").append("active").append(" =0; END;");
        db.execSQL(triggerSql.toString());
        db.execSQL(updateOpenOrder6Trigger);
        db.execSQL(insertOpenOrder6Trigger);
        db.execSQL(updateOpenOrder7Trigger);
        db.execSQL(insertOpenOrder7Trigger);
        db.execSQL(updateOpenOrder8Trigger);
        db.execSQL(insertOpenOrder8Trigger);
    }

    public final void createOrderIndexes(SQLiteDatabase db) {
        // This index lacks IF NOT EXISTS, so it throws if the index is already there; the other
        // four are skipped quietly in that case.
        db.execSQL("CREATE INDEX load_user_alert_task ON user_notifications ( channel, sender_user_id, notification_type, receiver_user_id, active);");
        db.execSQL("CREATE INDEX IF NOT EXISTS  order_items_index_notes_item ON order_items(item_id, active);");
        db.execSQL("CREATE INDEX IF NOT EXISTS  order_items_index_notes_item_set ON order_items(item_set_id, active);");
        db.execSQL("CREATE INDEX IF NOT EXISTS  order_items_index_kitchen ON order_items(order_id);");
        db.execSQL("CREATE INDEX IF NOT EXISTS  driver_schedule_index ON driver_schedules(active, client_id);");
    }

    /**
     * Returns the highest sync_order_column in the named table, or 0 when no connection is open or
     * no row comes back. entityName goes into the SQL as a table name. With forOrderSync only rows
     * where is_read_only = 0 count; for example, values 5 and 9 with the 9 row read-only give 5.
     */
    public long getLastSyncOrder(String entityName, boolean forOrderSync) {
        long lastSyncOrder = 0;
        String query = "SELECT MAX(sync_order_column) AS max_sync FROM " + entityName;
        if (forOrderSync) {
            query += " WHERE is_read_only = 0";
        }
        SQLiteDatabase db = BistroDatabaseHelper.getDatabase();
        if (db != null) {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                lastSyncOrder = cursor.getLong(0);
            }
            cursor.close();
        }
        return lastSyncOrder;
    }

    /**
     * The old rows stay in cart_discounts_old; this method copies none of them into the new table.
     */
    public final void recreateCartDiscountsTable(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE cart_discounts RENAME TO cart_discounts_old;");
        database.execSQL("CREATE TABLE cart_discounts ('cart_item_id' TEXT ,'cart_id' TEXT  NOT NULL ,'name' TEXT  NOT NULL ,'discount_id' TEXT ,'discount_type' TEXT ,'discount_source' TEXT  NOT NULL ,'percent' REAL ,'amount' REAL ,'calculations_base' TEXT  NOT NULL ,'value' REAL  NOT NULL ,'increase' INTEGER  NOT NULL  DEFAULT 0,'is_synced' INTEGER  NOT NULL  DEFAULT 0,'is_read_only' INTEGER  NOT NULL  DEFAULT 0,'source' TEXT  DEFAULT 'terminal','id' TEXT  PRIMARY KEY  NOT NULL ,'_id' INTEGER  NOT NULL  DEFAULT 1,'created_at' INTEGER  NOT NULL ,'updated_at' INTEGER  NOT NULL ,'sync_record_last_update' INTEGER ,'sync_order_column' INTEGER ,'active' INTEGER );");
    }

    public final void resetItemRecommendationsSyncOrder(SQLiteDatabase database) {
        database.execSQL("UPDATE item_recommendations SET sync_order_column=0;");
    }

    /**
     * Tables must come first because the triggers and indexes refer to orders, order_items and the
     * other tables. The checked java.sql.SQLException is rethrown unchecked, so a failed create
     * aborts opening the database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "creating new database schema");
        try {
            TableUtils.createTables(db);
            createOpenOrderTriggers(db);
            createOrderIndexes(db);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Only direct jumps from 463–469 to exactly 470 are migrated. Each older branch runs every
     * later branch's steps, in the same order, ending with addSkipClosedPriceItemsColumns. For
     * example, 466→470 adds included_in_price, adds the loyalty limits, resets item
     * recommendations and adds the discount flags. Any other pair, including downgrades, drops and
     * rebuilds all tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e(TAG, "OldVersion: " + oldVersion + ", newVersion: " + newVersion);
        if (oldVersion == 469 && newVersion == 470) {
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 468 && newVersion == 470) {
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 467 && newVersion == 470) {
            addIncludedInPriceColumn(sqLiteDatabase);
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 466 && newVersion == 470) {
            addIncludedInPriceColumn(sqLiteDatabase);
            addLoyaltyCardLimitColumns(sqLiteDatabase);
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 465 && newVersion == 470) {
            addIncludedInPriceColumn(sqLiteDatabase);
            addLoyaltyCardLimitColumns(sqLiteDatabase);
            addHideOnPublicMenuColumns(sqLiteDatabase);
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 464 && newVersion == 470) {
            addIncludedInPriceColumn(sqLiteDatabase);
            addLoyaltyCardLimitColumns(sqLiteDatabase);
            addHideOnPublicMenuColumns(sqLiteDatabase);
            createDeligooOrdersTable(sqLiteDatabase);
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else if (oldVersion == 463 && newVersion == 470) {
            addIncludedInPriceColumn(sqLiteDatabase);
            addLoyaltyCardLimitColumns(sqLiteDatabase);
            addHideOnPublicMenuColumns(sqLiteDatabase);
            createDeligooOrdersTable(sqLiteDatabase);
            recreateCartDiscountsTable(sqLiteDatabase);
            resetItemRecommendationsSyncOrder(sqLiteDatabase);
            addSkipClosedPriceItemsColumns(sqLiteDatabase);
        } else {
            recreateDatabase(sqLiteDatabase);
        }

    }

    /**
     * Dropping the tables in SQLite also drops their triggers and indexes, which lets onCreate
     * create the triggers again without a name clash; all stored data is lost.
     */
    public void recreateDatabase(SQLiteDatabase db) {
        try {
            Log.i(TAG, "dropping database schema");
            TableUtils.dropTables(db);
            onCreate(db);
        } catch (SQLException e) {
            Log.e(TAG, "Can't drop database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Works on the helper's shared connection from getDB. page_size only changes a database that
     * has not been written yet, and a negative cache_size is read by SQLite as kibibytes, so -8000
     * is about 8000 KiB. With locking_mode=EXCLUSIVE, once the connection takes a lock it keeps
     * it, so other connections cannot use the file.
     */
    public void setUpPragma() {
        SQLiteDatabase db = getDB();
        db.execSQL("PRAGMA page_size = 4096;");
        db.execSQL("PRAGMA cache_size=-8000;");
        db.execSQL("PRAGMA synchronous=NORMAL;");
        db.execSQL("PRAGMA automatic_index = true;");
        // journal_mode and locking_mode return a result row, so they are run as queries; the
        // cursor runs the statement only when it is moved, which is why moveToFirst is called
        // before close.
        Cursor cursor = db.rawQuery("PRAGMA journal_mode=WAL;", null);
        cursor.moveToFirst();
        cursor.close();
        cursor = db.rawQuery("PRAGMA locking_mode=EXCLUSIVE;", null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Each trigger string puts the enum value's string form inside single quotes and compares it
     * with the orders column. Renaming an enum constant changes what the trigger matches only in
     * databases created after the change, since stored triggers keep their old text.
     */
    public static final String insertOpenOrder1Trigger = "CREATE TRIGGER insert_open_order_1 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "progress_status" + " = '" + ProgressStatus.taken + "' AND " + "status" + " = '" + Status.paid + "'; END;";
    public static final String updateOpenOrder1Trigger = "CREATE TRIGGER update_open_order_1 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "progress_status" + " = '" + ProgressStatus.taken + "' AND " + "status" + " = '" + Status.paid + "'; END;";
    public static final String insertOpenOrder2Trigger = "CREATE TRIGGER insert_open_order_2 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "progress_status" + " = '" + ProgressStatus.rejected + "'; END;";
    public static final String updateOpenOrder2Trigger = "CREATE TRIGGER update_open_order_2 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "progress_status" + " = '" + ProgressStatus.rejected + "'; END;";
    public static final String insertOpenOrder3Trigger = "CREATE TRIGGER insert_open_order_3 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.refunded + "'; END;";
    public static final String updateOpenOrder3Trigger = "CREATE TRIGGER update_open_order_3 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.refunded + "'; END;";
    public static final String insertOpenOrder4Trigger = "CREATE TRIGGER insert_open_order_4 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.deposit + "'; END;";
    public static final String updateOpenOrder4Trigger = "CREATE TRIGGER update_open_order_4 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.deposit + "'; END;";
    public static final String insertOpenOrder6Trigger = "CREATE TRIGGER insert_open_order_6 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.deposit_cancelled + "'; END;";
    public static final String updateOpenOrder6Trigger = "CREATE TRIGGER update_open_order_6 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.deposit_cancelled + "'; END;";
    public static final String insertOpenOrder7Trigger = "CREATE TRIGGER insert_open_order_7 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.paid_refundable_deposit + "'; END;";
    public static final String updateOpenOrder7Trigger = "CREATE TRIGGER update_open_order_7 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.paid_refundable_deposit + "'; END;";
    public static final String insertOpenOrder8Trigger = "CREATE TRIGGER insert_open_order_8 AFTER INSERT ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.refunded_refundable_deposit + "'; END;";
    public static final String updateOpenOrder8Trigger = "CREATE TRIGGER update_open_order_8 AFTER UPDATE ON " + "orders" + " BEGIN UPDATE " + "orders" + " SET " + "is_history" + " =1 WHERE " + "id" + "=new." + "id" + " AND " + "status" + " = '" + Status.refunded_refundable_deposit + "'; END;";
}
