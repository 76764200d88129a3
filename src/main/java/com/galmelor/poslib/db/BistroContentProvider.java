/*
 * Answers read queries against the app's SQLite tables through an Android content provider.
 * onCreate picks the authority, switching to a dev authority when the application reports dev
 * mode. It then registers each path with the shared UriMatcher and builds the public Uri constants
 * that callers hand to a ContentResolver. query turns the matched code into one of two plans: a
 * hand-written UNION statement run through rawQuery for the menu item listings, or table, filter,
 * grouping, order and limit settings on an SQLiteQueryBuilder for the plain tables. Every cursor
 * it returns is registered for change notification on the Uri it was asked for, and the write
 * methods do no work.
 */
package com.galmelor.poslib.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.enums.Status;

import org.welroria.WelroRiaDatabaseHelper;

/**
 * Class responsible for all queries to SQLLite<br>
 * Provider can return objects from database
 *
 */
public class BistroContentProvider extends ContentProvider implements Contract, Constants {

    /**
     * Static, so every provider instance shares it; it is empty until onCreate registers the
     * paths.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Each code is bound to exactly one path in onCreate and picks one branch of the switch in
     * query, so the values must stay distinct.
     */
    private static final int ITEM_MENUS_JOIN = 19;
    private static final int ITEMS_JOIN = 2;
    private static final int CATEGORIES = 1;
    private static final int CATEGORIES_JOIN = 3;
    private static final int DISCOUNTS = 4;
    private static final int INGREDIENTS_BY_ITEM = 5;
    private static final int ORDER_HISTORY = 6;
    private static final int FISCAL_REPORTS = 8;
    private static final int RECENT_ORDERS = 11;
    private static final int ANDROID_VERSIONS = 12;
    private static final int USERS = 13;
    private static final int RECENT_PAYMENTS = 14;
    private static final int CLIENTS = 15;
    private static final int REPORT_CASHIER = 16;
    private static final int REPORT_TABLET = 17;
    private static final int REPORT_SHIFT = 18;
    private static final int REPORT_DRIVER = 20;
    /**
     * Optional query parameter read only by the recent orders, recent payments and plain order
     * history branches; when absent getQueryParameter gives null and no LIMIT is applied, e.g.
     * orders/recent?limit=20 caps the cursor at 20 rows.
     */
    public static final String URI_PARAMETER_LIMIT = "limit";
    public static final String URI_PARAMETER_TABLE = "table";
    /**
     * authority and baseUri must name the same authority; onCreate replaces both together in dev
     * mode before anything is built from them.
     */
    public static String authority = "org.railwaymen.provider.GalmeLor";
    public static String baseUri = "content://" + authority + "/";
    /**
     * All Uri constants stay null until onCreate has run, and they carry whichever authority was
     * chosen there.
     */
    public static Uri URI_PROVIDER_ANDROID_VERSIONS;
    public static Uri URI_PROVIDER_CATEGORIES;
    public static Uri URI_PROVIDER_ITEMS;
    public static Uri URI_PROVIDER_DISCOUNTS;
    public static Uri URI_PROVIDER_ITEMS_IN_CATEGORY;
    public static Uri URI_PROVIDER_ITEMS_IN_ALL_MENUS;
    public static Uri URI_PROVIDER_INGREDIENTS_BY_ITEM;
    public static Uri URI_PROVIDER_ORDER_HISTORY;
    public static Uri URI_PROVIDER_FISCAL_REPORTS;
    public static Uri URI_PROVIDER_RECENT_ORDERS;
    public static Uri URI_PROVIDER_USERS;
    public static Uri URI_PROVIDER_RECENT_PAYMENTS;
    public static Uri URI_PROVIDER_CLIENTS;
    public static Uri URI_PROVIDER_REPORT_CASHIER;
    public static Uri URI_PROVIDER_REPORT_TABLET;
    public static Uri URI_PROVIDER_REPORT_SHIFT;
    public static Uri URI_PROVIDER_REPORT_DRIVER;

    public BistroContentProvider() {
    }

