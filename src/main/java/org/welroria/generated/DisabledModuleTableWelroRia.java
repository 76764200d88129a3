/*
 * Maps the disabled_modules SQLite table to DisabledModule beans, and those beans to and from JSON
 * for syncing. Reads go through SQLiteQueryBuilder with the caller's WHERE text and the shared
 * select projection. createBean turns each row into a bean by column position, so it depends on
 * the order of select. Writes build INSERT OR REPLACE or UPDATE statements as SQL text from
 * WelroRiaInsertBuilder or WelroRiaUpdateBuilder and run them with execSQL on the database from
 * WelroRiaDatabaseHelper.getDB(). The JSON half serializes a subset of fields for pushing and
 * parses pulled objects back into new beans; each attribute list has to stay in step with the
 * method that uses it.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.PushableAbstractBean;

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

 public class DisabledModuleTableWelroRia {
	
	/**
	 * Projection for getEmpty: only the id column, so createEmpty finds it at index 0.
	 */
	public static String[] selectID = new String[] { 
		"id"
	};
	
	/**
	 * Projection for every full-row read. createBean reads by position: index 0 is name, 1 is id,
	 * 2 is _id, and so on up to 10, which is source. Reordering or inserting a column here shifts
	 * every value createBean assigns.
	 */
	public static String[] select = new String[] { 
		"name",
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
	  * Returns the number of matching rows with a non-null id, using the raw WHERE text appended
	  * to the query. The aggregate yields one row, so the loop stores its single value. Any
	  * exception, such as bad SQL in where, is logged and 0 is returned, which a caller cannot
	  * tell apart from a real zero.
	  */
	 public static long countOf(String where){
			SQLiteQueryBuilder qb;
			Cursor cursor = null;
			long count = 0;
			String columnCount[] = new String[] {
				"count(id) "
			};
			try{
	            qb = new SQLiteQueryBuilder();
	            qb.setTables("disabled_modules");
	            qb.appendWhere(where);
	            
	            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), columnCount, null, null, null, null, null, null);
	            
	            while(cursor.moveToNext()){
	            	count = cursor.getLong(0);
	            }
	        } catch(Exception ex){
	            Log.e("TableWelroRia", ex.toString());
	        } finally{
	        	if (cursor != null) {
	        		cursor.close();
	        	}
	        }
			
			return count;
	}
	
	/**
	 * Copies one cursor row, laid out as in select, into disabledmodule; passing null creates a
	 * new bean, while passing an existing one lets refresh update it in place. Text columns are
	 * tested with getString and numeric ones with isNull, and each SQL NULL becomes a Java null.
	 * Unknown enum text makes valueOf throw IllegalArgumentException and a malformed id makes
	 * UUID.fromString throw; both reach the caller's catch.
	 */
	public static DisabledModule createBean(Cursor cursor, DisabledModule disabledmodule, boolean deep){

			 if(disabledmodule==null){
			 	disabledmodule = new DisabledModule();
			 }
             
            disabledmodule.setName((cursor.getString(0)!=null)?DisabledModule.ModuleType.valueOf(cursor.getString(0)):null);			
            disabledmodule.setId((cursor.getString(1)!=null)?UUID.fromString(cursor.getString(1)):null);			
            disabledmodule.setInternalID((!cursor.isNull(2))?cursor.getLong(2):null);			
            // Timestamps are stored as epoch milliseconds, the same getTime values that
            // getInsertDisabledModule writes; for example, a stored 1500 becomes new Date(1500),
            // 1.5 seconds after the epoch.
            disabledmodule.setCreatedAt((!cursor.isNull(3))?new Date(cursor.getLong(3)):null);			
            disabledmodule.setUpdatedAt((!cursor.isNull(4))?new Date(cursor.getLong(4)):null);			
            disabledmodule.setLastSyncAt((!cursor.isNull(5))?new Date(cursor.getLong(5)):null);			
            disabledmodule.setSyncOrder((!cursor.isNull(6))?cursor.getLong(6):null);			
            // Flags are stored as integers and only a value above zero reads as true: 1 gives
            // true, while 0 and -1 both give false.
            disabledmodule.setActive((!cursor.isNull(7))?cursor.getInt(7)>0:null);			
            disabledmodule.setSynced((!cursor.isNull(8))?cursor.getInt(8)>0:null);			
            disabledmodule.setReadOnly((!cursor.isNull(9))?cursor.getInt(9)>0:null);			
            disabledmodule.setSource((cursor.getString(10)!=null)?PushableAbstractBean.Source.valueOf(cursor.getString(10)):null);			

		return disabledmodule;
	}
		
	/**
	 * Builds a bean holding only the value in column 0, which getEmpty fills from the id column.
	 * The setId overload is chosen from the SQLite storage class of that value. A NULL value
	 * matches no case, so the bean comes back without an id set.
	 */
	public static DisabledModule createEmpty(Cursor cursor){

		DisabledModule disabledmodule = new DisabledModule();

		
       	switch(cursor.getType(0)){
       		case Cursor.FIELD_TYPE_STRING:
       			disabledmodule.setId(cursor.getString(0));			
       			break;
       		case Cursor.FIELD_TYPE_BLOB:
       			disabledmodule.setId(cursor.getBlob(0));			
       			break;
       		case Cursor.FIELD_TYPE_FLOAT:
       			disabledmodule.setId(cursor.getFloat(0));			
       			break;
       		case Cursor.FIELD_TYPE_INTEGER:
       			disabledmodule.setId(cursor.getInt(0));			
       			break;
       	}			

		return disabledmodule;
	}

	/**
	 * Returns the beans matching where, sorted by order, with an optional LIMIT clause. When
	 * pageSize > 0 and page >= 0 the limit text is "page,pageSize", which SQLite reads as an
	 * offset of page rows and a count of pageSize. For example, page 2 and pageSize 20 give
	 * "2,20", which skips 2 rows and returns at most 20. Otherwise every matching row is read.
	 */
	public static List<DisabledModule> get(String where, String order, int pageSize, int page){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere(where);
            
            String nrOfItemsString = null; 
            
            if (pageSize > 0 && page > -1){
            	nrOfItemsString = String.valueOf(page) +","+ String.valueOf(pageSize); 
            }
            
            // order and the limit text are spliced into the SQL as given; a null order leaves the
            // rows in no defined order.
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, nrOfItemsString);
            
            while(cursor.moveToNext()){
            	DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, false);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            // Any failure, including one thrown by createBean partway through, is only logged. The
            // caller gets the rows read before it, possibly an empty list, and never an exception.
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	// The cursor is closed on every path, including after a failed query, where it stays
        	// null.
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Same query and paging as get(where, order, pageSize, page), passing true as createBean's
	 * third argument.
	 */
	public static List<DisabledModule> getFull(String where, String order, int pageSize, int page){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere(where);
            
            String nrOfItemsString = null; 
            
            if (pageSize > 0 && page > -1){
            	nrOfItemsString = String.valueOf(page) +","+ String.valueOf(pageSize); 
            }
            
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, nrOfItemsString);
            
            while(cursor.moveToNext()){
            	 DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, true);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}

	
	/**
	 * Unpaged form of get: the LIMIT argument is null, so every matching row is loaded.
	 */
	public static List<DisabledModule> get(String where, String order){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere(where);
            
           
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
            
            while(cursor.moveToNext()){
            	DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, false);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Unpaged counterpart of getFull(where, order, pageSize, page).
	 */
	public static List<DisabledModule> getFull(String where, String order){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere(where);
            
           
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);
            
            while(cursor.moveToNext()){
            	 DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, true);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Loads the whole result of get(where, order) and keeps the first bean; no LIMIT is added, so
	 * every matching row is read. Null means either no match or a failed query, since get swallows
	 * errors.
	 */
	public static DisabledModule getFirst(String where, String order){
		List<DisabledModule> disabledmodules = get(where, order);
		
		if(disabledmodules.size() > 0){
			return disabledmodules.get(0);
		}
		return null;
	}
	
	/**
	 * Same as getFirst, but reads through getFull.
	 */
	public static DisabledModule getFirstFull(String where, String order){
		List<DisabledModule> disabledmodules = getFull(where, order);
		
		if(disabledmodules.size() > 0){
			return disabledmodules.get(0);
		}
		return null;
	}
	
	/**
	 * Paged form: with page 0 and pageSize 1 the limit text is "0,1", so only the first matching
	 * row is read.
	 */
	public static DisabledModule getFirst(String where, String order, int pageSize, int page){
		List<DisabledModule> disabledmodules = get(where, order, pageSize, page);
		
		if(disabledmodules.size() > 0){
			return disabledmodules.get(0);
		}
		return null;
	}
	
	/**
	 * Paged counterpart of getFirstFull.
	 */
	public static DisabledModule getFirstFull(String where, String order, int pageSize, int page){
		List<DisabledModule> disabledmodules = getFull(where, order, pageSize, page);
		
		if(disabledmodules.size() > 0){
			return disabledmodules.get(0);
		}
		return null;
	}
	
	/**
	 * Reads the whole table without a WHERE clause, using the same page,pageSize LIMIT text as
	 * get.
	 */
	public static List<DisabledModule> getAll(String order, int pageSize, int page){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            
            String nrOfItemsString = null; 
            
            if (pageSize > 0 && page > -1){
            	nrOfItemsString = String.valueOf(page) +","+ String.valueOf(pageSize); 
            }
                   
           cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, nrOfItemsString);
            
            while(cursor.moveToNext()){
            	DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, false);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Whole-table counterpart of getFull, with the same paging.
	 */
	public static List<DisabledModule> getFullAll(String order, int pageSize, int page){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<DisabledModule> persisted = new ArrayList<DisabledModule>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            
            String nrOfItemsString = null; 
            
            if (pageSize > 0 && page > -1){
            	nrOfItemsString = String.valueOf(page) +","+ String.valueOf(pageSize); 
            }
                   
           cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, nrOfItemsString);
            
            while(cursor.moveToNext()){
            	 DisabledModule disabledmodule = createBean(cursor, (DisabledModule)null, true);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Fetches only the id column of matching rows and wraps each value in a bean from createEmpty,
	 * returned as WelroRiaInterface. It uses the same LIMIT rule as get and, on failure, the same
	 * log-and-return-partial behaviour.
	 */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int pageSize, int page){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		List<WelroRiaInterface> persisted = new ArrayList<WelroRiaInterface>();
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere(where);
            
            String nrOfItemsString = null; 
            
            if (pageSize > 0 && page > -1){
            	nrOfItemsString = String.valueOf(page) +","+ String.valueOf(pageSize); 
            }
            
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, order, nrOfItemsString);
            
            while(cursor.moveToNext()){
            	DisabledModule disabledmodule = createEmpty(cursor);
            	persisted.add(disabledmodule);
            }
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		return persisted;
	}
	
	/**
	 * Re-reads the row whose id equals the bean's id, overwrites the bean's fields in place and
	 * returns the same instance. Returns null when the bean is null, when no row matches, or when
	 * anything throws. A null id throws NullPointerException inside the try, so it is logged and
	 * null is returned. When no row matches, the argument keeps its old values.
	 */
	public static DisabledModule refresh(DisabledModule disabledmodule){
		
		if(disabledmodule == null){
			return null;
		}
	
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            // The UUID text is wrapped in double quotes; SQLite takes a double-quoted token that
            // names no column as a string literal, so this compares id with that text.
            qb.appendWhere("id = \"" + disabledmodule.getId().toString() + "\"");

           
            // This seven-argument query has no limit, but moveToFirst reads only the first row.
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            
            if (cursor.moveToFirst()) {
            	disabledmodule = createBean(cursor,disabledmodule, false);
            	return disabledmodule;
            }
            
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		
		return null;
	};
	
	/**
	 * Follows the same steps as refresh, including passing false to createBean, and returns null
	 * in the same cases.
	 */
	public static DisabledModule refreshFull(DisabledModule disabledmodule){
		
		if(disabledmodule == null){
			return null;
		}
	
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere("id = \"" + disabledmodule.getId().toString() + "\"");

           
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            
            if (cursor.moveToFirst()) {
            	disabledmodule = createBean(cursor,disabledmodule, false);
            	return disabledmodule;
            }
            
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		
		return null;
	};
	
	/**
	 * Loads one bean by id, or returns null when no row matches or the lookup throws; a null id
	 * throws inside the try and is logged.
	 */
	public static DisabledModule getDisabledModule(UUID id){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere("id = \"" + id.toString() + "\"");

            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            
            if (cursor.moveToFirst()) {
            	DisabledModule disabledmodule = createBean(cursor,(DisabledModule)null, false);
            	return disabledmodule;
            }
            
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		
		return null;
	}
	
	/**
	 * By-id lookup like getDisabledModule, but passing true to createBean.
	 */
	public static DisabledModule getFull(UUID id){
		SQLiteQueryBuilder qb;
		Cursor cursor = null;
		
		try{
            qb = new SQLiteQueryBuilder();
            qb.setTables("disabled_modules");
            qb.appendWhere("id = \"" + id.toString() + "\"");

            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
            
            if (cursor.moveToFirst()) {
            	 DisabledModule disabledmodule = createBean(cursor,(DisabledModule)null, true);
            	return disabledmodule;
            }
            
        } catch(Exception ex){
            Log.e("TableWelroRia", ex.toString());
        } finally{
        	if (cursor != null) {
        		cursor.close();
        	}
        }
		
		return null;
	}
	
	/**
	 * Puts all eleven columns of select for one bean into a new builder and closes the bean with
	 * endBean. Text values pass through DatabaseUtils.sqlEscapeString, which wraps them in single
	 * quotes and doubles any inner quotes, because persist splices them into SQL text. Dates go in
	 * as epoch milliseconds, and the remaining values go in as the getters return them.
	 */
	public static WelroRiaInsertBuilder getInsertDisabledModule(DisabledModule disabledmodule){
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
				builder.put("name", (disabledmodule.getName()!=null)?DatabaseUtils.sqlEscapeString(disabledmodule.getName().toString()):null);
				builder.put("id", (disabledmodule.getId() != null) ? DatabaseUtils.sqlEscapeString(disabledmodule.getId().toString()): null);
				builder.put("_id", disabledmodule.getInternalID());
				builder.put("created_at", (disabledmodule.getCreatedAt() != null) ? disabledmodule.getCreatedAt().getTime(): null);
				builder.put("updated_at", (disabledmodule.getUpdatedAt() != null) ? disabledmodule.getUpdatedAt().getTime(): null);
				builder.put("sync_record_last_update", (disabledmodule.getLastSyncAt() != null) ? disabledmodule.getLastSyncAt().getTime(): null);
				builder.put("sync_order_column", disabledmodule.getSyncOrder());
				builder.put("active", disabledmodule.isActive());
	builder.put("is_synced", disabledmodule.isSynced());
	builder.put("is_read_only", disabledmodule.isReadOnly());
				builder.put("source", (disabledmodule.getSource()!=null)?DatabaseUtils.sqlEscapeString(disabledmodule.getSource().toString()):null);
	builder.endBean();
		
		return builder;
	}
	
	/**
	 * List form: the same eleven puts and one endBean per bean, all in one builder and in list
	 * order. An empty list leaves the builder with no beans.
	 */
	public static WelroRiaInsertBuilder getInsertDisabledModule(List<DisabledModule> disabledmodules){
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();
		
		for(DisabledModule disabledmodule:disabledmodules){
		
				builder.put("name", (disabledmodule.getName()!=null)?DatabaseUtils.sqlEscapeString(disabledmodule.getName().toString()):null);
			
				builder.put("id", (disabledmodule.getId() != null) ? DatabaseUtils.sqlEscapeString(disabledmodule.getId().toString()): null);
			
				builder.put("_id", disabledmodule.getInternalID());
			
				builder.put("created_at", (disabledmodule.getCreatedAt() != null) ? disabledmodule.getCreatedAt().getTime(): null);
			
				builder.put("updated_at", (disabledmodule.getUpdatedAt() != null) ? disabledmodule.getUpdatedAt().getTime(): null);
			
				builder.put("sync_record_last_update", (disabledmodule.getLastSyncAt() != null) ? disabledmodule.getLastSyncAt().getTime(): null);
			
				builder.put("sync_order_column", disabledmodule.getSyncOrder());
			
				builder.put("active", disabledmodule.isActive());
	builder.put("is_synced", disabledmodule.isSynced());
	builder.put("is_read_only", disabledmodule.isReadOnly());
			
				builder.put("source", (disabledmodule.getSource()!=null)?DatabaseUtils.sqlEscapeString(disabledmodule.getSource().toString()):null);
	builder.endBean();
	
		}
		
		return builder;
	}
	
	/**
	 * Writes one bean with INSERT OR REPLACE, so a row that conflicts on a unique or primary key
	 * column is deleted and the new one inserted. A null bean does nothing. Errors from execSQL
	 * are not caught here and propagate to the caller; the elapsed milliseconds are logged.
	 */
	public static void persist(DisabledModule disabledmodule)throws SQLException{
	
		if (disabledmodule != null)	{
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			WelroRiaInsertBuilder builder = getInsertDisabledModule(disabledmodule);
		
			String insert = "INSERT OR REPLACE INTO "+"disabled_modules"+" "+builder.getColumns()+" VALUES "+builder.getNumberOfValues(1)+";";
		
			db.execSQL(insert);
		
			Log.i("TableWelroRia","Persist bean: " + (System.currentTimeMillis() - start));
		}
	}
	
	/**
	 * Writes a list of beans in batched INSERT OR REPLACE statements. An empty list does nothing,
	 * and a null list throws NullPointerException at isEmpty.
	 */
	public static void persist(List<DisabledModule> disabledmodules)throws SQLException{
	
		if (!disabledmodules.isEmpty())	{
			long start = System.currentTimeMillis();
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			
			WelroRiaInsertBuilder builder = getInsertDisabledModule(disabledmodules);
			
			ArrayList<String> inserts = new ArrayList<String>();
		
			// The do-while asks the builder for 20 value groups per statement and continues while
			// isNext reports more, so at least one statement is built. All statements are built
			// before any of them runs.
			do {
				inserts.add("INSERT OR REPLACE INTO "+"disabled_modules"+" "+builder.getColumns()+" VALUES "+builder.getNumberOfValues(20)+";");
			} while(builder.isNext());
			
			// Each statement runs on its own, with no transaction opened here. If one fails, the
			// earlier ones stay written and the exception propagates.
			for(String insert:inserts){

			db.execSQL(insert);
			}
		
			Log.i("TableWelroRia","Persist bean: " + (System.currentTimeMillis() - start));
		}
	}
	
	/**
	 * Runs the SET clause from updatebuilder.build() against the row whose id matches the bean's.
	 * The id is concatenated inside single quotes, so a null id becomes the text 'null'. A null
	 * bean returns without touching the database.
	 */
	public static void update(WelroRiaUpdateBuilder updatebuilder, DisabledModule disabledmodule)throws SQLException{
		if(disabledmodule == null ){
			return;
		}
		
		long start = System.currentTimeMillis();
		SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
		
		String update = "UPDATE "+"disabled_modules"+" SET "+updatebuilder.build()+" WHERE "+"id"+"='"+disabledmodule.getId()+"'"+ ";";
		
		db.execSQL(update);
		
		Log.i("TableWelroRia","Update bean: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * Same update with a raw WHERE clause. A null where returns without running anything;
	 * otherwise where is spliced in as given.
	 */
	public static void update(WelroRiaUpdateBuilder updatebuilder, String where)throws SQLException{
		if(where == null ){
			return;
		}
		
		long start = System.currentTimeMillis();
		SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
		
		String update = "UPDATE "+"disabled_modules"+" SET "+updatebuilder.build()+" WHERE "+where+";";
		
		db.execSQL(update);
		
		Log.i("TableWelroRia","Update bean: " + (System.currentTimeMillis() - start));
	}

	/* Serialization functions */
	 public static org.json.JSONObject getJSONObject(DisabledModule disabledmodule, WelroRiaDateInferface dateParser) throws JSONException{
		// Serializes the five fields listed by getPushableAttributes, formatting dates through
		// dateParser. Android's org.json removes a key when put is given null, so a missing name,
		// date or source leaves that key out of the object.
		JSONObject bean = new JSONObject();
		
		bean.put("name", (disabledmodule.getName() !=null)?disabledmodule.getName().toString():null);
		bean.put("created_at", (disabledmodule.getCreatedAt() !=null)?dateParser.parse(disabledmodule.getCreatedAt()):null);
		bean.put("updated_at", (disabledmodule.getUpdatedAt() !=null)?dateParser.parse(disabledmodule.getUpdatedAt()):null); 
		bean.put("active", disabledmodule.isActive());
		bean.put("source", (disabledmodule.getSource() !=null)?disabledmodule.getSource().toString():null);
		
		return bean;
	}
	
	 /**
	  * Names of the pushed fields; their order must match the elements that getPushableRow
	  * appends.
	  */
	 public static JSONArray getPushableAttributes() throws JSONException{
		JSONArray attributes = new JSONArray();
		
		attributes.put("name");
		attributes.put("created_at");
		attributes.put("updated_at");
		attributes.put("active");
		attributes.put("source");
		
		return attributes;
	}
	
	 /**
	  * Builds a new bean from a pulled JSON object using the keys listed in getPullableAttributes.
	  * isNull treats both a missing key and JSON null as null. Enum names, the UUID and the dates
	  * must parse or the method throws. getBoolean throws JSONException when active is missing or
	  * is neither a boolean nor a "true"/"false" string, so active is required. _id, is_synced and
	  * is_read_only are not read and keep whatever values a new DisabledModule has.
	  */
	 public static DisabledModule parseBean(JSONObject jobj, DateFormat dateParser) throws Exception{
		DisabledModule newdisabledmodule  = new DisabledModule();
		
		newdisabledmodule.setName((!jobj.isNull("name")?DisabledModule.ModuleType.valueOf(jobj.getString("name")):null));
		newdisabledmodule.setId((!jobj.isNull("id") ? UUID.fromString(jobj.getString("id")): null));
		newdisabledmodule.setCreatedAt((!jobj.isNull("created_at") ? dateParser.parse(jobj.getString("created_at")): null));
		newdisabledmodule.setUpdatedAt((!jobj.isNull("updated_at") ? dateParser.parse(jobj.getString("updated_at")): null));
		newdisabledmodule.setLastSyncAt((!jobj.isNull("sync_record_last_update") ? dateParser.parse(jobj.getString("sync_record_last_update")): null));
		newdisabledmodule.setSyncOrder((!jobj.isNull("sync_order_column") ? jobj.getLong("sync_order_column"): null));
		newdisabledmodule.setActive(jobj.getBoolean("active"));
		newdisabledmodule.setSource((!jobj.isNull("source") ? PushableAbstractBean.Source.valueOf(jobj.getString("source")): null));
		
		
		return newdisabledmodule ;
	}
	
	 /**
	  * Positional form of getJSONObject: one element per name in getPushableAttributes, in that
	  * order. The conditionals put null instead of skipping the put, so each row always has five
	  * elements and index i stays the i-th attribute.
	  */
	 public static JSONArray getPushableRow(DisabledModule disabledmodule, WelroRiaDateInferface dateParser) throws JSONException{
		JSONArray row = new JSONArray();
		
		row.put(disabledmodule.getName() !=null ? disabledmodule.getName().toString():null);
		row.put(disabledmodule.getCreatedAt() !=null ? dateParser.parse(disabledmodule.getCreatedAt()):null);
		row.put(disabledmodule.getUpdatedAt() !=null ? dateParser.parse(disabledmodule.getUpdatedAt()):null);
		row.put(disabledmodule.isActive());
		row.put(disabledmodule.getSource() !=null ? disabledmodule.getSource().toString():null);
		
		
		return row;
	}
	
	 /**
	  * Keys that parseBean reads, in the order listed here; keep this list and parseBean in step.
	  */
	 public static JSONArray getPullableAttributes() throws JSONException{
		JSONArray attributes = new JSONArray();
		
		attributes.put("name");
		attributes.put("id");
		attributes.put("created_at");
		attributes.put("updated_at");
		attributes.put("sync_record_last_update");
		attributes.put("sync_order_column");
		attributes.put("active");
		attributes.put("source");
		
		return attributes;
	}
}
