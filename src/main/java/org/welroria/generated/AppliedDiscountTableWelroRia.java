/*
 * Maps rows of the SQLite table applied_discounts to AppliedDiscount beans and back, and converts
 * those beans to and from JSON for syncing. Reads go through SQLiteQueryBuilder with the caller's
 * WHERE and ORDER BY text. Every full-row read decodes the cursor by position in createBean, so
 * the select array and that method must keep the same column order. Writes build INSERT OR REPLACE
 * or UPDATE statements from WelroRiaInsertBuilder or WelroRiaUpdateBuilder text and run them with
 * execSQL. Read errors are logged and turned into empty or null results, while write errors reach
 * the caller.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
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
 * Holds only static members and keeps no state of its own. Every query asks
 * WelroRiaDatabaseHelper.getDB() for the connection at call time.
 */
public class AppliedDiscountTableWelroRia {

	
	/**
	 * Projection used when only the key is wanted, as in getEmpty. createEmpty reads it back as
	 * column 0.
	 */
	public static String[] selectID = new String[]{"id"};
	
	/**
	 * Projection for full rows, with 29 columns. createBean reads these by index 0 to 28, so
	 * inserting, removing or reordering a name here shifts every later index there. For example,
	 * moving "id" ahead of "name" would make setName receive the UUID text.
	 */
	public static String[] select = new String[]{
		"status",
		"discount_type",
		"calculations_base",
		"discount_source",
		"name",
		"amount",
		"percent",
		"value",
		"increase",
		"deposit",
		"order_item_id",
		"discount_id",
		"order_id",
		"user_id",
		"paid_at",
		"authorized_by_user_id",
		"authorized_by",
		"loyalty_card_id",
		"skip_closed_price_items",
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
	 * Returns the number of rows whose id is not NULL and that match the condition, or 0 if the
	 * query throws. An aggregate without GROUP BY yields one row, so the loop reads a single
	 * value.
	 */
	public static long countOf(String condition) {
		long result = 0;
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			// The condition is appended as raw SQL text. Callers must pass a complete, already
			// quoted expression.
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"count(id) "},
					null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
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
	 * Fills a bean from the cursor's current row, which must come from the select projection. Pass
	 * an existing bean to overwrite it in place, as refresh does. With createForeign true, each
	 * non-null reference is loaded through its own table class, one extra query per reference.
	 * With false, each reference becomes a bean holding only the UUID.
	 */
	public static AppliedDiscount createBean(Cursor cursor, AppliedDiscount bean, boolean createForeign) {
		if (bean == null) {
			bean = new AppliedDiscount();
		}
	
		// Enum columns hold the constant name. valueOf throws on an unknown name, and callers
		// catch this, so a list read ends at that row with the rows before it kept.
		bean.setStatus(cursor.getString(0) != null ? Status.valueOf(cursor.getString(0)) : null);
		bean.setDiscountType(cursor.getString(1) != null ? Discount.Type.valueOf(cursor.getString(1)) : null);
		bean.setCalculationsBase(cursor.getString(2) != null ? Discount.CalcBase.valueOf(cursor.getString(2)) : null);
		bean.setDiscountSource(cursor.getString(3) != null ? AppliedDiscount.DiscountSource.valueOf(cursor.getString(3)) : null);
		bean.setName(cursor.getString(4));
		// isNull is checked before each numeric read, because getDouble or getLong on a NULL
		// column would give 0 instead of null.
		bean.setAmount(!cursor.isNull(5) ? cursor.getDouble(5) : null);
		bean.setPercent(!cursor.isNull(6) ? cursor.getDouble(6) : null);
		bean.setValue(!cursor.isNull(7) ? cursor.getDouble(7) : null);
		// Booleans are stored as integers, and any value above 0 reads as true. For example, 1
		// gives true, 0 gives false and NULL gives null.
		bean.setIncrease(!cursor.isNull(8) ? cursor.getInt(8) > 0 : null);
		bean.setDeposit(!cursor.isNull(9) ? cursor.getInt(9) > 0 : null);
		bean.setOrderItem(cursor.getString(10) != null ? (createForeign ? org.welroria.generated.OrderItemTableWelroRia.getOrderItem(UUID.fromString(cursor.getString(10))) :
					new OrderItem(UUID.fromString(cursor.getString(10)))) : null );
		bean.setDiscount(cursor.getString(11) != null ? (createForeign ? org.welroria.generated.DiscountTableWelroRia.getDiscount(UUID.fromString(cursor.getString(11))) :
					new Discount(UUID.fromString(cursor.getString(11)))) : null );
		bean.setOrder(cursor.getString(12) != null ? (createForeign ? org.welroria.generated.OrderTableWelroRia.getOrder(UUID.fromString(cursor.getString(12))) :
					new Order(UUID.fromString(cursor.getString(12)))) : null );
		bean.setUser(cursor.getString(13) != null ? (createForeign ? org.welroria.generated.UserTableWelroRia.getUser(UUID.fromString(cursor.getString(13))) :
					new User(UUID.fromString(cursor.getString(13)))) : null );
		// Timestamps are stored as epoch milliseconds. For example, 0 becomes
		// 1970-01-01T00:00:00Z.
		bean.setPaidAt(!cursor.isNull(14) ? new Date(cursor.getLong(14)) : null);
		// authorized_by_user_id is resolved like user_id, through UserTableWelroRia when
		// createForeign is set.
		bean.setAuthorizedByUser(cursor.getString(15) != null ? (createForeign ? org.welroria.generated.UserTableWelroRia.getUser(UUID.fromString(cursor.getString(15))) :
					new User(UUID.fromString(cursor.getString(15)))) : null );
		bean.setAuthorizedBy(cursor.getString(16));
		bean.setLoyaltyCard(cursor.getString(17) != null ? (createForeign ? org.welroria.generated.LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString(cursor.getString(17))) :
					new LoyaltyCard(UUID.fromString(cursor.getString(17)))) : null );
		bean.setSkipClosedPriceItems(!cursor.isNull(18) ? cursor.getInt(18) > 0 : null);
		bean.setId(cursor.getString(19) != null ? UUID.fromString(cursor.getString(19)) : null);
		// Column 20 is _id, held on the bean as the internal id, separate from the UUID in column
		// 19.
		bean.setInternalID(!cursor.isNull(20) ? cursor.getLong(20) : null);
		bean.setCreatedAt(!cursor.isNull(21) ? new Date(cursor.getLong(21)) : null);
		bean.setUpdatedAt(!cursor.isNull(22) ? new Date(cursor.getLong(22)) : null);
		bean.setLastSyncAt(!cursor.isNull(23) ? new Date(cursor.getLong(23)) : null);
		bean.setSyncOrder(!cursor.isNull(24) ? cursor.getLong(24) : null);
		bean.setActive(!cursor.isNull(25) ? cursor.getInt(25) > 0 : null);
		bean.setSynced(!cursor.isNull(26) ? cursor.getInt(26) > 0 : null);
		bean.setReadOnly(!cursor.isNull(27) ? cursor.getInt(27) > 0 : null);
		bean.setSource(cursor.getString(28) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(28)) : null);
		return bean;
	}
	
	
	// Builds a bean holding only the id, typed after the column's storage type
	public static AppliedDiscount createEmpty(Cursor cursor) {
		AppliedDiscount bean = new AppliedDiscount();
		// The branch follows the value's storage type in SQLite, not a declared type. A NULL id
		// matches no branch, so the id stays unset.
		int type = cursor.getType(0);
		if (type == Cursor.FIELD_TYPE_INTEGER) {
			bean.setId(Integer.valueOf(cursor.getInt(0)));
		} else if (type == Cursor.FIELD_TYPE_FLOAT) {
			bean.setId(Float.valueOf(cursor.getFloat(0)));
		} else if (type == Cursor.FIELD_TYPE_STRING) {
			bean.setId((Object) cursor.getString(0));
		} else if (type == Cursor.FIELD_TYPE_BLOB) {
			bean.setId(cursor.getBlob(0));
		}
		return bean;
	}
	
	
	/**
	 * Returns beans that carry only their key, using the selectID projection. The list is empty
	 * when nothing matches or the query fails.
	 */
	public static List<WelroRiaInterface> getEmpty(String condition, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID,
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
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
	 * Reads every matching row without a limit and builds beans with reference stubs only.
	 */
	public static List<AppliedDiscount> get(String condition, String order) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, null);
			// Rows are added in cursor order. If createBean throws, the catch ends the loop and
			// the rows already added are still returned.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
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
	 * Same as the two-argument get, but with the offset,limit paging described in getEmpty.
	 */
	public static List<AppliedDiscount> get(String condition, String order, int limit, int offset) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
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
	 * Runs the full unpaged get and keeps only element 0. Every matching row is read and decoded,
	 * so an ORDER BY decides which row comes first. Returns null when nothing matches.
	 */
	public static AppliedDiscount getFirst(String condition, String order) {
		AppliedDiscount result = null;
		List<AppliedDiscount> all = get(condition, order);
		if (all.size() > 0) {
			result = all.get(0);
		}
		return result;
	}
	
	
	/**
	 * Returns the first row of the requested page, or null when the page is empty. A limit of 1
	 * keeps it to one decoded row.
	 */
	public static AppliedDiscount getFirst(String condition, String order, int limit, int offset) {
		AppliedDiscount result = null;
		List<AppliedDiscount> all = get(condition, order, limit, offset);
		if (all.size() > 0) {
			result = all.get(0);
		}
		return result;
	}
	
	
	
	/**
	 * Same as paged get, but with no WHERE clause, so the whole table is in scope.
	 */
	public static List<AppliedDiscount> getAll(String order, int limit, int offset) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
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
	 * Looks up one row by UUID with reference stubs. Returns null when no row matches or on any
	 * error. A null id throws inside the try, which logs it and returns null.
	 */
	public static AppliedDiscount getAppliedDiscount(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			// The UUID is wrapped in double quotes. SQLite treats a double-quoted token that names
			// no column as a string literal, so this compares against the id text.
			builder.appendWhere("id = \"" + id.toString() + "\"");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, null);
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
	 * Same lookup as getAppliedDiscount, but each non-null reference is loaded from its own table
	 * through createBean with createForeign true.
	 */
	public static AppliedDiscount getFull(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere("id = \"" + id.toString() + "\"");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, null);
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
	 * Unpaged read that loads every reference of every row. Each row can add up to six lookups,
	 * one per foreign key column.
	 */
	public static List<AppliedDiscount> getFull(String condition, String order) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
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
	 * Paged form of getFull, with the same offset,limit rule as getEmpty.
	 */
	public static List<AppliedDiscount> getFull(String condition, String order, int limit, int offset) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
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
	 * Decodes every match with foreign loading before taking element 0, so a wide condition costs
	 * the lookups for all matches. Returns null on no match.
	 */
	public static AppliedDiscount getFirstFull(String condition, String order) {
		AppliedDiscount result = null;
		List<AppliedDiscount> all = getFull(condition, order);
		if (all.size() > 0) {
			result = all.get(0);
		}
		return result;
	}
	
	
	/**
	 * Takes element 0 of the paged getFull result, or null when the page is empty.
	 */
	public static AppliedDiscount getFirstFull(String condition, String order, int limit, int offset) {
		AppliedDiscount result = null;
		List<AppliedDiscount> all = getFull(condition, order, limit, offset);
		if (all.size() > 0) {
			result = all.get(0);
		}
		return result;
	}
	
	
	/**
	 * Whole-table paged read with foreign loading and no WHERE clause.
	 */
	public static List<AppliedDiscount> getFullAll(String order, int limit, int offset) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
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
	 * Builds the sync JSON for one bean. It leaves out id, _id, the two sync columns, is_synced
	 * and is_read_only. Enums are written as their names, references as their UUID text, and dates
	 * in whatever form dateInterface.parse returns.
	 */
	public static JSONObject getJSONObject(AppliedDiscount element, WelroRiaDateInferface dateInterface) throws JSONException {
		JSONObject json = new JSONObject();
		// With org.json, putting a null value removes the key, so null fields are absent from the
		// object rather than written as JSON null.
		json.put("status", element.getStatus() != null ? element.getStatus().toString() : null);
		json.put("discount_type", element.getDiscountType() != null ? element.getDiscountType().toString() : null);
		json.put("calculations_base", element.getCalculationsBase() != null ? element.getCalculationsBase().toString() : null);
		json.put("discount_source", element.getDiscountSource() != null ? element.getDiscountSource().toString() : null);
		json.put("name", element.getName() != null ? element.getName() : null);
		json.put("amount", element.getAmount());
		json.put("percent", element.getPercent());
		json.put("value", element.getValue());
		json.put("increase", element.isIncrease());
		json.put("deposit", element.isDeposit());
		// Only a non-null reference is dereferenced. A reference whose own id is null would throw
		// here.
		json.put("order_item_id", element.getOrderItem() != null ? element.getOrderItem().getId().toString() : null);
		json.put("discount_id", element.getDiscount() != null ? element.getDiscount().getId().toString() : null);
		json.put("order_id", element.getOrder() != null ? element.getOrder().getId().toString() : null);
		json.put("user_id", element.getUser() != null ? element.getUser().getId().toString() : null);
		json.put("paid_at", element.getPaidAt() != null ? dateInterface.parse(element.getPaidAt()) : null);
		json.put("authorized_by_user_id", element.getAuthorizedByUser() != null ? element.getAuthorizedByUser().getId().toString() : null);
		json.put("authorized_by", element.getAuthorizedBy() != null ? element.getAuthorizedBy() : null);
		json.put("loyalty_card_id", element.getLoyaltyCard() != null ? element.getLoyaltyCard().getId().toString() : null);
		json.put("skip_closed_price_items", element.isSkipClosedPriceItems());
		json.put("created_at", element.getCreatedAt() != null ? dateInterface.parse(element.getCreatedAt()) : null);
		json.put("updated_at", element.getUpdatedAt() != null ? dateInterface.parse(element.getUpdatedAt()) : null);
		json.put("active", element.isActive());
		json.put("source", element.getSource() != null ? element.getSource().toString() : null);
		return json;
	}
	
	
	/**
	 * Reverse of getJSONObject, plus id and the two sync fields. References become beans holding
	 * only the UUID, with no lookup. _id, is_synced and is_read_only are not read.
	 */
	public static AppliedDiscount parseBean(JSONObject jsonObject, DateFormat dateFormat) throws Exception {
		AppliedDiscount bean = new AppliedDiscount();
		bean.setStatus(jsonObject.isNull("status") ? null : Status.valueOf(jsonObject.getString("status")));
		bean.setDiscountType(jsonObject.isNull("discount_type") ? null : Discount.Type.valueOf(jsonObject.getString("discount_type")));
		bean.setCalculationsBase(jsonObject.isNull("calculations_base") ? null : Discount.CalcBase.valueOf(jsonObject.getString("calculations_base")));
		bean.setDiscountSource(jsonObject.isNull("discount_source") ? null : AppliedDiscount.DiscountSource.valueOf(jsonObject.getString("discount_source")));
		bean.setName(jsonObject.isNull("name") ? null : jsonObject.getString("name"));
		bean.setAmount(jsonObject.isNull("amount") ? null : jsonObject.getDouble("amount"));
		bean.setPercent(jsonObject.isNull("percent") ? null : jsonObject.getDouble("percent"));
		// value, increase, deposit and active have no isNull guard. getDouble or getBoolean throws
		// JSONException when the key is missing or null, so these four keys must be present.
		bean.setValue(jsonObject.getDouble("value"));
		bean.setIncrease(jsonObject.getBoolean("increase"));
		bean.setDeposit(jsonObject.getBoolean("deposit"));
		bean.setOrderItem(jsonObject.isNull("order_item_id") ? null : new OrderItem(UUID.fromString(jsonObject.getString("order_item_id"))));
		bean.setDiscount(jsonObject.isNull("discount_id") ? null : new Discount(UUID.fromString(jsonObject.getString("discount_id"))));
		bean.setOrder(jsonObject.isNull("order_id") ? null : new Order(UUID.fromString(jsonObject.getString("order_id"))));
		bean.setUser(jsonObject.isNull("user_id") ? null : new User(UUID.fromString(jsonObject.getString("user_id"))));
		// dateFormat must match the date strings the server sends. A ParseException passes to the
		// caller through the throws clause.
		bean.setPaidAt(jsonObject.isNull("paid_at") ? null : dateFormat.parse(jsonObject.getString("paid_at")));
		bean.setAuthorizedByUser(jsonObject.isNull("authorized_by_user_id") ? null : new User(UUID.fromString(jsonObject.getString("authorized_by_user_id"))));
		bean.setAuthorizedBy(jsonObject.isNull("authorized_by") ? null : jsonObject.getString("authorized_by"));
		bean.setLoyaltyCard(jsonObject.isNull("loyalty_card_id") ? null : new LoyaltyCard(UUID.fromString(jsonObject.getString("loyalty_card_id"))));
		bean.setSkipClosedPriceItems(jsonObject.isNull("skip_closed_price_items") ? null : jsonObject.getBoolean("skip_closed_price_items"));
		bean.setId(jsonObject.isNull("id") ? null : UUID.fromString(jsonObject.getString("id")));
		bean.setCreatedAt(jsonObject.isNull("created_at") ? null : dateFormat.parse(jsonObject.getString("created_at")));
		bean.setUpdatedAt(jsonObject.isNull("updated_at") ? null : dateFormat.parse(jsonObject.getString("updated_at")));
		bean.setLastSyncAt(jsonObject.isNull("sync_record_last_update") ? null : dateFormat.parse(jsonObject.getString("sync_record_last_update")));
		// getLong also accepts a numeric string, so both 42 and "42" give 42.
		bean.setSyncOrder(jsonObject.isNull("sync_order_column") ? null : jsonObject.getLong("sync_order_column"));
		bean.setActive(jsonObject.getBoolean("active"));
		bean.setSource(jsonObject.isNull("source") ? null : PushableAbstractBean.Source.valueOf(jsonObject.getString("source")));
		return bean;
	}
	
	
	/**
	 * Writes one bean as a single INSERT OR REPLACE. A row that collides on a unique key is
	 * removed and replaced, not merged. A null element does nothing. The elapsed time in
	 * milliseconds is logged at info level.
	 */
	public static void persist(AppliedDiscount element) throws SQLException {
		if (element != null) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertAppliedDiscount(element);
			// getNumberOfValues(1) takes the value group for the one bean put into the builder.
			db.execSQL("INSERT OR REPLACE INTO " + "applied_discounts" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(1) + ";");
			long end = System.currentTimeMillis();
			Log.i("TableWelroRia", "Persist bean: " + (end - start));
		}
	}
	
	
	/**
	 * Writes many beans with INSERT OR REPLACE. An empty list does nothing. A null list throws,
	 * because isEmpty is called first.
	 */
	public static void persist(List<AppliedDiscount> elements) throws SQLException {
		if (!elements.isEmpty()) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertAppliedDiscount(elements);
			ArrayList<String> queryList = new ArrayList<String>();
			// Builds every statement before running any. Each pass calls getNumberOfValues(20),
			// and the do-while goes on while isNext reports more, so at least one statement is
			// built.
			do {
				queryList.add("INSERT OR REPLACE INTO " + "applied_discounts" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(20) + ";");
			} while (builder.isNext());
			// Statements run one by one with no transaction here, so if one fails, those already
			// run stay applied unless the caller wraps the call in a transaction.
			for (String query : queryList) {
				db.execSQL(query);
			}
			long end = System.currentTimeMillis();
			Log.i("TableWelroRia", "Persist bean: " + (end - start));
		}
	}
	
	
	/**
	 * Runs an UPDATE whose SET part comes from data.build() and whose WHERE part is the caller's
	 * raw SQL. A null condition skips the statement entirely, so the method never updates the
	 * whole table.
	 */
	public static void update(WelroRiaUpdateBuilder data, String condition) throws SQLException {
		if (condition != null) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			db.execSQL("UPDATE " + "applied_discounts" + " SET "
					+ data.build() + " WHERE " + condition + ";");
			long end = System.currentTimeMillis();
			Log.i("TableWelroRia", "Update bean: " + (end - start));
		}
	}
	
	
	/**
	 * Updates the single row whose id equals the bean's UUID, wrapped in single quotes. A null
	 * element does nothing. A null id becomes the text null, which matches only a row whose id is
	 * that text.
	 */
	public static void update(WelroRiaUpdateBuilder data, AppliedDiscount element) throws SQLException {
		if (element != null) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			db.execSQL("UPDATE " + "applied_discounts" + " SET "
					+ data.build() + " WHERE " + "id" + "='" + element.getId() + "';");
			long end = System.currentTimeMillis();
			Log.i("TableWelroRia", "Update bean: " + (end - start));
		}
	}
	
	
	/**
	 * Reloads the bean's row into the same instance and returns it, with references as stubs. This
	 * replaces any fully loaded references held before. Returns null for a null element, a missing
	 * row or a query error. In those cases the passed bean is left unchanged.
	 */
	public static AppliedDiscount refresh(AppliedDiscount element) {
		Cursor cursor = null;
		if (element != null) {
			try {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("applied_discounts");
				builder.appendWhere("id = \"" + element.getId().toString() + "\"");
				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
						null, null, null, null, null);
				if (cursor.moveToFirst()) {
					return createBean(cursor, element, false);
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
	 * Like refresh, but references are reloaded from their tables, so the returned instance has
	 * full related beans.
	 */
	public static AppliedDiscount refreshFull(AppliedDiscount element) {
		Cursor cursor = null;
		if (element != null) {
			try {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("applied_discounts");
				builder.appendWhere("id = \"" + element.getId().toString() + "\"");
				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select,
						null, null, null, null, null);
				if (cursor.moveToFirst()) {
					return createBean(cursor, element, true);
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
	 * Returns light beans carrying only id, updated_at, sync_order_column, active and status, with
	 * paging as in getEmpty. The indexes read below follow this five-column projection, not
	 * select.
	 */
	public static List<AppliedDiscount> getOldBean(String condition, String order, int limit, int offset) {
		List<AppliedDiscount> result = new ArrayList<AppliedDiscount>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applied_discounts");
			builder.appendWhere(condition);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),
					new String[]{"id", "updated_at","sync_order_column","active","status"},
					null, null, null, null, order, (limit > 0 && offset > -1) ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			while (cursor.moveToNext()) {
				AppliedDiscount bean = new AppliedDiscount();
				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);
				bean.setUpdatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);
				bean.setSyncOrder(!cursor.isNull(2) ? cursor.getLong(2) : null);
				bean.setActive(!cursor.isNull(3) ? cursor.getInt(3) > 0 : null);
				// An unknown status name throws in valueOf, so the rows already built are
				// returned.
				bean.setStatus(cursor.getString(4) != null ? Status.valueOf(cursor.getString(4)) : null);
				result.add(bean);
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
	 * Turns one bean into insert values in select column order and ends the row with endBean. Text
	 * values go through DatabaseUtils.sqlEscapeString, which adds single quotes and doubles inner
	 * quotes; for example, O'Neil becomes 'O''Neil'. Numbers and booleans are passed as they are,
	 * and dates as epoch milliseconds.
	 */
	public static WelroRiaInsertBuilder getInsertAppliedDiscount(AppliedDiscount element) {
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		builder.put("status", element.getStatus() != null ? DatabaseUtils.sqlEscapeString(element.getStatus().toString()) : null);
		builder.put("discount_type", element.getDiscountType() != null ? DatabaseUtils.sqlEscapeString(element.getDiscountType().toString()) : null);
		builder.put("calculations_base", element.getCalculationsBase() != null ? DatabaseUtils.sqlEscapeString(element.getCalculationsBase().toString()) : null);
		builder.put("discount_source", element.getDiscountSource() != null ? DatabaseUtils.sqlEscapeString(element.getDiscountSource().toString()) : null);
		builder.put("name", element.getName() != null ? DatabaseUtils.sqlEscapeString(element.getName()) : null);
		builder.put("amount", element.getAmount());
		builder.put("percent", element.getPercent());
		builder.put("value", element.getValue());
		builder.put("increase", element.isIncrease());
		builder.put("deposit", element.isDeposit());
		builder.put("order_item_id", element.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(element.getOrderItem().getId().toString()) : null);
		builder.put("discount_id", element.getDiscount() != null ? DatabaseUtils.sqlEscapeString(element.getDiscount().getId().toString()) : null);
		builder.put("order_id", element.getOrder() != null ? DatabaseUtils.sqlEscapeString(element.getOrder().getId().toString()) : null);
		builder.put("user_id", element.getUser() != null ? DatabaseUtils.sqlEscapeString(element.getUser().getId().toString()) : null);
		builder.put("paid_at", element.getPaidAt() != null ? element.getPaidAt().getTime() : null);
		builder.put("authorized_by_user_id", element.getAuthorizedByUser() != null ? DatabaseUtils.sqlEscapeString(element.getAuthorizedByUser().getId().toString()) : null);
		builder.put("authorized_by", element.getAuthorizedBy() != null ? DatabaseUtils.sqlEscapeString(element.getAuthorizedBy()) : null);
		builder.put("loyalty_card_id", element.getLoyaltyCard() != null ? DatabaseUtils.sqlEscapeString(element.getLoyaltyCard().getId().toString()) : null);
		builder.put("skip_closed_price_items", element.isSkipClosedPriceItems());
		// The id column gets the quoted UUID text, while _id gets the raw internal id, null when
		// none is set.
		builder.put("id", element.getId() != null ? DatabaseUtils.sqlEscapeString(element.getId().toString()) : null);
		builder.put("_id", element.getInternalID());
		builder.put("created_at", element.getCreatedAt() != null ? element.getCreatedAt().getTime() : null);
		builder.put("updated_at", element.getUpdatedAt() != null ? element.getUpdatedAt().getTime() : null);
		builder.put("sync_record_last_update", element.getLastSyncAt() != null ? element.getLastSyncAt().getTime() : null);
		builder.put("sync_order_column", element.getSyncOrder());
		builder.put("active", element.isActive());
		builder.put("is_synced", element.isSynced());
		builder.put("is_read_only", element.isReadOnly());
		builder.put("source", element.getSource() != null ? DatabaseUtils.sqlEscapeString(element.getSource().toString()) : null);
		// endBean closes this bean's value group. The list form calls it once per element so rows
		// stay apart.
		builder.endBean();
		return builder;
	}
	
	
	/**
	 * Builds one insert builder holding a value group for each element in list order. An empty
	 * list yields a builder with no rows. The put sequence must stay the same as in the
	 * single-element form so both produce the same column list.
	 */
	public static WelroRiaInsertBuilder getInsertAppliedDiscount(List<AppliedDiscount> elements) {
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		for (AppliedDiscount element : elements) {
			builder.put("status", element.getStatus() != null ? DatabaseUtils.sqlEscapeString(element.getStatus().toString()) : null);
			builder.put("discount_type", element.getDiscountType() != null ? DatabaseUtils.sqlEscapeString(element.getDiscountType().toString()) : null);
			builder.put("calculations_base", element.getCalculationsBase() != null ? DatabaseUtils.sqlEscapeString(element.getCalculationsBase().toString()) : null);
			builder.put("discount_source", element.getDiscountSource() != null ? DatabaseUtils.sqlEscapeString(element.getDiscountSource().toString()) : null);
			builder.put("name", element.getName() != null ? DatabaseUtils.sqlEscapeString(element.getName()) : null);
			builder.put("amount", element.getAmount());
			builder.put("percent", element.getPercent());
			builder.put("value", element.getValue());
			builder.put("increase", element.isIncrease());
			builder.put("deposit", element.isDeposit());
			builder.put("order_item_id", element.getOrderItem() != null ? DatabaseUtils.sqlEscapeString(element.getOrderItem().getId().toString()) : null);
			builder.put("discount_id", element.getDiscount() != null ? DatabaseUtils.sqlEscapeString(element.getDiscount().getId().toString()) : null);
			builder.put("order_id", element.getOrder() != null ? DatabaseUtils.sqlEscapeString(element.getOrder().getId().toString()) : null);
			builder.put("user_id", element.getUser() != null ? DatabaseUtils.sqlEscapeString(element.getUser().getId().toString()) : null);
			builder.put("paid_at", element.getPaidAt() != null ? element.getPaidAt().getTime() : null);
			builder.put("authorized_by_user_id", element.getAuthorizedByUser() != null ? DatabaseUtils.sqlEscapeString(element.getAuthorizedByUser().getId().toString()) : null);
			builder.put("authorized_by", element.getAuthorizedBy() != null ? DatabaseUtils.sqlEscapeString(element.getAuthorizedBy()) : null);
			builder.put("loyalty_card_id", element.getLoyaltyCard() != null ? DatabaseUtils.sqlEscapeString(element.getLoyaltyCard().getId().toString()) : null);
			builder.put("skip_closed_price_items", element.isSkipClosedPriceItems());
			builder.put("id", element.getId() != null ? DatabaseUtils.sqlEscapeString(element.getId().toString()) : null);
			builder.put("_id", element.getInternalID());
			builder.put("created_at", element.getCreatedAt() != null ? element.getCreatedAt().getTime() : null);
			builder.put("updated_at", element.getUpdatedAt() != null ? element.getUpdatedAt().getTime() : null);
			builder.put("sync_record_last_update", element.getLastSyncAt() != null ? element.getLastSyncAt().getTime() : null);
			builder.put("sync_order_column", element.getSyncOrder());
			builder.put("active", element.isActive());
			builder.put("is_synced", element.isSynced());
			builder.put("is_read_only", element.isReadOnly());
			builder.put("source", element.getSource() != null ? DatabaseUtils.sqlEscapeString(element.getSource().toString()) : null);
			builder.endBean();
		}
	
		return builder;
	}
	
	
	/**
	 * Lists the 26 column names taken from the server. It adds id and both sync columns to the
	 * pushable set, and leaves out _id, is_synced and is_read_only.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray json = new JSONArray();
		json.put("status");
		json.put("discount_type");
		json.put("calculations_base");
		json.put("discount_source");
		json.put("name");
		json.put("amount");
		json.put("percent");
		json.put("value");
		json.put("increase");
		json.put("deposit");
		json.put("order_item_id");
		json.put("discount_id");
		json.put("order_id");
		json.put("user_id");
		json.put("paid_at");
		json.put("authorized_by_user_id");
		json.put("authorized_by");
		json.put("loyalty_card_id");
		json.put("skip_closed_price_items");
		json.put("id");
		json.put("created_at");
		json.put("updated_at");
		json.put("sync_record_last_update");
		json.put("sync_order_column");
		json.put("active");
		json.put("source");
		return json;
	}
	
	
	/**
	 * Lists the 23 column names sent to the server, in the order getPushableRow writes their
	 * values. id and the two sync columns are not sent.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray json = new JSONArray();
		json.put("status");
		json.put("discount_type");
		json.put("calculations_base");
		json.put("discount_source");
		json.put("name");
		json.put("amount");
		json.put("percent");
		json.put("value");
		json.put("increase");
		json.put("deposit");
		json.put("order_item_id");
		json.put("discount_id");
		json.put("order_id");
		json.put("user_id");
		json.put("paid_at");
		json.put("authorized_by_user_id");
		json.put("authorized_by");
		json.put("loyalty_card_id");
		json.put("skip_closed_price_items");
		json.put("created_at");
		json.put("updated_at");
		json.put("active");
		json.put("source");
		return json;
	}
	
	
	/**
	 * Builds one positional row for pushing. Entry n holds the value of attribute n in
	 * getPushableAttributes, so adding or moving a field in one method requires the same change in
	 * the other. Values use the same forms as getJSONObject.
	 */
	public static JSONArray getPushableRow(AppliedDiscount element, WelroRiaDateInferface dateInterface) throws JSONException {
		JSONArray json = new JSONArray();
		json.put(element.getStatus() != null ? element.getStatus().toString() : null);
		json.put(element.getDiscountType() != null ? element.getDiscountType().toString() : null);
		json.put(element.getCalculationsBase() != null ? element.getCalculationsBase().toString() : null);
		json.put(element.getDiscountSource() != null ? element.getDiscountSource().toString() : null);
		json.put(element.getName() != null ? element.getName() : null);
		json.put(element.getAmount());
		json.put(element.getPercent());
		json.put(element.getValue());
		json.put(element.isIncrease());
		json.put(element.isDeposit());
		json.put(element.getOrderItem() != null ? element.getOrderItem().getId().toString() : null);
		json.put(element.getDiscount() != null ? element.getDiscount().getId().toString() : null);
		json.put(element.getOrder() != null ? element.getOrder().getId().toString() : null);
		json.put(element.getUser() != null ? element.getUser().getId().toString() : null);
		// paid_at goes through dateInterface.parse like created_at and updated_at, so all three
		// dates share one wire format.
		json.put(element.getPaidAt() != null ? dateInterface.parse(element.getPaidAt()) : null);
		json.put(element.getAuthorizedByUser() != null ? element.getAuthorizedByUser().getId().toString() : null);
		json.put(element.getAuthorizedBy() != null ? element.getAuthorizedBy() : null);
		json.put(element.getLoyaltyCard() != null ? element.getLoyaltyCard().getId().toString() : null);
		json.put(element.isSkipClosedPriceItems());
		json.put(element.getCreatedAt() != null ? dateInterface.parse(element.getCreatedAt()) : null);
		json.put(element.getUpdatedAt() != null ? dateInterface.parse(element.getUpdatedAt()) : null);
		json.put(element.isActive());
		json.put(element.getSource() != null ? element.getSource().toString() : null);
		return json;
	}
}
