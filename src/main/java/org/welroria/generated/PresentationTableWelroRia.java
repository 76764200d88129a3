/*
 * Maps rows of the presentations table to Presentation beans, writes beans back with INSERT OR
 * REPLACE or UPDATE, and converts beans to and from JSON for sync. Reads build a
 * SQLiteQueryBuilder on the table, append a caller-supplied WHERE fragment, optionally add a
 * LIMIT, and hand each cursor row to createBean, which reads columns by position in the order of
 * the select array. Writes go through getInsertPresentation, which quotes strings and turns dates
 * into epoch milliseconds, the same form createBean reads back. The JSON helpers follow the
 * pushable and pullable attribute lists. The only state is the database returned by
 * WelroRiaDatabaseHelper.getDB; the class holds just the two column arrays.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Presentation;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaInsertBuilder;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

/**
 * Static helpers that map Presentation beans to and from the "presentations" table and to JSON for
 * sync. Every read method catches any exception, logs it under the "TableWelroRia" tag and returns
 * what it has so far: an empty list, a zero count or null.
 */
public class PresentationTableWelroRia
{
  /**
   * Order matters: createBean reads index 0 as name, 1 as id, 2 as _id and so on to 7 as active,
   * so reordering or inserting a column here requires the same change there and in
   * getInsertPresentation.
   */
  public static String select[] = { "name", "id", "_id","created_at","updated_at","sync_record_last_update","sync_order_column","active" };
  /**
   * Projection for getEmpty; createEmpty reads its single column at index 0.
   */
  public static String selectID[] = { "id" }; 
  