    /**
     * Always reports zero rows deleted and leaves the database untouched.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is stored; null is always returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The dev switch has to run before the addURI and Uri.parse calls below, because both read
        // authority and baseUri; reversing the order would register and publish the non-dev
        // authority.
        if (getContext() instanceof POSlibApp && ((POSlibApp) getContext()).isDev()) {
            baseUri = "content://org.railwaymen.provider.GalmeLor.dev/";
            authority = "org.railwaymen.provider.GalmeLor.dev";
        }

        // UriMatcher compares segment by segment, so "items" matches only the single-segment path
        // and never items/categories or items/menus.
        uriMatcher.addURI(authority, "android_versions", ANDROID_VERSIONS);
        uriMatcher.addURI(authority, "items/categories", ITEMS_JOIN);
        uriMatcher.addURI(authority, "items/menus", ITEM_MENUS_JOIN);
        uriMatcher.addURI(authority, "items", CATEGORIES_JOIN);
        uriMatcher.addURI(authority, "categories", CATEGORIES);
        uriMatcher.addURI(authority, "discounts", DISCOUNTS);
        // The * wildcard matches exactly one further segment, which query reads back as the item
        // id.
        uriMatcher.addURI(authority, "items/ingredients/*", INGREDIENTS_BY_ITEM);
        uriMatcher.addURI(authority, "orders/history", ORDER_HISTORY);
        uriMatcher.addURI(authority, "fiscal_reports", FISCAL_REPORTS);
        uriMatcher.addURI(authority, "orders/recent", RECENT_ORDERS);
        uriMatcher.addURI(authority, "users", USERS);
        uriMatcher.addURI(authority, "payments", RECENT_PAYMENTS);
        uriMatcher.addURI(authority, "clients", CLIENTS);
        uriMatcher.addURI(authority, "cash_reports/cash", REPORT_CASHIER);
        uriMatcher.addURI(authority, "cash_reports/tablet", REPORT_TABLET);
        uriMatcher.addURI(authority, "cash_reports/shift", REPORT_SHIFT);
        uriMatcher.addURI(authority, "cash_reports/driver", REPORT_DRIVER);

        URI_PROVIDER_ANDROID_VERSIONS = Uri.parse(baseUri + "android_versions");
        URI_PROVIDER_CATEGORIES = Uri.parse(baseUri + "categories");
        URI_PROVIDER_ITEMS_IN_ALL_MENUS = Uri.parse(baseUri + "items/menus");
        URI_PROVIDER_ITEMS_IN_CATEGORY = Uri.parse(baseUri + "items/categories");
        URI_PROVIDER_ITEMS = Uri.parse(baseUri + "items");
        URI_PROVIDER_DISCOUNTS = Uri.parse(baseUri + "discounts");
        // Built without the item id; callers must add the id as one more segment, e.g.
        // .../items/ingredients/42, or the Uri will not match the pattern registered above.
        URI_PROVIDER_INGREDIENTS_BY_ITEM = Uri.parse(baseUri + "items/ingredients");
        URI_PROVIDER_ORDER_HISTORY = Uri.parse(baseUri + "orders/history");
        URI_PROVIDER_FISCAL_REPORTS = Uri.parse(baseUri + "fiscal_reports");
        URI_PROVIDER_RECENT_ORDERS = Uri.parse(baseUri + "orders/recent");
        URI_PROVIDER_USERS = Uri.parse(baseUri + "users");
        URI_PROVIDER_RECENT_PAYMENTS = Uri.parse(baseUri + "payments");
        URI_PROVIDER_CLIENTS = Uri.parse(baseUri + "clients");
        URI_PROVIDER_REPORT_CASHIER = Uri.parse(baseUri + "cash_reports/cash");
        URI_PROVIDER_REPORT_TABLET = Uri.parse(baseUri + "cash_reports/tablet");
        URI_PROVIDER_REPORT_SHIFT = Uri.parse(baseUri + "cash_reports/shift");
        URI_PROVIDER_REPORT_DRIVER = Uri.parse(baseUri + "cash_reports/driver");
        return true;
    }

    /**
     * Main SQL selector
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The query runs one of two ways: join cases fill sqlQuery and rawArgs for rawQuery, while
        // every other case configures qb and leaves sqlQuery empty, which is what selects the
        // builder path further down.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        StringBuilder projectionSb = new StringBuilder();
        StringBuilder sqlQuery = new StringBuilder();
        int index;

        String table = null;
        String groupBy = null;
        String orderBy = null;
        String limit = null;
        // selection arguments are only handed to the query builder for discounts
        String[] queryArgs = null;
        // Bound in order to the ? placeholders of the hand-written statements; their count must
        // equal the number of placeholders.
        String[] rawArgs = null;

        // A Uri that matches no path falls through every case, so no table is set and the query
        // runs with no table configured; any resulting exception is caught further down.
        switch (uriMatcher.match(uri)) {

            case ANDROID_VERSIONS:
                table = "android_versions";
                qb.setTables(table);
                // Only active rows are returned, newest application_number first.
                qb.appendWhere("active='1'");
                orderBy = String.format("%s.%s DESC", table, "application_number");
                break;

            case CATEGORIES:
                table = "categories";
                qb.setTables(table);
                // selectionArgs[0] is the menu id; sqlEscapeString quotes it as a string literal,
                // so callers must pass at least one argument even though the caller's selection is
                // otherwise left to the builder.
                qb.appendWhere("active='1' AND menu_id="
                        + DatabaseUtils.sqlEscapeString(String.valueOf(selectionArgs[0])) + " AND hide_on_menu=0 ");
                orderBy = String.format("%s ASC", "position");
                break;

            case CATEGORIES_JOIN:

                // Every requested column is prefixed with the subquery alias, e.g. {"name","id"}
                // becomes "q.name, q.id", and q.category_id and c.position are always added after
                // them. The projection must therefore hold at least one column.
                for (index = 0; index < projection.length; index++) {
                    if (index == 0) {
                        projectionSb.append("q.").append(projection[index]);
                    } else {
                        projectionSb.append(", q.").append(projection[index]);
                    }
                }

                // Items and item sets of one menu joined with their categories
                sqlQuery.append(String.format(
                        "SELECT DISTINCT %3$s, q.category_id, c.position FROM (SELECT i.name as name , i.color as color, i.position as position, i._id as _id, i.id as id, i.barcode as PLU, i.mapped as mapped, i.image_medium_path as image_medium_path, i.menu_id as menu_id, m.barcode as barcode, m.supplier_code as supplier_code, i.category_id as category_id, m.size as size from items i LEFT JOIN meal_sizes m ON i.id=m.item_id LEFT JOIN categories cat ON category_id=cat.id WHERE (i.active=1 AND i.hide_on_menu=0 AND i.available=1 AND cat.hide_on_menu=0 AND i.menu_id=? AND m.active=1 AND m.hide_on_menu=0) UNION SELECT s.name as name, s.color as color, s.position as position, s._id as _id, s.id as id, s.barcode as PLU, s.mapped as mapped, s.image_medium_path as image_medium_path, s.menu_id as menu_id, n.barcode as barcode, n.supplier_code as supplier_code,s.category_id as category_id, n.size as size from item_sets s LEFT JOIN meal_sizes n ON s.id=n.item_set_id LEFT JOIN categories catt ON category_id=catt.id WHERE (s.active=1 AND s.hide_on_menu=0 AND s.available=1 AND catt.hide_on_menu=0 AND s.menu_id=? AND n.active=1 AND n.hide_on_menu=0)) q, categories c WHERE q.category_id = c.id %1$s ORDER BY ",
                        selectionArgs[0], selectionArgs[1], projectionSb.toString()));
                // selectionArgs[1] is the menu id and fills both ? placeholders, one per UNION
                // branch; selectionArgs[0] is pasted verbatim after the join condition as an extra
                // SQL fragment and is not bound.
                rawArgs = new String[]{String.valueOf(selectionArgs[1]), String.valueOf(selectionArgs[1])};

                // A caller sort column is applied to both the category and the subquery, e.g.
                // "position" gives ORDER BY c.position, q.position. The value
                // "bundle_alphabetically" is treated like no sort order.
                if (sortOrder != null && !sortOrder.equals("bundle_alphabetically")) {
                    sqlQuery.append("c." + sortOrder + ", q." + sortOrder);
                } else if (selectionArgs.length != 3) {
                    sqlQuery.append("q.").append("position").append(", q.").append("name").append(" COLLATE LOCALIZED ASC");
                } else {
                    sqlQuery.append("q.").append("name").append(" COLLATE LOCALIZED ASC");
                }
                break;

            case RECENT_ORDERS:
                table = "orders";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "created_at");
                // Newest orders first, optionally capped by the limit parameter.
                limit = uri.getQueryParameter(URI_PARAMETER_LIMIT);
                break;

            case ITEM_MENUS_JOIN:

                // Columns are joined without a prefix. selectionArgs[0] is pasted after the alias
                // q, e.g. as a WHERE clause. selectionArgs[1] is appended to the i. and s.
                // prefixes, so "menu_id=3" becomes i.menu_id=3 and s.menu_id=3 and must start with
                // a column name. No arguments are bound in this case.
                for (index = 0; index < projection.length; index++) {
                    if (index == 0) {
                        projectionSb.append(projection[index]);
                    } else {
                        projectionSb.append(", ").append(projection[index]);
                    }
                }

                // Items and item sets of all menus, sorted by name
                sqlQuery.append(String.format(
                        "SELECT DISTINCT %2$s FROM (SELECT i.name as name , i.position as position, i._id as _id, i.id as id, i.barcode as PLU, i.mapped as mapped, i.image_medium_path as image_medium_path, i.menu_id as menu_id, m.barcode as barcode, m.supplier_code as supplier_code, m.size as size from items i LEFT JOIN meal_sizes m ON i.id=m.item_id LEFT JOIN categories cat ON i.category_id=cat.id WHERE (i.active=1 AND i.hide_on_menu=0 AND i.available=1 AND cat.hide_on_menu=0 AND i.%3$s AND m.active=1 AND m.hide_on_menu=0) UNION SELECT s.name as name, s.position as position, s._id as _id, s.id as id, s.barcode as PLU, s.mapped as mapped, s.image_medium_path as image_medium_path, s.menu_id as menu_id, n.barcode as barcode, n.supplier_code as supplier_code, n.size as size  from item_sets s LEFT JOIN meal_sizes n ON s.id=n.item_set_id LEFT JOIN categories catt ON s.category_id=catt.id WHERE (s.active=1 AND s.hide_on_menu=0 AND s.available=1 AND catt.hide_on_menu=0 AND s.%3$s AND n.active=1 AND n.hide_on_menu=0) ORDER BY name COLLATE LOCALIZED ASC) q %1$s ORDER BY q.name COLLATE LOCALIZED ASC",
                        selectionArgs[0], projectionSb.toString(), selectionArgs[1]));
                break;

            case ITEMS_JOIN:

                // Columns are joined with ", " except after the last one, giving the same list as
                // the other join cases without the q. prefix.
                for (index = 0; index < projection.length; index++) {
                    projectionSb.append(projection[index]);
                    if (index != projection.length - 1) {
                        projectionSb.append(", ");
                    }
                }

                // Items and item sets of one category in one menu
                sqlQuery.append(String.format(
                        "SELECT DISTINCT %4$s FROM (SELECT i.name as name , i.color as color, i.position as position, i._id as _id, i.id as id, i.barcode as PLU, i.mapped as mapped, i.image_medium_path as image_medium_path, i.menu_id as menu_id, m.barcode as barcode, m.supplier_code as supplier_code, m.size as size from items i LEFT JOIN meal_sizes m ON i.id=m.item_id WHERE (i.category_id=?) AND (i.menu_id=? AND i.active=1 AND i.hide_on_menu=0 AND i.available=1 AND m.active=1 AND m.hide_on_menu=0) UNION SELECT s.name as name, s.color as color, s.position as position, s._id as _id, s.id as id, s.barcode as PLU, s.mapped as mapped, s.image_medium_path as image_medium_path, s.menu_id as menu_id, n.barcode as barcode, n.supplier_code as supplier_code, n.size as size from item_sets s LEFT JOIN meal_sizes n ON s.id=n.item_set_id WHERE (s.category_id=?) AND (s.menu_id=? AND s.active=1 AND s.hide_on_menu=0 AND s.available =1 AND n.active=1 AND n.hide_on_menu=0)) q %2$s ORDER BY q.position, q.name COLLATE LOCALIZED ASC",
                        selectionArgs[0], selectionArgs[1], selectionArgs[2], projectionSb.toString()));
                // The placeholders run category, menu, category, menu across the two UNION
                // branches, so selectionArgs[0] must be the category id and selectionArgs[2] the
                // menu id. selectionArgs[1] is pasted after the alias q as a clause.
                rawArgs = new String[]{String.valueOf(selectionArgs[0]), String.valueOf(selectionArgs[2]),
                        String.valueOf(selectionArgs[0]), String.valueOf(selectionArgs[2])};
                break;

            case DISCOUNTS:
                table = "discounts";
                qb.setTables(table);
                qb.appendWhere("active='1'");
                orderBy = String.format("%s.%s ASC", table, "position");
                // The only builder case that binds the caller's selectionArgs, so ? placeholders
                // in selection work here and nowhere else.
                queryArgs = selectionArgs;
                break;

            case INGREDIENTS_BY_ITEM:

                String ingredient = "ingredients";
                String itemIngredient = "ingredients_items";

                // Builds "ingredients LEFT JOIN ingredients_items ON ingredients.id =
                // ingredients_items.ingredient_id".
                qb.setTables(String.format("%1$s LEFT JOIN %2$s ON %1$s.%3$s = %2$s.%4$s", ingredient, itemIngredient, "id",
                        "ingredient_id"));
                // The item id is the last path segment, quoted by sqlEscapeString, e.g.
                // .../items/ingredients/42 filters on item_id='42'. Only active links are kept.
                qb.appendWhere(itemIngredient + ".item_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(uri.getLastPathSegment()))
                        + " AND " + itemIngredient + ".active =1");

                orderBy = String.format("%s.%s ASC", itemIngredient, "position");

                break;

            case ORDER_HISTORY:

                // Any selection containing the substring "client" picks the client variant, which
                // also joins order_clients, sorts by created_at and ignores the limit parameter.
                if (selection != null && selection.contains("client")) {

                    String orders = "orders";
                    String orderClients = "order_clients";
                    String payments = "payments";
                    String orderItems = "order_items";

                    // Expands to "orders,order_clients,payments LEFT JOIN order_items ON orders.id
                    // = order_items.order_id".
                    qb.setTables(String.format("%1$s,%2$s,%3$s LEFT JOIN %4$s ON %1$s.%5$s = %4$s.%6$s",
                            orders,
                            orderClients,
                            payments,
                            orderItems,
                            "id",
                            "order_id"));

                    // appendWhere concatenates its pieces without separators, hence the leading "
                    // AND " on each later piece. The builder then combines this text with the
                    // caller's selection using AND.
                    qb.appendWhere(orders + ".status!='" + Status.open + "'");
                    qb.appendWhere(" AND " + orderItems + ".active=1");
                    qb.appendWhere(" AND " + orders + ".id=" + orderClients + ".order_id");

                    orderBy = String.format("%s.%s DESC", orders, "created_at");
                    // Grouping by order id folds the rows multiplied by the joins back to one row
                    // per order.
                    groupBy = String.format("%s.%s", orders, "id");

                } else {

                    String orders = "orders";
                    String payments = "payments";
                    String orderItems = "order_items";

                    // Expands to "orders,order_items LEFT JOIN payments ON orders.id =
                    // payments.order_id"; the order_items link comes from the WHERE condition
                    // below.
                    qb.setTables(String.format("%1$s,%2$s LEFT JOIN %3$s ON %1$s.%4$s = %3$s.%5$s", orders, orderItems, payments, "id",
                            "order_id"));

                    qb.appendWhere(orders + ".status!='" + Status.open + "'");
                    qb.appendWhere(" AND " + orderItems + ".active=1");
                    qb.appendWhere(" AND " + orders + ".id=" + orderItems + ".order_id");

                    orderBy = String.format("%s.%s DESC", orders, "completed_at");
                    groupBy = String.format("%s.%s", orders, "id");
                    // This variant sorts by completed_at and honours the limit parameter.
                    limit = uri.getQueryParameter(URI_PARAMETER_LIMIT);
                }

                break;

            case RECENT_PAYMENTS:

                table = "payments";

                qb.setTables(table);
                // Only payments whose status equals Status.paid, as rendered into the SQL text,
                // are listed, newest first.
                qb.appendWhere(table + ".status='" + Status.paid + "'");
                orderBy = String.format("%s.%s DESC", table, "created_at");
                limit = uri.getQueryParameter(URI_PARAMETER_LIMIT);

                break;

            case CLIENTS:

                table = "clients";

                qb.setTables(table);
                qb.appendWhere(table + ".active=1");
                // No direction is given, so SQLite sorts ascending by name in the localized
                // collation.
                orderBy = "name COLLATE LOCALIZED";

                break;

            case USERS:
                table = "users";
                qb.setTables(table);
                // Active users are sorted by name in descending order.
                orderBy = String.format("%s.%s DESC", table, "name");
                qb.appendWhere(table + ".active=1");
                break;

            case REPORT_CASHIER:
                table = "cash_reports";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "ends_at");
                // The four report cases differ only in the type value; each returns finished,
                // active reports of that type with the latest ends_at first.
                qb.appendWhere(table + ".active=1 AND " + table + ".finished=1 AND " + table + ".type = '"
                        + CashReport.CashReportType.cashier + "'");
                break;

            case REPORT_TABLET:
                table = "cash_reports";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "ends_at");
                qb.appendWhere(table + ".active=1 AND " + table + ".finished=1 AND " + table + ".type = '"
                        + CashReport.CashReportType.tablet + "'");
                break;

            case REPORT_SHIFT:
                table = "cash_reports";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "ends_at");
                qb.appendWhere(table + ".active=1 AND " + table + ".finished=1 AND " + table + ".type = '"
                        + CashReport.CashReportType.shift + "'");
                break;

            case REPORT_DRIVER:
                table = "cash_reports";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "ends_at");
                // The parentheses keep the OR between driver and driver_shift inside the active
                // and finished conditions; without them any driver_shift row would match
                // regardless of those flags.
                qb.appendWhere(table + ".active=1 AND " + table + ".finished=1 AND (" + table + ".type = '"
                        + CashReport.CashReportType.driver
                        + "' OR " + table + ".type = '"
                        + CashReport.CashReportType.driver_shift + "') ");
                break;

            case FISCAL_REPORTS:
                table = "fiscal_reports";
                qb.setTables(table);
                orderBy = String.format("%s.%s DESC", table, "created_at");
                // Grouping by id yields at most one row per fiscal report id, newest created_at
                // first.
                groupBy = String.format("%s.%s", table, "id");
                break;
        }

        Cursor cursor = null;
        try {
            // Both paths run against the database returned by WelroRiaDatabaseHelper.getDB().
            SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();

            // A non-empty sqlQuery means a join case ran; such a case never sets table, groupBy or
            // orderBy.
            if (sqlQuery.length() != 0) {
                cursor = db.rawQuery(sqlQuery.toString(), rawArgs);
            } else {
                cursor = qb.query(db, projection, selection, queryArgs, groupBy, null, orderBy, limit);
            }

            // Observers of the returned cursor are told of changes whenever notifyChange is raised
            // for this same Uri.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            // Any failure, including a missing selection argument, a null projection or bad SQL,
            // is only logged. The caller then gets null if the query itself failed.
            Log.e(BistroContentProvider.class.getName(), e.toString(), e);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
