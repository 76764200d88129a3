/*
 * Maps rows of item_sets to ItemSet beans and back, and to the JSON forms written by getJSONObject
 * and getPushableRow and read by parseBean. query and refresh pass each cursor row to createBean,
 * which reads the 44 columns by index in select order; getContentValues writes the same columns by
 * name for TableUtils.insertOrReplace. Enum columns travel as text converted by TableUtils.toEnum,
 * foreign keys as UUID text, and dates as epoch milliseconds in SQLite but through a
 * WelroRiaDateInferface or DateFormat in JSON. A full load also fetches the linked Menu, Category
 * and Tax.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.ItemSet;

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
 * Table class of ItemSet (table item_sets): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class ItemSetTableWelroRia {
	public static final String TABLE = "item_sets";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"name", "barcode", "available", "type", "available_ends_at", "available_start_at", "item_type_id", "position", "menu_id", "tax_name", "description", "category_id", "not_fiscal_receipt_print_as", "supplier_barcode", "gtu", "tax_code", "promoted", "tax_rate", "quantity_type", "price_type", "use_points_price", "kekemeke_points_value", "hide_on_public_menu", "tax_id", "add_kekemeke_points", "hide_on_menu", "mapped", "used_in_menu", "availability_type_mask", "available_date_mask", "available_weekday_mask", "available_from", "available_to", "color", "kitchen_color", "image_medium_path", "image_big_path", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Column i here is select[i]; with 44 names, index 43 is active, so inserting a name anywhere
	 * in select moves every later index and makes createBean read the wrong column, for instance a
	 * date with getInt. When bean is given, fields set only under a !isNull guard (available,
	 * promoted, tax_rate, hide_on_menu, used_in_menu, the three masks, created_at, _id and active)
	 * keep their previous value on NULL, while the rest, position and color included, are
	 * overwritten with null.
	 */
	public static ItemSet createBean(Cursor c, ItemSet bean, boolean full) {
		if (bean == null) bean = new ItemSet();
		bean.setName(c.isNull(0) ? null : c.getString(0));
		bean.setBarcode(c.isNull(1) ? null : c.getString(1));
		if (!c.isNull(2)) bean.setAvailable(c.getInt(2) > 0);
		// Enum columns hold text that TableUtils.toEnum maps into the given enum class;
		// not_fiscal_receipt_print_as and price_type use the same helper, and getJSONObject writes
		// all three back with toString.
		bean.setType(c.isNull(3) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.ItemSet.Type.class, c.getString(3)));
		bean.setAvailableEndsAt(c.isNull(4) ? null : new Date(c.getLong(4)));
		bean.setAvailableStartAt(c.isNull(5) ? null : new Date(c.getLong(5)));
		bean.setItemTypeID(c.isNull(6) ? null : UUID.fromString(c.getString(6)));
		bean.setPosition(c.isNull(7) ? null : c.getInt(7));
		// With full, each row costs up to three more queries, through MenuTableWelroRia,
		// CategoryTableWelroRia and TaxTableWelroRia; without full, a new bean holding only the id
		// is attached. item_type_id is kept as a bare UUID in either case.
		bean.setMenu(c.isNull(8) ? null : (full ? MenuTableWelroRia.getMenu(UUID.fromString(c.getString(8))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(c.getString(8)))));
		bean.setTaxName(c.isNull(9) ? null : c.getString(9));
		bean.setDescription(c.isNull(10) ? null : c.getString(10));
		bean.setCategory(c.isNull(11) ? null : (full ? CategoryTableWelroRia.getCategory(UUID.fromString(c.getString(11))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(c.getString(11)))));
		bean.setNotFiscalReceiptPrintAs(c.isNull(12) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.ItemSet.NotFiscalReceiptPrintAs.class, c.getString(12)));
		bean.setSupplierBarcode(c.isNull(13) ? null : c.getString(13));
		// gtu is assigned as a field rather than through a setter, here and in getContentValues,
		// getJSONObject, getPushableRow and parseBean.
		bean.gtu = c.isNull(14) ? null : c.getString(14);
		bean.setTaxCode(c.isNull(15) ? null : c.getString(15));
		if (!c.isNull(16)) bean.setPromoted(c.getInt(16) > 0);
		if (!c.isNull(17)) bean.setTaxRate(c.getDouble(17));
		bean.setQuantityType(c.isNull(18) ? null : c.getString(18));
		bean.setPriceType(c.isNull(19) ? null : TableUtils.toEnum(com.galmelor.poslib.enums.PriceType.class, c.getString(19)));
		bean.setUsePointsPrice(c.isNull(20) ? null : c.getInt(20) > 0);
		// Stored as an integer and read as a Boolean: 0 gives false, any positive value true, NULL
		// gives null.
		bean.setKekemekePointsValue(c.isNull(21) ? null : c.getInt(21) > 0);
		bean.setHiddenOnPublicMenu(c.isNull(22) ? null : c.getInt(22) > 0);
		bean.setTax(c.isNull(23) ? null : (full ? TaxTableWelroRia.getTax(UUID.fromString(c.getString(23))) : TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(c.getString(23)))));
		bean.setAddKekemekePoints(c.isNull(24) ? null : c.getInt(24) > 0);
		if (!c.isNull(25)) bean.setHiddenOnMenu(c.getInt(25) > 0);
		bean.setMapped(c.isNull(26) ? null : c.getInt(26) > 0);
		if (!c.isNull(27)) bean.setUsedInMenu(c.getInt(27) > 0);
		// Masks are copied as plain numbers; available_date_mask is read with getLong, the other
		// two with getInt, so only the date mask keeps a 64-bit value.
		if (!c.isNull(28)) bean.setAvailabilityTypeMask(c.getInt(28));
		if (!c.isNull(29)) bean.setAvailableDateMask(c.getLong(29));
		if (!c.isNull(30)) bean.setAvailableWeekdayMask(c.getInt(30));
		bean.setAvailableFrom(c.isNull(31) ? null : c.getString(31));
		bean.setAvailableTo(c.isNull(32) ? null : c.getString(32));
		bean.setColor(c.isNull(33) ? null : c.getInt(33));
		bean.setKitchenColor(c.isNull(34) ? null : c.getInt(34));
		bean.setImageMediumPath(c.isNull(35) ? null : c.getString(35));
		bean.setImageBigPath(c.isNull(36) ? null : c.getString(36));
		bean.setId(c.isNull(37) ? null : UUID.fromString(c.getString(37)));
		if (!c.isNull(38)) bean.setCreatedAt(new Date(c.getLong(38)));
		if (!c.isNull(39)) bean.setInternalID(c.getLong(39));
		bean.setLastSyncAt(c.isNull(40) ? null : new Date(c.getLong(40)));
		bean.setUpdatedAt(c.isNull(41) ? null : new Date(c.getLong(41)));
		bean.setSyncOrder(c.isNull(42) ? null : c.getLong(42));
		if (!c.isNull(43)) bean.setActive(c.getInt(43) > 0);
		return bean;
	}

	/**
	 * Every row goes into a new bean. An exception from any row is logged under the tag
	 * TableWelroRia and stops reading, so the list holds only the rows before it and the caller
	 * sees what looks like a shorter match. finally closes the cursor whether or not reading
	 * failed.
	 */
	private static List<ItemSet> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<ItemSet> result = new ArrayList<ItemSet>();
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
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static List<ItemSet> get(String where, String order) {
		// Limit 0 and offset -1 are what the unpaged overload hands to TableUtils.limit. Neither
		// get overload binds arguments, so any value in where has to be written into the text.
		return query(select, where, null, order, 0, -1, false);
	}

	public static List<ItemSet> get(String where, String order, int limit, int offset) {
		return query(select, where, null, order, limit, offset, false);
	}

	/**
	 * Used by ItemSetGroupTableWelroRia.createBean for full group loads; it always loads without
	 * full, so menu, category and tax of the returned ItemSet are id-only stubs.
	 */
	public static ItemSet getItemSet(UUID id) {
		if (id == null) return null;
		List<ItemSet> list = query(select, "id = ?", new String[]{id.toString()}, null, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static ItemSet refresh(ItemSet bean) {
		return refresh(bean, false);
	}

	public static ItemSet refreshFull(ItemSet bean) {
		return refresh(bean, true);
	}

	/**
	 * Queries the database directly with limit "1" instead of going through query, so the row
	 * lands in the caller's own instance, which is returned. When createBean throws partway, the
	 * exception is logged, null is returned and fields already written stay changed; with no
	 * matching row the bean is not touched.
	 */
	private static ItemSet refresh(ItemSet bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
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
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			ItemSet bean = new ItemSet();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Writes all 44 select columns, id, _id and the sync columns included, so persisting a bean
	 * built by createBean rewrites its whole row. Menu, category and tax go to TableUtils.put as
	 * beans, and type, not_fiscal_receipt_print_as and price_type as enums; their conversion to
	 * column values happens inside TableUtils.put.
	 */
	public static ContentValues getContentValues(ItemSet bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "name", bean.getName());
		TableUtils.put(values, "barcode", bean.getBarcode());
		TableUtils.put(values, "available", bean.isAvailable());
		TableUtils.put(values, "type", bean.getType());
		TableUtils.put(values, "available_ends_at", bean.getAvailableEndsAt());
		TableUtils.put(values, "available_start_at", bean.getAvailableStartAt());
		TableUtils.put(values, "item_type_id", bean.getItemTypeID());
		TableUtils.put(values, "position", bean.getPosition());
		TableUtils.put(values, "menu_id", bean.getMenu());
		TableUtils.put(values, "tax_name", bean.getTaxName());
		TableUtils.put(values, "description", bean.getDescription());
		TableUtils.put(values, "category_id", bean.getCategory());
		TableUtils.put(values, "not_fiscal_receipt_print_as", bean.getNotFiscalReceiptPrintAs());
		TableUtils.put(values, "supplier_barcode", bean.getSupplierBarcode());
		TableUtils.put(values, "gtu", bean.gtu);
		TableUtils.put(values, "tax_code", bean.getTaxCode());
		TableUtils.put(values, "promoted", bean.isPromoted());
		TableUtils.put(values, "tax_rate", bean.getTaxRate());
		TableUtils.put(values, "quantity_type", bean.getQuantityType());
		TableUtils.put(values, "price_type", bean.getPriceType());
		TableUtils.put(values, "use_points_price", bean.isUsePointsPrice());
		TableUtils.put(values, "kekemeke_points_value", bean.isKekemekePointsValue());
		TableUtils.put(values, "hide_on_public_menu", bean.isHiddenOnPublicMenu());
		TableUtils.put(values, "tax_id", bean.getTax());
		TableUtils.put(values, "add_kekemeke_points", bean.isAddKekemekePoints());
		TableUtils.put(values, "hide_on_menu", bean.isHiddenOnMenu());
		TableUtils.put(values, "mapped", bean.isMapped());
		TableUtils.put(values, "used_in_menu", bean.isUsedInMenu());
		TableUtils.put(values, "availability_type_mask", bean.getAvailabilityTypeMask());
		TableUtils.put(values, "available_date_mask", bean.getAvailableDateMask());
		TableUtils.put(values, "available_weekday_mask", bean.getAvailableWeekdayMask());
		TableUtils.put(values, "available_from", bean.getAvailableFrom());
		TableUtils.put(values, "available_to", bean.getAvailableTo());
		TableUtils.put(values, "color", bean.getColor());
		TableUtils.put(values, "kitchen_color", bean.getKitchenColor());
		TableUtils.put(values, "image_medium_path", bean.getImageMediumPath());
		TableUtils.put(values, "image_big_path", bean.getImageBigPath());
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
	 * A null bean writes nothing; a bean without an id is still passed on to
	 * TableUtils.insertOrReplace.
	 */
	public static void persist(ItemSet bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * One transaction covers the whole list: the first exception skips setTransactionSuccessful,
	 * endTransaction in finally ends the transaction without committing it, and the exception
	 * continues to the caller. A null or empty list returns before beginTransaction.
	 */
	public static void persist(List<ItemSet> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (ItemSet bean : beans) {
				persist(bean);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Only the bean's id, bound as text, selects the row; no other field of the bean reaches
	 * TableUtils.update.
	 */
	public static void update(WelroRiaUpdateBuilder builder, ItemSet bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * A null where makes this a no-op rather than an update of every row; the text is used as
	 * written, with no arguments.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Carries at most the forty pushable keys; id, _id, sync_record_last_update and
	 * sync_order_column are not included. Enums go out as toString text, linked beans and
	 * item_type_id as UUID text, and the availability dates, created_at and updated_at through
	 * format. JSONObject.put drops a key whose value is null, so the object holds only the fields
	 * that are set.
	 */
	public static JSONObject getJSONObject(ItemSet bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", bean.getName());
		json.put("barcode", bean.getBarcode());
		json.put("available", bean.isAvailable());
		json.put("type", bean.getType() != null ? bean.getType().toString() : null);
		json.put("available_ends_at", bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		json.put("available_start_at", bean.getAvailableStartAt() != null ? format.parse(bean.getAvailableStartAt()) : null);
		json.put("item_type_id", bean.getItemTypeID() != null ? bean.getItemTypeID().toString() : null);
		json.put("position", bean.getPosition());
		json.put("menu_id", bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		json.put("tax_name", bean.getTaxName());
		json.put("description", bean.getDescription());
		json.put("category_id", bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		json.put("not_fiscal_receipt_print_as", bean.getNotFiscalReceiptPrintAs() != null ? bean.getNotFiscalReceiptPrintAs().toString() : null);
		json.put("supplier_barcode", bean.getSupplierBarcode());
		json.put("gtu", bean.gtu);
		json.put("tax_code", bean.getTaxCode());
		json.put("promoted", bean.isPromoted());
		json.put("tax_rate", bean.getTaxRate());
		json.put("quantity_type", bean.getQuantityType());
		json.put("price_type", bean.getPriceType() != null ? bean.getPriceType().toString() : null);
		json.put("use_points_price", bean.isUsePointsPrice());
		json.put("kekemeke_points_value", bean.isKekemekePointsValue());
		json.put("hide_on_public_menu", bean.isHiddenOnPublicMenu());
		json.put("tax_id", bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		json.put("add_kekemeke_points", bean.isAddKekemekePoints());
		json.put("hide_on_menu", bean.isHiddenOnMenu());
		json.put("mapped", bean.isMapped());
		json.put("used_in_menu", bean.isUsedInMenu());
		json.put("availability_type_mask", bean.getAvailabilityTypeMask());
		json.put("available_date_mask", bean.getAvailableDateMask());
		json.put("available_weekday_mask", bean.getAvailableWeekdayMask());
		json.put("available_from", bean.getAvailableFrom());
		json.put("available_to", bean.getAvailableTo());
		json.put("color", bean.getColor());
		json.put("kitchen_color", bean.getKitchenColor());
		json.put("image_medium_path", bean.getImageMediumPath());
		json.put("image_big_path", bean.getImageBigPath());
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Forty names in the order getPushableRow fills its array. Nothing checks that the two agree,
	 * so a name added in one and not the other shifts every later value onto the wrong name.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("barcode");
		result.put("available");
		result.put("type");
		result.put("available_ends_at");
		result.put("available_start_at");
		result.put("item_type_id");
		result.put("position");
		result.put("menu_id");
		result.put("tax_name");
		result.put("description");
		result.put("category_id");
		result.put("not_fiscal_receipt_print_as");
		result.put("supplier_barcode");
		result.put("gtu");
		result.put("tax_code");
		result.put("promoted");
		result.put("tax_rate");
		result.put("quantity_type");
		result.put("price_type");
		result.put("use_points_price");
		result.put("kekemeke_points_value");
		result.put("hide_on_public_menu");
		result.put("tax_id");
		result.put("add_kekemeke_points");
		result.put("hide_on_menu");
		result.put("mapped");
		result.put("used_in_menu");
		result.put("availability_type_mask");
		result.put("available_date_mask");
		result.put("available_weekday_mask");
		result.put("available_from");
		result.put("available_to");
		result.put("color");
		result.put("kitchen_color");
		result.put("image_medium_path");
		result.put("image_big_path");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(ItemSet bean, WelroRiaDateInferface format) throws JSONException {
		JSONArray result = new JSONArray();
		result.put(bean.getName());
		result.put(bean.getBarcode());
		result.put(bean.isAvailable());
		result.put(bean.getType() != null ? bean.getType().toString() : null);
		result.put(bean.getAvailableEndsAt() != null ? format.parse(bean.getAvailableEndsAt()) : null);
		result.put(bean.getAvailableStartAt() != null ? format.parse(bean.getAvailableStartAt()) : null);
		result.put(bean.getItemTypeID() != null ? bean.getItemTypeID().toString() : null);
		result.put(bean.getPosition());
		result.put(bean.getMenu() != null && bean.getMenu().getId() != null ? bean.getMenu().getId().toString() : null);
		result.put(bean.getTaxName());
		result.put(bean.getDescription());
		result.put(bean.getCategory() != null && bean.getCategory().getId() != null ? bean.getCategory().getId().toString() : null);
		result.put(bean.getNotFiscalReceiptPrintAs() != null ? bean.getNotFiscalReceiptPrintAs().toString() : null);
		result.put(bean.getSupplierBarcode());
		result.put(bean.gtu);
		result.put(bean.getTaxCode());
		result.put(bean.isPromoted());
		result.put(bean.getTaxRate());
		result.put(bean.getQuantityType());
		result.put(bean.getPriceType() != null ? bean.getPriceType().toString() : null);
		result.put(bean.isUsePointsPrice());
		result.put(bean.isKekemekePointsValue());
		result.put(bean.isHiddenOnPublicMenu());
		// With no tax, or a tax without an id, null is appended, so the tax id stays at element 23
		// and later values keep their indexes.
		result.put(bean.getTax() != null && bean.getTax().getId() != null ? bean.getTax().getId().toString() : null);
		result.put(bean.isAddKekemekePoints());
		result.put(bean.isHiddenOnMenu());
		result.put(bean.isMapped());
		result.put(bean.isUsedInMenu());
		result.put(bean.getAvailabilityTypeMask());
		result.put(bean.getAvailableDateMask());
		result.put(bean.getAvailableWeekdayMask());
		result.put(bean.getAvailableFrom());
		result.put(bean.getAvailableTo());
		result.put(bean.getColor());
		result.put(bean.getKitchenColor());
		result.put(bean.getImageMediumPath());
		result.put(bean.getImageBigPath());
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Pushable names plus id, sync_record_last_update and sync_order_column, placed as in select;
	 * _id is never among them, and parseBean reads exactly these 43 keys.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("name");
		result.put("barcode");
		result.put("available");
		result.put("type");
		result.put("available_ends_at");
		result.put("available_start_at");
		result.put("item_type_id");
		result.put("position");
		result.put("menu_id");
		result.put("tax_name");
		result.put("description");
		result.put("category_id");
		result.put("not_fiscal_receipt_print_as");
		result.put("supplier_barcode");
		result.put("gtu");
		result.put("tax_code");
		result.put("promoted");
		result.put("tax_rate");
		result.put("quantity_type");
		result.put("price_type");
		result.put("use_points_price");
		result.put("kekemeke_points_value");
		result.put("hide_on_public_menu");
		result.put("tax_id");
		result.put("add_kekemeke_points");
		result.put("hide_on_menu");
		result.put("mapped");
		result.put("used_in_menu");
		result.put("availability_type_mask");
		result.put("available_date_mask");
		result.put("available_weekday_mask");
		result.put("available_from");
		result.put("available_to");
		result.put("color");
		result.put("kitchen_color");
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
	public static ItemSet parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		ItemSet bean = new ItemSet();
		if (!json.isNull("name")) bean.setName(json.getString("name"));
		if (!json.isNull("barcode")) bean.setBarcode(json.getString("barcode"));
		if (!json.isNull("available")) bean.setAvailable(json.getBoolean("available"));
		if (!json.isNull("type")) bean.setType(TableUtils.toEnum(com.galmelor.poslib.db.beans.ItemSet.Type.class, json.getString("type")));
		if (!json.isNull("available_ends_at")) bean.setAvailableEndsAt(TableUtils.parseDate(dateParse, json.getString("available_ends_at")));
		if (!json.isNull("available_start_at")) bean.setAvailableStartAt(TableUtils.parseDate(dateParse, json.getString("available_start_at")));
		if (!json.isNull("item_type_id")) bean.setItemTypeID(UUID.fromString(json.getString("item_type_id")));
		if (!json.isNull("position")) bean.setPosition(json.getInt("position"));
		if (!json.isNull("menu_id")) bean.setMenu(TableUtils.withId(new com.galmelor.poslib.db.beans.Menu(), UUID.fromString(json.getString("menu_id"))));
		if (!json.isNull("tax_name")) bean.setTaxName(json.getString("tax_name"));
		if (!json.isNull("description")) bean.setDescription(json.getString("description"));
		if (!json.isNull("category_id")) bean.setCategory(TableUtils.withId(new com.galmelor.poslib.db.beans.Category(), UUID.fromString(json.getString("category_id"))));
		if (!json.isNull("not_fiscal_receipt_print_as")) bean.setNotFiscalReceiptPrintAs(TableUtils.toEnum(com.galmelor.poslib.db.beans.ItemSet.NotFiscalReceiptPrintAs.class, json.getString("not_fiscal_receipt_print_as")));
		if (!json.isNull("supplier_barcode")) bean.setSupplierBarcode(json.getString("supplier_barcode"));
		if (!json.isNull("gtu")) bean.gtu = json.getString("gtu");
		if (!json.isNull("tax_code")) bean.setTaxCode(json.getString("tax_code"));
		if (!json.isNull("promoted")) bean.setPromoted(json.getBoolean("promoted"));
		if (!json.isNull("tax_rate")) bean.setTaxRate(json.getDouble("tax_rate"));
		if (!json.isNull("quantity_type")) bean.setQuantityType(json.getString("quantity_type"));
		if (!json.isNull("price_type")) bean.setPriceType(TableUtils.toEnum(com.galmelor.poslib.enums.PriceType.class, json.getString("price_type")));
		if (!json.isNull("use_points_price")) bean.setUsePointsPrice(json.getBoolean("use_points_price"));
		if (!json.isNull("kekemeke_points_value")) bean.setKekemekePointsValue(json.getBoolean("kekemeke_points_value"));
		if (!json.isNull("hide_on_public_menu")) bean.setHiddenOnPublicMenu(json.getBoolean("hide_on_public_menu"));
		if (!json.isNull("tax_id")) bean.setTax(TableUtils.withId(new com.galmelor.poslib.db.beans.Tax(), UUID.fromString(json.getString("tax_id"))));
		if (!json.isNull("add_kekemeke_points")) bean.setAddKekemekePoints(json.getBoolean("add_kekemeke_points"));
		if (!json.isNull("hide_on_menu")) bean.setHiddenOnMenu(json.getBoolean("hide_on_menu"));
		if (!json.isNull("mapped")) bean.setMapped(json.getBoolean("mapped"));
		if (!json.isNull("used_in_menu")) bean.setUsedInMenu(json.getBoolean("used_in_menu"));
		if (!json.isNull("availability_type_mask")) bean.setAvailabilityTypeMask(json.getInt("availability_type_mask"));
		// Read with getLong like its cursor column, while the weekday and type masks use getInt.
		if (!json.isNull("available_date_mask")) bean.setAvailableDateMask(json.getLong("available_date_mask"));
		if (!json.isNull("available_weekday_mask")) bean.setAvailableWeekdayMask(json.getInt("available_weekday_mask"));
		if (!json.isNull("available_from")) bean.setAvailableFrom(json.getString("available_from"));
		if (!json.isNull("available_to")) bean.setAvailableTo(json.getString("available_to"));
		if (!json.isNull("color")) bean.setColor(json.getInt("color"));
		if (!json.isNull("kitchen_color")) bean.setKitchenColor(json.getInt("kitchen_color"));
		if (!json.isNull("image_medium_path")) bean.setImageMediumPath(json.getString("image_medium_path"));
		if (!json.isNull("image_big_path")) bean.setImageBigPath(json.getString("image_big_path"));
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
