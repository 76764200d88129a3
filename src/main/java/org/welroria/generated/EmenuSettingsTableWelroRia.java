/*
 * Maps rows of the e_menu_settings table, which hold image paths, font family names, integer
 * colour values and a tile style, to EmenuSettings beans and back, and converts beans to and from
 * JSON. createBean reads a cursor by the positions of select, getContentValues feeds the
 * TableUtils write helpers, and getFirst and refresh are the read entry points. getFirst is built
 * on query and refresh on a direct single-row lookup. No column refers to another table, so every
 * value is a plain text, int, enum, date or flag, and the full mode changes nothing in the result.
 * getPushableAttributes and getPushableRow form a matched header and row, and parseBean reads the
 * keys that getPullableAttributes lists.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.EmenuSettings;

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
 * Table class of EmenuSettings (table e_menu_settings): reads and writes the bean's columns on
 * WelroRiaDatabaseHelper.getDB(). Values go to SQLite as bound parameters; the where and order
 * texts are SQL written by the callers.
 */
public class EmenuSettingsTableWelroRia {
	/**
	 * Table name used by every read and write in this class and passed to the TableUtils helpers.
	 */
	public static final String TABLE = "e_menu_settings";

	/** The columns createBean reads, by position. */
	public static String[] select = new String[]{"background_image_path", "cover_image_path", "font_family", "label_font_family", "button_font_family", "secondary_font_family", "tile_font_family", "side_panel_image_path", "category_font_family", "tile_price_font_family", "tile_name_font_family", "meal_name_font_family", "meal_price_font_family", "background_color", "title_color", "label_color", "font_color", "secondary_font_color", "button_background_color", "active_button_background_color", "cta_button_background_color", "active_cta_button_background_color", "cta_button_font_color", "button_font_color", "side_panel_background_color", "side_panel_icon_color", "side_panel_active_icon_color", "side_panel_active_tab_background_color", "cover_background_color", "category_font_color", "category_background_color", "category_active_table_color", "border_color", "tile_color", "tile_name_font_color", "tile_price_font_color", "meal_name_font_color", "meal_price_font_color", "tile_style", "id", "created_at", "_id", "sync_record_last_update", "updated_at", "sync_order_column", "active"};


