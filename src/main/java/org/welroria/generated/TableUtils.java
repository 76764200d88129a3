/*
 * Keeps the SQLite schema as CREATE TABLE texts with the matching table names, and routes work by
 * table name or bean class to the per-table classes: pulled and pushed column lists, JSON parsing,
 * id-only beans and persisting. The table classes call back into the package helpers here to build
 * WHERE and LIMIT parts, turn bean values into ContentValues, run INSERT OR REPLACE and UPDATE,
 * and list ids or counts. All database access goes through WelroRiaDatabaseHelper.getDB(). Writes
 * rethrow Android's SQLException as java.sql.SQLException, while reads log failures and return
 * empty results. A table is reachable only when its name agrees across TABLES, CREATE_TABLES and
 * every switch.
 */
package org.welroria.generated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.db.beans.AbstractBean;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

/**
 * The schema and the by-table-name entry points of the ORM (used by the database helper and the
 * sync), plus the helpers the table classes share.
 */
public final class TableUtils {

	/**
	 * The private constructor keeps the class from being instantiated, since every member is
	 * static.
	 */
	private TableUtils() {
	}

	/** CREATE TABLE statements of every table the beans are stored in. */
	public static final String[] CREATE_TABLES = new String[]{
		"CREATE TABLE IF NOT EXISTS applied_discounts ('status' TEXT, 'discount_type' TEXT, 'calculations_base' TEXT, 'discount_source' TEXT, 'name' TEXT, 'amount' REAL, 'percent' REAL, 'value' REAL, 'increase' INTEGER, 'deposit' INTEGER, 'order_item_id' TEXT, 'discount_id' TEXT, 'order_id' TEXT, 'user_id' TEXT, 'paid_at' INTEGER, 'authorized_by_user_id' TEXT, 'authorized_by' TEXT, 'loyalty_card_id' TEXT, 'skip_closed_price_items' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS barcode_infos ('barcode' TEXT, 'used' INTEGER, 'kekemeke_card_id' INTEGER, 'points' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS disabled_modules ('name' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS discounts ('type' TEXT, 'calculations_base' TEXT, 'availability_type' TEXT, 'name' TEXT, 'percent' REAL, 'amount' REAL, 'global' INTEGER, 'quantity' INTEGER, 'position' INTEGER, 'barcode' TEXT, 'starts_at' INTEGER, 'ends_at' INTEGER, 'item_id' TEXT, 'second_item_id' TEXT, 'meal_size_id' TEXT, 'second_meal_size_id' TEXT, 'item_set_id' TEXT, 'automatic' INTEGER, 'use_on_public_menu' INTEGER, 'loyalty_card_required' INTEGER, 'availability_type_mask' INTEGER, 'available_date_mask' INTEGER, 'available_weekday_mask' INTEGER, 'available_starts_at' INTEGER, 'available_ends_at' INTEGER, 'available_from' TEXT, 'available_to' TEXT, 'available' INTEGER, 'skip_closed_price_items' INTEGER, 'loyalty_card_type_id' TEXT, 'category_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS ingredients ('name' TEXT, 'price' REAL, 'tax_id' TEXT, 'sku' TEXT, 'image_medium_path' TEXT, 'image_big_path' TEXT, 'color' INTEGER, 'hide_on_menu' INTEGER, 'hide_on_public_menu' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS ingredient_groups_ingredients ('quantity_unit' TEXT, 'ingredient_name' TEXT, 'price' REAL, 'quantity' REAL, 'ingredient_id' TEXT, 'ingredient_group_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS notes ('content' TEXT, 'type' TEXT, 'user_id' TEXT, 'order_id' TEXT, 'order_item_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS orders ('prediction_type' TEXT, 'status' TEXT, 'push_type' TEXT, 'order_no' INTEGER, 'secondary_order_no' INTEGER, 'terminal_short_id' TEXT, 'tax_item' REAL, 'tax_total' REAL, 'gross_price' REAL, 'gross_price_total' REAL, 'net_price' REAL, 'net_price_total' REAL, 'discount_global' REAL, 'discount_item' REAL, 'discount_total' REAL, 'discount_increase_total' REAL, 'discount_decrease_total' REAL, 'non_loyalty_card_fraction' REAL, 'printed_receipt_fraction' REAL, 'active_order_items_count' INTEGER, 'table_no' INTEGER, 'pager_no' INTEGER, 'pager_details' TEXT, 'table_id' TEXT, 'table_name' TEXT, 'currency' TEXT, 'guests_count' INTEGER, 'duration' INTEGER, 'kitchen_duration' INTEGER, 'predicted_duration' INTEGER, 'driver_id' TEXT, 'completed_at' INTEGER, 'predicted_at' INTEGER, 'kitchen_started_at' INTEGER, 'kitchen_last_stopped_at' INTEGER, 'kitchen_notified_at' INTEGER, 'requested_at' INTEGER, 'reject_reason' TEXT, 'last_snapshot_hash' TEXT, 'barcode' TEXT, 'code' TEXT, 'max_price' REAL, 'deposit' INTEGER, 'is_deposit' INTEGER, 'deposit_to_settle' TEXT, 'driver_took_at' INTEGER, 'driver_delivered_at' INTEGER, 'deleted_by_user_id' TEXT, 'user_id' TEXT, 'cashier_id' TEXT, 'creator_user_id' TEXT, 'room_id' TEXT, 'requested_payment_method_id' TEXT, 'changed_payment_type_by_user_id' TEXT, 'changed_payment_type_at' INTEGER, 'order_reservation_id' TEXT, 'room_code' TEXT, 'room_name' TEXT, 'delivery_id' TEXT, 'collective' INTEGER, 'paid_at' INTEGER, 'is_history' INTEGER, 'is_table_remind' INTEGER, 'is_invoice_copy' INTEGER, 'is_deposit_copy' INTEGER, 'current_order' INTEGER, 'kind' TEXT, 'progress_status' TEXT, 'target' TEXT, 'receipt_status' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS order_items ('status' TEXT, 'progress_status' TEXT, 'item_name' TEXT, 'meal_size_name' TEXT, 'category_name' TEXT, 'quantity_type' TEXT, 'tax_name' TEXT, 'tax_code' TEXT, 'item_type_name' TEXT, 'main_type' TEXT, 'sub_type' TEXT, 'assigned_code' TEXT, 'item_type_id' TEXT, 'type' TEXT, 'gtu_code' TEXT, 'include_service' INTEGER, 'transformed' INTEGER, 'service' INTEGER, 'quantity' REAL, 'net_price' REAL, 'net_price_pure' REAL, 'net_price_single' REAL, 'net_price_ingredients' REAL, 'net_price_ingredients_total' REAL, 'net_price_total' REAL, 'gross_price' REAL, 'gross_price_pure' REAL, 'gross_price_total' REAL, 'gross_price_single' REAL, 'gross_price_ingredients' REAL, 'gross_price_ingredients_total' REAL, 'discount_item' REAL, 'discount_ingredients' REAL, 'discount_total' REAL, 'global_discount_portion' REAL, 'tax_percent' REAL, 'tax_item' REAL, 'tax_ingredients' REAL, 'tax_total' REAL, 'gross_price_total_with_global_discount' REAL, 'net_price_total_with_global_discount' REAL, 'tax_total_with_global_discount' REAL, 'gross_price_with_global_discount' REAL, 'net_price_with_global_discount' REAL, 'single_service_price' REAL, 'min_price' REAL, 'max_price' REAL, 'price_change' REAL, 'gross_price_total_pure' REAL, 'net_price_total_pure' REAL, 'tax_total_pure' REAL, 'serve_order' INTEGER, 'pizza_slices' INTEGER, 'plates_count' INTEGER, 'guest_no' INTEGER, 'pizza' INTEGER, 'delivery' INTEGER, 'price_type' TEXT, 'place' TEXT, 'previous_place' TEXT, 'item_set_type' TEXT, 'smart_schank_released' INTEGER, 'weighable' INTEGER, 'late_weighted' INTEGER, 'settle_time' INTEGER, 'time_item' INTEGER, 'paid_with_loyalty_card' INTEGER, 'kitchen_notified_at' INTEGER, 'completed_at' INTEGER, 'started_at' INTEGER, 'stopped_at' INTEGER, 'entry' INTEGER, 'deposit' INTEGER, 'category_id' TEXT, 'tax_id' TEXT, 'item_id' TEXT, 'item_set_group_id' TEXT, 'order_id' TEXT, 'meal_size_id' TEXT, 'deleted_by_user_id' TEXT, 'refunded_by_user_id' TEXT, 'created_by_user_id' TEXT, 'item_set_id' TEXT, 'order_item_parent_id' TEXT, 'order_item_service_id' TEXT, 'start_order_item_id' TEXT, 'moved_to_order_item_id' TEXT, 'refunded_to_order_item_id' TEXT, 'push_type' TEXT, 'menu_id' TEXT, 'payment_id' TEXT, 'stock_effect' TEXT, 'paid_at' INTEGER, 'progress_status_updated_at' INTEGER, 'refunded_at' INTEGER, 'disable_virtual_debt' INTEGER, 'removable_included_ingredients' INTEGER, 'transaction_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS order_item_ingredients ('quantity' REAL, 'ingredient_quantity' REAL, 'net_price' REAL, 'net_price_single' REAL, 'net_price_total' REAL, 'gross_price_single' REAL, 'gross_price' REAL, 'gross_price_total' REAL, 'gross_price_total_with_global_discount' REAL, 'net_price_total_with_global_discount' REAL, 'discount_total' REAL, 'tax_percent' REAL, 'tax_total' REAL, 'ingredient_name' TEXT, 'tax_name' TEXT, 'tax_code' TEXT, 'status' TEXT, 'included' INTEGER, 'changes_price' INTEGER, 'free' INTEGER, 'deposit' INTEGER, 'ingredient_id' TEXT, 'ingredient_groups_item_id' TEXT, 'grouped_ingredients_items_id' TEXT, 'order_item_id' TEXT, 'order_id' TEXT, 'tax_id' TEXT, 'returned' INTEGER, 'show_on_terminal' INTEGER, 'paid_at' INTEGER, 'stock_effect' TEXT, 'free_ingredient_count' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS order_tax_totalizers ('tax_name' TEXT, 'tax_code' TEXT, 'tax_rate' REAL, 'total_tax' REAL, 'total_price' REAL, 'deposit' INTEGER, 'tax_id' TEXT, 'order_id' TEXT, 'status' TEXT, 'paid_at' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS presentations ('name' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS presentation_channels_presentations ('presentation_id' TEXT, 'presentation_channel_id' TEXT, 'position' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS stava_webhooks ('status' TEXT, 'stava_id' TEXT, 'failure' TEXT, 'failure_reason' TEXT, 'order_id' TEXT, 'predicted_at' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS upmenu_settings ('api_key' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_notification_timestamps ('user_id' TEXT, 'channel' TEXT, 'read_at' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS work_times ('starts_at' INTEGER, 'ends_at' INTEGER, 'duration' INTEGER, 'type' TEXT, 'start_terminal_short_id' TEXT, 'end_terminal_short_id' TEXT, 'user_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, '_id' INTEGER NOT NULL DEFAULT 1, 'created_at' INTEGER, 'updated_at' INTEGER, 'sync_record_last_update' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal')",
		"CREATE TABLE IF NOT EXISTS android_versions ('application_number' INTEGER, 'application_type' TEXT, 'version' TEXT, 'download_url' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS bank_accounts ('default_account' INTEGER, 'name' TEXT, 'number' TEXT, 'use_as_default' INTEGER, 'invoice_setting_id' TEXT, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS businesses ('name' TEXT, 'country' TEXT, 'currency' TEXT, 'timezone' REAL, 'mode' TEXT, 'user_id' TEXT, 'average_pizza_price' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS carts ('status' TEXT, 'guest_count' INTEGER, 'requested_at' INTEGER, 'checkouted_at' INTEGER, 'net_price_total' REAL, 'tax_total' REAL, 'gross_price_total' REAL, 'payment_type' TEXT, 'note' TEXT, 'target' TEXT, 'reject_note' TEXT, 'cart_no' INTEGER, 'gross_price' REAL, 'direct_user_id' TEXT, 'url' TEXT, 'order_id' TEXT, 'payment_settings_json' TEXT, 'loyalty_card_id' TEXT, 'client_id' TEXT, 'invoice_client_id' TEXT, 'delivery_address_id' TEXT, 'short_address_id' TEXT, 'table_id' TEXT, 'room_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_addresses ('name' TEXT, 'email' TEXT, 'phone' TEXT, 'street' TEXT, 'building_number' TEXT, 'apartment_number' TEXT, 'floor_number' TEXT, 'post_code' TEXT, 'city' TEXT, 'nip' TEXT, 'note' TEXT, 'latitude' REAL, 'longitude' REAL, 'type' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS cart_discounts ('cart_item_id' TEXT, 'cart_id' TEXT, 'name' TEXT, 'discount_id' TEXT, 'discount_type' TEXT, 'discount_source' TEXT, 'percent' REAL, 'amount' REAL, 'calculations_base' TEXT, 'value' REAL, 'increase' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS cart_items ('net_price_total' REAL, 'gross_price_total' REAL, 'tax_total' REAL, 'net_price_single' REAL, 'gross_price_single' REAL, 'gross_price' REAL, 'tax_percent' REAL, 'item_name' TEXT, 'size_name' TEXT, 'item_set_type' TEXT, 'quantity' REAL, 'item_set_id' TEXT, 'item_id' TEXT, 'item_set_group_id' TEXT, 'size_id' TEXT, 'cart_id' TEXT, 'item_set_group_item_id' TEXT, 'order_item_id' TEXT, 'note' TEXT, 'recommended_from_id' TEXT, 'parent_item_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS cart_items_ingredients ('name' TEXT, 'quantity' REAL, 'net_price_total' REAL, 'gross_price_total' REAL, 'tax_total' REAL, 'net_price_single' REAL, 'gross_price_single' REAL, 'tax_percent' REAL, 'returned' INTEGER, 'included' INTEGER, 'free_count' INTEGER, 'base_gross_price_single' REAL, 'free' INTEGER, 'price_not_changed' INTEGER, 'ingredient_id' TEXT, 'ingredient_group_id' TEXT, 'cart_item_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS cash_reports ('initial_value' REAL, 'income' REAL, 'final_value' REAL, 'finished' INTEGER, 'counted' REAL, 'delivery_sum' REAL, 'delivery_count' INTEGER, 'final_value_total' REAL, 'credit_card_count' INTEGER, 'paid_in' REAL, 'paid_out' REAL, 'credit_card_value' REAL, 'cashier_name' TEXT, 'starts_at' INTEGER, 'ends_at' INTEGER, 'paid_in_count' INTEGER, 'paid_out_count' INTEGER, 'orders_count' INTEGER, 'payments_count' INTEGER, 'type' TEXT, 'average_price' REAL, 'average_price_per_guest' REAL, 'discount_total' REAL, 'discount_count' INTEGER, 'discount_increase_count' INTEGER, 'discount_increase_total' REAL, 'guests_counts' INTEGER, 'cashier_id' TEXT, 'closed_by_user_id' TEXT, 'comment' TEXT, 'open_orders_count' INTEGER, 'open_order_price' REAL, 'terminal_short_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS cash_report_entries ('type' TEXT, 'value' REAL, 'name' TEXT, 'cash_report_id' TEXT, 'number' TEXT, 'payment_count' INTEGER, 'row_number' INTEGER, 'cashier_id' TEXT, 'deleted_by_id' TEXT, 'cashier_name' TEXT, 'receipt_type' TEXT, 'terminal_id' TEXT, 'deposit' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS categories ('name' TEXT, 'description' TEXT, 'image_content_type' TEXT, 'image_big_path' TEXT, 'image_medium_path' TEXT, 'position' INTEGER, 'image_file_size' INTEGER, 'color' INTEGER, 'hide_on_menu' INTEGER, 'hide_on_public_menu' INTEGER, 'menu_id' TEXT, 'used_in_menu' INTEGER, 'image_updated_at' INTEGER, 'kitchen_color' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS clients ('discount_id' TEXT, 'user_id' TEXT, 'updated_by' TEXT, 'deleted_by_user_id' TEXT, 'client_group_id' TEXT, 'name' TEXT, 'email' TEXT, 'note' TEXT, 'city' TEXT, 'post_code' TEXT, 'street' TEXT, 'phone' TEXT, 'nip' TEXT, 'regon_number' TEXT, 'post_office' TEXT, 'account_number' TEXT, 'krs_number' TEXT, 'floor_number' TEXT, 'building_number' TEXT, 'apartament_number' TEXT, 'blocked' INTEGER, 'available_starts_at' INTEGER, 'available_ends_at' INTEGER, 'rotation' REAL, 'longitude' REAL, 'latitude' REAL, 'car_number' TEXT, 'car_name' TEXT, 'location_id' TEXT, 'payload' TEXT, 'distance' REAL, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS client_groups ('name' TEXT, 'default_group' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS client_statistics ('orders_count' INTEGER, 'orders_total' REAL, 'monthly_orders_count' INTEGER, 'monthly_orders_total' REAL, 'client_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS deligoo_orders ('order_id' TEXT, 'external_deligoo_order_id' TEXT, 'secret' TEXT, 'kind' TEXT, 'state' TEXT, 'order_status' TEXT, 'canceled' INTEGER, 'canceled_reason' TEXT, 'returned' INTEGER, 'returned_reason' TEXT, 'pickup_at' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS deligoo_order_webhooks ('deligoo_order_id' TEXT, 'text' TEXT, 'order_status' TEXT, 'pickup_time' INTEGER, 'pickup_estimated_time' INTEGER, 'delivery_time' INTEGER, 'delivery_estimated_time' INTEGER, 'external_deligoo_order_id' TEXT, 'returned_order_id' TEXT, 'pickup_in' TEXT, 'driver_name' TEXT, 'driver_id' INTEGER, 'support_text' TEXT, 'pos_text' TEXT, 'team_id' TEXT, 'pickup_at' TEXT, 'visible_late' INTEGER, 'order_type' TEXT, 'uid' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS deligoo_settings ('exceptions' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS deliveries ('driver_id' TEXT, 'ends_at' INTEGER, 'starts_at' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS devices ('connected' INTEGER, 'selected' INTEGER, 'device_type' TEXT, 'protocol' TEXT, 'device_profile' INTEGER, 'device_name' TEXT, 'type' TEXT, 'device_address' TEXT, 'last_time_seen_at' INTEGER, 'terminal_short_id' TEXT, 'device_serial_number' TEXT, 'device_product_id' INTEGER, 'device_vendor_id' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS public_reservations ('note' TEXT, 'reject_note' TEXT, 'guests_count' INTEGER, 'requested_at' INTEGER, 'status' TEXT, 'url' TEXT, 'direct_user_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS driver_schedules ('user_id' TEXT, 'client_id' TEXT, 'available_weekday' INTEGER, 'available_weekdays_in_month' TEXT, 'visit_on' INTEGER, 'visit_frequency' TEXT, 'available_from' INTEGER, 'available_to' INTEGER, 'position' INTEGER, 'last_task_at' INTEGER, 'last_status' TEXT, 'last_task_created_at' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS driver_tasks ('user_id' TEXT, 'driver_schedule_id' TEXT, 'client_id' TEXT, 'order_id' TEXT, 'order_no' INTEGER, 'status' TEXT, 'task_at' INTEGER, 'terminal_short_id' TEXT, 'delivery_id' TEXT, 'status_info' TEXT, 'route_node_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS e_menu_settings ('background_image_path' TEXT, 'cover_image_path' TEXT, 'font_family' TEXT, 'label_font_family' TEXT, 'button_font_family' TEXT, 'secondary_font_family' TEXT, 'tile_font_family' TEXT, 'side_panel_image_path' TEXT, 'category_font_family' TEXT, 'tile_price_font_family' TEXT, 'tile_name_font_family' TEXT, 'meal_name_font_family' TEXT, 'meal_price_font_family' TEXT, 'background_color' INTEGER, 'title_color' INTEGER, 'label_color' INTEGER, 'font_color' INTEGER, 'secondary_font_color' INTEGER, 'button_background_color' INTEGER, 'active_button_background_color' INTEGER, 'cta_button_background_color' INTEGER, 'active_cta_button_background_color' INTEGER, 'cta_button_font_color' INTEGER, 'button_font_color' INTEGER, 'side_panel_background_color' INTEGER, 'side_panel_icon_color' INTEGER, 'side_panel_active_icon_color' INTEGER, 'side_panel_active_tab_background_color' INTEGER, 'cover_background_color' INTEGER, 'category_font_color' INTEGER, 'category_background_color' INTEGER, 'category_active_table_color' INTEGER, 'border_color' INTEGER, 'tile_color' INTEGER, 'tile_name_font_color' INTEGER, 'tile_price_font_color' INTEGER, 'meal_name_font_color' INTEGER, 'meal_price_font_color' INTEGER, 'tile_style' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS fiscal_reports ('report_type' TEXT, 'content' TEXT, 'terminal_short_id' TEXT, 'date_end' INTEGER, 'date_start' INTEGER, 'printer_name' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS grouped_ingredients_items ('ingredient_id' TEXT, 'ingredient_groups_item_id' TEXT, 'ingredient_groups_ingredient_id' TEXT, 'position' INTEGER, 'included' INTEGER, 'changes_price' INTEGER, 'show_on_terminal' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS ingredient_groups ('name' TEXT, 'min_ingredients_count' INTEGER, 'max_ingredients_count' INTEGER, 'max_single_ingredients_count' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS ingredient_groups_items ('ingredient_group_id' TEXT, 'item_id' TEXT, 'meal_size_id' TEXT, 'min_ingredients_count' INTEGER, 'max_ingredients_count' INTEGER, 'max_single_ingredients_count' INTEGER, 'position' INTEGER, 'expanded' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS invoices ('client_id' TEXT, 'user_id' TEXT, 'number' TEXT, 'currency' TEXT, 'type' TEXT, 'prepared_at' INTEGER, 'paid_at' INTEGER, 'receive_advance_at' INTEGER, 'price_paid' REAL, 'price_total' REAL, 'note' TEXT, 'client_email' TEXT, 'seller_name' TEXT, 'seller_street' TEXT, 'seller_post_code' TEXT, 'seller_city' TEXT, 'seller_nip' TEXT, 'seller_phone' TEXT, 'account_number' TEXT, 'client_name' TEXT, 'client_street' TEXT, 'client_post_code' TEXT, 'client_city' TEXT, 'client_nip' TEXT, 'invoice_order_id' TEXT, 'advances_group' TEXT, 'price_total_with_advances' REAL, 'reservation' INTEGER, 'paid' INTEGER, 'sold_at' INTEGER, 'paid_to_at' INTEGER, 'delete_comment' TEXT, 'assured' INTEGER, 'gastronomic_service' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS invoice_orders ('invoice_id' TEXT, 'order_id' TEXT, 'gross_price_total' REAL, 'net_price_total' REAL, 'tax_total' REAL, 'positions_count' INTEGER, 'order_no' INTEGER, 'terminal_short_id' TEXT, 'email' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS invoice_payments ('account_number' TEXT, 'invoice_id' TEXT, 'payment_form' TEXT, 'price_paid' REAL, 'total_price_paid' REAL, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS invoice_positions ('ordinal_number' INTEGER, 'name' TEXT, 'pkwiu' TEXT, 'quantity_unit' TEXT, 'gross_price' REAL, 'gross_price_total' REAL, 'net_price' REAL, 'net_price_total' REAL, 'tax_rate' REAL, 'tax_total' REAL, 'quantity' REAL, 'order_id' TEXT, 'order_item_id' TEXT, 'invoice_id' TEXT, 'invoice_order_id' TEXT, 'tax_id' TEXT, 'gtu' TEXT, 'temp_order_item_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS invoice_settings ('name' TEXT, 'nip' TEXT, 'street' TEXT, 'post_code' TEXT, 'city' TEXT, 'prefix' TEXT, 'number_format' TEXT, 'building_number' TEXT, 'apartament_number' TEXT, 'payment_term' INTEGER, 'phone' TEXT, 'floor_number' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS items ('gtu' TEXT, 'name' TEXT, 'description' TEXT, 'item_type_name' TEXT, 'type' TEXT, 'unit' INTEGER, 'position' INTEGER, 'recipe' TEXT, 'image_file_size' INTEGER, 'image_updated_at' INTEGER, 'icon_file_size' INTEGER, 'icon_updated_at' INTEGER, 'give_different_name' INTEGER, 'delivery' INTEGER, 'weighable' INTEGER, 'quantity_type' TEXT, 'settle_time' INTEGER, 'free_ingredients' INTEGER, 'promoted' INTEGER, 'smart_schank' INTEGER, 'add_loyalty_points' INTEGER, 'late_weighted' INTEGER, 'use_points_price' INTEGER, 'removable_included_ingredients' INTEGER, 'pizza' INTEGER, 'hide_on_menu' INTEGER, 'hide_on_public_menu' INTEGER, 'item_type_id' TEXT, 'prompt_price' INTEGER, 'include_service' INTEGER, 'ask_about_side_dish' INTEGER, 'used_in_menu' INTEGER, 'menu_id' TEXT, 'category_id' TEXT, 'tax_id' TEXT, 'available' INTEGER, 'mapped' INTEGER, 'barcode' TEXT, 'supplier_barcode' TEXT, 'main_type' TEXT, 'price_type' TEXT, 'place' TEXT, 'disable_virtual_debt' INTEGER, 'color' INTEGER, 'kitchen_color' INTEGER, 'availability_type_mask' INTEGER, 'available_date_mask' INTEGER, 'available_weekday_mask' INTEGER, 'available_start_at' INTEGER, 'available_ends_at' INTEGER, 'available_from' TEXT, 'available_to' TEXT, 'add_kekemeke_points' INTEGER, 'time_item' INTEGER, 'sub_type' TEXT, 'image_medium_path' TEXT, 'image_big_path' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS item_recommendations ('item_id' TEXT, 'category_id' TEXT, 'meal_size_id' TEXT, 'order_target' TEXT, 'recommended_meal_size_id' TEXT, 'recommended_category_id' TEXT, 'automatic' INTEGER, 'included_in_price' INTEGER, 'position' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS item_sets ('name' TEXT, 'barcode' TEXT, 'available' INTEGER, 'type' TEXT, 'available_ends_at' INTEGER, 'available_start_at' INTEGER, 'item_type_id' TEXT, 'position' INTEGER, 'menu_id' TEXT, 'tax_name' TEXT, 'description' TEXT, 'category_id' TEXT, 'not_fiscal_receipt_print_as' TEXT, 'supplier_barcode' TEXT, 'gtu' TEXT, 'tax_code' TEXT, 'promoted' INTEGER, 'tax_rate' REAL, 'quantity_type' TEXT, 'price_type' TEXT, 'use_points_price' INTEGER, 'kekemeke_points_value' INTEGER, 'hide_on_public_menu' INTEGER, 'tax_id' TEXT, 'add_kekemeke_points' INTEGER, 'hide_on_menu' INTEGER, 'mapped' INTEGER, 'used_in_menu' INTEGER, 'availability_type_mask' INTEGER, 'available_date_mask' INTEGER, 'available_weekday_mask' INTEGER, 'available_from' TEXT, 'available_to' TEXT, 'color' INTEGER, 'kitchen_color' INTEGER, 'image_medium_path' TEXT, 'image_big_path' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS item_set_groups ('name' TEXT, 'position' INTEGER, 'price' REAL, 'item_set_id' TEXT, 'value_by_item' INTEGER, 'used_in_menu' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS item_set_groups_items ('position' INTEGER, 'price_change' REAL, 'item_set_group_id' TEXT, 'item_id' TEXT, 'meal_size_id' TEXT, 'hide_on_terminal' INTEGER, 'used_in_menu' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS ingredients_items ('position' INTEGER, 'ingredient_id' TEXT, 'item_id' TEXT, 'meal_size_id' TEXT, 'ingredient_groups_item_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS kitchen_alerts ('content' TEXT, 'user_id' TEXT, 'order_id' TEXT, 'order_item_id' TEXT, 'type' TEXT, 'terminal_short_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS locations ('force_blocked' INTEGER, 'avatar_medium_path' TEXT, 'avatar_big_path' TEXT, 'show_avatar' INTEGER, 'terminal_blocked' INTEGER, 'terminal_blocked_through_subscription' INTEGER, 'already_unlocked' INTEGER, 'account_status' TEXT, 'kekemeke' TEXT, 'directbistro' TEXT, 'business_id' TEXT, 'owner_id' TEXT, 'latitude' REAL, 'longitude' REAL, 'cash_in_prefix' TEXT, 'cash_out_prefix' TEXT, 'auto_order_put_off' INTEGER, 'cashier_includes_driver' INTEGER, 'auto_pay_online_order' INTEGER, 'qr_link' TEXT, 'qr_description' TEXT, 'name' TEXT, 'street' TEXT, 'building' TEXT, 'apartment' TEXT, 'city' TEXT, 'postcode' TEXT, 'phone' TEXT, 'email' TEXT, 'nip' TEXT, 'tables_number' INTEGER, 'end_of_day_offset' INTEGER, 'currency' TEXT, 'smart_schank' INTEGER, 'average_pizza_price' INTEGER, 'smart_schank_ip' TEXT, 'smart_schank_port' INTEGER, 'organization_id' TEXT, 'admin_id' TEXT, 'notification_at' INTEGER, 'block_at' INTEGER, 'paid_until' INTEGER, 'additional_information' TEXT, 'description' TEXT, 'id_number' TEXT, 'rooms_notification_busy_time' INTEGER, 'network_mask' TEXT, 'network_names' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS loyalty_cards ('number' TEXT, 'points' REAL, 'expires_at' INTEGER, 'orders_count' INTEGER, 'purchase_value_total' REAL, 'client_id' TEXT, 'loyalty_card_type_id' TEXT, 'daily_load_value' REAL, 'month_load_value' REAL, 'daily_discount_value' REAL, 'month_discount_value' REAL, 'discounts_sum' REAL, 'expired' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS loyalty_card_thresholds ('threshold_value' REAL, 'discount_percent' REAL, 'type' TEXT, 'card_type_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS loyalty_card_types ('card_type' TEXT, 'global_points' INTEGER, 'count_points' INTEGER, 'subscription' INTEGER, 'order_discount' INTEGER, 'full_points' INTEGER, 'gift' INTEGER, 'credit' INTEGER, 'points_threshold' REAL, 'daily_discount_limit' REAL, 'monthly_discount_limit' REAL, 'daily_load_limit' REAL, 'monthly_load_limit' REAL, 'daily_payment_limit' REAL, 'monthly_payment_limit' REAL, 'initial_points' REAL, 'minimal_points' REAL, 'automatic_invoice' INTEGER, 'name' TEXT, 'default_behavior' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS meal_sizes ('barcode' TEXT, 'supplier_code' TEXT, 'plu' INTEGER, 'sku' INTEGER, 'price' REAL, 'max_price' REAL, 'min_price' REAL, 'position' INTEGER, 'points_price' REAL, 'item_set_id' TEXT, 'item_id' TEXT, 'service_name' TEXT, 'meal_size_type_id' TEXT, 'service_price' REAL, 'menu_id' TEXT, 'size' TEXT, 'other_name' TEXT, 'minimum_quantity' REAL, 'default_quantity' REAL, 'stock_quantity' REAL, 'loyalty_card_points' REAL, 'optimal_quantity' REAL, 'kekemeke_card_id' INTEGER, 'kekemeke_card_points' INTEGER, 'free_ingredient_size' INTEGER, 'regular' INTEGER, 'hide_on_menu' INTEGER, 'hide_on_public_menu' INTEGER, 'paid_in_advance' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS meal_size_types ('name' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS menus ('name' TEXT, 'default_for_language' TEXT, 'public_menu' INTEGER, 'default_menu' INTEGER, 'template' INTEGER, 'available_from' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS merchant_credentials ('currency' TEXT, 'email' TEXT, 'enabled' INTEGER, 'merchant' TEXT, 'vendor' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS module_changes ('changed_at' INTEGER, 'duration' INTEGER, 'terminal_short_id' TEXT, 'version' TEXT, 'module' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS network_infos ('connection_closed_at' INTEGER, 'extra_info' TEXT, 'ip_address' TEXT, 'netmask' TEXT, 'type' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS order_clients ('order_id' TEXT, 'client_id' TEXT, 'card_id' TEXT, 'user_id' TEXT, 'name' TEXT, 'street' TEXT, 'apartament_number' TEXT, 'floor_number' TEXT, 'building_number' TEXT, 'city' TEXT, 'post_code' TEXT, 'post_office' TEXT, 'nip' TEXT, 'phone' TEXT, 'regon_number' TEXT, 'krs_number' TEXT, 'email' TEXT, 'account_number' TEXT, 'note' TEXT, 'distance' REAL, 'delivery_settlement' INTEGER, 'type' TEXT, 'latitude' REAL, 'longitude' REAL, 'car_name' TEXT, 'car_number' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS order_preferences ('room_name' TEXT, 'table_name' TEXT, 'room_code' TEXT, 'table_no' INTEGER, 'progress_status' TEXT, 'target' TEXT, 'room_id' TEXT, 'table_id' TEXT, 'order_item_id' TEXT, 'order_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS order_print_events ('creator' TEXT, 'bundle' TEXT, 'order_id' TEXT, 'order_item_id' TEXT, 'type' TEXT, 'user_id' TEXT, 'printer_id' TEXT, 'printer_name' TEXT, 'receipt_status' TEXT, 'transaction_id' TEXT, 'terminal_short_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS payments ('amount' REAL, 'order_id' TEXT, 'payment_type' TEXT, 'receipt_type' TEXT, 'method_id' TEXT, 'old_payment_method_id' TEXT, 'currency_factor' REAL, 'subtotal_amount' REAL, 'currency' TEXT, 'payment_method_name' TEXT, 'total_price_fraction' REAL, 'depletion_type' TEXT, 'loyalty_card_id' TEXT, 'change' REAL, 'tip_amount' REAL, 'status' TEXT, 'cashier_id' TEXT, 'transaction_created_at' INTEGER, 'transaction_code' TEXT, 'transaction_auth_code' TEXT, 'merchant_id' TEXT, 'pan' TEXT, 'transaction_status' TEXT, 'merchant_name' TEXT, 'pos_id' TEXT, 'auth_code' TEXT, 'aid' TEXT, 'terminal_short_id' TEXT, 'extra_info' TEXT, 'deposit' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS payment_methods ('name' TEXT, 'type' TEXT, 'depletion_type' TEXT, 'print_receipt' INTEGER, 'currency_factor' REAL, 'change_allowed' INTEGER, 'client_required' INTEGER, 'ask_about_refund_reason' INTEGER, 'probationary_order' INTEGER, 'daily_limit' REAL, 'monthly_limit' REAL, 'position' INTEGER, 'discount_id' TEXT, 'free_sale' INTEGER, 'open_drawer' INTEGER, 'receipt_type' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS payment_terminal_transactions ('transaction_created_at' INTEGER, 'transaction_code' TEXT, 'transaction_auth_code' TEXT, 'auth_code' TEXT, 'aid' TEXT, 'merchant_id' TEXT, 'terminal_short_id' TEXT, 'pan' TEXT, 'currency' TEXT, 'pos_id' TEXT, 'merchant_name' TEXT, 'transaction_status' TEXT, 'comment' TEXT, 'extra_info' TEXT, 'transaction_type' TEXT, 'amount' REAL, 'tip_amount' REAL, 'order_id' TEXT, 'payment_id' TEXT, 'cashier_id' TEXT, 'device_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS preferences ('created_at' INTEGER, 'access_token' TEXT, 'client_id' TEXT, 'client_secret' TEXT, 'assets_url' TEXT, 'pusher_options' TEXT, 'server_url' TEXT, 'up_menu_url' TEXT, 'private_token' TEXT, 'table_number' INTEGER, 'module' INTEGER, 'terminal_short_id' TEXT, 'min_time' INTEGER, 'location_id' TEXT, 'menu_id' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'user_id' TEXT, 'logged_user' TEXT, 'logged' INTEGER, 'email' TEXT, 'grant_key' TEXT)",
		"CREATE TABLE IF NOT EXISTS presentation_channels ('name' TEXT, 'number' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS printers ('protocol' TEXT, 'printer_name' TEXT, 'receipt_number_reset' INTEGER, 'selected' INTEGER, 'paper_width' TEXT, 'selected_modes' TEXT, 'selected_room_ids' TEXT, 'selected_places' TEXT, 'organization_id' TEXT, 'created_by_user_id' TEXT, 'checked_by_user_id' TEXT, 'admin_id' TEXT, 'unchecked_by_user_id' TEXT, 'checked_at' INTEGER, 'unchecked_at' INTEGER, 'target_printer_id' TEXT, 'deleted_at' INTEGER, 'deleted_by_user_id' TEXT, 'posfiscal_credentials' TEXT, 'selected_targets' TEXT, 'device_name' TEXT, 'type' TEXT, 'device_address' TEXT, 'last_time_seen_at' INTEGER, 'terminal_short_id' TEXT, 'device_serial_number' TEXT, 'device_product_id' INTEGER, 'device_vendor_id' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS order_reservations ('comment' TEXT, 'table_id' TEXT, 'room_id' TEXT, 'client_id' TEXT, 'priority' TEXT, 'starts_at' INTEGER, 'ends_at' INTEGER, 'people_count' INTEGER, 'status' TEXT, 'table_name' TEXT, 'table_number' INTEGER, 'room_code' TEXT, 'room_name' TEXT, 'client_name' TEXT, 'created_by_id' TEXT, 'edited_at' INTEGER, 'edited_by_id' TEXT, 'closed_at' INTEGER, 'closed_by_id' TEXT, 'deleted_at' INTEGER, 'deleted_by_id' TEXT, 'direct_user_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS rooms ('name' TEXT, 'code' TEXT, 'tables_count' INTEGER, 'smart_schank' INTEGER, 'smart_schank_ip' TEXT, 'smart_schank_port' INTEGER, 'first_table_number_in_room' INTEGER, 'last_table_number_in_room' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS route_nodes ('user_id' TEXT, 'latitude' REAL, 'longitude' REAL, 'velocity' REAL, 'terminal_short_id' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS slides ('presentation_id' TEXT, 'content' TEXT, 'timeout' INTEGER, 'position' INTEGER, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS stava_settings ('stava_id' TEXT, 'exceptions' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS tables ('name' TEXT, 'table_type' TEXT, 'room_id' TEXT, 'beacon_id' TEXT, 'code' TEXT, 'qr_code' TEXT, 'settings' TEXT, 'position_x' REAL, 'position_y' REAL, 'width' INTEGER, 'height' INTEGER, 'rotation' INTEGER, 'hide' INTEGER, 'chairs_count' INTEGER, 'visible' INTEGER, 'number' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS taxes ('rate' REAL, 'name' TEXT, 'status' TEXT, 'code' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS terminal_permissions ('always_confirm' INTEGER, 'action' TEXT, 'subject' TEXT, 'role_name' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS terminal_settlements ('merchant_id' TEXT, 'pos_id' TEXT, 'terminal_short_id' TEXT, 'protocol' TEXT, 'transaction_start' TEXT, 'transaction_end' TEXT, 'sale_count' INTEGER, 'sale_sum' REAL, 'sale_void_count' INTEGER, 'sale_void_sum' REAL, 'refund_count' INTEGER, 'refund_sum' REAL, 'refund_void_count' INTEGER, 'refund_void_sum' REAL, 'sum_count' INTEGER, 'sum' REAL, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS users ('name' TEXT, 'surname' TEXT, 'email' TEXT, 'unlock_pattern' TEXT, 'unlock_type' TEXT, 'phone' TEXT, 'image_big_path' TEXT, 'image_medium_path' TEXT, 'cashier' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_notifications ('channel' TEXT, 'notification_type' TEXT, 'sender_user_id' TEXT, 'receiver_user_id' TEXT, 'content_id' TEXT, 'message' TEXT, 'payload' TEXT, 'displayed' INTEGER, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_permissions ('permissible' TEXT, 'type' TEXT, 'user_id' TEXT, 'user_name' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_role_permissions ('permissible' TEXT, 'user_role_name' TEXT, 'type' TEXT, 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
		"CREATE TABLE IF NOT EXISTS user_roles ('role_name' TEXT, 'available_all_terminals' INTEGER, 'available_terminals' TEXT, 'hide_on_terminal' INTEGER, 'barcode' TEXT, 'default_module' TEXT, 'user_id' TEXT, 'position' INTEGER, 'default_work_type' TEXT, 'stock_id' TEXT, 'terminal_short_ids_array' TEXT, 'is_synced' INTEGER NOT NULL DEFAULT 0, 'is_read_only' INTEGER NOT NULL DEFAULT 0, 'source' TEXT DEFAULT 'terminal', 'id' TEXT PRIMARY KEY NOT NULL, 'created_at' INTEGER, '_id' INTEGER NOT NULL DEFAULT 1, 'sync_record_last_update' INTEGER, 'updated_at' INTEGER, 'sync_order_column' INTEGER, 'active' INTEGER)",
	};

