/*
 * Static helpers that move IngredientGroupsIngredient beans between the SQLite table
 * ingredient_groups_ingredients and JSON used for sync. Reads build a SQLiteQueryBuilder over the
 * table, append a caller-supplied where fragment verbatim, query the database returned by
 * WelroRiaDatabaseHelper.getDB() with the shared select column list, and turn each cursor row into
 * a bean through createBean, which reads columns by position. The "Full" variants also load the
 * related Ingredient and IngredientGroup through their table classes, while the other variants
 * attach objects that hold only the UUID. Writes use WelroRiaInsertBuilder to produce INSERT OR
 * REPLACE statements, or WelroRiaUpdateBuilder to produce the SET clause of an UPDATE. Query
 * methods catch any exception, log it under the tag TableWelroRia, and return 0, null or the rows
 * built so far; write and JSON methods let exceptions propagate.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroup;
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient;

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

public class IngredientGroupsIngredientTableWelroRia  {

	/**
	 * Column list used by getEmpty, so createEmpty can read the id from column 0.
	 */
	public static String[] selectID = { "id" };
	
	/**
	 * The order of this list is a positional contract with createBean, which reads index 0 as
	 * quantity_unit and index 12 as active, so inserting or reordering a column shifts every
	 * field. "id" holds the UUID text and "_id" holds the internal numeric row id.
	 */
	public static String[] select = new String[] { 
		"quantity_unit", 
		"ingredient_name", 
		"price", 
		"quantity", 
		"ingredient_id", 
		"ingredient_group_id", 
		"id", 
		"_id", 
		"created_at", 
		"updated_at", 
		"sync_record_last_update", 
		"sync_order_column", 
		"active" 
	};
	
	/**
	 * Returns the number of rows matching where, counted as count(id), so rows with a NULL id are
	 * not counted. Without grouping the query yields one row, and the loop keeps its value. On any
	 * exception it logs and returns 0, which callers cannot tell apart from a real zero count.
	 */
	public static long countOf(String where) {
		// This local array shadows the class field, so the cursor has only the single count
		// column.
		String[] select = new String[] { "count(id) " };
		Cursor cursor = null;
		long result = 0;
		
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredient_groups_ingredients");
			builder.appendWhere(where);
			
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null, null);
			
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
			}
			return result;
		} catch (Exception ex) {
			Log.e("TableWelroRia", ex.toString());
			
			return result;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Fills a bean from the current cursor row using the select order. A passed bean is
	 * overwritten in place, which refresh relies on; null creates a new one. A NULL column leaves
	 * the field null. Dates are stored as epoch milliseconds. When full is true, each non-null
	 * reference costs one extra query per row through IngredientTableWelroRia or
	 * IngredientGroupTableWelroRia; otherwise only the UUID is kept. A malformed UUID string makes
	 * UUID.fromString throw, and the calling query method catches that.
	 */
	public static IngredientGroupsIngredient createBean(Cursor cursor, IngredientGroupsIngredient bean, boolean full) {
	
	if (bean == null) {
		bean = new IngredientGroupsIngredient();
		}
	bean.setQuantityUnit(cursor.getString(0));
	bean.setIngredientName(cursor.getString(1));
	// The isNull guards keep a SQL NULL as null instead of letting the getter return a number.
	bean.setPrice(!cursor.isNull(2) ? cursor.getDouble(2) : null);
	bean.setQuantity(!cursor.isNull(3) ? cursor.getDouble(3) : null);
	bean.setIngredient(cursor.getString(4) != null ? ( full ? IngredientTableWelroRia.getIngredient(UUID.fromString(cursor.getString(4))) : new Ingredient(UUID.fromString(cursor.getString(4)))) : null);
	bean.setIngredientGroup(cursor.getString(5) != null ? ( full ? IngredientGroupTableWelroRia.getIngredientGroup(UUID.fromString(cursor.getString(5))) : new IngredientGroup(UUID.fromString(cursor.getString(5)))) : null);
	bean.setId(cursor.getString(6) != null ? UUID.fromString(cursor.getString(6)) : null);
	bean.setInternalID(!cursor.isNull(7) ? cursor.getLong(7) : null);
	bean.setCreatedAt(!cursor.isNull(8) ? new Date(cursor.getLong(8)) : null);
	bean.setUpdatedAt(!cursor.isNull(9) ? new Date(cursor.getLong(9)) : null);
	bean.setLastSyncAt(!cursor.isNull(10) ? new Date(cursor.getLong(10)) : null);
	bean.setSyncOrder(!cursor.isNull(11) ? cursor.getLong(11) : null);
	// Active is stored as an integer: 1 (or any positive value) gives true, 0 gives false, and
	// NULL gives null.
	bean.setActive(!cursor.isNull(12) ? cursor.getInt(12) > 0 : null);
	
	return bean;
	}
	
	/**
	 * Builds a bean with only its id set, from column 0 of a selectID row. The setId overload is
	 * chosen by SQLite storage type, so a text id is passed as an Object. A NULL id matches no
	 * case and leaves the bean without an id.
	 */
	public static IngredientGroupsIngredient createEmpty(Cursor cursor) {
	
	IngredientGroupsIngredient bean = new IngredientGroupsIngredient();
	
	switch (cursor.getType(0)) {
	case Cursor.FIELD_TYPE_FLOAT:
		bean.setId(cursor.getFloat(0));
		break;
	case Cursor.FIELD_TYPE_STRING:
		bean.setId((Object) cursor.getString(0));
		break;
	case Cursor.FIELD_TYPE_INTEGER:
		bean.setId(cursor.getInt(0));
		break;
	case Cursor.FIELD_TYPE_BLOB:
		bean.setId(cursor.getBlob(0));
		break;
	}
	
	return bean;
	}
	
	
	
	/**
	 * Returns every matching row, ordered by orderBy, with reference fields holding only UUIDs. If
	 * an error occurs partway through, the rows read before it are still returned.
	 */
	public static List<IngredientGroupsIngredient> get(String where, String orderBy) {
	
	List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere(where);
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);
		
		while (cursor.moveToNext()) {
			result.add(createBean(cursor, null, false));
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	return result;
	}
	
	/**
	 * Same as get(where, orderBy), but each row also loads its related ingredient and group, which
	 * adds up to two queries per row.
	 */
	public static List<IngredientGroupsIngredient> getFull(String where, String orderBy) {
	
	List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere(where);
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);
		
		while (cursor.moveToNext()) {
			result.add(createBean(cursor, null, true));
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	return result;
	}
	
	
	/**
	 * Paged read. The limit string is "offset,limit", which SQLite reads as skip then count. For
	 * example, limit 20 and offset 40 give "40,20", which returns rows 41 to 60. If limit is 0 or
	 * less, or offset is below 0, no limit is applied and every matching row is returned.
	 */
	public static List<IngredientGroupsIngredient> get(String where, String orderBy, int limit, int offset) {
	
	List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere(where);
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
				limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
		
		while (cursor.moveToNext()) {
			result.add(createBean(cursor, null, false));
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	return result;
	}
	
	/**
	 * Paged variant of getFull, using the same "offset,limit" rule as the paged get.
	 */
	public static List<IngredientGroupsIngredient> getFull(String where, String orderBy, int limit, int offset) {
	
	List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere(where);
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
				limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
		
		while (cursor.moveToNext()) {
			result.add(createBean(cursor, null, true));
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	return result;
	}
	
	
	/**
	 * Loads the whole matching list and returns its first element, or null when the list is empty
	 * or the query failed. Pass a paged overload when many rows may match.
	 */
	public static IngredientGroupsIngredient getFirst(String where, String orderBy) {
	
	List<IngredientGroupsIngredient> list = IngredientGroupsIngredientTableWelroRia.get(where, orderBy);
	
	if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Full-reference version of getFirst. Every matching row is still loaded with its references
	 * before the first one is taken.
	 */
	public static IngredientGroupsIngredient getFirstFull(String where, String orderBy) {
	
	List<IngredientGroupsIngredient> list = IngredientGroupsIngredientTableWelroRia.getFull(where, orderBy);
	
	if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first bean of the requested page, or null if the page is empty.
	 */
	public static IngredientGroupsIngredient getFirst(String where, String orderBy, int limit, int offset) {
	
	List<IngredientGroupsIngredient> list = IngredientGroupsIngredientTableWelroRia.get(where, orderBy, limit, offset);
	
	if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first bean of the requested page with references loaded, or null.
	 */
	public static IngredientGroupsIngredient getFirstFull(String where, String orderBy, int limit, int offset) {
	
	List<IngredientGroupsIngredient> list = IngredientGroupsIngredientTableWelroRia.getFull(where, orderBy, limit, offset);
	
	if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	
	/**
	 * Paged read over the whole table with no where clause, with references loaded.
	 */
	public static List<IngredientGroupsIngredient> getFullAll(String orderBy, int limit, int offset) {
		
		List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
		Cursor cursor = null;
		
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredient_groups_ingredients");
			
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
					limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, true));
			}
		} catch (Exception ex) {
			Log.e("TableWelroRia", ex.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Paged read over the whole table with no where clause. References hold only their UUIDs.
	 */
	public static List<IngredientGroupsIngredient> getAll(String orderBy, int limit, int offset) {
		
		List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
		Cursor cursor = null;
		
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredient_groups_ingredients");
			
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
					limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, false));
			}
		} catch (Exception ex) {
			Log.e("TableWelroRia", ex.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
        
	/**
	 * Reads only the id column, so each returned bean carries nothing but its id. The list is
	 * typed as WelroRiaInterface, which the bean type must implement for this to compile.
	 */
	public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int offset) {
		
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
		
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredient_groups_ingredients");
			builder.appendWhere(where);
			
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderBy, 
					limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
			
			while (cursor.moveToNext()) {
				result.add(createEmpty(cursor));
			}
		} catch (Exception ex) {
			Log.e("TableWelroRia", ex.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Looks up one row by its UUID text and returns the first match, or null when there is none. A
	 * null id throws inside the try block, which is caught, so the method returns null.
	 */
	public static IngredientGroupsIngredient getIngredientGroupsIngredient(UUID id) {
	
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere("id = \"" + id.toString() + "\"");
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			IngredientGroupsIngredient result = createBean(cursor, null, false);
			return result;
		} else {
			return null;
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
		
		return null;
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	}
	
	/**
	 * Same lookup as getIngredientGroupsIngredient, but the returned bean also has its ingredient
	 * and group loaded.
	 */
	public static IngredientGroupsIngredient getFull(UUID id) {
	
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere("id = \"" + id.toString() + "\"");
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			IngredientGroupsIngredient result = createBean(cursor, null, true);
			return result;
		} else {
			return null;
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
		
		return null;
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	}
	
	/**
	 * Re-reads the bean's row into the same instance and returns it. It returns null when the bean
	 * is null, its id is null, no row matches, or the query fails; in those cases the passed bean
	 * is left unchanged.
	 */
	public static IngredientGroupsIngredient refresh(IngredientGroupsIngredient bean) {
	
	if (bean == null) {
		return null;
	}
	
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere("id = \"" + bean.getId().toString() + "\"");
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			bean = createBean(cursor, bean, false);
			return bean;
		} else {
			return null;
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
		
		return null;
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	}
	
	/**
	 * Same as refresh, but it also reloads the referenced ingredient and group.
	 */
	public static IngredientGroupsIngredient refreshFull(IngredientGroupsIngredient bean) {
	
	if (bean == null) {
		return null;
	}
	
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere("id = \"" + bean.getId().toString() + "\"");
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			bean = createBean(cursor, bean, true);
			return bean;
		} else {
			return null;
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());
		
		return null;
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	}
	
	
	/**
	 * Writes one bean. INSERT OR REPLACE makes a row that conflicts with an existing row on a
	 * unique key replace that row instead of failing. A null bean is ignored. The elapsed
	 * milliseconds are logged at info level.
	 */
	public static void persist(IngredientGroupsIngredient bean) throws SQLException {
	
	if (bean == null) {
		return;
	}
	
	long start = System.currentTimeMillis();
	
	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
	
	WelroRiaInsertBuilder builder = getInsertIngredientGroupsIngredient(bean);
	
	db.execSQL("INSERT OR REPLACE INTO " + "ingredient_groups_ingredients" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(1) + ";");
	
	Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * An empty list returns early, so no statement is built without values. A null list throws
	 * NullPointerException.
	 */
	public static void persist(List<IngredientGroupsIngredient> collection) throws SQLException {
	
	if (collection.isEmpty()) {
		return;
	}
	
	long start = System.currentTimeMillis();
	
	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
	
	WelroRiaInsertBuilder builder = getInsertIngredientGroupsIngredient(collection);
	
	List<String> queries = new ArrayList<String>();
	
	// The do-while builds the first statement before isNext is checked, with up to 20 passed to
	// getNumberOfValues for each statement. All statements are built before any is executed.
	do {
		queries.add("INSERT OR REPLACE INTO " + "ingredient_groups_ingredients" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(20) + ";");
	} while (builder.isNext());
	
	// Each statement runs on its own, and no transaction is opened here. If a later statement
	// fails, the earlier ones stay applied.
	for (String query : queries) {
		db.execSQL(query);
		}
	
	Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * Applies the builder's SET clause to the row whose id equals the bean's UUID, quoted with
	 * single quotes. If the id is null, string concatenation writes the text null into the clause.
	 */
	public static void update(WelroRiaUpdateBuilder builder, IngredientGroupsIngredient bean) throws SQLException {
	
	if (bean == null) {
		return;
	}
	
	long start = System.currentTimeMillis();
	
	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
	
	db.execSQL("UPDATE " + "ingredient_groups_ingredients" + " SET " + builder.build() + " WHERE " + "id" + "='" + bean.getId() + "'" + ";");
	
	Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * The where text goes into the statement verbatim. A null where skips the update entirely
	 * rather than updating every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
	
	if (where == null) {
		return;
	}
	
	long start = System.currentTimeMillis();
	
	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
	
	db.execSQL("UPDATE " + "ingredient_groups_ingredients" + " SET " + builder.build() + " WHERE " + where + ";");
	
	Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * Reads only the quantity column. Each returned bean has only its quantity set, which is null
	 * when the column is NULL.
	 */
	public static List<IngredientGroupsIngredient> getQuantityOnly(String where, String orderBy, int limit, int offset) {
	
	List<IngredientGroupsIngredient> result = new ArrayList<IngredientGroupsIngredient>();
	Cursor cursor = null;
	
	try {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("ingredient_groups_ingredients");
		builder.appendWhere(where);
		
		cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[] { "quantity" }, null, null, null, null, orderBy, 
				limit > 0 && offset > -1 ? String.valueOf(offset) + "," + String.valueOf(limit) : null);
		
		while (cursor.moveToNext()) {
			IngredientGroupsIngredient bean = new IngredientGroupsIngredient();
			
			bean.setQuantity(!cursor.isNull(0) ? cursor.getDouble(0) : null);
			
			result.add(bean);
		}
	} catch (Exception ex) {
		Log.e("TableWelroRia", ex.toString());	
	} finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	return result;
	}
	/**
	 * Names of the columns accepted when pulling data. It includes id and the two sync columns but
	 * not _id, and it matches the keys read by parseBean.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray array = new JSONArray();
		array.put("quantity_unit");
		array.put("ingredient_name");
		array.put("price");
		array.put("quantity");
		array.put("ingredient_id");
		array.put("ingredient_group_id");
		array.put("id");
		array.put("created_at");
		array.put("updated_at");
		array.put("sync_record_last_update");
		array.put("sync_order_column");
		array.put("active");
		return array;
	}
	
	/**
	 * Names of the columns sent when pushing data. It leaves out id, _id and the sync columns. Its
	 * nine entries must stay in the same order as the values in getPushableRow.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray array = new JSONArray();
		array.put("quantity_unit");
		array.put("ingredient_name");
		array.put("price");
		array.put("quantity");
		array.put("ingredient_id");
		array.put("ingredient_group_id");
		array.put("created_at");
		array.put("updated_at");
		array.put("active");
		return array;
	}
	
	/**
	 * Values listed in the same order as getPushableAttributes. References are reduced to their
	 * UUID text, and dates are converted by the supplied inferface.
	 */
	public static JSONArray getPushableRow(IngredientGroupsIngredient e, WelroRiaDateInferface inferface) throws JSONException {
		JSONArray array = new JSONArray();
		array.put(e.getQuantityUnit() != null ? e.getQuantityUnit() : null);
		array.put(e.getIngredientName() != null ? e.getIngredientName() : null);
		array.put(e.getPrice());
		array.put(e.getQuantity());
		array.put(e.getIngredient() != null ? e.getIngredient().getId().toString() : null);
		array.put(e.getIngredientGroup() != null ? e.getIngredientGroup().getId().toString() : null);
		array.put(e.getCreatedAt() != null ? inferface.parse(e.getCreatedAt()) : null);
		array.put(e.getUpdatedAt() != null ? inferface.parse(e.getUpdatedAt()) : null);
		array.put(e.isActive());
		return array;
	}
	
	/**
	 * Rebuilds a bean from a pulled JSON object, with references holding only UUIDs; _id is not
	 * read. Price, quantity and active are read without an isNull check, so with org.json a
	 * missing or null value throws JSONException. Date text that the DateFormat cannot parse
	 * throws ParseException. Nothing is caught here.
	 */
	public static IngredientGroupsIngredient parseBean(JSONObject e, DateFormat inferface) throws Exception {
		IngredientGroupsIngredient bean = new IngredientGroupsIngredient();
		bean.setQuantityUnit(e.isNull("quantity_unit") == false ? e.getString("quantity_unit") : null);
		bean.setIngredientName(e.isNull("ingredient_name") == false ? e.getString("ingredient_name") : null);
		bean.setPrice(e.getDouble("price"));
		bean.setQuantity(e.getDouble("quantity"));
		bean.setIngredient(e.isNull("ingredient_id") == false ? new Ingredient(UUID.fromString(e.getString("ingredient_id"))) : null);
		bean.setIngredientGroup(e.isNull("ingredient_group_id") == false ? new IngredientGroup(UUID.fromString(e.getString("ingredient_group_id"))) : null);
		bean.setId(e.isNull("id") == false ? UUID.fromString(e.getString("id")) : null);
		bean.setCreatedAt(e.isNull("created_at") == false ? inferface.parse(e.getString("created_at")) : null);
		bean.setUpdatedAt(e.isNull("updated_at") == false ? inferface.parse(e.getString("updated_at")) : null);
		bean.setLastSyncAt(e.isNull("sync_record_last_update") == false ? inferface.parse(e.getString("sync_record_last_update")) : null);
		bean.setSyncOrder(e.isNull("sync_order_column") == false ? e.getLong("sync_order_column") : null);
		bean.setActive(e.getBoolean("active"));
		return bean;
	}
	
	/**
	 * Keyed form of getPushableRow with the same nine fields. With Android's org.json, putting a
	 * null value removes the key, so null strings, references and dates are left out of the object
	 * rather than written as JSON null.
	 */
	public static JSONObject getJSONObject(IngredientGroupsIngredient e, WelroRiaDateInferface in) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("quantity_unit", e.getQuantityUnit() != null ? e.getQuantityUnit() : null);
		json.put("ingredient_name", e.getIngredientName() != null ? e.getIngredientName() : null);
		json.put("price", e.getPrice());
		json.put("quantity", e.getQuantity());
		json.put("ingredient_id", e.getIngredient() != null ? e.getIngredient().getId().toString() : null);
		json.put("ingredient_group_id", e.getIngredientGroup() != null ? e.getIngredientGroup().getId().toString() : null);
		json.put("created_at", e.getCreatedAt() != null ? in.parse(e.getCreatedAt()) : null);
		json.put("updated_at", e.getUpdatedAt() != null ? in.parse(e.getUpdatedAt()) : null);
		json.put("active", e.isActive());
		return json;
	}
	

	/**
	 * Adds one row of column values to a new builder. Text and UUIDs go through
	 * DatabaseUtils.sqlEscapeString, which adds single quotes and doubles any quote inside, so
	 * O'Brien becomes 'O''Brien'. Dates go in as epoch milliseconds from getTime, matching the new
	 * Date(long) in createBean.
	 */
	public static WelroRiaInsertBuilder getInsertIngredientGroupsIngredient(IngredientGroupsIngredient bean) {
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		builder.put("quantity_unit", bean.getQuantityUnit() != null ? DatabaseUtils.sqlEscapeString(bean.getQuantityUnit()) : null);
		builder.put("ingredient_name", bean.getIngredientName() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredientName()) : null);
		builder.put("price", bean.getPrice());
		builder.put("quantity", bean.getQuantity());
		builder.put("ingredient_id", bean.getIngredient() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredient().getId().toString()) : null);
		builder.put("ingredient_group_id", bean.getIngredientGroup() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredientGroup().getId().toString()) : null);
		builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
		builder.put("_id", bean.getInternalID());
		builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
		builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
		builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
		builder.put("sync_order_column", bean.getSyncOrder());
		builder.put("active", bean.isActive());
		// Ends the current row, so that the next puts begin a new row.
		builder.endBean();
		return builder;
	}
	
	
	/**
	 * Adds one row per bean in iteration order, calling endBean after each; persist(List) then
	 * splits these rows across statements.
	 */
	public static WelroRiaInsertBuilder getInsertIngredientGroupsIngredient(List<IngredientGroupsIngredient> collection) {
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		for (IngredientGroupsIngredient bean : collection) {
			builder.put("quantity_unit", bean.getQuantityUnit() != null ? DatabaseUtils.sqlEscapeString(bean.getQuantityUnit()) : null);
			builder.put("ingredient_name", bean.getIngredientName() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredientName()) : null);
			builder.put("price", bean.getPrice());
			builder.put("quantity", bean.getQuantity());
			builder.put("ingredient_id", bean.getIngredient() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredient().getId().toString()) : null);
			builder.put("ingredient_group_id", bean.getIngredientGroup() != null ? DatabaseUtils.sqlEscapeString(bean.getIngredientGroup().getId().toString()) : null);
			builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
			builder.put("_id", bean.getInternalID());
			builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
			builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
			builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
			builder.put("sync_order_column", bean.getSyncOrder());
			builder.put("active", bean.isActive());
			builder.endBean();
		}
		return builder;
	}
	

}
