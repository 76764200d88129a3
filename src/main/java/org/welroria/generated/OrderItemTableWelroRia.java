/*
 * Moves order item records between OrderItem beans, rows of the SQLite table order_items, and JSON
 * used for push and pull. Each read builds an SQLiteQueryBuilder on
 * WelroRiaDatabaseHelper.getDB(), applies a caller-written where clause, and turns cursor rows
 * into beans. It does so either through createBean with the shared select list or by filling only
 * the few fields a narrow projection reads. Writes run the other way: getInsertOrderItem gathers
 * escaped values into a WelroRiaInsertBuilder and persist issues INSERT OR REPLACE, while update
 * runs the SET clause of a WelroRiaUpdateBuilder. Readers log and swallow their errors, while
 * writers and the JSON methods let errors reach the caller.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Category;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.ItemSetGroup;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Menu;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.PushType;
import com.galmelor.poslib.enums.Status;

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
 * Has only static members and keeps no state besides the two public column arrays. Every method
 * fetches the database handle from WelroRiaDatabaseHelper.getDB() on each call, so any threading
 * or lifetime rules of that helper apply here too. The arrays are public and mutable. Reordering
 * them from elsewhere would make the index-based reads in createBean and createEmpty pick the
 * wrong columns.
 */
public class OrderItemTableWelroRia {

    /**
     * Projection used by getEmpty, and createEmpty reads its index 0. It must stay a one-element
     * array whose only column is id.
     */
    public static String[] selectID = {
            "id"
    };

    // Column order must match the indexes read in createBean.
    public static String[] select = {
            "status",
            "progress_status",
            "item_name",
            "meal_size_name",
            "category_name",
            "quantity_type",
            "tax_name",
            "tax_code",
            "item_type_name",
            "main_type",
            "sub_type",
            "assigned_code",
            "item_type_id",
            "type",
            "gtu_code",
            "include_service",
            "transformed",
            "service",
            "quantity",
            "net_price",
            "net_price_pure",
            "net_price_single",
            "net_price_ingredients",
            "net_price_ingredients_total",
            "net_price_total",
            "gross_price",
            "gross_price_pure",
            "gross_price_total",
            "gross_price_single",
            "gross_price_ingredients",
            "gross_price_ingredients_total",
            "discount_item",
            "discount_ingredients",
            "discount_total",
            "global_discount_portion",
            "tax_percent",
            "tax_item",
            "tax_ingredients",
            "tax_total",
            "gross_price_total_with_global_discount",
            "net_price_total_with_global_discount",
            "tax_total_with_global_discount",
            "gross_price_with_global_discount",
            "net_price_with_global_discount",
            "single_service_price",
            "min_price",
            "max_price",
            "price_change",
            "gross_price_total_pure",
            "net_price_total_pure",
            "tax_total_pure",
            "serve_order",
            "pizza_slices",
            "plates_count",
            "guest_no",
            "pizza",
            "delivery",
            "price_type",
            "place",
            "previous_place",
            "item_set_type",
            "smart_schank_released",
            "weighable",
            "late_weighted",
            "settle_time",
            "time_item",
            "paid_with_loyalty_card",
            "kitchen_notified_at",
            "completed_at",
            "started_at",
            "stopped_at",
            "entry",
            "deposit",
            "category_id",
            "tax_id",
            "item_id",
            "item_set_group_id",
            "order_id",
            "meal_size_id",
            "deleted_by_user_id",
            "refunded_by_user_id",
            "created_by_user_id",
            "item_set_id",
            "order_item_parent_id",
            "order_item_service_id",
            "start_order_item_id",
            "moved_to_order_item_id",
            "refunded_to_order_item_id",
            "push_type",
            "menu_id",
            "payment_id",
            "stock_effect",
            "paid_at",
            "progress_status_updated_at",
            "refunded_at",
            "disable_virtual_debt",
            "removable_included_ingredients",
            "transaction_id",
            "id",
            "_id",
            "created_at",
            "updated_at",
            "sync_record_last_update",
            "sync_order_column",
            "active",
            "is_synced",
            "is_read_only",
            "source"
    };