	/**
	 * Copies the cursor's current row into bean, making a new one when bean is null, and returns
	 * it. Indexes 0 to 45 follow select exactly: 0 to 12 are path and font texts, 13 to 37 colour
	 * ints, 38 tile_style, 39 id and 40 to 45 the shared bookkeeping columns. Inserting a column
	 * into select without shifting every later index here would misplace values. No value in this
	 * method depends on full.
	 */
	public static EmenuSettings createBean(Cursor c, EmenuSettings bean, boolean full) {
		if (bean == null) bean = new EmenuSettings();
		// Text columns use a null branch, so a NULL column clears a value the bean held before,
		// for example when refresh reuses a bean.
		bean.setBackgroundImagePath(c.isNull(0) ? null : c.getString(0));
		bean.setCoverImagePath(c.isNull(1) ? null : c.getString(1));
		bean.setFontFamily(c.isNull(2) ? null : c.getString(2));
		bean.setLabelFontFamily(c.isNull(3) ? null : c.getString(3));
		bean.setButtonFontFamily(c.isNull(4) ? null : c.getString(4));
		bean.setSecondaryFontFamily(c.isNull(5) ? null : c.getString(5));
		bean.setTileFontFamily(c.isNull(6) ? null : c.getString(6));
		bean.setSidePanelImagePath(c.isNull(7) ? null : c.getString(7));
		bean.setCategoryFontFamily(c.isNull(8) ? null : c.getString(8));
		bean.setTilePriceFontFamily(c.isNull(9) ? null : c.getString(9));
		bean.setTileNameFontFamily(c.isNull(10) ? null : c.getString(10));
		bean.setMealNameFontFamily(c.isNull(11) ? null : c.getString(11));
		bean.setMealPriceFontFamily(c.isNull(12) ? null : c.getString(12));
		// A NULL colour becomes null rather than 0, keeping an unset colour apart from a stored 0.
		bean.setBackgroundColor(c.isNull(13) ? null : c.getInt(13));
		bean.setTitleColor(c.isNull(14) ? null : c.getInt(14));
		bean.setLabelColor(c.isNull(15) ? null : c.getInt(15));
		bean.setFontColor(c.isNull(16) ? null : c.getInt(16));
		bean.setSecondaryFontColor(c.isNull(17) ? null : c.getInt(17));
		bean.setButtonBackgroundColor(c.isNull(18) ? null : c.getInt(18));
		bean.setActiveButtonBackgroundColor(c.isNull(19) ? null : c.getInt(19));
		bean.setCTAButtonBackgroundColor(c.isNull(20) ? null : c.getInt(20));
		bean.setActiveCTAButtonBackgroundColor(c.isNull(21) ? null : c.getInt(21));
		bean.setCTAButtonFontColor(c.isNull(22) ? null : c.getInt(22));
		bean.setButtonFontColor(c.isNull(23) ? null : c.getInt(23));
		bean.setSidePanelBackgroundColor(c.isNull(24) ? null : c.getInt(24));
		bean.setSidePanelIconColor(c.isNull(25) ? null : c.getInt(25));
		bean.setSidePanelActiveIconColor(c.isNull(26) ? null : c.getInt(26));
		bean.setSidePanelActiveTabBackgroundColor(c.isNull(27) ? null : c.getInt(27));
		bean.setCoverBackgroundColor(c.isNull(28) ? null : c.getInt(28));
		bean.setCategoryFontColor(c.isNull(29) ? null : c.getInt(29));
		bean.setCategoryBackgroundColor(c.isNull(30) ? null : c.getInt(30));
		bean.setCategoryActiveTableColor(c.isNull(31) ? null : c.getInt(31));
		bean.setBorderColor(c.isNull(32) ? null : c.getInt(32));
		bean.setTileColor(c.isNull(33) ? null : c.getInt(33));
		bean.setTileNameFontColor(c.isNull(34) ? null : c.getInt(34));
		bean.setTilePriceFontColor(c.isNull(35) ? null : c.getInt(35));
		bean.setMealNameFontColor(c.isNull(36) ? null : c.getInt(36));
		bean.setMealPriceFontColor(c.isNull(37) ? null : c.getInt(37));
		// The stored text goes through TableUtils.toEnum with ShadowStyle, the same route
		// parseBean takes for the JSON value, so both sources are turned into a constant by one
		// rule.
		bean.setTileStyle(c.isNull(38) ? null : TableUtils.toEnum(com.galmelor.poslib.db.beans.EmenuSettings.ShadowStyle.class, c.getString(38)));
		// A text in the id column that is not a UUID makes UUID.fromString throw
		// IllegalArgumentException; inside query that ends the read early.
		bean.setId(c.isNull(39) ? null : UUID.fromString(c.getString(39)));
		// created_at, _id and active use if rather than a null branch, so a NULL keeps the bean's
		// current value. With a fresh bean that is the value EmenuSettings starts with; with a
		// refreshed bean it is the value from before.
		if (!c.isNull(40)) bean.setCreatedAt(new Date(c.getLong(40)));
		if (!c.isNull(41)) bean.setInternalID(c.getLong(41));
		// Dates are stored as milliseconds in a long column, so a stored 1000 reads back as one
		// second after the epoch start.
		bean.setLastSyncAt(c.isNull(42) ? null : new Date(c.getLong(42)));
		bean.setUpdatedAt(c.isNull(43) ? null : new Date(c.getLong(43)));
		bean.setSyncOrder(c.isNull(44) ? null : c.getLong(44));
		// active is true only for a stored value above zero: 1 gives true, 0 gives false.
		if (!c.isNull(45)) bean.setActive(c.getInt(45) > 0);
		return bean;
	}

