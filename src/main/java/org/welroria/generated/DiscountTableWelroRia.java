/*
 * Maps rows of the discounts table in the local SQLite database to Discount beans and back, and
 * converts beans to and from JSON for sync. Reads run SQLiteQueryBuilder queries with the select
 * column array, and createBean depends on that array's order by index. The plain variants return
 * related entities as stubs that hold only an id, while the Full variants load them through the
 * other table classes. Writes build raw INSERT OR REPLACE and UPDATE text from
 * WelroRiaInsertBuilder and WelroRiaUpdateBuilder, with strings quoted by
 * DatabaseUtils.sqlEscapeString and dates stored as epoch milliseconds. Read methods catch and log
 * every exception and return what they have so far, while writes and JSON methods let exceptions
 * reach the caller.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Category;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.db.beans.MealSize;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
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
 * All members are static, and the two column arrays are the only shared state. Each query gets the
 * database from WelroRiaDatabaseHelper.getDB(), opens its own cursor and closes it in a finally
 * block.
 */
public class DiscountTableWelroRia {
   /**
    * Single-column projection used by getEmpty, so createEmpty finds the id at cursor index 0; the
    * static initializer below fills it.
    */
   public static String[] selectID;
   /**
    * Projection for every full-row read. createBean reads these 38 columns by position: index 0 is
    * type, 31 is id, 32 is _id and 37 is active. Inserting or reordering a name here shifts every
    * later index that createBean reads, so a new column belongs at the end, with a matching read
    * added at the end of createBean.
    */
   public static String[] select = new String[]{"type", "calculations_base", "availability_type", "name", "percent", "amount", "global", "quantity", "position", "barcode", "starts_at", "ends_at", "item_id", "second_item_id", "meal_size_id", "second_meal_size_id", "item_set_id", "automatic", "use_on_public_menu", "loyalty_card_required", "availability_type_mask", "available_date_mask", "available_weekday_mask", "available_starts_at", "available_ends_at", "available_from", "available_to", "available", "skip_closed_price_items", "loyalty_card_type_id", "category_id", "id", "_id", "created_at", "updated_at", "sync_record_last_update", "sync_order_column", "active"};

   static {
      selectID = new String[]{"id"};
   }

