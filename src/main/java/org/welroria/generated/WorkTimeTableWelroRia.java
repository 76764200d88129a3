/*
 * Maps rows of the SQLite table work_times to WorkTime beans and back, and converts beans to and
 * from the JSON used for sync. Readers put the caller's raw SQL where and orderBy text into a
 * SQLiteQueryBuilder, walk the cursor, and turn each row into a bean with createBean; the Full
 * variants also load the referenced user through UserTableWelroRia. Writers fill a
 * WelroRiaInsertBuilder or take a WelroRiaUpdateBuilder and run the SQL text they produce.
 * parseBean reads pulled JSON, and getPushableAttributes with getPushableRow or getJSONObject
 * build outgoing data.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.WorkTime;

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

public class WorkTimeTableWelroRia {
	
	/**
	 * Projection for getEmpty; createEmpty reads its single column at index 0.
	 */
	public static String[] selectID = new String[] { "id" };
	/**
	 * The position of each name is the cursor index createBean reads, so 0 is starts_at, 6 is
	 * user_id, 8 is _id and 16 is source; reordering this array without changing createBean mixes
	 * up fields.
	 */
	public static String[] select = new String[] { "starts_at","ends_at","duration","type","start_terminal_short_id","end_terminal_short_id","user_id","id","_id","created_at","updated_at","sync_record_last_update","sync_order_column","active","is_synced","is_read_only","source" };

	/**
	 * Delegates to the paged get and keeps only the first bean, so limit and offset still shape
	 * the query; returns null when nothing matches and also when the query fails, because get logs
	 * the error and returns an empty list.
	 */
	public static WorkTime getFirst(String where, String orderBy, int limit,
			int offset) {
		List<WorkTime> beans = get(where, orderBy, limit, offset);
		if (beans.size() > 0) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * Same as getFirst, but the user is loaded in full through getFull.
	 */
	public static WorkTime getFirstFull(String where, String orderBy,
			int limit, int offset) {
		List<WorkTime> beans = getFull(where, orderBy, limit, offset);
		if (beans.size() > 0) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * Unpaged form: every matching row is read and mapped before all but the first are dropped.
	 */
	public static WorkTime getFirst(String where, String orderBy) {
		List<WorkTime> beans = get(where, orderBy);
		if (beans.size() > 0) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * Unpaged form of getFirstFull; every match is mapped, and each one loads its user, before the
	 * first is returned.
	 */
	public static WorkTime getFirstFull(String where, String orderBy) {
		List<WorkTime> beans = getFull(where, orderBy);
		if (beans.size() > 0) {
			return beans.get(0);
		}
		return null;
	}

	/**
	 * Reads only six columns in their own order, so indexes 0 to 5 here differ from createBean's;
	 * fields outside these six stay as a new WorkTime leaves them.
	 */
	public static List<WorkTime> getOldBean(String where, String orderBy,
		int limit, int offset) {
		List<WorkTime> result = new ArrayList<WorkTime>();
		Cursor c = null;
		try {
			// Local projection that hides the class-wide select inside this method.
			String[] select = new String[]{"id", "updated_at", "sync_order_column", "is_synced", "active", "ends_at"};
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			// The limit text is "offset,limit" only when limit > 0 and offset > -1; offset 40 with
			// limit 20 gives "40,20", which is rows 41 to 60, while limit 0 drops the LIMIT.
			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
				select, null, null, null, null, orderBy, limit > 0 && offset > -1
			? offset + "," + limit
			: null);
			while (c.moveToNext()) {
				WorkTime workTime = new WorkTime();
				
				// A malformed id makes UUID.fromString throw; the catch below ends the loop and
				// the rows already mapped are still returned.
				workTime.setId(c.getString(0) != null ? UUID.fromString(c.getString(0)) : null);
				// Timestamps are stored as epoch milliseconds.
				workTime.setUpdatedAt(!c.isNull(1) ? new Date(c.getLong(1)) : null);
				workTime.setSyncOrder(!c.isNull(2) ? Long.valueOf(c.getLong(2)) : null);
				// Flags are stored as integers; any value above 0 is true, and a NULL column
				// becomes null rather than false.
				workTime.setSynced(!c.isNull(3) ? c.getInt(3) > 0 : null);
				workTime.setActive(!c.isNull(4) ? c.getInt(4) > 0 : null);
				workTime.setEndsAt(!c.isNull(5) ? new Date(c.getLong(5)) : null);
				result.add(workTime);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * Reads the whole table with no where clause and builds beans that hold id-only users.
	 */
	public static List<WorkTime> getAll(String orderBy, int limit,
			int offset) {
		List<WorkTime> result = new ArrayList<WorkTime>();
		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy, limit > 0
							&& offset > -1 ? offset + "," + limit : null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * Unfiltered like getAll, but each row also loads its user through UserTableWelroRia, which
	 * costs one extra lookup per row.
	 */
	public static List<WorkTime> getFullAll(String orderBy,
			int limit, int offset) {
		List<WorkTime> result = new ArrayList<WorkTime>();
		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy, limit > 0
							&& offset > -1 ? offset + "," + limit : null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}
		
	/**
	 * Returns the first row whose id matches, or null when there is none or on any error; a null
	 * id throws inside the try and so also ends in null.
	 */
	public static WorkTime getWorkTime(UUID id) {
		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			// The id is embedded in the SQL text in double quotes, not bound as an argument.
			sqLiteQueryBuilder.appendWhere("id = \""+id.toString()+"\"");
			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(), select, null, null,
				null, null, null);
			if (c.moveToFirst()) {
				return createBean(c, null, false);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getWorkTime, but with the user loaded in full.
	 */
	public static WorkTime getFull(UUID id) {
		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere("id = \""+id.toString()+"\"");
			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
				select, null, null, null, null, null);
			if (c.moveToFirst()) {
				return createBean(c, null, true);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
	
	/**
	 * Builds a bean from one pulled JSON object using the same keys as getPullableAttributes.
	 * Dates go through df; type and source must equal an enum constant name exactly, or valueOf
	 * throws. Every exception goes to the caller. The local fields _id, is_synced and is_read_only
	 * are not set here.
	 */
	public static WorkTime parseBean(JSONObject json, DateFormat df) throws Exception {
		WorkTime workTime = new WorkTime();
		
		workTime.setStartsAt(!json.isNull("starts_at") ? df.parse(json.getString("starts_at")) : null);
		workTime.setEndsAt(!json.isNull("ends_at") ? df.parse(json.getString("ends_at")) : null);
		// Unlike the other keys, duration has no null check, so getLong throws JSONException if it
		// is missing or not a number; active on the line below is handled the same way with
		// getBoolean.
		workTime.setDuration(json.getLong("duration"));
		workTime.setWorkType(!json.isNull("type") ? WorkTime.WorkType.valueOf(json.getString("type")) : null);
		workTime.setStartTerminalShortId(!json.isNull("start_terminal_short_id") ? json.getString("start_terminal_short_id") : null);
		workTime.setEndTerminalShortId(!json.isNull("end_terminal_short_id") ? json.getString("end_terminal_short_id") : null);
		// Only a User holding the id is attached; nothing is loaded from the user table.
		workTime.setUser(!json.isNull("user_id") ? new User(UUID.fromString(json.getString("user_id"))) : null);
		workTime.setId(!json.isNull("id") ? UUID.fromString(json.getString("id")) : null);
		workTime.setCreatedAt(!json.isNull("created_at") ? df.parse(json.getString("created_at")) : null);
		workTime.setUpdatedAt(!json.isNull("updated_at") ? df.parse(json.getString("updated_at")) : null);
		workTime.setLastSyncAt(!json.isNull("sync_record_last_update") ? df.parse(json.getString("sync_record_last_update")) : null);
		workTime.setSyncOrder(!json.isNull("sync_order_column") ? Long.valueOf(json.getLong("sync_order_column")) : null);
		workTime.setActive(json.getBoolean("active"));
		workTime.setSource(!json.isNull("source") ? PushableAbstractBean.Source.valueOf(json.getString("source")) : null);
		return workTime;
	}
	
	// relations: load the referenced user from its table instead of an id-only stub
	public static WorkTime createBean(Cursor c, WorkTime workTime, boolean relations) {
		// refresh and refreshFull pass the bean they were given, so that object is overwritten in
		// place; the other callers pass null and get a new bean.
		if (workTime == null) {
			workTime = new WorkTime();
		}
	
		workTime.setStartsAt(!c.isNull(0) ? new Date(c.getLong(0)) : null);
		workTime.setEndsAt(!c.isNull(1) ? new Date(c.getLong(1)) : null);
		workTime.setDuration(!c.isNull(2) ? c.getLong(2) : null);
		// The stored text must match a WorkType constant name; otherwise valueOf throws, and the
		// calling reader's catch logs it and stops reading.
		workTime.setWorkType(c.getString(3) != null ? WorkTime.WorkType.valueOf(c.getString(3)) : null);
		workTime.setStartTerminalShortId(c.getString(4));
		workTime.setEndTerminalShortId(c.getString(5));
		// With relations set, the user is loaded by its id through UserTableWelroRia. Otherwise
		// the bean holds a User that carries only the id. This is the only difference between the
		// plain and the Full readers.
		workTime.setUser(c.getString(6) != null ? (relations ? UserTableWelroRia.getUser(UUID.fromString(c.getString(6))) : new User(UUID.fromString(c.getString(6)))) : null);
		workTime.setId(c.getString(7) != null ? UUID.fromString(c.getString(7)) : null);
		// Index 8 is the local _id column, kept as the bean's internal id.
		workTime.setInternalID(!c.isNull(8) ? c.getLong(8) : null);
		workTime.setCreatedAt(!c.isNull(9) ? new Date(c.getLong(9)) : null);
		workTime.setUpdatedAt(!c.isNull(10) ? new Date(c.getLong(10)) : null);
		workTime.setLastSyncAt(!c.isNull(11) ? new Date(c.getLong(11)) : null);
		workTime.setSyncOrder(!c.isNull(12) ? Long.valueOf(c.getLong(12)) : null);
		workTime.setActive(!c.isNull(13) ? c.getInt(13) > 0 : null);
		workTime.setSynced(!c.isNull(14) ? c.getInt(14) > 0 : null);
		workTime.setReadOnly(!c.isNull(15) ? c.getInt(15) > 0 : null);
		workTime.setSource(c.getString(16) != null ? PushableAbstractBean.Source.valueOf(c.getString(16)) : null);
		return workTime;
	}
	
	/**
	 * Builds a bean that carries only the id, read from column 0 of the selectID projection that
	 * getEmpty uses.
	 */
	public static WorkTime createEmpty(Cursor c) {
		WorkTime workTime = new WorkTime();
		
		// A NULL id matches none of the cases below, so the bean is returned without an id set.
		Object id;

		// the id column is read with whatever storage type it has
		switch(c.getType(0)){ 
           case Cursor.FIELD_TYPE_FLOAT: 
			   id = c.getFloat(0);
			   workTime.setId(id);
               break;
           case Cursor.FIELD_TYPE_INTEGER: 
			   id = c.getInt(0);
			   workTime.setId(id);
               break;                  
           case Cursor.FIELD_TYPE_STRING: 
			   id = c.getString(0);
			   workTime.setId(id);
			   break; 
           case Cursor.FIELD_TYPE_BLOB: 
			   id = c.getBlob(0);
			   workTime.setId(id);
			   break; 
		}

		return workTime;
	}

	/**
	 * The names match, one for one, the keys parseBean reads, so a field added to pulls must be
	 * handled in both places.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		
		jsonArray.put("starts_at");
		jsonArray.put("ends_at");
		jsonArray.put("duration");
		jsonArray.put("type");
		jsonArray.put("start_terminal_short_id");
		jsonArray.put("end_terminal_short_id");
		jsonArray.put("user_id");
		jsonArray.put("id");
		jsonArray.put("created_at");
		jsonArray.put("updated_at");
		jsonArray.put("sync_record_last_update");
		jsonArray.put("sync_order_column");
		jsonArray.put("active");
		jsonArray.put("source");

		return jsonArray;
	}

	/**
	 * Leaves out id, the sync columns and the local-only flags. Its order is the order of the
	 * values getPushableRow emits, so the two lists must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		
		jsonArray.put("starts_at");
		jsonArray.put("ends_at");
		jsonArray.put("duration");
		jsonArray.put("type");
		jsonArray.put("start_terminal_short_id");
		jsonArray.put("end_terminal_short_id");
		jsonArray.put("user_id");
		jsonArray.put("created_at");
		jsonArray.put("updated_at");
		jsonArray.put("active");
		jsonArray.put("source");

		return jsonArray;
	}
	
	/**
	 * Builds a positional row whose nth value belongs to the nth name from getPushableAttributes.
	 * A null field still fills its slot, which keeps later values aligned. Dates are turned into
	 * outgoing values by dateInterface.
	 */
	public static JSONArray getPushableRow(WorkTime workTime, WelroRiaDateInferface dateInterface) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		
		jsonArray.put(workTime.getStartsAt() != null ? dateInterface.parse(workTime.getStartsAt()) : null);
		jsonArray.put(workTime.getEndsAt() != null ? dateInterface.parse(workTime.getEndsAt()) : null);
		jsonArray.put(workTime.getDuration());
		jsonArray.put(workTime.getWorkType() != null ? workTime.getWorkType().toString() : null);
		jsonArray.put(workTime.getStartTerminalShortId() != null ? workTime.getStartTerminalShortId() : null);
		jsonArray.put(workTime.getEndTerminalShortId() != null ? workTime.getEndTerminalShortId() : null);
		jsonArray.put(workTime.getUser() != null ? workTime.getUser().getId().toString() : null);
		jsonArray.put(workTime.getCreatedAt() != null ? dateInterface.parse(workTime.getCreatedAt()) : null);
		jsonArray.put(workTime.getUpdatedAt() != null ? dateInterface.parse(workTime.getUpdatedAt()) : null);
		jsonArray.put(workTime.isActive());
		jsonArray.put(workTime.getSource() != null ? workTime.getSource().toString() : null);

		return jsonArray;
	}

	/**
	 * Carries the same eleven fields as getPushableRow, but keyed by name. JSONObject.put with a
	 * null value removes the key, so null fields are absent here instead of present as null.
	 */
	public static JSONObject getJSONObject(WorkTime workTime, WelroRiaDateInferface dateInterface) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("starts_at", workTime.getStartsAt() != null ? dateInterface.parse(workTime.getStartsAt()) : null);
		jsonObject.put("ends_at", workTime.getEndsAt() != null ? dateInterface.parse(workTime.getEndsAt()) : null);
		jsonObject.put("duration", workTime.getDuration());
		jsonObject.put("type", workTime.getWorkType() != null ? workTime.getWorkType().toString() : null);
		jsonObject.put("start_terminal_short_id", workTime.getStartTerminalShortId() != null ? workTime.getStartTerminalShortId() : null);
		jsonObject.put("end_terminal_short_id", workTime.getEndTerminalShortId() != null ? workTime.getEndTerminalShortId() : null);
		jsonObject.put("user_id", workTime.getUser() != null ? workTime.getUser().getId().toString() : null);
		jsonObject.put("created_at", workTime.getCreatedAt() != null ? dateInterface.parse(workTime.getCreatedAt()) : null);
		jsonObject.put("updated_at", workTime.getUpdatedAt() != null ? dateInterface.parse(workTime.getUpdatedAt()) : null);
		jsonObject.put("active", workTime.isActive());
		jsonObject.put("source", workTime.getSource() != null ? workTime.getSource().toString() : null);

		return jsonObject;
	}
	
	/**
	 * A null bean is ignored. INSERT OR REPLACE makes the row overwrite any existing row it
	 * clashes with on a unique key. Values are written into the SQL text, which is why
	 * getInsertWorkTime escapes every string.
	 */
	public static void persist(WorkTime workTime) throws SQLException {
		if (workTime != null) {
			long t = System.currentTimeMillis();		
			SQLiteDatabase dataBase = WelroRiaDatabaseHelper.getDB();
			
			WelroRiaInsertBuilder statementBuilder = getInsertWorkTime(workTime);
			StringBuilder insertQuery = new StringBuilder("");
			insertQuery.append("INSERT OR REPLACE INTO ").append("work_times").append(" ").append(statementBuilder.getColumns()).append(" VALUES ").append(statementBuilder.getNumberOfValues(1)).append(";");
			
			dataBase.execSQL(insertQuery.toString());

			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - t));
		}
	}

	/**
	 * An empty list does nothing. The do-while asks the builder for a statement at least once and
	 * again while isNext() is true. All statements are built before any runs, and no transaction
	 * is opened here, so if a later execSQL throws, the ones already executed stay applied unless
	 * the caller holds a transaction.
	 */
	public static void persist(List<WorkTime> workTimes) throws  SQLException {
		if (!workTimes.isEmpty()) {
			long t = System.currentTimeMillis();
			SQLiteDatabase dataBase = WelroRiaDatabaseHelper.getDB();
			WelroRiaInsertBuilder statementBuilder = getInsertWorkTime(workTimes);
			List<String> queryList = new ArrayList<String>();
			do {
				StringBuilder insertQuery = new StringBuilder("");
				insertQuery.append("INSERT OR REPLACE INTO ").append("work_times").append(" ").append(statementBuilder.getColumns()).append(" VALUES ").append(statementBuilder.getNumberOfValues(20)).append(";");
				queryList.add(insertQuery.toString());
			} while(statementBuilder.isNext());
			for(String query: queryList){
				dataBase.execSQL(query);
			}
			Log.i("TableWelroRia", "Persist bean: " + (System.currentTimeMillis() - t));
		}
	}

	/**
	 * Counts rows with a non-null id that match the raw where text; returns 0 both when nothing
	 * matches and when the query fails.
	 */
	public static long countOf(String where) {
		String[] projection = new String[]{"count(id) "};
		Cursor cursor = null;
		long result = 0;
		try {
			String table = "work_times";
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables(table);
			queryBuilder.appendWhere(where);
			cursor = queryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					projection, null, null, null, null, null, null);
			// COUNT yields exactly one row, so the loop runs once.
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
	 * Reloads the stored row into the given bean and returns that same object. Returns null for a
	 * null bean, a bean whose id is missing from the table, or an error; in the missing-row case
	 * the bean is left as it was.
	 */
	public static WorkTime refresh(WorkTime workTime) {
		if (workTime != null) {
			Cursor c = null;
			try {
				String table = "work_times";
				SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
				sqLiteQueryBuilder.setTables(table);
				sqLiteQueryBuilder.appendWhere("id = \""+workTime.getId().toString()+"\"");
				c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
						select, null, null, null, null, null);
				if (c.moveToFirst()) {
					return createBean(c, workTime, false);
				}
			} catch (Exception e) {
				Log.e("TableWelroRia", e.toString());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads the user in full through UserTableWelroRia, unlike refresh.
	 */
	public static WorkTime refreshFull(WorkTime workTime) {
		if (workTime != null) {
			Cursor c = null;
			try {
				String table = "work_times";
				SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
				sqLiteQueryBuilder.setTables(table);
				sqLiteQueryBuilder.appendWhere("id = \""+workTime.getId().toString()+"\"");
				c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
						select, null, null, null, null, null);
				if (c.moveToFirst()) {
					// true makes createBean replace the bean's user with one loaded from the user
					// table.
					return createBean(c, workTime, true);
				}
			} catch (Exception e) {
				Log.e("TableWelroRia", e.toString());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return null;
	}
	
	/**
	 * Writes all seventeen columns for each bean in the order of select, and endBean closes that
	 * bean's set of values. Dates become epoch milliseconds to match createBean's getLong reads.
	 * Strings pass through DatabaseUtils.sqlEscapeString, which quotes them and doubles inner
	 * quotes, so ab'c becomes 'ab''c' before it is placed in the SQL text.
	 */
	public static WelroRiaInsertBuilder getInsertWorkTime(List<WorkTime> workTimes) {
		WelroRiaInsertBuilder statementBuilder = new WelroRiaInsertBuilder();
		for (WorkTime workTime : workTimes) {
			statementBuilder.put("starts_at", workTime.getStartsAt() == null ? null : Long.valueOf(workTime.getStartsAt().getTime()));
			statementBuilder.put("ends_at", workTime.getEndsAt() == null ? null : Long.valueOf(workTime.getEndsAt().getTime()));
			statementBuilder.put("duration", workTime.getDuration());
			statementBuilder.put("type", workTime.getWorkType() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getWorkType().toString()));
			statementBuilder.put("start_terminal_short_id", workTime.getStartTerminalShortId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getStartTerminalShortId()));
			statementBuilder.put("end_terminal_short_id", workTime.getEndTerminalShortId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getEndTerminalShortId()));
			statementBuilder.put("user_id", workTime.getUser() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getUser().getId().toString()));
			statementBuilder.put("id", workTime.getId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getId().toString()));
			statementBuilder.put("_id", workTime.getInternalID());
			statementBuilder.put("created_at", workTime.getCreatedAt() == null ? null : Long.valueOf(workTime.getCreatedAt().getTime()));
			statementBuilder.put("updated_at", workTime.getUpdatedAt() == null ? null : Long.valueOf(workTime.getUpdatedAt().getTime()));
			statementBuilder.put("sync_record_last_update", workTime.getLastSyncAt() == null ? null : Long.valueOf(workTime.getLastSyncAt().getTime()));
			statementBuilder.put("sync_order_column", workTime.getSyncOrder());
			statementBuilder.put("active", workTime.isActive());
			statementBuilder.put("is_synced", workTime.isSynced());
			statementBuilder.put("is_read_only", workTime.isReadOnly());
			statementBuilder.put("source", workTime.getSource() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getSource().toString()));
			statementBuilder.endBean();
		}
		return statementBuilder;
	}

	/**
	 * Single-bean copy of the list version; column names and value handling must be kept identical
	 * in both.
	 */
	public static WelroRiaInsertBuilder getInsertWorkTime(WorkTime workTime) {
		WelroRiaInsertBuilder statementBuilder = new WelroRiaInsertBuilder();
		statementBuilder.put("starts_at", workTime.getStartsAt() == null ? null : Long.valueOf(workTime.getStartsAt().getTime()));
		statementBuilder.put("ends_at", workTime.getEndsAt() == null ? null : Long.valueOf(workTime.getEndsAt().getTime()));
		statementBuilder.put("duration", workTime.getDuration());
		statementBuilder.put("type", workTime.getWorkType() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getWorkType().toString()));
		statementBuilder.put("start_terminal_short_id", workTime.getStartTerminalShortId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getStartTerminalShortId()));
		statementBuilder.put("end_terminal_short_id", workTime.getEndTerminalShortId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getEndTerminalShortId()));
		statementBuilder.put("user_id", workTime.getUser() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getUser().getId().toString()));
		statementBuilder.put("id", workTime.getId() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getId().toString()));
		statementBuilder.put("_id", workTime.getInternalID());
		statementBuilder.put("created_at", workTime.getCreatedAt() == null ? null : Long.valueOf(workTime.getCreatedAt().getTime()));
		statementBuilder.put("updated_at", workTime.getUpdatedAt() == null ? null : Long.valueOf(workTime.getUpdatedAt().getTime()));
		statementBuilder.put("sync_record_last_update", workTime.getLastSyncAt() == null ? null : Long.valueOf(workTime.getLastSyncAt().getTime()));
		statementBuilder.put("sync_order_column", workTime.getSyncOrder());
		statementBuilder.put("active", workTime.isActive());
		statementBuilder.put("is_synced", workTime.isSynced());
		statementBuilder.put("is_read_only", workTime.isReadOnly());
		statementBuilder.put("source", workTime.getSource() == null ? null : DatabaseUtils.sqlEscapeString(workTime.getSource().toString()));
		statementBuilder.endBean();
		return statementBuilder;
	}

	/**
	 * A null where skips the statement instead of updating every row; any other where is raw SQL,
	 * used as given.
	 */
	public static void update(WelroRiaUpdateBuilder updateBuilder, String where) throws SQLException {
		if (where != null) {
			long t = System.currentTimeMillis();		
			SQLiteDatabase dataBase = WelroRiaDatabaseHelper.getDB();
			StringBuilder updateQuery = new StringBuilder("");
			updateQuery.append("UPDATE ").append("work_times").append(" SET ").append(updateBuilder.build()).append(" WHERE ").append(where).append(";");
			dataBase.execSQL(updateQuery.toString());
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - t));
		}
	}
	
	/**
	 * Matches on the bean's id written as a single-quoted literal in the SQL text; a null bean
	 * does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder updateBuilder, WorkTime workTime) throws SQLException {
		if (workTime != null) {
			long t = System.currentTimeMillis();		
			SQLiteDatabase dataBase = WelroRiaDatabaseHelper.getDB();
			StringBuilder updateQuery = new StringBuilder("");
			updateQuery.append("UPDATE ").append("work_times").append(" SET ").append(updateBuilder.build()).append(" WHERE ").append("id").append("='").append(workTime.getId()).append("'").append(";");
			dataBase.execSQL(updateQuery.toString());
			Log.i("TableWelroRia", "Update bean: " + (System.currentTimeMillis() - t));
		}
	}

	/**
	 * Returns id-only beans built by createEmpty, with the same where, orderBy and paging rules as
	 * get.
	 */
	public static List<WelroRiaInterface> getEmpty(String where,
			String orderBy, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();

		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					selectID, null, null, null, null, orderBy, limit > 0
							&& offset > -1 ? offset + "," + limit : null);

			while (c.moveToNext()) {
				result.add(createEmpty(c));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}
	
	/**
	 * Main paged reader; the other get, getFirst and getFull methods differ only in the limit
	 * clause or in loading the related user.
	 */
	public static List<WorkTime> get(String where, String orderBy, int limit,
			int offset) {
		List<WorkTime> result = new ArrayList<WorkTime>();

		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy, limit > 0
							&& offset > -1 ? offset + "," + limit : null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * Same as the paged get, but passes true to createBean, so each row costs one user lookup
	 * more.
	 */
	public static List<WorkTime> getFull(String where, String orderBy, int limit,
			int offset) {
		List<WorkTime> result = new ArrayList<WorkTime>();

		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy, limit > 0
							&& offset > -1 ? offset + "," + limit : null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * No LIMIT clause, so every matching row is mapped.
	 */
	public static List<WorkTime> get(String where, String orderBy) {
		List<WorkTime> result = new ArrayList<WorkTime>();

		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy,
					null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * No LIMIT clause, and each row also loads its user.
	 */
	public static List<WorkTime> getFull(String where, String orderBy) {
		List<WorkTime> result = new ArrayList<WorkTime>();

		Cursor c = null;
		try {
			String table = "work_times";
			SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(table);
			sqLiteQueryBuilder.appendWhere(where);

			c = sqLiteQueryBuilder.query(WelroRiaDatabaseHelper.getDB(),
					select, null, null, null, null, orderBy,
					null);

			while (c.moveToNext()) {
				result.add(createBean(c, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return result;
	}

}