	/**
	 * Names each table of CREATE_TABLES once, in the same order. dropTables uses this array, so a
	 * table added to CREATE_TABLES but not here survives a drop. Most tables share the columns id
	 * (TEXT PRIMARY KEY NOT NULL), _id (NOT NULL DEFAULT 1), created_at, updated_at,
	 * sync_record_last_update, sync_order_column and active. Where is_synced and is_read_only
	 * exist, they default to 0, and source defaults to 'terminal'. preferences stands apart, with
	 * id and created_at but none of the other shared columns.
	 */
	public static final String[] TABLES = new String[]{"applied_discounts", "barcode_infos", "disabled_modules", "discounts", "ingredients", "ingredient_groups_ingredients", "notes", "orders", "order_items", "order_item_ingredients", "order_tax_totalizers", "presentations", "presentation_channels_presentations", "stava_webhooks", "upmenu_settings", "user_notification_timestamps", "work_times", "android_versions", "bank_accounts", "businesses", "carts", "user_addresses", "cart_discounts", "cart_items", "cart_items_ingredients", "cash_reports", "cash_report_entries", "categories", "clients", "client_groups", "client_statistics", "deligoo_orders", "deligoo_order_webhooks", "deligoo_settings", "deliveries", "devices", "public_reservations", "driver_schedules", "driver_tasks", "e_menu_settings", "fiscal_reports", "grouped_ingredients_items", "ingredient_groups", "ingredient_groups_items", "invoices", "invoice_orders", "invoice_payments", "invoice_positions", "invoice_settings", "items", "item_recommendations", "item_sets", "item_set_groups", "item_set_groups_items", "ingredients_items", "kitchen_alerts", "locations", "loyalty_cards", "loyalty_card_thresholds", "loyalty_card_types", "meal_sizes", "meal_size_types", "menus", "merchant_credentials", "module_changes", "network_infos", "order_clients", "order_preferences", "order_print_events", "payments", "payment_methods", "payment_terminal_transactions", "preferences", "presentation_channels", "printers", "order_reservations", "rooms", "route_nodes", "slides", "stava_settings", "tables", "taxes", "terminal_permissions", "terminal_settlements", "users", "user_notifications", "user_permissions", "user_role_permissions", "user_roles"};

