/*
 * Maps printers rows to Printer beans and back, and lays the beans out for sync. Reads run a
 * cursor over the 38 select columns and let createBean fill a bean by column position. Four user
 * columns become User beans, either loaded through UserTableWelroRia or holding only their id.
 * Writes turn a bean into ContentValues for TableUtils.insertOrReplace, the list form inside one
 * transaction, and updates go through TableUtils.update with a WelroRiaUpdateBuilder. The JSON
 * methods give 32 pushable names with a value row in the same order, 35 pullable names, and
 * parseBean for the reverse direction.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Printer;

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
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

/**
 * Table class of Printer (table printers): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class PrinterTableWelroRia {
	public static final String TABLE = "printers";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"protocol", "printer_name", "receipt_number_reset", "selected", "paper_width", "selected_modes", "selected_room_ids", "selected_places", "organization_id", "created_by_user_id", "checked_by_user_id", "admin_id", "unchecked_by_user_id", "checked_at", "unchecked_at", "target_printer_id", "deleted_at", "deleted_by_user_id", "posfiscal_credentials", "selected_targets", "device_name", "type", "device_address", "last_time_seen_at", "terminal_short_id", "device_serial_number", "device_product_id", "device_vendor_id", "is_synced", "is_read_only", "source", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column i is always read as select[i]. Adding a column to the middle of select means adding
	 * its index here and shifting every later index, up to 37 for active. The integer and boolean
	 * fields, created_at and _id skip their setter on NULL, so refresh keeps the bean's old value
	 * there; all other fields are set to null. Enum columns are converted by TableUtils.toEnum
	 * using the given enum class.
	 */
	public static Printer createBean(Cursor c, Printer bean, boolean full) {
		if (bean == null) bean = new Printer();
		bean.setProtocol(c.isNull(0) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Printer.Protocol.class, c.getString(0)));
		bean.setPrinterName(c.isNull(1) ? null : c.getString(1));
		if (!c.isNull(2)) bean.setReceiptNumberReset(c.getInt(2));
		if (!c.isNull(3)) bean.setSelected(c.getInt(3) > 0);
		bean.setWidth(c.isNull(4) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.Printer.PaperWidth.class, c.getString(4)));
		// selected_modes, selected_room_ids, selected_places and, further down, selected_targets
		// are kept as plain text in the ...JSON setters; nothing in this class parses them.
		bean.setSupportedModeJSON(c.isNull(5) ? null : c.getString(5));
		bean.setSelectedRoomJSON(c.isNull(6) ? null : c.getString(6));
		bean.setSelectedPlacesJSON(c.isNull(7) ? null : c.getString(7));
		// organization_id, admin_id and target_printer_id stay plain UUIDs rather than beans;
		// target_printer_id goes into setPrinter, and paper_width above goes into setWidth.
		bean.setOrganizationId(c.isNull(8) ? null : UUID.fromString(c.getString(8)));
		// created_by_user_id, checked_by_user_id, unchecked_by_user_id and deleted_by_user_id all
		// follow this pattern. With full true, each non-NULL column is loaded by
		// UserTableWelroRia.getUser, one extra query per column, so a single row can cost up to
		// four more queries. With full false, a new User holds only the id, set through
		// TableUtils.withId. Every public getter passes false through query; only refreshFull asks
		// for full.
		bean.setCreatedBy(c.isNull(9) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(9))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(9)))));
		bean.setCheckedBy(c.isNull(10) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(10))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(10)))));
		bean.setAdminId(c.isNull(11) ? null : UUID.fromString(c.getString(11)));
		bean.setUncheckedBy(c.isNull(12) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(12))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(12)))));
		bean.setCheckedAt(c.isNull(13) ? null : new Date(c.getLong(13)));
		bean.setUncheckedAt(c.isNull(14) ? null : new Date(c.getLong(14)));
		bean.setPrinter(c.isNull(15) ? null : UUID.fromString(c.getString(15)));
		bean.setDeletedAt(c.isNull(16) ? null : new Date(c.getLong(16)));
		bean.setDeletedBy(c.isNull(17) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(17))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(17)))));
		bean.setPosfiscalCredentials(c.isNull(18) ? null : c.getString(18));
		bean.setSelectedTargetJSON(c.isNull(19) ? null : c.getString(19));
		bean.setDeviceName(c.isNull(20) ? null : c.getString(20));
		// The type column holds the connection type, read as a DeviceConnectionType.
		bean.setConnectionType(c.isNull(21) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.DeviceConnectionType.class, c.getString(21)));
		bean.setDeviceAddress(c.isNull(22) ? null : c.getString(22));
		bean.setLastTimeSeenAt(c.isNull(23) ? null : new Date(c.getLong(23)));
		bean.setTerminalShortId(c.isNull(24) ? null : c.getString(24));
		bean.setDeviceSerialNumber(c.isNull(25) ? null : c.getString(25));
		if (!c.isNull(26)) bean.setProductId(c.getInt(26));
		if (!c.isNull(27)) bean.setVendorId(c.getInt(27));
		// is_synced and is_read_only read as true for any value above 0. They are stored and read
		// here, but appear in none of the push, pull or JSON methods.
		if (!c.isNull(28)) bean.setSynced(c.getInt(28) > 0);
		if (!c.isNull(29)) bean.setReadOnly(c.getInt(29) > 0);
		// source is read as a PushableAbstractBean.Source value.
		bean.setSource(c.isNull(30) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, c.getString(30)));
		bean.setId(c.isNull(31) ? null : UUID.fromString(c.getString(31)));
		if (!c.isNull(32)) bean.setCreatedAt(new Date(c.getLong(32)));
		if (!c.isNull(33)) bean.setInternalID(c.getLong(33));
		bean.setLastSyncAt(c.isNull(34) ? null : new Date(c.getLong(34)));
		bean.setUpdatedAt(c.isNull(35) ? null : new Date(c.getLong(35)));
		bean.setSyncOrder(c.isNull(36) ? null : c.getLong(36));
		if (!c.isNull(37)) bean.setActive(c.getInt(37) > 0);
		return bean;
	}

	/**
	 * Any exception, whether from the query or from createBean (for example a malformed UUID), is
	 * logged under the tag TableWelroRia. The list built so far is then returned, so a failure
	 * partway through yields a partial or empty list.
	 */
	private static List<Printer> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Printer> result = new ArrayList<Printer>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<Printer> get(String where, String order) {
		// Passes limit 0 and offset -1 to TableUtils.limit, while the paged overloads pass the
		// caller's values.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<Printer> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	public static List<Printer> getAll(String order, int limit, int offset) {
		// A null where is passed to TableUtils.where, so every row is a candidate and only order,
		// limit and offset narrow the result.
		return query(select, null, null, order, limit, offset, false);
	}

	public static Printer getFirst(String where, String order) {
		List<Printer> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Printer getFirst(String where, String order, int limit, int offset) {
		// Returns only the first bean of the page chosen by limit and offset; the rest of that
		// page is still read, built and dropped.
		List<Printer> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	public static Printer getPrinter(UUID id) {
		// A null id returns null without touching the database.
		if (id == null) return null;
		// The id is bound as its text form, the same form createBean turns back into a UUID.
		List<Printer> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Printer refresh(Printer bean) {
		return refresh(bean, false);
	}

	public static Printer refreshFull(Printer bean) {
		return refresh(bean, true);
	}

	private static Printer refresh(Printer bean, boolean full) {
		// The row is written into the passed bean itself, so the caller's object changes in place.
		// With refreshFull, its four user fields are replaced by User beans loaded through
		// UserTableWelroRia.
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// When moveToFirst is false, no row has that id; the bean is left untouched and null
			// is returned.
			if (cursor.moveToFirst()) return createBean(cursor, bean, full);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		// Only ids are read, through TableUtils.ids. No catch surrounds this loop, so a malformed
		// id throws to the caller.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Printer bean = new Printer();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	public static ContentValues getContentValues(Printer bean) {
		// The keys are the same 38 names as select. The four user columns receive the User beans
		// themselves and the enum fields their enum values; how these and the dates are stored is
		// left to TableUtils.put.
		ContentValues values = new ContentValues();
		TableUtils.put(values, "protocol", bean.getProtocol());
		TableUtils.put(values, "printer_name", bean.getPrinterName());
		TableUtils.put(values, "receipt_number_reset", bean.getReceiptNumberReset());
		TableUtils.put(values, "selected", bean.isSelected());
		TableUtils.put(values, "paper_width", bean.getWidth());
		TableUtils.put(values, "selected_modes", bean.getSupportedModeJSON());
		TableUtils.put(values, "selected_room_ids", bean.getSelectedRoomJSON());
		TableUtils.put(values, "selected_places", bean.getSelectedPlacesJSON());
		TableUtils.put(values, "organization_id", bean.getOrganizationId());
		TableUtils.put(values, "created_by_user_id", bean.getCreatedBy());
		TableUtils.put(values, "checked_by_user_id", bean.getCheckedBy());
		TableUtils.put(values, "admin_id", bean.getAdminId());
		TableUtils.put(values, "unchecked_by_user_id", bean.getUncheckedBy());
		TableUtils.put(values, "checked_at", bean.getCheckedAt());
		TableUtils.put(values, "unchecked_at", bean.getUncheckedAt());
		TableUtils.put(values, "target_printer_id", bean.getPrinter());
		TableUtils.put(values, "deleted_at", bean.getDeletedAt());
		TableUtils.put(values, "deleted_by_user_id", bean.getDeletedBy());
		TableUtils.put(values, "posfiscal_credentials", bean.getPosfiscalCredentials());
		TableUtils.put(values, "selected_targets", bean.getSelectedTargetJSON());
		TableUtils.put(values, "device_name", bean.getDeviceName());
		TableUtils.put(values, "type", bean.getConnectionType());
		TableUtils.put(values, "device_address", bean.getDeviceAddress());
		TableUtils.put(values, "last_time_seen_at", bean.getLastTimeSeenAt());
		TableUtils.put(values, "terminal_short_id", bean.getTerminalShortId());
		TableUtils.put(values, "device_serial_number", bean.getDeviceSerialNumber());
		TableUtils.put(values, "device_product_id", bean.getProductId());
		TableUtils.put(values, "device_vendor_id", bean.getVendorId());
		TableUtils.put(values, "is_synced", bean.isSynced());
		TableUtils.put(values, "is_read_only", bean.isReadOnly());
		TableUtils.put(values, "source", bean.getSource());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	public static void persist(Printer bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	public static void persist(List<Printer> beans) throws SQLException {
		// A null or empty list returns before any transaction is opened.
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Printer bean : beans) {
				persist(bean);
			}
			// The transaction is marked successful only after every bean has been written. If one
			// persist throws, endTransaction runs without the mark, and all inserts of this call
			// are rolled back.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, Printer bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			// The bean's id, bound as text, selects the row; a null bean or id changes nothing.
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		// A null where returns without calling TableUtils.update, so it never reaches the table.
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	public static JSONObject getJSONObject(Printer bean, WelroRiaDateInferface format) throws JSONException {
		// Builds the same 32 keys as getPushableAttributes. Enums and UUIDs are sent as toString
		// text, the user columns as the User's id text, and dates through format.parse. With
		// org.json, put with a null value removes the key, so any null field leaves its key absent
		// rather than holding null.
		JSONObject json = new JSONObject();
		json.put("protocol", bean.getProtocol() != null ? bean.getProtocol().toString() : null);
		json.put("printer_name", bean.getPrinterName());
		json.put("receipt_number_reset", bean.getReceiptNumberReset());
		json.put("selected", bean.isSelected());
		json.put("paper_width", bean.getWidth() != null ? bean.getWidth().toString() : null);
		json.put("selected_modes", bean.getSupportedModeJSON());
		json.put("selected_room_ids", bean.getSelectedRoomJSON());
		json.put("selected_places", bean.getSelectedPlacesJSON());
		json.put("organization_id", bean.getOrganizationId() != null ? bean.getOrganizationId().toString() : null);
		// A user bean without an id is treated like a missing user and yields null.
		json.put("created_by_user_id", bean.getCreatedBy() != null && bean.getCreatedBy().getId() != null ? bean.getCreatedBy().getId().toString() : null);
		json.put("checked_by_user_id", bean.getCheckedBy() != null && bean.getCheckedBy().getId() != null ? bean.getCheckedBy().getId().toString() : null);
		json.put("admin_id", bean.getAdminId() != null ? bean.getAdminId().toString() : null);
		json.put("unchecked_by_user_id", bean.getUncheckedBy() != null && bean.getUncheckedBy().getId() != null ? bean.getUncheckedBy().getId().toString() : null);
		json.put("checked_at", bean.getCheckedAt() != null ? format.parse(bean.getCheckedAt()) : null);
		json.put("unchecked_at", bean.getUncheckedAt() != null ? format.parse(bean.getUncheckedAt()) : null);
		json.put("target_printer_id", bean.getPrinter() != null ? bean.getPrinter().toString() : null);
		json.put("deleted_at", bean.getDeletedAt() != null ? format.parse(bean.getDeletedAt()) : null);
		json.put("deleted_by_user_id", bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		json.put("posfiscal_credentials", bean.getPosfiscalCredentials());
		json.put("selected_targets", bean.getSelectedTargetJSON());
		json.put("device_name", bean.getDeviceName());
		json.put("type", bean.getConnectionType() != null ? bean.getConnectionType().toString() : null);
		json.put("device_address", bean.getDeviceAddress());
		json.put("last_time_seen_at", bean.getLastTimeSeenAt() != null ? format.parse(bean.getLastTimeSeenAt()) : null);
		json.put("terminal_short_id", bean.getTerminalShortId());
		json.put("device_serial_number", bean.getDeviceSerialNumber());
		json.put("device_product_id", bean.getProductId());
		json.put("device_vendor_id", bean.getVendorId());
		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("protocol");
		result.put("printer_name");
		result.put("receipt_number_reset");
		result.put("selected");
		result.put("paper_width");
		result.put("selected_modes");
		result.put("selected_room_ids");
		result.put("selected_places");
		result.put("organization_id");
		result.put("created_by_user_id");
		result.put("checked_by_user_id");
		result.put("admin_id");
		result.put("unchecked_by_user_id");
		result.put("checked_at");
		result.put("unchecked_at");
		result.put("target_printer_id");
		result.put("deleted_at");
		result.put("deleted_by_user_id");
		result.put("posfiscal_credentials");
		result.put("selected_targets");
		result.put("device_name");
		result.put("type");
		result.put("device_address");
		result.put("last_time_seen_at");
		result.put("terminal_short_id");
		result.put("device_serial_number");
		result.put("device_product_id");
		result.put("device_vendor_id");
		result.put("source");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Printer bean, WelroRiaDateInferface format) throws JSONException {
		// Position i must hold the value of getPushableAttributes entry i. For example, entry 9 is
		// created_by_user_id, so the creator's id text sits at index 9 here. JSONArray.put keeps
		// null entries, so a missing value still fills its slot and the later values stay aligned.
		JSONArray result = new JSONArray();
		result.put(bean.getProtocol() != null ? bean.getProtocol().toString() : null);
		result.put(bean.getPrinterName());
		result.put(bean.getReceiptNumberReset());
		result.put(bean.isSelected());
		result.put(bean.getWidth() != null ? bean.getWidth().toString() : null);
		result.put(bean.getSupportedModeJSON());
		result.put(bean.getSelectedRoomJSON());
		result.put(bean.getSelectedPlacesJSON());
		result.put(bean.getOrganizationId() != null ? bean.getOrganizationId().toString() : null);
		// For each user field, only the id is pushed; a user with a null id pushes null.
		result.put(bean.getCreatedBy() != null && bean.getCreatedBy().getId() != null ? bean.getCreatedBy().getId().toString() : null);
		result.put(bean.getCheckedBy() != null && bean.getCheckedBy().getId() != null ? bean.getCheckedBy().getId().toString() : null);
		result.put(bean.getAdminId() != null ? bean.getAdminId().toString() : null);
		result.put(bean.getUncheckedBy() != null && bean.getUncheckedBy().getId() != null ? bean.getUncheckedBy().getId().toString() : null);
		// Dates are converted through format.parse; a null date stays null and keeps its position.
		result.put(bean.getCheckedAt() != null ? format.parse(bean.getCheckedAt()) : null);
		result.put(bean.getUncheckedAt() != null ? format.parse(bean.getUncheckedAt()) : null);
		result.put(bean.getPrinter() != null ? bean.getPrinter().toString() : null);
		result.put(bean.getDeletedAt() != null ? format.parse(bean.getDeletedAt()) : null);
		result.put(bean.getDeletedBy() != null && bean.getDeletedBy().getId() != null ? bean.getDeletedBy().getId().toString() : null);
		result.put(bean.getPosfiscalCredentials());
		result.put(bean.getSelectedTargetJSON());
		result.put(bean.getDeviceName());
		result.put(bean.getConnectionType() != null ? bean.getConnectionType().toString() : null);
		result.put(bean.getDeviceAddress());
		result.put(bean.getLastTimeSeenAt() != null ? format.parse(bean.getLastTimeSeenAt()) : null);
		result.put(bean.getTerminalShortId());
		result.put(bean.getDeviceSerialNumber());
		result.put(bean.getProductId());
		result.put(bean.getVendorId());
		result.put(bean.getSource() != null ? bean.getSource().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	public static JSONArray getPullableAttributes() throws JSONException {
		// Adds id, sync_record_last_update and sync_order_column to the pushable names, 35 in all.
		// is_synced, is_read_only and _id are neither pulled nor pushed.
		JSONArray result = new JSONArray();
		result.put("protocol");
		result.put("printer_name");
		result.put("receipt_number_reset");
		result.put("selected");
		result.put("paper_width");
		result.put("selected_modes");
		result.put("selected_room_ids");
		result.put("selected_places");
		result.put("organization_id");
		result.put("created_by_user_id");
		result.put("checked_by_user_id");
		result.put("admin_id");
		result.put("unchecked_by_user_id");
		result.put("checked_at");
		result.put("unchecked_at");
		result.put("target_printer_id");
		result.put("deleted_at");
		result.put("deleted_by_user_id");
		result.put("posfiscal_credentials");
		result.put("selected_targets");
		result.put("device_name");
		result.put("type");
		result.put("device_address");
		result.put("last_time_seen_at");
		result.put("terminal_short_id");
		result.put("device_serial_number");
		result.put("device_product_id");
		result.put("device_vendor_id");
		result.put("source");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Printer parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// isNull is true both for a missing key and for a JSON null, so either one leaves the
		// field as a new Printer has it. A present value that cannot be converted throws to the
		// caller: IllegalArgumentException from UUID.fromString, JSONException from the typed
		// getters, and whatever TableUtils.toEnum or TableUtils.parseDate raise.
		Printer bean = new Printer();
		if (!json.isNull("protocol")) bean.setProtocol(TableUtils.toEnum(com.galmelor.poslib.db.beans.Printer.Protocol.class, json.getString("protocol")));
		if (!json.isNull("printer_name")) bean.setPrinterName(json.getString("printer_name"));
		if (!json.isNull("receipt_number_reset")) bean.setReceiptNumberReset(json.getInt("receipt_number_reset"));
		if (!json.isNull("selected")) bean.setSelected(json.getBoolean("selected"));
		if (!json.isNull("paper_width")) bean.setWidth(TableUtils.toEnum(com.galmelor.poslib.db.beans.Printer.PaperWidth.class, json.getString("paper_width")));
		if (!json.isNull("selected_modes")) bean.setSupportedModeJSON(json.getString("selected_modes"));
		if (!json.isNull("selected_room_ids")) bean.setSelectedRoomJSON(json.getString("selected_room_ids"));
		if (!json.isNull("selected_places")) bean.setSelectedPlacesJSON(json.getString("selected_places"));
		if (!json.isNull("organization_id")) bean.setOrganizationId(UUID.fromString(json.getString("organization_id")));
		// User columns become User beans holding only their id, as createBean builds them without
		// full; no user is looked up here.
		if (!json.isNull("created_by_user_id")) bean.setCreatedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("created_by_user_id"))));
		if (!json.isNull("checked_by_user_id")) bean.setCheckedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("checked_by_user_id"))));
		if (!json.isNull("admin_id")) bean.setAdminId(UUID.fromString(json.getString("admin_id")));
		if (!json.isNull("unchecked_by_user_id")) bean.setUncheckedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("unchecked_by_user_id"))));
		if (!json.isNull("checked_at")) bean.setCheckedAt(TableUtils.parseDate(dateParse, json.getString("checked_at")));
		if (!json.isNull("unchecked_at")) bean.setUncheckedAt(TableUtils.parseDate(dateParse, json.getString("unchecked_at")));
		// target_printer_id is stored as a plain UUID through setPrinter.
		if (!json.isNull("target_printer_id")) bean.setPrinter(UUID.fromString(json.getString("target_printer_id")));
		if (!json.isNull("deleted_at")) bean.setDeletedAt(TableUtils.parseDate(dateParse, json.getString("deleted_at")));
		if (!json.isNull("deleted_by_user_id")) bean.setDeletedBy(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("deleted_by_user_id"))));
		if (!json.isNull("posfiscal_credentials")) bean.setPosfiscalCredentials(json.getString("posfiscal_credentials"));
		if (!json.isNull("selected_targets")) bean.setSelectedTargetJSON(json.getString("selected_targets"));
		if (!json.isNull("device_name")) bean.setDeviceName(json.getString("device_name"));
		if (!json.isNull("type")) bean.setConnectionType(TableUtils.toEnum(com.galmelor.poslib.enums.DeviceConnectionType.class, json.getString("type")));
		if (!json.isNull("device_address")) bean.setDeviceAddress(json.getString("device_address"));
		if (!json.isNull("last_time_seen_at")) bean.setLastTimeSeenAt(TableUtils.parseDate(dateParse, json.getString("last_time_seen_at")));
		if (!json.isNull("terminal_short_id")) bean.setTerminalShortId(json.getString("terminal_short_id"));
		if (!json.isNull("device_serial_number")) bean.setDeviceSerialNumber(json.getString("device_serial_number"));
		if (!json.isNull("device_product_id")) bean.setProductId(json.getInt("device_product_id"));
		if (!json.isNull("device_vendor_id")) bean.setVendorId(json.getInt("device_vendor_id"));
		if (!json.isNull("source")) bean.setSource(TableUtils.toEnum(com.galmelor.poslib.db.beans.PushableAbstractBean.Source.class, json.getString("source")));
		// The id comes from the JSON row rather than being generated, so a row without id leaves
		// the bean's id as a new Printer has it.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		// active, like selected, is read with getBoolean, while createBean reads the same columns
		// as integers above 0.
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
