/*
 * Builds, once when the class is initialized, a static registry of table names that other code
 * reads: two ordered lists of names for pulling and pushing, a map from each pulled table to the
 * JSON text of its attributes, and an ordered map from push root tables to the JSON text of their
 * nested pushable attributes. The two static blocks run in source order after the field
 * initializers above them, so the collections already exist when registerTable and put are first
 * called. Failures while reading attributes are logged and do not stop class initialization.
 */
package com.galmelor.poslib;

import android.util.Log;

import com.galmelor.poslib.db.Contract;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.welroria.generated.BarcodeInfoTableWelroRia;
import org.welroria.generated.CashReportTableWelroRia;
import org.welroria.generated.ClientTableWelroRia;
import org.welroria.generated.DeliveryTableWelroRia;
import org.welroria.generated.DeviceTableWelroRia;
import org.welroria.generated.DriverTaskTableWelroRia;
import org.welroria.generated.FiscalReportTableWelroRia;
import org.welroria.generated.InvoiceTableWelroRia;
import org.welroria.generated.KitchenAlertTableWelroRia;
import org.welroria.generated.ModuleChangesTableWelroRia;
import org.welroria.generated.NetworkInfoTableWelroRia;
import org.welroria.generated.NoteTableWelroRia;
import org.welroria.generated.OrderPrintEventTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.PaymentTerminalTransactionTableWelroRia;
import org.welroria.generated.PrinterTableWelroRia;
import org.welroria.generated.ReservationTableWelroRia;
import org.welroria.generated.RouteNodeTableWelroRia;
import org.welroria.generated.TableTableWelroRia;
import org.welroria.generated.TableUtils;
import org.welroria.generated.UserNotificationTableWelroRia;
import org.welroria.generated.UserNotificationTimestampTableWelroRia;
import org.welroria.generated.UserRolesTableWelroRia;
import org.welroria.generated.WorkTimeTableWelroRia;

public final class Configuration implements Contract{
	public final static int PUSH_BATCH_SIZE = 5;

	/**
	 * Holds every registered table name in registration order; a LinkedList keeps insertion order,
	 * and registering the same name twice stores it twice.
	 */
	public final static List<String>             PULLABLE_TABLES = new LinkedList<String>();
	/**
	 * Holds only the tables registered with isPushable true, in the same relative order they have
	 * in PULLABLE_TABLES.
	 */
	public final static List<String>             PUSHABLE_TABLES = new LinkedList<String>();
	/**
	 * Maps a root table name to the JSON text of its pushable attributes; the LinkedHashMap keeps
	 * the put order of the second static block, so iteration starts at clients and ends at tables.
	 * Its keys are not limited to PUSHABLE_TABLES: clients is registered as not pushable, and
	 * payment_terminal_transactions, module_changes, route_nodes, network_infos and barcode_infos
	 * are never passed to registerTable.
	 */
	public final static Map<String, String> NESTED_PUSH_ROOT_TABLES = new LinkedHashMap<String,String>();
	/**
	 * Filled only by cacheTableColumns; being a HashMap, its iteration order is undefined, and a
	 * table whose attribute lookup returned null or threw has no key here.
	 */
	public final static Map<String, String> MAP_TABLENAMES_TO_JSON_COLUMNS = new HashMap<String,String>();
	
	/**
	 * Stores the attribute array as its JSON string rather than the JSONArray itself; calling
	 * again for the same table replaces the earlier entry, and exceptions from TableUtils
	 * propagate to the caller.
	 */
	public static void cacheTableColumns(String tableName) throws Exception{
		JSONArray columns = TableUtils.getPullableAttributes(tableName);
		if(columns != null) MAP_TABLENAMES_TO_JSON_COLUMNS.put(tableName, columns.toString());
	}
	
	/**
	 * Adds the name to the lists before trying to cache columns, so a table stays registered even
	 * when caching fails; the exception is only logged under this class's name, leaving that table
	 * without an entry in MAP_TABLENAMES_TO_JSON_COLUMNS. Example: registerTable("orders", true)
	 * appends orders to both lists, then caches its columns.
	 */
	public static void registerTable(String tableName, boolean isPushable){
		PULLABLE_TABLES.add(tableName);
		if(isPushable) PUSHABLE_TABLES.add(tableName);		
		try{
			cacheTableColumns(tableName);
		}catch(Exception e){
			Log.e(Configuration.class.getName(), e.toString(), e);
		}			
	}
	
