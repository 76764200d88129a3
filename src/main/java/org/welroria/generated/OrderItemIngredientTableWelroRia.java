/*
 * Maps rows of the order_item_ingredients SQLite table to OrderItemIngredient beans and back, and
 * turns beans into JSON arrays and objects and JSON back into beans. Each read method builds a
 * SQLiteQueryBuilder query over a column list, walks the cursor and builds one bean per row; most
 * pass the row to createBean, which reads by position and so depends on the order of select. With
 * isFull set, createBean loads linked beans through their own table classes; otherwise it makes
 * stubs that hold only the id. Write methods either run UPDATE with a WelroRiaUpdateBuilder SET
 * list or fill a WelroRiaInsertBuilder and run INSERT OR REPLACE. All database access goes through
 * WelroRiaDatabaseHelper.getDB(), and read methods log failures under "TableWelroRia" and swallow
 * them, so callers get 0, null or a shortened list instead of an exception.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Tax;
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
=======
 This is a generated WelroRia class for OrderItemIngredient
 Table = order_item_ingredients
=======
 */
public class OrderItemIngredientTableWelroRia {

	//Selectable colum
	public static String[] selectID = new String[] {
		"id"
	};
	/**
	 * Column order here is the contract with createBean, which reads by position: index 0 is
	 * quantity, 21 to 26 are the six linked ids, 32 is id, 33 is _id and 41 is source. Inserting,
	 * removing or reordering an entry shifts every later index, so createBean must change with it.
	 * The array holds 42 columns, including grouped_ingredients_items_id, _id, is_synced and
	 * is_read_only, which the pullable and pushable attribute lists leave out.
	 */
	public static String[] select = new String[] {
		"quantity",
		"ingredient_quantity",
		"net_price",
		"net_price_single",
		"net_price_total",
		"gross_price_single",
		"gross_price",
		"gross_price_total",
		"gross_price_total_with_global_discount",
		"net_price_total_with_global_discount",
		"discount_total",
		"tax_percent",
		"tax_total",
		"ingredient_name",
		"tax_name",
		"tax_code",
		"status",
		"included",
		"changes_price",
		"free",
		"deposit",
		"ingredient_id",
		"ingredient_groups_item_id",
		"grouped_ingredients_items_id",
		"order_item_id",
		"order_id",
		"tax_id",
		"returned",
		"show_on_terminal",
		"paid_at",
		"stock_effect",
		"free_ingredient_count",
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
	=======
	 * Count select
	 * @param addWhere where cond
	 * @return long count
	 =======
	 */
	public static long countOf(String addWhere) {
		// count(id) counts only rows whose id is not NULL, so a matching row without an id adds
		// nothing to the result.
		String[] columns = { "count(id) " };
		long result = 0;
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// addWhere is appended as raw SQL to the WHERE clause, so it must be a complete
			// condition on this table with its literals already quoted.
			qb.appendWhere(addWhere);
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), columns, null, null, null, null, null, null);
			// An aggregate without GROUP BY yields exactly one row, so this loop runs once; a
			// condition matching nothing still gives a count of 0.
			while (cursor.moveToNext()) {
				{
					result = cursor.getLong(0);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a malformed condition, is logged and swallowed, leaving result
			// at 0, so a caller can't tell an error from an empty match.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				// Closing in finally releases the cursor whether the query found rows, found none
				// or threw; every reader below repeats this pattern.
				cursor.close();
			}
		};
		return result;
	}

	/**
	=======
	 * Create a new bean
	 * @param cursor cursor result
	 * @param bean if bean is null, new objet is created
	 * @param isFull if true, linked beans are loaded from their tables
	 * @return OrderItemIngredient with data
	 =======
	 */
	public static OrderItemIngredient createBean(Cursor cursor, OrderItemIngredient bean, boolean isFull) {
		// A bean passed in is overwritten in place and returned, which refresh and refreshFull use
		// to update the caller's own object; the list readers pass null to get a new bean per row.
		if (bean == null) {
			bean = new OrderItemIngredient();
		}

		// Each numeric read checks isNull first, because getDouble returns a primitive and could
		// never yield null; with the check a NULL column becomes a null field instead of a number.
		bean.setQuantity(!cursor.isNull(0) ? cursor.getDouble(0) :null);
		bean.setIngredientQuantity(!cursor.isNull(1) ? cursor.getDouble(1) :null);
		bean.setNetPrice(!cursor.isNull(2) ? cursor.getDouble(2) :null);
		bean.setNetPriceSingle(!cursor.isNull(3) ? cursor.getDouble(3) :null);
		bean.setNetPriceTotal(!cursor.isNull(4) ? cursor.getDouble(4) :null);
		bean.setGrossPriceSingle(!cursor.isNull(5) ? cursor.getDouble(5) :null);
		bean.setGrossPrice(!cursor.isNull(6) ? cursor.getDouble(6) :null);
		bean.setGrossPriceTotal(!cursor.isNull(7) ? cursor.getDouble(7) :null);
		bean.setGrossPriceTotalWithGlobalDiscount(!cursor.isNull(8) ? cursor.getDouble(8) :null);
		bean.setNetPriceTotalWithGlobalDiscount(!cursor.isNull(9) ? cursor.getDouble(9) :null);
		bean.setLineDiscountsTotal(!cursor.isNull(10) ? cursor.getDouble(10) :null);
		bean.setTaxPercent(!cursor.isNull(11) ? cursor.getDouble(11) :null);
		bean.setTaxTotal(!cursor.isNull(12) ? cursor.getDouble(12) :null);
		bean.setIngredientName(cursor.getString(13));
		bean.setTaxName(cursor.getString(14));
		bean.setTaxCode(cursor.getString(15));
		// status is stored as the enum constant's name; Status.valueOf throws
		// IllegalArgumentException for text that names no constant, which aborts this row and, in
		// the list readers, the rest of the loop.
		bean.setStatus(cursor.getString(16) != null ? Status.valueOf(cursor.getString(16)) :null);
		// Flags are stored as integers: any value above 0 reads as true, 0 or a negative value as
		// false, and NULL stays null. For example 1 gives true and 0 gives false.
		bean.setIncluded(!cursor.isNull(17) ? cursor.getInt(17) > 0 :null);
		bean.setChangesPrice(!cursor.isNull(18) ? cursor.getInt(18) > 0 :null);
		bean.setFree(!cursor.isNull(19) ? cursor.getInt(19) > 0 :null);
		bean.setDeposit(!cursor.isNull(20) ? cursor.getInt(20) > 0 :null);

		//Join cols for linked bean
		bean.setIngredient(cursor.getString(21) != null
			? (isFull ? IngredientTableWelroRia.getIngredient(UUID.fromString(cursor.getString(21))) : new Ingredient(UUID.fromString(cursor.getString(21))))
			: null);
		// The six linked columns (21 to 26) hold UUID text. With isFull false each becomes a new
		// bean holding only that id; with isFull true each one is loaded by its own table class,
		// so a full read can cost up to six extra queries per row. UUID.fromString throws on text
		// that is not a UUID.
		bean.setIngredientsGroup(cursor.getString(22) != null
			? (isFull ? IngredientGroupsItemTableWelroRia.getIngredientGroupsItem(UUID.fromString(cursor.getString(22))) : new IngredientGroupsItem(UUID.fromString(cursor.getString(22))))
			: null);
		// grouped_ingredients_items_id is read here and written by the insert builders, but
		// getPushableRow, getJSONObject and parseBean leave it out, so it never passes through the
		// JSON methods.
		bean.setGroupedIngredientsItem(cursor.getString(23) != null
			? (isFull ? GroupedIngredientsItemTableWelroRia.getGroupedIngredientsItem(UUID.fromString(cursor.getString(23))) : new GroupedIngredientsItem(UUID.fromString(cursor.getString(23))))
			: null);
		bean.setOrderItem(cursor.getString(24) != null
			? (isFull ? OrderItemTableWelroRia.getOrderItem(UUID.fromString(cursor.getString(24))) : new OrderItem(UUID.fromString(cursor.getString(24))))
			: null);
		bean.setOrder(cursor.getString(25) != null
			? (isFull ? OrderTableWelroRia.getOrder(UUID.fromString(cursor.getString(25))) : new Order(UUID.fromString(cursor.getString(25))))
			: null);
		bean.setTax(cursor.getString(26) != null
			? (isFull ? TaxTableWelroRia.getTax(UUID.fromString(cursor.getString(26))) : new Tax(UUID.fromString(cursor.getString(26))))
			: null);

		//Base cols
		bean.setReturned(!cursor.isNull(27) ? cursor.getInt(27) > 0 :null);
		bean.setShowOnTerminal(!cursor.isNull(28) ? cursor.getInt(28) > 0 :null);
		// Timestamps are stored as epoch milliseconds (the insert builders write getTime()), so
		// new Date(long) restores the same instant.
		bean.setPaidAt(!cursor.isNull(29) ? new Date(cursor.getLong(29)) :null);
		// stock_effect holds an OrderItem.StockEffect constant name and fails on unknown text in
		// the same way as status.
		bean.setStockEffect(cursor.getString(30) != null ? OrderItem.StockEffect.valueOf(cursor.getString(30)) :null);
		bean.setFreeCount(!cursor.isNull(31) ? cursor.getInt(31) :null);
		// id is stored as text and parsed back into a UUID, while _id on the next line is a
		// separate long that becomes the internal id.
		bean.setId(cursor.getString(32) != null ? UUID.fromString(cursor.getString(32)) :null);
		bean.setInternalID(!cursor.isNull(33) ? cursor.getLong(33) :null);
		bean.setCreatedAt(!cursor.isNull(34) ? new Date(cursor.getLong(34)) :null);
		bean.setUpdatedAt(!cursor.isNull(35) ? new Date(cursor.getLong(35)) :null);
		bean.setLastSyncAt(!cursor.isNull(36) ? new Date(cursor.getLong(36)) :null);
		bean.setSyncOrder(!cursor.isNull(37) ? cursor.getLong(37) :null);
		bean.setActive(!cursor.isNull(38) ? cursor.getInt(38) > 0 :null);
		bean.setSynced(!cursor.isNull(39) ? cursor.getInt(39) > 0 :null);
		bean.setReadOnly(!cursor.isNull(40) ? cursor.getInt(40) > 0 :null);
		bean.setSource(cursor.getString(41) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(41)) :null);

		return bean;
	}

	/**
	=======
	 * Create a new empty bean (only id)
	 * @param cursor cursor result
	 * @return OrderItemIngredient with ID only
	 =======
	 */
	public static OrderItemIngredient createEmpty(Cursor cursor) {
		OrderItemIngredient bean = new OrderItemIngredient();
		// Only column 0 is read, so the cursor must carry the id first, as the selectID query in
		// getEmpty does. The switch follows the storage type SQLite reports for that cell and
		// calls the matching setId overload; a NULL id leaves the bean's id unset.
		switch (cursor.getType(0)) {
			case Cursor.FIELD_TYPE_NULL:
				break;
			case Cursor.FIELD_TYPE_BLOB:
				bean.setId(cursor.getBlob(0));
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				bean.setId(cursor.getFloat(0));
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				bean.setId(cursor.getInt(0));
				break;
			case Cursor.FIELD_TYPE_STRING:
				bean.setId((Object) cursor.getString(0));
				break;
		}
		return bean;
	}

	/**
	=======
	 * Retrieve data
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> get(String where, String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// The limit text uses SQLite's "offset,count" form: limit 20 with offset 40 gives
			// "40,20", which returns rows 41 to 60 in the given order. A limit of 0 or less, or an
			// offset below 0, passes null and returns every matching row. order is raw ORDER BY
			// text and may be null.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					// Rows are built with isFull false, so linked beans carry only their ids and
					// no further queries run.
					result.add(createBean(cursor, null, false));
				}
			}
		} catch (Exception e) {
			// Rows added before a failure stay in the returned list, so one bad row, such as
			// unknown status text, silently cuts the list short.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	}

	/**
	=======
	 * Retrieve data without limit
	 * @param where optional where cond
	 * @param order optional order cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> get(String where, String order) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// Same query as the four-argument get but with no LIMIT, so every matching row is
			// built into a bean and held in memory.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
			while (cursor.moveToNext()) {
				{
					result.add(createBean(cursor, null, false));
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	}

	/**
	=======
	 * Retrieve All data
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getAll(String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// No appendWhere call here, so the query covers the whole table, still paged by the
			// same offset and limit rule as get.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					result.add(createBean(cursor, null, false));
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	}

	/**
	=======
	 * Retrieve empty data (only id)
	 * 			WARNING: Returned bean only contain id, do not use if you are not sure
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// Only the id column is selected, which is the layout createEmpty expects; callers see
			// the beans through WelroRiaInterface and get no other field.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				result.add(createEmpty(cursor));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	=======
	 * Retrieve first result in list
	 * @param where optional where cond
	 * @return OrderItemIngredient
	 =======
	 */
	 public static OrderItemIngredient getFirst(String where, String order, int limit, int offset) {

			// The whole page is built and all but the first bean discarded, so passing limit 1
			// avoids building rows that are thrown away; with limit 0 every matching row is built
			// first. Null means no match or a failed query.
			List<OrderItemIngredient> results = get(where, order, limit, offset);
			if(results.size() > 0){
				return results.get(0);
			}
			return null;
		}

	/**
	=======
	 * Retrieve first result in list
	 * @param where optional where cond
	 * @param order optional order cond
	 * @return OrderItemIngredient
	 =======
	 */
	 public static OrderItemIngredient getFirst(String where, String order) {

			// With no limit every matching row is built into a bean before the first is taken, so
			// a broad condition costs a full read.
			List<OrderItemIngredient> results = get(where, order);
			if(results.size() > 0){
				return results.get(0);
			}
			return null;
		}


	/**
	=======
	 * Retrieve first result in list with all data
	 * @param where optional where cond
	 * @return OrderItemIngredient
	 =======
	 */
	 public static OrderItemIngredient getFirstFull(String where, String order, int limit, int offset) {

			// The rows go through getFull, so linked beans are loaded for every row in the page,
			// not only for the one returned.
			List<OrderItemIngredient> results = getFull(where, order, limit, offset);
			if(results.size() > 0){
				return results.get(0);
			}
			return null;
		}

	/**
	=======
	 * Retrieve first result in list with all data
	 * @param where optional where cond
	 * @param order optional order cond
	 * @return OrderItemIngredient
	 =======
	 */
	 public static OrderItemIngredient getFirstFull(String where, String order) {

			// Without a limit every matching row triggers its linked lookups before all but the
			// first are dropped.
			List<OrderItemIngredient> results = getFull(where, order);
			if(results.size() > 0){
				return results.get(0);
			}
			return null;
		}


	/**
	=======
	 * Retrieve with full mode
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getFull(String where, String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					// With isFull true each linked id is resolved by a query in its own table
					// class while this cursor is still open.
					result.add(createBean(cursor, null, true));
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	 }

	/**
	=======
	 * Retrieve with full mode without limit
	 * @param where optional where cond
	 * @param order optional order cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getFull(String where, String order) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// Full mode with no LIMIT: every matching row is built and each of its linked beans
			// loaded.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
			while (cursor.moveToNext()) {
				{
					result.add(createBean(cursor, null, true));
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	 }

	/**
	=======
	 * Retrieve All data with full mode
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getFullAll(String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// Whole table in full mode, so the number of linked lookups grows with the table
			// unless limit is set.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					result.add(createBean(cursor, null, true));
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	}

	/**
	=======
	 * Retrieve data by id
	 * @param id id
	 * @return OrderItemIngredient
	 =======
	 */
	public static OrderItemIngredient getFull(java.util.UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// id must not be null; id.toString() would throw, the exception is caught below and
			// null is returned. The id text is placed in double quotes in the WHERE clause.
			qb.appendWhere("id = \"" + id.toString() + "\"");
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
			// Only the first row is used; any further rows with the same id are ignored, and null
			// is returned when no row matches.
			if (cursor.moveToFirst()) {
				return createBean(cursor, null, true);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return null;
	}

	/**
	=======
	 * Retrieve data by id
	 * @param id id
	 * @return OrderItemIngredient
	 =======
	 */
	public static OrderItemIngredient getOrderItemIngredient(java.util.UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// Same lookup as getFull(UUID), but linked beans are id-only stubs, so no further
			// queries run.
			qb.appendWhere("id = \"" + id.toString() + "\"");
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
		};
		return null;
	}

	/**
	=======
	 * History mode retrieve
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getOrderItemIngriedentForHistory(String where, String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// This query uses its own six-column array; the indices read below follow this array,
			// not select, so the two must change together.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), new String[] { "id", "ingredient_name", "ingredient_quantity", "returned", "included", "gross_price_total_with_global_discount" }, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					// Only id, ingredient name, ingredient quantity, returned, included and the
					// discounted gross total are set; every other field of these beans stays at
					// its default.
					OrderItemIngredient bean = new OrderItemIngredient();
					bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) :null);
					bean.setIngredientName(cursor.getString(1));
					bean.setIngredientQuantity(!cursor.isNull(2) ? cursor.getDouble(2) :null);
					bean.setReturned(!cursor.isNull(3) ? cursor.getInt(3) > 0 :null);
					bean.setIncluded(!cursor.isNull(4) ? cursor.getInt(4) > 0 :null);
					bean.setGrossPriceTotalWithGlobalDiscount(!cursor.isNull(5) ? cursor.getDouble(5) :null);
					result.add(bean);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	 }

	/**
	=======
	 * History lazy mode retrieve
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return OrderItemIngredient list
	 =======
	 */
	 public static List<OrderItemIngredient> getOrderItemIngriedentLazy(String where, String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// Same columns as the history query except that the last one is ingredient_id instead
			// of the discounted gross total.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), new String[] { "id", "ingredient_name", "ingredient_quantity", "returned", "included", "ingredient_id" }, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					OrderItemIngredient bean = new OrderItemIngredient();
					bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) :null);
					bean.setIngredientName(cursor.getString(1));
					bean.setIngredientQuantity(!cursor.isNull(2) ? cursor.getDouble(2) :null);
					bean.setReturned(!cursor.isNull(3) ? cursor.getInt(3) > 0 :null);
					bean.setIncluded(!cursor.isNull(4) ? cursor.getInt(4) > 0 :null);
					// The ingredient is a stub holding only its id; no ingredient row is read.
					bean.setIngredient(cursor.getString(5) != null ? new Ingredient(UUID.fromString(cursor.getString(5))) : null);
					result.add(bean);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	 }

	/**
	=======
	 * Retrieve pullable attributes
	 * @return JSONArray
	 =======
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		// Returns 38 column names in this order; compared with select it leaves out
		// grouped_ingredients_items_id, _id, is_synced and is_read_only, but keeps id and the two
		// sync columns.
		JSONArray attr = new JSONArray();
		attr.put("quantity");
		attr.put("ingredient_quantity");
		attr.put("net_price");
		attr.put("net_price_single");
		attr.put("net_price_total");
		attr.put("gross_price_single");
		attr.put("gross_price");
		attr.put("gross_price_total");
		attr.put("gross_price_total_with_global_discount");
		attr.put("net_price_total_with_global_discount");
		attr.put("discount_total");
		attr.put("tax_percent");
		attr.put("tax_total");
		attr.put("ingredient_name");
		attr.put("tax_name");
		attr.put("tax_code");
		attr.put("status");
		attr.put("included");
		attr.put("changes_price");
		attr.put("free");
		attr.put("deposit");
		attr.put("ingredient_id");
		attr.put("ingredient_groups_item_id");
		attr.put("order_item_id");
		attr.put("order_id");
		attr.put("tax_id");
		attr.put("returned");
		attr.put("show_on_terminal");
		attr.put("paid_at");
		attr.put("stock_effect");
		attr.put("free_ingredient_count");
		attr.put("id");
		attr.put("created_at");
		attr.put("updated_at");
		attr.put("sync_record_last_update");
		attr.put("sync_order_column");
		attr.put("active");
		attr.put("source");
		return attr;
	}

	/**
	=======
	 * Retrieve pushable attributes
	 * @return JSONArray
	 =======
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		// Drops id, sync_record_last_update and sync_order_column from the pullable list, leaving
		// 35 names. getPushableRow emits its values in exactly this order, so a change here must
		// be mirrored there or values end up under the wrong names.
		JSONArray attr = new JSONArray();
		attr.put("quantity");
		attr.put("ingredient_quantity");
		attr.put("net_price");
		attr.put("net_price_single");
		attr.put("net_price_total");
		attr.put("gross_price_single");
		attr.put("gross_price");
		attr.put("gross_price_total");
		attr.put("gross_price_total_with_global_discount");
		attr.put("net_price_total_with_global_discount");
		attr.put("discount_total");
		attr.put("tax_percent");
		attr.put("tax_total");
		attr.put("ingredient_name");
		attr.put("tax_name");
		attr.put("tax_code");
		attr.put("status");
		attr.put("included");
		attr.put("changes_price");
		attr.put("free");
		attr.put("deposit");
		attr.put("ingredient_id");
		attr.put("ingredient_groups_item_id");
		attr.put("order_item_id");
		attr.put("order_id");
		attr.put("tax_id");
		attr.put("returned");
		attr.put("show_on_terminal");
		attr.put("paid_at");
		attr.put("stock_effect");
		attr.put("free_ingredient_count");
		attr.put("created_at");
		attr.put("updated_at");
		attr.put("active");
		attr.put("source");
		return attr;
	}

	/**
	=======
	 * Retrieve pushable row values of a bean
	 * @return JSONArray
	 =======
	 */
	public static JSONArray getPushableRow(OrderItemIngredient v, WelroRiaDateInferface dateInferfaceTmp) throws JSONException {
		// Values are positional: entry n belongs to entry n of getPushableAttributes, 35 in all,
		// and no id is included.
		JSONArray attr = new JSONArray();

		//All columns of table
		attr.put(v.getQuantity());
		attr.put(v.getIngredientQuantity());
		attr.put(v.getNetPrice());
		attr.put(v.getNetPriceSingle());
		attr.put(v.getNetPriceTotal());
		attr.put(v.getGrossPriceSingle());
		attr.put(v.getGrossPrice());
		attr.put(v.getGrossPriceTotal());
		attr.put(v.getGrossPriceTotalWithGlobalDiscount());
		attr.put(v.getNetPriceTotalWithGlobalDiscount());
		attr.put(v.getLineDiscountsTotal());
		attr.put(v.getTaxPercent());
		attr.put(v.getTaxTotal());
		attr.put(v.getIngredientName() != null ? v.getIngredientName() :null);
		attr.put(v.getTaxName() != null ? v.getTaxName() :null);
		attr.put(v.getTaxCode() != null ? v.getTaxCode() :null);
		// Enums go out as their constant name, the same text parseBean and createBean turn back
		// with valueOf.
		attr.put(v.getStatus() != null ? v.getStatus().toString() :null);
		attr.put(v.isIncluded());
		attr.put(v.isChangesPrice());
		attr.put(v.isFree());
		attr.put(v.isDeposit());

		//Join cols for linked bean
		attr.put(v.getIngredient() != null ? (v.getIngredient().getId().toString()) : null);
		// Linked beans go out as their id text; a linked bean that is present but has a null id
		// throws NullPointerException here.
		attr.put(v.getIngredientsGroup() != null ? (v.getIngredientsGroup().getId().toString()) : null);
		attr.put(v.getOrderItem() != null ? v.getOrderItem().getId().toString() : null);
		attr.put(v.getOrder() != null ? v.getOrder().getId().toString() : null);
		attr.put(v.getTax() != null ? v.getTax().getId().toString() : null);
		attr.put(v.isReturned());
		attr.put(v.isShowOnTerminal());
		// Dates are turned into text by the supplied WelroRiaDateInferface.parse, despite the
		// method name.
		attr.put(v.getPaidAt() != null ? dateInferfaceTmp.parse(v.getPaidAt()) :null);
		attr.put(v.getStockEffect() != null ? v.getStockEffect().toString() :null);
		attr.put(v.getFreeCount());
		attr.put(v.getCreatedAt() != null ? dateInferfaceTmp.parse(v.getCreatedAt()) :null);
		attr.put(v.getUpdatedAt() != null ? dateInferfaceTmp.parse(v.getUpdatedAt()) :null);
		attr.put(v.isActive());
		attr.put(v.getSource() != null ? v.getSource().toString() :null);
		return attr;
	}

	/**
	=======
	 * Retrieve bean from JSON and DateFormat
	 * @param json JSONObject to parse
	 * @param formatter Date formatter
	 * @return OrderItemIngredient
	 =======
	 */
	public static OrderItemIngredient parseBean(JSONObject json, DateFormat formatter) throws Exception {
		OrderItemIngredient bean = new OrderItemIngredient();
		// Keys read with getDouble or getBoolean without an isNull guard (quantity, the price,
		// discount and tax numbers, the four flags, returned, show_on_terminal and active) must be
		// present and non-null, or JSONException is thrown; only guarded keys may be missing.
		bean.setQuantity(json.getDouble("quantity"));
		bean.setIngredientQuantity(!json.isNull("ingredient_quantity") ? json.getDouble("ingredient_quantity") :null);
		bean.setNetPrice(json.getDouble("net_price"));
		bean.setNetPriceSingle(json.getDouble("net_price_single"));
		bean.setNetPriceTotal(json.getDouble("net_price_total"));
		bean.setGrossPriceSingle(json.getDouble("gross_price_single"));
		bean.setGrossPrice(json.getDouble("gross_price"));
		bean.setGrossPriceTotal(json.getDouble("gross_price_total"));
		bean.setGrossPriceTotalWithGlobalDiscount(json.getDouble("gross_price_total_with_global_discount"));
		bean.setNetPriceTotalWithGlobalDiscount(json.getDouble("net_price_total_with_global_discount"));
		bean.setLineDiscountsTotal(json.getDouble("discount_total"));
		bean.setTaxPercent(json.getDouble("tax_percent"));
		bean.setTaxTotal(json.getDouble("tax_total"));
		// isNull is true both for a missing key and for an explicit JSON null, so these fields
		// accept either and become null.
		bean.setIngredientName(!json.isNull("ingredient_name") ? json.getString("ingredient_name") :null);
		bean.setTaxName(!json.isNull("tax_name") ? json.getString("tax_name") :null);
		bean.setTaxCode(!json.isNull("tax_code") ? json.getString("tax_code") :null);
		bean.setStatus(!json.isNull("status") ? Status.valueOf(json.getString("status")) :null);
		bean.setIncluded(json.getBoolean("included"));
		bean.setChangesPrice(json.getBoolean("changes_price"));
		bean.setFree(json.getBoolean("free"));
		bean.setDeposit(json.getBoolean("deposit"));

		//Join cols for linked bean
		Ingredient aliasIngredientTmp = (!json.isNull("ingredient_id"))
			? new Ingredient(UUID.fromString(json.getString("ingredient_id")))
			: null;
		// Linked beans are built as stubs holding only the parsed UUID; nothing is read from their
		// tables, and grouped_ingredients_items_id is not read at all.
		bean.setIngredient(aliasIngredientTmp);

		IngredientGroupsItem aliasIngredientsGroupTmp = (!json.isNull("ingredient_groups_item_id"))
			? new IngredientGroupsItem(UUID.fromString(json.getString("ingredient_groups_item_id")))
			: null;
		bean.setIngredientsGroup(aliasIngredientsGroupTmp);

		OrderItem aliasOrderItemTmp = (!json.isNull("order_item_id"))
			? new OrderItem(UUID.fromString(json.getString("order_item_id")))
			: null;
		bean.setOrderItem(aliasOrderItemTmp);

		Order aliasOrderTmp = (!json.isNull("order_id"))
			? new Order(UUID.fromString(json.getString("order_id")))
			: null;
		bean.setOrder(aliasOrderTmp);

		Tax aliasTaxTmp = (!json.isNull("tax_id"))
			? new Tax(UUID.fromString(json.getString("tax_id")))
			: null;
		bean.setTax(aliasTaxTmp);

		//Base cols
		bean.setReturned(json.getBoolean("returned"));
		bean.setShowOnTerminal(json.getBoolean("show_on_terminal"));
		// Dates arrive as text in the format of the supplied DateFormat; text it can't parse
		// raises ParseException, which propagates because the method declares Exception.
		bean.setPaidAt(!json.isNull("paid_at") ? formatter.parse(json.getString("paid_at")) :null);
		bean.setStockEffect(!json.isNull("stock_effect") ? OrderItem.StockEffect.valueOf(json.getString("stock_effect")) :null);
		bean.setFreeCount(!json.isNull("free_ingredient_count") ? json.getInt("free_ingredient_count") :null);
		// id and the two sync fields are read here although getJSONObject never writes them, so
		// parsing that method's own output leaves them null.
		bean.setId(!json.isNull("id") ? UUID.fromString(json.getString("id")) :null);
		bean.setCreatedAt(!json.isNull("created_at") ? formatter.parse(json.getString("created_at")) :null);
		bean.setUpdatedAt(!json.isNull("updated_at") ? formatter.parse(json.getString("updated_at")) :null);
		bean.setLastSyncAt(!json.isNull("sync_record_last_update") ? formatter.parse(json.getString("sync_record_last_update")) :null);
		bean.setSyncOrder(!json.isNull("sync_order_column") ? json.getLong("sync_order_column") :null);
		bean.setActive(json.getBoolean("active"));
		bean.setSource(!json.isNull("source") ? PushableAbstractBean.Source.valueOf(json.getString("source")) :null);

		return bean;
	}

	/**
	=======
	 * Retrieve jsonObject from a bean
	 * @param bean OrderItemIngredient to convert
	 * @param formatter Date formatter
	 * @return JSONObject
	 =======
	 */
	public static JSONObject getJSONObject(OrderItemIngredient bean, WelroRiaDateInferface formatter) throws JSONException {
		// Where a value passed to put is null, org.json removes the key instead of storing a JSON
		// null, so null fields are simply absent from the result; parseBean accepts a missing key
		// only where it checks isNull.
		JSONObject json = new JSONObject();
		json.put("quantity", bean.getQuantity());
		json.put("ingredient_quantity", bean.getIngredientQuantity());
		json.put("net_price", bean.getNetPrice());
		json.put("net_price_single", bean.getNetPriceSingle());
		json.put("net_price_total", bean.getNetPriceTotal());
		json.put("gross_price_single", bean.getGrossPriceSingle());
		json.put("gross_price", bean.getGrossPrice());
		json.put("gross_price_total", bean.getGrossPriceTotal());
		json.put("gross_price_total_with_global_discount", bean.getGrossPriceTotalWithGlobalDiscount());
		json.put("net_price_total_with_global_discount", bean.getNetPriceTotalWithGlobalDiscount());
		json.put("discount_total", bean.getLineDiscountsTotal());
		json.put("tax_percent", bean.getTaxPercent());
		json.put("tax_total", bean.getTaxTotal());
		json.put("ingredient_name", bean.getIngredientName() != null ? bean.getIngredientName() :null);
		json.put("tax_name", bean.getTaxName() != null ? bean.getTaxName() :null);
		json.put("tax_code", bean.getTaxCode() != null ? bean.getTaxCode() :null);
		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() :null);
		json.put("included", bean.isIncluded());
		json.put("changes_price", bean.isChangesPrice());
		json.put("free", bean.isFree());
		json.put("deposit", bean.isDeposit());

		//Join cols for linked bean
		json.put("ingredient_id", bean.getIngredient() != null ? bean.getIngredient().getId().toString() : null);
		json.put("ingredient_groups_item_id", bean.getIngredientsGroup() != null ? (bean.getIngredientsGroup().getId().toString()) : null);
		json.put("order_item_id", bean.getOrderItem() != null ? bean.getOrderItem().getId().toString() : null);
		json.put("order_id", bean.getOrder() != null ? bean.getOrder().getId().toString() : null);
		json.put("tax_id", bean.getTax() != null ? bean.getTax().getId().toString() : null);
		json.put("returned", bean.isReturned());
		json.put("show_on_terminal", bean.isShowOnTerminal());
		json.put("paid_at", bean.getPaidAt() != null ? formatter.parse(bean.getPaidAt()) :null);
		json.put("stock_effect", bean.getStockEffect() != null ? bean.getStockEffect().toString() :null);
		json.put("free_ingredient_count", bean.getFreeCount());
		json.put("created_at", bean.getCreatedAt() != null ? formatter.parse(bean.getCreatedAt()) :null);
		json.put("updated_at", bean.getUpdatedAt() != null ? formatter.parse(bean.getUpdatedAt()) :null);
		json.put("active", bean.isActive());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() :null);
		return json;
	}

	/**
	=======
	 * Update bean
	 * @param updateMap UpdateBuilder
	 * @param cls bean to update
	 =======
	 */
	public static void update(WelroRiaUpdateBuilder updateMap, OrderItemIngredient cls) throws SQLException {
		// A null bean is ignored without error.
		if (cls == null) return;

		long timeStart = System.currentTimeMillis();
		SQLiteDatabase writableDB = WelroRiaDatabaseHelper.getDB();

		// The SET list comes entirely from updateMap.build(), and the bean's id is compared as
		// single-quoted text. A null id becomes the text 'null', so the statement matches no row
		// unless one has that literal id.
		writableDB.execSQL(
			"UPDATE "
			+ "order_item_ingredients"
			+ " SET "
			+ updateMap.build()
			+ " WHERE "
			+ "id"
			+ "='"
			+ cls.getId()
			+ "'"
			+ ";");
		// Logs the statement's elapsed time in milliseconds.
		Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - timeStart));
	}

	/**
	=======
	 * Update bean
	 * @param updateMap UpdateBuilder
	 * @param sqlWhere SQL where condition
	 =======
	 */
	public static void update(WelroRiaUpdateBuilder updateMap, String sqlWhere) throws SQLException {
		// sqlWhere is inserted unescaped and must be a complete condition; a null condition
		// returns without running anything, so this method never updates every row by omission.
		if (sqlWhere == null) return;

		long timeStart = System.currentTimeMillis();
		SQLiteDatabase writableDB = WelroRiaDatabaseHelper.getDB();

		writableDB.execSQL(
			"UPDATE "
			+ "order_item_ingredients"
			+ " SET "
			+ updateMap.build()
			+ " WHERE "
			+ sqlWhere
			+ ";");
		Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - timeStart));
	}

	/**
	=======
	 * Persist bean
	 * @param cls OrderItemIngredient to persist
	 =======
	 */
	public static void persist(OrderItemIngredient cls) throws SQLException {
		// A null bean is ignored without error.
		if (cls == null) return;

		long timeStart = System.currentTimeMillis();
		SQLiteDatabase writableDB = WelroRiaDatabaseHelper.getDB();

		// The builder holds exactly one row for this bean.
		WelroRiaInsertBuilder insertMap = getInsertOrderItemIngredient(cls);

		// INSERT OR REPLACE makes this an upsert: when the new row collides with an existing one
		// on a UNIQUE or PRIMARY KEY constraint, SQLite deletes the old row and inserts this one.
		// Every column is written from the bean, so a field left null in the bean becomes NULL in
		// the row.
		writableDB.execSQL(
			"INSERT OR REPLACE INTO "
			+ "order_item_ingredients"
			+ " " + insertMap.getColumns()
			+ " VALUES "
			+ insertMap.getNumberOfValues(1)
			+ ";");
		Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - timeStart));
	}

	/**
	=======
	 * Persist beans
	 * @param list OrderItemIngredient list to persist
	 =======
	 */
	public static void persist(List<OrderItemIngredient> list) throws SQLException {
		// An empty list returns at once; a null list throws NullPointerException here, outside any
		// catch.
		if (list.isEmpty()) return;

		long timeStart = System.currentTimeMillis();
		SQLiteDatabase writableDB = WelroRiaDatabaseHelper.getDB();

		// This count is handed to every getNumberOfValues call below, and each call yields the
		// VALUES part of one INSERT statement.
		int NUMBER_OF_PARAM = 20;
		WelroRiaInsertBuilder insertMap = getInsertOrderItemIngredient(list);

		//The values are split over several insert statements
		ArrayList<String> insertSQL = new ArrayList<String>();
		// The do-while builds at least one statement and stops when isNext reports nothing left.
		// All statements are built before any runs; since no transaction is opened here, a failure
		// while executing leaves the earlier statements applied.
		do {
			insertSQL.add(
				"INSERT OR REPLACE INTO "
				+ "order_item_ingredients"
				+ " " + insertMap.getColumns()
				+ " VALUES "
				+ insertMap.getNumberOfValues(NUMBER_OF_PARAM)
				+ ";");
		} while(insertMap.isNext());

		for (String sql : insertSQL) {
			writableDB.execSQL(sql);
		}
		Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - timeStart));
	}

	/**
	=======
	 * Get insert map
	 * @param cls bean to insert
	 * @return WelroRiaInsertBuilder
	 =======
	 */
	public static WelroRiaInsertBuilder getInsertOrderItemIngredient(OrderItemIngredient cls) {
		// Strings and enum names go through DatabaseUtils.sqlEscapeString, which wraps them in
		// single quotes and doubles inner quotes, so it's becomes 'it''s'; numbers and flags are
		// put as they are, and dates as epoch milliseconds from getTime().
		WelroRiaInsertBuilder insertMap = new WelroRiaInsertBuilder();
		// OrderItemIngredient, Columns: quantity
		insertMap.put("quantity", cls.getQuantity());

		// OrderItemIngredient, Columns: ingredient_quantity
		insertMap.put("ingredient_quantity", cls.getIngredientQuantity());

		// OrderItemIngredient, Columns: net_price
		insertMap.put("net_price", cls.getNetPrice());

		// OrderItemIngredient, Columns: net_price_single
		insertMap.put("net_price_single", cls.getNetPriceSingle());

		// OrderItemIngredient, Columns: net_price_total
		insertMap.put("net_price_total", cls.getNetPriceTotal());

		// OrderItemIngredient, Columns: gross_price_single
		insertMap.put("gross_price_single", cls.getGrossPriceSingle());

		// OrderItemIngredient, Columns: gross_price
		insertMap.put("gross_price", cls.getGrossPrice());

		// OrderItemIngredient, Columns: gross_price_total
		insertMap.put("gross_price_total", cls.getGrossPriceTotal());

		// OrderItemIngredient, Columns: gross_price_total_with_global_discount
		insertMap.put("gross_price_total_with_global_discount", cls.getGrossPriceTotalWithGlobalDiscount());

		// OrderItemIngredient, Columns: net_price_total_with_global_discount
		insertMap.put("net_price_total_with_global_discount", cls.getNetPriceTotalWithGlobalDiscount());

		// OrderItemIngredient, Columns: discount_total
		insertMap.put("discount_total", cls.getLineDiscountsTotal());

		// OrderItemIngredient, Columns: tax_percent
		insertMap.put("tax_percent", cls.getTaxPercent());

		// OrderItemIngredient, Columns: tax_total
		insertMap.put("tax_total", cls.getTaxTotal());

		// OrderItemIngredient, Columns: ingredient_name
		insertMap.put("ingredient_name", cls.getIngredientName() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredientName()) : null);

		// OrderItemIngredient, Columns: tax_name
		insertMap.put("tax_name", cls.getTaxName() != null ? DatabaseUtils.sqlEscapeString(cls.getTaxName()) : null);

		// OrderItemIngredient, Columns: tax_code
		insertMap.put("tax_code", cls.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(cls.getTaxCode()) : null);

		// OrderItemIngredient, Columns: status
		insertMap.put("status", cls.getStatus() != null ? DatabaseUtils.sqlEscapeString(cls.getStatus().toString()) : null);

		// OrderItemIngredient, Columns: included
		insertMap.put("included", cls.isIncluded());

		// OrderItemIngredient, Columns: changes_price
		insertMap.put("changes_price", cls.isChangesPrice());

		// OrderItemIngredient, Columns: free
		insertMap.put("free", cls.isFree());

		// OrderItemIngredient, Columns: deposit
		insertMap.put("deposit", cls.isDeposit());
		// Linked beans are stored as quoted UUID text, so any linked bean that is present must
		// have a non-null id.
		insertMap.put("ingredient_id",
						cls.getIngredient() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredient().getId().toString()) : null);
		insertMap.put("ingredient_groups_item_id",
						cls.getIngredientsGroup() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredientsGroup().getId().toString()) : null);
		insertMap.put("grouped_ingredients_items_id",
						cls.getGroupedIngredientsItem() != null ? DatabaseUtils.sqlEscapeString(cls.getGroupedIngredientsItem().getId().toString()) : null);
		insertMap.put("order_item_id",
						cls.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(cls.getOrderItem().getId().toString()) : null);
		insertMap.put("order_id",
						cls.getOrder() != null ? DatabaseUtils.sqlEscapeString(cls.getOrder().getId().toString()) : null);
		insertMap.put("tax_id",
						cls.getTax() != null ? DatabaseUtils.sqlEscapeString(cls.getTax().getId().toString()) : null);

		// OrderItemIngredient, Columns: returned
		insertMap.put("returned", cls.isReturned());

		// OrderItemIngredient, Columns: show_on_terminal
		insertMap.put("show_on_terminal", cls.isShowOnTerminal());

		// OrderItemIngredient, Columns: paid_at
		insertMap.put("paid_at", cls.getPaidAt() != null ? cls.getPaidAt().getTime() : null);

		// OrderItemIngredient, Columns: stock_effect
		insertMap.put("stock_effect", cls.getStockEffect() != null ? DatabaseUtils.sqlEscapeString(cls.getStockEffect().toString()) : null);

		// OrderItemIngredient, Columns: free_ingredient_count
		insertMap.put("free_ingredient_count", cls.getFreeCount());

		// OrderItemIngredient, Columns: id
		insertMap.put("id", cls.getId() != null ? DatabaseUtils.sqlEscapeString(cls.getId().toString()) : null);

		// OrderItemIngredient, Columns: _id
		insertMap.put("_id", cls.getInternalID());

		// OrderItemIngredient, Columns: created_at
		insertMap.put("created_at", cls.getCreatedAt() != null ? cls.getCreatedAt().getTime() : null);

		// OrderItemIngredient, Columns: updated_at
		insertMap.put("updated_at", cls.getUpdatedAt() != null ? cls.getUpdatedAt().getTime() : null);

		// OrderItemIngredient, Columns: sync_record_last_update
		insertMap.put("sync_record_last_update", cls.getLastSyncAt() != null ? cls.getLastSyncAt().getTime() : null);

		// OrderItemIngredient, Columns: sync_order_column
		insertMap.put("sync_order_column", cls.getSyncOrder());

		// OrderItemIngredient, Columns: active
		insertMap.put("active", cls.isActive());

		// OrderItemIngredient, Columns: is_synced
		insertMap.put("is_synced", cls.isSynced());

		// OrderItemIngredient, Columns: is_read_only
		insertMap.put("is_read_only", cls.isReadOnly());

		// OrderItemIngredient, Columns: source
		insertMap.put("source", cls.getSource() != null ? DatabaseUtils.sqlEscapeString(cls.getSource().toString()) : null);

		// endBean closes this bean's row in the builder; persist(OrderItemIngredient) then asks
		// for one value group.
		insertMap.endBean();
		return insertMap;
	}

	/**
	=======
	 * Get insert map
	 * @param list beans to insert
	 * @return WelroRiaInsertBuilder
	 =======
	 */
	public static WelroRiaInsertBuilder getInsertOrderItemIngredient(List<OrderItemIngredient> list) {
		// The same puts run for every bean in the same order, so each row offers an identical
		// column list; an empty list gives a builder with no rows.
		WelroRiaInsertBuilder insertMap = new WelroRiaInsertBuilder();

		for (OrderItemIngredient cls : list) {
			// OrderItemIngredient, Columns: quantity
			insertMap.put("quantity", cls.getQuantity());

			// OrderItemIngredient, Columns: ingredient_quantity
			insertMap.put("ingredient_quantity", cls.getIngredientQuantity());

			// OrderItemIngredient, Columns: net_price
			insertMap.put("net_price", cls.getNetPrice());

			// OrderItemIngredient, Columns: net_price_single
			insertMap.put("net_price_single", cls.getNetPriceSingle());

			// OrderItemIngredient, Columns: net_price_total
			insertMap.put("net_price_total", cls.getNetPriceTotal());

			// OrderItemIngredient, Columns: gross_price_single
			insertMap.put("gross_price_single", cls.getGrossPriceSingle());

			// OrderItemIngredient, Columns: gross_price
			insertMap.put("gross_price", cls.getGrossPrice());

			// OrderItemIngredient, Columns: gross_price_total
			insertMap.put("gross_price_total", cls.getGrossPriceTotal());

			// OrderItemIngredient, Columns: gross_price_total_with_global_discount
			insertMap.put("gross_price_total_with_global_discount", cls.getGrossPriceTotalWithGlobalDiscount());

			// OrderItemIngredient, Columns: net_price_total_with_global_discount
			insertMap.put("net_price_total_with_global_discount", cls.getNetPriceTotalWithGlobalDiscount());

			// OrderItemIngredient, Columns: discount_total
			insertMap.put("discount_total", cls.getLineDiscountsTotal());

			// OrderItemIngredient, Columns: tax_percent
			insertMap.put("tax_percent", cls.getTaxPercent());

			// OrderItemIngredient, Columns: tax_total
			insertMap.put("tax_total", cls.getTaxTotal());

			// OrderItemIngredient, Columns: ingredient_name
			insertMap.put("ingredient_name", cls.getIngredientName() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredientName()) : null);

			// OrderItemIngredient, Columns: tax_name
			insertMap.put("tax_name", cls.getTaxName() != null ? DatabaseUtils.sqlEscapeString(cls.getTaxName()) : null);

			// OrderItemIngredient, Columns: tax_code
			insertMap.put("tax_code", cls.getTaxCode() != null ? DatabaseUtils.sqlEscapeString(cls.getTaxCode()) : null);

			// OrderItemIngredient, Columns: status
			insertMap.put("status", cls.getStatus() != null ? DatabaseUtils.sqlEscapeString(cls.getStatus().toString()) : null);

			// OrderItemIngredient, Columns: included
			insertMap.put("included", cls.isIncluded());

			// OrderItemIngredient, Columns: changes_price
			insertMap.put("changes_price", cls.isChangesPrice());

			// OrderItemIngredient, Columns: free
			insertMap.put("free", cls.isFree());

			// OrderItemIngredient, Columns: deposit
			insertMap.put("deposit", cls.isDeposit());
			insertMap.put("ingredient_id",
							cls.getIngredient() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredient().getId().toString()) : null);
			insertMap.put("ingredient_groups_item_id",
							cls.getIngredientsGroup() != null ? DatabaseUtils.sqlEscapeString(cls.getIngredientsGroup().getId().toString()) : null);
			insertMap.put("grouped_ingredients_items_id",
							cls.getGroupedIngredientsItem() != null ? DatabaseUtils.sqlEscapeString(cls.getGroupedIngredientsItem().getId().toString()) : null);
			insertMap.put("order_item_id",
							cls.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(cls.getOrderItem().getId().toString()) : null);
			insertMap.put("order_id",
							cls.getOrder() != null ? DatabaseUtils.sqlEscapeString(cls.getOrder().getId().toString()) : null);
			insertMap.put("tax_id",
							cls.getTax() != null ? DatabaseUtils.sqlEscapeString(cls.getTax().getId().toString()) : null);

			// OrderItemIngredient, Columns: returned
			insertMap.put("returned", cls.isReturned());

			// OrderItemIngredient, Columns: show_on_terminal
			insertMap.put("show_on_terminal", cls.isShowOnTerminal());

			// OrderItemIngredient, Columns: paid_at
			insertMap.put("paid_at", cls.getPaidAt() != null ? cls.getPaidAt().getTime() : null);

			// OrderItemIngredient, Columns: stock_effect
			insertMap.put("stock_effect", cls.getStockEffect() != null ? DatabaseUtils.sqlEscapeString(cls.getStockEffect().toString()) : null);

			// OrderItemIngredient, Columns: free_ingredient_count
			insertMap.put("free_ingredient_count", cls.getFreeCount());

			// OrderItemIngredient, Columns: id
			insertMap.put("id", cls.getId() != null ? DatabaseUtils.sqlEscapeString(cls.getId().toString()) : null);

			// OrderItemIngredient, Columns: _id
			insertMap.put("_id", cls.getInternalID());

			// OrderItemIngredient, Columns: created_at
			insertMap.put("created_at", cls.getCreatedAt() != null ? cls.getCreatedAt().getTime() : null);

			// OrderItemIngredient, Columns: updated_at
			insertMap.put("updated_at", cls.getUpdatedAt() != null ? cls.getUpdatedAt().getTime() : null);

			// OrderItemIngredient, Columns: sync_record_last_update
			insertMap.put("sync_record_last_update", cls.getLastSyncAt() != null ? cls.getLastSyncAt().getTime() : null);

			// OrderItemIngredient, Columns: sync_order_column
			insertMap.put("sync_order_column", cls.getSyncOrder());

			// OrderItemIngredient, Columns: active
			insertMap.put("active", cls.isActive());

			// OrderItemIngredient, Columns: is_synced
			insertMap.put("is_synced", cls.isSynced());

			// OrderItemIngredient, Columns: is_read_only
			insertMap.put("is_read_only", cls.isReadOnly());

			// OrderItemIngredient, Columns: source
			insertMap.put("source", cls.getSource() != null ? DatabaseUtils.sqlEscapeString(cls.getSource().toString()) : null);

			// endBean after each bean marks where one row ends, which persist(List) relies on to
			// split the rows across statements.
			insertMap.endBean();
		}
		return insertMap;
	}

	/**
	=======
	 * Refresh cls
	 * @param refreshCls bean to refresh
	 * @return OrderItemIngredient
	 =======
	 */
	public static OrderItemIngredient refresh(OrderItemIngredient refreshCls) {
		// A null bean returns null without a query.
		if (refreshCls == null) return null;

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			// getId() runs inside the try, so a null id ends in a logged exception and a null
			// result.
			qb.appendWhere("id = \"" + refreshCls.getId().toString() + "\"");
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
			// When no row has this id, null is returned and refreshCls is left unchanged; on
			// success the same object is returned, filled from the row, with linked beans as
			// id-only stubs.
			if (cursor.moveToFirst()) {
				return createBean(cursor, refreshCls, false);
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
	=======
	 * Refresh full cls
	 * @param refreshCls bean to refresh
	 * @return OrderItemIngredient
	 =======
	 */
	public static OrderItemIngredient refreshFull(OrderItemIngredient refreshCls) {
		if (refreshCls == null) return null;

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere("id = \"" + refreshCls.getId().toString() + "\"");
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				// As refresh, but the linked beans are reloaded from their tables and replace the
				// objects previously set on refreshCls.
				return createBean(cursor, refreshCls, true);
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
	=======
	 * Oldbean
	 * @param where optional where cond
	 * @param order optional order cond
	 * @param limit optional int limit cond
	 * @param offset optional int offset cond
	 * @return List
	 =======
	 */
	public static List<OrderItemIngredient> getOldBean(String where, String order, int limit, int offset) {
		List<OrderItemIngredient> result = new ArrayList<OrderItemIngredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("order_item_ingredients");
			qb.appendWhere(where);
			// Reads only six columns, so each bean carries id, updated_at, sync order, synced
			// flag, active and status, and every other field stays at its default.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), new String[] { "id", "updated_at", "sync_order_column", "is_synced", "active", "status" }, null, null, null, null, order, limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				{
					OrderItemIngredient bean = new OrderItemIngredient();
					bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) :null);
					bean.setUpdatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) :null);
					bean.setSyncOrder(!cursor.isNull(2) ? cursor.getLong(2) :null);
					bean.setSynced(!cursor.isNull(3) ? cursor.getInt(3) > 0 :null);
					bean.setActive(!cursor.isNull(4) ? cursor.getInt(4) > 0 :null);
					// status is parsed as in createBean; unknown text stops the loop, and the rows
					// read so far are returned.
					bean.setStatus(cursor.getString(5) != null ? Status.valueOf(cursor.getString(5)) :null);
					result.add(bean);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		};
		return result;
	}

}