	/**
	 * Runs every CREATE TABLE in array order. Because of IF NOT EXISTS, a repeat call does nothing
	 * for tables already present. It also means an existing table keeps its old columns, so a
	 * column added to one of these statements does not reach a database where that table already
	 * exists.
	 */
	public static void createTables(SQLiteDatabase db) throws SQLException {
		try {
			for (String sql : CREATE_TABLES) {
				// No transaction is begun here, so a failure partway leaves the earlier tables in
				// place unless the caller wraps the call in a transaction.
				db.execSQL(sql);
			}
		} catch (android.database.SQLException e) {
			// Android's unchecked SQLException is wrapped in the checked java.sql.SQLException,
			// with the original as its cause, so callers have to handle it.
			throw new SQLException(e.toString(), e);
		}
	}

	/**
	 * Drops every table named in TABLES, and IF EXISTS lets it run on a database where some of
	 * them were never created. All rows in those tables are lost; createTables brings the tables
	 * back empty.
	 */
	public static void dropTables(SQLiteDatabase db) throws SQLException {
		try {
			for (String table : TABLES) {
				// The name is concatenated rather than bound, as SQLite cannot bind table names,
				// and the names come only from the constant TABLES array.
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
		} catch (android.database.SQLException e) {
			// Same wrapping as in createTables; tables dropped before the failure stay dropped.
			throw new SQLException(e.toString(), e);
		}
	}

	/** The columns pulled from the back office for the table, or null for a table without a bean. */
	public static JSONArray getPullableAttributes(String table) throws JSONException {
		// Switches on the table name, so a null name throws NullPointerException before any case
		// is tried, and matching is exact and case-sensitive. Each case returns what that table
		// class's getPullableAttributes builds. For example, "tables" gives TableTableWelroRia's
		// list from name through active, including id and the sync columns.
		switch (table) {
			// The case labels are the names in TABLES. A table listed there but missing here falls
			// to the default and gets null.
			case "applied_discounts":
				return AppliedDiscountTableWelroRia.getPullableAttributes();
			case "barcode_infos":
				return BarcodeInfoTableWelroRia.getPullableAttributes();
			case "disabled_modules":
				return DisabledModuleTableWelroRia.getPullableAttributes();
			case "discounts":
				return DiscountTableWelroRia.getPullableAttributes();
			case "ingredients":
				return IngredientTableWelroRia.getPullableAttributes();
			case "ingredient_groups_ingredients":
				return IngredientGroupsIngredientTableWelroRia.getPullableAttributes();
			case "notes":
				return NoteTableWelroRia.getPullableAttributes();
			case "orders":
				return OrderTableWelroRia.getPullableAttributes();
			case "order_items":
				return OrderItemTableWelroRia.getPullableAttributes();
			case "order_item_ingredients":
				return OrderItemIngredientTableWelroRia.getPullableAttributes();
			case "order_tax_totalizers":
				return OrderTaxTotalizerTableWelroRia.getPullableAttributes();
			case "presentations":
				return PresentationTableWelroRia.getPullableAttributes();
			case "presentation_channels_presentations":
				return PresentationChannelPresentationTableWelroRia.getPullableAttributes();
			case "stava_webhooks":
				return StavaWebhookTableWelroRia.getPullableAttributes();
			case "upmenu_settings":
				return UpMenuSettingsTableWelroRia.getPullableAttributes();
			case "user_notification_timestamps":
				return UserNotificationTimestampTableWelroRia.getPullableAttributes();
			case "work_times":
				return WorkTimeTableWelroRia.getPullableAttributes();
			case "android_versions":
				return AndroidVersionTableWelroRia.getPullableAttributes();
			// In CREATE_TABLES, bank_accounts has a source column with the 'terminal' default but
			// no is_synced or is_read_only columns, unlike the other tables that carry source.
			case "bank_accounts":
				return BankAccountTableWelroRia.getPullableAttributes();
			case "businesses":
				return BusinessTableWelroRia.getPullableAttributes();
			case "carts":
				return CartTableWelroRia.getPullableAttributes();
			// user_addresses is served by CartClientTableWelroRia. The table name and class name
			// do not follow the usual pattern here, so find the class through this switch rather
			// than by its name.
			case "user_addresses":
				return CartClientTableWelroRia.getPullableAttributes();
			case "cart_discounts":
				return CartDiscountTableWelroRia.getPullableAttributes();
			case "cart_items":
				return CartItemTableWelroRia.getPullableAttributes();
			case "cart_items_ingredients":
				return CartItemIngredientTableWelroRia.getPullableAttributes();
			case "cash_reports":
				return CashReportTableWelroRia.getPullableAttributes();
			case "cash_report_entries":
				return CashReportEntriesTableWelroRia.getPullableAttributes();
			case "categories":
				return CategoryTableWelroRia.getPullableAttributes();
			case "clients":
				return ClientTableWelroRia.getPullableAttributes();
			case "client_groups":
				return ClientGroupTableWelroRia.getPullableAttributes();
			case "client_statistics":
				return ClientStatisticTableWelroRia.getPullableAttributes();
			case "deligoo_orders":
				return DeligooOrderTableWelroRia.getPullableAttributes();
			case "deligoo_order_webhooks":
				return DeligooOrderWebhooksTableWelroRia.getPullableAttributes();
			case "deligoo_settings":
				return DeligooSettingsTableWelroRia.getPullableAttributes();
			case "deliveries":
				return DeliveryTableWelroRia.getPullableAttributes();
			case "devices":
				return DeviceTableWelroRia.getPullableAttributes();
			// public_reservations belongs to DirectReservationTableWelroRia, while
			// order_reservations further down belongs to ReservationTableWelroRia.
			case "public_reservations":
				return DirectReservationTableWelroRia.getPullableAttributes();
			case "driver_schedules":
				return DriverScheduleTableWelroRia.getPullableAttributes();
			case "driver_tasks":
				return DriverTaskTableWelroRia.getPullableAttributes();
			case "e_menu_settings":
				return EmenuSettingsTableWelroRia.getPullableAttributes();
			case "fiscal_reports":
				return FiscalReportTableWelroRia.getPullableAttributes();
			case "grouped_ingredients_items":
				return GroupedIngredientsItemTableWelroRia.getPullableAttributes();
			case "ingredient_groups":
				return IngredientGroupTableWelroRia.getPullableAttributes();
			case "ingredient_groups_items":
				return IngredientGroupsItemTableWelroRia.getPullableAttributes();
			case "invoices":
				return InvoiceTableWelroRia.getPullableAttributes();
			case "invoice_orders":
				return InvoiceOrderTableWelroRia.getPullableAttributes();
			case "invoice_payments":
				return InvoicePaymentTableWelroRia.getPullableAttributes();
			case "invoice_positions":
				return InvoicePositionTableWelroRia.getPullableAttributes();
			case "invoice_settings":
				return InvoiceSettingsTableWelroRia.getPullableAttributes();
			case "items":
				return ItemTableWelroRia.getPullableAttributes();
			case "item_recommendations":
				return ItemRecommendationTableWelroRia.getPullableAttributes();
			case "item_sets":
				return ItemSetTableWelroRia.getPullableAttributes();
			case "item_set_groups":
				return ItemSetGroupTableWelroRia.getPullableAttributes();
			case "item_set_groups_items":
				return ItemSetGroupItemTableWelroRia.getPullableAttributes();
			// ingredients_items is handled by ItemsToIngredientsTableWelroRia, not by
			// IngredientGroupsItemTableWelroRia, which handles ingredient_groups_items just above.
			case "ingredients_items":
				return ItemsToIngredientsTableWelroRia.getPullableAttributes();
			case "kitchen_alerts":
				return KitchenAlertTableWelroRia.getPullableAttributes();
			case "locations":
				return LocationTableWelroRia.getPullableAttributes();
			case "loyalty_cards":
				return LoyaltyCardTableWelroRia.getPullableAttributes();
			case "loyalty_card_thresholds":
				return LoyaltyCardThresholdTableWelroRia.getPullableAttributes();
			case "loyalty_card_types":
				return LoyaltyCardTypeTableWelroRia.getPullableAttributes();
			case "meal_sizes":
				return MealSizeTableWelroRia.getPullableAttributes();
			case "meal_size_types":
				return MealSizeTypeTableWelroRia.getPullableAttributes();
			case "menus":
				return MenuTableWelroRia.getPullableAttributes();
			case "merchant_credentials":
				return MerchantCredentialTableWelroRia.getPullableAttributes();
			case "module_changes":
				return ModuleChangesTableWelroRia.getPullableAttributes();
			case "network_infos":
				return NetworkInfoTableWelroRia.getPullableAttributes();
			case "order_clients":
				return OrderClientTableWelroRia.getPullableAttributes();
			case "order_preferences":
				return OrderPreferencesTableWelroRia.getPullableAttributes();
			case "order_print_events":
				return OrderPrintEventTableWelroRia.getPullableAttributes();
			case "payments":
				return PaymentTableWelroRia.getPullableAttributes();
			case "payment_methods":
				return PaymentMethodTableWelroRia.getPullableAttributes();
			case "payment_terminal_transactions":
				return PaymentTerminalTransactionTableWelroRia.getPullableAttributes();
			// preferences is the only table whose CREATE statement has no _id, updated_at,
			// sync_record_last_update, sync_order_column or active column.
			// PreferencesTableWelroRia is its mapping.
			case "preferences":
				return PreferencesTableWelroRia.getPullableAttributes();
			case "presentation_channels":
				return PresentationChannelTableWelroRia.getPullableAttributes();
			case "printers":
				return PrinterTableWelroRia.getPullableAttributes();
			case "order_reservations":
				return ReservationTableWelroRia.getPullableAttributes();
			// RoomTableWelroRia serves rooms, and TableTableWelroRia's createBean also calls it in
			// full mode to load each table's room.
			case "rooms":
				return RoomTableWelroRia.getPullableAttributes();
			case "route_nodes":
				return RouteNodeTableWelroRia.getPullableAttributes();
			case "slides":
				return SlideTableWelroRia.getPullableAttributes();
			// For stava_settings, the pulled list is stava_id, exceptions, id, created_at,
			// sync_record_last_update, updated_at, sync_order_column and active, which is the
			// select list without _id.
			case "stava_settings":
				return StavaSettingsTableWelroRia.getPullableAttributes();
			// tables goes to TableTableWelroRia, whose pullable list has 23 names ending with id,
			// created_at, sync_record_last_update, updated_at, sync_order_column and active.
			case "tables":
				return TableTableWelroRia.getPullableAttributes();
			case "taxes":
				return TaxTableWelroRia.getPullableAttributes();
			case "terminal_permissions":
				return TerminalPermissionTableWelroRia.getPullableAttributes();
			// terminal_settlements is handled by TerminalSettlementReportTableWelroRia.
			case "terminal_settlements":
				return TerminalSettlementReportTableWelroRia.getPullableAttributes();
			case "users":
				return UserTableWelroRia.getPullableAttributes();
			case "user_notifications":
				return UserNotificationTableWelroRia.getPullableAttributes();
			case "user_permissions":
				return UserPermissionTableWelroRia.getPullableAttributes();
			case "user_role_permissions":
				return UserRolePermissionTableWelroRia.getPullableAttributes();
			case "user_roles":
				return UserRolesTableWelroRia.getPullableAttributes();
			// A name missing from the switch yields null rather than an exception, so callers must
			// check for null before using the array.
			default:
				return null;
		}
	}

	public static JSONArray getPushableAttributes(String table) throws JSONException {
		// Same dispatch as getPullableAttributes, returning each table class's pushed columns.
		// These lists name the values in the arrays built by getPushableRow, so both must come
		// from the same table class. For "stava_settings", the list is stava_id, exceptions,
		// created_at, updated_at and active.
		switch (table) {
			case "applied_discounts":
				return AppliedDiscountTableWelroRia.getPushableAttributes();
			case "barcode_infos":
				return BarcodeInfoTableWelroRia.getPushableAttributes();
			case "disabled_modules":
				return DisabledModuleTableWelroRia.getPushableAttributes();
			case "discounts":
				return DiscountTableWelroRia.getPushableAttributes();
			case "ingredients":
				return IngredientTableWelroRia.getPushableAttributes();
			case "ingredient_groups_ingredients":
				return IngredientGroupsIngredientTableWelroRia.getPushableAttributes();
			case "notes":
				return NoteTableWelroRia.getPushableAttributes();
			case "orders":
				return OrderTableWelroRia.getPushableAttributes();
			case "order_items":
				return OrderItemTableWelroRia.getPushableAttributes();
			case "order_item_ingredients":
				return OrderItemIngredientTableWelroRia.getPushableAttributes();
			case "order_tax_totalizers":
				return OrderTaxTotalizerTableWelroRia.getPushableAttributes();
			case "presentations":
				return PresentationTableWelroRia.getPushableAttributes();
			case "presentation_channels_presentations":
				return PresentationChannelPresentationTableWelroRia.getPushableAttributes();
			case "stava_webhooks":
				return StavaWebhookTableWelroRia.getPushableAttributes();
			case "upmenu_settings":
				return UpMenuSettingsTableWelroRia.getPushableAttributes();
			case "user_notification_timestamps":
				return UserNotificationTimestampTableWelroRia.getPushableAttributes();
			case "work_times":
				return WorkTimeTableWelroRia.getPushableAttributes();
			case "android_versions":
				return AndroidVersionTableWelroRia.getPushableAttributes();
			// bank_accounts resolves to BankAccountTableWelroRia, matching the pullable switch.
			case "bank_accounts":
				return BankAccountTableWelroRia.getPushableAttributes();
			case "businesses":
				return BusinessTableWelroRia.getPushableAttributes();
			case "carts":
				return CartTableWelroRia.getPushableAttributes();
			// user_addresses again resolves to CartClientTableWelroRia, keeping this switch in
			// step with the pullable one.
			case "user_addresses":
				return CartClientTableWelroRia.getPushableAttributes();
			case "cart_discounts":
				return CartDiscountTableWelroRia.getPushableAttributes();
			case "cart_items":
				return CartItemTableWelroRia.getPushableAttributes();
			case "cart_items_ingredients":
				return CartItemIngredientTableWelroRia.getPushableAttributes();
			case "cash_reports":
				return CashReportTableWelroRia.getPushableAttributes();
			case "cash_report_entries":
				return CashReportEntriesTableWelroRia.getPushableAttributes();
			case "categories":
				return CategoryTableWelroRia.getPushableAttributes();
			case "clients":
				return ClientTableWelroRia.getPushableAttributes();
			case "client_groups":
				return ClientGroupTableWelroRia.getPushableAttributes();
			case "client_statistics":
				return ClientStatisticTableWelroRia.getPushableAttributes();
			case "deligoo_orders":
				return DeligooOrderTableWelroRia.getPushableAttributes();
			case "deligoo_order_webhooks":
				return DeligooOrderWebhooksTableWelroRia.getPushableAttributes();
			case "deligoo_settings":
				return DeligooSettingsTableWelroRia.getPushableAttributes();
			case "deliveries":
				return DeliveryTableWelroRia.getPushableAttributes();
			case "devices":
				return DeviceTableWelroRia.getPushableAttributes();
			case "public_reservations":
				return DirectReservationTableWelroRia.getPushableAttributes();
			case "driver_schedules":
				return DriverScheduleTableWelroRia.getPushableAttributes();
			case "driver_tasks":
				return DriverTaskTableWelroRia.getPushableAttributes();
			case "e_menu_settings":
				return EmenuSettingsTableWelroRia.getPushableAttributes();
			case "fiscal_reports":
				return FiscalReportTableWelroRia.getPushableAttributes();
			case "grouped_ingredients_items":
				return GroupedIngredientsItemTableWelroRia.getPushableAttributes();
			case "ingredient_groups":
				return IngredientGroupTableWelroRia.getPushableAttributes();
			case "ingredient_groups_items":
				return IngredientGroupsItemTableWelroRia.getPushableAttributes();
			case "invoices":
				return InvoiceTableWelroRia.getPushableAttributes();
			case "invoice_orders":
				return InvoiceOrderTableWelroRia.getPushableAttributes();
			case "invoice_payments":
				return InvoicePaymentTableWelroRia.getPushableAttributes();
			case "invoice_positions":
				return InvoicePositionTableWelroRia.getPushableAttributes();
			case "invoice_settings":
				return InvoiceSettingsTableWelroRia.getPushableAttributes();
			case "items":
				return ItemTableWelroRia.getPushableAttributes();
			case "item_recommendations":
				return ItemRecommendationTableWelroRia.getPushableAttributes();
			case "item_sets":
				return ItemSetTableWelroRia.getPushableAttributes();
			case "item_set_groups":
				return ItemSetGroupTableWelroRia.getPushableAttributes();
			case "item_set_groups_items":
				return ItemSetGroupItemTableWelroRia.getPushableAttributes();
			case "ingredients_items":
				return ItemsToIngredientsTableWelroRia.getPushableAttributes();
			case "kitchen_alerts":
				return KitchenAlertTableWelroRia.getPushableAttributes();
			case "locations":
				return LocationTableWelroRia.getPushableAttributes();
			case "loyalty_cards":
				return LoyaltyCardTableWelroRia.getPushableAttributes();
			case "loyalty_card_thresholds":
				return LoyaltyCardThresholdTableWelroRia.getPushableAttributes();
			case "loyalty_card_types":
				return LoyaltyCardTypeTableWelroRia.getPushableAttributes();
			case "meal_sizes":
				return MealSizeTableWelroRia.getPushableAttributes();
			case "meal_size_types":
				return MealSizeTypeTableWelroRia.getPushableAttributes();
			case "menus":
				return MenuTableWelroRia.getPushableAttributes();
			case "merchant_credentials":
				return MerchantCredentialTableWelroRia.getPushableAttributes();
			case "module_changes":
				return ModuleChangesTableWelroRia.getPushableAttributes();
			case "network_infos":
				return NetworkInfoTableWelroRia.getPushableAttributes();
			case "order_clients":
				return OrderClientTableWelroRia.getPushableAttributes();
			case "order_preferences":
				return OrderPreferencesTableWelroRia.getPushableAttributes();
			case "order_print_events":
				return OrderPrintEventTableWelroRia.getPushableAttributes();
			case "payments":
				return PaymentTableWelroRia.getPushableAttributes();
			case "payment_methods":
				return PaymentMethodTableWelroRia.getPushableAttributes();
			case "payment_terminal_transactions":
				return PaymentTerminalTransactionTableWelroRia.getPushableAttributes();
			// preferences is dispatched like any other table, though its schema lacks the shared
			// sync columns.
			case "preferences":
				return PreferencesTableWelroRia.getPushableAttributes();
			case "presentation_channels":
				return PresentationChannelTableWelroRia.getPushableAttributes();
			case "printers":
				return PrinterTableWelroRia.getPushableAttributes();
			case "order_reservations":
				return ReservationTableWelroRia.getPushableAttributes();
			case "rooms":
				return RoomTableWelroRia.getPushableAttributes();
			case "route_nodes":
				return RouteNodeTableWelroRia.getPushableAttributes();
			case "slides":
				return SlideTableWelroRia.getPushableAttributes();
			// For stava_settings, five columns are pushed against eight pulled. id and the sync
			// columns appear only in the pulled list.
			case "stava_settings":
				return StavaSettingsTableWelroRia.getPushableAttributes();
			// For tables, 20 columns are pushed. Compared with the pulled list, id,
			// sync_record_last_update and sync_order_column are missing.
			case "tables":
				return TableTableWelroRia.getPushableAttributes();
			case "taxes":
				return TaxTableWelroRia.getPushableAttributes();
			case "terminal_permissions":
				return TerminalPermissionTableWelroRia.getPushableAttributes();
			case "terminal_settlements":
				return TerminalSettlementReportTableWelroRia.getPushableAttributes();
			case "users":
				return UserTableWelroRia.getPushableAttributes();
			case "user_notifications":
				return UserNotificationTableWelroRia.getPushableAttributes();
			case "user_permissions":
				return UserPermissionTableWelroRia.getPushableAttributes();
			case "user_role_permissions":
				return UserRolePermissionTableWelroRia.getPushableAttributes();
			case "user_roles":
				return UserRolesTableWelroRia.getPushableAttributes();
			// Unknown names give null, the same as in getPullableAttributes.
			default:
				return null;
		}
	}

	/** A bean of the table from the back office's JSON row; null for a table without a bean. */
	public static WelroRiaInterface parseBean(String table, JSONObject json, DateFormat format) throws Exception {
		// Dispatches the JSON row to the table class's parseBean, along with the DateFormat used
		// for its date strings. Exceptions from the class's parser, such as a malformed UUID in an
		// id field, pass straight out, as does NullPointerException for a null table name.
		switch (table) {
			case "applied_discounts":
				return AppliedDiscountTableWelroRia.parseBean(json, format);
			case "barcode_infos":
				return BarcodeInfoTableWelroRia.parseBean(json, format);
			case "disabled_modules":
				return DisabledModuleTableWelroRia.parseBean(json, format);
			case "discounts":
				return DiscountTableWelroRia.parseBean(json, format);
			case "ingredients":
				return IngredientTableWelroRia.parseBean(json, format);
			case "ingredient_groups_ingredients":
				return IngredientGroupsIngredientTableWelroRia.parseBean(json, format);
			case "notes":
				return NoteTableWelroRia.parseBean(json, format);
			case "orders":
				return OrderTableWelroRia.parseBean(json, format);
			case "order_items":
				return OrderItemTableWelroRia.parseBean(json, format);
			case "order_item_ingredients":
				return OrderItemIngredientTableWelroRia.parseBean(json, format);
			case "order_tax_totalizers":
				return OrderTaxTotalizerTableWelroRia.parseBean(json, format);
			case "presentations":
				return PresentationTableWelroRia.parseBean(json, format);
			case "presentation_channels_presentations":
				return PresentationChannelPresentationTableWelroRia.parseBean(json, format);
			case "stava_webhooks":
				return StavaWebhookTableWelroRia.parseBean(json, format);
			case "upmenu_settings":
				return UpMenuSettingsTableWelroRia.parseBean(json, format);
			case "user_notification_timestamps":
				return UserNotificationTimestampTableWelroRia.parseBean(json, format);
			case "work_times":
				return WorkTimeTableWelroRia.parseBean(json, format);
			case "android_versions":
				return AndroidVersionTableWelroRia.parseBean(json, format);
			case "bank_accounts":
				return BankAccountTableWelroRia.parseBean(json, format);
			case "businesses":
				return BusinessTableWelroRia.parseBean(json, format);
			case "carts":
				return CartTableWelroRia.parseBean(json, format);
			// JSON rows for user_addresses become beans of CartClientTableWelroRia's parser, which
			// is the same class the CartClient branch of persist writes through.
			case "user_addresses":
				return CartClientTableWelroRia.parseBean(json, format);
			case "cart_discounts":
				return CartDiscountTableWelroRia.parseBean(json, format);
			case "cart_items":
				return CartItemTableWelroRia.parseBean(json, format);
			case "cart_items_ingredients":
				return CartItemIngredientTableWelroRia.parseBean(json, format);
			case "cash_reports":
				return CashReportTableWelroRia.parseBean(json, format);
			case "cash_report_entries":
				return CashReportEntriesTableWelroRia.parseBean(json, format);
			case "categories":
				return CategoryTableWelroRia.parseBean(json, format);
			case "clients":
				return ClientTableWelroRia.parseBean(json, format);
			case "client_groups":
				return ClientGroupTableWelroRia.parseBean(json, format);
			case "client_statistics":
				return ClientStatisticTableWelroRia.parseBean(json, format);
			case "deligoo_orders":
				return DeligooOrderTableWelroRia.parseBean(json, format);
			case "deligoo_order_webhooks":
				return DeligooOrderWebhooksTableWelroRia.parseBean(json, format);
			case "deligoo_settings":
				return DeligooSettingsTableWelroRia.parseBean(json, format);
			case "deliveries":
				return DeliveryTableWelroRia.parseBean(json, format);
			case "devices":
				return DeviceTableWelroRia.parseBean(json, format);
			case "public_reservations":
				return DirectReservationTableWelroRia.parseBean(json, format);
			case "driver_schedules":
				return DriverScheduleTableWelroRia.parseBean(json, format);
			case "driver_tasks":
				return DriverTaskTableWelroRia.parseBean(json, format);
			case "e_menu_settings":
				return EmenuSettingsTableWelroRia.parseBean(json, format);
			case "fiscal_reports":
				return FiscalReportTableWelroRia.parseBean(json, format);
			case "grouped_ingredients_items":
				return GroupedIngredientsItemTableWelroRia.parseBean(json, format);
			case "ingredient_groups":
				return IngredientGroupTableWelroRia.parseBean(json, format);
			case "ingredient_groups_items":
				return IngredientGroupsItemTableWelroRia.parseBean(json, format);
			case "invoices":
				return InvoiceTableWelroRia.parseBean(json, format);
			case "invoice_orders":
				return InvoiceOrderTableWelroRia.parseBean(json, format);
			case "invoice_payments":
				return InvoicePaymentTableWelroRia.parseBean(json, format);
			case "invoice_positions":
				return InvoicePositionTableWelroRia.parseBean(json, format);
			case "invoice_settings":
				return InvoiceSettingsTableWelroRia.parseBean(json, format);
			case "items":
				return ItemTableWelroRia.parseBean(json, format);
			case "item_recommendations":
				return ItemRecommendationTableWelroRia.parseBean(json, format);
			case "item_sets":
				return ItemSetTableWelroRia.parseBean(json, format);
			case "item_set_groups":
				return ItemSetGroupTableWelroRia.parseBean(json, format);
			case "item_set_groups_items":
				return ItemSetGroupItemTableWelroRia.parseBean(json, format);
			case "ingredients_items":
				return ItemsToIngredientsTableWelroRia.parseBean(json, format);
			case "kitchen_alerts":
				return KitchenAlertTableWelroRia.parseBean(json, format);
			case "locations":
				return LocationTableWelroRia.parseBean(json, format);
			case "loyalty_cards":
				return LoyaltyCardTableWelroRia.parseBean(json, format);
			case "loyalty_card_thresholds":
				return LoyaltyCardThresholdTableWelroRia.parseBean(json, format);
			case "loyalty_card_types":
				return LoyaltyCardTypeTableWelroRia.parseBean(json, format);
			case "meal_sizes":
				return MealSizeTableWelroRia.parseBean(json, format);
			case "meal_size_types":
				return MealSizeTypeTableWelroRia.parseBean(json, format);
			case "menus":
				return MenuTableWelroRia.parseBean(json, format);
			case "merchant_credentials":
				return MerchantCredentialTableWelroRia.parseBean(json, format);
			case "module_changes":
				return ModuleChangesTableWelroRia.parseBean(json, format);
			case "network_infos":
				return NetworkInfoTableWelroRia.parseBean(json, format);
			case "order_clients":
				return OrderClientTableWelroRia.parseBean(json, format);
			case "order_preferences":
				return OrderPreferencesTableWelroRia.parseBean(json, format);
			case "order_print_events":
				return OrderPrintEventTableWelroRia.parseBean(json, format);
			case "payments":
				return PaymentTableWelroRia.parseBean(json, format);
			case "payment_methods":
				return PaymentMethodTableWelroRia.parseBean(json, format);
			case "payment_terminal_transactions":
				return PaymentTerminalTransactionTableWelroRia.parseBean(json, format);
			// preferences rows go to PreferencesTableWelroRia.parseBean.
			case "preferences":
				return PreferencesTableWelroRia.parseBean(json, format);
			case "presentation_channels":
				return PresentationChannelTableWelroRia.parseBean(json, format);
			case "printers":
				return PrinterTableWelroRia.parseBean(json, format);
			case "order_reservations":
				return ReservationTableWelroRia.parseBean(json, format);
			case "rooms":
				return RoomTableWelroRia.parseBean(json, format);
			case "route_nodes":
				return RouteNodeTableWelroRia.parseBean(json, format);
			case "slides":
				return SlideTableWelroRia.parseBean(json, format);
			// StavaSettingsTableWelroRia.parseBean keeps a field at the bean's default when its
			// key is missing or null, and unreadable dates become null through parseDate.
			case "stava_settings":
				return StavaSettingsTableWelroRia.parseBean(json, format);
			// For tables, the returned Table's room holds only its id. It is loaded in full only
			// later, for example by TableTableWelroRia.refreshFull once the row is stored.
			case "tables":
				return TableTableWelroRia.parseBean(json, format);
			case "taxes":
				return TaxTableWelroRia.parseBean(json, format);
			case "terminal_permissions":
				return TerminalPermissionTableWelroRia.parseBean(json, format);
			case "terminal_settlements":
				return TerminalSettlementReportTableWelroRia.parseBean(json, format);
			case "users":
				return UserTableWelroRia.parseBean(json, format);
			case "user_notifications":
				return UserNotificationTableWelroRia.parseBean(json, format);
			case "user_permissions":
				return UserPermissionTableWelroRia.parseBean(json, format);
			case "user_role_permissions":
				return UserRolePermissionTableWelroRia.parseBean(json, format);
			case "user_roles":
				return UserRolesTableWelroRia.parseBean(json, format);
			// Unknown tables give null, which callers have to tell apart from a parsed bean.
			default:
				return null;
		}
	}

	/** Beans of the table holding only their ids (e.g. the rows waiting to be pushed). */
	public static List<WelroRiaInterface> getEmptyTable(String table, String where, String order, int limit, int offset) {
		// Each case returns beans that hold only an id. In the getEmpty methods of
		// StavaSettingsTableWelroRia and TableTableWelroRia, the ids come from TableUtils.ids. A
		// blank where means all rows, and a limit of 0 or an offset of -1 means no LIMIT.
		switch (table) {
			case "applied_discounts":
				return AppliedDiscountTableWelroRia.getEmpty(where, order, limit, offset);
			case "barcode_infos":
				return BarcodeInfoTableWelroRia.getEmpty(where, order, limit, offset);
			case "disabled_modules":
				return DisabledModuleTableWelroRia.getEmpty(where, order, limit, offset);
			case "discounts":
				return DiscountTableWelroRia.getEmpty(where, order, limit, offset);
			case "ingredients":
				return IngredientTableWelroRia.getEmpty(where, order, limit, offset);
			case "ingredient_groups_ingredients":
				return IngredientGroupsIngredientTableWelroRia.getEmpty(where, order, limit, offset);
			case "notes":
				return NoteTableWelroRia.getEmpty(where, order, limit, offset);
			case "orders":
				return OrderTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_items":
				return OrderItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_item_ingredients":
				return OrderItemIngredientTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_tax_totalizers":
				return OrderTaxTotalizerTableWelroRia.getEmpty(where, order, limit, offset);
			case "presentations":
				return PresentationTableWelroRia.getEmpty(where, order, limit, offset);
			case "presentation_channels_presentations":
				return PresentationChannelPresentationTableWelroRia.getEmpty(where, order, limit, offset);
			case "stava_webhooks":
				return StavaWebhookTableWelroRia.getEmpty(where, order, limit, offset);
			case "upmenu_settings":
				return UpMenuSettingsTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_notification_timestamps":
				return UserNotificationTimestampTableWelroRia.getEmpty(where, order, limit, offset);
			case "work_times":
				return WorkTimeTableWelroRia.getEmpty(where, order, limit, offset);
			case "android_versions":
				return AndroidVersionTableWelroRia.getEmpty(where, order, limit, offset);
			case "bank_accounts":
				return BankAccountTableWelroRia.getEmpty(where, order, limit, offset);
			case "businesses":
				return BusinessTableWelroRia.getEmpty(where, order, limit, offset);
			case "carts":
				return CartTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_addresses":
				return CartClientTableWelroRia.getEmpty(where, order, limit, offset);
			case "cart_discounts":
				return CartDiscountTableWelroRia.getEmpty(where, order, limit, offset);
			case "cart_items":
				return CartItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "cart_items_ingredients":
				return CartItemIngredientTableWelroRia.getEmpty(where, order, limit, offset);
			case "cash_reports":
				return CashReportTableWelroRia.getEmpty(where, order, limit, offset);
			case "cash_report_entries":
				return CashReportEntriesTableWelroRia.getEmpty(where, order, limit, offset);
			case "categories":
				return CategoryTableWelroRia.getEmpty(where, order, limit, offset);
			case "clients":
				return ClientTableWelroRia.getEmpty(where, order, limit, offset);
			case "client_groups":
				return ClientGroupTableWelroRia.getEmpty(where, order, limit, offset);
			case "client_statistics":
				return ClientStatisticTableWelroRia.getEmpty(where, order, limit, offset);
			case "deligoo_orders":
				return DeligooOrderTableWelroRia.getEmpty(where, order, limit, offset);
			case "deligoo_order_webhooks":
				return DeligooOrderWebhooksTableWelroRia.getEmpty(where, order, limit, offset);
			case "deligoo_settings":
				return DeligooSettingsTableWelroRia.getEmpty(where, order, limit, offset);
			case "deliveries":
				return DeliveryTableWelroRia.getEmpty(where, order, limit, offset);
			case "devices":
				return DeviceTableWelroRia.getEmpty(where, order, limit, offset);
			case "public_reservations":
				return DirectReservationTableWelroRia.getEmpty(where, order, limit, offset);
			case "driver_schedules":
				return DriverScheduleTableWelroRia.getEmpty(where, order, limit, offset);
			case "driver_tasks":
				return DriverTaskTableWelroRia.getEmpty(where, order, limit, offset);
			case "e_menu_settings":
				return EmenuSettingsTableWelroRia.getEmpty(where, order, limit, offset);
			case "fiscal_reports":
				return FiscalReportTableWelroRia.getEmpty(where, order, limit, offset);
			case "grouped_ingredients_items":
				return GroupedIngredientsItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "ingredient_groups":
				return IngredientGroupTableWelroRia.getEmpty(where, order, limit, offset);
			case "ingredient_groups_items":
				return IngredientGroupsItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "invoices":
				return InvoiceTableWelroRia.getEmpty(where, order, limit, offset);
			case "invoice_orders":
				return InvoiceOrderTableWelroRia.getEmpty(where, order, limit, offset);
			case "invoice_payments":
				return InvoicePaymentTableWelroRia.getEmpty(where, order, limit, offset);
			case "invoice_positions":
				return InvoicePositionTableWelroRia.getEmpty(where, order, limit, offset);
			case "invoice_settings":
				return InvoiceSettingsTableWelroRia.getEmpty(where, order, limit, offset);
			case "items":
				return ItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "item_recommendations":
				return ItemRecommendationTableWelroRia.getEmpty(where, order, limit, offset);
			case "item_sets":
				return ItemSetTableWelroRia.getEmpty(where, order, limit, offset);
			case "item_set_groups":
				return ItemSetGroupTableWelroRia.getEmpty(where, order, limit, offset);
			case "item_set_groups_items":
				return ItemSetGroupItemTableWelroRia.getEmpty(where, order, limit, offset);
			case "ingredients_items":
				return ItemsToIngredientsTableWelroRia.getEmpty(where, order, limit, offset);
			case "kitchen_alerts":
				return KitchenAlertTableWelroRia.getEmpty(where, order, limit, offset);
			case "locations":
				return LocationTableWelroRia.getEmpty(where, order, limit, offset);
			case "loyalty_cards":
				return LoyaltyCardTableWelroRia.getEmpty(where, order, limit, offset);
			case "loyalty_card_thresholds":
				return LoyaltyCardThresholdTableWelroRia.getEmpty(where, order, limit, offset);
			case "loyalty_card_types":
				return LoyaltyCardTypeTableWelroRia.getEmpty(where, order, limit, offset);
			case "meal_sizes":
				return MealSizeTableWelroRia.getEmpty(where, order, limit, offset);
			case "meal_size_types":
				return MealSizeTypeTableWelroRia.getEmpty(where, order, limit, offset);
			case "menus":
				return MenuTableWelroRia.getEmpty(where, order, limit, offset);
			case "merchant_credentials":
				return MerchantCredentialTableWelroRia.getEmpty(where, order, limit, offset);
			case "module_changes":
				return ModuleChangesTableWelroRia.getEmpty(where, order, limit, offset);
			case "network_infos":
				return NetworkInfoTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_clients":
				return OrderClientTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_preferences":
				return OrderPreferencesTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_print_events":
				return OrderPrintEventTableWelroRia.getEmpty(where, order, limit, offset);
			case "payments":
				return PaymentTableWelroRia.getEmpty(where, order, limit, offset);
			case "payment_methods":
				return PaymentMethodTableWelroRia.getEmpty(where, order, limit, offset);
			case "payment_terminal_transactions":
				return PaymentTerminalTransactionTableWelroRia.getEmpty(where, order, limit, offset);
			// preferences is listed like the other tables; ids reads only the id column, which
			// preferences also has.
			case "preferences":
				return PreferencesTableWelroRia.getEmpty(where, order, limit, offset);
			case "presentation_channels":
				return PresentationChannelTableWelroRia.getEmpty(where, order, limit, offset);
			case "printers":
				return PrinterTableWelroRia.getEmpty(where, order, limit, offset);
			case "order_reservations":
				return ReservationTableWelroRia.getEmpty(where, order, limit, offset);
			case "rooms":
				return RoomTableWelroRia.getEmpty(where, order, limit, offset);
			case "route_nodes":
				return RouteNodeTableWelroRia.getEmpty(where, order, limit, offset);
			case "slides":
				return SlideTableWelroRia.getEmpty(where, order, limit, offset);
			// StavaSettingsTableWelroRia.getEmpty sets only the id of each new bean, and a stored
			// id not in UUID form throws IllegalArgumentException.
			case "stava_settings":
				return StavaSettingsTableWelroRia.getEmpty(where, order, limit, offset);
			// TableTableWelroRia.getEmpty creates a Table for each id and sets only that id, so
			// every other field, including the room, keeps its default.
			case "tables":
				return TableTableWelroRia.getEmpty(where, order, limit, offset);
			case "taxes":
				return TaxTableWelroRia.getEmpty(where, order, limit, offset);
			case "terminal_permissions":
				return TerminalPermissionTableWelroRia.getEmpty(where, order, limit, offset);
			case "terminal_settlements":
				return TerminalSettlementReportTableWelroRia.getEmpty(where, order, limit, offset);
			case "users":
				return UserTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_notifications":
				return UserNotificationTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_permissions":
				return UserPermissionTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_role_permissions":
				return UserRolePermissionTableWelroRia.getEmpty(where, order, limit, offset);
			case "user_roles":
				return UserRolesTableWelroRia.getEmpty(where, order, limit, offset);
			default:
				// Unlike the other dispatchers, an unknown table yields a new empty list. Callers
				// can iterate without a null check, but they cannot tell an unknown name from a
				// table with no matching rows.
				return new ArrayList<WelroRiaInterface>();
		}
	}

	/** Stores the bean through its table class. */
	public static void persist(WelroRiaInterface bean) throws SQLException {
		if (bean == null) return;
		// Compares the exact runtime class with ==, not instanceof, so a subclass of a bean class
		// finds no branch here and falls through to bean.persist() at the end. Each branch casts
		// the bean and hands it to its table class's persist. In the two table classes shown,
		// persist writes one row with INSERT OR REPLACE.
		if (bean.getClass() == com.galmelor.poslib.db.beans.AppliedDiscount.class) {
			AppliedDiscountTableWelroRia.persist((com.galmelor.poslib.db.beans.AppliedDiscount) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.BarcodeInfo.class) {
			BarcodeInfoTableWelroRia.persist((com.galmelor.poslib.db.beans.BarcodeInfo) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DisabledModule.class) {
			DisabledModuleTableWelroRia.persist((com.galmelor.poslib.db.beans.DisabledModule) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Discount.class) {
			DiscountTableWelroRia.persist((com.galmelor.poslib.db.beans.Discount) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Ingredient.class) {
			IngredientTableWelroRia.persist((com.galmelor.poslib.db.beans.Ingredient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.IngredientGroupsIngredient.class) {
			IngredientGroupsIngredientTableWelroRia.persist((com.galmelor.poslib.db.beans.IngredientGroupsIngredient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Note.class) {
			NoteTableWelroRia.persist((com.galmelor.poslib.db.beans.Note) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Order.class) {
			OrderTableWelroRia.persist((com.galmelor.poslib.db.beans.Order) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderItem.class) {
			OrderItemTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderItem) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderItemIngredient.class) {
			OrderItemIngredientTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderItemIngredient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderTaxTotalizer.class) {
			OrderTaxTotalizerTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderTaxTotalizer) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Presentation.class) {
			PresentationTableWelroRia.persist((com.galmelor.poslib.db.beans.Presentation) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.PresentationChannelPresentation.class) {
			PresentationChannelPresentationTableWelroRia.persist((com.galmelor.poslib.db.beans.PresentationChannelPresentation) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.StavaWebhook.class) {
			StavaWebhookTableWelroRia.persist((com.galmelor.poslib.db.beans.StavaWebhook) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UpMenuSettings.class) {
			UpMenuSettingsTableWelroRia.persist((com.galmelor.poslib.db.beans.UpMenuSettings) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UserNotificationTimestamp.class) {
			UserNotificationTimestampTableWelroRia.persist((com.galmelor.poslib.db.beans.UserNotificationTimestamp) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.WorkTime.class) {
			WorkTimeTableWelroRia.persist((com.galmelor.poslib.db.beans.WorkTime) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.AndroidVersion.class) {
			AndroidVersionTableWelroRia.persist((com.galmelor.poslib.db.beans.AndroidVersion) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.BankAccount.class) {
			BankAccountTableWelroRia.persist((com.galmelor.poslib.db.beans.BankAccount) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Business.class) {
			BusinessTableWelroRia.persist((com.galmelor.poslib.db.beans.Business) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Cart.class) {
			CartTableWelroRia.persist((com.galmelor.poslib.db.beans.Cart) bean);
			return;
		}
		// CartClient beans are written by CartClientTableWelroRia, the class that serves the
		// user_addresses table in the name-based switches above.
		if (bean.getClass() == com.galmelor.poslib.db.beans.CartClient.class) {
			CartClientTableWelroRia.persist((com.galmelor.poslib.db.beans.CartClient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.CartDiscount.class) {
			CartDiscountTableWelroRia.persist((com.galmelor.poslib.db.beans.CartDiscount) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.CartItem.class) {
			CartItemTableWelroRia.persist((com.galmelor.poslib.db.beans.CartItem) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.CartItemIngredient.class) {
			CartItemIngredientTableWelroRia.persist((com.galmelor.poslib.db.beans.CartItemIngredient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.CashReport.class) {
			CashReportTableWelroRia.persist((com.galmelor.poslib.db.beans.CashReport) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.CashReportEntries.class) {
			CashReportEntriesTableWelroRia.persist((com.galmelor.poslib.db.beans.CashReportEntries) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Category.class) {
			CategoryTableWelroRia.persist((com.galmelor.poslib.db.beans.Category) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Client.class) {
			ClientTableWelroRia.persist((com.galmelor.poslib.db.beans.Client) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ClientGroup.class) {
			ClientGroupTableWelroRia.persist((com.galmelor.poslib.db.beans.ClientGroup) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ClientStatistic.class) {
			ClientStatisticTableWelroRia.persist((com.galmelor.poslib.db.beans.ClientStatistic) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DeligooOrder.class) {
			DeligooOrderTableWelroRia.persist((com.galmelor.poslib.db.beans.DeligooOrder) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DeligooOrderWebhooks.class) {
			DeligooOrderWebhooksTableWelroRia.persist((com.galmelor.poslib.db.beans.DeligooOrderWebhooks) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DeligooSettings.class) {
			DeligooSettingsTableWelroRia.persist((com.galmelor.poslib.db.beans.DeligooSettings) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Delivery.class) {
			DeliveryTableWelroRia.persist((com.galmelor.poslib.db.beans.Delivery) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Device.class) {
			DeviceTableWelroRia.persist((com.galmelor.poslib.db.beans.Device) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DirectReservation.class) {
			DirectReservationTableWelroRia.persist((com.galmelor.poslib.db.beans.DirectReservation) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DriverSchedule.class) {
			DriverScheduleTableWelroRia.persist((com.galmelor.poslib.db.beans.DriverSchedule) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.DriverTask.class) {
			DriverTaskTableWelroRia.persist((com.galmelor.poslib.db.beans.DriverTask) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.EmenuSettings.class) {
			EmenuSettingsTableWelroRia.persist((com.galmelor.poslib.db.beans.EmenuSettings) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.FiscalReport.class) {
			FiscalReportTableWelroRia.persist((com.galmelor.poslib.db.beans.FiscalReport) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.GroupedIngredientsItem.class) {
			GroupedIngredientsItemTableWelroRia.persist((com.galmelor.poslib.db.beans.GroupedIngredientsItem) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.IngredientGroup.class) {
			IngredientGroupTableWelroRia.persist((com.galmelor.poslib.db.beans.IngredientGroup) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.IngredientGroupsItem.class) {
			IngredientGroupsItemTableWelroRia.persist((com.galmelor.poslib.db.beans.IngredientGroupsItem) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Invoice.class) {
			InvoiceTableWelroRia.persist((com.galmelor.poslib.db.beans.Invoice) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.InvoiceOrder.class) {
			InvoiceOrderTableWelroRia.persist((com.galmelor.poslib.db.beans.InvoiceOrder) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.InvoicePayment.class) {
			InvoicePaymentTableWelroRia.persist((com.galmelor.poslib.db.beans.InvoicePayment) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.InvoicePosition.class) {
			InvoicePositionTableWelroRia.persist((com.galmelor.poslib.db.beans.InvoicePosition) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.InvoiceSettings.class) {
			InvoiceSettingsTableWelroRia.persist((com.galmelor.poslib.db.beans.InvoiceSettings) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Item.class) {
			ItemTableWelroRia.persist((com.galmelor.poslib.db.beans.Item) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ItemRecommendation.class) {
			ItemRecommendationTableWelroRia.persist((com.galmelor.poslib.db.beans.ItemRecommendation) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ItemSet.class) {
			ItemSetTableWelroRia.persist((com.galmelor.poslib.db.beans.ItemSet) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ItemSetGroup.class) {
			ItemSetGroupTableWelroRia.persist((com.galmelor.poslib.db.beans.ItemSetGroup) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ItemSetGroupItem.class) {
			ItemSetGroupItemTableWelroRia.persist((com.galmelor.poslib.db.beans.ItemSetGroupItem) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ItemsToIngredients.class) {
			ItemsToIngredientsTableWelroRia.persist((com.galmelor.poslib.db.beans.ItemsToIngredients) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.KitchenAlert.class) {
			KitchenAlertTableWelroRia.persist((com.galmelor.poslib.db.beans.KitchenAlert) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Location.class) {
			LocationTableWelroRia.persist((com.galmelor.poslib.db.beans.Location) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.LoyaltyCard.class) {
			LoyaltyCardTableWelroRia.persist((com.galmelor.poslib.db.beans.LoyaltyCard) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.LoyaltyCardThreshold.class) {
			LoyaltyCardThresholdTableWelroRia.persist((com.galmelor.poslib.db.beans.LoyaltyCardThreshold) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.LoyaltyCardType.class) {
			LoyaltyCardTypeTableWelroRia.persist((com.galmelor.poslib.db.beans.LoyaltyCardType) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.MealSize.class) {
			MealSizeTableWelroRia.persist((com.galmelor.poslib.db.beans.MealSize) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.MealSizeType.class) {
			MealSizeTypeTableWelroRia.persist((com.galmelor.poslib.db.beans.MealSizeType) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Menu.class) {
			MenuTableWelroRia.persist((com.galmelor.poslib.db.beans.Menu) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.MerchantCredential.class) {
			MerchantCredentialTableWelroRia.persist((com.galmelor.poslib.db.beans.MerchantCredential) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.ModuleChanges.class) {
			ModuleChangesTableWelroRia.persist((com.galmelor.poslib.db.beans.ModuleChanges) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.NetworkInfo.class) {
			NetworkInfoTableWelroRia.persist((com.galmelor.poslib.db.beans.NetworkInfo) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderClient.class) {
			OrderClientTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderClient) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderPreferences.class) {
			OrderPreferencesTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderPreferences) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.OrderPrintEvent.class) {
			OrderPrintEventTableWelroRia.persist((com.galmelor.poslib.db.beans.OrderPrintEvent) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Payment.class) {
			PaymentTableWelroRia.persist((com.galmelor.poslib.db.beans.Payment) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.PaymentMethod.class) {
			PaymentMethodTableWelroRia.persist((com.galmelor.poslib.db.beans.PaymentMethod) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.PaymentTerminalTransaction.class) {
			PaymentTerminalTransactionTableWelroRia.persist((com.galmelor.poslib.db.beans.PaymentTerminalTransaction) bean);
			return;
		}
		// Preferences beans go to PreferencesTableWelroRia.persist.
		if (bean.getClass() == com.galmelor.poslib.db.beans.Preferences.class) {
			PreferencesTableWelroRia.persist((com.galmelor.poslib.db.beans.Preferences) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.PresentationChannel.class) {
			PresentationChannelTableWelroRia.persist((com.galmelor.poslib.db.beans.PresentationChannel) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Printer.class) {
			PrinterTableWelroRia.persist((com.galmelor.poslib.db.beans.Printer) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Reservation.class) {
			ReservationTableWelroRia.persist((com.galmelor.poslib.db.beans.Reservation) bean);
			return;
		}
		// Rooms are written on their own. Persisting a Table stores only its room_id and never the
		// Room's fields, so a new or changed room must be persisted separately.
		if (bean.getClass() == com.galmelor.poslib.db.beans.Room.class) {
			RoomTableWelroRia.persist((com.galmelor.poslib.db.beans.Room) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.RouteNode.class) {
			RouteNodeTableWelroRia.persist((com.galmelor.poslib.db.beans.RouteNode) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Slide.class) {
			SlideTableWelroRia.persist((com.galmelor.poslib.db.beans.Slide) bean);
			return;
		}
		// StavaSettings goes through StavaSettingsTableWelroRia.persist, which ignores null and
		// replaces any row with the same id.
		if (bean.getClass() == com.galmelor.poslib.db.beans.StavaSettings.class) {
			StavaSettingsTableWelroRia.persist((com.galmelor.poslib.db.beans.StavaSettings) bean);
			return;
		}
		// Table beans reach TableTableWelroRia.persist, which writes all 26 columns, including
		// is_synced, is_read_only and source.
		if (bean.getClass() == com.galmelor.poslib.db.beans.Table.class) {
			TableTableWelroRia.persist((com.galmelor.poslib.db.beans.Table) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.Tax.class) {
			TaxTableWelroRia.persist((com.galmelor.poslib.db.beans.Tax) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.TerminalPermission.class) {
			TerminalPermissionTableWelroRia.persist((com.galmelor.poslib.db.beans.TerminalPermission) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.TerminalSettlementReport.class) {
			TerminalSettlementReportTableWelroRia.persist((com.galmelor.poslib.db.beans.TerminalSettlementReport) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.User.class) {
			UserTableWelroRia.persist((com.galmelor.poslib.db.beans.User) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UserNotification.class) {
			UserNotificationTableWelroRia.persist((com.galmelor.poslib.db.beans.UserNotification) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UserPermission.class) {
			UserPermissionTableWelroRia.persist((com.galmelor.poslib.db.beans.UserPermission) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UserRolePermission.class) {
			UserRolePermissionTableWelroRia.persist((com.galmelor.poslib.db.beans.UserRolePermission) bean);
			return;
		}
		if (bean.getClass() == com.galmelor.poslib.db.beans.UserRoles.class) {
			UserRolesTableWelroRia.persist((com.galmelor.poslib.db.beans.UserRoles) bean);
			return;
		}
		// A bean whose class has no branch above is handed to its own persist method, so what
		// happens then is up to the bean, not this class.
		bean.persist();
	}

	/** The where text, or null when there is none. */
	static String where(String where) {
		// Treats null, "" and whitespace-only text alike; for example, "  " gives null, which
		// Android's query methods take as no WHERE clause, so every row matches. Any other text is
		// returned untrimmed and goes into the query as SQL.
		return where == null || where.trim().isEmpty() ? null : where;
	}

	/** SQLite's "offset,count" limit, or null (all rows) unless limit > 0 and offset > -1. */
	static String limit(int limit, int offset) {
		// Both conditions must hold. Limit 25 with offset 0 gives "0,25", the first 25 rows. Limit
		// 25 with offset -1, or limit 0 with any offset, gives null and therefore no LIMIT. The
		// comma form puts the offset first and the count second.
		return limit > 0 && offset > -1 ? offset + "," + limit : null;
	}

	/** The enum constant of that name, or null for null or an unknown name. */
	public static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
		// A null name maps to null without a log entry; only names that are set but unknown are
		// logged.
		if (name == null) return null;
		try {
			// Enum.valueOf matches the exact constant name, case included, so a value that differs
			// only in case is treated as unknown.
			return Enum.valueOf(type, name);
		} catch (IllegalArgumentException e) {
			// Logs and returns null instead of throwing, so one unknown value does not abort the
			// row being read or parsed; the field just ends up null.
			Log.e("TableWelroRia", "Unknown " + type.getSimpleName() + ": " + name);
			return null;
		}
	}

	/** The id as a UUID; an id of another form (e.g. a shop's own number) maps to a stable UUID. */
	public static UUID toUUID(String id) {
		// Text already in UUID form is parsed as it is. A null id is not handled: UUID.fromString
		// throws NullPointerException, which this catch does not cover.
		try {
			return UUID.fromString(id);
		} catch (IllegalArgumentException e) {
			// Any other text becomes a name-based UUID. nameUUIDFromBytes hashes the bytes with
			// MD5 into a version 3 UUID, so the same text always gives the same UUID. The bytes
			// come from getBytes with the platform's default charset.
			return UUID.nameUUIDFromBytes(id.getBytes());
		}
	}

	/** The bean with its id set: a reference to a row that is not loaded. */
	public static <T extends WelroRiaInterface> T withId(T bean, UUID id) {
		// An AbstractBean gets the UUID itself, while any other WelroRiaInterface gets the string
		// form through the interface's setId. The bean is returned so the call can sit inside an
		// expression, as TableTableWelroRia's createBean and parseBean do with new Room().
		if (bean instanceof AbstractBean) {
			((AbstractBean) bean).setId(id);
		} else {
			// On this branch a null id throws NullPointerException, while the AbstractBean branch
			// passes the null on to setId.
			bean.setId(id.toString());
		}
		return bean;
	}

	/** The date in the back office's format, or null when it can't be read. */
	public static Date parseDate(DateFormat format, String value) {
		// null, "" and the text "null" all mean no date, so a value that arrives as the word null
		// never reaches the parser.
		if (TextUtils.isEmpty(value) || "null".equals(value)) return null;
		try {
			// DateFormat.parse reads from the start of the text and ignores any trailing
			// characters. A DateFormat is not thread-safe, so the same format must not be used by
			// several threads at once.
			return format.parse(value);
		} catch (ParseException e) {
			// Text the format cannot read is logged and becomes null, so a malformed date leaves
			// the bean's field null instead of failing the whole row.
			Log.e("TableWelroRia", "Bad date: " + value);
			return null;
		}
	}

	/** Puts a bean value as SQLite stores it: dates as epoch ms, enums by name, beans by id. */
	public static void put(ContentValues values, String column, Object value) {
		// Branch order matters: Boolean and the floating-point types are tested before the general
		// Number case, and each value takes the first branch it matches. A null value is stored as
		// an explicit SQL NULL.
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else if (value instanceof Boolean) {
			// Booleans become 1 or 0, and the readers turn them back with getInt(...) > 0, so any
			// stored value above 0 reads as true.
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			// Float and Double are both stored as double; a positionX of 1.5f goes in as 1.5. A
			// float with no exact decimal form widens to a double with extra digits, which the
			// cursor's getFloat narrows back.
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			// Every other Number, such as Integer, Long or Short, is stored as a long, so a
			// fractional type not caught above, such as BigDecimal, loses its fraction.
			values.put(column, ((Number) value).longValue());
		} else if (value instanceof Date) {
			// Dates are stored as epoch milliseconds, the form createBean reads back with new
			// Date(getLong(...)); a Date of 1000 ms is stored as 1000.
			values.put(column, ((Date) value).getTime());
		} else if (value instanceof Enum) {
			// Enums are stored by name(), the form toEnum reads back with Enum.valueOf.
			values.put(column, ((Enum<?>) value).name());
		} else if (value instanceof byte[]) {
			// Byte arrays are stored as a BLOB.
			values.put(column, (byte[]) value);
		} else if (value instanceof WelroRiaInterface) {
			// A referenced bean is stored as the string form of its id, so a Table's room lands in
			// room_id as the room's UUID text. A bean without an id stores NULL.
			Object id = ((WelroRiaInterface) value).getId();
			if (id == null) values.putNull(column); else values.put(column, id.toString());
		} else {
			// Anything else, including a UUID, is stored with toString(). A UUID id therefore
			// lands in the id column in the same text form that refresh and getTable bind for "id
			// = ?".
			values.put(column, value.toString());
		}
	}

	/** INSERT OR REPLACE of one row (the row with the same id is replaced). */
	static void insertOrReplace(String table, ContentValues values) throws SQLException {
		try {
			// CONFLICT_REPLACE makes SQLite delete any row whose primary key or other unique
			// column matches and then insert the new one, so one call both creates and overwrites.
			// Because the old row is deleted, a column missing from values takes its default
			// rather than keeping its old value. The table classes shown avoid this by putting
			// every column.
			WelroRiaDatabaseHelper.getDB().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (android.database.SQLException e) {
			// Failures reach the caller as the checked java.sql.SQLException, with the Android
			// exception as its cause.
			throw new SQLException(e.toString(), e);
		}
	}

	/** UPDATE table SET (the builder's assignments) WHERE where, with the where's arguments. */
	static void update(String table, WelroRiaUpdateBuilder builder, String where, Object[] args) throws SQLException {
		// The SET part is builder.build() and the WHERE part is the caller's text, both joined in
		// as SQL; only the values in args are bound. A where of "id = ?" with one argument updates
		// at most one row, since id is the primary key.
		String sql = "UPDATE " + table + " SET " + builder.build() + " WHERE " + where;
		try {
			// With null args the SQL runs as it is, so the where must not contain ? markers.
			// StavaSettingsTableWelroRia and TableTableWelroRia pass null in their where-text
			// update.
			if (args == null) {
				WelroRiaDatabaseHelper.getDB().execSQL(sql);
			} else {
				// execSQL binds each element of args to the ? markers in order.
				WelroRiaDatabaseHelper.getDB().execSQL(sql, args);
			}
		} catch (android.database.SQLException e) {
			// An UPDATE that matches no rows is not an error; only SQL or database failures reach
			// this catch.
			throw new SQLException(e.toString(), e);
		}
	}

	/** Number of rows matching; 0 when the query fails. */
	static long countOf(String table, String where) {
		Cursor cursor = null;
		try {
			// count(id) counts rows whose id is not NULL, and every table in CREATE_TABLES
			// declares id NOT NULL, so this equals the number of matching rows. The where is SQL
			// text with no bound arguments, and a blank one counts the whole table.
			cursor = WelroRiaDatabaseHelper.getDB().query(table, new String[]{"count(id)"}, where(where), null, null, null, null);
			// An aggregate query without GROUP BY yields exactly one row, so moveToFirst succeeds
			// whenever the query itself succeeds.
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
			// A failing query is logged and counted as 0, which looks the same as a table with no
			// matching rows.
			return 0;
		} finally {
			// The cursor is closed on every path, including the return inside the try block.
			if (cursor != null) cursor.close();
		}
	}

	/** The ids of the matching rows. */
	static List<String> ids(String table, String where, String order, int limit, int offset) {
		List<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Only the id column is read, with the same where and limit handling as the table
			// classes' query. A blank where means all rows, a limit of 0 or an offset of -1 means
			// no LIMIT, and order is SQL text, with null leaving the row order to SQLite.
			cursor = WelroRiaDatabaseHelper.getDB().query(table, new String[]{"id"}, where(where), null, null, null,
					order, limit(limit, offset));
			while (cursor.moveToNext()) {
				// NULL ids are skipped, so the list can be shorter than the number of rows
				// matched. The ids are returned as the stored text, not parsed.
				if (!cursor.isNull(0)) result.add(cursor.getString(0));
			}
		} catch (Exception e) {
			// Errors are logged and the ids read so far are returned, so a failure midway gives a
			// partial list.
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

}