	// These tables are PULLABLE
	static {
		// Call order here becomes the iteration order of both lists, and the second argument alone
		// decides push membership: businesses goes only to PULLABLE_TABLES, while disabled_modules
		// goes to both.
		registerTable("businesses",                     false);
		registerTable("locations",                      false); 		
		registerTable("disabled_modules",               true);
		registerTable("bank_accounts",                  false);	
		registerTable("terminal_permissions",           false);
		registerTable("work_times",                     true);
		registerTable("users",                          false);
		registerTable("user_roles",                     true);
		registerTable("user_permissions",               false);
		registerTable("user_role_permissions",          false);
		registerTable("clients",                        false);		
		registerTable("client_groups",                  false);
		registerTable("tables",                         true);
		registerTable("rooms",							false);
		registerTable("taxes",                          false);
		registerTable("item_recommendations", 			false);
		registerTable("discounts",                      false);
		registerTable("ingredient_groups",              false);
		registerTable("ingredient_groups_items",        false);
		registerTable("ingredient_groups_ingredients",  false);		
		registerTable("grouped_ingredients_items",      false);		
		registerTable("ingredients_items",              false);
		registerTable("ingredients",                    false);
		registerTable("item_set_groups_items",          false);
		registerTable("item_set_groups",                false);
		registerTable("item_sets",                      false);
		registerTable("meal_size_types",                false);
		registerTable("meal_sizes",                     false);
		registerTable("items",                          false);		
		registerTable("categories",                     false);
		registerTable("menus",                          false);		
		registerTable("payment_methods",                false);			
		registerTable("deliveries",                     true);		
		registerTable("order_clients",                  true);	
		registerTable("applied_discounts", 		        true);		
		registerTable("order_item_ingredients",         true);
		registerTable("order_tax_totalizers",           true);
		registerTable("order_items",                    true);		
		registerTable("payments",                       true);
		registerTable("notes",                          true);
		registerTable("orders",                         true);
		registerTable("order_print_events",             true);
		registerTable("cash_report_entries",            true);		
		registerTable("cash_reports",                   true);
		registerTable("fiscal_reports",                 true);
		registerTable("invoice_settings",               false);	
		registerTable("invoices",                       true);	
		registerTable("invoice_orders",                 false);
		registerTable("order_reservations",             true);		
		registerTable("printers",                       true);		
		registerTable("android_versions",               false);
		registerTable("devices",                        true);	
		registerTable("loyalty_card_types",				false);
		registerTable("loyalty_card_thresholds",		false);
		registerTable("kitchen_alerts",                 true);		
		registerTable("refund_settings",				false);
		registerTable("refund_reasons",					false);
		registerTable("user_notifications",             true);
		registerTable("user_notification_timestamps",   true);		
		registerTable("slides",                         false);
		registerTable("presentations",                  false);
		registerTable("presentation_channels", 	 		false);
		registerTable("presentation_channels_presentations", false);
		registerTable("upmenu_settings",				false);
		registerTable("driver_schedules",				false);
		registerTable("driver_tasks",					true);
		registerTable("e_menu_settings",				false);
		registerTable("merchant_credentials",			false);
		registerTable("client_statistics",				false);
		registerTable("stava_settings",					false);
		registerTable("deligoo_settings",				false);
		registerTable("deligoo_orders",					false);
	}
	static {	
		// root tables pushed together with their nested attributes, kept in insertion order
		try{
			// All puts share one try block, so the first getPushableAttributes call that throws
			// skips every put after it while earlier entries stay; if the reservation lookup
			// threw, only clients would be in the map. Each value is the toString of what
			// getPushableAttributes returns.
			NESTED_PUSH_ROOT_TABLES.put(
				"clients", 
				ClientTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
				"order_reservations", 
				ReservationTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
				"deliveries", 
				DeliveryTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
				"orders", 
				OrderTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
				"invoices", 
				InvoiceTableWelroRia.getPushableAttributes().toString());			
			NESTED_PUSH_ROOT_TABLES.put(
					"notes", 
					NoteTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"work_times", 
					WorkTimeTableWelroRia.getPushableAttributes().toString());			
			NESTED_PUSH_ROOT_TABLES.put(
					"fiscal_reports", 
					FiscalReportTableWelroRia.getPushableAttributes().toString());			
			NESTED_PUSH_ROOT_TABLES.put(
					"cash_reports", 
					CashReportTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"printers", 
					PrinterTableWelroRia.getPushableAttributes().toString());	
			NESTED_PUSH_ROOT_TABLES.put(
					"kitchen_alerts", 
					KitchenAlertTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"order_print_events", 
					OrderPrintEventTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"user_roles", 
					UserRolesTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"user_notifications", 
					UserNotificationTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"user_notification_timestamps", 
					UserNotificationTimestampTableWelroRia.getPushableAttributes().toString());			
			NESTED_PUSH_ROOT_TABLES.put(
					"devices", 
					DeviceTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"payment_terminal_transactions",
					PaymentTerminalTransactionTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"module_changes", 
					ModuleChangesTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"route_nodes", 
					RouteNodeTableWelroRia.getPushableAttributes().toString());		
			NESTED_PUSH_ROOT_TABLES.put(
					"driver_tasks", 
					DriverTaskTableWelroRia.getPushableAttributes().toString());			
			NESTED_PUSH_ROOT_TABLES.put(
					"network_infos", 
					NetworkInfoTableWelroRia.getPushableAttributes().toString());
			NESTED_PUSH_ROOT_TABLES.put(
					"barcode_infos", 
					BarcodeInfoTableWelroRia.getPushableAttributes().toString());											
			NESTED_PUSH_ROOT_TABLES.put(
					"tables", 
					TableTableWelroRia.getPushableAttributes().toString());	
		}catch(Exception e){
			// Catching here keeps an exception from escaping the static initializer, which would
			// otherwise fail class initialization and make every later use of Configuration throw.
			Log.e(Configuration.class.getName(), e.toString(), e);
		}			
	}	
	
}