  /**
   * Returns the number of matching rows, or 0 when none match or the query fails; the where text
   * is placed in the WHERE clause unchanged.
   */
  public static long countOf(String where)
  {
    // count(id) counts only rows whose id is not NULL, so rows without a UUID are left out of the
    // total.
    String[] columns = { "count(id) "}; 
    Cursor c = null;
    long count = 0;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere(where);
        c = builder.query(WelroRiaDatabaseHelper.getDB(), columns, null, null, null, null, null, null);
        // An aggregate query without GROUP BY yields one row, so the loop stores that single
        // value.
        while(c.moveToNext())
        {
          count = c.getLong(0);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    
    return count;
  }
  
  /**
   * Returns beans that hold only the id, read from the single selectID column. Each element is a
   * Presentation typed as WelroRiaInterface.
   */
  public static List<WelroRiaInterface> getEmpty(String where, String orderSQL, int count, int offset)
  {
    List<WelroRiaInterface> aList = new ArrayList<WelroRiaInterface>();
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere(where);
        String limitString = null;
      // A LIMIT is added only when count is positive and offset is zero or more; count 20 with
      // offset 40 gives "40,20", SQLite's offset,count form, skipping 40 rows and returning the
      // next 20. The -1,-1 passed by the short overloads means no limit.
      if(count > 0 && offset > -1)
        limitString = String.valueOf(offset) + "," + String.valueOf(count);
        
        c = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, orderSQL, limitString);
        while(c.moveToNext())
        {
          // Each bean carries only the id taken from column 0; every other field keeps the value a
          // new Presentation starts with.
          Presentation bean = (Presentation)createEmpty(c);
          aList.add(bean);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return aList;
  }
  
  /**
   * Reads the whole table with no WHERE clause, paged the same way as get.
   */
  public static List<Presentation> getAll(String orderSQL, int count, int offset)
  {
    List<Presentation> aList = new ArrayList<Presentation>();
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        String limitString = null;
      if(count > 0 && offset > -1)
        limitString = String.valueOf(offset) + "," + String.valueOf(count);
        
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderSQL, limitString);
        while(c.moveToNext())
        {
          // Passing null makes createBean allocate a fresh bean for every row.
          Presentation bean = createBean(c, null, false);
          aList.add(bean);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return aList;
  }
  
  /**
   * Same query and paging as getAll; the only difference is the true flag handed to createBean.
   */
  public static List<Presentation> getFullAll(String orderSQL, int count, int offset)
  {
    List<Presentation> aList = new ArrayList<Presentation>();
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        
        String limitString = null;
      if(count > 0 && offset > -1)
        limitString = String.valueOf(offset) + "," + String.valueOf(count);
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderSQL, limitString);
        while(c.moveToNext())
        {
          Presentation bean = createBean(c, null, true);
          aList.add(bean);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return aList;
  }
  
  /**
   * Delegates with count and offset -1, so every matching row is returned.
   */
  public static List<Presentation> get(String where, String orderSQL)
  {
    return get(where, orderSQL, -1, -1);
  }
  public static List<Presentation> getFull(String where, String orderSQL)
  {
    return getFull(where, orderSQL, -1, -1);
  }

  /**
   * Main filtered read; getFirst and the two-argument get call it, and it returns an empty list on
   * no match or on error.
   */
  public static List<Presentation> get(String where, String orderSQL, int count, int offset)
  {
    List<Presentation> aList = new ArrayList<Presentation>();
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere(where);

        String limitString = null;
      if(count > 0 && offset > -1)
        limitString = String.valueOf(offset) + "," + String.valueOf(count);
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderSQL, limitString);
        while(c.moveToNext())
        {
          Presentation bean = createBean(c, null, false);
          aList.add(bean);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return aList;
  }
  
  public static List<Presentation> getFull(String where, String orderSQL, int count, int offset)
  {    
    List<Presentation> aList = new ArrayList<Presentation>();
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere(where);
                
        String limitString = null;
      if(count > 0 && offset > -1)
        limitString = String.valueOf(offset) + "," + String.valueOf(count);
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, orderSQL, limitString);
        while(c.moveToNext())
        {
          Presentation bean = createBean(c, null, true);
          aList.add(bean);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return aList;
  }
  
  public static Presentation getFirst(String where, String orderSQL)
  {
    return getFirst(where, orderSQL, -1, -1);
  }
  
  public static Presentation getFirstFull(String where, String orderSQL)
  {
    return getFirstFull(where, orderSQL, -1, -1);
  }
  
  /**
   * Runs the full get and keeps element 0, so which row comes first depends entirely on orderSQL;
   * passing count 1 limits the fetch to that one row. Returns null both when nothing matches and
   * when the query fails.
   */
  public static Presentation getFirst(String where, String orderSQL, int count, int offset)
  {
    List<Presentation> entities = get(where, orderSQL, count, offset);
    if(entities.size() > 0)
    {
      return entities.get(0);
    }
    return null;
  }
  
  public static Presentation getFirstFull(String where, String orderSQL, int count, int offset)
  {
    List<Presentation> entities = getFull(where, orderSQL, count, offset);
    if(entities.size() > 0)
    {
      return entities.get(0);
    }
    return null;
  }
  
  /**
   * Looks the row up by the string form of the UUID. A null _id throws inside the try, is logged,
   * and the method returns null.
   */
  public static Presentation getPresentation( java.util.UUID _id)
  {
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere("id" + " = \"" + _id.toString()+ "\"");
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
        // Only the first row is used, even if several rows share the id.
        if(c.moveToFirst())
        {
          return PresentationTableWelroRia.createBean(c, null, false);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return null;
  }
  
  public static Presentation getFull( java.util.UUID _id)
  {
    Cursor c = null;
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere("id" + " = \"" + _id.toString()+ "\"");

        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
        if(c.moveToFirst())
        {
          return PresentationTableWelroRia.createBean(c, null, true);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return null;
  }
  
  /**
   * A null bean writes nothing. INSERT OR REPLACE means a row that clashes on a primary or unique
   * key is replaced instead of failing, so the same method serves insert and overwrite.
   */
  public static void persist(Presentation _value)
    throws SQLException 
  {
    if (_value != null)
    {
      long startTime = System.currentTimeMillis();
      SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
      WelroRiaInsertBuilder insertBuilder = getInsertPresentation(_value);
      String values_step1 = insertBuilder.getColumns();
      String values_step2 = insertBuilder.getNumberOfValues(1);
      db.execSQL("INSERT OR REPLACE INTO " + "presentations" + " " + values_step1 + " VALUES " + values_step2 + ";"  );
      long endTime = System.currentTimeMillis();
      Log.i("TableWelroRia", "Persist bean: " + (endTime-startTime));
    }
  }
  
   /**
    * The SET text comes from the caller's builder and the row is matched by the bean's id in
    * single quotes; a null bean skips the statement. Database errors from execSQL are not caught
    * here and reach the caller.
    */
   public static void update(WelroRiaUpdateBuilder updateBuilder, Presentation _value)
    throws SQLException 
  {
    if (_value != null)
    {
      long startTime = System.currentTimeMillis();
      SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
      String calculated_values = updateBuilder.build();
      db.execSQL("UPDATE " + "presentations" + " SET " + calculated_values + " WHERE " + "id" +"='" + _value.getId() + "'" + ";"  );
      long endTime = System.currentTimeMillis();
      Log.i("TableWelroRia", "Update bean: " + (endTime-startTime));
    }
  }
  
  /**
   * An empty list writes nothing. Every statement is built before any runs, and no transaction is
   * opened here, so a failure in a later statement leaves the earlier chunks already written.
   */
  public static void persist(List<Presentation> aList)
    throws SQLException 
  {
    if (!aList.isEmpty())
    {
      int max_sqlite_statement_size = 20;
      long startTime = System.currentTimeMillis();
      SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
      WelroRiaInsertBuilder insertBuilder = getInsertPresentation(aList);
      List<String> statements = new ArrayList<String>();
      // one multi-row INSERT per chunk of at most max_sqlite_statement_size beans
      do
      {
        String values_step1 = insertBuilder.getColumns();
        String values_step2 = insertBuilder.getNumberOfValues(max_sqlite_statement_size);
        statements.add("INSERT OR REPLACE INTO " + "presentations" + " " + values_step1 + " VALUES " + values_step2 + ";"  );
      } while(insertBuilder.isNext());
      
      for(String s : statements)
      {
        db.execSQL(s);
      }
      long endTime = System.currentTimeMillis();
      Log.i("TableWelroRia", "Persist bean: " + (endTime-startTime));
    }
  }
  
  /**
   * The where text is inserted unchanged, so it must be a valid SQL condition; a null where skips
   * the update.
   */
  public static void update(WelroRiaUpdateBuilder updateBuilder, String where)
    throws SQLException 
  {
    if (where != null)
    {
      long startTime = System.currentTimeMillis();
      SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
      String calculated_values = updateBuilder.build();
      db.execSQL("UPDATE " + "presentations" + " SET " + calculated_values + " WHERE " + where + ";"  );
      long endTime = System.currentTimeMillis();
      Log.i("TableWelroRia", "Update bean: " + (endTime-startTime));
    }
  }
  
  /**
   * For each bean, name and id pass through sqlEscapeString, which wraps them in single quotes and
   * doubles embedded quotes, so it's becomes 'it''s'. Dates become epoch milliseconds through
   * getTime, matching createBean's new Date(getLong). Null fields are passed as null, and endBean
   * closes one bean's row of values.
   */
  public static WelroRiaInsertBuilder getInsertPresentation(List<Presentation> aList)
  {
    WelroRiaInsertBuilder insertBuilder = new WelroRiaInsertBuilder();
    for(Presentation bean : aList)
    {
      
      insertBuilder.put("name", bean.getName() != null ? android.database.DatabaseUtils.sqlEscapeString(bean.getName()) : null);
      insertBuilder.put("id", bean.getId() != null ? android.database.DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
      insertBuilder.put("_id", bean.getInternalID());
      insertBuilder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
      insertBuilder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
      insertBuilder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
      insertBuilder.put("sync_order_column", bean.getSyncOrder());
      insertBuilder.put("active", bean.isActive());

      insertBuilder.endBean();
    }
    return insertBuilder;
  }
  
  /**
   * Single-bean form of the same mapping; both forms must list the same columns as select.
   */
  public static WelroRiaInsertBuilder getInsertPresentation(Presentation bean)
  {    
    WelroRiaInsertBuilder insertBuilder = new WelroRiaInsertBuilder();
      
      insertBuilder.put("name", bean.getName() != null ? android.database.DatabaseUtils.sqlEscapeString(bean.getName()) : null);
      insertBuilder.put("id", bean.getId() != null ? android.database.DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);
      insertBuilder.put("_id", bean.getInternalID());
      insertBuilder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);
      insertBuilder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);
      insertBuilder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);
      insertBuilder.put("sync_order_column", bean.getSyncOrder());
      insertBuilder.put("active", bean.isActive());
    
    insertBuilder.endBean();
    return insertBuilder;
  }
  
  /**
   * Reloads the stored row into the given entity, overwriting its eight fields, and returns that
   * same object. Returns null when entity is null, when its id is null (the exception is logged),
   * when the row no longer exists, or when the query fails.
   */
  public static Presentation refresh(Presentation entity)
  {        
    Cursor c = null;
    if(entity != null)
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        builder.appendWhere("id" + " = \"" + entity.getId().toString() + "\"");
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
        if(c.moveToFirst())
        {
          return PresentationTableWelroRia.createBean(c, entity, false);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return null;
  }
  
  /**
   * Does the same lookup as refresh and fills the given entity the same way.
   */
  public static Presentation refreshFull(Presentation entity)
  {
    Cursor c = null;
    if(entity != null)
    try{      
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("presentations");
        
        builder.appendWhere("id" + " = \"" + entity.getId().toString()+ "\"");
        c = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);
        if(c.moveToFirst())
        {
          return PresentationTableWelroRia.createBean(c, entity, false);
        }
    }
    catch(Exception e)
    {
      Log.e("TableWelroRia", e.toString());
    }
    finally {
        if(c != null)
            c.close();
    }
    return null;
  }
  
  /**
   * Reuses bean when one is given, otherwise creates one. Columns 2 to 7 are checked with isNull
   * because getLong and getInt return 0 for NULL, which would turn a missing value into 0, a 1970
   * date or false. A malformed id string makes UUID.fromString throw, and the caller's catch logs
   * it.
   */
  public static Presentation createBean(Cursor c, Presentation bean, boolean full)
  {
    if(bean == null)
      bean = new Presentation();
    
    bean.setName( c.getString(0) );
    bean.setId( c.getString(1) != null ? java.util.UUID.fromString(c.getString(1))  : null );
    bean.setInternalID( !c.isNull(2) ? c.getLong(2) : null );
    bean.setCreatedAt( !c.isNull(3) ? new java.util.Date(c.getLong(3)) : null );
    bean.setUpdatedAt( !c.isNull(4) ? new java.util.Date(c.getLong(4)) : null );
    bean.setLastSyncAt( !c.isNull(5) ? new java.util.Date(c.getLong(5)) : null );
    bean.setSyncOrder( !c.isNull(6) ? c.getLong(6) : null );
    // Any positive stored value counts as true: 1 gives true, 0 gives false, and NULL gives null.
    bean.setActive( !c.isNull(7) ? (c.getInt(7) > 0) : null );
    
    return bean;
  }
  
  public static Presentation createEmpty(Cursor c)
  {
    Presentation bean = new Presentation();
    
    // Chooses the getter that matches the SQLite storage type of column 0; a NULL value leaves the
    // id unset.
    switch(c.getType(0))
    {
      case Cursor.FIELD_TYPE_NULL:
        break;
      case Cursor.FIELD_TYPE_INTEGER:
        bean.setId( c.getInt(0));
        break;
      case Cursor.FIELD_TYPE_FLOAT:
        bean.setId( c.getFloat(0));
        break;
      case Cursor.FIELD_TYPE_STRING:
        bean.setId( c.getString(0));
        break;
      case Cursor.FIELD_TYPE_BLOB:
        bean.setId( c.getBlob(0));
        break;
      default:
        break;
    }
    
    return bean;
  }
  
  /**
   * Columns sent to the server: name, the two timestamps and active. The id, _id and sync columns
   * are not included.
   */
  public static JSONArray getPushableAttributes()
    throws JSONException
  {
    JSONArray tables = new JSONArray();
    tables.put("name");
    tables.put("created_at");
    tables.put("updated_at");
    tables.put("active");
    
    return tables;
  }
  
  /**
   * Columns read back from the server: the pushable ones plus id and the two sync columns, still
   * without _id.
   */
  public static JSONArray getPullableAttributes()
    throws JSONException
  {
    JSONArray tables = new JSONArray();
    tables.put("name");
    tables.put("id");
    tables.put("created_at");
    tables.put("updated_at");
    tables.put("sync_record_last_update");
    tables.put("sync_order_column");
    tables.put("active");
    
    return tables;
  }
  
  /**
   * Keys match getPushableAttributes. Dates are formatted through dateInterface. org.json removes
   * a key when put is given null, so a null name or date leaves that key out instead of writing
   * JSON null.
   */
  public static JSONObject getJSONObject(Presentation bean, WelroRiaDateInferface dateInterface)
    throws JSONException
  {
    JSONObject json_bean = new JSONObject();
    json_bean.put("name", bean.getName() != null ? bean.getName() : null);
    json_bean.put("created_at", bean.getCreatedAt() != null ? dateInterface.parse(bean.getCreatedAt()) : null);
    json_bean.put("updated_at", bean.getUpdatedAt() != null ? dateInterface.parse(bean.getUpdatedAt()) : null);
    json_bean.put("active", bean.isActive());
    
    return json_bean;
  }
  
  /**
   * Positional version of getJSONObject: values appear in the same order as getPushableAttributes,
   * so that list and this method must change together.
   */
  public static JSONArray getPushableRow(Presentation bean, WelroRiaDateInferface dateInterface)
    throws JSONException
  {
    JSONArray row = new JSONArray();
    row.put( bean.getName() != null ? bean.getName() : null);
    row.put( bean.getCreatedAt() != null ? dateInterface.parse(bean.getCreatedAt()) : null);
    row.put( bean.getUpdatedAt() != null ? dateInterface.parse(bean.getUpdatedAt()) : null);
    row.put( bean.isActive() );
    
    return row;
  }
  
  /**
   * Reads the keys listed by getPullableAttributes. isNull is true both for a missing key and for
   * a JSON null, and either gives a null field. active is read without that check, so a missing
   * active key throws. A date string that df cannot parse throws too. _id is never set, so the
   * bean keeps no local row id.
   */
  public static Presentation parseBean(JSONObject json, DateFormat df)
    throws Exception
  {
    Presentation bean = new Presentation();
    bean.setName( !json.isNull("name") ? json.getString("name") : null);
    bean.setId( !json.isNull("id") ? java.util.UUID.fromString(json.getString("id")) : null);
    bean.setCreatedAt( !json.isNull("created_at") ? df.parse(json.getString("created_at")) : null );
    bean.setUpdatedAt( !json.isNull("updated_at") ? df.parse(json.getString("updated_at")) : null );
    bean.setLastSyncAt( !json.isNull("sync_record_last_update") ? df.parse(json.getString("sync_record_last_update")) : null);
    bean.setSyncOrder( !json.isNull("sync_order_column") ? json.getLong("sync_order_column") : null);
    bean.setActive( json.getBoolean("active"));
    
    
    return bean;
  }
}