    /**
     * Returns how many rows match the raw SQL condition in where. The result is 0 both when
     * nothing matches and when the query throws, so a caller cannot tell an empty result from a
     * failed query. The condition goes into the statement exactly as written, so any string value
     * inside it needs its own quotes and escaping from the caller.
     */
    public static long countOf(String where) {
        // count(id) skips rows whose id is NULL, so a matching row stored without an id is not
        // counted.
        String selectSQL = "count(id) ";
        String[] selectArray = {selectSQL};
        long returnVal = 0;
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            // appendWhere adds the text to the WHERE clause as it stands, with no bound arguments.
            // query below receives null for selection and selectionArgs, so this text is the
            // entire filter.
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, null, null);
            // An aggregate without GROUP BY yields exactly one row, so the loop body runs once and
            // overwrites the 0 default with the count.
            while (cursor.moveToNext()) {
                returnVal = cursor.getLong(0);
            }
        } catch (Exception ex) {
            // Any failure, such as a malformed where clause or a missing column, lands here. It is
            // logged under the tag TableWelroRia and the method goes on to return whatever
            // returnVal holds, normally 0.
            Log.e("TableWelroRia", ex.toString());
        } finally {
            // The cursor is closed on both the normal and the failing path. It is still null when
            // the failure happened before query returned, hence the check.
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    // With full set, referenced beans are loaded from their tables; otherwise only id stubs are created.
    public static OrderItem createBean(Cursor mCursor, OrderItem currentBean, boolean full) {
        // When a bean is passed in, its fields are overwritten in place and that same object is
        // returned; refresh relies on this to update the caller's bean. Every column in select is
        // assigned below. A NULL column therefore clears the matching field instead of keeping its
        // earlier value.
        if (currentBean == null) currentBean = new OrderItem();
        // Enum columns hold the constant's name as text. valueOf throws IllegalArgumentException
        // for a name the enum no longer has. That aborts this conversion, and in the list readers
        // it also ends the read loop at this row.
        currentBean.setStatus(mCursor.getString(0) != null ? Status.valueOf(mCursor.getString(0)) : null);
        currentBean.setProgressStatus(mCursor.getString(1) != null ? ProgressStatus.valueOf(mCursor.getString(1)) : null);
        currentBean.setItemName(mCursor.getString(2));
        currentBean.setItemSizeName(mCursor.getString(3));
        currentBean.setCategoryName(mCursor.getString(4));
        currentBean.setQuantityType(mCursor.getString(5));
        currentBean.setTaxName(mCursor.getString(6));
        currentBean.setTaxCode(mCursor.getString(7));
        currentBean.setItemTypeName(mCursor.getString(8));
        currentBean.setMainType(mCursor.getString(9));
        currentBean.setSubType(mCursor.getString(10));
        currentBean.setAssignedCode(mCursor.getString(11));
        // UUID columns are stored in their text form. UUID.fromString throws
        // IllegalArgumentException on malformed text, with the same effect as an unknown enum
        // name.
        currentBean.setItemTypeId(mCursor.getString(12) != null ? UUID.fromString(mCursor.getString(12)) : null);
        currentBean.setType(mCursor.getString(13));
        currentBean.setGTU(mCursor.getString(14));
        // Flags are stored as integers and any value above 0 counts as true, so 1 gives true while
        // 0 and negatives give false. isNull is checked first because getInt on a NULL column
        // yields 0, which would turn an unknown flag into false.
        currentBean.setIncludeService(!mCursor.isNull(15) ? mCursor.getInt(15) > 0 : null);
        currentBean.setTransformed(!mCursor.isNull(16) ? mCursor.getInt(16) > 0 : null);
        currentBean.setService(!mCursor.isNull(17) ? mCursor.getInt(17) > 0 : null);
        // Amounts use the same isNull guard so that a missing value stays null rather than
        // becoming 0.0. The quantity and every price, discount and tax field up to index 50 follow
        // this pattern.
        currentBean.setQuantity(!mCursor.isNull(18) ? mCursor.getDouble(18) : null);
        currentBean.setNetPrice(!mCursor.isNull(19) ? mCursor.getDouble(19) : null);
        currentBean.setNetPricePure(!mCursor.isNull(20) ? mCursor.getDouble(20) : null);
        currentBean.setNetPriceSingle(!mCursor.isNull(21) ? mCursor.getDouble(21) : null);
        currentBean.setNetPriceIngredients(!mCursor.isNull(22) ? mCursor.getDouble(22) : null);
        currentBean.setNetPriceIngredientsTotal(!mCursor.isNull(23) ? mCursor.getDouble(23) : null);
        currentBean.setNetPriceTotal(!mCursor.isNull(24) ? mCursor.getDouble(24) : null);
        currentBean.setGrossPrice(!mCursor.isNull(25) ? mCursor.getDouble(25) : null);
        currentBean.setGrossPricePure(!mCursor.isNull(26) ? mCursor.getDouble(26) : null);
        currentBean.setGrossPriceTotal(!mCursor.isNull(27) ? mCursor.getDouble(27) : null);
        currentBean.setGrossPriceSingle(!mCursor.isNull(28) ? mCursor.getDouble(28) : null);
        currentBean.setGrossPriceIngredients(!mCursor.isNull(29) ? mCursor.getDouble(29) : null);
        currentBean.setGrossPriceIngredientsTotal(!mCursor.isNull(30) ? mCursor.getDouble(30) : null);
        currentBean.setDiscountItem(!mCursor.isNull(31) ? mCursor.getDouble(31) : null);
        currentBean.setDiscountIngredients(!mCursor.isNull(32) ? mCursor.getDouble(32) : null);
        currentBean.setDiscountTotal(!mCursor.isNull(33) ? mCursor.getDouble(33) : null);
        currentBean.setGlobalDiscountPortion(!mCursor.isNull(34) ? mCursor.getDouble(34) : null);
        currentBean.setTaxRate(!mCursor.isNull(35) ? mCursor.getDouble(35) : null);
        currentBean.setTaxItem(!mCursor.isNull(36) ? mCursor.getDouble(36) : null);
        currentBean.setTaxIngredients(!mCursor.isNull(37) ? mCursor.getDouble(37) : null);
        currentBean.setTaxTotal(!mCursor.isNull(38) ? mCursor.getDouble(38) : null);
        currentBean.setGrossPriceTotalWithGlobalDiscount(!mCursor.isNull(39) ? mCursor.getDouble(39) : null);
        currentBean.setNetPriceTotalWithGlobalDiscount(!mCursor.isNull(40) ? mCursor.getDouble(40) : null);
        currentBean.setTaxTotalWithGlobalDiscount(!mCursor.isNull(41) ? mCursor.getDouble(41) : null);
        currentBean.setGrossPriceWithGlobalDiscount(!mCursor.isNull(42) ? mCursor.getDouble(42) : null);
        currentBean.setNetPriceWithGlobalDiscount(!mCursor.isNull(43) ? mCursor.getDouble(43) : null);
        currentBean.setSingleServicePrice(!mCursor.isNull(44) ? mCursor.getDouble(44) : null);
        currentBean.setMinPrice(!mCursor.isNull(45) ? mCursor.getDouble(45) : null);
        currentBean.setMaxPrice(!mCursor.isNull(46) ? mCursor.getDouble(46) : null);
        currentBean.setPriceChange(!mCursor.isNull(47) ? mCursor.getDouble(47) : null);
        currentBean.setGrossPriceTotalPure(!mCursor.isNull(48) ? mCursor.getDouble(48) : null);
        currentBean.setNetPriceTotalPure(!mCursor.isNull(49) ? mCursor.getDouble(49) : null);
        currentBean.setTaxTotalPure(!mCursor.isNull(50) ? mCursor.getDouble(50) : null);
        // Serving order, pizza slices, plates count and guest number are read as int with the null
        // guard, so an unset guest number stays null rather than 0.
        currentBean.setServingOrder(!mCursor.isNull(51) ? mCursor.getInt(51) : null);
        currentBean.setPizzaSlices(!mCursor.isNull(52) ? mCursor.getInt(52) : null);
        currentBean.setPlatesCount(!mCursor.isNull(53) ? mCursor.getInt(53) : null);
        currentBean.setGuestNo(!mCursor.isNull(54) ? mCursor.getInt(54) : null);
        currentBean.setPizza(!mCursor.isNull(55) ? mCursor.getInt(55) > 0 : null);
        currentBean.setDelivery(!mCursor.isNull(56) ? mCursor.getInt(56) > 0 : null);
        currentBean.setPriceType(mCursor.getString(57) != null ? PriceType.valueOf(mCursor.getString(57)) : null);
        currentBean.setPlace(mCursor.getString(58) != null ? PlaceType.valueOf(mCursor.getString(58)) : null);
        currentBean.setPreviousPlace(mCursor.getString(59) != null ? PlaceType.valueOf(mCursor.getString(59)) : null);
        currentBean.setItemSetType(mCursor.getString(60) != null ? ItemSet.Type.valueOf(mCursor.getString(60)) : null);
        currentBean.setSmartSchankReleased(!mCursor.isNull(61) ? mCursor.getInt(61) > 0 : null);
        currentBean.setWeighable(!mCursor.isNull(62) ? mCursor.getInt(62) > 0 : null);
        currentBean.setLateWeighted(!mCursor.isNull(63) ? mCursor.getInt(63) > 0 : null);
        currentBean.setSettleTime(!mCursor.isNull(64) ? mCursor.getInt(64) > 0 : null);
        currentBean.setTimeItem(!mCursor.isNull(65) ? mCursor.getInt(65) > 0 : null);
        currentBean.setPaidWithLoyaltyCard(!mCursor.isNull(66) ? mCursor.getInt(66) > 0 : null);
        // Timestamps are stored as milliseconds since the epoch and wrapped in Date. A stored
        // 60000, for example, becomes a Date one minute after the epoch. The same form is written
        // back by getInsertOrderItem through getTime.
        currentBean.setKitchenNotifiedAt(!mCursor.isNull(67) ? new Date(mCursor.getLong(67)) : null);
        currentBean.setCompletedAt(!mCursor.isNull(68) ? new Date(mCursor.getLong(68)) : null);
        currentBean.setStartedAt(!mCursor.isNull(69) ? new Date(mCursor.getLong(69)) : null);
        currentBean.setStoppedAt(!mCursor.isNull(70) ? new Date(mCursor.getLong(70)) : null);
        currentBean.setEntry(!mCursor.isNull(71) ? mCursor.getInt(71) > 0 : null);
        currentBean.setDeposit(!mCursor.isNull(72) ? mCursor.getInt(72) > 0 : null);
        // Each reference column holds the UUID text of the referenced row. With full false, only a
        // stub carrying that id is built. With full true, the matching table class loads the whole
        // record, which costs one more query for each non-null reference, up to 16 per order item
        // row.
        currentBean.setCategory(mCursor.getString(73) != null ? full? CategoryTableWelroRia.getCategory(UUID.fromString(mCursor.getString(73))) : new Category(UUID.fromString(mCursor.getString(73))): null);
        currentBean.setTax(mCursor.getString(74) != null ? full? TaxTableWelroRia.getTax(UUID.fromString(mCursor.getString(74))) : new Tax(UUID.fromString(mCursor.getString(74))): null);
        currentBean.setItem(mCursor.getString(75) != null ? full? ItemTableWelroRia.getItem(UUID.fromString(mCursor.getString(75))) : new Item(UUID.fromString(mCursor.getString(75))): null);
        currentBean.setItemSetGroup(mCursor.getString(76) != null ? full? ItemSetGroupTableWelroRia.getItemSetGroup(UUID.fromString(mCursor.getString(76))) : new ItemSetGroup(UUID.fromString(mCursor.getString(76))): null);
        currentBean.setOrder(mCursor.getString(77) != null ? full? OrderTableWelroRia.getOrder(UUID.fromString(mCursor.getString(77))) : new Order(UUID.fromString(mCursor.getString(77))): null);
        currentBean.setMealSize(mCursor.getString(78) != null ? full? MealSizeTableWelroRia.getMealSize(UUID.fromString(mCursor.getString(78))) : new MealSize(UUID.fromString(mCursor.getString(78))): null);
        currentBean.setDeletedByUser(mCursor.getString(79) != null ? full? UserTableWelroRia.getUser(UUID.fromString(mCursor.getString(79))) : new User(UUID.fromString(mCursor.getString(79))): null);
        currentBean.setRefundedByUser(mCursor.getString(80) != null ? full? UserTableWelroRia.getUser(UUID.fromString(mCursor.getString(80))) : new User(UUID.fromString(mCursor.getString(80))): null);
        currentBean.setCreatedByUser(mCursor.getString(81) != null ? full? UserTableWelroRia.getUser(UUID.fromString(mCursor.getString(81))) : new User(UUID.fromString(mCursor.getString(81))): null);
        currentBean.setItemSet(mCursor.getString(82) != null ? full? ItemSetTableWelroRia.getItemSet(UUID.fromString(mCursor.getString(82))) : new ItemSet(UUID.fromString(mCursor.getString(82))): null);
        // Self references go through getOrderItem, which calls createBean with full false. A fully
        // loaded item therefore gets its parent, service and start items with all their columns,
        // but their own references are stubs, so the lookup never recurses further. If no row has
        // the referenced id, getOrderItem returns null, while the non-full branch would still
        // build a stub.
        currentBean.setOrderItemParent(mCursor.getString(83) != null ? full? getOrderItem(UUID.fromString(mCursor.getString(83))) : new OrderItem(UUID.fromString(mCursor.getString(83))): null);
        currentBean.setOrderItemService(mCursor.getString(84) != null ? full? getOrderItem(UUID.fromString(mCursor.getString(84))) : new OrderItem(UUID.fromString(mCursor.getString(84))): null);
        currentBean.setStartOrderItem(mCursor.getString(85) != null ? full? getOrderItem(UUID.fromString(mCursor.getString(85))) : new OrderItem(UUID.fromString(mCursor.getString(85))): null);
        // The moved-to reference is kept on the bean as a bare UUID, not a bean. full has no
        // effect on it and no lookup is made.
        currentBean.setMovedToOrderItem(mCursor.getString(86) != null ? UUID.fromString(mCursor.getString(86)) : null);
        currentBean.setRefundedToOrderItem(mCursor.getString(87) != null ? full? getOrderItem(UUID.fromString(mCursor.getString(87))) : new OrderItem(UUID.fromString(mCursor.getString(87))): null);
        currentBean.setPushType(mCursor.getString(88) != null ? PushType.valueOf(mCursor.getString(88)) : null);
        currentBean.setMenu(mCursor.getString(89) != null ? full? MenuTableWelroRia.getMenu(UUID.fromString(mCursor.getString(89))) : new Menu(UUID.fromString(mCursor.getString(89))): null);
        currentBean.setPayment(mCursor.getString(90) != null ? full? PaymentTableWelroRia.getPayment(UUID.fromString(mCursor.getString(90))) : new Payment(UUID.fromString(mCursor.getString(90))): null);
        currentBean.setStockEffect(mCursor.getString(91) != null ? OrderItem.StockEffect.valueOf(mCursor.getString(91)) : null);
        currentBean.setPaidAt(!mCursor.isNull(92) ? new Date(mCursor.getLong(92)) : null);
        currentBean.setProgressStatusUpdatedAt(!mCursor.isNull(93) ? new Date(mCursor.getLong(93)) : null);
        currentBean.setRefundedAt(!mCursor.isNull(94) ? new Date(mCursor.getLong(94)) : null);
        currentBean.setDisableVirtualDebt(!mCursor.isNull(95) ? mCursor.getInt(95) > 0 : null);
        currentBean.setRemovableIncludedIngredients(!mCursor.isNull(96) ? mCursor.getInt(96) > 0 : null);
        // transaction_id is parsed as a UUID like the reference columns, but it is stored on the
        // bean as a plain UUID with no related bean.
        currentBean.setTransactionId(mCursor.getString(97) != null ? UUID.fromString(mCursor.getString(97)) : null);
        currentBean.setId(mCursor.getString(98) != null ? UUID.fromString(mCursor.getString(98)) : null);
        // _id is read as a long into internalID, separately from the UUID text in id. It is null
        // when the column is NULL.
        currentBean.setInternalID(!mCursor.isNull(99) ? mCursor.getLong(99) : null);
        currentBean.setCreatedAt(!mCursor.isNull(100) ? new Date(mCursor.getLong(100)) : null);
        currentBean.setUpdatedAt(!mCursor.isNull(101) ? new Date(mCursor.getLong(101)) : null);
        // sync_record_last_update feeds the last-sync time and is stored in epoch milliseconds
        // like the other timestamps.
        currentBean.setLastSyncAt(!mCursor.isNull(102) ? new Date(mCursor.getLong(102)) : null);
        currentBean.setSyncOrder(!mCursor.isNull(103) ? mCursor.getLong(103) : null);
        currentBean.setActive(!mCursor.isNull(104) ? mCursor.getInt(104) > 0 : null);
        currentBean.setSynced(!mCursor.isNull(105) ? mCursor.getInt(105) > 0 : null);
        currentBean.setReadOnly(!mCursor.isNull(106) ? mCursor.getInt(106) > 0 : null);
        // Index 107 is the last entry in select. Adding a column means appending it to select and
        // reading it here at the next index, because every earlier position is fixed.
        currentBean.setSource(mCursor.getString(107) != null ? PushableAbstractBean.Source.valueOf(mCursor.getString(107)) : null);
        return currentBean;
    }

    /**
     * Builds a bean that carries only an id, read from column 0 in whatever storage type SQLite
     * reports for that row. getEmpty feeds it cursors projected through selectID.
     */
    public static OrderItem createEmpty(Cursor mCursor) {
        OrderItem currentBean = new OrderItem();
        // FIELD_TYPE_NULL has no case, so a row whose id is NULL yields a bean with no id set
        // instead of an error. Each other storage type picks the matching setId overload.
        switch (mCursor.getType(0)) {
            case Cursor.FIELD_TYPE_BLOB:
                currentBean.setId(mCursor.getBlob(0));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                currentBean.setId(mCursor.getFloat(0));
                break;
            case Cursor.FIELD_TYPE_INTEGER:
                currentBean.setId(mCursor.getInt(0));
                break;
            case Cursor.FIELD_TYPE_STRING:
                currentBean.setId((Object) mCursor.getString(0));
                break;
        }
        return currentBean;
    }

    /**
     * Paged read of matching rows, with references as id stubs only. orderBy is raw SQL such as a
     * column name followed by DESC. Passing null leaves the row order to SQLite.
     */
    public static List<OrderItem> get(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            // Paging applies only when limit is positive and offset is zero or more. The string
            // uses SQLite's offset,count form, so limit 20 with offset 40 becomes "40,20" and
            // returns rows 41 to 60. A limit of 0 or a negative offset drops paging, and every
            // match is returned.
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            // The shared select projection is used, so the cursor columns line up with the indexes
            // createBean reads.
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                // createBean gets null, so each row builds a fresh bean, and full false, so
                // related records are only id stubs.
                returnVal.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            // The catch sits outside the loop, so a row that fails to convert ends the read. The
            // returned list still holds the beans built from earlier rows, and the caller receives
            // no sign that it is short.
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Same as the paged get but with no LIMIT, so every matching row is converted and held in
     * memory at once.
     */
    public static List<OrderItem> get(String where, String orderBy) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, null);
            while (cursor.moveToNext()) {
                returnVal.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Paged read that calls createBean with full true. Each row triggers extra queries for its
     * non-null references, so the query count grows with both the page size and the references per
     * row.
     */
    public static List<OrderItem> getFull(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                // full true means each referenced record is loaded from its own table while this
                // cursor is still open.
                returnVal.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Unpaged full read. Every matching row is loaded with its references, so 50 rows with 5
     * references each cost 250 lookups on top of this query.
     */
    public static List<OrderItem> getFull(String where, String orderBy) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, null);
            while (cursor.moveToNext()) {
                returnVal.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads only the 14 columns in selectArray and copies them by position into fresh beans. Every
     * other field keeps whatever a new OrderItem starts with. Handing such a bean to persist
     * writes every column through INSERT OR REPLACE, so the unread columns would be stored with
     * those initial values.
     */
    public static List<OrderItem> getOldBean(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // Positions in this array are the indexes the loop reads. Inserting a column shifts
            // every later getter, so the array and the reads must change together.
            String[] selectArray = new String[]{
                    "id",
                    "updated_at",
                    "sync_order_column",
                    "active",
                    "status",
                    "progress_status",
                    "push_type",
                    "is_synced",
                    "progress_status_updated_at",
                    "moved_to_order_item_id",
                    "kitchen_notified_at",
                    "completed_at",
                    "order_id",
                    "quantity"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                // A new bean per row; nothing is reused between rows, so each list element is
                // independent.
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setUpdatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);
                currentBean.setSyncOrder(!cursor.isNull(2) ? cursor.getLong(2) : null);
                currentBean.setActive(!cursor.isNull(3) ? cursor.getInt(3) > 0 : null);
                currentBean.setStatus(cursor.getString(4) != null ? Status.valueOf(cursor.getString(4)) : null);
                currentBean.setProgressStatus(cursor.getString(5) != null ? ProgressStatus.valueOf(cursor.getString(5)) : null);
                currentBean.setPushType(cursor.getString(6) != null ? PushType.valueOf(cursor.getString(6)) : null);
                currentBean.setSynced(!cursor.isNull(7) ? cursor.getInt(7) > 0 : null);
                currentBean.setProgressStatusUpdatedAt(!cursor.isNull(8) ? new Date(cursor.getLong(8)) : null);
                currentBean.setMovedToOrderItem(cursor.getString(9) != null ? UUID.fromString(cursor.getString(9)) : null);
                currentBean.setKitchenNotifiedAt(!cursor.isNull(10) ? new Date(cursor.getLong(10)) : null);
                currentBean.setCompletedAt(!cursor.isNull(11) ? new Date(cursor.getLong(11)) : null);
                // order_id becomes an Order stub holding only its id. No lookup is done here, so
                // the order's own fields stay unset.
                currentBean.setOrder(cursor.getString(12) != null ? new Order(UUID.fromString(cursor.getString(12))) : null);
                currentBean.setQuantity(!cursor.isNull(13) ? cursor.getDouble(13) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads 28 column slots into fresh beans by index, with references as id stubs. Paging and
     * error handling match get: a bad row ends the loop, and the beans read before it are
     * returned.
     */
    public static List<OrderItem> getOrderItemForKitchenActivity(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // Slot order must match the indexes read in the loop, from 0 for id through 27 for
            // guest_no.
            String[] selectArray = new String[]{
                    "id",
                    "created_at",
                    "item_name",
                    "order_id",
                    "place",
                    "order_item_parent_id",
                    "pizza",
                    "service",
                    "item_set_type",
                    "item_id",
                    "item_set_id",
                    "item_name",
                    "serve_order",
                    "quantity",
                    "meal_size_name",
                    "progress_status",
                    "active",
                    "transformed",
                    "pizza_slices",
                    "plates_count",
                    "push_type",
                    "kitchen_notified_at",
                    "weighable",
                    "completed_at",
                    "late_weighted",
                    "meal_size_id",
                    "category_id",
                    "guest_no"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setCreatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);
                currentBean.setItemName(cursor.getString(2));
                currentBean.setOrder(cursor.getString(3) != null ? new Order(UUID.fromString(cursor.getString(3))) : null);
                currentBean.setPlace(cursor.getString(4) != null ? PlaceType.valueOf(cursor.getString(4)) : null);
                // Parent, item, item set, meal size and category all arrive as stubs carrying only
                // their ids. Reading any of their other fields needs a separate lookup.
                currentBean.setOrderItemParent(cursor.getString(5) != null ? new OrderItem(UUID.fromString(cursor.getString(5))) : null);
                currentBean.setPizza(!cursor.isNull(6) ? cursor.getInt(6) > 0 : null);
                currentBean.setService(!cursor.isNull(7) ? cursor.getInt(7) > 0 : null);
                currentBean.setItemSetType(cursor.getString(8) != null ? ItemSet.Type.valueOf(cursor.getString(8)) : null);
                currentBean.setItem(cursor.getString(9) != null ? new Item(UUID.fromString(cursor.getString(9))) : null);
                currentBean.setItemSet(cursor.getString(10) != null ? new ItemSet(UUID.fromString(cursor.getString(10))) : null);
                currentBean.setItemName(cursor.getString(11));
                currentBean.setServingOrder(!cursor.isNull(12) ? cursor.getInt(12) : null);
                currentBean.setQuantity(!cursor.isNull(13) ? cursor.getDouble(13) : null);
                currentBean.setItemSizeName(cursor.getString(14));
                currentBean.setProgressStatus(cursor.getString(15) != null ? ProgressStatus.valueOf(cursor.getString(15)) : null);
                currentBean.setActive(!cursor.isNull(16) ? cursor.getInt(16) > 0 : null);
                currentBean.setTransformed(!cursor.isNull(17) ? cursor.getInt(17) > 0 : null);
                currentBean.setPizzaSlices(!cursor.isNull(18) ? cursor.getInt(18) : null);
                currentBean.setPlatesCount(!cursor.isNull(19) ? cursor.getInt(19) : null);
                currentBean.setPushType(cursor.getString(20) != null ? PushType.valueOf(cursor.getString(20)) : null);
                currentBean.setKitchenNotifiedAt(!cursor.isNull(21) ? new Date(cursor.getLong(21)) : null);
                currentBean.setWeighable(!cursor.isNull(22) ? cursor.getInt(22) > 0 : null);
                currentBean.setCompletedAt(!cursor.isNull(23) ? new Date(cursor.getLong(23)) : null);
                currentBean.setLateWeighted(!cursor.isNull(24) ? cursor.getInt(24) > 0 : null);
                currentBean.setMealSize(cursor.getString(25) != null ? new MealSize(UUID.fromString(cursor.getString(25))) : null);
                currentBean.setCategory(cursor.getString(26) != null ? new Category(UUID.fromString(cursor.getString(26))) : null);
                currentBean.setGuestNo(!cursor.isNull(27) ? cursor.getInt(27) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads 11 columns by index into fresh beans. The order arrives as an id stub, and all other
     * fields keep a new bean's initial values.
     */
    public static List<OrderItem> getOrderItemForKitchenInterface(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // The loop reads these slots by position, 0 for id through 10 for meal_size_name, so
            // the two must stay in step.
            String[] selectArray = new String[]{
                    "id",
                    "order_id",
                    "place",
                    "quantity",
                    "late_weighted",
                    "weighable",
                    "item_name",
                    "progress_status",
                    "push_type",
                    "item_set_type",
                    "meal_size_name"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setOrder(cursor.getString(1) != null ? new Order(UUID.fromString(cursor.getString(1))) : null);
                currentBean.setPlace(cursor.getString(2) != null ? PlaceType.valueOf(cursor.getString(2)) : null);
                currentBean.setQuantity(!cursor.isNull(3) ? cursor.getDouble(3) : null);
                currentBean.setLateWeighted(!cursor.isNull(4) ? cursor.getInt(4) > 0 : null);
                currentBean.setWeighable(!cursor.isNull(5) ? cursor.getInt(5) > 0 : null);
                currentBean.setItemName(cursor.getString(6));
                currentBean.setProgressStatus(cursor.getString(7) != null ? ProgressStatus.valueOf(cursor.getString(7)) : null);
                currentBean.setPushType(cursor.getString(8) != null ? PushType.valueOf(cursor.getString(8)) : null);
                currentBean.setItemSetType(cursor.getString(9) != null ? ItemSet.Type.valueOf(cursor.getString(9)) : null);
                currentBean.setItemSizeName(cursor.getString(10));
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads 10 columns by index. The order and the creating user arrive only as id stubs, and
     * paging follows the same limit and offset rule as get.
     */
    public static List<OrderItem> getOrderItemForOpenOrders(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // The loop reads these slots by position, 0 for id through 9 for time_item.
            String[] selectArray = new String[]{
                    "id",
                    "progress_status",
                    "serve_order",
                    "item_name",
                    "order_id",
                    "place",
                    "kitchen_notified_at",
                    "created_by_user_id",
                    "completed_at",
                    "time_item"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setProgressStatus(cursor.getString(1) != null ? ProgressStatus.valueOf(cursor.getString(1)) : null);
                currentBean.setServingOrder(!cursor.isNull(2) ? cursor.getInt(2) : null);
                currentBean.setItemName(cursor.getString(3));
                currentBean.setOrder(cursor.getString(4) != null ? new Order(UUID.fromString(cursor.getString(4))) : null);
                currentBean.setPlace(cursor.getString(5) != null ? PlaceType.valueOf(cursor.getString(5)) : null);
                currentBean.setKitchenNotifiedAt(!cursor.isNull(6) ? new Date(cursor.getLong(6)) : null);
                // created_by_user_id becomes a User stub with only the id set; no user row is
                // read.
                currentBean.setCreatedByUser(cursor.getString(7) != null ? new User(UUID.fromString(cursor.getString(7))) : null);
                currentBean.setCompletedAt(!cursor.isNull(8) ? new Date(cursor.getLong(8)) : null);
                currentBean.setTimeItem(!cursor.isNull(9) ? cursor.getInt(9) > 0 : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads just id, name, quantity, discounted gross total and guest number. A bean from here
     * carries no order, so it cannot be tied back to its order without another read.
     */
    public static List<OrderItem> getOrderItemForSplitActivity(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // Five slots, read by position 0 to 4 in the loop below.
            String[] selectArray = new String[]{
                    "id",
                    "item_name",
                    "quantity",
                    "gross_price_total_with_global_discount",
                    "guest_no"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setItemName(cursor.getString(1));
                currentBean.setQuantity(!cursor.isNull(2) ? cursor.getDouble(2) : null);
                currentBean.setGrossPriceTotalWithGlobalDiscount(!cursor.isNull(3) ? cursor.getDouble(3) : null);
                currentBean.setGuestNo(!cursor.isNull(4) ? cursor.getInt(4) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads id, name, quantity, place and discounted gross total by position. Every other field
     * stays at a new bean's initial value.
     */
    public static List<OrderItem> getOrderItemForUserActivity(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // Five slots read by index; place sits at 3 and the gross total at 4.
            String[] selectArray = new String[]{
                    "id",
                    "item_name",
                    "quantity",
                    "place",
                    "gross_price_total_with_global_discount"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setItemName(cursor.getString(1));
                currentBean.setQuantity(!cursor.isNull(2) ? cursor.getDouble(2) : null);
                currentBean.setPlace(cursor.getString(3) != null ? PlaceType.valueOf(cursor.getString(3)) : null);
                currentBean.setGrossPriceTotalWithGlobalDiscount(!cursor.isNull(4) ? cursor.getDouble(4) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads only the sync state: id, synced flag, read-only flag and sync order. A bean from here
     * has no order, item or prices set.
     */
    public static List<OrderItem> getOrderItemPushStatus(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            // Four slots, read by position 0 to 3 in the loop.
            String[] selectArray = new String[]{
                    "id",
                    "is_synced",
                    "is_read_only",
                    "sync_order_column"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                currentBean.setSynced(!cursor.isNull(1) ? cursor.getInt(1) > 0 : null);
                currentBean.setReadOnly(!cursor.isNull(2) ? cursor.getInt(2) > 0 : null);
                currentBean.setSyncOrder(!cursor.isNull(3) ? cursor.getLong(3) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads only id and item_id, and the item becomes a stub holding just its id.
     */
    public static List<OrderItem> getOrderItemWithItem(String where, String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            String[] selectArray = new String[]{
                    "id",
                    "item_id"
            };
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    selectArray,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                OrderItem currentBean = new OrderItem();
                currentBean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
                // A NULL item_id leaves the item null rather than creating a stub with no id.
                currentBean.setItem(cursor.getString(1) != null ? new Item(UUID.fromString(cursor.getString(1))) : null);
                returnVal.add(currentBean);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Loads one item by UUID with references as stubs. It returns null when no row has that id or
     * when the read fails. A null beanUuid throws inside the try, so it too is logged and null is
     * returned.
     */
    public static OrderItem getOrderItem(UUID beanUuid) {
        OrderItem returnVal = null;
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            // The UUID is matched against a double-quoted token. SQLite first reads such a token
            // as a column name and treats it as a string only when no column by that name exists,
            // so the UUID text is compared as a string here.
            queryBuilder.appendWhere(new StringBuilder().append("id").append(" = \"").append(beanUuid.toString()).append("\"").toString());
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            // This overload of query takes no limit argument, so the cursor may hold more than one
            // row.
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, null);
            // moveToFirst takes only the first row, so if several rows shared the id the rest are
            // ignored.
            if (cursor.moveToFirst()) {
                returnVal = createBean(cursor, null, false);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Same lookup with full true. The item's references are loaded from their own tables, and its
     * self references go one level deep through getOrderItem.
     */
    public static OrderItem getFull(UUID beanUuid) {
        OrderItem returnVal = null;
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(new StringBuilder().append("id").append(" = \"").append(beanUuid.toString()).append("\"").toString());
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // full true here is the only difference from getOrderItem; a missing row still
                // gives null.
                returnVal = createBean(cursor, null, true);
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads the whole table with no filter, optionally paged. With limit 0 it returns every row as
     * a stub-reference bean.
     */
    public static List<OrderItem> getAll(String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            // No appendWhere call is made, so the query has no WHERE clause at all.
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                returnVal.add(createBean(cursor, null, false));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Reads the whole table with every reference loaded. Without a limit, the number of lookups
     * grows with the row count times the references per row.
     */
    public static List<OrderItem> getFullAll(String orderBy, int limit, int offset) {
        List<OrderItem> returnVal = new ArrayList<OrderItem>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            cursor = queryBuilder.query(database,
                    OrderItemTableWelroRia.select,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                returnVal.add(createBean(cursor, null, true));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Runs the paged get and returns its first element, or null for no match or a failed read.
     * Every row in the page is converted first, so limit 1 with offset 0 avoids building beans
     * that are thrown away.
     */
    public static OrderItem getFirst(String where, String orderBy, int limit, int offset) {
        List<OrderItem> list = get(where, orderBy, limit, offset);
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Unpaged: every matching row is read and converted before the first is taken. Narrowing where
     * or choosing a suitable orderBy decides which bean comes back.
     */
    public static OrderItem getFirst(String where, String orderBy) {
        List<OrderItem> list = get(where, orderBy);
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Paged variant over getFull. Each row in the page loads its references before only the first
     * bean is kept, so limit 1 keeps the cost to one row's lookups.
     */
    public static OrderItem getFirstFull(String where, String orderBy, int limit, int offset) {
        List<OrderItem> list = getFull(where, orderBy, limit, offset);
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Unpaged full variant; every matching row loads all its references before the first is
     * returned.
     */
    public static OrderItem getFirstFull(String where, String orderBy) {
        List<OrderItem> list = getFull(where, orderBy);
        if (list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Returns id-only beans for the matching page through createEmpty. The list is typed as
     * WelroRiaInterface, so OrderItem must implement that interface for the add call to compile.
     */
    public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int offset) {
        List<WelroRiaInterface> returnVal = new ArrayList<WelroRiaInterface>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("order_items");
            queryBuilder.appendWhere(where);
            SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
            String limitQuery = null;
            if (limit > 0 && offset > -1) {
                limitQuery = String.valueOf(offset) + "," + String.valueOf(limit);
            }
            // selectID limits the cursor to the id column, so createEmpty finds it at index 0.
            cursor = queryBuilder.query(database,
                    selectID,
                    null, null, null, null, orderBy, limitQuery);
            while (cursor.moveToNext()) {
                // A NULL id still adds a bean here, one with no id set.
                returnVal.add(createEmpty(cursor));
            }
        } catch (Exception ex) {
            Log.e("TableWelroRia", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnVal;
    }

    /**
     * Writes one bean as a single INSERT OR REPLACE. Any existing row that clashes on a unique or
     * primary key is deleted and replaced in full, and a null bean is ignored. The signature names
     * java.sql.SQLException, but execSQL reports SQLite failures as android.database.SQLException,
     * which is unchecked and reaches the caller directly.
     */
    public static void persist(OrderItem bean) throws SQLException {
        if (bean != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase mDatabase = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder insertBuilder = getInsertOrderItem(bean);
            // The column list and the single value group both come from the builder that
            // getInsertOrderItem filled for this bean.
            String query = "INSERT OR REPLACE INTO " + "order_items" + " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(1) + ";";
            mDatabase.execSQL(query);
            long finish = System.currentTimeMillis();
            long timeConsumedMillis = finish - start;
            Log.i("TableWelroRia", "Persist bean: " + timeConsumedMillis);
        }
    }

    /**
     * Writes many beans as INSERT OR REPLACE statements. All statements are built before any runs,
     * and they execute one after another with no transaction opened here. If one fails, the
     * earlier ones stay applied unless the caller wraps the call in a transaction. An empty list
     * does nothing, and a null list throws NullPointerException from isEmpty.
     */
    public static void persist(List<OrderItem> beans) throws SQLException {
        if (!beans.isEmpty()) {
            long start = System.currentTimeMillis();
            SQLiteDatabase mDatabase = WelroRiaDatabaseHelper.getDB();
            WelroRiaInsertBuilder insertBuilder = getInsertOrderItem(beans);
            // The statement strings are collected first, so a failure while building them happens
            // before anything is written.
            ArrayList<String> queries = new ArrayList<String>();
            // Rows are inserted in batches of 20 per statement.
            do {
                // Each pass asks the builder for the next group of up to 20 value tuples, and
                // isNext decides whether another pass follows. 45 beans give statements of 20, 20
                // and 5 rows.
                String query = "INSERT OR REPLACE INTO " + "order_items" + " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(20) + ";";
                queries.add(query);
            } while (insertBuilder.isNext());
            // Statements run in the order built, so a later bean with the same key replaces the
            // row an earlier bean just wrote.
            for (String query : queries) {
                mDatabase.execSQL(query);
            }
            long finish = System.currentTimeMillis();
            long timeConsumedMillis = finish - start;
            Log.i("TableWelroRia", "Persist bean: " + timeConsumedMillis);
        }
    }

    /**
     * Adds one row per bean to a single builder, and endBean closes each row. Strings, enum names
     * and UUIDs are wrapped by DatabaseUtils.sqlEscapeString into single-quoted SQL literals, with
     * any embedded quote doubled. The wrapping is needed because persist pastes these values
     * straight into the statement text.
     */
    public static WelroRiaInsertBuilder getInsertOrderItem(List<OrderItem> beans) {
        WelroRiaInsertBuilder insertBuilder = new WelroRiaInsertBuilder();
        for (OrderItem item : beans) {
            // Enums are stored through toString, which for an enum without an override is the
            // constant's name. That is the form createBean turns back into a constant with
            // valueOf.
            insertBuilder.put("status", item.getStatus() != null ? DatabaseUtils.sqlEscapeString(item.getStatus().toString()) : null);
            insertBuilder.put("progress_status", item.getProgressStatus() != null ? DatabaseUtils.sqlEscapeString(item.getProgressStatus().toString()) : null);
            insertBuilder.put("item_name", item.getItemName() != null ? DatabaseUtils.sqlEscapeString(item.getItemName()) : null);
            insertBuilder.put("meal_size_name", item.getItemSizeName() != null ? DatabaseUtils.sqlEscapeString(item.getItemSizeName()) : null);
            insertBuilder.put("category_name", item.getCategoryName() != null ? DatabaseUtils.sqlEscapeString(item.getCategoryName()) : null);
            insertBuilder.put("quantity_type", item.getQuantityType() != null ? DatabaseUtils.sqlEscapeString(item.getQuantityType()) : null);
            insertBuilder.put("tax_name", item.getTaxName() != null ? DatabaseUtils.sqlEscapeString(item.getTaxName()) : null);
            insertBuilder.put("tax_code", item.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(item.getTaxCode()) : null);
            insertBuilder.put("item_type_name", item.getItemTypeName() != null ? DatabaseUtils.sqlEscapeString(item.getItemTypeName()) : null);
            insertBuilder.put("main_type", item.getMainType() != null ? DatabaseUtils.sqlEscapeString(item.getMainType()) : null);
            insertBuilder.put("sub_type", item.getSubType() != null ? DatabaseUtils.sqlEscapeString(item.getSubType()) : null);
            insertBuilder.put("assigned_code", item.getAssignedCode() != null ? DatabaseUtils.sqlEscapeString(item.getAssignedCode()) : null);
            insertBuilder.put("item_type_id", item.getItemTypeId() != null ? DatabaseUtils.sqlEscapeString(item.getItemTypeId().toString()) : null);
            insertBuilder.put("type", item.getType() != null ? DatabaseUtils.sqlEscapeString(item.getType()) : null);
            insertBuilder.put("gtu_code", item.getGTU() != null ? DatabaseUtils.sqlEscapeString(item.getGTU()) : null);
            // Flags, amounts and counters go in as boxed values without escaping and may be null.
            // WelroRiaInsertBuilder decides how they are rendered into SQL.
            insertBuilder.put("include_service", item.isIncludeService());
            insertBuilder.put("transformed", item.isTransformed());
            insertBuilder.put("service", item.isService());
            insertBuilder.put("quantity", item.getQuantity());
            insertBuilder.put("net_price", item.getNetPrice());
            insertBuilder.put("net_price_pure", item.getNetPricePure());
            insertBuilder.put("net_price_single", item.getNetPriceSingle());
            insertBuilder.put("net_price_ingredients", item.getNetPriceIngredients());
            insertBuilder.put("net_price_ingredients_total", item.getNetPriceIngredientsTotal());
            insertBuilder.put("net_price_total", item.getNetPriceTotal());
            insertBuilder.put("gross_price", item.getGrossPrice());
            insertBuilder.put("gross_price_pure", item.getGrossPricePure());
            insertBuilder.put("gross_price_total", item.getGrossPriceTotal());
            insertBuilder.put("gross_price_single", item.getGrossPriceSingle());
            insertBuilder.put("gross_price_ingredients", item.getGrossPriceIngredients());
            insertBuilder.put("gross_price_ingredients_total", item.getGrossPriceIngredientsTotal());
            insertBuilder.put("discount_item", item.getDiscountItem());
            insertBuilder.put("discount_ingredients", item.getDiscountIngredients());
            insertBuilder.put("discount_total", item.getDiscountTotal());
            insertBuilder.put("global_discount_portion", item.getGlobalDiscountPortion());
            insertBuilder.put("tax_percent", item.getTaxRate());
            insertBuilder.put("tax_item", item.getTaxItem());
            insertBuilder.put("tax_ingredients", item.getTaxIngredients());
            insertBuilder.put("tax_total", item.getTaxTotal());
            insertBuilder.put("gross_price_total_with_global_discount", item.getGrossPriceTotalWithGlobalDiscount());
            insertBuilder.put("net_price_total_with_global_discount", item.getNetPriceTotalWithGlobalDiscount());
            insertBuilder.put("tax_total_with_global_discount", item.getTaxTotalWithGlobalDiscount());
            insertBuilder.put("gross_price_with_global_discount", item.getGrossPriceWithGlobalDiscount());
            insertBuilder.put("net_price_with_global_discount", item.getNetPriceWithGlobalDiscount());
            insertBuilder.put("single_service_price", item.getSingleServicePrice());
            insertBuilder.put("min_price", item.getMinPrice());
            insertBuilder.put("max_price", item.getMaxPrice());
            insertBuilder.put("price_change", item.getPriceChange());
            insertBuilder.put("gross_price_total_pure", item.getGrossPriceTotalPure());
            insertBuilder.put("net_price_total_pure", item.getNetPriceTotalPure());
            insertBuilder.put("tax_total_pure", item.getTaxTotalPure());
            insertBuilder.put("serve_order", item.getServingOrder());
            insertBuilder.put("pizza_slices", item.getPizzaSlices());
            insertBuilder.put("plates_count", item.getPlatesCount());
            insertBuilder.put("guest_no", item.getGuestNo());
            insertBuilder.put("pizza", item.isPizza());
            insertBuilder.put("delivery", item.isDelivery());
            insertBuilder.put("price_type", item.getPriceType() != null ? DatabaseUtils.sqlEscapeString(item.getPriceType().toString()) : null);
            insertBuilder.put("place", item.getPlace() != null ? DatabaseUtils.sqlEscapeString(item.getPlace().toString()) : null);
            insertBuilder.put("previous_place", item.getPreviousPlace() != null ? DatabaseUtils.sqlEscapeString(item.getPreviousPlace().toString()) : null);
            insertBuilder.put("item_set_type", item.getItemSetType() != null ? DatabaseUtils.sqlEscapeString(item.getItemSetType().toString()) : null);
            insertBuilder.put("smart_schank_released", item.isSmartSchankReleased());
            insertBuilder.put("weighable", item.isWeighable());
            insertBuilder.put("late_weighted", item.isLateWeighted());
            insertBuilder.put("settle_time", item.isSettleTime());
            insertBuilder.put("time_item", item.isTimeItem());
            insertBuilder.put("paid_with_loyalty_card", item.isPaidWithLoyaltyCard());
            // Dates are written as epoch milliseconds through getTime, the form createBean reads
            // back with new Date(long). A null date stays null.
            insertBuilder.put("kitchen_notified_at", item.getKitchenNotifiedAt() != null ? item.getKitchenNotifiedAt().getTime() : null);
            insertBuilder.put("completed_at", item.getCompletedAt() != null ? item.getCompletedAt().getTime() : null);
            insertBuilder.put("started_at", item.getStartedAt() != null ? item.getStartedAt().getTime() : null);
            insertBuilder.put("stopped_at", item.getStoppedAt() != null ? item.getStoppedAt().getTime() : null);
            insertBuilder.put("entry", item.isEntry());
            insertBuilder.put("deposit", item.isDeposit());
            // References are written as the referenced bean's UUID text, so a stub is enough. A
            // referenced bean whose own id is null throws NullPointerException here, which stops
            // the whole call before any SQL runs.
            insertBuilder.put("category_id", item.getCategory() != null ? DatabaseUtils.sqlEscapeString(item.getCategory().getId().toString()) : null);
            insertBuilder.put("tax_id", item.getTax() != null ? DatabaseUtils.sqlEscapeString(item.getTax().getId().toString()) : null);
            insertBuilder.put("item_id", item.getItem() != null ? DatabaseUtils.sqlEscapeString(item.getItem().getId().toString()) : null);
            insertBuilder.put("item_set_group_id", item.getItemSetGroup() != null ? DatabaseUtils.sqlEscapeString(item.getItemSetGroup().getId().toString()) : null);
            insertBuilder.put("order_id", item.getOrder() != null ? DatabaseUtils.sqlEscapeString(item.getOrder().getId().toString()) : null);
            insertBuilder.put("meal_size_id", item.getMealSize() != null ? DatabaseUtils.sqlEscapeString(item.getMealSize().getId().toString()) : null);
            insertBuilder.put("deleted_by_user_id", item.getDeletedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getDeletedByUser().getId().toString()) : null);
            insertBuilder.put("refunded_by_user_id", item.getRefundedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getRefundedByUser().getId().toString()) : null);
            insertBuilder.put("created_by_user_id", item.getCreatedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getCreatedByUser().getId().toString()) : null);
            insertBuilder.put("item_set_id", item.getItemSet() != null ? DatabaseUtils.sqlEscapeString(item.getItemSet().getId().toString()) : null);
            insertBuilder.put("order_item_parent_id", item.getOrderItemParent() != null ? DatabaseUtils.sqlEscapeString(item.getOrderItemParent().getId().toString()) : null);
            insertBuilder.put("order_item_service_id", item.getOrderItemService() != null ? DatabaseUtils.sqlEscapeString(item.getOrderItemService().getId().toString()) : null);
            insertBuilder.put("start_order_item_id", item.getStartOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getStartOrderItem().getId().toString()) : null);
            // moved_to_order_item_id is a bare UUID on the bean, so toString is called on it
            // directly instead of through getId.
            insertBuilder.put("moved_to_order_item_id", item.getMovedToOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getMovedToOrderItem().toString()) : null);
            insertBuilder.put("refunded_to_order_item_id", item.getRefundedToOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getRefundedToOrderItem().getId().toString()) : null);
            insertBuilder.put("push_type", item.getPushType() != null ? DatabaseUtils.sqlEscapeString(item.getPushType().toString()) : null);
            insertBuilder.put("menu_id", item.getMenu() != null ? DatabaseUtils.sqlEscapeString(item.getMenu().getId().toString()) : null);
            insertBuilder.put("payment_id", item.getPayment() != null ? DatabaseUtils.sqlEscapeString(item.getPayment().getId().toString()) : null);
            insertBuilder.put("stock_effect", item.getStockEffect() != null ? DatabaseUtils.sqlEscapeString(item.getStockEffect().toString()) : null);
            insertBuilder.put("paid_at", item.getPaidAt() != null ? item.getPaidAt().getTime() : null);
            insertBuilder.put("progress_status_updated_at", item.getProgressStatusUpdatedAt() != null ? item.getProgressStatusUpdatedAt().getTime() : null);
            insertBuilder.put("refunded_at", item.getRefundedAt() != null ? item.getRefundedAt().getTime() : null);
            insertBuilder.put("disable_virtual_debt", item.isDisableVirtualDebt());
            insertBuilder.put("removable_included_ingredients", item.isRemovableIncludedIngredients());
            insertBuilder.put("transaction_id", item.getTransactionId() != null ? DatabaseUtils.sqlEscapeString(item.getTransactionId().toString()) : null);
            // id goes in as escaped UUID text; a null id writes null into that column.
            insertBuilder.put("id", item.getId() != null ? DatabaseUtils.sqlEscapeString(item.getId().toString()) : null);
            // _id takes internalID as it is. A bean read from the table therefore writes its
            // original _id back, and a new bean sends whatever internalID holds.
            insertBuilder.put("_id", item.getInternalID());
            insertBuilder.put("created_at", item.getCreatedAt() != null ? item.getCreatedAt().getTime() : null);
            insertBuilder.put("updated_at", item.getUpdatedAt() != null ? item.getUpdatedAt().getTime() : null);
            insertBuilder.put("sync_record_last_update", item.getLastSyncAt() != null ? item.getLastSyncAt().getTime() : null);
            insertBuilder.put("sync_order_column", item.getSyncOrder());
            insertBuilder.put("active", item.isActive());
            insertBuilder.put("is_synced", item.isSynced());
            insertBuilder.put("is_read_only", item.isReadOnly());
            insertBuilder.put("source", item.getSource() != null ? DatabaseUtils.sqlEscapeString(item.getSource().toString()) : null);
            // endBean closes the current row so the next bean's puts begin a new tuple. The puts
            // above run in a fixed order, so every row has the same column sequence.
            insertBuilder.endBean();
        }
        return insertBuilder;
    }

    /**
     * Single-bean variant with the same column list and encoding as the list version. The two must
     * change together, or single and batch writes would store different columns.
     */
    public static WelroRiaInsertBuilder getInsertOrderItem(OrderItem item) {
        WelroRiaInsertBuilder insertBuilder = new WelroRiaInsertBuilder();
        insertBuilder.put("status", item.getStatus() != null ? DatabaseUtils.sqlEscapeString(item.getStatus().toString()) : null);
        insertBuilder.put("progress_status", item.getProgressStatus() != null ? DatabaseUtils.sqlEscapeString(item.getProgressStatus().toString()) : null);
        insertBuilder.put("item_name", item.getItemName() != null ? DatabaseUtils.sqlEscapeString(item.getItemName()) : null);
        insertBuilder.put("meal_size_name", item.getItemSizeName() != null ? DatabaseUtils.sqlEscapeString(item.getItemSizeName()) : null);
        insertBuilder.put("category_name", item.getCategoryName() != null ? DatabaseUtils.sqlEscapeString(item.getCategoryName()) : null);
        insertBuilder.put("quantity_type", item.getQuantityType() != null ? DatabaseUtils.sqlEscapeString(item.getQuantityType()) : null);
        insertBuilder.put("tax_name", item.getTaxName() != null ? DatabaseUtils.sqlEscapeString(item.getTaxName()) : null);
        insertBuilder.put("tax_code", item.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(item.getTaxCode()) : null);
        insertBuilder.put("item_type_name", item.getItemTypeName() != null ? DatabaseUtils.sqlEscapeString(item.getItemTypeName()) : null);
        insertBuilder.put("main_type", item.getMainType() != null ? DatabaseUtils.sqlEscapeString(item.getMainType()) : null);
        insertBuilder.put("sub_type", item.getSubType() != null ? DatabaseUtils.sqlEscapeString(item.getSubType()) : null);
        insertBuilder.put("assigned_code", item.getAssignedCode() != null ? DatabaseUtils.sqlEscapeString(item.getAssignedCode()) : null);
        insertBuilder.put("item_type_id", item.getItemTypeId() != null ? DatabaseUtils.sqlEscapeString(item.getItemTypeId().toString()) : null);
        insertBuilder.put("type", item.getType() != null ? DatabaseUtils.sqlEscapeString(item.getType()) : null);
        insertBuilder.put("gtu_code", item.getGTU() != null ? DatabaseUtils.sqlEscapeString(item.getGTU()) : null);
        insertBuilder.put("include_service", item.isIncludeService());
        insertBuilder.put("transformed", item.isTransformed());
        insertBuilder.put("service", item.isService());
        insertBuilder.put("quantity", item.getQuantity());
        insertBuilder.put("net_price", item.getNetPrice());
        insertBuilder.put("net_price_pure", item.getNetPricePure());
        insertBuilder.put("net_price_single", item.getNetPriceSingle());
        insertBuilder.put("net_price_ingredients", item.getNetPriceIngredients());
        insertBuilder.put("net_price_ingredients_total", item.getNetPriceIngredientsTotal());
        insertBuilder.put("net_price_total", item.getNetPriceTotal());
        insertBuilder.put("gross_price", item.getGrossPrice());
        insertBuilder.put("gross_price_pure", item.getGrossPricePure());
        insertBuilder.put("gross_price_total", item.getGrossPriceTotal());
        insertBuilder.put("gross_price_single", item.getGrossPriceSingle());
        insertBuilder.put("gross_price_ingredients", item.getGrossPriceIngredients());
        insertBuilder.put("gross_price_ingredients_total", item.getGrossPriceIngredientsTotal());
        insertBuilder.put("discount_item", item.getDiscountItem());
        insertBuilder.put("discount_ingredients", item.getDiscountIngredients());
        insertBuilder.put("discount_total", item.getDiscountTotal());
        insertBuilder.put("global_discount_portion", item.getGlobalDiscountPortion());
        insertBuilder.put("tax_percent", item.getTaxRate());
        insertBuilder.put("tax_item", item.getTaxItem());
        insertBuilder.put("tax_ingredients", item.getTaxIngredients());
        insertBuilder.put("tax_total", item.getTaxTotal());
        insertBuilder.put("gross_price_total_with_global_discount", item.getGrossPriceTotalWithGlobalDiscount());
        insertBuilder.put("net_price_total_with_global_discount", item.getNetPriceTotalWithGlobalDiscount());
        insertBuilder.put("tax_total_with_global_discount", item.getTaxTotalWithGlobalDiscount());
        insertBuilder.put("gross_price_with_global_discount", item.getGrossPriceWithGlobalDiscount());
        insertBuilder.put("net_price_with_global_discount", item.getNetPriceWithGlobalDiscount());
        insertBuilder.put("single_service_price", item.getSingleServicePrice());
        insertBuilder.put("min_price", item.getMinPrice());
        insertBuilder.put("max_price", item.getMaxPrice());
        insertBuilder.put("price_change", item.getPriceChange());
        insertBuilder.put("gross_price_total_pure", item.getGrossPriceTotalPure());
        insertBuilder.put("net_price_total_pure", item.getNetPriceTotalPure());
        insertBuilder.put("tax_total_pure", item.getTaxTotalPure());
        insertBuilder.put("serve_order", item.getServingOrder());
        insertBuilder.put("pizza_slices", item.getPizzaSlices());
        insertBuilder.put("plates_count", item.getPlatesCount());
        insertBuilder.put("guest_no", item.getGuestNo());
        insertBuilder.put("pizza", item.isPizza());
        insertBuilder.put("delivery", item.isDelivery());
        insertBuilder.put("price_type", item.getPriceType() != null ? DatabaseUtils.sqlEscapeString(item.getPriceType().toString()) : null);
        insertBuilder.put("place", item.getPlace() != null ? DatabaseUtils.sqlEscapeString(item.getPlace().toString()) : null);
        insertBuilder.put("previous_place", item.getPreviousPlace() != null ? DatabaseUtils.sqlEscapeString(item.getPreviousPlace().toString()) : null);
        insertBuilder.put("item_set_type", item.getItemSetType() != null ? DatabaseUtils.sqlEscapeString(item.getItemSetType().toString()) : null);
        insertBuilder.put("smart_schank_released", item.isSmartSchankReleased());
        insertBuilder.put("weighable", item.isWeighable());
        insertBuilder.put("late_weighted", item.isLateWeighted());
        insertBuilder.put("settle_time", item.isSettleTime());
        insertBuilder.put("time_item", item.isTimeItem());
        insertBuilder.put("paid_with_loyalty_card", item.isPaidWithLoyaltyCard());
        insertBuilder.put("kitchen_notified_at", item.getKitchenNotifiedAt() != null ? item.getKitchenNotifiedAt().getTime() : null);
        insertBuilder.put("completed_at", item.getCompletedAt() != null ? item.getCompletedAt().getTime() : null);
        insertBuilder.put("started_at", item.getStartedAt() != null ? item.getStartedAt().getTime() : null);
        insertBuilder.put("stopped_at", item.getStoppedAt() != null ? item.getStoppedAt().getTime() : null);
        insertBuilder.put("entry", item.isEntry());
        insertBuilder.put("deposit", item.isDeposit());
        insertBuilder.put("category_id", item.getCategory() != null ? DatabaseUtils.sqlEscapeString(item.getCategory().getId().toString()) : null);
        insertBuilder.put("tax_id", item.getTax() != null ? DatabaseUtils.sqlEscapeString(item.getTax().getId().toString()) : null);
        insertBuilder.put("item_id", item.getItem() != null ? DatabaseUtils.sqlEscapeString(item.getItem().getId().toString()) : null);
        insertBuilder.put("item_set_group_id", item.getItemSetGroup() != null ? DatabaseUtils.sqlEscapeString(item.getItemSetGroup().getId().toString()) : null);
        insertBuilder.put("order_id", item.getOrder() != null ? DatabaseUtils.sqlEscapeString(item.getOrder().getId().toString()) : null);
        insertBuilder.put("meal_size_id", item.getMealSize() != null ? DatabaseUtils.sqlEscapeString(item.getMealSize().getId().toString()) : null);
        insertBuilder.put("deleted_by_user_id", item.getDeletedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getDeletedByUser().getId().toString()) : null);
        insertBuilder.put("refunded_by_user_id", item.getRefundedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getRefundedByUser().getId().toString()) : null);
        insertBuilder.put("created_by_user_id", item.getCreatedByUser() != null ? DatabaseUtils.sqlEscapeString(item.getCreatedByUser().getId().toString()) : null);
        insertBuilder.put("item_set_id", item.getItemSet() != null ? DatabaseUtils.sqlEscapeString(item.getItemSet().getId().toString()) : null);
        insertBuilder.put("order_item_parent_id", item.getOrderItemParent() != null ? DatabaseUtils.sqlEscapeString(item.getOrderItemParent().getId().toString()) : null);
        insertBuilder.put("order_item_service_id", item.getOrderItemService() != null ? DatabaseUtils.sqlEscapeString(item.getOrderItemService().getId().toString()) : null);
        insertBuilder.put("start_order_item_id", item.getStartOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getStartOrderItem().getId().toString()) : null);
        insertBuilder.put("moved_to_order_item_id", item.getMovedToOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getMovedToOrderItem().toString()) : null);
        insertBuilder.put("refunded_to_order_item_id", item.getRefundedToOrderItem() != null ? DatabaseUtils.sqlEscapeString(item.getRefundedToOrderItem().getId().toString()) : null);
        insertBuilder.put("push_type", item.getPushType() != null ? DatabaseUtils.sqlEscapeString(item.getPushType().toString()) : null);
        insertBuilder.put("menu_id", item.getMenu() != null ? DatabaseUtils.sqlEscapeString(item.getMenu().getId().toString()) : null);
        insertBuilder.put("payment_id", item.getPayment() != null ? DatabaseUtils.sqlEscapeString(item.getPayment().getId().toString()) : null);
        insertBuilder.put("stock_effect", item.getStockEffect() != null ? DatabaseUtils.sqlEscapeString(item.getStockEffect().toString()) : null);
        insertBuilder.put("paid_at", item.getPaidAt() != null ? item.getPaidAt().getTime() : null);
        insertBuilder.put("progress_status_updated_at", item.getProgressStatusUpdatedAt() != null ? item.getProgressStatusUpdatedAt().getTime() : null);
        insertBuilder.put("refunded_at", item.getRefundedAt() != null ? item.getRefundedAt().getTime() : null);
        insertBuilder.put("disable_virtual_debt", item.isDisableVirtualDebt());
        insertBuilder.put("removable_included_ingredients", item.isRemovableIncludedIngredients());
        insertBuilder.put("transaction_id", item.getTransactionId() != null ? DatabaseUtils.sqlEscapeString(item.getTransactionId().toString()) : null);
        insertBuilder.put("id", item.getId() != null ? DatabaseUtils.sqlEscapeString(item.getId().toString()) : null);
        insertBuilder.put("_id", item.getInternalID());
        insertBuilder.put("created_at", item.getCreatedAt() != null ? item.getCreatedAt().getTime() : null);
        insertBuilder.put("updated_at", item.getUpdatedAt() != null ? item.getUpdatedAt().getTime() : null);
        insertBuilder.put("sync_record_last_update", item.getLastSyncAt() != null ? item.getLastSyncAt().getTime() : null);
        insertBuilder.put("sync_order_column", item.getSyncOrder());
        insertBuilder.put("active", item.isActive());
        insertBuilder.put("is_synced", item.isSynced());
        insertBuilder.put("is_read_only", item.isReadOnly());
        insertBuilder.put("source", item.getSource() != null ? DatabaseUtils.sqlEscapeString(item.getSource().toString()) : null);
        // One endBean call, so persist asks for exactly one value group.
        insertBuilder.endBean();
        return insertBuilder;
    }

    /**
     * Runs UPDATE on every row matching where, using the SET clause from updateBuilder.build().
     * The where text is raw SQL pasted in as given. A null where skips the update entirely, so
     * touching every row needs an explicit always-true condition.
     */
    public static void update(WelroRiaUpdateBuilder updateBuilder, String where) throws SQLException {
        if (where != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase mDatabase = WelroRiaDatabaseHelper.getDB();
            // The SET text and the condition are joined unescaped, so both must already be valid
            // SQL with literals quoted.
            String query = "UPDATE " + "order_items" + " SET " + updateBuilder.build() + " WHERE " + where + ";";
            mDatabase.execSQL(query);
            long finish = System.currentTimeMillis();
            long timeConsumedMillis = finish - start;
            Log.i("TableWelroRia", "Update bean: " + timeConsumedMillis);
        }
    }

    /**
     * Updates the single row whose id equals the bean's id, and a null bean is ignored. Only the
     * columns named in updateBuilder change; the bean's other fields are not written.
     */
    public static void update(WelroRiaUpdateBuilder updateBuilder, OrderItem bean) throws SQLException {
        if (bean != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase mDatabase = WelroRiaDatabaseHelper.getDB();
            // The id is placed inside single quotes without escaping, which suits UUID text. A
            // bean with a null id produces id='null', which matches no row holding a UUID.
            String query = "UPDATE " + "order_items" + " SET " + updateBuilder.build() + " WHERE " + "id" + "='" + bean.getId() + "'" + ";";
            mDatabase.execSQL(query);
            long finish = System.currentTimeMillis();
            long timeConsumedMillis = finish - start;
            Log.i("TableWelroRia", "Update bean: " + timeConsumedMillis);
        }
    }

    /**
     * Reloads the bean from the table by its id and writes the values into that same object, which
     * is then returned. If no row matches, null is returned and the bean keeps its values. A null
     * id throws inside the try, is logged, and also gives null.
     */
    public static OrderItem refresh(OrderItem bean) {
        OrderItem returnVal = null;
        Cursor cursor = null;
        if (bean != null) {
            try {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables("order_items");
                // Same double-quoted id match as getOrderItem, built from the bean's current id.
                queryBuilder.appendWhere(new StringBuilder().append("id").append(" = \"").append(bean.getId().toString()).append("\"").toString());
                SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
                cursor = queryBuilder.query(database,
                        OrderItemTableWelroRia.select,
                        null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // If createBean throws partway through, the bean may already hold some of the
                    // new values when null is returned.
                    returnVal = createBean(cursor, bean, false);
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return returnVal;
    }

    /**
     * Works like refresh, but references are reloaded from their tables, so stubs on the bean are
     * replaced with full records and self references go one level deep.
     */
    public static OrderItem refreshFull(OrderItem bean) {
        OrderItem returnVal = null;
        Cursor cursor = null;
        if (bean != null) {
            try {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables("order_items");
                queryBuilder.appendWhere(new StringBuilder().append("id").append(" = \"").append(bean.getId().toString()).append("\"").toString());
                SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
                cursor = queryBuilder.query(database,
                        OrderItemTableWelroRia.select,
                        null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // The caller's bean is reused, so any object holding a reference to it sees
                    // the reloaded values.
                    returnVal = createBean(cursor, bean, true);
                }
            } catch (Exception ex) {
                Log.e("TableWelroRia", ex.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return returnVal;
    }

    /**
     * Names the columns sent when pushing, 100 in all, in the order getPushableRow emits its
     * values. Compared with select, it leaves out id, _id, sync_record_last_update,
     * sync_order_column, is_synced, is_read_only, removable_included_ingredients and
     * transaction_id.
     */
    public static JSONArray getPushableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("status");
        array.put("progress_status");
        array.put("item_name");
        array.put("meal_size_name");
        array.put("category_name");
        array.put("quantity_type");
        array.put("tax_name");
        array.put("tax_code");
        array.put("item_type_name");
        array.put("main_type");
        array.put("sub_type");
        array.put("assigned_code");
        array.put("item_type_id");
        array.put("type");
        array.put("gtu_code");
        array.put("include_service");
        array.put("transformed");
        array.put("service");
        array.put("quantity");
        array.put("net_price");
        array.put("net_price_pure");
        array.put("net_price_single");
        array.put("net_price_ingredients");
        array.put("net_price_ingredients_total");
        array.put("net_price_total");
        array.put("gross_price");
        array.put("gross_price_pure");
        array.put("gross_price_total");
        array.put("gross_price_single");
        array.put("gross_price_ingredients");
        array.put("gross_price_ingredients_total");
        array.put("discount_item");
        array.put("discount_ingredients");
        array.put("discount_total");
        array.put("global_discount_portion");
        array.put("tax_percent");
        array.put("tax_item");
        array.put("tax_ingredients");
        array.put("tax_total");
        array.put("gross_price_total_with_global_discount");
        array.put("net_price_total_with_global_discount");
        array.put("tax_total_with_global_discount");
        array.put("gross_price_with_global_discount");
        array.put("net_price_with_global_discount");
        array.put("single_service_price");
        array.put("min_price");
        array.put("max_price");
        array.put("price_change");
        array.put("gross_price_total_pure");
        array.put("net_price_total_pure");
        array.put("tax_total_pure");
        array.put("serve_order");
        array.put("pizza_slices");
        array.put("plates_count");
        array.put("guest_no");
        array.put("pizza");
        array.put("delivery");
        array.put("price_type");
        array.put("place");
        array.put("previous_place");
        array.put("item_set_type");
        array.put("smart_schank_released");
        array.put("weighable");
        array.put("late_weighted");
        array.put("settle_time");
        array.put("time_item");
        array.put("paid_with_loyalty_card");
        array.put("kitchen_notified_at");
        array.put("completed_at");
        array.put("started_at");
        array.put("stopped_at");
        array.put("entry");
        array.put("deposit");
        array.put("category_id");
        array.put("tax_id");
        array.put("item_id");
        array.put("item_set_group_id");
        array.put("order_id");
        array.put("meal_size_id");
        array.put("deleted_by_user_id");
        array.put("refunded_by_user_id");
        array.put("created_by_user_id");
        array.put("item_set_id");
        array.put("order_item_parent_id");
        array.put("order_item_service_id");
        array.put("start_order_item_id");
        array.put("moved_to_order_item_id");
        array.put("refunded_to_order_item_id");
        array.put("push_type");
        array.put("menu_id");
        array.put("payment_id");
        array.put("stock_effect");
        array.put("paid_at");
        array.put("progress_status_updated_at");
        array.put("refunded_at");
        array.put("disable_virtual_debt");
        array.put("created_at");
        array.put("updated_at");
        array.put("active");
        // source closes the list, matching the last value getPushableRow appends.
        array.put("source");
        return array;
    }

    /**
     * Names the 103 columns accepted when pulling, the keys parseBean reads. Beyond the pushable
     * set it adds id, sync_record_last_update and sync_order_column. It still leaves out _id,
     * is_synced, is_read_only, removable_included_ingredients and transaction_id.
     */
    public static JSONArray getPullableAttributes() throws JSONException {
        JSONArray array = new JSONArray();
        array.put("status");
        array.put("progress_status");
        array.put("item_name");
        array.put("meal_size_name");
        array.put("category_name");
        array.put("quantity_type");
        array.put("tax_name");
        array.put("tax_code");
        array.put("item_type_name");
        array.put("main_type");
        array.put("sub_type");
        array.put("assigned_code");
        array.put("item_type_id");
        array.put("type");
        array.put("gtu_code");
        array.put("include_service");
        array.put("transformed");
        array.put("service");
        array.put("quantity");
        array.put("net_price");
        array.put("net_price_pure");
        array.put("net_price_single");
        array.put("net_price_ingredients");
        array.put("net_price_ingredients_total");
        array.put("net_price_total");
        array.put("gross_price");
        array.put("gross_price_pure");
        array.put("gross_price_total");
        array.put("gross_price_single");
        array.put("gross_price_ingredients");
        array.put("gross_price_ingredients_total");
        array.put("discount_item");
        array.put("discount_ingredients");
        array.put("discount_total");
        array.put("global_discount_portion");
        array.put("tax_percent");
        array.put("tax_item");
        array.put("tax_ingredients");
        array.put("tax_total");
        array.put("gross_price_total_with_global_discount");
        array.put("net_price_total_with_global_discount");
        array.put("tax_total_with_global_discount");
        array.put("gross_price_with_global_discount");
        array.put("net_price_with_global_discount");
        array.put("single_service_price");
        array.put("min_price");
        array.put("max_price");
        array.put("price_change");
        array.put("gross_price_total_pure");
        array.put("net_price_total_pure");
        array.put("tax_total_pure");
        array.put("serve_order");
        array.put("pizza_slices");
        array.put("plates_count");
        array.put("guest_no");
        array.put("pizza");
        array.put("delivery");
        array.put("price_type");
        array.put("place");
        array.put("previous_place");
        array.put("item_set_type");
        array.put("smart_schank_released");
        array.put("weighable");
        array.put("late_weighted");
        array.put("settle_time");
        array.put("time_item");
        array.put("paid_with_loyalty_card");
        array.put("kitchen_notified_at");
        array.put("completed_at");
        array.put("started_at");
        array.put("stopped_at");
        array.put("entry");
        array.put("deposit");
        array.put("category_id");
        array.put("tax_id");
        array.put("item_id");
        array.put("item_set_group_id");
        array.put("order_id");
        array.put("meal_size_id");
        array.put("deleted_by_user_id");
        array.put("refunded_by_user_id");
        array.put("created_by_user_id");
        array.put("item_set_id");
        array.put("order_item_parent_id");
        array.put("order_item_service_id");
        array.put("start_order_item_id");
        array.put("moved_to_order_item_id");
        array.put("refunded_to_order_item_id");
        array.put("push_type");
        array.put("menu_id");
        array.put("payment_id");
        array.put("stock_effect");
        array.put("paid_at");
        array.put("progress_status_updated_at");
        array.put("refunded_at");
        array.put("disable_virtual_debt");
        // id appears only on the pull side, so a pulled record carries its identity while a pushed
        // row does not.
        array.put("id");
        array.put("created_at");
        array.put("updated_at");
        array.put("sync_record_last_update");
        array.put("sync_order_column");
        array.put("active");
        array.put("source");
        return array;
    }

    // Values are in the same order as getPushableAttributes.
    public static JSONArray getPushableRow(OrderItem item, WelroRiaDateInferface dateFormat) throws JSONException {
        // Each value sits at the same position as its name in getPushableAttributes. A new column
        // must go at the same place in both methods; otherwise every later value is paired with
        // the wrong name.
        JSONArray array = new JSONArray();
        // Null values are appended as JSON array nulls rather than skipped, which keeps positions
        // aligned with the attribute names.
        array.put(item.getStatus() != null ? item.getStatus().toString() : null);
        array.put(item.getProgressStatus() != null ? item.getProgressStatus().toString() : null);
        array.put(item.getItemName() != null ? item.getItemName() : null);
        array.put(item.getItemSizeName() != null ? item.getItemSizeName() : null);
        array.put(item.getCategoryName() != null ? item.getCategoryName() : null);
        array.put(item.getQuantityType() != null ? item.getQuantityType() : null);
        array.put(item.getTaxName() != null ? item.getTaxName() : null);
        array.put(item.getTaxCode() != null ? item.getTaxCode() : null);
        array.put(item.getItemTypeName() != null ? item.getItemTypeName() : null);
        array.put(item.getMainType() != null ? item.getMainType() : null);
        array.put(item.getSubType() != null ? item.getSubType() : null);
        array.put(item.getAssignedCode() != null ? item.getAssignedCode() : null);
        array.put(item.getItemTypeId() != null ? item.getItemTypeId().toString() : null);
        array.put(item.getType() != null ? item.getType() : null);
        array.put(item.getGTU() != null ? item.getGTU() : null);
        // Flags and amounts go in as their boxed values, and a null one takes its slot as JSON
        // null.
        array.put(item.isIncludeService());
        array.put(item.isTransformed());
        array.put(item.isService());
        array.put(item.getQuantity());
        array.put(item.getNetPrice());
        array.put(item.getNetPricePure());
        array.put(item.getNetPriceSingle());
        array.put(item.getNetPriceIngredients());
        array.put(item.getNetPriceIngredientsTotal());
        array.put(item.getNetPriceTotal());
        array.put(item.getGrossPrice());
        array.put(item.getGrossPricePure());
        array.put(item.getGrossPriceTotal());
        array.put(item.getGrossPriceSingle());
        array.put(item.getGrossPriceIngredients());
        array.put(item.getGrossPriceIngredientsTotal());
        array.put(item.getDiscountItem());
        array.put(item.getDiscountIngredients());
        array.put(item.getDiscountTotal());
        array.put(item.getGlobalDiscountPortion());
        array.put(item.getTaxRate());
        array.put(item.getTaxItem());
        array.put(item.getTaxIngredients());
        array.put(item.getTaxTotal());
        array.put(item.getGrossPriceTotalWithGlobalDiscount());
        array.put(item.getNetPriceTotalWithGlobalDiscount());
        array.put(item.getTaxTotalWithGlobalDiscount());
        array.put(item.getGrossPriceWithGlobalDiscount());
        array.put(item.getNetPriceWithGlobalDiscount());
        array.put(item.getSingleServicePrice());
        array.put(item.getMinPrice());
        array.put(item.getMaxPrice());
        array.put(item.getPriceChange());
        array.put(item.getGrossPriceTotalPure());
        array.put(item.getNetPriceTotalPure());
        array.put(item.getTaxTotalPure());
        array.put(item.getServingOrder());
        array.put(item.getPizzaSlices());
        array.put(item.getPlatesCount());
        array.put(item.getGuestNo());
        array.put(item.isPizza());
        array.put(item.isDelivery());
        array.put(item.getPriceType() != null ? item.getPriceType().toString() : null);
        array.put(item.getPlace() != null ? item.getPlace().toString() : null);
        array.put(item.getPreviousPlace() != null ? item.getPreviousPlace().toString() : null);
        array.put(item.getItemSetType() != null ? item.getItemSetType().toString() : null);
        array.put(item.isSmartSchankReleased());
        array.put(item.isWeighable());
        array.put(item.isLateWeighted());
        array.put(item.isSettleTime());
        array.put(item.isTimeItem());
        array.put(item.isPaidWithLoyaltyCard());
        // Each timestamp is passed as a Date to the supplied dateFormat's parse, and whatever that
        // returns becomes the array value.
        array.put(item.getKitchenNotifiedAt() != null ? dateFormat.parse(item.getKitchenNotifiedAt()) : null);
        array.put(item.getCompletedAt() != null ? dateFormat.parse(item.getCompletedAt()) : null);
        array.put(item.getStartedAt() != null ? dateFormat.parse(item.getStartedAt()) : null);
        array.put(item.getStoppedAt() != null ? dateFormat.parse(item.getStoppedAt()) : null);
        array.put(item.isEntry());
        array.put(item.isDeposit());
        // References leave as the referenced bean's UUID text, so the stubs from the non-full
        // readers are enough for pushing.
        array.put(item.getCategory() != null ? item.getCategory().getId().toString() : null);
        array.put(item.getTax() != null ? item.getTax().getId().toString() : null);
        array.put(item.getItem() != null ? item.getItem().getId().toString() : null);
        array.put(item.getItemSetGroup() != null ? item.getItemSetGroup().getId().toString() : null);
        array.put(item.getOrder() != null ? item.getOrder().getId().toString() : null);
        array.put(item.getMealSize() != null ? item.getMealSize().getId().toString() : null);
        array.put(item.getDeletedByUser() != null ? item.getDeletedByUser().getId().toString() : null);
        array.put(item.getRefundedByUser() != null ? item.getRefundedByUser().getId().toString() : null);
        array.put(item.getCreatedByUser() != null ? item.getCreatedByUser().getId().toString() : null);
        array.put(item.getItemSet() != null ? item.getItemSet().getId().toString() : null);
        array.put(item.getOrderItemParent() != null ? item.getOrderItemParent().getId().toString() : null);
        array.put(item.getOrderItemService() != null ? item.getOrderItemService().getId().toString() : null);
        array.put(item.getStartOrderItem() != null ? item.getStartOrderItem().getId().toString() : null);
        // As in the table, the moved-to reference is a bare UUID and is sent as its text.
        array.put(item.getMovedToOrderItem() != null ? item.getMovedToOrderItem().toString() : null);
        array.put(item.getRefundedToOrderItem() != null ? item.getRefundedToOrderItem().getId().toString() : null);
        array.put(item.getPushType() != null ? item.getPushType().toString() : null);
        array.put(item.getMenu() != null ? item.getMenu().getId().toString() : null);
        array.put(item.getPayment() != null ? item.getPayment().getId().toString() : null);
        array.put(item.getStockEffect() != null ? item.getStockEffect().toString() : null);
        array.put(item.getPaidAt() != null ? dateFormat.parse(item.getPaidAt()) : null);
        array.put(item.getProgressStatusUpdatedAt() != null ? dateFormat.parse(item.getProgressStatusUpdatedAt()) : null);
        array.put(item.getRefundedAt() != null ? dateFormat.parse(item.getRefundedAt()) : null);
        array.put(item.isDisableVirtualDebt());
        // created_at and updated_at follow disable_virtual_debt here, matching their place in
        // getPushableAttributes.
        array.put(item.getCreatedAt() != null ? dateFormat.parse(item.getCreatedAt()) : null);
        array.put(item.getUpdatedAt() != null ? dateFormat.parse(item.getUpdatedAt()) : null);
        array.put(item.isActive());
        array.put(item.getSource() != null ? item.getSource().toString() : null);
        return array;
    }

    /**
     * Carries the same fields as getPushableRow, keyed by column name, so order does not matter
     * here; like the pushable list it has no id key. With org.json, putting a null value removes
     * the key. A null field is therefore absent from the object, not present as JSON null.
     */
    public static JSONObject getJSONObject(OrderItem item, WelroRiaDateInferface dateFormat) throws JSONException {
        JSONObject object = new JSONObject();
        // Each key written here is a column name from getPushableAttributes, so renaming a column
        // means changing both places.
        object.put("status", item.getStatus() != null ? item.getStatus().toString() : null);
        object.put("progress_status", item.getProgressStatus() != null ? item.getProgressStatus().toString() : null);
        object.put("item_name", item.getItemName() != null ? item.getItemName() : null);
        object.put("meal_size_name", item.getItemSizeName() != null ? item.getItemSizeName() : null);
        object.put("category_name", item.getCategoryName() != null ? item.getCategoryName() : null);
        object.put("quantity_type", item.getQuantityType() != null ? item.getQuantityType() : null);
        object.put("tax_name", item.getTaxName() != null ? item.getTaxName() : null);
        object.put("tax_code", item.getTaxCode() != null ? item.getTaxCode() : null);
        object.put("item_type_name", item.getItemTypeName() != null ? item.getItemTypeName() : null);
        object.put("main_type", item.getMainType() != null ? item.getMainType() : null);
        object.put("sub_type", item.getSubType() != null ? item.getSubType() : null);
        object.put("assigned_code", item.getAssignedCode() != null ? item.getAssignedCode() : null);
        object.put("item_type_id", item.getItemTypeId() != null ? item.getItemTypeId().toString() : null);
        object.put("type", item.getType() != null ? item.getType() : null);
        object.put("gtu_code", item.getGTU() != null ? item.getGTU() : null);
        object.put("include_service", item.isIncludeService());
        object.put("transformed", item.isTransformed());
        object.put("service", item.isService());
        object.put("quantity", item.getQuantity());
        object.put("net_price", item.getNetPrice());
        object.put("net_price_pure", item.getNetPricePure());
        object.put("net_price_single", item.getNetPriceSingle());
        object.put("net_price_ingredients", item.getNetPriceIngredients());
        object.put("net_price_ingredients_total", item.getNetPriceIngredientsTotal());
        object.put("net_price_total", item.getNetPriceTotal());
        object.put("gross_price", item.getGrossPrice());
        object.put("gross_price_pure", item.getGrossPricePure());
        object.put("gross_price_total", item.getGrossPriceTotal());
        object.put("gross_price_single", item.getGrossPriceSingle());
        object.put("gross_price_ingredients", item.getGrossPriceIngredients());
        object.put("gross_price_ingredients_total", item.getGrossPriceIngredientsTotal());
        object.put("discount_item", item.getDiscountItem());
        object.put("discount_ingredients", item.getDiscountIngredients());
        object.put("discount_total", item.getDiscountTotal());
        object.put("global_discount_portion", item.getGlobalDiscountPortion());
        object.put("tax_percent", item.getTaxRate());
        object.put("tax_item", item.getTaxItem());
        object.put("tax_ingredients", item.getTaxIngredients());
        object.put("tax_total", item.getTaxTotal());
        object.put("gross_price_total_with_global_discount", item.getGrossPriceTotalWithGlobalDiscount());
        object.put("net_price_total_with_global_discount", item.getNetPriceTotalWithGlobalDiscount());
        object.put("tax_total_with_global_discount", item.getTaxTotalWithGlobalDiscount());
        object.put("gross_price_with_global_discount", item.getGrossPriceWithGlobalDiscount());
        object.put("net_price_with_global_discount", item.getNetPriceWithGlobalDiscount());
        object.put("single_service_price", item.getSingleServicePrice());
        object.put("min_price", item.getMinPrice());
        object.put("max_price", item.getMaxPrice());
        object.put("price_change", item.getPriceChange());
        object.put("gross_price_total_pure", item.getGrossPriceTotalPure());
        object.put("net_price_total_pure", item.getNetPriceTotalPure());
        object.put("tax_total_pure", item.getTaxTotalPure());
        object.put("serve_order", item.getServingOrder());
        object.put("pizza_slices", item.getPizzaSlices());
        object.put("plates_count", item.getPlatesCount());
        object.put("guest_no", item.getGuestNo());
        object.put("pizza", item.isPizza());
        object.put("delivery", item.isDelivery());
        object.put("price_type", item.getPriceType() != null ? item.getPriceType().toString() : null);
        object.put("place", item.getPlace() != null ? item.getPlace().toString() : null);
        object.put("previous_place", item.getPreviousPlace() != null ? item.getPreviousPlace().toString() : null);
        object.put("item_set_type", item.getItemSetType() != null ? item.getItemSetType().toString() : null);
        object.put("smart_schank_released", item.isSmartSchankReleased());
        object.put("weighable", item.isWeighable());
        object.put("late_weighted", item.isLateWeighted());
        object.put("settle_time", item.isSettleTime());
        object.put("time_item", item.isTimeItem());
        object.put("paid_with_loyalty_card", item.isPaidWithLoyaltyCard());
        object.put("kitchen_notified_at", item.getKitchenNotifiedAt() != null ? dateFormat.parse(item.getKitchenNotifiedAt()) : null);
        object.put("completed_at", item.getCompletedAt() != null ? dateFormat.parse(item.getCompletedAt()) : null);
        object.put("started_at", item.getStartedAt() != null ? dateFormat.parse(item.getStartedAt()) : null);
        object.put("stopped_at", item.getStoppedAt() != null ? dateFormat.parse(item.getStoppedAt()) : null);
        object.put("entry", item.isEntry());
        object.put("deposit", item.isDeposit());
        object.put("category_id", item.getCategory() != null ? item.getCategory().getId().toString() : null);
        object.put("tax_id", item.getTax() != null ? item.getTax().getId().toString() : null);
        object.put("item_id", item.getItem() != null ? item.getItem().getId().toString() : null);
        object.put("item_set_group_id", item.getItemSetGroup() != null ? item.getItemSetGroup().getId().toString() : null);
        object.put("order_id", item.getOrder() != null ? item.getOrder().getId().toString() : null);
        object.put("meal_size_id", item.getMealSize() != null ? item.getMealSize().getId().toString() : null);
        object.put("deleted_by_user_id", item.getDeletedByUser() != null ? item.getDeletedByUser().getId().toString() : null);
        object.put("refunded_by_user_id", item.getRefundedByUser() != null ? item.getRefundedByUser().getId().toString() : null);
        object.put("created_by_user_id", item.getCreatedByUser() != null ? item.getCreatedByUser().getId().toString() : null);
        object.put("item_set_id", item.getItemSet() != null ? item.getItemSet().getId().toString() : null);
        object.put("order_item_parent_id", item.getOrderItemParent() != null ? item.getOrderItemParent().getId().toString() : null);
        object.put("order_item_service_id", item.getOrderItemService() != null ? item.getOrderItemService().getId().toString() : null);
        object.put("start_order_item_id", item.getStartOrderItem() != null ? item.getStartOrderItem().getId().toString() : null);
        object.put("moved_to_order_item_id", item.getMovedToOrderItem() != null ? item.getMovedToOrderItem().toString() : null);
        object.put("refunded_to_order_item_id", item.getRefundedToOrderItem() != null ? item.getRefundedToOrderItem().getId().toString() : null);
        object.put("push_type", item.getPushType() != null ? item.getPushType().toString() : null);
        object.put("menu_id", item.getMenu() != null ? item.getMenu().getId().toString() : null);
        object.put("payment_id", item.getPayment() != null ? item.getPayment().getId().toString() : null);
        object.put("stock_effect", item.getStockEffect() != null ? item.getStockEffect().toString() : null);
        object.put("paid_at", item.getPaidAt() != null ? dateFormat.parse(item.getPaidAt()) : null);
        object.put("progress_status_updated_at", item.getProgressStatusUpdatedAt() != null ? dateFormat.parse(item.getProgressStatusUpdatedAt()) : null);
        object.put("refunded_at", item.getRefundedAt() != null ? dateFormat.parse(item.getRefundedAt()) : null);
        object.put("disable_virtual_debt", item.isDisableVirtualDebt());
        object.put("created_at", item.getCreatedAt() != null ? dateFormat.parse(item.getCreatedAt()) : null);
        object.put("updated_at", item.getUpdatedAt() != null ? dateFormat.parse(item.getUpdatedAt()) : null);
        object.put("active", item.isActive());
        object.put("source", item.getSource() != null ? item.getSource().toString() : null);
        return object;
    }

    /**
     * Builds a bean from a pulled JSON object, covering the pushable fields plus id and the two
     * sync fields named by getPullableAttributes. Fields guarded by isNull become null when the
     * key is missing or JSON null. The others use getBoolean, getDouble or getInt, which throw
     * JSONException when the key is absent or null, so those keys are required. Nothing is caught,
     * so any failure reaches the caller.
     */
    public static OrderItem parseBean(JSONObject beanJSON, DateFormat dateFormat) throws Exception {
        OrderItem currentBean = new OrderItem();
        // Enum names and UUID text must be valid, because valueOf and UUID.fromString throw on
        // anything else and end the parse.
        currentBean.setStatus(beanJSON.isNull("status") ? null : Status.valueOf(beanJSON.getString("status")));
        currentBean.setProgressStatus(beanJSON.isNull("progress_status") ? null : ProgressStatus.valueOf(beanJSON.getString("progress_status")));
        currentBean.setItemName(beanJSON.isNull("item_name") ? null : beanJSON.getString("item_name"));
        currentBean.setItemSizeName(beanJSON.isNull("meal_size_name") ? null : beanJSON.getString("meal_size_name"));
        currentBean.setCategoryName(beanJSON.isNull("category_name") ? null : beanJSON.getString("category_name"));
        currentBean.setQuantityType(beanJSON.isNull("quantity_type") ? null : beanJSON.getString("quantity_type"));
        currentBean.setTaxName(beanJSON.isNull("tax_name") ? null : beanJSON.getString("tax_name"));
        currentBean.setTaxCode(beanJSON.isNull("tax_code") ? null : beanJSON.getString("tax_code"));
        currentBean.setItemTypeName(beanJSON.isNull("item_type_name") ? null : beanJSON.getString("item_type_name"));
        currentBean.setMainType(beanJSON.isNull("main_type") ? null : beanJSON.getString("main_type"));
        currentBean.setSubType(beanJSON.isNull("sub_type") ? null : beanJSON.getString("sub_type"));
        currentBean.setAssignedCode(beanJSON.isNull("assigned_code") ? null : beanJSON.getString("assigned_code"));
        currentBean.setItemTypeId(beanJSON.isNull("item_type_id") ? null : UUID.fromString(beanJSON.getString("item_type_id")));
        currentBean.setType(beanJSON.isNull("type") ? null : beanJSON.getString("type"));
        currentBean.setGTU(beanJSON.isNull("gtu_code") ? null : beanJSON.getString("gtu_code"));
        // getBoolean needs the key present with true, false, or the strings "true" or "false". Any
        // other value throws JSONException.
        currentBean.setIncludeService(beanJSON.getBoolean("include_service"));
        currentBean.setTransformed(beanJSON.getBoolean("transformed"));
        currentBean.setService(beanJSON.getBoolean("service"));
        // getDouble also accepts numeric strings, so "2.5" gives 2.5. A missing or null key throws
        // JSONException.
        currentBean.setQuantity(beanJSON.getDouble("quantity"));
        currentBean.setNetPrice(beanJSON.getDouble("net_price"));
        currentBean.setNetPricePure(beanJSON.getDouble("net_price_pure"));
        currentBean.setNetPriceSingle(beanJSON.getDouble("net_price_single"));
        currentBean.setNetPriceIngredients(beanJSON.getDouble("net_price_ingredients"));
        currentBean.setNetPriceIngredientsTotal(beanJSON.getDouble("net_price_ingredients_total"));
        currentBean.setNetPriceTotal(beanJSON.getDouble("net_price_total"));
        currentBean.setGrossPrice(beanJSON.getDouble("gross_price"));
        currentBean.setGrossPricePure(beanJSON.getDouble("gross_price_pure"));
        currentBean.setGrossPriceTotal(beanJSON.getDouble("gross_price_total"));
        currentBean.setGrossPriceSingle(beanJSON.getDouble("gross_price_single"));
        currentBean.setGrossPriceIngredients(beanJSON.getDouble("gross_price_ingredients"));
        currentBean.setGrossPriceIngredientsTotal(beanJSON.getDouble("gross_price_ingredients_total"));
        currentBean.setDiscountItem(beanJSON.getDouble("discount_item"));
        currentBean.setDiscountIngredients(beanJSON.getDouble("discount_ingredients"));
        currentBean.setDiscountTotal(beanJSON.getDouble("discount_total"));
        currentBean.setGlobalDiscountPortion(beanJSON.getDouble("global_discount_portion"));
        currentBean.setTaxRate(beanJSON.getDouble("tax_percent"));
        currentBean.setTaxItem(beanJSON.getDouble("tax_item"));
        currentBean.setTaxIngredients(beanJSON.getDouble("tax_ingredients"));
        currentBean.setTaxTotal(beanJSON.getDouble("tax_total"));
        currentBean.setGrossPriceTotalWithGlobalDiscount(beanJSON.getDouble("gross_price_total_with_global_discount"));
        currentBean.setNetPriceTotalWithGlobalDiscount(beanJSON.getDouble("net_price_total_with_global_discount"));
        currentBean.setTaxTotalWithGlobalDiscount(beanJSON.getDouble("tax_total_with_global_discount"));
        currentBean.setGrossPriceWithGlobalDiscount(beanJSON.getDouble("gross_price_with_global_discount"));
        currentBean.setNetPriceWithGlobalDiscount(beanJSON.getDouble("net_price_with_global_discount"));
        currentBean.setSingleServicePrice(beanJSON.getDouble("single_service_price"));
        currentBean.setMinPrice(beanJSON.getDouble("min_price"));
        currentBean.setMaxPrice(beanJSON.getDouble("max_price"));
        currentBean.setPriceChange(beanJSON.getDouble("price_change"));
        currentBean.setGrossPriceTotalPure(beanJSON.getDouble("gross_price_total_pure"));
        currentBean.setNetPriceTotalPure(beanJSON.getDouble("net_price_total_pure"));
        currentBean.setTaxTotalPure(beanJSON.getDouble("tax_total_pure"));
        // getInt truncates a fractional value, so 2.7 is stored as 2 serving order.
        currentBean.setServingOrder(beanJSON.getInt("serve_order"));
        currentBean.setPizzaSlices(beanJSON.getInt("pizza_slices"));
        currentBean.setPlatesCount(beanJSON.getInt("plates_count"));
        // guest_no is the only one of the four counters allowed to be missing or null.
        currentBean.setGuestNo(beanJSON.isNull("guest_no") ? null : beanJSON.getInt("guest_no"));
        currentBean.setPizza(beanJSON.getBoolean("pizza"));
        currentBean.setDelivery(beanJSON.getBoolean("delivery"));
        currentBean.setPriceType(beanJSON.isNull("price_type") ? null : PriceType.valueOf(beanJSON.getString("price_type")));
        currentBean.setPlace(beanJSON.isNull("place") ? null : PlaceType.valueOf(beanJSON.getString("place")));
        currentBean.setPreviousPlace(beanJSON.isNull("previous_place") ? null : PlaceType.valueOf(beanJSON.getString("previous_place")));
        currentBean.setItemSetType(beanJSON.isNull("item_set_type") ? null : ItemSet.Type.valueOf(beanJSON.getString("item_set_type")));
        currentBean.setSmartSchankReleased(beanJSON.getBoolean("smart_schank_released"));
        currentBean.setWeighable(beanJSON.getBoolean("weighable"));
        currentBean.setLateWeighted(beanJSON.getBoolean("late_weighted"));
        // settle_time, time_item and paid_with_loyalty_card are optional and become null when
        // absent. weighable, late_weighted, entry, deposit and active stay required.
        currentBean.setSettleTime(beanJSON.isNull("settle_time") ? null : beanJSON.getBoolean("settle_time"));
        currentBean.setTimeItem(beanJSON.isNull("time_item") ? null : beanJSON.getBoolean("time_item"));
        currentBean.setPaidWithLoyaltyCard(beanJSON.isNull("paid_with_loyalty_card") ? null : beanJSON.getBoolean("paid_with_loyalty_card"));
        // DateFormat.parse throws ParseException for text that does not fit its pattern, one
        // reason the method declares Exception.
        currentBean.setKitchenNotifiedAt(beanJSON.isNull("kitchen_notified_at") ? null : dateFormat.parse(beanJSON.getString("kitchen_notified_at")));
        currentBean.setCompletedAt(beanJSON.isNull("completed_at") ? null : dateFormat.parse(beanJSON.getString("completed_at")));
        currentBean.setStartedAt(beanJSON.isNull("started_at") ? null : dateFormat.parse(beanJSON.getString("started_at")));
        currentBean.setStoppedAt(beanJSON.isNull("stopped_at") ? null : dateFormat.parse(beanJSON.getString("stopped_at")));
        currentBean.setEntry(beanJSON.getBoolean("entry"));
        currentBean.setDeposit(beanJSON.getBoolean("deposit"));
        // References become stubs carrying only the id. Nothing is looked up, so related records
        // must be fetched separately when their fields are needed.
        currentBean.setCategory(beanJSON.isNull("category_id") ? null : new Category(UUID.fromString(beanJSON.getString("category_id"))));
        currentBean.setTax(beanJSON.isNull("tax_id") ? null : new Tax(UUID.fromString(beanJSON.getString("tax_id"))));
        currentBean.setItem(beanJSON.isNull("item_id") ? null : new Item(UUID.fromString(beanJSON.getString("item_id"))));
        currentBean.setItemSetGroup(beanJSON.isNull("item_set_group_id") ? null : new ItemSetGroup(UUID.fromString(beanJSON.getString("item_set_group_id"))));
        currentBean.setOrder(beanJSON.isNull("order_id") ? null : new Order(UUID.fromString(beanJSON.getString("order_id"))));
        currentBean.setMealSize(beanJSON.isNull("meal_size_id") ? null : new MealSize(UUID.fromString(beanJSON.getString("meal_size_id"))));
        currentBean.setDeletedByUser(beanJSON.isNull("deleted_by_user_id") ? null : new User(UUID.fromString(beanJSON.getString("deleted_by_user_id"))));
        currentBean.setRefundedByUser(beanJSON.isNull("refunded_by_user_id") ? null : new User(UUID.fromString(beanJSON.getString("refunded_by_user_id"))));
        currentBean.setCreatedByUser(beanJSON.isNull("created_by_user_id") ? null : new User(UUID.fromString(beanJSON.getString("created_by_user_id"))));
        currentBean.setItemSet(beanJSON.isNull("item_set_id") ? null : new ItemSet(UUID.fromString(beanJSON.getString("item_set_id"))));
        currentBean.setOrderItemParent(beanJSON.isNull("order_item_parent_id") ? null : new OrderItem(UUID.fromString(beanJSON.getString("order_item_parent_id"))));
        currentBean.setOrderItemService(beanJSON.isNull("order_item_service_id") ? null : new OrderItem(UUID.fromString(beanJSON.getString("order_item_service_id"))));
        currentBean.setStartOrderItem(beanJSON.isNull("start_order_item_id") ? null : new OrderItem(UUID.fromString(beanJSON.getString("start_order_item_id"))));
        // The moved-to reference stays a bare UUID here as well, matching how the table and JSON
        // writers treat it.
        currentBean.setMovedToOrderItem(beanJSON.isNull("moved_to_order_item_id") ? null : UUID.fromString(beanJSON.getString("moved_to_order_item_id")));
        currentBean.setRefundedToOrderItem(beanJSON.isNull("refunded_to_order_item_id") ? null : new OrderItem(UUID.fromString(beanJSON.getString("refunded_to_order_item_id"))));
        currentBean.setPushType(beanJSON.isNull("push_type") ? null : PushType.valueOf(beanJSON.getString("push_type")));
        currentBean.setMenu(beanJSON.isNull("menu_id") ? null : new Menu(UUID.fromString(beanJSON.getString("menu_id"))));
        currentBean.setPayment(beanJSON.isNull("payment_id") ? null : new Payment(UUID.fromString(beanJSON.getString("payment_id"))));
        currentBean.setStockEffect(beanJSON.isNull("stock_effect") ? null : OrderItem.StockEffect.valueOf(beanJSON.getString("stock_effect")));
        currentBean.setPaidAt(beanJSON.isNull("paid_at") ? null : dateFormat.parse(beanJSON.getString("paid_at")));
        currentBean.setProgressStatusUpdatedAt(beanJSON.isNull("progress_status_updated_at") ? null : dateFormat.parse(beanJSON.getString("progress_status_updated_at")));
        currentBean.setRefundedAt(beanJSON.isNull("refunded_at") ? null : dateFormat.parse(beanJSON.getString("refunded_at")));
        currentBean.setDisableVirtualDebt(beanJSON.isNull("disable_virtual_debt") ? null : beanJSON.getBoolean("disable_virtual_debt"));
        // id is taken from the JSON. _id, is_synced, is_read_only, removable_included_ingredients
        // and transaction_id are never read, so they keep a new OrderItem's initial values.
        currentBean.setId(beanJSON.isNull("id") ? null : UUID.fromString(beanJSON.getString("id")));
        currentBean.setCreatedAt(beanJSON.isNull("created_at") ? null : dateFormat.parse(beanJSON.getString("created_at")));
        currentBean.setUpdatedAt(beanJSON.isNull("updated_at") ? null : dateFormat.parse(beanJSON.getString("updated_at")));
        // The last-sync time arrives as formatted text and is parsed with dateFormat, unlike the
        // epoch milliseconds the table stores.
        currentBean.setLastSyncAt(beanJSON.isNull("sync_record_last_update") ? null : dateFormat.parse(beanJSON.getString("sync_record_last_update")));
        // sync_order_column may be absent or null and then stays null; otherwise it is read as a
        // long.
        currentBean.setSyncOrder(beanJSON.isNull("sync_order_column") ? null : beanJSON.getLong("sync_order_column"));
        // active is required: a missing or null key throws JSONException, even though the table
        // allows NULL there.
        currentBean.setActive(beanJSON.getBoolean("active"));
        currentBean.setSource(beanJSON.isNull("source") ? null : PushableAbstractBean.Source.valueOf(beanJSON.getString("source")));
        return currentBean;
    }
}