	/**
	 * Runs one select with the given columns, where, bound args, order and page, building a new
	 * bean per row with createBean. The columns array must be select or follow its order, because
	 * createBean reads by position. An exception at any step is logged and the beans built before
	 * it are returned, so an empty list can mean no rows or a failure.
	 */
	private static List<EmenuSettings> query(String[] columns, String where, String[] args, String order, int limit, int offset, boolean full) {
		List<EmenuSettings> result = new ArrayList<EmenuSettings>();
		Cursor cursor = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(TABLE);
			// The where text goes through TableUtils.where and the page through TableUtils.limit;
			// group by and having are not used.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, TableUtils.where(where), args, null, null,
					order, TableUtils.limit(limit, offset));
			// The cursor starts before the first row, so the first moveToNext lands on row one and
			// an empty result ends the loop at once.
			while (cursor.moveToNext()) {
				result.add(createBean(cursor, null, full));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally releases the cursor even when createBean throws midway through
			// the rows.
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Returns the first matching row, or null when none match or the query failed; the where text
	 * is raw SQL with no arguments bound. A null order leaves the row order to SQLite.
	 */
	public static EmenuSettings getFirst(String where, String order) {
		// Asks for limit 1 at offset 0, so only one bean is built.
		List<EmenuSettings> list = query(select, where, null, order, 1, 0, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Builds every bean in the page that limit and offset select and returns only the first, so a
	 * limit above 1 only builds beans that are then dropped.
	 */
	public static EmenuSettings getFirst(String where, String order, int limit, int offset) {
		List<EmenuSettings> list = query(select, where, null, order, limit, offset, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Reloads the bean's row into the bean; null when it has no id or no row. */
	public static EmenuSettings refresh(EmenuSettings bean) {
		return refresh(bean, false);
	}

	/**
	 * Like refresh but with full set; since no column refers to another table, the bean ends up
	 * the same.
	 */
	public static EmenuSettings refreshFull(EmenuSettings bean) {
		return refresh(bean, true);
	}

	/**
	 * Looks up the row with the bean's id on the helper's database, asking for at most one row,
	 * and writes it into the passed bean, which is returned as is. A null bean or a bean without
	 * id returns null before any query.
	 */
	private static EmenuSettings refresh(EmenuSettings bean, boolean full) {
		if (bean == null || bean.getId() == null) return null;
		Cursor cursor = null;
		try {
			// The id is bound as the text UUID.toString gives, lowercase with hyphens, so a row is
			// found only when its id column holds that same text.
			cursor = WelroRiaDatabaseHelper.getDB().query(TABLE, select, "id = ?",
					new String[]{bean.getId().toString()}, null, null, null, "1");
			// With no matching row the bean is left as it was and null is returned, so a null
			// result does not mean the bean was cleared.
			if (cursor.moveToFirst()) return createBean(cursor, bean, full);
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		// Also reached after a logged exception, so a failed lookup and a missing row both give
		// null.
		return null;
	}

	/** Beans that hold only their id. */
	public static List<WelroRiaInterface> getEmpty(String where, String order, int limit, int offset) {
		List<WelroRiaInterface> result = new ArrayList<WelroRiaInterface>();
		// Each id text from TableUtils.ids becomes a bean with only its id set; a text that is not
		// a UUID throws out of this method, since nothing here catches it.
		for (String id : TableUtils.ids(TABLE, where, order, limit, offset)) {
			EmenuSettings bean = new EmenuSettings();
			bean.setId(UUID.fromString(id));
			result.add(bean);
		}
		return result;
	}

	/**
	 * Puts every column of select, id, _id and the sync columns included, into one ContentValues,
	 * so an insert-or-replace sets the whole row from the bean. Column names here must stay in
	 * step with select and createBean; a column left out here is never written.
	 */
	public static ContentValues getContentValues(EmenuSettings bean) {
		ContentValues values = new ContentValues();
		TableUtils.put(values, "background_image_path", bean.getBackgroundImagePath());
		TableUtils.put(values, "cover_image_path", bean.getCoverImagePath());
		TableUtils.put(values, "font_family", bean.getFontFamily());
		TableUtils.put(values, "label_font_family", bean.getLabelFontFamily());
		TableUtils.put(values, "button_font_family", bean.getButtonFontFamily());
		TableUtils.put(values, "secondary_font_family", bean.getSecondaryFontFamily());
		TableUtils.put(values, "tile_font_family", bean.getTileFontFamily());
		TableUtils.put(values, "side_panel_image_path", bean.getSidePanelImagePath());
		TableUtils.put(values, "category_font_family", bean.getCategoryFontFamily());
		TableUtils.put(values, "tile_price_font_family", bean.getTilePriceFontFamily());
		TableUtils.put(values, "tile_name_font_family", bean.getTileNameFontFamily());
		TableUtils.put(values, "meal_name_font_family", bean.getMealNameFontFamily());
		TableUtils.put(values, "meal_price_font_family", bean.getMealPriceFontFamily());
		// Colour values, null included, go to TableUtils.put as they are; how a null is stored is
		// decided by that helper.
		TableUtils.put(values, "background_color", bean.getBackgroundColor());
		TableUtils.put(values, "title_color", bean.getTitleColor());
		TableUtils.put(values, "label_color", bean.getLabelColor());
		TableUtils.put(values, "font_color", bean.getFontColor());
		TableUtils.put(values, "secondary_font_color", bean.getSecondaryFontColor());
		TableUtils.put(values, "button_background_color", bean.getButtonBackgroundColor());
		TableUtils.put(values, "active_button_background_color", bean.getActiveButtonBackgroundColor());
		TableUtils.put(values, "cta_button_background_color", bean.getCTAButtonBackgroundColor());
		TableUtils.put(values, "active_cta_button_background_color", bean.getActiveCTAButtonBackgroundColor());
		TableUtils.put(values, "cta_button_font_color", bean.getCTAButtonFontColor());
		TableUtils.put(values, "button_font_color", bean.getButtonFontColor());
		TableUtils.put(values, "side_panel_background_color", bean.getSidePanelBackgroundColor());
		TableUtils.put(values, "side_panel_icon_color", bean.getSidePanelIconColor());
		TableUtils.put(values, "side_panel_active_icon_color", bean.getSidePanelActiveIconColor());
		TableUtils.put(values, "side_panel_active_tab_background_color", bean.getSidePanelActiveTabBackgroundColor());
		TableUtils.put(values, "cover_background_color", bean.getCoverBackgroundColor());
		TableUtils.put(values, "category_font_color", bean.getCategoryFontColor());
		TableUtils.put(values, "category_background_color", bean.getCategoryBackgroundColor());
		TableUtils.put(values, "category_active_table_color", bean.getCategoryActiveTableColor());
		TableUtils.put(values, "border_color", bean.getBorderColor());
		TableUtils.put(values, "tile_color", bean.getTileColor());
		TableUtils.put(values, "tile_name_font_color", bean.getTileNameFontColor());
		TableUtils.put(values, "tile_price_font_color", bean.getTilePriceFontColor());
		TableUtils.put(values, "meal_name_font_color", bean.getMealNameFontColor());
		TableUtils.put(values, "meal_price_font_color", bean.getMealPriceFontColor());
		// The enum itself is handed over; createBean reads the column back as text through
		// TableUtils.toEnum, so the text form written and the form read back must agree.
		TableUtils.put(values, "tile_style", bean.getTileStyle());
		TableUtils.put(values, "id", bean.getId());
		TableUtils.put(values, "created_at", bean.getCreatedAt());
		// _id is written from getInternalID, so a bean read by createBean and persisted again
		// keeps the same _id.
		TableUtils.put(values, "_id", bean.getInternalID());
		TableUtils.put(values, "sync_record_last_update", bean.getLastSyncAt());
		TableUtils.put(values, "updated_at", bean.getUpdatedAt());
		TableUtils.put(values, "sync_order_column", bean.getSyncOrder());
		TableUtils.put(values, "active", bean.isActive());
		return values;
	}

	/**
	 * Writes the bean as a full row with TableUtils.insertOrReplace; a null bean is ignored, not
	 * an error.
	 */
	public static void persist(EmenuSettings bean) throws SQLException {
		if (bean != null) {
			TableUtils.insertOrReplace(TABLE, getContentValues(bean));
		}
	}

	/**
	 * Persists a list inside one transaction on the helper's database; a null or empty list
	 * returns before beginTransaction, so no empty transaction is opened.
	 */
	public static void persist(List<EmenuSettings> beans) throws SQLException {
		if (beans == null || beans.isEmpty()) return;
		SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
		database.beginTransaction();
		try {
			for (EmenuSettings bean : beans) {
				// persist skips null elements, so a list holding nulls still commits the rest.
				persist(bean);
			}
			// Only reached when every write returned; a thrown exception skips this, and
			// endTransaction then rolls back the whole batch before the exception reaches the
			// caller.
			database.setTransactionSuccessful();
		} finally {
			// endTransaction in finally keeps the database from being left inside a transaction
			// after a failure.
			database.endTransaction();
		}
	}

	/**
	 * Applies the builder's changes to the row whose id equals the bean's id, bound as an
	 * argument; without a bean or id it does nothing.
	 */
	public static void update(WelroRiaUpdateBuilder builder, EmenuSettings bean) throws SQLException {
		if (bean != null && bean.getId() != null) {
			TableUtils.update(TABLE, builder, "id = ?", new Object[]{bean.getId().toString()});
		}
	}

	/**
	 * Applies the builder's changes to all rows the raw where text matches, with no arguments
	 * bound; a null where does nothing, so null never means the whole table.
	 */
	public static void update(WelroRiaUpdateBuilder builder, String where) throws SQLException {
		if (where != null) {
			TableUtils.update(TABLE, builder, where, null);
		}
	}

	/**
	 * Builds the object form of the bean with the same keys as getPushableAttributes. On Android,
	 * JSONObject.put with a null value removes the key, so unset texts, colours and dates are left
	 * out rather than sent as JSON null. id, _id and the sync columns are not written.
	 */
	public static JSONObject getJSONObject(EmenuSettings bean, WelroRiaDateInferface format) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("background_image_path", bean.getBackgroundImagePath());
		json.put("cover_image_path", bean.getCoverImagePath());
		json.put("font_family", bean.getFontFamily());
		json.put("label_font_family", bean.getLabelFontFamily());
		json.put("button_font_family", bean.getButtonFontFamily());
		json.put("secondary_font_family", bean.getSecondaryFontFamily());
		json.put("tile_font_family", bean.getTileFontFamily());
		json.put("side_panel_image_path", bean.getSidePanelImagePath());
		json.put("category_font_family", bean.getCategoryFontFamily());
		json.put("tile_price_font_family", bean.getTilePriceFontFamily());
		json.put("tile_name_font_family", bean.getTileNameFontFamily());
		json.put("meal_name_font_family", bean.getMealNameFontFamily());
		json.put("meal_price_font_family", bean.getMealPriceFontFamily());
		// Colours go out as the stored ints, with no conversion.
		json.put("background_color", bean.getBackgroundColor());
		json.put("title_color", bean.getTitleColor());
		json.put("label_color", bean.getLabelColor());
		json.put("font_color", bean.getFontColor());
		json.put("secondary_font_color", bean.getSecondaryFontColor());
		json.put("button_background_color", bean.getButtonBackgroundColor());
		json.put("active_button_background_color", bean.getActiveButtonBackgroundColor());
		json.put("cta_button_background_color", bean.getCTAButtonBackgroundColor());
		json.put("active_cta_button_background_color", bean.getActiveCTAButtonBackgroundColor());
		json.put("cta_button_font_color", bean.getCTAButtonFontColor());
		json.put("button_font_color", bean.getButtonFontColor());
		json.put("side_panel_background_color", bean.getSidePanelBackgroundColor());
		json.put("side_panel_icon_color", bean.getSidePanelIconColor());
		json.put("side_panel_active_icon_color", bean.getSidePanelActiveIconColor());
		json.put("side_panel_active_tab_background_color", bean.getSidePanelActiveTabBackgroundColor());
		json.put("cover_background_color", bean.getCoverBackgroundColor());
		json.put("category_font_color", bean.getCategoryFontColor());
		json.put("category_background_color", bean.getCategoryBackgroundColor());
		json.put("category_active_table_color", bean.getCategoryActiveTableColor());
		json.put("border_color", bean.getBorderColor());
		json.put("tile_color", bean.getTileColor());
		json.put("tile_name_font_color", bean.getTileNameFontColor());
		json.put("tile_price_font_color", bean.getTilePriceFontColor());
		json.put("meal_name_font_color", bean.getMealNameFontColor());
		json.put("meal_price_font_color", bean.getMealPriceFontColor());
		// The enum is sent as its toString text, which is what parseBean hands to
		// TableUtils.toEnum on the way back.
		json.put("tile_style", bean.getTileStyle() != null ? bean.getTileStyle().toString() : null);
		// Dates pass through format.parse, and its result is what the JSON holds; a null date
		// skips both the call and the key.
		json.put("created_at", bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		json.put("updated_at", bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		json.put("active", bean.isActive());
		return json;
	}

	/**
	 * Header for getPushableRow: forty-two keys, the same set as getJSONObject and in the same
	 * order.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("background_image_path");
		result.put("cover_image_path");
		result.put("font_family");
		result.put("label_font_family");
		result.put("button_font_family");
		result.put("secondary_font_family");
		result.put("tile_font_family");
		result.put("side_panel_image_path");
		result.put("category_font_family");
		result.put("tile_price_font_family");
		result.put("tile_name_font_family");
		result.put("meal_name_font_family");
		result.put("meal_price_font_family");
		result.put("background_color");
		result.put("title_color");
		result.put("label_color");
		result.put("font_color");
		result.put("secondary_font_color");
		result.put("button_background_color");
		result.put("active_button_background_color");
		result.put("cta_button_background_color");
		result.put("active_cta_button_background_color");
		result.put("cta_button_font_color");
		result.put("button_font_color");
		result.put("side_panel_background_color");
		result.put("side_panel_icon_color");
		result.put("side_panel_active_icon_color");
		result.put("side_panel_active_tab_background_color");
		result.put("cover_background_color");
		result.put("category_font_color");
		result.put("category_background_color");
		result.put("category_active_table_color");
		result.put("border_color");
		result.put("tile_color");
		result.put("tile_name_font_color");
		result.put("tile_price_font_color");
		result.put("meal_name_font_color");
		result.put("meal_price_font_color");
		// tile_style is at index 38 here, matching its slot in getPushableRow.
		result.put("tile_style");
		result.put("created_at");
		result.put("updated_at");
		result.put("active");
		return result;
	}

	/** Values in the order of getPushableAttributes. */
	public static JSONArray getPushableRow(EmenuSettings bean, WelroRiaDateInferface format) throws JSONException {
		// Unlike the object form, a null still takes its slot in the array, so index 38 is always
		// tile_style and 41 always active. A new pushed column must be added to
		// getPushableAttributes, getJSONObject and here at the same position.
		JSONArray result = new JSONArray();
		result.put(bean.getBackgroundImagePath());
		result.put(bean.getCoverImagePath());
		result.put(bean.getFontFamily());
		result.put(bean.getLabelFontFamily());
		result.put(bean.getButtonFontFamily());
		result.put(bean.getSecondaryFontFamily());
		result.put(bean.getTileFontFamily());
		result.put(bean.getSidePanelImagePath());
		result.put(bean.getCategoryFontFamily());
		result.put(bean.getTilePriceFontFamily());
		result.put(bean.getTileNameFontFamily());
		result.put(bean.getMealNameFontFamily());
		result.put(bean.getMealPriceFontFamily());
		result.put(bean.getBackgroundColor());
		result.put(bean.getTitleColor());
		result.put(bean.getLabelColor());
		result.put(bean.getFontColor());
		result.put(bean.getSecondaryFontColor());
		result.put(bean.getButtonBackgroundColor());
		result.put(bean.getActiveButtonBackgroundColor());
		result.put(bean.getCTAButtonBackgroundColor());
		result.put(bean.getActiveCTAButtonBackgroundColor());
		result.put(bean.getCTAButtonFontColor());
		result.put(bean.getButtonFontColor());
		result.put(bean.getSidePanelBackgroundColor());
		result.put(bean.getSidePanelIconColor());
		result.put(bean.getSidePanelActiveIconColor());
		result.put(bean.getSidePanelActiveTabBackgroundColor());
		result.put(bean.getCoverBackgroundColor());
		result.put(bean.getCategoryFontColor());
		result.put(bean.getCategoryBackgroundColor());
		result.put(bean.getCategoryActiveTableColor());
		result.put(bean.getBorderColor());
		result.put(bean.getTileColor());
		result.put(bean.getTileNameFontColor());
		result.put(bean.getTilePriceFontColor());
		result.put(bean.getMealNameFontColor());
		result.put(bean.getMealPriceFontColor());
		// The enum as its toString text, or null when unset.
		result.put(bean.getTileStyle() != null ? bean.getTileStyle().toString() : null);
		result.put(bean.getCreatedAt() != null ? format.parse(bean.getCreatedAt()) : null);
		result.put(bean.getUpdatedAt() != null ? format.parse(bean.getUpdatedAt()) : null);
		// active closes the row at index 41.
		result.put(bean.isActive());
		return result;
	}

	/**
	 * Keys parseBean reads: the pushed keys plus id, sync_record_last_update and
	 * sync_order_column, which come in from JSON but are never sent by getJSONObject or
	 * getPushableRow. _id is neither sent nor read from JSON.
	 */
	public static JSONArray getPullableAttributes() throws JSONException {
		JSONArray result = new JSONArray();
		result.put("background_image_path");
		result.put("cover_image_path");
		result.put("font_family");
		result.put("label_font_family");
		result.put("button_font_family");
		result.put("secondary_font_family");
		result.put("tile_font_family");
		result.put("side_panel_image_path");
		result.put("category_font_family");
		result.put("tile_price_font_family");
		result.put("tile_name_font_family");
		result.put("meal_name_font_family");
		result.put("meal_price_font_family");
		result.put("background_color");
		result.put("title_color");
		result.put("label_color");
		result.put("font_color");
		result.put("secondary_font_color");
		result.put("button_background_color");
		result.put("active_button_background_color");
		result.put("cta_button_background_color");
		result.put("active_cta_button_background_color");
		result.put("cta_button_font_color");
		result.put("button_font_color");
		result.put("side_panel_background_color");
		result.put("side_panel_icon_color");
		result.put("side_panel_active_icon_color");
		result.put("side_panel_active_tab_background_color");
		result.put("cover_background_color");
		result.put("category_font_color");
		result.put("category_background_color");
		result.put("category_active_table_color");
		result.put("border_color");
		result.put("tile_color");
		result.put("tile_name_font_color");
		result.put("tile_price_font_color");
		result.put("meal_name_font_color");
		result.put("meal_price_font_color");
		result.put("tile_style");
		// id sits after tile_style, so this list is not the pushable list with extras added at the
		// end; code that lines values up by index must use this list, not getPushableAttributes.
		result.put("id");
		result.put("created_at");
		result.put("sync_record_last_update");
		result.put("updated_at");
		result.put("sync_order_column");
		result.put("active");
		return result;
	}

	/** A bean from a row of the back office; keys that are missing or null keep the bean's default. */
	public static EmenuSettings parseBean(JSONObject json, DateFormat dateParse) throws Exception {
		// Never sets _id, so the result carries no internal id from JSON. A value of the wrong
		// kind throws: getInt on text that is not a number, UUID.fromString on a malformed id. No
		// partial bean is returned.
		EmenuSettings bean = new EmenuSettings();
		// getString returns the text of any non-null value, so a number sent here becomes its
		// decimal text.
		if (!json.isNull("background_image_path")) bean.setBackgroundImagePath(json.getString("background_image_path"));
		if (!json.isNull("cover_image_path")) bean.setCoverImagePath(json.getString("cover_image_path"));
		if (!json.isNull("font_family")) bean.setFontFamily(json.getString("font_family"));
		if (!json.isNull("label_font_family")) bean.setLabelFontFamily(json.getString("label_font_family"));
		if (!json.isNull("button_font_family")) bean.setButtonFontFamily(json.getString("button_font_family"));
		if (!json.isNull("secondary_font_family")) bean.setSecondaryFontFamily(json.getString("secondary_font_family"));
		if (!json.isNull("tile_font_family")) bean.setTileFontFamily(json.getString("tile_font_family"));
		if (!json.isNull("side_panel_image_path")) bean.setSidePanelImagePath(json.getString("side_panel_image_path"));
		if (!json.isNull("category_font_family")) bean.setCategoryFontFamily(json.getString("category_font_family"));
		if (!json.isNull("tile_price_font_family")) bean.setTilePriceFontFamily(json.getString("tile_price_font_family"));
		if (!json.isNull("tile_name_font_family")) bean.setTileNameFontFamily(json.getString("tile_name_font_family"));
		if (!json.isNull("meal_name_font_family")) bean.setMealNameFontFamily(json.getString("meal_name_font_family"));
		if (!json.isNull("meal_price_font_family")) bean.setMealPriceFontFamily(json.getString("meal_price_font_family"));
		// getInt also accepts a number sent as text and cuts a fraction, so 12.7 gives 12;
		// non-numeric text throws JSONException.
		if (!json.isNull("background_color")) bean.setBackgroundColor(json.getInt("background_color"));
		if (!json.isNull("title_color")) bean.setTitleColor(json.getInt("title_color"));
		if (!json.isNull("label_color")) bean.setLabelColor(json.getInt("label_color"));
		if (!json.isNull("font_color")) bean.setFontColor(json.getInt("font_color"));
		if (!json.isNull("secondary_font_color")) bean.setSecondaryFontColor(json.getInt("secondary_font_color"));
		if (!json.isNull("button_background_color")) bean.setButtonBackgroundColor(json.getInt("button_background_color"));
		if (!json.isNull("active_button_background_color")) bean.setActiveButtonBackgroundColor(json.getInt("active_button_background_color"));
		if (!json.isNull("cta_button_background_color")) bean.setCTAButtonBackgroundColor(json.getInt("cta_button_background_color"));
		if (!json.isNull("active_cta_button_background_color")) bean.setActiveCTAButtonBackgroundColor(json.getInt("active_cta_button_background_color"));
		if (!json.isNull("cta_button_font_color")) bean.setCTAButtonFontColor(json.getInt("cta_button_font_color"));
		if (!json.isNull("button_font_color")) bean.setButtonFontColor(json.getInt("button_font_color"));
		if (!json.isNull("side_panel_background_color")) bean.setSidePanelBackgroundColor(json.getInt("side_panel_background_color"));
		if (!json.isNull("side_panel_icon_color")) bean.setSidePanelIconColor(json.getInt("side_panel_icon_color"));
		if (!json.isNull("side_panel_active_icon_color")) bean.setSidePanelActiveIconColor(json.getInt("side_panel_active_icon_color"));
		if (!json.isNull("side_panel_active_tab_background_color")) bean.setSidePanelActiveTabBackgroundColor(json.getInt("side_panel_active_tab_background_color"));
		if (!json.isNull("cover_background_color")) bean.setCoverBackgroundColor(json.getInt("cover_background_color"));
		if (!json.isNull("category_font_color")) bean.setCategoryFontColor(json.getInt("category_font_color"));
		if (!json.isNull("category_background_color")) bean.setCategoryBackgroundColor(json.getInt("category_background_color"));
		if (!json.isNull("category_active_table_color")) bean.setCategoryActiveTableColor(json.getInt("category_active_table_color"));
		if (!json.isNull("border_color")) bean.setBorderColor(json.getInt("border_color"));
		if (!json.isNull("tile_color")) bean.setTileColor(json.getInt("tile_color"));
		if (!json.isNull("tile_name_font_color")) bean.setTileNameFontColor(json.getInt("tile_name_font_color"));
		if (!json.isNull("tile_price_font_color")) bean.setTilePriceFontColor(json.getInt("tile_price_font_color"));
		if (!json.isNull("meal_name_font_color")) bean.setMealNameFontColor(json.getInt("meal_name_font_color"));
		if (!json.isNull("meal_price_font_color")) bean.setMealPriceFontColor(json.getInt("meal_price_font_color"));
		// The style text goes through TableUtils.toEnum with ShadowStyle, the same path createBean
		// uses for the stored column.
		if (!json.isNull("tile_style")) bean.setTileStyle(TableUtils.toEnum(com.galmelor.poslib.db.beans.EmenuSettings.ShadowStyle.class, json.getString("tile_style")));
		// A malformed id throws IllegalArgumentException out of parseBean.
		if (!json.isNull("id")) bean.setId(UUID.fromString(json.getString("id")));
		if (!json.isNull("created_at")) bean.setCreatedAt(TableUtils.parseDate(dateParse, json.getString("created_at")));
		if (!json.isNull("sync_record_last_update")) bean.setLastSyncAt(TableUtils.parseDate(dateParse, json.getString("sync_record_last_update")));
		if (!json.isNull("updated_at")) bean.setUpdatedAt(TableUtils.parseDate(dateParse, json.getString("updated_at")));
		// getLong accepts a number or numeric text; a fractional value is cut to its whole part.
		if (!json.isNull("sync_order_column")) bean.setSyncOrder(json.getLong("sync_order_column"));
		// getBoolean accepts true or false as JSON booleans or as text in any letter case;
		// anything else throws JSONException.
		if (!json.isNull("active")) bean.setActive(json.getBoolean("active"));
		return bean;
	}
}
