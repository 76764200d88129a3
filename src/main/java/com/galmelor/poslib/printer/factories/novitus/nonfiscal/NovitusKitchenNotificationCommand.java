/*
 * Builds a Transaction of Novitus commands that prints a kitchen notification for an order.
 * initMessage adds, in order, a header block with place name, date, transaction or terminal data,
 * cashier, client, address, timing and note. It then adds the items grouped by ascending serving
 * order, and finally the form end and a kitchen print confirmation. Each item goes through
 * addItemLines, which chooses a prefix such as added, updated, canceled or takeout from the item's
 * kitchen statuses, progress and presence in previousItems. addItemLines also records those
 * statuses in the shared kitchenStatuses map. The confirmation command receives that map, so it is
 * built only after every item has been processed.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppKitchenConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NovitusKitchenNotificationCommand {
	
	/**
	 * Set once in the constructor from PRINT_MODIFY_STATUSES; when true, items matching none of
	 * the status branches in addItemLines print nothing.
	 */
	public boolean modifyStatuses = false;
	
	/**
	 * Used for every String.format call so numbers are formatted the same whatever the device
	 * locale; the place name header is upper-cased with the default locale instead.
	 */
	public final Locale locale = Locale.ENGLISH;
	public int formWidth = 200;
	public int formStyle = 0;
	public int lineStyle = 0;
	public int lineLength = 38;
	
	/**
	 * Maps each processed OrderItem to the set of kitchen status names it had when printed; put
	 * replaces an earlier entry for the same item.
	 */
	public final Map kitchenStatuses = new HashMap();
	
	public final OrderPrintType printType = OrderPrintType.kitchen_notification;
	public final Printer printer;
	public final Order order;
	public final List items;
	/**
	 * Consulted with contains to mark active items as newly added, so it must be non-null whenever
	 * an active item reaches that check.
	 */
	public final List previousItems;
	/**
	 * Null means all places: the header uses the generic kitchen group name, and mixed pizza
	 * members are not filtered by place.
	 */
	public final PlaceType placeType;
	public final POSlibApp app;
	/**
	 * When true, an active item whose statuses and progress don't select an earlier branch prints
	 * without a prefix instead of being compared with previousItems.
	 */
	public final boolean reprintAll;
	
	
	
	public NovitusKitchenNotificationCommand(Printer printer, Order order,
			List<OrderItem> items, List<OrderItem> previousItems, PlaceType placeType,
			POSlibApp app, boolean reprintAll) {
		this.printer = printer;
		this.order = order;
		this.items = items;
		this.previousItems = previousItems;
		this.placeType = placeType;
		this.app = app;
		this.reprintAll = reprintAll;
		
		this.modifyStatuses = printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);
	}
	
	/**
	 * Adds the lines for one item to messages. isSetMember indents the item under its set. The
	 * kitchen statuses are recorded even when no line is printed.
	 */
	public final void addItemLines(OrderItem orderItem, List messages, boolean isSetMember, boolean guestNoVisible) {

		// Holds the item text; the status prefix is added in front later, only when a message is
		// chosen.
		StringBuilder buffer = new StringBuilder();
		if (isSetMember) {
			buffer.append("  * ");
		}
		buffer.append(PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType));
		buffer.append('\n');

		// Mixed pizzas list their active set members, keeping only those whose place type matches,
		// or all of them when placeType is null.
		if (orderItem.isMixedPizza()) {
			if (guestNoVisible) {
				buffer.append(String.format(locale, "  %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));
			}
			for (OrderItem sub : orderItem.getActiveSetMembers()) {
				if (sub.getPlaceType() == placeType || placeType == null) {
					String itemDescription = PBLPrinterUtils.getItemDescription(app, sub, printer);
					if(itemDescription.length()>0) {
						buffer.append(String.format(locale, "  * %s:\n%s", sub.getItemName(), itemDescription));
					}
					else {
						buffer.append(String.format(locale, "  * %s\n", sub.getItemName()));
					}
				}
			}
			// Portions are printed only when there is more than one and not exactly 8; for example
			// 4 slices gives a portions line, while 1 or 8 give none.
			if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) {
				buffer.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
			}
			if (orderItem.getPlatesCount() > 1) {
				buffer.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
			}
		} 
		else {
			if (guestNoVisible) {
				buffer.append(String.format(locale, "    %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));
			}
			buffer.append(PBLPrinterUtils.getItemDescription(app, orderItem, printer));
			if (orderItem.getPizzaSlices() > 1) {
				// For other items 8 portions are still printed unless the item is a pizza, so a
				// non-pizza item with 8 portions shows the line.
				if (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza()) {
					buffer.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
				}
			}
			if (orderItem.getPlatesCount() > 1) {
				buffer.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
			}
		}
		Note itemNote = order.getOrderItemNote(orderItem);
		// The item note is printed only for active items; canceled items show no note.
		if (itemNote != null && orderItem.isActive()) {
			buffer.append(String.format(locale, "    %s\n", itemNote.getText()));
		}

		Set<String> kitchenStatuses = orderItem.getKitchenStatus(printer);
		// The map stores the same Set object, so removing food_alert below is also seen by the
		// confirmation command.
		this.kitchenStatuses.put(orderItem, kitchenStatuses);
		if (printer.supportsMode(Mode.CALL_ORDER)) {
			// food_alert status is ignored for printers supporting CALL_ORDER
			kitchenStatuses.remove(KitchenStatus.food_alert.name());
		}
		// Evaluated after the food_alert removal, so an item whose only status was food_alert on a
		// CALL_ORDER printer counts as unchanged.
		boolean redo = !kitchenStatuses.isEmpty();

		// The first matching branch wins and a null message prints nothing. Example: an active
		// item with no statuses, takeout-type progress, or reprintAll, and missing from
		// previousItems, gets the added prefix. An inactive item with no statuses on a printer
		// with modifyStatuses gets no lines.
		String message = null;
		if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.reprint.name())) {
			message = buffer.toString();
		} else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus())
				|| ProgressStatus.completed.equals(orderItem.getProgressStatus()) || ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
			message = app.getString(R.string.printing_print_epos_takeout) + " " + buffer;
		}  else if (orderItem.isActive() && reprintAll) {
			message = buffer.toString();
		} else if (orderItem.isActive() && !previousItems.contains(orderItem)) {
			message = app.getString(R.string.printing_print_epos_added) + " " + buffer;
		} else if (placeType != null && kitchenStatuses.contains(placeType.toString())) {
			message = app.getString(R.string.printing_print_epos_canceled) + " " + buffer;
		} else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.food_alert.toString())) {
			message = app.getString(R.string.printing_print_epos_call) + " " + buffer;
		} else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.remove.toString())) {
			message = app.getString(R.string.printing_print_epos_canceled) + " " + buffer;
		} else if (orderItem.isActive() && redo) {
			message = app.getString(R.string.printing_print_epos_updated) + " " + buffer;
			String kitchenStatusesAsStrings = KitchenStatus.getDescription(app, orderItem, kitchenStatuses);
			if (!TextUtils.isEmpty(kitchenStatusesAsStrings)) {
				message += "\n  " + kitchenStatusesAsStrings;
			}
		} else if (!orderItem.isActive() && redo) {
			message = app.getString(R.string.printing_print_epos_canceled) + " " + buffer;
		} else if (orderItem.isActive()) {
			if (!modifyStatuses) {
				message = buffer.toString();
			}
		} else {
			if (!modifyStatuses) {
				message = app.getString(R.string.printing_print_epos_canceled) + " " + buffer;
			}
		}
		if (message != null) {
			// Empty pieces are skipped so no blank form lines are sent for the item.
			for (String line : PBLStringUtils.splitStringByNumbers(message, lineLength)) {
				if (!TextUtils.isEmpty(line)) {
					NovitusFormLineCommand formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, line);
					messages.add(formLineCommand);
				}
			}
		}
	}

	/**
	 * Builds the whole notification; kitchenStatuses accumulates across calls and the format
	 * override below is kept on the instance.
	 */
	public Transaction initMessage() {

		if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
			// old format and thermal printers use different form parameters
			// and shorter lines
			formWidth = 22;
			formStyle = 2;
			lineStyle = 14;
			lineLength = 31;
		}

		String name;
		if (placeType == null) {
			name = app.getResources().getString(R.string.printer_group_kitchen_print);
		} else {
			name = app.getResources().getString(placeType.toStringId()).toUpperCase(Locale.getDefault());
		}

		List list = new LinkedList();

		NovitusStatusTotalizersCommand statusTotalizersCommand = new NovitusStatusTotalizersCommand(printer, order);
		list.add(statusTotalizersCommand);
		NovitusStartFormCommand startFormCommand = new NovitusStartFormCommand(printer, formWidth, formStyle, order, printType);
		list.add(startFormCommand);
		// Header line with the place or group name between dashes, padded by
		// addSpacesAroundStrings using lineLength.
		NovitusFormLineCommand formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, PBLStringUtils.addSpacesAroundStrings("- "
				+ name + " -", lineLength, true));
		list.add(formLineCommand);

		NovitusEmptyLineFormCommand emptyLineFormCommand = new NovitusEmptyLineFormCommand(printer, formWidth, printType);
		list.add(emptyLineFormCommand);
		// The printer name line needs both a non-empty name and the NAME mode.
		if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printer_settings_printer_name) + " "
					+ printer.getPrinterName());
			list.add(formLineCommand);
		}
		formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_date) + " "
				+ PBLUtils.formatDateTime(order.getUpdatedAt()));
		list.add(formLineCommand);
		// Orders flagged as no-order print the terminal id and the kitchen history label in place
		// of transaction id, numbers, cashier and type.
		if (order.isNoOrder()) {
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.settings_printers_app_terminal) + " "
					+ PBLPrinterUtils.getResetTransactionId(order, printer));
			list.add(formLineCommand);
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.order_history_print_kitchen).toUpperCase());
			list.add(formLineCommand);
		} else {
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_transaction_epos_id)
					+ " " + PBLPrinterUtils.getResetTransactionId(order, printer));
			list.add(formLineCommand);
			// -1 or below means no secondary number; 0 is still printed.
			if (order.getSecondaryOrderNo() > -1) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_short_order_no) + " " + order.getSecondaryOrderNo());
				list.add(formLineCommand);
			}
			if (order.hasPagerNo()) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_short_pager_no) + " "
						+ order.getPagerNo());
				list.add(formLineCommand);
			}

			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_cashier) + ":");
			list.add(formLineCommand);
			
			// A missing user prints the empty-data text instead of a name.
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, (order.getUser() == null ? app
					.getString(R.string.clients_data_empty) : PBLUtils.getUserFullName(order.getUser())));
			list.add(formLineCommand);
			
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_type) + ": "
					+ PBLStringUtils.getTargetStringForPrinters(locale, order, app));
			list.add(formLineCommand);
		}

		// The client to print takes precedence; the order client is used only when it is null, and
		// in that case no address is printed.
		OrderClient clientToPrint = order.getClientToPrint();
		if (clientToPrint != null) {
			String clientInfo = PBLUtils.getClientInfo(clientToPrint, app);
			if (clientInfo != null) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_buyer) + ":");
				list.add(formLineCommand);
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType,  clientInfo);
				list.add(formLineCommand);
			}
			String address = clientToPrint.getStreetAndCity();
			if (address != null) {
				// Long addresses put 20 characters on the label line and split the rest by
				// lineLength; for example a 45-character address gives the label line with
				// characters 0 to 19, then the remaining 25 characters.
				if (address.length() > 20) {
					final String addressFirstLine = address.substring(0, 20);
					formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_address) + ": " + addressFirstLine);
					list.add(formLineCommand);
					
					String addressTrailing = address.substring(20);
					for (String line : PBLStringUtils.splitStringByNumbers(addressTrailing, lineLength)) {
						formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, line);
						list.add(formLineCommand);
					}
					
				} else {
					formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_address) + ": " +  address);
					list.add(formLineCommand);					
				}
			}

		} else {
			OrderClient localOrderClient = order.getOrderClient();
			String clientInfo = PBLUtils.getClientInfo(localOrderClient, app);
			if (clientInfo != null) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_buyer) + ":");
				list.add(formLineCommand);
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, clientInfo);
				list.add(formLineCommand);
			}
		}

		// Timing is printed only when both the prediction and kitchen start times exist; a
		// prediction type other than countdown, fixed or asap adds nothing.
		if (order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
			if (PredictionType.countdown == order.getPredictionType()) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_prediction_type_countdown)
						+ ":");
				list.add(formLineCommand);
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, PBLStringUtils.getPredictedDateForKitchen(app,
						order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
				list.add(formLineCommand);
			} else if (PredictionType.fixed == order.getPredictionType()) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_prediction_type_fixed)
						+ ":");
				list.add(formLineCommand);
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, PBLStringUtils.getPredictedDateForKitchen(app,
						order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()));
				list.add(formLineCommand);
			} else if (PredictionType.asap == order.getPredictionType()) {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_predicted_fast));
				list.add(formLineCommand);
			}
		}
		
		// add order comment if present
		Note orderNote = order.getOrderNote();
		if (orderNote != null) {
			String noteString = orderNote.getText();
			// Same 20-character split as the address: the label line takes the start of the note
			// and the rest follows in lineLength pieces.
			if(noteString.length()>20) {
				final String noteFirstLine = noteString.substring(0, 20);
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_comments) + ": " + noteFirstLine);
				list.add(formLineCommand);
				
				String noteTrailing = noteString.substring(20);
				for (String line : PBLStringUtils.splitStringByNumbers(noteTrailing, lineLength)) {
					formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, line);
					list.add(formLineCommand);
				}
			}
			else {
				formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.printing_print_epos_comments) + ": " + orderNote.getText());
				list.add(formLineCommand);
			}
		}

		// Guest count appears only for more than one guest.
		if (order.getGuestsNumber() > 1) {
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, app.getString(R.string.guest_count, order.getGuestsNumber()));
			list.add(formLineCommand);
		}

		emptyLineFormCommand = new NovitusEmptyLineFormCommand(printer, formWidth, printType);
		list.add(emptyLineFormCommand);

		// TreeMap keeps serving orders in ascending order while each list keeps item order; items
		// with serving orders 2, 1, 2 print group 1 first, then both group 2 items in their
		// original order.
		Map servingOrdersToItems = new TreeMap();
		for (OrderItem orderItem : (List<OrderItem>) items) {
			List itemsByServingOrder = (List) servingOrdersToItems.get(orderItem.getServingOrder());
			if (itemsByServingOrder == null) {
				itemsByServingOrder = new LinkedList();
				servingOrdersToItems.put(orderItem.getServingOrder(), itemsByServingOrder);
			}
			itemsByServingOrder.add(orderItem);
		}
		
		if (printer.supportsMode(Mode.LINES)) {
			formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, "--------------");
			list.add(formLineCommand);
		}
		
		// Serving order captions print only when the order has different serving orders, and guest
		// numbers only when guests differ.
		boolean printServingOrdersCaptions = order.hasDifferentServedOrdersForKitchen();
		boolean printGuestNo = order.hasDifferentGuestNo();
		for (Integer servingOrder : (Set<Integer>) servingOrdersToItems.keySet()) {
			List orderItemsByServingOrder = (List) servingOrdersToItems.get(servingOrder);
			if (orderItemsByServingOrder != null) {
				if (printServingOrdersCaptions) {
					formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType,
							String.format(locale, "----[ %d ]----", servingOrder));
					list.add(formLineCommand);
				}
				for (OrderItem orderItem : (List<OrderItem>) orderItemsByServingOrder) {
					// A set prints its own line, then only those members that are also in items,
					// indented through addItemLines.
					if (orderItem.isSet()) {
						formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, PBLPrinterUtils.getOrderItemString(orderItem, false, app,
										printType) + "\n");
						list.add(formLineCommand);
						// create notifications for set members
						for (OrderItem orderSetItem : orderItem.getSetMembers()) {
							if (items.contains(orderSetItem)) {
								addItemLines(orderSetItem, list, true, printGuestNo);
							}
						}
						if (printer.supportsMode(Mode.LINES)) {
							formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, "   -----------");
							list.add(formLineCommand);
						}
					} else if (orderItem.getOrderItemParent() == null) {
						addItemLines(orderItem, list, false, printGuestNo);
						if (printer.supportsMode(Mode.LINES)) {
							formLineCommand = new NovitusFormLineCommand(printer, formWidth, lineStyle, printType, "   -----------");
							list.add(formLineCommand);
						}
					}
				}
			}
		}

		emptyLineFormCommand = new NovitusEmptyLineFormCommand(printer, formWidth, printType);
		list.add(emptyLineFormCommand);
		NovitusEndFormCommand endFormCommand = new NovitusEndFormCommand(printer, formWidth, printType, AlertType.nonFiscalizationAlert);
		list.add(endFormCommand);

		// mark order notification as confirmed
		NovitusAppKitchenConfirmPrint confirmPrintCommand = new NovitusAppKitchenConfirmPrint(printer, order, items, printType, kitchenStatuses);
		list.add(confirmPrintCommand);

		return new Transaction(list);
	}
}
