/*
 * Builds the kitchen ticket for an ASPA printer as a list of non-fiscal print-line commands.
 * initKitchenCommands writes the header lines, then groups the items to print by serving order and
 * hands each top-level item to addOrderItemLines. The header holds the title, optional printer
 * name, date, order identifiers, cashier, target, buyer, address, prediction, guests and order
 * note. addOrderItemLines picks at most one status header per item, then prints the name, its
 * members or description, and its note, recursing into set members. Every line goes through
 * addPrintLine or addFormattedLine, which append to one shared list, so output order equals call
 * order.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ASPAKitchenHelper {
	
	/**
	 * Formatting locale for printed numbers and text, so digits and formatting do not depend on
	 * the device's default locale.
	 */
	protected static final Locale LOCALE = Locale.ENGLISH; 
	
	/**
	 * Appends the lines for one item to commands. The if-else chain is ordered and the first
	 * matching case chooses the header, so an active item whose statuses contain reprint prints
	 * only its name, even if its progress is taken. knownActiveOrderItems decides whether an
	 * active item is marked as added. A non-null place limits which members are printed.
	 */
	public static void addOrderItemLines(OrderPrintType orderPrintType, Order order, Printer forPrinter, OrderItem orderItem, POSlibApp app, List<AbstractCommand> commands,
			List<OrderItem> knownActiveOrderItems, PlaceType place, boolean kitchenModeSupported, boolean modifyKitchenStatusesSupported, boolean showGuestsInfo) {
			
			Set<String> kitchenStatuses = orderItem.getKitchenStatus(forPrinter);
			// Printers in CALL_ORDER mode drop food_alert before the checks below, so such items
			// never reach the call branch. If no other status remains, they count as having no
			// notification.
			if (forPrinter.supportsMode(Mode.CALL_ORDER)) {
				kitchenStatuses.remove(KitchenStatus.food_alert.name());
			}
			boolean gotNotificationText = !kitchenStatuses.isEmpty();
			
			String itemName = PBLPrinterUtils.getOrderItemString(orderItem, true, app, orderPrintType);
			
			// Header template: the localized status word is printed indented by two spaces,
			// followed by a colon, on its own line above the item name.
			String additionalInfo = "  %s:";
			
			if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.reprint.name())) {
				//Reprint without status header
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus())
					|| ProgressStatus.completed.equals(orderItem.getProgressStatus())
					|| ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
				// Items that are on the way, completed or taken get the takeout header.
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_takeout));
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && kitchenModeSupported) {
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && !knownActiveOrderItems.contains(orderItem)) {
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_added));
				addPrintLine(commands, forPrinter, itemName);
			} else if (place != null && kitchenStatuses.contains(place.toString())) {
				//Cancel in particular place
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_canceled));
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.remove.toString())) {
				//Print item as canceled
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_canceled));
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.food_alert.toString())) {
				//Print item as going to be serviced
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_call));
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive() && gotNotificationText) {
				//Update for kitchen happened
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_updated));
				addPrintLine(commands, forPrinter, itemName);
				// The description of the changed statuses is added under the name only when it is
				// non-empty.
				String desc = KitchenStatus.getDescription(app, orderItem, kitchenStatuses);
				if (!TextUtils.isEmpty(desc)) addFormattedLine(commands, forPrinter,"   %s", desc);
			} else if (!orderItem.isActive() && gotNotificationText) {
				//print item as canceled
				addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_canceled));
				addPrintLine(commands, forPrinter, itemName);
			} else if (orderItem.isActive()) {
				//just a plain item
				addPrintLine(commands, forPrinter, itemName);
			} else {
				//inactive item
				if (!modifyKitchenStatusesSupported) addFormattedLine(commands, forPrinter, additionalInfo, app.getString(R.string.printing_print_epos_canceled));
				addPrintLine(commands, forPrinter, itemName);
			}
		
			// After the name, mixed pizzas list their active members, sets recurse into their
			// members, and other items print their description and counts.
			if (orderItem.isMixedPizza()) {
				if (showGuestsInfo) {
					addPrintLine(commands, forPrinter, String.format(LOCALE, "  %s %d", app.getString(R.string.guest_no), orderItem.getGuestNo()));
				}
				for (OrderItem setMember: orderItem.getActiveSetMembers()) {
					// A null place means no filter, so every member is listed; otherwise only
					// members with the same place type are listed.
					if (setMember.getPlaceType() == place || place == null) {
						addPrintLine(commands, forPrinter, String.format(LOCALE, "  * %s:%s", setMember.getItemName(), 
							PBLPrinterUtils.getItemDescriptionFiscal(app, setMember, false)));
						
					}
				}	
				// Slice counts above 1 are printed except exactly 8. For example, 4 slices prints
				// a portions line and 8 prints none.
				if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) addPrintLine(commands, forPrinter, String.format(LOCALE, "    %s: %d", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
				if (orderItem.getPlatesCount() > 1) addPrintLine(commands, forPrinter, String.format(LOCALE, "    %s: %d", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
			} else if (orderItem.isSet()) {
				for (OrderItem setMember: orderItem.getSetMembersToIterate()) {
						if (setMember.getPlaceType() == place || place == null) addOrderItemLines(orderPrintType, order, forPrinter, setMember, app, commands, knownActiveOrderItems, place, kitchenModeSupported, modifyKitchenStatusesSupported, showGuestsInfo);
				}	
				// The early return skips the note lookup below for the set itself; each member
				// printed its own note during the recursion.
				return;
			} else {
				if (showGuestsInfo) {
					addPrintLine(commands, forPrinter, String.format(LOCALE, "   %s %d", app.getString(R.string.guest_no), orderItem.getGuestNo()));
				}
				
				String desc = PBLPrinterUtils.getItemDescriptionFiscal(app, orderItem, false);
				// Each piece returned by splitStringByNumbers with 42 becomes its own line
				// command.
				if (desc.length() > 0) {
					
					List<String> lines = PBLStringUtils.splitStringByNumbers(desc, 42);
					for (String line: lines) {
						addPrintLine(commands, forPrinter, line);
					}
				}
	
				// Unlike the mixed-pizza case, 8 slices is still printed for an item that is not a
				// pizza, while a pizza with 8 slices prints nothing.
				if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza())) addPrintLine(commands, forPrinter, String.format(LOCALE, "   %s: %d", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
				if (orderItem.getPlatesCount() > 1) addPrintLine(commands, forPrinter, String.format(LOCALE, "   %s: %d", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
			}
			
			Note orderItemNote = order.getOrderItemNote(orderItem);
			
			// The note is printed only for active items, indented by four spaces and split the
			// same way as the description.
			if (orderItemNote != null) {
				if (orderItem.isActive()) {
					List<String> lines = PBLStringUtils.splitStringByNumbers(String.format(LOCALE, "    %s", orderItemNote.getText()), 42);
					for (String line: lines) {
						addPrintLine(commands, forPrinter, line);
					}
				}
			}
			
		}

	public static void addPrintLine(List<AbstractCommand> commands, Printer printer, String line) {
		// Every line is tagged kitchen_notification, whatever print type the builder methods
		// received.
		commands.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.kitchen_notification, line));
	}
	
	public static void addFormattedLine(List<AbstractCommand> commands, Printer printer, String format, Object... args) {
		commands.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.kitchen_notification, String.format(LOCALE, format, args)));
	}
	
	public static String getPrinterTargetString(Order order, Context context) {
		// Uses the device's default locale, unlike the fixed LOCALE used for the other lines.
		return PBLStringUtils.getTargetStringForPrinters(Locale.getDefault(), order, context);
	}
	
	public static List<AbstractCommand> initKitchenCommands(OrderPrintType orderPrintType, Printer forPrinter, Order order, POSlibApp app, List<OrderItem> printOutItems, List<OrderItem> allActiveOrderItems, 
			PlaceType placeType, boolean canceled) {
	
		List<AbstractCommand> commands = new LinkedList<AbstractCommand>();
	
		// When no place is given, the title is the general kitchen label; otherwise it is the
		// place name upper-cased. Either way it is wrapped in dashes.
		String title = "- " + (placeType == null ? app.getString(R.string.printer_group_kitchen_print) : app.getString(placeType.toStringId()).toUpperCase(Locale.getDefault())) + " -";
		
		// This flag becomes addOrderItemLines' modifyKitchenStatusesSupported argument, while the
		// canceled flag fills its kitchenModeSupported position.
		boolean kitchenModesSupported = forPrinter.supportsMode(Mode.PRINT_MODIFY_STATUSES);
		
		addPrintLine(commands, forPrinter, title);
		
		if (!TextUtils.isEmpty(forPrinter.getPrinterName()) && forPrinter.supportsMode(Mode.NAME)) {
			addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printer_settings_printer_name), forPrinter.getPrinterName());
		}
		
		addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_epos_date), PBLUtils.formatDateTime(order.getUpdatedAt()));
	
		
		// No-order tickets print a terminal line and a kitchen label instead of the transaction
		// id, order and pager numbers, cashier and target.
		if (order.isNoOrder()) {
			addFormattedLine(commands, forPrinter, " %s %s", app.getString(R.string.settings_printers_app_terminal), PBLPrinterUtils.getResetTransactionId(order, forPrinter));
			addFormattedLine(commands, forPrinter, " %s", app.getString(R.string.order_history_print_kitchen).toUpperCase());
		} else {
			addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_transaction_epos_id), PBLPrinterUtils.getResetTransactionId(order, forPrinter));
			// A secondary order number of -1 or lower is left out.
			if (order.getSecondaryOrderNo() > -1) {
				addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_short_order_no), order.getSecondaryOrderNo());
			}
			if (order.hasPagerNo()) {
				addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_short_pager_no), order.getPagerNo());
			}
			addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_epos_cashier), (order.getUser() == null ? app.getString(R.string.clients_data_empty) : PBLUtils.getUserFullName(order.getUser())));
			addPrintLine(commands, forPrinter, getPrinterTargetString(order, app));
		}
		
		String clientInfo = PBLUtils.getClientInfo(order.getOrderClient(), app);
		
		if (clientInfo != null) {
			addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_epos_buyer), clientInfo);
		}
		
		OrderClient orderClient = order.getOrderRecipient();
		
		if (orderClient != null) {
			String adress = orderClient.getStreetAndCity();
			if (adress != null) {
				addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_epos_address), adress);
			}
		}
		
		// Prediction lines need both dates; without them a blank line is printed. When both dates
		// exist, a prediction type other than the three handled prints nothing.
		if (order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
			if (PredictionType.countdown == order.getPredictionType()) {
				addFormattedLine(commands, forPrinter, " %s:", app.getString(R.string.printing_print_epos_prediction_type_countdown));
				addFormattedLine(commands, forPrinter, " %s", PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
			}
			else if (PredictionType.fixed == order.getPredictionType()) {
				addFormattedLine(commands, forPrinter, " %s:", app.getString(R.string.printing_print_epos_prediction_type_fixed));
				addFormattedLine(commands, forPrinter, " %s", PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
			}
			else if (PredictionType.asap == order.getPredictionType()) {
				addFormattedLine(commands, forPrinter, " %s", app.getString(R.string.printing_print_predicted_fast));
			}
		} else {
			addPrintLine(commands, forPrinter, "");
		}
		
		if (order.getGuestsNumber() > 1) {
			addFormattedLine(commands, forPrinter, " %s", app.getString(R.string.guest_count, order.getGuestsNumber()));
		}
		
		Note orderNote = order.getOrderNote();
		
		if (orderNote != null) {
			addFormattedLine(commands, forPrinter, " %s: %s", app.getString(R.string.printing_print_epos_comments), orderNote.getText());
		}
		
		
		// The TreeMap keeps serving orders ascending. For example, items with serving orders 2, 1,
		// 2 print as group 1, then group 2 with its two items in input order.
		Map<Integer, List<OrderItem>> groupedItems = new TreeMap<Integer, List<OrderItem>>();
		
		for (OrderItem orderItem: printOutItems) {
			List<OrderItem> groupItems = groupedItems.get(orderItem.getServingOrder());
			if (groupItems == null) {
				groupItems = new LinkedList<OrderItem>();
				groupedItems.put(orderItem.getServingOrder(), groupItems);
			}
			groupItems.add(orderItem);
		}
		
		if (forPrinter.supportsMode(Mode.LINES)) {
			addPrintLine(commands, forPrinter, " ---------------------------");
		}
		
		// Group separators and per-item guest numbers appear only when the order mixes serving
		// orders or guest numbers.
		boolean showServedOrdersInfo = order.hasDifferentServedOrdersForKitchen();
		boolean showGuestsInfo = order.hasDifferentGuestNo();
		
		for (Integer orderingNo: groupedItems.keySet()) {
			List<OrderItem> groupedItemList = groupedItems.get(orderingNo);
			
			if (groupedItemList != null) {
				if (showServedOrdersInfo) {
					addFormattedLine(commands, forPrinter, " ----------[ %d ]----------", orderingNo);
				}
				for (OrderItem orderItem: groupedItemList) {
					// A non-set item that has a parent is skipped at the top level, so it is
					// printed only while its parent is handled in addOrderItemLines.
					if (!orderItem.isSet() && orderItem.getOrderItemParent() != null) continue;
					addOrderItemLines(orderPrintType, order, forPrinter, orderItem, app, commands, allActiveOrderItems, placeType, canceled, kitchenModesSupported, showGuestsInfo);
					if (forPrinter.supportsMode(Mode.LINES)) {
						addPrintLine(commands, forPrinter, " ---------------");
					}
					
				}
				// A blank line closes each serving-order group.
				addPrintLine(commands, forPrinter, "");
			}
		}

		return commands;
	}

}
