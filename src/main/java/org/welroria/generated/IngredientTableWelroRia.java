/*
 * Maps rows of the SQLite "ingredients" table to Ingredient beans and back, and shapes those beans
 * as JSON for syncing. Every read method builds a SQLiteQueryBuilder on the shared database from
 * WelroRiaDatabaseHelper, turns each row into a bean through createBean (or a narrower inline
 * mapping), always closes the cursor, and logs exceptions instead of throwing them, returning an
 * empty or partial list or null. Writes go the other way: getInsertIngredient fills a
 * WelroRiaInsertBuilder, and persist turns it into INSERT OR REPLACE statements. The push and pull
 * attribute lists, getPushableRow, getJSONObject and parseBean define which columns travel to and
 * from the server.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.Tax;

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

public class IngredientTableWelroRia {

	/**
	 * Id-only projection used by getEmpty, so createEmpty can read the id from column 0.
	 */
	public static String[] selectID = {"id"};
	/**
	 * createBean reads this projection by position, 0 through 15, so reordering, adding or
	 * removing a name here needs the same change in createBean's indexes.
	 */
	public static String[] select = {"name","price","tax_id","sku","image_medium_path","image_big_path","color","hide_on_menu","hide_on_public_menu","id","_id","created_at","updated_at","sync_record_last_update","sync_order_column","active"};

	// fullLoad loads the related Tax from its own table instead of only its id
	public static Ingredient createBean(Cursor cursor, Ingredient bean, boolean fullLoad){
		// A null bean gets a fresh Ingredient; a non-null one, as refresh passes, has every mapped
		// field overwritten in place.
		if(bean == null) bean = new Ingredient();
		bean.setName(cursor.getString(0));
		// isNull is checked first so a SQL NULL becomes a Java null rather than whatever number
		// the cursor would give for it.
		bean.setPrice(!cursor.isNull(1) ? cursor.getDouble(1) : null);
		// With fullLoad each row costs one extra query through TaxTableWelroRia.getTax; without it
		// the Tax carries only its id. A malformed tax_id makes UUID.fromString throw, and the
		// list readers below catch that and return only the rows already built.
		bean.setTax((cursor.getString(2) != null) ? (fullLoad ? TaxTableWelroRia.getTax(UUID.fromString(cursor.getString(2))) : (new Tax(UUID.fromString(cursor.getString(2))))) : null);
		bean.setSku(cursor.getString(3));
		bean.setImageMediumPath(cursor.getString(4));
		bean.setImageBigPath(cursor.getString(5));
		bean.setColor(!cursor.isNull(6) ? cursor.getInt(6) : null);
		// Booleans are stored as integers: any value above 0 reads as true, and 0 or a negative
		// value as false.
		bean.setHiddenOnMenu(!cursor.isNull(7) ? (cursor.getInt(7) > 0) : null);
		bean.setHiddenOnPublicMenu(!cursor.isNull(8) ? (cursor.getInt(8) > 0) : null);
		bean.setId((cursor.getString(9) != null) ? UUID.fromString(cursor.getString(9)) : null);
		bean.setInternalID(!cursor.isNull(10) ? cursor.getLong(10) : null);
		// Timestamps are stored as epoch milliseconds, the same values getInsertIngredient writes
		// with getTime(), so they round-trip.
		bean.setCreatedAt(!cursor.isNull(11) ? new Date(cursor.getLong(11)) : null);
		bean.setUpdatedAt(!cursor.isNull(12) ? new Date(cursor.getLong(12)) : null);
		bean.setLastSyncAt(!cursor.isNull(13) ? new Date(cursor.getLong(13)) : null);
		bean.setSyncOrder(!cursor.isNull(14) ? cursor.getLong(14) : null);
		bean.setActive(!cursor.isNull(15) ? (cursor.getInt(15) > 0) : null);
		return bean;
	}

	/**
	 * Builds a bean holding only the id, read from column 0 with the getter that matches the
	 * value's stored type; a NULL column matches no case and leaves the id unset.
	 */
	public static Ingredient createEmpty(Cursor cursor){
		Ingredient bean = new Ingredient();
		switch(cursor.getType(0)){
			case Cursor.FIELD_TYPE_INTEGER:
				bean.setId(cursor.getInt(0));
				break;
				case Cursor.FIELD_TYPE_STRING:
				bean.setId((Object) cursor.getString(0));
				break;
				case Cursor.FIELD_TYPE_FLOAT:
				bean.setId(cursor.getFloat(0));
				break;
				case Cursor.FIELD_TYPE_BLOB:
				bean.setId(cursor.getBlob(0));
				break;
		}
		return bean;
	}

	/**
	 * Returns id-only beans for the rows matching the raw SQL selection, for callers that need
	 * only the keys.
	 */
	public static List<WelroRiaInterface> getEmpty(String selection, String order, int limit, int offset){
		List<WelroRiaInterface> instances = new ArrayList<WelroRiaInterface>();
		Cursor cursor = null;
		try{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			// The limit clause is "offset,limit": offset 40 and limit 20 give "40,20", which skips
			// 40 rows and returns the next 20. A limit of 0 or less, or a negative offset, drops
			// paging and returns all matches.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				instances.add(createEmpty(cursor));
			}
		}
		catch(Exception e){
			// Errors are only logged, so a failing query gives whatever rows were collected before
			// the failure, often an empty list.
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}
	/**
	 * Reads every row, with paging, and loads each related Tax in full.
	 */
	public static List<Ingredient> getFullAll(String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, true));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Filters by the raw selection without paging; the tax is left as an id-only Tax.
	 */
	public static List<Ingredient> get(String selection, String order) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, false));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Same as get(selection, order) but loads each Tax in full, one extra query per row.
	 */
	public static List<Ingredient> getFull(String selection, String order) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, true));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Paged form of getFull, using the same limit rule as getEmpty.
	 */
	public static List<Ingredient> getFull(String selection, String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, true));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Fetches only id and color; every other field keeps the value of a new Ingredient.
	 */
	public static List<Ingredient> getIngredientColor(String selection, String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id","color"}, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				Ingredient bean = new Ingredient();
				bean.setId((cursor.getString(0) != null) ? UUID.fromString(cursor.getString(0)) : null);
				bean.setColor(!cursor.isNull(1) ? cursor.getInt(1) : null);
				instances.add(bean);
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Fetches id, name and price for list display. Column 3 is name again, so the second setName
	 * writes the same value.
	 */
	public static List<Ingredient> getIngredientToAdapter(String selection, String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id","name","price","name"}, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				Ingredient bean = new Ingredient();
				bean.setId((cursor.getString(0) != null) ? UUID.fromString(cursor.getString(0)) : null);
				bean.setName(cursor.getString(1));
				bean.setPrice(!cursor.isNull(2) ? cursor.getDouble(2) : null);
				bean.setName(cursor.getString(3));
				instances.add(bean);
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Paged, filtered read with id-only Tax objects.
	 */
	public static List<Ingredient> get(String selection, String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, false));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Paged read of all rows with id-only Tax objects.
	 */
	public static List<Ingredient> getAll(String order, int limit, int offset) {
		List<Ingredient> instances = new ArrayList<Ingredient>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limit>0 && offset>-1 ? (offset+","+limit) : null);
			while (cursor.moveToNext()) {
				instances.add(createBean(cursor, null, false));
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return instances;
	}

	/**
	 * Looks up one row by its UUID text. A null id throws inside the try, so it is logged and null
	 * is returned, as it is when no row matches.
	 */
	public static Ingredient getIngredient(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere(("id = \""+id.toString()+"\""));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),select, null, null, null, null, null);
			// Only the first row is mapped; the cursor is still closed by the finally block after
			// this return.
			if(cursor.moveToFirst()) return createBean(cursor, null, false);
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return null;
	}

	/**
	 * Same lookup as getIngredient but loads the related Tax in full.
	 */
	public static Ingredient getFull(UUID id) {
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere(("id = \""+id.toString()+"\""));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),select, null, null, null, null, null);
			if(cursor.moveToFirst()) return createBean(cursor, null, true);
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return null;
	}

	/**
	 * Counts rows matching the raw selection. count(id) skips rows whose id is NULL, and the
	 * result is 0 when the query fails.
	 */
	public static long countOf(String selection){
		// This local array hides the class field select for the rest of the method.
		String[] select = {"count(id) "};
		Cursor cursor = null;
		long num = 0;
		try{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ingredients");
			builder.appendWhere((selection));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// count returns a single row, so the loop runs once and keeps that value.
				num = cursor.getLong(0);
			}
		}
		catch(Exception e){
			Log.e("TableWelroRia", e.toString());
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return num;
	}

	/**
	 * Adds one row per bean, closing each with endBean. String values are passed through
	 * sqlEscapeString, which wraps them in single quotes and doubles any inner quote, because the
	 * builder's values are joined into SQL text; numbers, booleans and epoch-millisecond dates go
	 * in as they are.
	 */
	public static WelroRiaInsertBuilder getInsertIngredient(List<Ingredient> instances){
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		for(Ingredient bean : instances){
			builder.put("name",(bean.getName() != null) ? DatabaseUtils.sqlEscapeString(bean.getName()) : null);
			builder.put("price",bean.getPrice());
			// A non-null Tax must also have a non-null id, or getId().toString() throws.
			builder.put("tax_id",(bean.getTax() != null) ? DatabaseUtils.sqlEscapeString(bean.getTax().getId().toString()) : null);
			builder.put("sku",(bean.getSku() != null) ? DatabaseUtils.sqlEscapeString(bean.getSku()) : null);
			builder.put("image_medium_path",(bean.getImageMediumPath() != null) ? DatabaseUtils.sqlEscapeString(bean.getImageMediumPath()) : null);
			builder.put("image_big_path",(bean.getImageBigPath() != null) ? DatabaseUtils.sqlEscapeString(bean.getImageBigPath()) : null);
			builder.put("color",bean.getColor());
			builder.put("hide_on_menu",bean.isHiddenOnMenu());
			builder.put("hide_on_public_menu",bean.isHiddenOnPublicMenu());
			builder.put("id",(bean.getId() != null) ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
			builder.put("_id",bean.getInternalID());
			builder.put("created_at",(bean.getCreatedAt() != null) ? bean.getCreatedAt().getTime(): null);
			builder.put("updated_at",(bean.getUpdatedAt() != null) ? bean.getUpdatedAt().getTime(): null);
			builder.put("sync_record_last_update",(bean.getLastSyncAt() != null) ? bean.getLastSyncAt().getTime(): null);
			builder.put("sync_order_column",bean.getSyncOrder());
			builder.put("active",bean.isActive());
			builder.endBean();
		}
		return builder;
	}

	/**
	 * Single-bean form of the builder; persist(Ingredient) reads its one row with
	 * getNumberOfValues(1).
	 */
	public static WelroRiaInsertBuilder getInsertIngredient(Ingredient bean){
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		builder.put("name",(bean.getName() != null) ? DatabaseUtils.sqlEscapeString(bean.getName()) : null);
		builder.put("price",bean.getPrice());
		builder.put("tax_id",(bean.getTax() != null) ? DatabaseUtils.sqlEscapeString(bean.getTax().getId().toString()) : null);
		builder.put("sku",(bean.getSku() != null) ? DatabaseUtils.sqlEscapeString(bean.getSku()) : null);
		builder.put("image_medium_path",(bean.getImageMediumPath() != null) ? DatabaseUtils.sqlEscapeString(bean.getImageMediumPath()) : null);
		builder.put("image_big_path",(bean.getImageBigPath() != null) ? DatabaseUtils.sqlEscapeString(bean.getImageBigPath()) : null);
		builder.put("color",bean.getColor());
		builder.put("hide_on_menu",bean.isHiddenOnMenu());
		builder.put("hide_on_public_menu",bean.isHiddenOnPublicMenu());
		builder.put("id",(bean.getId() != null) ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
		builder.put("_id",bean.getInternalID());
		builder.put("created_at",(bean.getCreatedAt() != null) ? bean.getCreatedAt().getTime(): null);
		builder.put("updated_at",(bean.getUpdatedAt() != null) ? bean.getUpdatedAt().getTime(): null);
		builder.put("sync_record_last_update",(bean.getLastSyncAt() != null) ? bean.getLastSyncAt().getTime(): null);
		builder.put("sync_order_column",bean.getSyncOrder());
		builder.put("active",bean.isActive());
		builder.endBean();
		return builder;
	}

	/**
	 * An empty list writes nothing. A bean whose key matches an existing row replaces that row,
	 * because of INSERT OR REPLACE.
	 */
	public static void persist(List<Ingredient> instances) throws SQLException{
		if(!instances.isEmpty()) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertIngredient(instances);
			ArrayList<String> querys = new ArrayList<String>();
			// inserts are split into batches of at most 20 rows
			do {
				// The do-while runs at least once and keeps taking the next batch of values until
				// isNext reports none are left.
				querys.add("INSERT OR REPLACE INTO " + "ingredients" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(20)+";");
			} while(builder.isNext());
			// Every statement is built before any runs, and nothing here opens a transaction, so
			// unless the caller holds one, a failure partway leaves the earlier batches written.
			for(String query: querys){
				db.execSQL(query);
			}
			// Logs the elapsed time in milliseconds.
			Log.i("TableWelroRia", "Persist bean: "+(System.currentTimeMillis()-start));
		}
	}

	/**
	 * A null instance writes nothing.
	 */
	public static void persist(Ingredient instance) throws SQLException{
		if(instance != null) {
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder builder = getInsertIngredient(instance);
			String query = "INSERT OR REPLACE INTO " + "ingredients" + " " + builder.getColumns() + " VALUES " + builder.getNumberOfValues(1)+";";
			db.execSQL(query);
			Log.i("TableWelroRia", "Persist bean: "+(System.currentTimeMillis()-start));
		}
	}

	/**
	 * The where text is raw SQL placed after WHERE; a null where skips the statement, so this
	 * overload never runs an UPDATE over the whole table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException{
			if(where != null) {
				long start = System.currentTimeMillis();
				SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
				String querys = "UPDATE " + "ingredients" + " SET " + builder.build()+ " WHERE "+where+";";
				db.execSQL(querys);
				Log.i("TableWelroRia", "Update bean: "+(System.currentTimeMillis()-start));
			}
		}

	/**
	 * Applies the builder's SET clause to the row whose id column equals the bean's id text; a
	 * null bean does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Ingredient bean) throws SQLException{
			if(bean != null) {
				long start = System.currentTimeMillis();
				SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
				String querys = "UPDATE " + "ingredients" + " SET " + builder.build()+ " WHERE "+"id"+"='"+bean.getId()+"'"+";";
				db.execSQL(querys);
				Log.i("TableWelroRia", "Update bean: "+(System.currentTimeMillis()-start));
			}
		}

	/**
	 * Reads every match and then keeps the first, so a large selection is fully mapped; the paged
	 * overloads below can cap that.
	 */
	public static Ingredient getFirst(String selection, String order){
		List<Ingredient> list = get(selection, order);
		if(list.size()>0) return list.get(0);
		return null;
	}

	/**
	 * First match with its Tax loaded in full, or null when nothing matches or the query fails.
	 */
	public static Ingredient getFirstFull(String selection, String order){
		List<Ingredient> list = getFull(selection, order);
		if(list.size()>0) return list.get(0);
		return null;
	}
	public static Ingredient getFirst(String selection, String order, int limit, int offset){
		List<Ingredient> list = get(selection, order, limit, offset);
		if(list.size()>0) return list.get(0);
		return null;
	}

	public static Ingredient getFirstFull(String selection, String order, int limit, int offset){
		List<Ingredient> list = getFull(selection, order, limit, offset);
		if(list.size()>0) return list.get(0);
		return null;
	}
	/**
	 * The order of these names matches getPushableRow position by position. id, _id and the two
	 * sync columns are not pushed.
	 */
	public static JSONArray getPushableAttributes() throws JSONException{
		JSONArray attributes = new JSONArray();
		attributes.put("name");
		attributes.put("price");
		attributes.put("tax_id");
		attributes.put("sku");
		attributes.put("image_medium_path");
		attributes.put("image_big_path");
		attributes.put("color");
		attributes.put("hide_on_menu");
		attributes.put("hide_on_public_menu");
		attributes.put("created_at");
		attributes.put("updated_at");
		attributes.put("active");
		return attributes;
	}

	/**
	 * Keys match getPushableAttributes. Dates go through the given dateFormat. With org.json,
	 * putting a null value removes the key, so unset fields are absent from the object.
	 */
	public static JSONObject getJSONObject(Ingredient bean, WelroRiaDateInferface dateFormat) throws JSONException{
		JSONObject values = new JSONObject();
		values.put("name", (bean.getName() != null) ? (bean.getName()) : null);
		values.put("price", bean.getPrice());
		values.put("tax_id", (bean.getTax() != null) ? (bean.getTax().getId().toString()) : null);
		values.put("sku", (bean.getSku() != null) ? (bean.getSku()) : null);
		values.put("image_medium_path", (bean.getImageMediumPath() != null) ? (bean.getImageMediumPath()) : null);
		values.put("image_big_path", (bean.getImageBigPath() != null) ? (bean.getImageBigPath()) : null);
		values.put("color", bean.getColor());
		values.put("hide_on_menu", bean.isHiddenOnMenu());
		values.put("hide_on_public_menu", bean.isHiddenOnPublicMenu());
		values.put("created_at", (bean.getCreatedAt() != null) ? dateFormat.parse(bean.getCreatedAt()) : null);
		values.put("updated_at", (bean.getUpdatedAt() != null) ? dateFormat.parse(bean.getUpdatedAt()) : null);
		values.put("active", bean.isActive());
		return values;
	}

	/**
	 * Builds a positional row in the order of getPushableAttributes; null values still take their
	 * position, so every later value stays in its column.
	 */
	public static JSONArray getPushableRow(Ingredient bean, WelroRiaDateInferface dateFormat) throws JSONException{
		JSONArray values = new JSONArray();
		values.put((bean.getName() != null) ? (bean.getName()) : null);
		values.put(bean.getPrice());
		values.put((bean.getTax() != null) ? (bean.getTax().getId().toString()) : null);
		values.put((bean.getSku() != null) ? (bean.getSku()) : null);
		values.put((bean.getImageMediumPath() != null) ? (bean.getImageMediumPath()) : null);
		values.put((bean.getImageBigPath() != null) ? (bean.getImageBigPath()) : null);
		values.put(bean.getColor());
		values.put(bean.isHiddenOnMenu());
		values.put(bean.isHiddenOnPublicMenu());
		values.put((bean.getCreatedAt() != null) ? dateFormat.parse(bean.getCreatedAt()) : null);
		values.put((bean.getUpdatedAt() != null) ? dateFormat.parse(bean.getUpdatedAt()) : null);
		values.put(bean.isActive());
		return values;
	}

	/**
	 * Keys that parseBean reads, adding id and the sync columns to the pushed set; _id is never
	 * pulled.
	 */
	public static JSONArray getPullableAttributes() throws JSONException{
		JSONArray keys = new JSONArray();
		keys.put("name");
		keys.put("price");
		keys.put("tax_id");
		keys.put("sku");
		keys.put("image_medium_path");
		keys.put("image_big_path");
		keys.put("color");
		keys.put("hide_on_menu");
		keys.put("hide_on_public_menu");
		keys.put("id");
		keys.put("created_at");
		keys.put("updated_at");
		keys.put("sync_record_last_update");
		keys.put("sync_order_column");
		keys.put("active");
		return keys;
	}

	/**
	 * Reloads the bean's row into the same object and returns it. The result is null for a null
	 * bean, a missing row, or an error such as a null id.
	 */
	public static Ingredient refresh(Ingredient bean) {
		Cursor cursor = null;
		if(bean != null) {
			try {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("ingredients");
				builder.appendWhere((("id = \"" + bean.getId().toString() + "\"")));
				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
				if (cursor.moveToFirst()) return createBean(cursor, bean, false);
			} catch (Exception e) {
				Log.e("TableWelroRia", e.toString());
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return null;
	}

	/**
	 * Same reload as refresh, but the Tax is reloaded in full through TaxTableWelroRia.
	 */
	public static Ingredient refreshFull(Ingredient bean) {
		Cursor cursor = null;
		if(bean != null) {
			try {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("ingredients");
				builder.appendWhere((("id = \"" + bean.getId().toString() + "\"")));
				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
				if (cursor.moveToFirst()) return createBean(cursor, bean, true);
			} catch (Exception e) {
				Log.e("TableWelroRia", e.toString());
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return null;
	}

	/**
	 * price and active are read without a null check, so a missing or null value throws
	 * JSONException; the other keys may be null. Dates are parsed with the given
	 * java.text.DateFormat, and a ParseException reaches the caller. The Tax is id-only, and the
	 * internal id is never set.
	 */
	public static Ingredient parseBean(JSONObject values, DateFormat dateFormat) throws Exception{
		Ingredient bean = new Ingredient();
		bean.setName((!values.isNull("name")) ? values.getString("name") : null);
		bean.setPrice(values.getDouble("price"));
		bean.setTax((!values.isNull("tax_id")) ? (new Tax(UUID.fromString(values.getString("tax_id")))) : null);
		bean.setSku((!values.isNull("sku")) ? values.getString("sku") : null);
		bean.setImageMediumPath((!values.isNull("image_medium_path")) ? values.getString("image_medium_path") : null);
		bean.setImageBigPath((!values.isNull("image_big_path")) ? values.getString("image_big_path") : null);
		bean.setColor((!values.isNull("color")) ? values.getInt("color") : null);
		bean.setHiddenOnMenu((!values.isNull("hide_on_menu")) ? values.getBoolean("hide_on_menu") : null);
		bean.setHiddenOnPublicMenu((!values.isNull("hide_on_public_menu")) ? values.getBoolean("hide_on_public_menu") : null);
		bean.setId((!values.isNull("id")) ? UUID.fromString(values.getString("id")) : null);
		bean.setCreatedAt((!values.isNull("created_at")) ? dateFormat.parse(values.getString("created_at")) : null);
		bean.setUpdatedAt((!values.isNull("updated_at")) ? dateFormat.parse(values.getString("updated_at")) : null);
		bean.setLastSyncAt((!values.isNull("sync_record_last_update")) ? dateFormat.parse(values.getString("sync_record_last_update")) : null);
		bean.setSyncOrder((!values.isNull("sync_order_column")) ? values.getLong("sync_order_column") : null);
		bean.setActive(values.getBoolean("active"));
		return bean;
	}

}
