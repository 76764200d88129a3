/*
 * Maps rows of the locations table to Location beans and back, and converts beans to and from JSON
 * for sync. Reads run a query with the select column list on WelroRiaDatabaseHelper.getDB() and
 * pass each cursor row to createBean. Writes build ContentValues with getContentValues and pass
 * them to TableUtils; the list form of persist wraps the batch in one transaction. The select
 * array, createBean, getContentValues and getPullableAttributes share one column order, while
 * getPushableAttributes and getPushableRow share a shorter one, so a new column must go at
 * matching positions in each.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Location;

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
 * Table class of Location (table locations): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class LocationTableWelroRia {
	/**
	 * Table name used by every read, write, id listing and update in this class.
	 */
	public static final String TABLE = "locations";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"force_blocked", "avatar_medium_path", "avatar_big_path", "show_avatar", "terminal_blocked", "terminal_blocked_through_subscription", "already_unlocked", "account_status", "kekemeke", "directbistro", "business_id", "owner_id", "latitude", "longitude", "cash_in_prefix", "cash_out_prefix", "auto_order_put_off", "cashier_includes_driver", "auto_pay_online_order", "qr_link", "qr_description", "name", "street", "building", "apartment", "city", "postcode", "phone", "email", "nip", "tables_number", "end_of_day_offset", "currency", "smart_schank", "average_pizza_price", "smart_schank_ip", "smart_schank_port", "organization_id", "admin_id", "notification_at", "block_at", "paid_until", "additional_information", "description", "id_number", "rooms_notification_busy_time", "network_mask", "network_names", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Fills bean from the cursor's current row, creating a new Location when bean is null, and
	 * returns it. With full set, business_id and owner_id are resolved through
	 * BusinessTableWelroRia and UserTableWelroRia; otherwise the related beans carry only their
	 * id. The cursor must have been queried with the select columns in their order.
	 */
	public static Location createBean(Cursor c, Location bean, boolean full) {
		// Reusing a passed-in bean is what lets refresh update an existing object instead of
		// returning a copy.
		if (bean == null) bean = new Location();
		// Booleans are stored as integers and any value above zero reads as true: 1 gives true,
		// while 0 or -1 give false. A NULL column leaves the bean's current value untouched.
		if (!c.isNull(0)) bean.setForceBlocked(c.getInt(0) > 0);
		bean.setAvatarMediumPath(c.isNull(1) ? null : c.getString(1));
		bean.setAvatarBigPath(c.isNull(2) ? null : c.getString(2));
		if (!c.isNull(3)) bean.setShowAvatar(c.getInt(3) > 0);
		if (!c.isNull(4)) bean.setTerminalBlocked(c.getInt(4) > 0);
		if (!c.isNull(5)) bean.setTerminalBlockedThroughSubscription(c.getInt(5) > 0);
		if (!c.isNull(6)) bean.setAlreadyUnlocked(c.getInt(6) > 0);
		bean.setAccountStatus(c.isNull(7) ? null : c.getString(7));
		bean.setKekemeke(c.isNull(8) ? null : c.getString(8));
		bean.setDirectbistro(c.isNull(9) ? null : c.getString(9));
		// Malformed id text makes UUID.fromString throw IllegalArgumentException. Called from
		// query or refresh, that exception is caught and logged there.
		bean.setBusiness(c.isNull(10) ? null : (full ? BusinessTableWelroRia.getBusiness(UUID.fromString(c.getString(10))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Business(), UUID.fromString(c.getString(10)))));
		bean.setOwner(c.isNull(11) ? null : (full ? UserTableWelroRia.getUser(UUID.fromString(c.getString(11))) : TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(c.getString(11)))));
		// Latitude and longitude use the null-or-value form, so a NULL column clears the bean's
		// value instead of keeping it.
		bean.setLatitude(c.isNull(12) ? null : c.getDouble(12));
		bean.setLongitude(c.isNull(13) ? null : c.getDouble(13));
		bean.setCashInPrefix(c.isNull(14) ? null : c.getString(14));
		bean.setCashOutPrefix(c.isNull(15) ? null : c.getString(15));
		bean.setAutoOrderPutOff(c.isNull(16) ? null : c.getInt(16));
		bean.setCashierIncludesDriver(c.isNull(17) ? null : c.getInt(17) > 0);
		bean.setAutoPayOnlineOrder(c.isNull(18) ? null : c.getInt(18) > 0);
		bean.setQrLink(c.isNull(19) ? null : c.getString(19));
		bean.setQrDescription(c.isNull(20) ? null : c.getString(20));
		bean.setName(c.isNull(21) ? null : c.getString(21));
		bean.setStreet(c.isNull(22) ? null : c.getString(22));
		bean.setBuilding(c.isNull(23) ? null : c.getString(23));
		bean.setApartment(c.isNull(24) ? null : c.getString(24));
		bean.setCity(c.isNull(25) ? null : c.getString(25));
		bean.setPostcode(c.isNull(26) ? null : c.getString(26));
		bean.setPhone(c.isNull(27) ? null : c.getString(27));
		bean.setEmail(c.isNull(28) ? null : c.getString(28));
		bean.setNip(c.isNull(29) ? null : c.getString(29));
		// The guarded form keeps the bean's previous value on NULL. On a refreshed bean, a NULL
		// tables_number leaves the old number in place, unlike the nullable fields above, which
		// are set to null.
		if (!c.isNull(30)) bean.setTablesNumber(c.getInt(30));
		if (!c.isNull(31)) bean.setEndOfDayOffset(c.getInt(31));
		bean.setCurrency(c.isNull(32) ? null : c.getString(32));
		if (!c.isNull(33)) bean.setSmartSchank(c.getInt(33) > 0);
		if (!c.isNull(34)) bean.setAveragePizzaPrice(c.getInt(34) > 0);
		bean.setSmartSchankIP(c.isNull(35) ? null : c.getString(35));
		if (!c.isNull(36)) bean.setSmartSchankPort(c.getInt(36));
		bean.setOrganizationId(c.isNull(37) ? null : UUID.fromString(c.getString(37)));
		bean.setAdminId(c.isNull(38) ? null : UUID.fromString(c.getString(38)));
		// Dates are stored as epoch milliseconds: 86400000 reads as one day after the epoch.
		bean.setNotificationAt(c.isNull(39) ? null : new Date(c.getLong(39)));
		bean.setBlockAt(c.isNull(40) ? null : new Date(c.getLong(40)));
		bean.setPaidUntil(c.isNull(41) ? null : new Date(c.getLong(41)));
		bean.setAdditionalInformation(c.isNull(42) ? null : c.getString(42));
		bean.setDescription(c.isNull(43) ? null : c.getString(43));
		bean.setIdNumber(c.isNull(44) ? null : c.getString(44));
		if (!c.isNull(45)) bean.setRoomsNotificationBusyTime(c.getInt(45));
		bean.setNetworkMask(c.isNull(46) ? null : c.getString(46));
		bean.setNetworkNames(c.isNull(47) ? null : c.getString(47));
		bean.setId(c.isNull(48) ? null : UUID.fromString(c.getString(48)));
		if (!c.isNull(49)) bean.setCreatedAt(new Date(c.getLong(49)));
		// The _id column feeds the bean's internal id. It is read here and written by
		// getContentValues, but not sent in any JSON built below.
		if (!c.isNull(50)) bean.setInternalID(c.getLong(50));
		bean.setLastSyncAt(c.isNull(51) ? null : new Date(c.getLong(51)));
		bean.setUpdatedAt(c.isNull(52) ? null : new Date(c.getLong(52)));
		bean.setSyncOrder(c.isNull(53) ? null : c.getLong(53));
		if (!c.isNull(54)) bean.setActive(c.getInt(54) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on the locations table and builds a fresh bean per row; the where text is
	 * passed to TableUtils.where and the limit and offset to TableUtils.limit. Every bean is built
	 * with createBean, and full is passed through to it. The result list is never null.
	 */
	private static List<Location> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Location> result = new ArrayList<Location>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// Each row gets a new bean (null passed to createBean), so beans in the list never
			// share state.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closed in finally so the cursor is released on both the normal and the exception
			// path.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Null id returns null without touching the database. The related business and owner come back
	 * as id-only beans because full is false.
	 */
	public static Location getLocation(UUID id) {
		if (id == null) return null;
		// The id is bound as its string form, which matches how getContentValues and the lookups
		// compare the id column as text. Limit 1 with offset 0 returns at most the first match.
		List<Location> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Location refresh(Location bean) {
		return refresh(bean, false);
	}

	/**
	 * Same reload as refresh, but with business and owner fetched in full through their table
	 * classes, costing one extra lookup each when set.
	 */
	public static Location refreshFull(Location bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly rather than through query, so the caller's bean is the one
	 * createBean fills. The same object is returned, not a copy.
	 */
	private static Location refresh(Location bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			// The limit is passed as the text "1", which SQLiteDatabase.query expects for its
			// limit argument.
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// When no row matches, the bean is left unchanged and null is returned. On a match
			// every column is copied over, with the NULL rules described in createBean.
			if (cursor.moveToFirst()) return createBean(cursor, bean, full);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		// Reached when the row is missing or an exception was logged; the bean may already be
		// partly filled if createBean failed midway.
		return null;
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		// TableUtils.ids supplies the matching id strings; each is parsed into a new bean with
		// only its id set. A malformed id throws out of this method, since nothing here catches
		// it.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Location bean = new Location();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds one entry per stored column, keyed by the same names as select, including id, _id and
	 * the sync columns. bean must not be null; persist checks this before calling.
	 */
	public static ContentValues getContentValues(Location bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "force_blocked", bean.isForceBlocked());
		TableUtils.put(values, "avatar_medium_path", bean.getAvatarMediumPath());
		TableUtils.put(values, "avatar_big_path", bean.getAvatarBigPath());
		TableUtils.put(values, "show_avatar", bean.isShowAvatar());
		TableUtils.put(values, "terminal_blocked", bean.isTerminalBlocked());
		TableUtils.put(values, "terminal_blocked_through_subscription", bean.isTerminalBlockedThroughSubscription());
		TableUtils.put(values, "already_unlocked", bean.isAlreadyUnlocked());
		TableUtils.put(values, "account_status", bean.getAccountStatus());
		TableUtils.put(values, "kekemeke", bean.getKekemeke());
		TableUtils.put(values, "directbistro", bean.getDirectbistro());
		// The related Business and User beans themselves are handed to TableUtils.put, which
		// decides what goes into business_id and owner_id.
		TableUtils.put(values, "business_id", bean.getBusiness());
		TableUtils.put(values, "owner_id", bean.getOwner());
		TableUtils.put(values, "latitude", bean.getLatitude());
		TableUtils.put(values, "longitude", bean.getLongitude());
		TableUtils.put(values, "cash_in_prefix", bean.getCashInPrefix());
		TableUtils.put(values, "cash_out_prefix", bean.getCashOutPrefix());
		TableUtils.put(values, "auto_order_put_off", bean.getAutoOrderPutOff());
		TableUtils.put(values, "cashier_includes_driver", bean.isCashierIncludesDriver());
		TableUtils.put(values, "auto_pay_online_order", bean.isAutoPayOnlineOrder());
		TableUtils.put(values, "qr_link", bean.getQrLink());
		TableUtils.put(values, "qr_description", bean.getQrDescription());
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "street", bean.getStreet());
		TableUtils.put(values, "building", bean.getBuilding());
		TableUtils.put(values, "apartment", bean.getApartment());
		TableUtils.put(values, "city", bean.getCity());
		TableUtils.put(values, "postcode", bean.getPostcode());
		TableUtils.put(values, "phone", bean.getPhone());
		TableUtils.put(values, "email", bean.getEmail());
		TableUtils.put(values, "nip", bean.getNip());
		TableUtils.put(values, "tables_number", bean.getTablesNumber());
		TableUtils.put(values, "end_of_day_offset", bean.getEndOfDayOffset());
		TableUtils.put(values, "currency", bean.getCurrency());
		TableUtils.put(values, "smart_schank", bean.isSmartSchank());
		TableUtils.put(values, "average_pizza_price", bean.isAveragePizzaPrice());
		TableUtils.put(values, "smart_schank_ip", bean.getSmartSchankIP());
		TableUtils.put(values, "smart_schank_port", bean.getSmartSchankPort());
		TableUtils.put(values, "organization_id", bean.getOrganizationId());
		TableUtils.put(values, "admin_id", bean.getAdminId());
		TableUtils.put(values, "notification_at", bean.getNotificationAt());
		TableUtils.put(values, "block_at", bean.getBlockAt());
		TableUtils.put(values, "paid_until", bean.getPaidUntil());
		TableUtils.put(values, "additional_information", bean.getAdditionalInformation());
		TableUtils.put(values, "description", bean.getDescription());
		TableUtils.put(values, "id_number", bean.getIdNumber());
		TableUtils.put(values, "rooms_notification_busy_time", bean.getRoomsNotificationBusyTime());
		TableUtils.put(values, "network_mask", bean.getNetworkMask());
		TableUtils.put(values, "network_names", bean.getNetworkNames());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	/**
	 * Null beans are ignored. The values replace any existing row that conflicts on a key, through
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(Location bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes the whole list inside one transaction; null or empty lists return before the
	 * transaction begins. Null elements are skipped by the single-bean persist.
	 */
	public static void persist(List<Location> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		// Begun before the loop so the batch commits as one unit rather than once per row.
		database.beginTransaction();
		try {
			for (Location bean : beans) {
				persist(bean);
			}
			// Reached only if every element was persisted without throwing. If any element throws,
			// this mark is skipped and endTransaction does not commit the batch.
			database.setTransactionSuccessful();
		} finally {
			// In finally so the transaction always ends, even when the exception propagates to the
			// caller.
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the single row with this bean's id; does nothing for a null
	 * bean or a bean without an id. The bean's own fields are not re-read afterwards.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Location bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * The where text is used as raw SQL with no bound arguments, so any values must already be in
	 * it. A null where does nothing, which keeps this from updating every row.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the outgoing JSON form of a bean, leaving out id, _id, sync_record_last_update and
	 * sync_order_column. Related beans are reduced to their id strings. With org.json, putting a
	 * null value removes the key, so null fields are absent from the object rather than sent as
	 * JSON null.
	 */
	public static JSONObject getJSONObject(Location bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("force_blocked", bean.isForceBlocked());
		json.put("avatar_medium_path", bean.getAvatarMediumPath());
		json.put("avatar_big_path", bean.getAvatarBigPath());
		json.put("show_avatar", bean.isShowAvatar());
		json.put("terminal_blocked", bean.isTerminalBlocked());
		json.put("terminal_blocked_through_subscription", bean.isTerminalBlockedThroughSubscription());
		json.put("already_unlocked", bean.isAlreadyUnlocked());
		json.put("account_status", bean.getAccountStatus());
		json.put("kekemeke", bean.getKekemeke());
		json.put("directbistro", bean.getDirectbistro());
		// A Business bean without an id gives null, so business_id is absent the same way as when
		// there is no business.
		json.put("business_id", bean.getBusiness() != null && bean.getBusiness().getId() != null ? bean.getBusiness().getId().toString() : null);
		json.put("owner_id", bean.getOwner() != null && bean.getOwner().getId() != null ? bean.getOwner().getId().toString() : null);
		json.put("latitude", bean.getLatitude());
		json.put("longitude", bean.getLongitude());
		json.put("cash_in_prefix", bean.getCashInPrefix());
		json.put("cash_out_prefix", bean.getCashOutPrefix());
		json.put("auto_order_put_off", bean.getAutoOrderPutOff());
		json.put("cashier_includes_driver", bean.isCashierIncludesDriver());
		json.put("auto_pay_online_order", bean.isAutoPayOnlineOrder());
		json.put("qr_link", bean.getQrLink());
		json.put("qr_description", bean.getQrDescription());
		json.put("name", bean.getName());
		json.put("street", bean.getStreet());
		json.put("building", bean.getBuilding());
		json.put("apartment", bean.getApartment());
		json.put("city", bean.getCity());
		json.put("postcode", bean.getPostcode());
		json.put("phone", bean.getPhone());
		json.put("email", bean.getEmail());
		json.put("nip", bean.getNip());
		json.put("tables_number", bean.getTablesNumber());
		json.put("end_of_day_offset", bean.getEndOfDayOffset());
		json.put("currency", bean.getCurrency());
		json.put("smart_schank", bean.isSmartSchank());
		json.put("average_pizza_price", bean.isAveragePizzaPrice());
		json.put("smart_schank_ip", bean.getSmartSchankIP());
		json.put("smart_schank_port", bean.getSmartSchankPort());
		json.put("organization_id", bean.getOrganizationId() != null ? bean.getOrganizationId().toString() : null);
		json.put("admin_id", bean.getAdminId() != null ? bean.getAdminId().toString() : null);
		// Each non-null date is passed through format.parse, and its result becomes the JSON
		// value, so the date text depends on the WelroRiaDateInferface supplied.
		json.put("notification_at", bean.getNotificationAt() != null ? format.parse(bean.getNotificationAt()) : null);
		json.put("block_at", bean.getBlockAt() != null ? format.parse(bean.getBlockAt()) : null);
		json.put("paid_until", bean.getPaidUntil() != null ? format.parse(bean.getPaidUntil()) : null);
		json.put("additional_information", bean.getAdditionalInformation());
		json.put("description", bean.getDescription());
		json.put("id_number", bean.getIdNumber());
		json.put("rooms_notification_busy_time", bean.getRoomsNotificationBusyTime());
		json.put("network_mask", bean.getNetworkMask());
		json.put("network_names", bean.getNetworkNames());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Fifty-one names, the same set and order getPushableRow fills, so position i of a row belongs
	 * to name i here. These are the select columns minus _id, id, sync_record_last_update and
	 * sync_order_column.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("force_blocked");
		result.put("avatar_medium_path");
		result.put("avatar_big_path");
		result.put("show_avatar");
		result.put("terminal_blocked");
		result.put("terminal_blocked_through_subscription");
		result.put("already_unlocked");
		result.put("account_status");
		result.put("kekemeke");
		result.put("directbistro");
		result.put("business_id");
		result.put("owner_id");
		result.put("latitude");
		result.put("longitude");
		result.put("cash_in_prefix");
		result.put("cash_out_prefix");
		result.put("auto_order_put_off");
		result.put("cashier_includes_driver");
		result.put("auto_pay_online_order");
		result.put("qr_link");
		result.put("qr_description");
		result.put("name");
		result.put("street");
		result.put("building");
		result.put("apartment");
		result.put("city");
		result.put("postcode");
		result.put("phone");
		result.put("email");
		result.put("nip");
		result.put("tables_number");
		result.put("end_of_day_offset");
		result.put("currency");
		result.put("smart_schank");
		result.put("average_pizza_price");
		result.put("smart_schank_ip");
		result.put("smart_schank_port");
		result.put("organization_id");
		result.put("admin_id");
		result.put("notification_at");
		result.put("block_at");
		result.put("paid_until");
		result.put("additional_information");
		result.put("description");
		result.put("id_number");
		result.put("rooms_notification_busy_time");
		result.put("network_mask");
		result.put("network_names");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Location bean, WelroRiaDateInferface format) throws JSONException {
		// Null values are appended as null entries rather than skipped, which keeps every row at
		// 51 positions and aligned with getPushableAttributes.
		JSONArray result = new JSONArray();
		result.put(bean.isForceBlocked());
		result.put(bean.getAvatarMediumPath());
		result.put(bean.getAvatarBigPath());
		result.put(bean.isShowAvatar());
		result.put(bean.isTerminalBlocked());
		result.put(bean.isTerminalBlockedThroughSubscription());
		result.put(bean.isAlreadyUnlocked());
		result.put(bean.getAccountStatus());
		result.put(bean.getKekemeke());
		result.put(bean.getDirectbistro());
		// Same id extraction as in getJSONObject; a related bean with no id yields a null entry,
		// not a missing one.
		result.put(bean.getBusiness() != null && bean.getBusiness().getId() != null ? bean.getBusiness().getId().toString() : null);
		result.put(bean.getOwner() != null && bean.getOwner().getId() != null ? bean.getOwner().getId().toString() : null);
		result.put(bean.getLatitude());
		result.put(bean.getLongitude());
		result.put(bean.getCashInPrefix());
		result.put(bean.getCashOutPrefix());
		result.put(bean.getAutoOrderPutOff());
		result.put(bean.isCashierIncludesDriver());
		result.put(bean.isAutoPayOnlineOrder());
		result.put(bean.getQrLink());
		result.put(bean.getQrDescription());
		result.put(bean.getName());
		result.put(bean.getStreet());
		result.put(bean.getBuilding());
		result.put(bean.getApartment());
		result.put(bean.getCity());
		result.put(bean.getPostcode());
		result.put(bean.getPhone());
		result.put(bean.getEmail());
		result.put(bean.getNip());
		result.put(bean.getTablesNumber());
		result.put(bean.getEndOfDayOffset());
		result.put(bean.getCurrency());
		result.put(bean.isSmartSchank());
		result.put(bean.isAveragePizzaPrice());
		result.put(bean.getSmartSchankIP());
		result.put(bean.getSmartSchankPort());
		result.put(bean.getOrganizationId() != null ? bean.getOrganizationId().toString() : null);
		result.put(bean.getAdminId() != null ? bean.getAdminId().toString() : null);
		result.put(bean.getNotificationAt() != null ? format.parse(bean.getNotificationAt()) : null);
		result.put(bean.getBlockAt() != null ? format.parse(bean.getBlockAt()) : null);
		result.put(bean.getPaidUntil() != null ? format.parse(bean.getPaidUntil()) : null);
		result.put(bean.getAdditionalInformation());
		result.put(bean.getDescription());
		result.put(bean.getIdNumber());
		result.put(bean.getRoomsNotificationBusyTime());
		result.put(bean.getNetworkMask());
		result.put(bean.getNetworkNames());
		// Dates use the same format.parse conversion as getJSONObject, so a pushed row and a JSON
		// object built from the same bean carry matching date values.
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Fifty-four names: the select list in its order with only _id left out. These are the keys
	 * parseBean reads, with id and the two sync columns included, unlike the pushable list.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("force_blocked");
		result.put("avatar_medium_path");
		result.put("avatar_big_path");
		result.put("show_avatar");
		result.put("terminal_blocked");
		result.put("terminal_blocked_through_subscription");
		result.put("already_unlocked");
		result.put("account_status");
		result.put("kekemeke");
		result.put("directbistro");
		result.put("business_id");
		result.put("owner_id");
		result.put("latitude");
		result.put("longitude");
		result.put("cash_in_prefix");
		result.put("cash_out_prefix");
		result.put("auto_order_put_off");
		result.put("cashier_includes_driver");
		result.put("auto_pay_online_order");
		result.put("qr_link");
		result.put("qr_description");
		result.put("name");
		result.put("street");
		result.put("building");
		result.put("apartment");
		result.put("city");
		result.put("postcode");
		result.put("phone");
		result.put("email");
		result.put("nip");
		result.put("tables_number");
		result.put("end_of_day_offset");
		result.put("currency");
		result.put("smart_schank");
		result.put("average_pizza_price");
		result.put("smart_schank_ip");
		result.put("smart_schank_port");
		result.put("organization_id");
		result.put("admin_id");
		result.put("notification_at");
		result.put("block_at");
		result.put("paid_until");
		result.put("additional_information");
		result.put("description");
		result.put("id_number");
		result.put("rooms_notification_busy_time");
		result.put("network_mask");
		result.put("network_names");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Location parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// A new bean each call, so the returned object never carries values from an earlier parse.
		Location bean = new Location();
		// isNull is true both for a missing key and for JSON null, so either case leaves the field
		// at the Location default.
		if (!json.isNull("force_blocked")) bean.setForceBlocked(json.getBoolean("force_blocked"));
		if (!json.isNull("avatar_medium_path")) bean.setAvatarMediumPath(json.getString("avatar_medium_path"));
		if (!json.isNull("avatar_big_path")) bean.setAvatarBigPath(json.getString("avatar_big_path"));
		if (!json.isNull("show_avatar")) bean.setShowAvatar(json.getBoolean("show_avatar"));
		if (!json.isNull("terminal_blocked")) bean.setTerminalBlocked(json.getBoolean("terminal_blocked"));
		if (!json.isNull("terminal_blocked_through_subscription")) bean.setTerminalBlockedThroughSubscription(json.getBoolean("terminal_blocked_through_subscription"));
		if (!json.isNull("already_unlocked")) bean.setAlreadyUnlocked(json.getBoolean("already_unlocked"));
		if (!json.isNull("account_status")) bean.setAccountStatus(json.getString("account_status"));
		if (!json.isNull("kekemeke")) bean.setKekemeke(json.getString("kekemeke"));
		if (!json.isNull("directbistro")) bean.setDirectbistro(json.getString("directbistro"));
		// Related rows become beans holding only their id; nothing is looked up here, so any
		// further business fields must come from a later read.
		if (!json.isNull("business_id")) bean.setBusiness(TableUtils.withId(new com.galmelor.poslib.db.beans.Business(), UUID.fromString(json.getString("business_id"))));
		if (!json.isNull("owner_id")) bean.setOwner(TableUtils.withId(new com.galmelor.poslib.db.beans.User(), UUID.fromString(json.getString("owner_id"))));
		if (!json.isNull("latitude")) bean.setLatitude(json.getDouble("latitude"));
		if (!json.isNull("longitude")) bean.setLongitude(json.getDouble("longitude"));
		if (!json.isNull("cash_in_prefix")) bean.setCashInPrefix(json.getString("cash_in_prefix"));
		if (!json.isNull("cash_out_prefix")) bean.setCashOutPrefix(json.getString("cash_out_prefix"));
		if (!json.isNull("auto_order_put_off")) bean.setAutoOrderPutOff(json.getInt("auto_order_put_off"));
		if (!json.isNull("cashier_includes_driver")) bean.setCashierIncludesDriver(json.getBoolean("cashier_includes_driver"));
		if (!json.isNull("auto_pay_online_order")) bean.setAutoPayOnlineOrder(json.getBoolean("auto_pay_online_order"));
		if (!json.isNull("qr_link")) bean.setQrLink(json.getString("qr_link"));
		if (!json.isNull("qr_description")) bean.setQrDescription(json.getString("qr_description"));
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("street")) bean.setStreet(json.getString("street"));
		if (!json.isNull("building")) bean.setBuilding(json.getString("building"));
		if (!json.isNull("apartment")) bean.setApartment(json.getString("apartment"));
		if (!json.isNull("city")) bean.setCity(json.getString("city"));
		if (!json.isNull("postcode")) bean.setPostcode(json.getString("postcode"));
		if (!json.isNull("phone")) bean.setPhone(json.getString("phone"));
		if (!json.isNull("email")) bean.setEmail(json.getString("email"));
		if (!json.isNull("nip")) bean.setNip(json.getString("nip"));
		if (!json.isNull("tables_number")) bean.setTablesNumber(json.getInt("tables_number"));
		if (!json.isNull("end_of_day_offset")) bean.setEndOfDayOffset(json.getInt("end_of_day_offset"));
		if (!json.isNull("currency")) bean.setCurrency(json.getString("currency"));
		if (!json.isNull("smart_schank")) bean.setSmartSchank(json.getBoolean("smart_schank"));
		if (!json.isNull("average_pizza_price")) bean.setAveragePizzaPrice(json.getBoolean("average_pizza_price"));
		if (!json.isNull("smart_schank_ip")) bean.setSmartSchankIP(json.getString("smart_schank_ip"));
		if (!json.isNull("smart_schank_port")) bean.setSmartSchankPort(json.getInt("smart_schank_port"));
		// A value that is not valid UUID text makes UUID.fromString throw, and that exception
		// leaves parseBean without returning a bean.
		if (!json.isNull("organization_id")) bean.setOrganizationId(UUID.fromString(json.getString("organization_id")));
		if (!json.isNull("admin_id")) bean.setAdminId(UUID.fromString(json.getString("admin_id")));
		// Date text is handed to TableUtils.parseDate with the caller's DateFormat, so the format
		// has to match what the sender writes.
		if (!json.isNull("notification_at")) bean.setNotificationAt(TableUtils.parseDate(dateParse, json.getString("notification_at")));
		if (!json.isNull("block_at")) bean.setBlockAt(TableUtils.parseDate(dateParse, json.getString("block_at")));
		if (!json.isNull("paid_until")) bean.setPaidUntil(TableUtils.parseDate(dateParse, json.getString("paid_until")));
		if (!json.isNull("additional_information")) bean.setAdditionalInformation(json.getString("additional_information"));
		if (!json.isNull("description")) bean.setDescription(json.getString("description"));
		if (!json.isNull("id_number")) bean.setIdNumber(json.getString("id_number"));
		if (!json.isNull("rooms_notification_busy_time")) bean.setRoomsNotificationBusyTime(json.getInt("rooms_notification_busy_time"));
		if (!json.isNull("network_mask")) bean.setNetworkMask(json.getString("network_mask"));
		if (!json.isNull("network_names")) bean.setNetworkNames(json.getString("network_names"));
		// The id comes from the JSON, so persisting the parsed bean targets the row with that id;
		// _id is never read and keeps the bean's default.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// Read as a long, matching the cursor read in createBean and the sync_order_column written
		// by getContentValues.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
