/*
 * Maps rows of the SQLite table upmenu_settings to UpMenuSettings beans and back, and converts
 * beans to and from JSON. Read methods query the database from WelroRiaDatabaseHelper.getDB().
 * They select the columns in select, or only id in selectID, and turn each cursor row into a bean
 * through createBean or createEmpty, whose column indexes depend on the order of those arrays.
 * Writes go the other way: getInsertUpMenuSettings turns beans into a WelroRiaInsertBuilder that
 * persist renders as INSERT OR REPLACE statements, while update renders a WelroRiaUpdateBuilder
 * into an UPDATE. Read failures are logged and turned into empty or null results, while write
 * failures propagate to the caller.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.UpMenuSettings;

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

public class UpMenuSettingsTableWelroRia {

	/**
	 * Projection used by getEmpty, so that createEmpty can read the id from column 0.
	 */
	public static String[] selectID = {"id"};
	/**
	 * Projection for full rows; createBean reads by position, from index 0 (api_key) to index 7
	 * (active), so inserting or reordering entries here shifts every index there.
	 */
	public static String[] select = {"api_key", "id", "_id", "created_at", "updated_at", "sync_record_last_update", "sync_order_column", "active"};
	
	/**
	 * count
	 */
	public static long countOf(String filter){

    	// Returns the number of rows matching filter, which is appended as a raw WHERE clause; any
    	// exception is logged and 0 is returned.
    	Cursor cursor = null;
    	long total = 0;
	   	try{							
		    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
			// count(id) skips rows whose id is NULL, so rows without an id are not counted.
			String[] column = {"count(id) "};
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), column, null, null, null, null, null, null);
	          
	        // The aggregate yields a single row, so the loop reads one value.
	        while (cursor.moveToNext()){                	             	
	           	total = cursor.getLong(0);
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return total;
	}
	
	/**
	 * createBean
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings createBean(Cursor cursor, UpMenuSettings upMenuSettings, boolean flag){
		
		// Fills the passed bean when refreshing, or a new one otherwise; the cursor must already
		// be positioned on a row laid out like select.
		if(upMenuSettings == null){
			upMenuSettings = new UpMenuSettings();
		}

		//common		
		upMenuSettings.setApiKey(cursor.getString(0));
		// An id string that is not a UUID makes UUID.fromString throw IllegalArgumentException,
		// which the calling query methods catch, ending their loop with the rows read so far.
		upMenuSettings.setId(cursor.getString(1) != null ? UUID.fromString(cursor.getString(1)) : null);
		upMenuSettings.setInternalID(!cursor.isNull(2) ? cursor.getLong(2) : null);
		// Timestamps are stored as epoch milliseconds, the same longs getInsertUpMenuSettings
		// writes with getTime(); a NULL column stays null rather than becoming the epoch.
		upMenuSettings.setCreatedAt(!cursor.isNull(3)? new Date(cursor.getLong(3)) : null);
		upMenuSettings.setUpdatedAt(!cursor.isNull(4)? new Date(cursor.getLong(4)) : null);
		upMenuSettings.setLastSyncAt(!cursor.isNull(5) ? new Date(cursor.getLong(5)) : null);
		upMenuSettings.setSyncOrder(!cursor.isNull(6) ? cursor.getLong(6) : null);
		// active is stored as an integer; any positive value reads as true, 0 or a negative value
		// as false, and NULL as null.
		upMenuSettings.setActive(!cursor.isNull(7) ? cursor.getInt(7) > 0 : null);
		
		return upMenuSettings;
		
	}

	/**
	 * createEmpty
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings createEmpty(Cursor cursor){
		
		// Builds a bean holding only the id, read from column 0 in whatever storage type SQLite
		// reports and passed to the matching setId overload; a NULL id matches no case and leaves
		// the id unset.
		UpMenuSettings upMenuSettings = new UpMenuSettings();

		//id
		switch(cursor.getType(0)){
		case Cursor.FIELD_TYPE_BLOB:
			upMenuSettings.setId(cursor.getBlob(0));
			break;
		case Cursor.FIELD_TYPE_FLOAT:
			upMenuSettings.setId(cursor.getFloat(0));
			break;
		case Cursor.FIELD_TYPE_INTEGER:
			upMenuSettings.setId(cursor.getInt(0));
			break;
		case Cursor.FIELD_TYPE_STRING:
			// The cast routes the string to the setId overload that takes an Object.
			upMenuSettings.setId((Object) cursor.getString(0));
			break;
		}

		return upMenuSettings;
		
	}
	
	/**
	 * get
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> get(String filter, String orderBy, int pagesize, int page){

	   	// Returns matching beans in orderBy order; on any exception the error is logged and the
	   	// beans built before it are returned.
	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
	        // A LIMIT is added only when pagesize > 0 and page >= 0, as "page,pagesize", which
	        // SQLite reads as offset then count: page 40 with pagesize 20 returns rows 41 to 60,
	        // so page is a row offset, not a page number.
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
	        		pagesize > 0 && page > -1 ? (String.valueOf(page) + "," + String.valueOf(pagesize)) : null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, false));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}

	/**
	 * get all
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> getAll(String orderBy, int pagesize, int page){

	   	// Works like get but with no WHERE clause, so every row is read, subject to the same LIMIT
	   	// rule.
	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
	        		pagesize > 0 && page > -1 ? (String.valueOf(page) + "," + String.valueOf(pagesize)) : null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, false));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}

	/**
	 * get empty
	 * @return list of WelroRiaInterface objects
	 */
	public static List<WelroRiaInterface> getEmpty(String filter, String orderBy, int pagesize, int page){

	   	// Returns id-only beans through selectID and createEmpty, typed as WelroRiaInterface, with
	   	// the same filter, order and LIMIT handling as get.
	   	List<WelroRiaInterface> upMenuSettingsList = new ArrayList<WelroRiaInterface>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderBy, 
	        		pagesize > 0 && page > -1 ? (String.valueOf(page) + "," + String.valueOf(pagesize)) : null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createEmpty(cursor));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}

	/**
	 * get first
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings getFirst(String filter, String orderBy, int pagesize, int page){	

		UpMenuSettings upMenuSettings = null;
		// Loads the whole requested page and keeps its first bean; returns null when nothing
		// matches or the query failed.
		List<UpMenuSettings> items = get(filter, orderBy, pagesize, page);
		
		if(items.size() > 0){
			upMenuSettings = items.get(0);
		}
		
		return upMenuSettings;
	
	}

	/**
	 * get first full
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings getFirstFull(String filter, String orderBy, int pagesize, int page){	

		UpMenuSettings upMenuSettings = null;
		// Same as getFirst, but the rows come from getFull.
		List<UpMenuSettings> items = getFull(filter, orderBy, pagesize, page);
		
		if(items.size() > 0){
			upMenuSettings = items.get(0);
		}
		
		return upMenuSettings;
	
	}

	/**
	 * get full
	 * @return UpMenuSettings
	 */
	public static UpMenuSettings getFull(java.util.UUID id){
	   	
	   	// Looks up one row by id and returns null when there is no such row; a null id throws
	   	// NullPointerException inside the try, which is logged and also yields null.
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			// The id is compared in its UUID text form, the form getInsertUpMenuSettings stores
			// through toString().
			builder.appendWhere("id = \"" + id.toString() + "\"");
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
	          
	        // If several rows share the id, only the first row returned is used.
	        if (cursor.moveToFirst()){                	             	
	        	return createBean(cursor, null, true);
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return null;
		
	}

	/**
	 * getFullAll
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> getFullAll(String orderBy, int pagesize, int page){

	   	// Reads every row with no filter, paged by the same LIMIT rule as get.
	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
	        		pagesize > 0 && page > -1 ? (String.valueOf(page) + "," + String.valueOf(pagesize)) : null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, true));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}

	/**
	 * getFull
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> getFull(String filter, String orderBy, int pagesize, int page){

	   	// Filtered and paged like get, with the same partial-result behaviour on error.
	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, 
	        		pagesize > 0 && page > -1 ? (String.valueOf(page) + "," + String.valueOf(pagesize)) : null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, true));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}
	
	/**
	 * get
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> get(String filter, String orderBy){

	   	// Unpaged variant that passes null as the limit, so all matching rows are loaded into
	   	// memory.
	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, false));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}

	/**
	 * refresh
	 * @return UpMenuSettings
	 */
	public static UpMenuSettings refresh(UpMenuSettings bean){
	   	
	   	// Reloads the bean's row into the same instance and returns it. Returns null, leaving the
	   	// bean untouched, when the bean is null, has no stored row, or the query fails; a null id
	   	// also lands here, since its NullPointerException is caught and logged.
	   	Cursor cursor = null;
	   	
	   	if(null != bean){								   		
		   	try{								
		    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		    	builder.setTables("upmenu_settings");
		    	builder.appendWhere("id = \"" + bean.getId().toString() + "\"");
		    	cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		          
		        if (cursor.moveToFirst()){                	             	
		        	return createBean(cursor, bean, false);
		        }		
		       	
	    	}catch (Exception e){
	    		Log.e("TableWelroRia", e.toString());
	    	}
			finally{
				if(cursor != null){
					cursor.close();
				}
			}
	   	}
		
		return null;
		
	}

	/**
	 * refresh full
	 * @return UpMenuSettings
	 */
	public static UpMenuSettings refreshFull(UpMenuSettings bean){
	   	
	   	// Reloads the row by id into bean with the same query and mapping as refresh.
	   	Cursor cursor = null;
	   	
	   	if(null != bean){								   		
		   	try{								
		    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		    	builder.setTables("upmenu_settings");
		    	builder.appendWhere("id = \"" + bean.getId().toString() + "\"");
		    	cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
		          
		        if (cursor.moveToFirst()){                	             	
		        	return createBean(cursor, bean, false);
		        }		
		       	
	    	}catch (Exception e){
	    		Log.e("TableWelroRia", e.toString());
	    	}
			finally{
				if(cursor != null){
					cursor.close();
				}
			}
	   	}
		
		return null;
		
	}

	/**
	 * get first full
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings getFirstFull(String filter, String orderBy){	

		UpMenuSettings upMenuSettings = null;
		List<UpMenuSettings> items = getFull(filter, orderBy);
		
		if(items.size() > 0){
			upMenuSettings = items.get(0);
		}
		
		return upMenuSettings;
	
	}

	/**
	 * get first
	 * @return instance of UpMenuSettings
	 */
	public static UpMenuSettings getFirst(String filter, String orderBy){	

		UpMenuSettings upMenuSettings = null;
		List<UpMenuSettings> items = get(filter, orderBy);
		
		if(items.size() > 0){
			upMenuSettings = items.get(0);
		}
		
		return upMenuSettings;
	
	}

	/**
	 * getFull
	 * @return list of UpMenuSettings
	 */
	public static List<UpMenuSettings> getFull(String filter, String orderBy){

	   	List<UpMenuSettings> upMenuSettingsList = new ArrayList<UpMenuSettings>();
	   	
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere(filter);
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderBy, null);
	          
	        while (cursor.moveToNext()){                	             	
	        	upMenuSettingsList.add(createBean(cursor, null, true));
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return upMenuSettingsList;
		
	}
	
	public static void update(WelroRiaUpdateBuilder builder, UpMenuSettings upMenuSettings) throws SQLException{
		
		// Runs one UPDATE whose SET part comes from builder.build() and whose WHERE matches the
		// bean's id in single quotes; a null bean does nothing, and execSQL errors are not caught
		// here.
		if(null != upMenuSettings){
			long time = System.currentTimeMillis();
        	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();	
			
			String query = "UPDATE " + "upmenu_settings" + " SET " + 
									
							 builder.build() + 
							 
							" WHERE " + "id" + "='" + upMenuSettings.getId() + "'" + ";";	
			
			db.execSQL(query); 
			
			// Logs the elapsed milliseconds for building and running the statement.
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - time));
		}
				
	}
	
	public static void update(WelroRiaUpdateBuilder builder, String filter) throws SQLException{
		
		// Works like the bean form, but the WHERE clause is filter as given; a null filter skips
		// the statement entirely instead of touching every row.
		if(null != filter){
			long time = System.currentTimeMillis();
        	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();	
			
			String query = "UPDATE " + "upmenu_settings" + " SET " + 
									
							 builder.build() + 
							 
							" WHERE " + filter + ";";	
			
			db.execSQL(query); 
			
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - time));
		}
				
	}
	
	/**
	 * get
	 * @return UpMenuSettings
	 */
	public static UpMenuSettings getUpMenuSettings(java.util.UUID id){
	   	
	   	// Same lookup as getFull(UUID): by id, returning null when the row is absent or the query
	   	// fails.
	   	Cursor cursor = null;
	   	try{								
	    	SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("upmenu_settings");
			builder.appendWhere("id = \"" + id.toString() + "\"");
	        cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
	          
	        if (cursor.moveToFirst()){                	             	
	        	return createBean(cursor, null, false);
	        }		
	       	
    	}catch (Exception e){
    		Log.e("TableWelroRia", e.toString());
    	}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return null;
		
	}

	//INSERT
	
	/**
	 * persist
	 * @return void
	 */
	public static void persist(UpMenuSettings upMenuSettings) throws SQLException{

        // Writes one bean as a single INSERT OR REPLACE; on a uniqueness conflict SQLite deletes
        // the old row and inserts this one, so the stored row holds only what this bean supplies,
        // not a merge with the old values.
        if(null != upMenuSettings){
        	long time = System.currentTimeMillis();
        	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
        	
			WelroRiaInsertBuilder builder = getInsertUpMenuSettings(upMenuSettings);
			
			// The argument 1 to getNumberOfValues matches the single bean put into the builder.
			String query = "INSERT OR REPLACE INTO " + "upmenu_settings" + " " + 
							builder.getColumns() + " VALUES " + 
							builder.getNumberOfValues(1) + ";";	
			db.execSQL(query);
			
			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - time));
        }
		
	}

	/**
	 * persist
	 * @return void
	 */
	public static void persist(List<UpMenuSettings> upMenuSettings) throws SQLException{

        // A null list throws NullPointerException here, while an empty list writes nothing.
        if(!upMenuSettings.isEmpty()){
        	long time = System.currentTimeMillis();
        	SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
        	
			WelroRiaInsertBuilder builder = getInsertUpMenuSettings(upMenuSettings);
			
			List<String> queries = new ArrayList<String>(); 
			// Each pass renders one statement with getNumberOfValues(20) and repeats while
			// isNext() reports more, so a long list is spread over several statements; the empty
			// check above keeps the do-while from rendering a statement with no beans.
			do{
				queries.add("INSERT OR REPLACE INTO " + "upmenu_settings" + " " + 
							builder.getColumns() + " VALUES " + 
							builder.getNumberOfValues(20) + ";");		
			}while(builder.isNext());
			
			// All statements are built before any runs; if one fails, execSQL throws, the later
			// ones are skipped, and the earlier ones stay applied unless the caller wraps this
			// call in a transaction.
			for(String query : queries){
				db.execSQL(query);	
			}
			
			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - time));
        }
		
	}
	
	/**
	 * getInsertUpMenuSettings
	 * @return WelroRiaInsertBuilder
	 */
	public static WelroRiaInsertBuilder getInsertUpMenuSettings(UpMenuSettings upMenuSettings){
		
		// Puts the eight columns in select's order: strings are quoted and escaped with
		// DatabaseUtils.sqlEscapeString, dates become epoch milliseconds, and null fields are
		// passed as null.
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		// For example, an api key of ab'c is written as 'ab''c', with the inner quote doubled.
		builder.put("api_key", upMenuSettings.getApiKey() != null ? DatabaseUtils.sqlEscapeString(upMenuSettings.getApiKey()) : null); 
			
		builder.put("id", upMenuSettings.getId() != null ? DatabaseUtils.sqlEscapeString(upMenuSettings.getId().toString()) : null); 
			
		builder.put("_id", upMenuSettings.getInternalID()); 
			
		builder.put("created_at", upMenuSettings.getCreatedAt() != null ? upMenuSettings.getCreatedAt().getTime() : null); 
			
		builder.put("updated_at", upMenuSettings.getUpdatedAt() != null ? upMenuSettings.getUpdatedAt().getTime() : null); 
			
		builder.put("sync_record_last_update", upMenuSettings.getLastSyncAt() != null ? upMenuSettings.getLastSyncAt().getTime() : null); 
			
		builder.put("sync_order_column", upMenuSettings.getSyncOrder()); 
			
		builder.put("active", upMenuSettings.isActive());
	
		builder.endBean();
		
		return builder;
		
	}
	
	/**
	 * getInsertUpMenuSettings
	 * @return WelroRiaInsertBuilder holding one row per bean
	 */
	public static WelroRiaInsertBuilder getInsertUpMenuSettings(List<UpMenuSettings> upMenuSettingsList){
		
		// Fills one builder for the whole list, repeating the single-bean puts and endBean for
		// each element, so that persist(List) can split it into batches.
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		
		for(UpMenuSettings upMenuSettings : upMenuSettingsList){
			builder.put("api_key", upMenuSettings.getApiKey() != null ? DatabaseUtils.sqlEscapeString(upMenuSettings.getApiKey()) : null); 
			
			builder.put("id", upMenuSettings.getId() != null ? DatabaseUtils.sqlEscapeString(upMenuSettings.getId().toString()) : null); 
			
			builder.put("_id", upMenuSettings.getInternalID()); 
			
			builder.put("created_at", upMenuSettings.getCreatedAt() != null ? upMenuSettings.getCreatedAt().getTime() : null); 
			
			builder.put("updated_at", upMenuSettings.getUpdatedAt() != null ? upMenuSettings.getUpdatedAt().getTime() : null); 
			
			builder.put("sync_record_last_update", upMenuSettings.getLastSyncAt() != null ? upMenuSettings.getLastSyncAt().getTime() : null); 
			
			builder.put("sync_order_column", upMenuSettings.getSyncOrder()); 
			
			builder.put("active", upMenuSettings.isActive());
	
			builder.endBean();
		}
		
		return builder;
		
	}
	
	//JSON
		
	public static JSONArray getPullableAttributes() throws JSONException {

		// Names the seven keys that parseBean reads from JSON: every column in select except _id.
		JSONArray attributes = new JSONArray();
		
		attributes.put("api_key");
		attributes.put("id");
		attributes.put("created_at");
		attributes.put("updated_at");
		attributes.put("sync_record_last_update");
		attributes.put("sync_order_column");
		attributes.put("active");
		
		return attributes;

	}

	public static JSONArray getPushableAttributes() throws JSONException {

		// Names the four columns sent out; getPushableRow must put its values in this same order,
		// because a JSONArray row is matched by position.
		JSONArray attributes = new JSONArray();
		
		attributes.put("api_key");
		attributes.put("created_at");
		attributes.put("updated_at");
		attributes.put("active");
		
		return attributes;

	}

	public static JSONArray getPushableRow(UpMenuSettings upMenuSettings, WelroRiaDateInferface dateFormatter) throws JSONException {

		// Builds one positional row of api_key, created_at, updated_at and active, matching
		// getPushableAttributes; dates are passed through dateFormatter.parse, and null dates go
		// in as null.
		JSONArray uploads = new JSONArray();
		
		uploads.put(upMenuSettings.getApiKey() != null ? upMenuSettings.getApiKey() : null);
		
		uploads.put(upMenuSettings.getCreatedAt() != null ? dateFormatter.parse(upMenuSettings.getCreatedAt()) : null);
		
		uploads.put(upMenuSettings.getUpdatedAt() != null ? dateFormatter.parse(upMenuSettings.getUpdatedAt()) : null);
		
		uploads.put(upMenuSettings.isActive());
		
		return uploads;

	}

	public static JSONObject getJSONObject(UpMenuSettings upMenuSettings, WelroRiaDateInferface dateFormat) throws JSONException {

		// Keyed form of the pushable fields; with org.json, putting a null value removes the key,
		// so a null api_key or date is left out of the object instead of being sent as JSON null.
		JSONObject object = new JSONObject();
		
		object.put("api_key", upMenuSettings.getApiKey() != null ? upMenuSettings.getApiKey() : null);
				
		object.put("created_at", upMenuSettings.getCreatedAt() != null ? dateFormat.parse(upMenuSettings.getCreatedAt()) : null);
		object.put("updated_at", upMenuSettings.getUpdatedAt() != null ? dateFormat.parse(upMenuSettings.getUpdatedAt()) : null);
				
		object.put("active", upMenuSettings.isActive());
				
		return object;

	}	

	public static UpMenuSettings parseBean(JSONObject object, DateFormat dateFormat) throws Exception {
		
		// isNull is true for both a missing key and an explicit JSON null, so either one gives a
		// null field.
		UpMenuSettings upMenuSettings = new UpMenuSettings();

		upMenuSettings.setApiKey(!object.isNull("api_key") ? object.getString("api_key") : null);
		// A malformed id makes UUID.fromString throw, and an unparseable date makes
		// DateFormat.parse throw ParseException; both reach the caller.
		upMenuSettings.setId(!object.isNull("id") ? UUID.fromString(object.getString("id")) : null);
		//internal id is not part of the JSON		
		upMenuSettings.setCreatedAt(!object.isNull("created_at")? dateFormat.parse(object.getString("created_at")) : null);
		upMenuSettings.setUpdatedAt(!object.isNull("updated_at")? dateFormat.parse(object.getString("updated_at")) : null);
		upMenuSettings.setLastSyncAt(!object.isNull("sync_record_last_update") ? dateFormat.parse(object.getString("sync_record_last_update")) : null);
		// getLong also accepts a numeric string and converts it.
		upMenuSettings.setSyncOrder(!object.isNull("sync_order_column") ? object.getLong("sync_order_column") : null);
		// active has no isNull check, so a missing or null active makes getBoolean throw
		// JSONException, and the whole bean fails to parse.
		upMenuSettings.setActive(object.getBoolean("active"));
		
		return upMenuSettings;

	}

}