   /**
    * Returns how many rows satisfy the given WHERE text, which is appended as-is with no bound
    * arguments. Any exception, such as invalid SQL in where, is logged and yields 0, so a caller
    * cannot tell a failed query from an empty match.
    */
   public static long countOf(String where) {
      Cursor cursor = null;
      long count = 0L;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         // count(id) counts only rows whose id is not NULL, so a row with a NULL id is left out of
         // the total.
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"count(id) "}, null, null, null, null, null, null);

         // An aggregate without GROUP BY returns exactly one row, so this loop body runs once. If
         // no row comes back, count keeps its starting value of 0.
         while (cursor.moveToNext()) {
            count = cursor.getLong(0);
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         // Closing the cursor in finally releases it even when the query or a row read throws.
         if (cursor != null) {
            cursor.close();
         }
      }

      return count;
   }

   /**
    * Fills a Discount from the cursor's current row, which must come from a query that uses the
    * select projection. An existing bean passed in is overwritten in place, which is how refresh
    * works; null creates a new bean. With full true, each foreign key is resolved through the
    * related table class; with false, it becomes a new bean that holds only the UUID. A malformed
    * enum name or UUID throws, and the calling query method's catch then stops reading any further
    * rows.
    */
   public static Discount createBean(Cursor cursor, Discount discount, boolean full) {
      Discount bean;
      if (discount == null) {
         bean = new Discount();
      } else {
         bean = discount;
      }

      Item item;
      MealSize mealSize;
      ItemSet itemSet;
      LoyaltyCardType loyaltyCardType;
      Category category;
      // Enum columns hold constant names. valueOf throws IllegalArgumentException for any text
      // that is not an exact, case-sensitive constant name.
      if (cursor.getString(0) != null) {
         bean.setType(Discount.Type.valueOf(cursor.getString(0)));
      } else {
         bean.setType((Discount.Type)null);
      }

      if (cursor.getString(1) != null) {
         bean.setCalculationsBase(Discount.CalcBase.valueOf(cursor.getString(1)));
      } else {
         bean.setCalculationsBase((Discount.CalcBase)null);
      }

      if (cursor.getString(2) != null) {
         bean.setAvailabilityType(Discount.Availability.valueOf(cursor.getString(2)));
      } else {
         bean.setAvailabilityType((Discount.Availability)null);
      }

      // Text columns go straight through, because getString already gives null for a NULL cell.
      bean.setName(cursor.getString(3));
      // Numeric columns are checked with isNull first, because getDouble and getInt return a
      // primitive and cannot express a missing value; without the check a NULL percent would come
      // back as a number.
      if (!cursor.isNull(4)) {
         bean.setPercent(cursor.getDouble(4));
      } else {
         bean.setPercent((Double)null);
      }

      if (!cursor.isNull(5)) {
         bean.setAmount(cursor.getDouble(5));
      } else {
         bean.setAmount((Double)null);
      }

      // Booleans are stored as integers. Any value above 0 reads as true, so 1 and 2 both give
      // true, while 0 or a negative value gives false.
      if (!cursor.isNull(6)) {
         bean.setGlobal(cursor.getInt(6) > 0);
      } else {
         bean.setGlobal((Boolean)null);
      }

      if (!cursor.isNull(7)) {
         bean.setQuantity(cursor.getInt(7));
      } else {
         bean.setQuantity((Integer)null);
      }

      if (!cursor.isNull(8)) {
         bean.setPosition(cursor.getInt(8));
      } else {
         bean.setPosition((Integer)null);
      }

      bean.setBarcode(cursor.getString(9));
      // Timestamps are stored as epoch milliseconds; for example, 60000 becomes a Date one minute
      // after the epoch.
      if (!cursor.isNull(10)) {
         bean.setStartsAt(new Date(cursor.getLong(10)));
      } else {
         bean.setStartsAt((Date)null);
      }

      if (!cursor.isNull(11)) {
         bean.setEndsAt(new Date(cursor.getLong(11)));
      } else {
         bean.setEndsAt((Date)null);
      }

      // With full false no further lookup runs for this row. With full true, each non-null foreign
      // key here and below makes one call into its table class, so a row can cost up to seven such
      // calls.
      if (cursor.getString(12) != null) {
         if (full) {
            item = ItemTableWelroRia.getItem(UUID.fromString(cursor.getString(12)));
         } else {
            item = new Item(UUID.fromString(cursor.getString(12)));
         }

         bean.setItem(item);
      } else {
         bean.setItem((Item)null);
      }

      if (cursor.getString(13) != null) {
         if (full) {
            item = ItemTableWelroRia.getItem(UUID.fromString(cursor.getString(13)));
         } else {
            item = new Item(UUID.fromString(cursor.getString(13)));
         }

         bean.setSecondItem(item);
      } else {
         bean.setSecondItem((Item)null);
      }

      if (cursor.getString(14) != null) {
         if (full) {
            mealSize = MealSizeTableWelroRia.getMealSize(UUID.fromString(cursor.getString(14)));
         } else {
            mealSize = new MealSize(UUID.fromString(cursor.getString(14)));
         }

         bean.setMealSize(mealSize);
      } else {
         bean.setMealSize((MealSize)null);
      }

      if (cursor.getString(15) != null) {
         if (full) {
            mealSize = MealSizeTableWelroRia.getMealSize(UUID.fromString(cursor.getString(15)));
         } else {
            mealSize = new MealSize(UUID.fromString(cursor.getString(15)));
         }

         bean.setSecondMealSize(mealSize);
      } else {
         bean.setSecondMealSize((MealSize)null);
      }

      if (cursor.getString(16) != null) {
         if (full) {
            itemSet = ItemSetTableWelroRia.getItemSet(UUID.fromString(cursor.getString(16)));
         } else {
            itemSet = new ItemSet(UUID.fromString(cursor.getString(16)));
         }

         bean.setItemSet(itemSet);
      } else {
         bean.setItemSet((ItemSet)null);
      }

      if (!cursor.isNull(17)) {
         bean.setAutomatic(cursor.getInt(17) > 0);
      } else {
         bean.setAutomatic((Boolean)null);
      }

      if (!cursor.isNull(18)) {
         bean.setUseOnPublicMenu(cursor.getInt(18) > 0);
      } else {
         bean.setUseOnPublicMenu((Boolean)null);
      }

      if (!cursor.isNull(19)) {
         bean.setLoyaltyCardRequired(cursor.getInt(19) > 0);
      } else {
         bean.setLoyaltyCardRequired((Boolean)null);
      }

      if (!cursor.isNull(20)) {
         bean.setAvailabilityTypeMask(cursor.getInt(20));
      } else {
         bean.setAvailabilityTypeMask((Integer)null);
      }

      // The date mask is read with getLong, unlike the int type and weekday masks, so all 64 bits
      // of the stored value reach the bean.
      if (!cursor.isNull(21)) {
         bean.setAvailableDateMask(cursor.getLong(21));
      } else {
         bean.setAvailableDateMask((Long)null);
      }

      if (!cursor.isNull(22)) {
         bean.setAvailableWeekdayMask(cursor.getInt(22));
      } else {
         bean.setAvailableWeekdayMask((Integer)null);
      }

      if (!cursor.isNull(23)) {
         bean.setAvailableStartAt(new Date(cursor.getLong(23)));
      } else {
         bean.setAvailableStartAt((Date)null);
      }

      if (!cursor.isNull(24)) {
         bean.setAvailableEndsAt(new Date(cursor.getLong(24)));
      } else {
         bean.setAvailableEndsAt((Date)null);
      }

      // available_from and available_to are plain text kept exactly as stored, unlike the
      // millisecond columns available_starts_at and available_ends_at above.
      bean.setAvailableFrom(cursor.getString(25));
      bean.setAvailableTo(cursor.getString(26));
      // One Boolean local serves both available and skip_closed_price_items. Each branch assigns
      // it, so no value from the first column carries into the second.
      Boolean flag;
      if (!cursor.isNull(27)) {
         flag = cursor.getInt(27) > 0;
      } else {
         flag = null;
      }

      bean.setAvailable(flag);
      if (!cursor.isNull(28)) {
         flag = cursor.getInt(28) > 0;
      } else {
         flag = null;
      }

      bean.setSkipClosedPriceItems(flag);
      if (cursor.getString(29) != null) {
         if (full) {
            loyaltyCardType = LoyaltyCardTypeTableWelroRia.getLoyaltyCardType(UUID.fromString(cursor.getString(29)));
         } else {
            loyaltyCardType = new LoyaltyCardType(UUID.fromString(cursor.getString(29)));
         }

         bean.setLoyaltyCardType(loyaltyCardType);
      } else {
         bean.setLoyaltyCardType((LoyaltyCardType)null);
      }

      if (cursor.getString(30) != null) {
         if (full) {
            category = CategoryTableWelroRia.getCategory(UUID.fromString(cursor.getString(30)));
         } else {
            category = new Category(UUID.fromString(cursor.getString(30)));
         }

         bean.setCategory(category);
      } else {
         bean.setCategory((Category)null);
      }

      // The public UUID id. A NULL id leaves the bean's id null, while malformed text makes
      // UUID.fromString throw IllegalArgumentException.
      String idString = cursor.getString(31);
      UUID id = null;
      if (idString != null) {
         id = UUID.fromString(idString);
      }

      bean.setId(id);
      // _id is a separate numeric column, stored on the bean as the internal ID next to the UUID.
      if (!cursor.isNull(32)) {
         bean.setInternalID(cursor.getLong(32));
      } else {
         bean.setInternalID((Long)null);
      }

      if (!cursor.isNull(33)) {
         bean.setCreatedAt(new Date(cursor.getLong(33)));
      } else {
         bean.setCreatedAt((Date)null);
      }

      if (!cursor.isNull(34)) {
         bean.setUpdatedAt(new Date(cursor.getLong(34)));
      } else {
         bean.setUpdatedAt((Date)null);
      }

      // sync_record_last_update is held in milliseconds like the other timestamps and becomes the
      // bean's lastSyncAt.
      if (!cursor.isNull(35)) {
         bean.setLastSyncAt(new Date(cursor.getLong(35)));
      } else {
         bean.setLastSyncAt((Date)null);
      }

      // syncOrder starts as null, so a NULL sync_order_column gives null rather than 0.
      Long syncOrder = null;
      if (!cursor.isNull(36)) {
         syncOrder = cursor.getLong(36);
      }

      bean.setSyncOrder(syncOrder);
      // flag is reset to null here, so a NULL active column yields null instead of the
      // skip_closed_price_items value left from above.
      flag = null;
      if (!cursor.isNull(37)) {
         if (cursor.getInt(37) > 0) {
            flag = true;
         } else {
            flag = false;
         }
      }

      bean.setActive(flag);
      return bean;
   }

   /**
    * Builds a Discount that carries only an id, read from column 0 of a selectID query. The setter
    * call follows the SQLite storage class of that cell, so a UUID stored as text is handed over
    * as a String and is not parsed into a UUID.
    */
   public static Discount createEmpty(Cursor cursor) {
      Discount discount = new Discount();
      // Column types: 1 integer, 2 float, 3 string, 4 blob
      switch(cursor.getType(0)) {
      // Type 0 is a NULL cell. It shares the default branch and leaves the id unset.
      case 0:
      default:
         break;
      case 1:
         discount.setId(Integer.valueOf(cursor.getInt(0)));
         break;
      case 2:
         discount.setId(Float.valueOf(cursor.getFloat(0)));
         break;
      case 3:
         discount.setId((Object)cursor.getString(0));
         break;
      case 4:
         discount.setId(cursor.getBlob(0));
      }

      return discount;
   }

   /**
    * Reads the discounts that match where, sorted by orderBy, one page at a time, with related
    * entities as stubs. where and orderBy go into the SQL as given, and a null orderBy leaves the
    * row order unspecified.
    */
   public static List<Discount> get(String where, String orderBy, int limit, int offset) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         String limitClause;
         // The clause uses SQLite's offset,count form: limit 10 with offset 20 gives "20,10",
         // which returns rows 21 to 30. A limit of 0 or less, or a negative offset, drops paging
         // and returns every match; offset 0 with limit 5 returns the first five.
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         // The projection is select, so createBean's positional reads line up. The four nulls
         // before orderBy mean no selection arguments, no GROUP BY and no HAVING.
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            // Each row is built shallow. A row that throws ends the loop, and the list returned
            // holds only the rows read before it.
            list.add(createBean(cursor, null, false));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Same as the paged get but without a LIMIT clause, so every matching row is loaded into memory
    * at once.
    */
   public static List<Discount> get(String where, String orderBy) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);

         while (cursor.moveToNext()) {
            list.add(createBean(cursor, null, false));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Pages through the whole table with no filter, using the same offset,count rule as get.
    */
   public static List<Discount> getAll(String orderBy, int limit, int offset) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         String limitClause;
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            list.add(createBean(cursor, null, false));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Looks up one discount by UUID with shallow relations. It returns null when no row matches, on
    * any read error, and when uuid is null, because the same handler catches the resulting
    * NullPointerException.
    */
   public static Discount getDiscount(UUID uuid) {
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere("id = \"" + uuid.toString() + "\"");
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
         // Only the first row is used; if several rows shared this id, the others would not be
         // read.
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
    * Light query for promotion matching. Only the id and the two item and meal-size references are
    * read, so every other field of the returned beans stays at the Discount constructor's default.
    * Paging follows the same offset,count rule as get.
    */
   public static List<Discount> getDiscountForPromos(String where, String orderBy, int limit, int offset) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         // The cursor indexes below follow this array, not select: 0 is id, 1 is meal_size_id, 2
         // is item_id, 3 is second_meal_size_id and 4 is second_item_id.
         String[] columns = new String[]{"id", "meal_size_id", "item_id", "second_meal_size_id", "second_item_id"};
         String limitClause;
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            Discount discount = new Discount();
            UUID id;
            if (cursor.getString(0) != null) {
               id = UUID.fromString(cursor.getString(0));
            } else {
               id = null;
            }

            discount.setId(id);
            MealSize mealSize;
            // References become stub MealSize and Item beans that hold only the UUID; no related
            // table is queried.
            if (cursor.getString(1) != null) {
               mealSize = new MealSize(UUID.fromString(cursor.getString(1)));
            } else {
               mealSize = null;
            }

            discount.setMealSize(mealSize);
            Item item;
            if (cursor.getString(2) != null) {
               item = new Item(UUID.fromString(cursor.getString(2)));
            } else {
               item = null;
            }

            discount.setItem(item);
            if (cursor.getString(3) != null) {
               mealSize = new MealSize(UUID.fromString(cursor.getString(3)));
            } else {
               mealSize = null;
            }

            discount.setSecondMealSize(mealSize);
            if (cursor.getString(4) != null) {
               item = new Item(UUID.fromString(cursor.getString(4)));
            } else {
               item = null;
            }

            discount.setSecondItem(item);
            list.add(discount);
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Returns id-only beans typed as WelroRiaInterface, for callers that need only the identities
    * of matching rows. Paging follows the same offset,count rule as get.
    */
   public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int offset) {
      List<WelroRiaInterface> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         String limitClause;
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         // Only the id column is fetched, which gives createEmpty its single cell at index 0.
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            list.add(createEmpty(cursor));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Loads every match through the unpaged get and keeps the first, so the whole result set is
    * read even though one bean is returned. Returns null when nothing matches or the query failed
    * before any row was read.
    */
   public static Discount getFirst(String where, String orderBy) {
      List<Discount> list = get(where, orderBy);
      Discount discount;
      if (list.size() > 0) {
         discount = list.get(0);
      } else {
         discount = null;
      }

      return discount;
   }

   /**
    * Paged form. Passing limit 1 makes SQLite return a single row; for example, limit 1 with
    * offset 0 yields the first match under orderBy.
    */
   public static Discount getFirst(String where, String orderBy, int limit, int offset) {
      List<Discount> list = get(where, orderBy, limit, offset);
      Discount discount;
      if (list.size() > 0) {
         discount = list.get(0);
      } else {
         discount = null;
      }

      return discount;
   }

   /**
    * Like getFirst, but every row read has its relations resolved through the related table
    * classes before the first one is picked.
    */
   public static Discount getFirstFull(String where, String orderBy) {
      List<Discount> list = getFull(where, orderBy);
      Discount discount;
      if (list.size() > 0) {
         discount = list.get(0);
      } else {
         discount = null;
      }

      return discount;
   }

   /**
    * Paged full lookup that returns the first row of the page, or null when the page is empty or
    * the query failed.
    */
   public static Discount getFirstFull(String where, String orderBy, int limit, int offset) {
      List<Discount> list = getFull(where, orderBy, limit, offset);
      Discount discount;
      if (list.size() > 0) {
         discount = list.get(0);
      } else {
         discount = null;
      }

      return discount;
   }

   /**
    * Same lookup as getDiscount, but related entities are loaded through their table classes
    * instead of being left as stubs.
    */
   public static Discount getFull(UUID uuid) {
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere("id = \"" + uuid.toString() + "\"");
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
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

   /**
    * Unpaged read with relations resolved for each row, so the number of lookups grows with the
    * rows times their non-null references.
    */
   public static List<Discount> getFull(String where, String orderBy) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);

         while (cursor.moveToNext()) {
            list.add(createBean(cursor, null, true));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Paged read with relations resolved; the same offset,count rule as get applies.
    */
   public static List<Discount> getFull(String where, String orderBy, int limit, int offset) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         builder.appendWhere(where);
         String limitClause;
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            list.add(createBean(cursor, null, true));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Pages through the whole table with no filter and resolves the relations of each row.
    */
   public static List<Discount> getFullAll(String orderBy, int limit, int offset) {
      List<Discount> list = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables("discounts");
         String limitClause;
         if (limit > 0 && offset > -1) {
            limitClause = String.valueOf(offset) + "," + String.valueOf(limit);
         } else {
            limitClause = null;
         }

         cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, limitClause);

         while (cursor.moveToNext()) {
            list.add(createBean(cursor, null, true));
         }
      } catch (Exception e) {
         Log.e("TableWelroRia", e.toString());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return list;
   }

   /**
    * Adds one set of values per discount to a single builder, in the same column order as the
    * single-bean overload, and ends each set with endBean so persist can turn them into several
    * statements. Values are ready for SQL: sqlEscapeString wraps text in quotes and doubles any
    * inner quote, so O'Neil becomes 'O''Neil'. Dates become epoch milliseconds and related
    * entities are reduced to their quoted UUIDs. A null list throws NullPointerException at the
    * loop.
    */
   public static WelroRiaInsertBuilder getInsertDiscount(List<Discount> list) {
      WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
      for (Discount discount : list) {
         // Declared inside the loop, so each bean starts at null and never takes the previous
         // bean's sync time.
         Long lastSyncAt = null;
         builder.put("type", discount.getType() != null ? DatabaseUtils.sqlEscapeString(discount.getType().toString()) : null);
         builder.put("calculations_base", discount.getCalculationsBase() != null ? DatabaseUtils.sqlEscapeString(discount.getCalculationsBase().toString()) : null);
         builder.put("availability_type", discount.getAvailabilityType() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailabilityType().toString()) : null);
         builder.put("name", discount.getName() != null ? DatabaseUtils.sqlEscapeString(discount.getName()) : null);
         builder.put("percent", discount.getPercent());
         builder.put("amount", discount.getAmount());
         // Booleans, numbers and masks are passed without sqlEscapeString; only text values go
         // through quoting.
         builder.put("global", discount.isGlobal());
         builder.put("quantity", discount.getQuantity());
         builder.put("position", discount.getPosition());
         builder.put("barcode", discount.getBarcode() != null ? DatabaseUtils.sqlEscapeString(discount.getBarcode()) : null);
         // starts_at and ends_at become epoch milliseconds, so createBean's new Date(long) reads
         // them back as the same instant.
         builder.put("starts_at", discount.getStartsAt() != null ? Long.valueOf(discount.getStartsAt().getTime()) : null);
         builder.put("ends_at", discount.getEndsAt() != null ? Long.valueOf(discount.getEndsAt().getTime()) : null);
         // Only the related bean's UUID is written. A related bean whose getId() returns null
         // throws NullPointerException here.
         builder.put("item_id", discount.getItem() != null ? DatabaseUtils.sqlEscapeString(discount.getItem().getId().toString()) : null);
         builder.put("second_item_id", discount.getSecondItem() != null ? DatabaseUtils.sqlEscapeString(discount.getSecondItem().getId().toString()) : null);
         builder.put("meal_size_id", discount.getMealSize() != null ? DatabaseUtils.sqlEscapeString(discount.getMealSize().getId().toString()) : null);
         builder.put("second_meal_size_id", discount.getSecondMealSize() != null ? DatabaseUtils.sqlEscapeString(discount.getSecondMealSize().getId().toString()) : null);
         builder.put("item_set_id", discount.getItemSet() != null ? DatabaseUtils.sqlEscapeString(discount.getItemSet().getId().toString()) : null);
         builder.put("automatic", discount.isAutomatic());
         builder.put("use_on_public_menu", discount.isUseOnPublicMenu());
         builder.put("loyalty_card_required", discount.isLoyaltyCardRequired());
         builder.put("availability_type_mask", discount.getAvailabilityTypeMask());
         builder.put("available_date_mask", discount.getAvailableDateMask());
         builder.put("available_weekday_mask", discount.getAvailableWeekdayMask());
         builder.put("available_starts_at", discount.getAvailableStartAt() != null ? Long.valueOf(discount.getAvailableStartAt().getTime()) : null);
         builder.put("available_ends_at", discount.getAvailableEndsAt() != null ? Long.valueOf(discount.getAvailableEndsAt().getTime()) : null);
         builder.put("available_from", discount.getAvailableFrom() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailableFrom()) : null);
         builder.put("available_to", discount.getAvailableTo() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailableTo()) : null);
         builder.put("available", discount.isAvailable());
         builder.put("skip_closed_price_items", discount.isSkipClosedPriceItems());
         builder.put("loyalty_card_type_id", discount.getLoyaltyCardType() != null ? DatabaseUtils.sqlEscapeString(discount.getLoyaltyCardType().getId().toString()) : null);
         builder.put("category_id", discount.getCategory() != null ? DatabaseUtils.sqlEscapeString(discount.getCategory().getId().toString()) : null);
         builder.put("id", discount.getId() != null ? DatabaseUtils.sqlEscapeString(discount.getId().toString()) : null);
         builder.put("_id", discount.getInternalID());
         builder.put("created_at", discount.getCreatedAt() != null ? Long.valueOf(discount.getCreatedAt().getTime()) : null);
         builder.put("updated_at", discount.getUpdatedAt() != null ? Long.valueOf(discount.getUpdatedAt().getTime()) : null);
         if (discount.getLastSyncAt() != null) {
            lastSyncAt = discount.getLastSyncAt().getTime();
         }

         builder.put("sync_record_last_update", lastSyncAt);
         builder.put("sync_order_column", discount.getSyncOrder());
         builder.put("active", discount.isActive());
         // Called once per bean after all 38 columns, which match select one for one.
         builder.endBean();
      }

      return builder;
   }

   /**
    * Single-bean form of the insert values, with the same 38 columns in the same order;
    * persist(Discount) uses it.
    */
   public static WelroRiaInsertBuilder getInsertDiscount(Discount discount) {
      WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
      builder.put("type", discount.getType() != null ? DatabaseUtils.sqlEscapeString(discount.getType().toString()) : null);
      builder.put("calculations_base", discount.getCalculationsBase() != null ? DatabaseUtils.sqlEscapeString(discount.getCalculationsBase().toString()) : null);
      builder.put("availability_type", discount.getAvailabilityType() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailabilityType().toString()) : null);
      builder.put("name", discount.getName() != null ? DatabaseUtils.sqlEscapeString(discount.getName()) : null);
      builder.put("percent", discount.getPercent());
      builder.put("amount", discount.getAmount());
      builder.put("global", discount.isGlobal());
      builder.put("quantity", discount.getQuantity());
      builder.put("position", discount.getPosition());
      builder.put("barcode", discount.getBarcode() != null ? DatabaseUtils.sqlEscapeString(discount.getBarcode()) : null);
      builder.put("starts_at", discount.getStartsAt() != null ? Long.valueOf(discount.getStartsAt().getTime()) : null);
      builder.put("ends_at", discount.getEndsAt() != null ? Long.valueOf(discount.getEndsAt().getTime()) : null);
      builder.put("item_id", discount.getItem() != null ? DatabaseUtils.sqlEscapeString(discount.getItem().getId().toString()) : null);
      builder.put("second_item_id", discount.getSecondItem() != null ? DatabaseUtils.sqlEscapeString(discount.getSecondItem().getId().toString()) : null);
      builder.put("meal_size_id", discount.getMealSize() != null ? DatabaseUtils.sqlEscapeString(discount.getMealSize().getId().toString()) : null);
      builder.put("second_meal_size_id", discount.getSecondMealSize() != null ? DatabaseUtils.sqlEscapeString(discount.getSecondMealSize().getId().toString()) : null);
      builder.put("item_set_id", discount.getItemSet() != null ? DatabaseUtils.sqlEscapeString(discount.getItemSet().getId().toString()) : null);
      builder.put("automatic", discount.isAutomatic());
      builder.put("use_on_public_menu", discount.isUseOnPublicMenu());
      builder.put("loyalty_card_required", discount.isLoyaltyCardRequired());
      builder.put("availability_type_mask", discount.getAvailabilityTypeMask());
      builder.put("available_date_mask", discount.getAvailableDateMask());
      builder.put("available_weekday_mask", discount.getAvailableWeekdayMask());
      builder.put("available_starts_at", discount.getAvailableStartAt() != null ? Long.valueOf(discount.getAvailableStartAt().getTime()) : null);
      builder.put("available_ends_at", discount.getAvailableEndsAt() != null ? Long.valueOf(discount.getAvailableEndsAt().getTime()) : null);
      builder.put("available_from", discount.getAvailableFrom() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailableFrom()) : null);
      builder.put("available_to", discount.getAvailableTo() != null ? DatabaseUtils.sqlEscapeString(discount.getAvailableTo()) : null);
      builder.put("available", discount.isAvailable());
      builder.put("skip_closed_price_items", discount.isSkipClosedPriceItems());
      builder.put("loyalty_card_type_id", discount.getLoyaltyCardType() != null ? DatabaseUtils.sqlEscapeString(discount.getLoyaltyCardType().getId().toString()) : null);
      builder.put("category_id", discount.getCategory() != null ? DatabaseUtils.sqlEscapeString(discount.getCategory().getId().toString()) : null);
      builder.put("id", discount.getId() != null ? DatabaseUtils.sqlEscapeString(discount.getId().toString()) : null);
      builder.put("_id", discount.getInternalID());
      builder.put("created_at", discount.getCreatedAt() != null ? Long.valueOf(discount.getCreatedAt().getTime()) : null);
      builder.put("updated_at", discount.getUpdatedAt() != null ? Long.valueOf(discount.getUpdatedAt().getTime()) : null);
      // The same sync-time conversion as in the list form, written inline.
      builder.put("sync_record_last_update", discount.getLastSyncAt() != null ? Long.valueOf(discount.getLastSyncAt().getTime()) : null);
      builder.put("sync_order_column", discount.getSyncOrder());
      builder.put("active", discount.isActive());
      builder.endBean();
      return builder;
   }

   /**
    * Serialises a discount under the pushable keys. The UUID id, _id, available,
    * sync_record_last_update and sync_order_column are not written. Dates become text through
    * dateInterface, related entities become bare UUID strings, and enums become their constant
    * names.
    */
   public static JSONObject getJSONObject(Discount discount, WelroRiaDateInferface dateInterface) throws JSONException {
      JSONObject object = new JSONObject();
      String key = "type";
      String value;
      if (discount.getType() != null) {
         value = discount.getType().toString();
      } else {
         value = null;
      }

      // org.json removes the key when put receives a null value, so a null field is left out of
      // the object instead of appearing as JSON null.
      object.put(key, value);
      key = "calculations_base";
      if (discount.getCalculationsBase() != null) {
         value = discount.getCalculationsBase().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "availability_type";
      if (discount.getAvailabilityType() != null) {
         value = discount.getAvailabilityType().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "name";
      if (discount.getName() != null) {
         value = discount.getName();
      } else {
         value = null;
      }

      object.put(key, value);
      // Numeric and boolean fields are chained directly from the getters, without the null checks
      // used for the text fields.
      object.put("percent", discount.getPercent()).put("amount", discount.getAmount()).put("global", discount.isGlobal()).put("quantity", discount.getQuantity()).put("position", discount.getPosition());
      key = "barcode";
      if (discount.getBarcode() != null) {
         value = discount.getBarcode();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "starts_at";
      if (discount.getStartsAt() != null) {
         // dateInterface.parse returns the text form of the Date that goes into the JSON.
         value = dateInterface.parse(discount.getStartsAt());
      } else {
         value = null;
      }

      object.put(key, value);
      key = "ends_at";
      if (discount.getEndsAt() != null) {
         value = dateInterface.parse(discount.getEndsAt());
      } else {
         value = null;
      }

      object.put(key, value);
      key = "item_id";
      if (discount.getItem() != null) {
         value = discount.getItem().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "second_item_id";
      if (discount.getSecondItem() != null) {
         value = discount.getSecondItem().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "meal_size_id";
      if (discount.getMealSize() != null) {
         value = discount.getMealSize().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "second_meal_size_id";
      if (discount.getSecondMealSize() != null) {
         value = discount.getSecondMealSize().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "item_set_id";
      if (discount.getItemSet() != null) {
         value = discount.getItemSet().getId().toString();
      } else {
         value = null;
      }

      // Chained puts for the flags and masks. Key order has no meaning in a JSONObject, unlike the
      // positions in getPushableRow.
      object.put(key, value).put("automatic", discount.isAutomatic()).put("use_on_public_menu", discount.isUseOnPublicMenu()).put("loyalty_card_required", discount.isLoyaltyCardRequired()).put("availability_type_mask", discount.getAvailabilityTypeMask()).put("available_date_mask", discount.getAvailableDateMask()).put("available_weekday_mask", discount.getAvailableWeekdayMask());
      key = "available_starts_at";
      if (discount.getAvailableStartAt() != null) {
         value = dateInterface.parse(discount.getAvailableStartAt());
      } else {
         value = null;
      }

      object.put(key, value);
      key = "available_ends_at";
      if (discount.getAvailableEndsAt() != null) {
         value = dateInterface.parse(discount.getAvailableEndsAt());
      } else {
         value = null;
      }

      object.put(key, value);
      key = "available_from";
      if (discount.getAvailableFrom() != null) {
         value = discount.getAvailableFrom();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "available_to";
      if (discount.getAvailableTo() != null) {
         value = discount.getAvailableTo();
      } else {
         value = null;
      }

      object.put(key, value).put("skip_closed_price_items", discount.isSkipClosedPriceItems());
      key = "loyalty_card_type_id";
      if (discount.getLoyaltyCardType() != null) {
         value = discount.getLoyaltyCardType().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "category_id";
      if (discount.getCategory() != null) {
         value = discount.getCategory().getId().toString();
      } else {
         value = null;
      }

      object.put(key, value);
      key = "created_at";
      if (discount.getCreatedAt() != null) {
         value = dateInterface.parse(discount.getCreatedAt());
      } else {
         value = null;
      }

      object.put(key, value);
      key = "updated_at";
      if (discount.getUpdatedAt() != null) {
         value = dateInterface.parse(discount.getUpdatedAt());
      } else {
         value = null;
      }

      // active is the last key written, matching the end of getPushableAttributes.
      object.put(key, value).put("active", discount.isActive());
      return object;
   }

   /**
    * Column names requested when pulling from the server: every select column except _id and
    * available, 36 in all. The list includes id and both sync columns, which the push lists leave
    * out.
    */
   public static JSONArray getPullableAttributes() throws JSONException {
      JSONArray array = new JSONArray();
      array.put("type");
      array.put("calculations_base");
      array.put("availability_type");
      array.put("name");
      array.put("percent");
      array.put("amount");
      array.put("global");
      array.put("quantity");
      array.put("position");
      array.put("barcode");
      array.put("starts_at");
      array.put("ends_at");
      array.put("item_id");
      array.put("second_item_id");
      array.put("meal_size_id");
      array.put("second_meal_size_id");
      array.put("item_set_id");
      array.put("automatic");
      array.put("use_on_public_menu");
      array.put("loyalty_card_required");
      array.put("availability_type_mask");
      array.put("available_date_mask");
      array.put("available_weekday_mask");
      array.put("available_starts_at");
      array.put("available_ends_at");
      array.put("available_from");
      array.put("available_to");
      array.put("skip_closed_price_items");
      array.put("loyalty_card_type_id");
      array.put("category_id");
      array.put("id");
      array.put("created_at");
      array.put("updated_at");
      array.put("sync_record_last_update");
      array.put("sync_order_column");
      array.put("active");
      return array;
   }

   /**
    * Header for pushed rows, with 33 names. getPushableRow must emit its values in exactly this
    * order, so a name added here needs a value at the same position there.
    */
   public static JSONArray getPushableAttributes() throws JSONException {
      JSONArray array = new JSONArray();
      array.put("type");
      array.put("calculations_base");
      array.put("availability_type");
      array.put("name");
      array.put("percent");
      array.put("amount");
      array.put("global");
      array.put("quantity");
      array.put("position");
      array.put("barcode");
      array.put("starts_at");
      array.put("ends_at");
      array.put("item_id");
      array.put("second_item_id");
      array.put("meal_size_id");
      array.put("second_meal_size_id");
      array.put("item_set_id");
      array.put("automatic");
      array.put("use_on_public_menu");
      array.put("loyalty_card_required");
      array.put("availability_type_mask");
      array.put("available_date_mask");
      array.put("available_weekday_mask");
      array.put("available_starts_at");
      array.put("available_ends_at");
      array.put("available_from");
      array.put("available_to");
      array.put("skip_closed_price_items");
      array.put("loyalty_card_type_id");
      array.put("category_id");
      array.put("created_at");
      array.put("updated_at");
      array.put("active");
      return array;
   }

   /**
    * Builds the value row that matches getPushableAttributes by position; for example, index 0 is
    * the type name and index 32 is active. Formatting matches getJSONObject: dates go through
    * dateInterface and relations become UUID strings.
    */
   public static JSONArray getPushableRow(Discount discount, WelroRiaDateInferface dateInterface) throws JSONException {
      JSONArray array = new JSONArray();
      String value;
      if (discount.getType() != null) {
         value = discount.getType().toString();
      } else {
         value = null;
      }

      // Unlike JSONObject.put, JSONArray.put keeps a null entry, so a missing value still takes
      // its slot and later values stay aligned with the header.
      array.put(value);
      if (discount.getCalculationsBase() != null) {
         value = discount.getCalculationsBase().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getAvailabilityType() != null) {
         value = discount.getAvailabilityType().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getName() != null) {
         value = discount.getName();
      } else {
         value = null;
      }

      array.put(value);
      // Numbers and flags go in as the getters return them; a getter that returns null leaves a
      // null slot.
      array.put(discount.getPercent());
      array.put(discount.getAmount());
      array.put(discount.isGlobal());
      array.put(discount.getQuantity());
      array.put(discount.getPosition());
      if (discount.getBarcode() != null) {
         value = discount.getBarcode();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getStartsAt() != null) {
         value = dateInterface.parse(discount.getStartsAt());
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getEndsAt() != null) {
         value = dateInterface.parse(discount.getEndsAt());
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getItem() != null) {
         value = discount.getItem().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getSecondItem() != null) {
         value = discount.getSecondItem().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getMealSize() != null) {
         value = discount.getMealSize().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getSecondMealSize() != null) {
         value = discount.getSecondMealSize().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getItemSet() != null) {
         value = discount.getItemSet().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      array.put(discount.isAutomatic());
      array.put(discount.isUseOnPublicMenu());
      array.put(discount.isLoyaltyCardRequired());
      array.put(discount.getAvailabilityTypeMask());
      array.put(discount.getAvailableDateMask());
      array.put(discount.getAvailableWeekdayMask());
      if (discount.getAvailableStartAt() != null) {
         value = dateInterface.parse(discount.getAvailableStartAt());
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getAvailableEndsAt() != null) {
         value = dateInterface.parse(discount.getAvailableEndsAt());
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getAvailableFrom() != null) {
         value = discount.getAvailableFrom();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getAvailableTo() != null) {
         value = discount.getAvailableTo();
      } else {
         value = null;
      }

      array.put(value);
      array.put(discount.isSkipClosedPriceItems());
      if (discount.getLoyaltyCardType() != null) {
         value = discount.getLoyaltyCardType().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getCategory() != null) {
         value = discount.getCategory().getId().toString();
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getCreatedAt() != null) {
         value = dateInterface.parse(discount.getCreatedAt());
      } else {
         value = null;
      }

      array.put(value);
      if (discount.getUpdatedAt() != null) {
         value = dateInterface.parse(discount.getUpdatedAt());
      } else {
         value = null;
      }

      array.put(value);
      array.put(discount.isActive());
      return array;
   }

   /**
    * Builds a shallow Discount from a server JSON object, with related entities as UUID stubs and
    * dates parsed by format. Optional fields use isNull, which is true both for a missing key and
    * for JSON null. global, automatic, use_on_public_menu, loyalty_card_required, the three masks
    * and active are read without that check and throw JSONException if absent or null. available
    * and _id are never read.
    */
   public static Discount parseBean(JSONObject object, DateFormat format) throws Exception {
      Discount discount = new Discount();
      // An unknown enum name throws IllegalArgumentException, which leaves through the throws
      // Exception clause.
      if (object.isNull("type")) {
         discount.setType((Discount.Type)null);
      } else {
         discount.setType(Discount.Type.valueOf(object.getString("type")));
      }

      if (object.isNull("calculations_base")) {
         discount.setCalculationsBase((Discount.CalcBase)null);
      } else {
         discount.setCalculationsBase(Discount.CalcBase.valueOf(object.getString("calculations_base")));
      }

      if (object.isNull("availability_type")) {
         discount.setAvailabilityType((Discount.Availability)null);
      } else {
         discount.setAvailabilityType(Discount.Availability.valueOf(object.getString("availability_type")));
      }

      if (object.isNull("name")) {
         discount.setName((String)null);
      } else {
         discount.setName(object.getString("name"));
      }

      if (object.isNull("percent")) {
         discount.setPercent((Double)null);
      } else {
         discount.setPercent(object.getDouble("percent"));
      }

      if (object.isNull("amount")) {
         discount.setAmount((Double)null);
      } else {
         discount.setAmount(object.getDouble("amount"));
      }

      // global has no isNull guard, so a missing or null key ends the parse with JSONException.
      discount.setGlobal(object.getBoolean("global"));
      if (object.isNull("quantity")) {
         discount.setQuantity((Integer)null);
      } else {
         discount.setQuantity(object.getInt("quantity"));
      }

      if (object.isNull("position")) {
         discount.setPosition((Integer)null);
      } else {
         discount.setPosition(object.getInt("position"));
      }

      if (object.isNull("barcode")) {
         discount.setBarcode((String)null);
      } else {
         discount.setBarcode(object.getString("barcode"));
      }

      if (object.isNull("starts_at")) {
         discount.setStartsAt((Date)null);
      } else {
         // format.parse throws ParseException when the text does not fit the DateFormat, and that
         // ends the whole parse.
         discount.setStartsAt(format.parse(object.getString("starts_at")));
      }

      if (object.isNull("ends_at")) {
         discount.setEndsAt((Date)null);
      } else {
         discount.setEndsAt(format.parse(object.getString("ends_at")));
      }

      // One Object local is reused for each optional field and cast to the setter's type; every
      // branch assigns it before it is used.
      Object value;
      if (object.isNull("item_id")) {
         value = null;
      } else {
         value = new Item(UUID.fromString(object.getString("item_id")));
      }

      discount.setItem((Item)value);
      if (object.isNull("second_item_id")) {
         value = null;
      } else {
         value = new Item(UUID.fromString(object.getString("second_item_id")));
      }

      discount.setSecondItem((Item)value);
      if (object.isNull("meal_size_id")) {
         value = null;
      } else {
         value = new MealSize(UUID.fromString(object.getString("meal_size_id")));
      }

      discount.setMealSize((MealSize)value);
      if (object.isNull("second_meal_size_id")) {
         value = null;
      } else {
         value = new MealSize(UUID.fromString(object.getString("second_meal_size_id")));
      }

      discount.setSecondMealSize((MealSize)value);
      if (object.isNull("item_set_id")) {
         value = null;
      } else {
         value = new ItemSet(UUID.fromString(object.getString("item_set_id")));
      }

      discount.setItemSet((ItemSet)value);
      discount.setAutomatic(object.getBoolean("automatic"));
      discount.setUseOnPublicMenu(object.getBoolean("use_on_public_menu"));
      discount.setLoyaltyCardRequired(object.getBoolean("loyalty_card_required"));
      // The masks are required: a missing or null key throws JSONException, and
      // available_date_mask is read as a long to match its column.
      discount.setAvailabilityTypeMask(object.getInt("availability_type_mask"));
      discount.setAvailableDateMask(object.getLong("available_date_mask"));
      discount.setAvailableWeekdayMask(object.getInt("available_weekday_mask"));
      if (object.isNull("available_starts_at")) {
         value = null;
      } else {
         value = format.parse(object.getString("available_starts_at"));
      }

      discount.setAvailableStartAt((Date)value);
      if (object.isNull("available_ends_at")) {
         value = null;
      } else {
         value = format.parse(object.getString("available_ends_at"));
      }

      discount.setAvailableEndsAt((Date)value);
      if (object.isNull("available_from")) {
         value = null;
      } else {
         value = object.getString("available_from");
      }

      discount.setAvailableFrom((String)value);
      if (object.isNull("available_to")) {
         value = null;
      } else {
         value = object.getString("available_to");
      }

      discount.setAvailableTo((String)value);
      if (object.isNull("skip_closed_price_items")) {
         value = null;
      } else {
         // Unlike the other flags, skip_closed_price_items is optional and becomes null when
         // missing.
         value = object.getBoolean("skip_closed_price_items");
      }

      discount.setSkipClosedPriceItems((Boolean)value);
      if (object.isNull("loyalty_card_type_id")) {
         value = null;
      } else {
         value = new LoyaltyCardType(UUID.fromString(object.getString("loyalty_card_type_id")));
      }

      discount.setLoyaltyCardType((LoyaltyCardType)value);
      if (object.isNull("category_id")) {
         value = null;
      } else {
         value = new Category(UUID.fromString(object.getString("category_id")));
      }

      discount.setCategory((Category)value);
      // id is optional here, so the parse can return a bean without a UUID.
      if (object.isNull("id")) {
         value = null;
      } else {
         value = UUID.fromString(object.getString("id"));
      }

      discount.setId((UUID)value);
      if (object.isNull("created_at")) {
         value = null;
      } else {
         value = format.parse(object.getString("created_at"));
      }

      discount.setCreatedAt((Date)value);
      if (object.isNull("updated_at")) {
         value = null;
      } else {
         value = format.parse(object.getString("updated_at"));
      }

      discount.setUpdatedAt((Date)value);
      Long syncOrder;
      Date lastSyncAt;
      // The sync fields are read when present even though getJSONObject never writes them; they
      // appear in getPullableAttributes.
      if (object.isNull("sync_record_last_update")) {
         lastSyncAt = null;
      } else {
         lastSyncAt = format.parse(object.getString("sync_record_last_update"));
      }

      discount.setLastSyncAt(lastSyncAt);
      if (object.isNull("sync_order_column")) {
         syncOrder = null;
      } else {
         syncOrder = object.getLong("sync_order_column");
      }

      discount.setSyncOrder(syncOrder);
      discount.setActive(object.getBoolean("active"));
      return discount;
   }

   /**
    * Writes one discount with INSERT OR REPLACE, so a row that conflicts on a unique or primary
    * key is removed and the new row takes its place, then logs the time taken in milliseconds. A
    * null discount is ignored, and SQL errors are not caught here.
    */
   public static void persist(Discount discount) throws SQLException {
      if (discount != null) {
         long startTime = System.currentTimeMillis();
         SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
         WelroRiaInsertBuilder insertBuilder = getInsertDiscount(discount);
         // The statement is plain text with the values already inlined by the builder, so no bind
         // arguments are used.
         db.execSQL("INSERT OR REPLACE INTO " + "discounts" + " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(1) + ";");
         Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - startTime));
      }

   }

   /**
    * Writes all the discounts with INSERT OR REPLACE, splitting them across several statements
    * built from one insert builder, and logs the elapsed milliseconds. An empty list does nothing;
    * a null list throws NullPointerException.
    */
   public static void persist(List<Discount> list) throws SQLException {
      if (!list.isEmpty()) {
         long startTime = System.currentTimeMillis();
         SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
         WelroRiaInsertBuilder insertBuilder = getInsertDiscount(list);
         ArrayList<String> statements = new ArrayList<>();

         // Rows are inserted in batches of 20 per statement
         do {
            // Each pass asks the builder for the next batch of value tuples. The do-while emits
            // the first statement before isNext is checked, so a one-bean list still yields one
            // statement.
            statements.add("INSERT OR REPLACE INTO " + "discounts" + " " + insertBuilder.getColumns() + " VALUES " + insertBuilder.getNumberOfValues(20) + ";");
         } while(insertBuilder.isNext());

         // Statements run in the order built, and only after all of them exist. No transaction is
         // opened here, so if one statement fails, the ones before it stay written.
         Iterator<String> iterator = statements.iterator();

         while(iterator.hasNext()) {
            String statement = iterator.next();
            db.execSQL(statement);
         }

         Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - startTime));
      }

   }

   /**
    * Reloads the given bean's row by its UUID and writes the values into the same instance, with
    * relations as stubs. Returns null for a null bean, for a null id (the NullPointerException is
    * caught), for no matching row, and for any read error; with no matching row the bean keeps its
    * old values.
    */
   public static Discount refresh(Discount discount) {
      Cursor cursor = null;

      if (discount != null) {
         try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("discounts");
            builder.appendWhere("id = \"" + discount.getId().toString() + "\"");
            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            if (cursor.moveToFirst()) {
               // createBean receives the caller's bean, so its fields are overwritten in place and
               // the reference returned is that same object.
               return createBean(cursor, discount, false);
            }
         } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return null;
   }

   /**
    * Same as refresh, but relations are resolved through their table classes.
    */
   public static Discount refreshFull(Discount discount) {
      Cursor cursor = null;

      if (discount != null) {
         try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("discounts");
            builder.appendWhere("id = \"" + discount.getId().toString() + "\"");
            cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            if (cursor.moveToFirst()) {
               return createBean(cursor, discount, true);
            }
         } catch (Exception e) {
            Log.e("TableWelroRia", e.toString());
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return null;
   }

   /**
    * Runs UPDATE discounts SET <builder.build()> WHERE id='<uuid>' for one bean and logs the
    * elapsed milliseconds. The SET text comes from the update builder unchanged, and a null
    * discount skips the call.
    */
   public static void update(WelroRiaUpdateBuilder builder, Discount discount) throws SQLException {
      if (discount != null) {
         long startTime = System.currentTimeMillis();
         SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
         StringBuilder sql = new StringBuilder();
         sql.append("UPDATE ");
         sql.append("discounts");
         sql.append(" SET ");
         sql.append(builder.build());
         sql.append(" WHERE ");
         sql.append("id");
         sql.append("='");
         // StringBuilder.append writes the UUID's toString form, which is what the id column is
         // compared with; a null id appends the text null.
         sql.append(discount.getId());
         sql.append("'");
         sql.append(";");
         db.execSQL(sql.toString());
         Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - startTime));
      }

   }

   /**
    * Applies the builder's SET text to every row that matches the raw where text. A null where
    * skips the update completely instead of touching every row.
    */
   public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
      if (where != null) {
         long startTime = System.currentTimeMillis();
         SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
         StringBuilder sql = new StringBuilder();
         sql.append("UPDATE ");
         sql.append("discounts");
         sql.append(" SET ");
         sql.append(builder.build());
         sql.append(" WHERE ");
         sql.append(where);
         sql.append(";");
         db.execSQL(sql.toString());
         Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - startTime));
      }

   }
}
