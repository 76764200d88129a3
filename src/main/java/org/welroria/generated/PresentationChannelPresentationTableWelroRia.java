/*
 * Maps rows of the presentation_channels_presentations table to PresentationChannelPresentation
 * beans and back, and converts those beans to and from JSON for syncing. Every read builds a
 * SQLiteQueryBuilder query on the database from WelroRiaDatabaseHelper.getDB(), walks the cursor,
 * and hands each row to createBean, whose column indexes follow the order of the select array. The
 * full variants pass true so that the presentation and channel references are loaded through their
 * own table classes, while the plain variants build objects that carry only the UUID. Writes go
 * out as INSERT OR REPLACE statements built by WelroRiaInsertBuilder, or as UPDATE statements
 * using a WelroRiaUpdateBuilder. Read failures are caught and logged, so callers get whatever was
 * gathered before the failure: an empty or partial list, zero, or null.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Presentation;
import com.galmelor.poslib.db.beans.PresentationChannel;
import com.galmelor.poslib.db.beans.PresentationChannelPresentation;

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

public class PresentationChannelPresentationTableWelroRia 
{
	 /**
	  * Column order is a contract: createBean reads index 0 as presentation_id through index 9 as
	  * active, so reordering or inserting here shifts every read in createBean.
	  */
	 public static String[] select = {"presentation_id","presentation_channel_id","position","id","_id","created_at","updated_at","sync_record_last_update","sync_order_column","active"};
	 
	 /**
	  * Used by getEmpty, so createEmpty can take the id from column 0.
	  */
	 public static String[] selectID = {"id"};

	/**
	 * Counts the rows matching the raw where text, which is appended as-is to the WHERE clause.
	 * Any exception is logged and 0 is returned.
	 */
	public static long countOf(String where)
	{
		// select a few columns
		String[] sqlSelect = { "count(id) " };

		long result = 0;
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");

			queryBuilder.appendWhere(where);

			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			cursor = queryBuilder.query(db, sqlSelect, null, null, null, null, null, null);
			
			// count(id) yields a single row, so the loop runs once and keeps that value. It counts
			// only rows whose id is not NULL.
			while (cursor.moveToNext())
				result = cursor.getLong(0);
			
	
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * Create a bean object from the cursor object
	 */
	public static PresentationChannelPresentation createBean(Cursor cursor, PresentationChannelPresentation bean, boolean idLikeObject)
	{
		if (bean == null)
			bean = new PresentationChannelPresentation();

		// With idLikeObject true, the referenced Presentation is fetched through
		// PresentationTableWelroRia with a further query. With false, only an object holding the
		// UUID is built. A NULL column gives null either way.
		bean.setPresentation(cursor.getString(0) != null ? idLikeObject ? PresentationTableWelroRia.getPresentation(UUID.fromString(cursor.getString(0))) : 
														new Presentation(UUID.fromString(cursor.getString(0))) : null);
		
		bean.setChannel(cursor.getString(1) != null ? idLikeObject ? PresentationChannelTableWelroRia.getPresentationChannel(UUID.fromString(cursor.getString(1))) : 
														new PresentationChannel(UUID.fromString(cursor.getString(1))) : null);
		
		// Nullable columns are checked with isNull first, because getInt or getLong on NULL would
		// give 0 rather than null.
		bean.setPosition(!cursor.isNull(2) ? cursor.getInt(2) : null);
		
		bean.setId(cursor.getString(3) != null ? UUID.fromString(cursor.getString(3)) : null);
		
		bean.setInternalID(!cursor.isNull(4) ? cursor.getLong(4) : null);
		
		// Dates are stored as epoch milliseconds, the same form
		// getInsertPresentationChannelPresentation writes with getTime(). A stored value of 1000
		// becomes a Date one second after the epoch.
		bean.setCreatedAt(!cursor.isNull(5) ? new Date(cursor.getLong(5)) : null);
		
		bean.setUpdatedAt(!cursor.isNull(6) ? new Date(cursor.getLong(6)) : null);
		
		bean.setLastSyncAt(!cursor.isNull(7) ? new Date(cursor.getLong(7)) : null);
		
		bean.setSyncOrder(!cursor.isNull(8) ? cursor.getLong(8) : null);
		
		// Any positive integer reads as true and 0 as false. NULL stays null rather than false.
		bean.setActive(!cursor.isNull(9) ? cursor.getInt(9) > 0 : null);
		

		return bean;
	}
	
	/**
	 * Builds a bean holding only its id, taken from column 0 of a cursor built with selectID. The
	 * setId overload is chosen by the column's storage type.
	 */
	public static PresentationChannelPresentation createEmpty(Cursor cursor)
	{
		PresentationChannelPresentation bean = new PresentationChannelPresentation();

		// A NULL id has type FIELD_TYPE_NULL, which matches no case, so the bean comes back with
		// no id set.
		switch(cursor.getType(0))
		{
			case Cursor.FIELD_TYPE_FLOAT:
				bean.setId(cursor.getFloat(0));
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				bean.setId(cursor.getInt(0));
				break;
			case Cursor.FIELD_TYPE_BLOB:
				bean.setId(cursor.getBlob(0));
				break;
			case Cursor.FIELD_TYPE_STRING:
				// The cast makes the call resolve to the setId overload that takes Object.
				bean.setId((Object) cursor.getString(0));
				break;
		}

		return bean;
	}

	/**
	 * Create a bean list to get the inputted SQL clause.
	 *
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> get(String where, String orderBy, int limit, int offset)
	{
		PresentationChannelPresentation bean = null;
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere(where);
			
			// SQLite reads "a,b" after LIMIT as offset a, count b. For example, offset 40 with
			// limit 20 gives "40,20", which is rows 41 to 60. A limit of 0 or less, or an offset
			// below 0, drops the limit and returns every matching row.
			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset)+","+String.valueOf(limit) : null);
			
			while (cursor.moveToNext())
			{
				
				bean = createBean(cursor, null, false);
				result.add(bean);
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	/**
	 * Get all the data stored in the table
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> getAll(String orderBy, int limit, int offset)
	{
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");

			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset)+","+String.valueOf(limit) : null);
			
			while (cursor.moveToNext())
			{
				result.add(createBean(cursor, null, false));
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * Reads only the id column of the matching rows and returns id-only beans through createEmpty.
	 * This suits callers that need just the keys.
	 */
	public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int offset)
	{
		WelroRiaInterface bean = null;
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere(where);
			
			cursor = queryBuilder.query(db, selectID, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset)+","+String.valueOf(limit) : null);
			
			while (cursor.moveToNext())
			{
				
				bean = createEmpty(cursor);
				result.add(bean);
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	/**
	 * Runs the whole paged query and keeps the first bean, so passing limit 1 avoids building
	 * beans that are thrown away. Returns null when nothing matches or the query failed.
	 */
	public static PresentationChannelPresentation getFirst(String where, String orderBy, int limit, int offset)
	{
		List<PresentationChannelPresentation> result = get(where, orderBy, limit, offset);
		if (result.size() > 0)
			return result.get(0);
		else
			return null;
	}
	
	/**
	 * Create a full bean list to get the inputted SQL clause.
	 *
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> getFull(String where, String orderBy, int limit, int offset)
	{
		PresentationChannelPresentation bean = null;
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere(where);
			
			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset)+","+String.valueOf(limit) : null);
			
			while (cursor.moveToNext())
			{
				
				// Passing true means each row triggers further lookups in
				// PresentationTableWelroRia and PresentationChannelTableWelroRia, so the cost
				// grows with the row count.
				bean = createBean(cursor, null, true);
				result.add(bean);
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * Full counterpart of getFirst. Returns null when no row matches or the read failed.
	 */
	public static PresentationChannelPresentation getFirstFull(String where, String orderBy, int limit, int offset)
	{
		List<PresentationChannelPresentation> result = getFull(where, orderBy, limit, offset);
		if (result.size() > 0)
			return result.get(0);
		else
			return null;
	}
	
	/**
	 * Get full data stored in the table
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> getFullAll(String orderBy, int limit, int offset)
	{
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");

			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, limit > 0 && offset > -1 ? String.valueOf(offset)+","+String.valueOf(limit) : null);
			
			while (cursor.moveToNext())
			{
				result.add(createBean(cursor, null, true));
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * Create a bean list to get the inputted SQL clause.
	 *
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> get(String where, String orderBy)
	{
		PresentationChannelPresentation bean = null;
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere(where);
			
			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, null);
			
			while (cursor.moveToNext())
			{
				
				bean = createBean(cursor, null, false);
				result.add(bean);
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * Reads every matching row through get and returns only the first, or null when none match.
	 */
	public static PresentationChannelPresentation getFirst(String where, String orderBy)
	{
		List<PresentationChannelPresentation> result = get(where, orderBy);
		if (result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	/**
	 * Create a full bean list to get the inputted SQL clause.
	 *
	 * @return list of bean
	 */
	public static List<PresentationChannelPresentation> getFull(String where, String orderBy)
	{
		PresentationChannelPresentation bean = null;
		List<PresentationChannelPresentation> result = new ArrayList<PresentationChannelPresentation>();

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere(where);
			
			cursor = queryBuilder.query(db, select, null, null, null, null, orderBy, null);
			
			while (cursor.moveToNext())
			{
				
				bean = createBean(cursor, null, true);
				result.add(bean);
			}
			
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	
	/**
	 * Reads every matching row fully through getFull and returns only the first, or null when none
	 * match.
	 */
	public static PresentationChannelPresentation getFirstFull(String where, String orderBy)
	{
		List<PresentationChannelPresentation> result = getFull(where, orderBy);
		if (result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	
	/**
	 * Looks up one row by its UUID in double quotes and loads the referenced objects. A null id
	 * throws inside the try, so the method logs it and returns null, as it does when no row
	 * matches.
	 */
	public static PresentationChannelPresentation getFull(UUID id)
	{	
		PresentationChannelPresentation bean = null;

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere("id = \""+id.toString()+"\"");
			
			cursor = queryBuilder.query(db, 
									select, 
									null, 
									null,
									null, 
									null, null);

			// moveToFirst takes only the first row, even if several rows were to share the id.
			if (cursor.moveToFirst())
				bean = createBean(cursor, null, true);
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	
		return bean;
	}
	
	/**
	 * Same lookup as getFull(UUID), but the references hold only their UUIDs.
	 */
	public static PresentationChannelPresentation getPresentationChannelPresentation(UUID id)
	{	
		PresentationChannelPresentation bean = null;

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables("presentation_channels_presentations");
			
			queryBuilder.appendWhere("id = \""+id.toString()+"\"");
			
			cursor = queryBuilder.query(db, 
									select, 
									null, 
									null,
									null, 
									null, null);

			if (cursor.moveToFirst())
				bean = createBean(cursor, null, false);
		}
		catch(Exception exception){
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	
		return bean;
	}
	
	/**
	 * Refresh existing bean with table data.
	 *
	 * @param bean
	 * @return the updated bean, or <code>null</code> if it is not found
	 */
	public static PresentationChannelPresentation refresh(PresentationChannelPresentation bean)
	{	
		Cursor cursor = null;
		try
		{
			if (bean != null){
				SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
				SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables("presentation_channels_presentations");
				
				queryBuilder.appendWhere("id = \""+bean.getId().toString()+"\"");
				
				cursor = queryBuilder.query(db, select, null, 
										null,
										null, 
										null, null);
	
				// A missing row returns null, so callers can tell that a deleted record has gone.
				// The passed object keeps its old values in that case.
				if (cursor.moveToFirst())
					bean = createBean(cursor, bean, false);
				else
					bean = null;
			}
		}
		catch(Exception exception){
			// On failure, createBean may already have overwritten some of the passed bean's fields
			// before null is returned.
			bean = null;
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	
		return bean;
	}
	
	
	/**
	 * Refresh existing full {@link PresentationChannelPresentation} bean
	 *
	 * @param bean
	 * @return the updated bean, or <code>null</code> if it is not found
	 */
	public static PresentationChannelPresentation refreshFull(PresentationChannelPresentation bean)
	{	
		Cursor cursor = null;
		try
		{
			if (bean != null){
				SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
				SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
				queryBuilder.setTables("presentation_channels_presentations");
				
				queryBuilder.appendWhere("id = \""+bean.getId().toString()+"\"");
				
				cursor = queryBuilder.query(db, select, null, 
										null,
										null, 
										null, null);
	
				if (cursor.moveToFirst())
					bean = createBean(cursor, bean, true);
				else
					bean = null;
			}
		}
		catch(Exception exception){
			bean = null;
			Log.e("TableWelroRia", exception.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	
		return bean;
	}
	
	/**
	 * Insert or replace a list of beans in the database table, in
	 * batches of 20 rows per statement.
	 * 
	 * @param list
	 * @throws SQLException 
	 */
	public static void persist(List<PresentationChannelPresentation> list) throws SQLException
	{
		// An empty list writes nothing. Otherwise the do-while always emits at least one
		// statement.
		if (!list.isEmpty())
		{
			long startTime = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			// Build the insert statement from the beans
			WelroRiaInsertBuilder insertBuilder = getInsertPresentationChannelPresentation(list);
			
			// All statements are built before any runs, so a failure while building executes
			// nothing. Each statement then runs on its own through execSQL.
			ArrayList<String> insertSQLList = new ArrayList<String>();
			do
			{
				// INSERT OR REPLACE means a row that conflicts with an existing one on a
				// uniqueness constraint replaces it rather than failing.
				insertSQLList.add("INSERT OR REPLACE INTO " + "presentation_channels_presentations" + " " + insertBuilder.getColumns() + 
						" VALUES " + insertBuilder.getNumberOfValues(20) + ";");
			}
			while(insertBuilder.isNext());
			
			for (String query : insertSQLList)
				db.execSQL(query);
	
			// Logs the elapsed time in milliseconds.
			Log.i("TableWelroRia", "Persist bean: "+(System.currentTimeMillis()-startTime));
		}
	}

	/**
	 * Writes the SET clause from updateBuilder to the single row whose id equals the bean's id,
	 * quoted as text. A null bean does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder updateBuilder, PresentationChannelPresentation bean) throws SQLException
	{
		if (bean != null)
		{
			long startTime = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			db.execSQL("UPDATE " + "presentation_channels_presentations" + " SET " + updateBuilder.build() + " WHERE " + 
						"id" + "='" + bean.getId() + "'" + ";");
	
			Log.i("TableWelroRia", "Update bean: "+(System.currentTimeMillis()-startTime));
		}
	}
	
	/**
	 * Applies the SET clause to every row matching the raw where text. A null where skips the
	 * statement entirely, so no unrestricted UPDATE is run.
	 */
	public static void update(WelroRiaUpdateBuilder updateBuilder, String where) throws SQLException
	{
		if (where != null)
		{
			long startTime = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			db.execSQL("UPDATE " + "presentation_channels_presentations" + " SET " + updateBuilder.build() + " WHERE " + 
						where + ";");
	
			Log.i("TableWelroRia", "Update bean: "+(System.currentTimeMillis()-startTime));
		}
	}
	
	/**
	 * Single-bean form of persist: one INSERT OR REPLACE holding exactly one row of values.
	 */
	public static void persist(PresentationChannelPresentation bean) throws SQLException
	{
		if (bean != null)
		{
			long startTime = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			// Build the insert statement from the bean
			WelroRiaInsertBuilder insertBuilder = getInsertPresentationChannelPresentation(bean);
			
			db.execSQL("INSERT OR REPLACE INTO " + "presentation_channels_presentations" + " " + insertBuilder.getColumns() + 
					" VALUES " + insertBuilder.getNumberOfValues(1) + ";");
	
			Log.i("TableWelroRia", "Persist bean: "+(System.currentTimeMillis()-startTime));
		}
	}
	
	/**
	 * Builds the JSON body for one record. Only the pushable fields are included; id, _id and the
	 * sync columns are left out.
	 */
	public static JSONObject getJSONObject(PresentationChannelPresentation bean, WelroRiaDateInferface dateInterface) throws JSONException
	{
		JSONObject result = new JSONObject();
		
		// With org.json, putting a null value removes the key, so a missing reference or date
		// leaves that key out of the object.
		result.put("presentation_id", 
				bean.getPresentation() != null ? bean.getPresentation().getId().toString() : null);
			
		result.put("presentation_channel_id", 
				bean.getChannel() != null ? bean.getChannel().getId().toString() : null);
			
		result.put("position", 
				bean.getPosition());

		// dateInterface turns each Date into the sync wire form; its exact output is set by the
		// implementation passed in.
		result.put("created_at", 
				bean.getCreatedAt() != null ? dateInterface.parse(bean.getCreatedAt()) : null);
			
		result.put("updated_at", 
				bean.getUpdatedAt() != null ? dateInterface.parse(bean.getUpdatedAt()) : null);
			
		result.put("active", 
				bean.isActive());
		
		return result;
	}
	
	/**
	 * Every select column except the local _id, in the same order: these are the nine fields
	 * expected back from the server.
	 */
	public static JSONArray getPullableAttributes() throws JSONException
	{
		JSONArray keys = new JSONArray();
		
		keys.put("presentation_id");
		keys.put("presentation_channel_id");
		keys.put("position");
		keys.put("id");
		keys.put("created_at");
		keys.put("updated_at");
		keys.put("sync_record_last_update");
		keys.put("sync_order_column");
		keys.put("active");
		
		return keys;
	}
	
	/**
	 * The six fields sent to the server. Their order must match the values that getPushableRow
	 * appends, position by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException
	{
		JSONArray keys = new JSONArray();
		
		keys.put("presentation_id");
		keys.put("presentation_channel_id");
		keys.put("position");
		keys.put("created_at");
		keys.put("updated_at");
		keys.put("active");
		
		return keys;
	}
	
	/**
	 * Values for one record in the order of getPushableAttributes. JSONArray.put appends null
	 * entries too, so a missing value still keeps every later position aligned.
	 */
	public static JSONArray getPushableRow(PresentationChannelPresentation bean, WelroRiaDateInferface dateInterface) throws JSONException 
	{
		JSONArray array = new JSONArray();
		
		array.put(bean.getPresentation() != null ? bean.getPresentation().getId().toString() : null);
		
		array.put(bean.getChannel() != null ? bean.getChannel().getId().toString() : null);
		
		array.put(bean.getPosition());
		
		array.put(bean.getCreatedAt() != null ? dateInterface.parse(bean.getCreatedAt()) : null);
		
		array.put(bean.getUpdatedAt() != null ? dateInterface.parse(bean.getUpdatedAt()) : null);
		
		array.put(bean.isActive());
		
		return array;
	}
	
	/**
	 * Builds a bean from a server JSON object. References become id-only Presentation and
	 * PresentationChannel objects, and _id is not read.
	 */
	public static PresentationChannelPresentation parseBean(JSONObject object, DateFormat format) throws Exception
	{
		PresentationChannelPresentation bean = new PresentationChannelPresentation();
		
		bean.setPresentation(!object.isNull("presentation_id") ? new Presentation( UUID.fromString(object.getString("presentation_id")) ) : null);
	
		bean.setChannel(!object.isNull("presentation_channel_id") ? new PresentationChannel( UUID.fromString(object.getString("presentation_channel_id")) ) : null);
	
		// position and active are read without an isNull check, so a missing or non-numeric
		// position, or a missing active, throws JSONException to the caller.
		bean.setPosition(object.getInt("position"));
	
		bean.setId(!object.isNull("id") ? UUID.fromString(object.getString("id")) : null);
	
		// Dates come in as strings and are parsed with the given DateFormat. A string it cannot
		// parse throws ParseException.
		bean.setCreatedAt(!object.isNull("created_at") ? format.parse(object.getString("created_at")) : null );
	
		bean.setUpdatedAt(!object.isNull("updated_at") ? format.parse(object.getString("updated_at")) : null );
	
		bean.setLastSyncAt(!object.isNull("sync_record_last_update") ? format.parse(object.getString("sync_record_last_update")) : null );
	
		bean.setSyncOrder(!object.isNull("sync_order_column") ? object.getLong("sync_order_column") : null);
	
		bean.setActive(object.getBoolean("active"));
	
		
		return bean;
	}
	
	/**
	 * Get the insert builder holding the values of <code>bean</code> for the database table.
	 * @param bean
	 * @return the insert builder
	 */
	public static WelroRiaInsertBuilder getInsertPresentationChannelPresentation(PresentationChannelPresentation bean) 
	{
		WelroRiaInsertBuilder result = new WelroRiaInsertBuilder();
		
		result.put("presentation_id", 
					bean.getPresentation() != null ? 
						DatabaseUtils.sqlEscapeString(bean.getPresentation().getId().toString()) : null);
		
		result.put("presentation_channel_id", 
					bean.getChannel() != null ? 
						DatabaseUtils.sqlEscapeString(bean.getChannel().getId().toString()) : null);
		
		result.put("position", 
					bean.getPosition());
		
		result.put("id", 
					bean.getId() != null ? 
						DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
		
		// _id is the local internal key, passed along so that a replaced row can keep it.
		result.put("_id", 
					bean.getInternalID());
		
		result.put("created_at", 
					bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
		
		result.put("updated_at", 
					bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
		
		result.put("sync_record_last_update", 
					bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
		
		result.put("sync_order_column", 
					bean.getSyncOrder());
		
		result.put("active", 
					bean.isActive());
		
		result.endBean();
		
		return result;
	}
	
	/**
	 * Batch form for persist(List): each bean puts the same ten columns in the same order, and
	 * endBean closes each row. The builder then holds one row per bean for getNumberOfValues to
	 * page through.
	 */
	public static WelroRiaInsertBuilder getInsertPresentationChannelPresentation(List<PresentationChannelPresentation> list) 
	{
			WelroRiaInsertBuilder result = new WelroRiaInsertBuilder();
	
			for (PresentationChannelPresentation bean : list)
			{
				
				result.put("presentation_id", 
						bean.getPresentation() != null ? 
							DatabaseUtils.sqlEscapeString(bean.getPresentation().getId().toString()) : null);
				
				result.put("presentation_channel_id", 
						bean.getChannel() != null ? 
							DatabaseUtils.sqlEscapeString(bean.getChannel().getId().toString()) : null);
				
				result.put("position", 
						bean.getPosition());
				
				result.put("id", 
						bean.getId() != null ? 
							DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
				
				result.put("_id", 
						bean.getInternalID());
				
				result.put("created_at", 
						bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
				
				result.put("updated_at", 
						bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
				
				result.put("sync_record_last_update", 
						bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
				
				result.put("sync_order_column", 
						bean.getSyncOrder());
				
				result.put("active", 
						bean.isActive());
					
				result.endBean();
			}
			
			return result;
		}

}
