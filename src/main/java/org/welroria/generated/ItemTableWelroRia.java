/*
 * Maps rows of the SQLite items table to Item beans and back, and moves beans in and out of JSON
 * for syncing. Reads go through query or refresh, and both hand each cursor row to createBean,
 * which relies on the select array listing columns in exactly the positions it reads. Writes build
 * a ContentValues with getContentValues and pass it to TableUtils; the list form of persist wraps
 * all rows in one transaction. For sync, getPushableAttributes and getPushableRow form a header
 * and a value row that must stay aligned by position, while getPullableAttributes names the keys
 * parseBean reads. All database access goes through WelroRiaDatabaseHelper.getDB(), and read
 * errors are logged and swallowed rather than thrown.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Item;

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
 * Table class of Item (table items): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemTableWelroRia {
	/**
	 * Table name used by every read and write in this class, and passed to TableUtils for ids,
	 * insertOrReplace and update.
	 */
	public static final String TABLE = "items";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"gtu", "name", "description", "item_type_name", "type", "unit", "position", "recipe", "image_file_size", "image_updated_at", "icon_file_size", "icon_updated_at", "give_different_name", "delivery", "weighable", "quantity_type", "settle_time", "free_ingredients", "promoted", "smart_schank", "add_loyalty_points", "late_weighted", "use_points_price", "removable_included_ingredients", "pizza", "hide_on_menu", "hide_on_public_menu", "item_type_id", "prompt_price", "include_service", "ask_about_side_dish", "used_in_menu", "menu_id", "category_id", "tax_id", "available", "mapped", "barcode", "supplier_barcode", "main_type", "price_type", "place", "disable_virtual_debt", "color", "kitchen_color", "availability_type_mask", "available_date_mask", "available_weekday_mask", "available_start_at", "available_ends_at", "available_from", "available_to", "add_kekemeke_points", "time_item", "sub_type", "image_medium_path", "image_big_path", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Copies one cursor row into bean, creating a new Item when bean is null, and returns it. Each
	 * index must match the position of its column in select, so inserting a column there shifts
	 * every later index here. Integers become booleans by c.getInt(i) > 0, so 1 or 2 gives true
	 * and 0 or -1 gives false; dates are read as epoch milliseconds. The refresh path reuses the
	 * caller's bean, so columns guarded by if (!c.isNull(i)) keep the bean's earlier value on
	 * NULL, while the ternary ones set null.
	 */
	public static Item createBean(Cursor c, Item bean, boolean full) {
		if (bean == null) bean = new Item();
		bean.gtu = c.isNull(0) ? null : c.getString(0);
		bean.setName(c.isNull(1) ? null : c.getString(1));
		bean.setDescription(c.isNull(2) ? null : c.getString(2));
		bean.setItemTypeName(c.isNull(3) ? null : c.getString(3));
		bean.setType(c.isNull(4) ? null : c.getString(4));
		// Ternary form: a NULL unit column sets the Boolean to null, unlike the guarded flags
		// further down.
		bean.setUnit(c.isNull(5) ? null : c.getInt(5) > 0);
		bean.setPosition(c.isNull(6) ? null : c.getInt(6));
		bean.setRecipe(c.isNull(7) ? null : c.getString(7));
		bean.setImageFileSize(c.isNull(8) ? null : c.getInt(8));
		bean.setImageUpdatedAt(c.isNull(9) ? null : new Date(c.getLong(9)));
		bean.setIconFileSize(c.isNull(10) ? null : c.getInt(10));
		bean.setIconUpdatedAt(c.isNull(11) ? null : new Date(c.getLong(11)));
		if (!c.isNull(12)) bean.setGiveDifferentName(c.getInt(12) > 0);
		// Example of the guarded form: a reused bean whose delivery was true, read from a row
		// where delivery is NULL, still has delivery true after this line.
		if (!c.isNull(13)) bean.setDelivery(c.getInt(13) > 0);
		if (!c.isNull(14)) bean.setWeighable(c.getInt(14) > 0);
		bean.setQuantityType(c.isNull(15) ? null : c.getString(15));
		bean.setSettleTime(c.isNull(16) ? null : c.getInt(16) > 0);
		if (!c.isNull(17)) bean.setFreeIngredients(c.getInt(17) > 0);
		if (!c.isNull(18)) bean.setPromoted(c.getInt(18) > 0);
		if (!c.isNull(19)) bean.setSmartSchank(c.getInt(19) > 0);
		if (!c.isNull(20)) bean.setAddLoyaltyPoints(c.getInt(20) > 0);
		if (!c.isNull(21)) bean.setLateWeighted(c.getInt(21) > 0);
		bean.setUsePointsPrice(c.isNull(22) ? null : c.getInt(22) > 0);
		bean.setRemovableIncludedIngredients(c.isNull(23) ? null : c.getInt(23) > 0);
		if (!c.isNull(24)) bean.setPizza(c.getInt(24) > 0);
		if (!c.isNull(25)) bean.setHiddenOnMenu(c.getInt(25) > 0);
		bean.setHiddenOnPublicMenu(c.isNull(26) ? null : c.getInt(26) > 0);
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID; inside query
		// that stops the reading of all later rows.
		bean.setItemTypeID(c.isNull(27) ? null : UUID.fromString(c.getString(27)));
		bean.setPromptPrice(c.isNull(28) ? null : c.getInt(28) > 0);
		if (!c.isNull(29)) bean.setIncludeService(c.getInt(29) > 0);
		if (!c.isNull(30)) bean.setAskAboutSideDish(c.getInt(30) > 0);
		if (!c.isNull(31)) bean.setUsedInMenu(c.getInt(31) > 0);
		// With full true this calls MenuTableWelroRia.getMenu, one extra lookup per row; otherwise
		// TableUtils.withId builds a fresh Menu holding only the id, so callers of get and getItem
		// receive id-only references. Category and tax follow the same pattern.
		bean.setMenu(c.isNull(32) ? null : (full ? MenuTableWelroRia.getMenu(UUID.fromString(c.getString(32))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(c.getString(32)))));
		bean.setCategory(c.isNull(33) ? null : (full ? CategoryTableWelroRia.getCategory(UUID.fromString(c.getString(33))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(c.getString(33)))));
		bean.setTax(c.isNull(34) ? null : (full ? TaxTableWelroRia.getTax(UUID.fromString(c.getString(34))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(c.getString(34)))));
		if (!c.isNull(35)) bean.setAvailable(c.getInt(35) > 0);
		bean.setMapped(c.isNull(36) ? null : c.getInt(36) > 0);
		bean.setBarcode(c.isNull(37) ? null : c.getString(37));
		bean.setSupplierBarcode(c.isNull(38) ? null : c.getString(38));
		bean.setMainType(c.isNull(39) ? null : c.getString(39));
		// The price type is stored as text and turned into a PriceType by TableUtils.toEnum, the
		// same helper parseBean uses; place is handled the same way.
		bean.setPriceType(c.isNull(40) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PriceType.class, c.getString(40)));
		bean.setPlace(c.isNull(41) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PlaceType.class, c.getString(41)));
		bean.setDisableVirtualDebt(c.isNull(42) ? null : c.getInt(42) > 0);
		bean.setColor(c.isNull(43) ? null : c.getInt(43));
		bean.setKitchenColor(c.isNull(44) ? null : c.getInt(44));
		if (!c.isNull(45)) bean.setAvailabilityTypeMask(c.getInt(45));
		// The date mask is the only mask read with getLong, so it can hold values beyond the int
		// range that the type and weekday masks use.
		if (!c.isNull(46)) bean.setAvailableDateMask(c.getLong(46));
		if (!c.isNull(47)) bean.setAvailableWeekdayMask(c.getInt(47));
		bean.setAvailableStartAt(c.isNull(48) ? null : new Date(c.getLong(48)));
		bean.setAvailableEndsAt(c.isNull(49) ? null : new Date(c.getLong(49)));
		bean.setAvailableFrom(c.isNull(50) ? null : c.getString(50));
		bean.setAvailableTo(c.isNull(51) ? null : c.getString(51));
		bean.setAddKekemekePoints(c.isNull(52) ? null : c.getInt(52) > 0);
		bean.setTimeItem(c.isNull(53) ? null : c.getInt(53) > 0);
		bean.setSubType(c.isNull(54) ? null : c.getString(54));
		bean.setImageMediumPath(c.isNull(55) ? null : c.getString(55));
		bean.setImageBigPath(c.isNull(56) ? null : c.getString(56));
		// The UUID id that getItem and refresh match with "id = ?"; column 59, _id, is a separate
		// long stored as the internal ID.
		bean.setId(c.isNull(57) ? null : UUID.fromString(c.getString(57)));
		if (!c.isNull(58)) bean.setCreatedAt(new Date(c.getLong(58)));
		if (!c.isNull(59)) bean.setInternalID(c.getLong(59));
		bean.setLastSyncAt(c.isNull(60) ? null : new Date(c.getLong(60)));
		bean.setUpdatedAt(c.isNull(61) ? null : new Date(c.getLong(61)));
		bean.setSyncOrder(c.isNull(62) ? null : c.getLong(62));
		if (!c.isNull(63)) bean.setActive(c.getInt(63) > 0);
		return bean;
	}

	/**
	 * Runs one SELECT on the items table and converts every row with createBean. The where text
	 * goes through TableUtils.where, and limit and offset go through TableUtils.limit, before
	 * reaching SQLiteQueryBuilder. Any exception is logged and the rows converted before it are
	 * still returned, so a failure shows up as a shorter or empty list instead of an error. The
	 * finally block closes the cursor on every path.
	 */
	private static List<Item> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<Item> result = new ArrayList<Item>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// moveToNext starts before the first row, so an empty result skips the loop and
			// returns an empty list.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			// The same tag is used by every read in this class.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Unpaged read: passes limit 0 and offset -1 to TableUtils.limit and reads with full false, so
	 * menu, category and tax are id-only beans.
	 */
	public static List<Item> get(String where, String order) {
		return query(select, where, null, order, 0, -1, false);
	}

	/**
	 * Paged form of get; limit and offset reach TableUtils.limit unchanged, and references stay
	 * id-only.
	 */
	public static List<Item> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Looks up one Item by its UUID. It returns null for a null id, and also for a missing row or
	 * a failed read, because query returns an empty list in both of those cases.
	 */
	public static Item getItem(UUID id) {
		if (id == null) return null;
		// Limit 1 with offset 0 fetches at most one row; the id is bound in its toString form, the
		// same text createBean parses back.
		List<Item> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static Item refresh(Item bean) {
		return refresh(bean, false);
	}

	/**
	 * Same as refresh, but with full true, so menu, category and tax are loaded through their own
	 * table classes instead of being id-only.
	 */
	public static Item refreshFull(Item bean) {
		return refresh(bean, true);
	}

	/**
	 * Overwrites the fields of the given bean from its row and returns that same instance. Without
	 * an id there is nothing to match, so null comes back at once. A missing row or an exception
	 * also gives null, and the bean then keeps its old values. Because createBean skips guarded
	 * columns that are NULL, those fields keep what the bean held before the call.
	 */
	private static Item refresh(Item bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			// Uses SQLiteDatabase.query directly with limit "1", since only the first row is read.
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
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
		// TableUtils.ids supplies the id strings for the given where, order and paging. Each id
		// becomes a new Item holding only its UUID, returned as WelroRiaInterface, with every
		// other field at the Item default. A malformed id makes UUID.fromString throw out of this
		// method, since nothing here catches it.
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			Item bean = new Item();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Builds one ContentValues entry for each column in select, including id and the internal _id.
	 * Each bean value goes to TableUtils.put, which decides how booleans, dates, UUIDs, enums and
	 * referenced beans are stored. Column names must match select and createBean so that a written
	 * row reads back into the same fields. bean must not be null, because its fields are read
	 * straight away.
	 */
	public static ContentValues getContentValues(Item bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "gtu", bean.gtu);
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "description", bean.getDescription());
		TableUtils.put(values, "item_type_name", bean.getItemTypeName());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "unit", bean.isUnit());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "recipe", bean.getRecipe());
		TableUtils.put(values, "image_file_size", bean.getImageFileSize());
		TableUtils.put(values, "image_updated_at", bean.getImageUpdatedAt());
		TableUtils.put(values, "icon_file_size", bean.getIconFileSize());
		TableUtils.put(values, "icon_updated_at", bean.getIconUpdatedAt());
		TableUtils.put(values, "give_different_name", bean.isGiveDifferentName());
		TableUtils.put(values, "delivery", bean.isDelivery());
		TableUtils.put(values, "weighable", bean.isWeighable());
		TableUtils.put(values, "quantity_type", bean.getQuantityType());
		TableUtils.put(values, "settle_time", bean.isSettleTime());
		TableUtils.put(values, "free_ingredients", bean.isFreeIngredients());
		TableUtils.put(values, "promoted", bean.isPromoted());
		TableUtils.put(values, "smart_schank", bean.isSmartSchank());
		TableUtils.put(values, "add_loyalty_points", bean.isAddLoyaltyPoints());
		TableUtils.put(values, "late_weighted", bean.isLateWeighted());
		TableUtils.put(values, "use_points_price", bean.isUsePointsPrice());
		TableUtils.put(values, "removable_included_ingredients", bean.isRemovableIncludedIngredients());
		TableUtils.put(values, "pizza", bean.isPizza());
		TableUtils.put(values, "hide_on_menu", bean.isHiddenOnMenu());
		TableUtils.put(values, "hide_on_public_menu", bean.isHiddenOnPublicMenu());
		TableUtils.put(values, "item_type_id", bean.getItemTypeID());
		TableUtils.put(values, "prompt_price", bean.isPromptPrice());
		TableUtils.put(values, "include_service", bean.isIncludeService());
		TableUtils.put(values, "ask_about_side_dish", bean.isAskAboutSideDish());
		TableUtils.put(values, "used_in_menu", bean.isUsedInMenu());
		// The whole Menu bean is handed over for menu_id, while createBean reads this column back
		// as a UUID string; the category and tax lines work the same way.
		TableUtils.put(values, "menu_id", bean.getMenu());
		TableUtils.put(values, "category_id", bean.getCategory());
		TableUtils.put(values, "tax_id", bean.getTax());
		TableUtils.put(values, "available", bean.isAvailable());
		TableUtils.put(values, "mapped", bean.isMapped());
		TableUtils.put(values, "barcode", bean.getBarcode());
		TableUtils.put(values, "supplier_barcode", bean.getSupplierBarcode());
		TableUtils.put(values, "main_type", bean.getMainType());
		TableUtils.put(values, "price_type", bean.getPriceType());
		TableUtils.put(values, "place", bean.getPlace());
		TableUtils.put(values, "disable_virtual_debt", bean.isDisableVirtualDebt());
		TableUtils.put(values, "color", bean.getColor());
		TableUtils.put(values, "kitchen_color", bean.getKitchenColor());
		TableUtils.put(values, "availability_type_mask", bean.getAvailabilityTypeMask());
		TableUtils.put(values, "available_date_mask", bean.getAvailableDateMask());
		TableUtils.put(values, "available_weekday_mask", bean.getAvailableWeekdayMask());
		TableUtils.put(values, "available_start_at", bean.getAvailableStartAt());
		TableUtils.put(values, "available_ends_at", bean.getAvailableEndsAt());
		TableUtils.put(values, "available_from", bean.getAvailableFrom());
		TableUtils.put(values, "available_to", bean.getAvailableTo());
		TableUtils.put(values, "add_kekemeke_points", bean.isAddKekemekePoints());
		TableUtils.put(values, "time_item", bean.isTimeItem());
		TableUtils.put(values, "sub_type", bean.getSubType());
		TableUtils.put(values, "image_medium_path", bean.getImageMediumPath());
		TableUtils.put(values, "image_big_path", bean.getImageBigPath());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		// _id carries getInternalID, the long that createBean reads from column 59.
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	/**
	 * Writes one bean as a full row through TableUtils.insertOrReplace, using every column from
	 * getContentValues; a null bean is ignored.
	 */
	public static void persist(Item bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Writes all beans in one transaction on the database from getDB(). If any persist throws,
	 * setTransactionSuccessful is never reached, endTransaction rolls back the writes made in the
	 * transaction, and the exception propagates. A null or empty list returns before any
	 * transaction is opened, and null elements are skipped by persist.
	 */
	public static void persist(List<Item> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (Item bean : beans) {
				persist(bean);
			}
			// Marking success only after the loop makes the batch all or nothing, because
			// endTransaction commits only when this has run.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the row whose id equals the bean's; without a bean or an id
	 * nothing is sent.
	 */
	public static void update(WelroRiaUpdateBuilder builder, Item bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Applies the builder to rows matching the caller's where text, with no bound arguments; a
	 * null where is ignored rather than passed to TableUtils.update.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Serialises the bean into a JSON object keyed by column name, with the same keys as
	 * getPushableAttributes; id, _id, sync_record_last_update and sync_order_column are left out.
	 * Dates go through format.parse, and UUIDs, enums and references become strings. Android's
	 * JSONObject.put removes a key when its value is null, so null fields are absent from the
	 * object rather than written as JSON null.
	 */
	public static JSONObject getJSONObject(Item bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("gtu", bean.gtu);
		json.put("name", bean.getName());
		json.put("description", bean.getDescription());
		json.put("item_type_name", bean.getItemTypeName());
		json.put("type", bean.getType());
		json.put("unit", bean.isUnit());
		json.put("position", bean.getPosition());
		json.put("recipe", bean.getRecipe());
		json.put("image_file_size", bean.getImageFileSize());
		json.put("image_updated_at", bean.getImageUpdatedAt() != null ? format.parse(bean.getImageUpdatedAt()) : null);
		json.put("icon_file_size", bean.getIconFileSize());
		json.put("icon_updated_at", bean.getIconUpdatedAt() != null ? format.parse(bean.getIconUpdatedAt()) : null);
		json.put("give_different_name", bean.isGiveDifferentName());
		json.put("delivery", bean.isDelivery());
		json.put("weighable", bean.isWeighable());
		json.put("quantity_type", bean.getQuantityType());
		json.put("settle_time", bean.isSettleTime());
		json.put("free_ingredients", bean.isFreeIngredients());
		json.put("promoted", bean.isPromoted());
		json.put("smart_schank", bean.isSmartSchank());
		json.put("add_loyalty_points", bean.isAddLoyaltyPoints());
		json.put("late_weighted", bean.isLateWeighted());
		json.put("use_points_price", bean.isUsePointsPrice());
		json.put("removable_included_ingredients", bean.isRemovableIncludedIngredients());
		json.put("pizza", bean.isPizza());
		json.put("hide_on_menu", bean.isHiddenOnMenu());
		json.put("hide_on_public_menu", bean.isHiddenOnPublicMenu());
		json.put("item_type_id", bean.getItemTypeID() != null ? bean.getItemTypeID().toString() : null);
		json.put("prompt_price", bean.isPromptPrice());
		json.put("include_service", bean.isIncludeService());
		json.put("ask_about_side_dish", bean.isAskAboutSideDish());
		json.put("used_in_menu", bean.isUsedInMenu());
		// Only the referenced Menu's id is sent; a Menu without an id gives null, the same as
		// having no Menu at all.
		json.put("menu_id", bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		json.put("category_id", bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		json.put("tax_id", bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		json.put("available", bean.isAvailable());
		json.put("mapped", bean.isMapped());
		json.put("barcode", bean.getBarcode());
		json.put("supplier_barcode", bean.getSupplierBarcode());
		json.put("main_type", bean.getMainType());
		json.put("price_type", bean.getPriceType() != null ? bean.getPriceType().toString() : null);
		json.put("place", bean.getPlace() != null ? bean.getPlace().toString() : null);
		json.put("disable_virtual_debt", bean.isDisableVirtualDebt());
		json.put("color", bean.getColor());
		json.put("kitchen_color", bean.getKitchenColor());
		json.put("availability_type_mask", bean.getAvailabilityTypeMask());
		json.put("available_date_mask", bean.getAvailableDateMask());
		json.put("available_weekday_mask", bean.getAvailableWeekdayMask());
		json.put("available_start_at", bean.getAvailableStartAt() != null ? format.parse(bean.getAvailableStartAt()) : null);
		json.put("available_ends_at", bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		json.put("available_from", bean.getAvailableFrom());
		json.put("available_to", bean.getAvailableTo());
		json.put("add_kekemeke_points", bean.isAddKekemekePoints());
		json.put("time_item", bean.isTimeItem());
		json.put("sub_type", bean.getSubType());
		json.put("image_medium_path", bean.getImageMediumPath());
		json.put("image_big_path", bean.getImageBigPath());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow. It has 60 names: the select columns without id, _id,
	 * sync_record_last_update and sync_order_column, in select order. Adding or moving a name here
	 * needs the same change in getPushableRow, since the two are matched by position.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("gtu");
		result.put("name");
		result.put("description");
		result.put("item_type_name");
		result.put("type");
		result.put("unit");
		result.put("position");
		result.put("recipe");
		result.put("image_file_size");
		result.put("image_updated_at");
		result.put("icon_file_size");
		result.put("icon_updated_at");
		result.put("give_different_name");
		result.put("delivery");
		result.put("weighable");
		result.put("quantity_type");
		result.put("settle_time");
		result.put("free_ingredients");
		result.put("promoted");
		result.put("smart_schank");
		result.put("add_loyalty_points");
		result.put("late_weighted");
		result.put("use_points_price");
		result.put("removable_included_ingredients");
		result.put("pizza");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("item_type_id");
		result.put("prompt_price");
		result.put("include_service");
		result.put("ask_about_side_dish");
		result.put("used_in_menu");
		result.put("menu_id");
		result.put("category_id");
		result.put("tax_id");
		result.put("available");
		result.put("mapped");
		result.put("barcode");
		result.put("supplier_barcode");
		result.put("main_type");
		result.put("price_type");
		result.put("place");
		result.put("disable_virtual_debt");
		result.put("color");
		result.put("kitchen_color");
		result.put("availability_type_mask");
		result.put("available_date_mask");
		result.put("available_weekday_mask");
		result.put("available_start_at");
		result.put("available_ends_at");
		result.put("available_from");
		result.put("available_to");
		result.put("add_kekemeke_points");
		result.put("time_item");
		result.put("sub_type");
		result.put("image_medium_path");
		result.put("image_big_path");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(Item bean, WelroRiaDateInferface format) throws JSONException {
		// Unlike getJSONObject, JSONArray.put appends null values as well, so every slot is kept
		// and index i still lines up with name i of the header. Example: for a bean whose gtu is
		// null and name is "Tea", index 0 holds null and index 1 holds "Tea", matching "gtu" and
		// "name" in the header.
		JSONArray result = new JSONArray();
		result.put(bean.gtu);
		result.put(bean.getName());
		result.put(bean.getDescription());
		result.put(bean.getItemTypeName());
		result.put(bean.getType());
		result.put(bean.isUnit());
		result.put(bean.getPosition());
		result.put(bean.getRecipe());
		result.put(bean.getImageFileSize());
		result.put(bean.getImageUpdatedAt() != null ? format.parse(bean.getImageUpdatedAt()) : null);
		result.put(bean.getIconFileSize());
		result.put(bean.getIconUpdatedAt() != null ? format.parse(bean.getIconUpdatedAt()) : null);
		result.put(bean.isGiveDifferentName());
		result.put(bean.isDelivery());
		result.put(bean.isWeighable());
		result.put(bean.getQuantityType());
		result.put(bean.isSettleTime());
		result.put(bean.isFreeIngredients());
		result.put(bean.isPromoted());
		result.put(bean.isSmartSchank());
		result.put(bean.isAddLoyaltyPoints());
		result.put(bean.isLateWeighted());
		result.put(bean.isUsePointsPrice());
		result.put(bean.isRemovableIncludedIngredients());
		result.put(bean.isPizza());
		result.put(bean.isHiddenOnMenu());
		result.put(bean.isHiddenOnPublicMenu());
		result.put(bean.getItemTypeID() != null ? bean.getItemTypeID().toString() : null);
		result.put(bean.isPromptPrice());
		result.put(bean.isIncludeService());
		result.put(bean.isAskAboutSideDish());
		result.put(bean.isUsedInMenu());
		// Reference slots carry the referenced bean's id as text, or null when the reference or
		// its id is missing; category and tax follow.
		result.put(bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		result.put(bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		result.put(bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		result.put(bean.isAvailable());
		result.put(bean.isMapped());
		result.put(bean.getBarcode());
		result.put(bean.getSupplierBarcode());
		result.put(bean.getMainType());
		result.put(bean.getPriceType() != null ? bean.getPriceType().toString() : null);
		result.put(bean.getPlace() != null ? bean.getPlace().toString() : null);
		result.put(bean.isDisableVirtualDebt());
		result.put(bean.getColor());
		result.put(bean.getKitchenColor());
		result.put(bean.getAvailabilityTypeMask());
		result.put(bean.getAvailableDateMask());
		result.put(bean.getAvailableWeekdayMask());
		result.put(bean.getAvailableStartAt() != null ? format.parse(bean.getAvailableStartAt()) : null);
		result.put(bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		result.put(bean.getAvailableFrom());
		result.put(bean.getAvailableTo());
		result.put(bean.isAddKekemekePoints());
		result.put(bean.isTimeItem());
		result.put(bean.getSubType());
		result.put(bean.getImageMediumPath());
		result.put(bean.getImageBigPath());
		// Dates use the same format.parse conversion as getJSONObject, so both outputs give the
		// same text for the same bean.
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Keys that parseBean reads: the select columns in select order without _id, 63 in all. Unlike
	 * the push list, it includes id and the two sync columns. Keep it in step with parseBean when
	 * a column is added.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("gtu");
		result.put("name");
		result.put("description");
		result.put("item_type_name");
		result.put("type");
		result.put("unit");
		result.put("position");
		result.put("recipe");
		result.put("image_file_size");
		result.put("image_updated_at");
		result.put("icon_file_size");
		result.put("icon_updated_at");
		result.put("give_different_name");
		result.put("delivery");
		result.put("weighable");
		result.put("quantity_type");
		result.put("settle_time");
		result.put("free_ingredients");
		result.put("promoted");
		result.put("smart_schank");
		result.put("add_loyalty_points");
		result.put("late_weighted");
		result.put("use_points_price");
		result.put("removable_included_ingredients");
		result.put("pizza");
		result.put("hide_on_menu");
		result.put("hide_on_public_menu");
		result.put("item_type_id");
		result.put("prompt_price");
		result.put("include_service");
		result.put("ask_about_side_dish");
		result.put("used_in_menu");
		result.put("menu_id");
		result.put("category_id");
		result.put("tax_id");
		result.put("available");
		result.put("mapped");
		result.put("barcode");
		result.put("supplier_barcode");
		result.put("main_type");
		result.put("price_type");
		result.put("place");
		result.put("disable_virtual_debt");
		result.put("color");
		result.put("kitchen_color");
		result.put("availability_type_mask");
		result.put("available_date_mask");
		result.put("available_weekday_mask");
		result.put("available_start_at");
		result.put("available_ends_at");
		result.put("available_from");
		result.put("available_to");
		result.put("add_kekemeke_points");
		result.put("time_item");
		result.put("sub_type");
		result.put("image_medium_path");
		result.put("image_big_path");
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static Item parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Builds a fresh Item from a JSON object. isNull is true both for a missing key and for
		// JSON null, so such keys leave the Item default in place; for example,
		// {"name":"Tea","unit":null} sets only the name. A value of the wrong type makes the
		// getter throw JSONException, and a malformed UUID throws IllegalArgumentException;
		// neither is caught here. _id is never read, so the internal ID stays at the Item default.
		Item bean = new Item();
		if (!json.isNull("gtu")) bean.gtu = json.getString("gtu");
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("description")) bean.setDescription(json.getString("description"));
		if (!json.isNull("item_type_name")) bean.setItemTypeName(json.getString("item_type_name"));
		if (!json.isNull("type")) bean.setType(json.getString("type"));
		if (!json.isNull("unit")) bean.setUnit(json.getBoolean("unit"));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("recipe")) bean.setRecipe(json.getString("recipe"));
		if (!json.isNull("image_file_size")) bean.setImageFileSize(json.getInt("image_file_size"));
		// Dates arrive as text and are parsed by TableUtils.parseDate with the caller's dateParse,
		// unlike the epoch milliseconds createBean reads.
		if (!json.isNull("image_updated_at")) bean.setImageUpdatedAt(TableUtils.parseDate(dateParse, json.getString("image_updated_at")));
		if (!json.isNull("icon_file_size")) bean.setIconFileSize(json.getInt("icon_file_size"));
		if (!json.isNull("icon_updated_at")) bean.setIconUpdatedAt(TableUtils.parseDate(dateParse, json.getString("icon_updated_at")));
		if (!json.isNull("give_different_name")) bean.setGiveDifferentName(json.getBoolean("give_different_name"));
		if (!json.isNull("delivery")) bean.setDelivery(json.getBoolean("delivery"));
		if (!json.isNull("weighable")) bean.setWeighable(json.getBoolean("weighable"));
		if (!json.isNull("quantity_type")) bean.setQuantityType(json.getString("quantity_type"));
		if (!json.isNull("settle_time")) bean.setSettleTime(json.getBoolean("settle_time"));
		if (!json.isNull("free_ingredients")) bean.setFreeIngredients(json.getBoolean("free_ingredients"));
		if (!json.isNull("promoted")) bean.setPromoted(json.getBoolean("promoted"));
		if (!json.isNull("smart_schank")) bean.setSmartSchank(json.getBoolean("smart_schank"));
		if (!json.isNull("add_loyalty_points")) bean.setAddLoyaltyPoints(json.getBoolean("add_loyalty_points"));
		if (!json.isNull("late_weighted")) bean.setLateWeighted(json.getBoolean("late_weighted"));
		if (!json.isNull("use_points_price")) bean.setUsePointsPrice(json.getBoolean("use_points_price"));
		if (!json.isNull("removable_included_ingredients")) bean.setRemovableIncludedIngredients(json.getBoolean("removable_included_ingredients"));
		if (!json.isNull("pizza")) bean.setPizza(json.getBoolean("pizza"));
		if (!json.isNull("hide_on_menu")) bean.setHiddenOnMenu(json.getBoolean("hide_on_menu"));
		if (!json.isNull("hide_on_public_menu")) bean.setHiddenOnPublicMenu(json.getBoolean("hide_on_public_menu"));
		if (!json.isNull("item_type_id")) bean.setItemTypeID(UUID.fromString(json.getString("item_type_id")));
		if (!json.isNull("prompt_price")) bean.setPromptPrice(json.getBoolean("prompt_price"));
		if (!json.isNull("include_service")) bean.setIncludeService(json.getBoolean("include_service"));
		if (!json.isNull("ask_about_side_dish")) bean.setAskAboutSideDish(json.getBoolean("ask_about_side_dish"));
		if (!json.isNull("used_in_menu")) bean.setUsedInMenu(json.getBoolean("used_in_menu"));
		// References become new Menu, Category and Tax beans holding only the parsed id, the same
		// shape createBean builds when full is false.
		if (!json.isNull("menu_id")) bean.setMenu(TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(json.getString("menu_id"))));
		if (!json.isNull("category_id")) bean.setCategory(TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(json.getString("category_id"))));
		if (!json.isNull("tax_id")) bean.setTax(TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(json.getString("tax_id"))));
		if (!json.isNull("available")) bean.setAvailable(json.getBoolean("available"));
		if (!json.isNull("mapped")) bean.setMapped(json.getBoolean("mapped"));
		if (!json.isNull("barcode")) bean.setBarcode(json.getString("barcode"));
		if (!json.isNull("supplier_barcode")) bean.setSupplierBarcode(json.getString("supplier_barcode"));
		if (!json.isNull("main_type")) bean.setMainType(json.getString("main_type"));
		if (!json.isNull("price_type")) bean.setPriceType(TableUtils.toEnum(com.galmelor.poslib.enums.PriceType.class, json.getString("price_type")));
		if (!json.isNull("place")) bean.setPlace(TableUtils.toEnum(com.galmelor.poslib.enums.PlaceType.class, json.getString("place")));
		if (!json.isNull("disable_virtual_debt")) bean.setDisableVirtualDebt(json.getBoolean("disable_virtual_debt"));
		if (!json.isNull("color")) bean.setColor(json.getInt("color"));
		if (!json.isNull("kitchen_color")) bean.setKitchenColor(json.getInt("kitchen_color"));
		if (!json.isNull("availability_type_mask")) bean.setAvailabilityTypeMask(json.getInt("availability_type_mask"));
		if (!json.isNull("available_date_mask")) bean.setAvailableDateMask(json.getLong("available_date_mask"));
		if (!json.isNull("available_weekday_mask")) bean.setAvailableWeekdayMask(json.getInt("available_weekday_mask"));
		if (!json.isNull("available_start_at")) bean.setAvailableStartAt(TableUtils.parseDate(dateParse, json.getString("available_start_at")));
		if (!json.isNull("available_ends_at")) bean.setAvailableEndsAt(TableUtils.parseDate(dateParse, json.getString("available_ends_at")));
		if (!json.isNull("available_from")) bean.setAvailableFrom(json.getString("available_from"));
		if (!json.isNull("available_to")) bean.setAvailableTo(json.getString("available_to"));
		if (!json.isNull("add_kekemeke_points")) bean.setAddKekemekePoints(json.getBoolean("add_kekemeke_points"));
		if (!json.isNull("time_item")) bean.setTimeItem(json.getBoolean("time_item"));
		if (!json.isNull("sub_type")) bean.setSubType(json.getString("sub_type"));
		if (!json.isNull("image_medium_path")) bean.setImageMediumPath(json.getString("image_medium_path"));
		if (!json.isNull("image_big_path")) bean.setImageBigPath(json.getString("image_big_path"));
		// id is read here even though getJSONObject never writes it; the keys read here match
		// getPullableAttributes, not the push list.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// sync_order_column is read with getLong, matching the long createBean reads from column
		// 62.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}

	/** Reads only the columns smart_schank. */
	public static List<Item> getItemForSmartSchank(String where, String order, int limit, int offset) {
		// Selects only smart_schank, so each bean gets just that flag, left at the Item default
		// when NULL, and no id or other field. Position 0 of this cursor is smart_schank, not gtu,
		// so createBean cannot be used on it. Errors are logged and the beans built so far are
		// returned, as in query.
		List<Item> result = new ArrayList<Item>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"smart_schank"},
					TableUtils.where(where), null, null, null, order, TableUtils.limit(limit, offset));
			while (cursor.moveToNext()) {
				Item bean = new Item();
				if (!cursor.isNull(0)) bean.setSmartSchank(cursor.getInt(0) > 0);
				result.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
}
