/*
 * Builds one kitchen ticket for an order as a Transaction of Exorigo commands. The ticket runs: a
 * status command, a start command, header lines, item lines grouped by serving order, an end
 * command, and finally an ExorigoAppKitchenConfirmPrint. initMessage produces the header and walks
 * the items, calling appendItemLines for each printable item. appendItemLines formats one item,
 * picks a prefix from the item's state, and records its kitchen statuses in kitchenStatusByItem.
 * Because of that, the map is only complete after the item loop, which is why the confirm command
 * is built last.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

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
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppKitchenConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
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

public class ExorigoKitchenNotificationCommand {
    /**
     * Passed to every String.format here, so numbers such as guest numbers and portions are
     * formatted the same whatever the device locale.
     */
    public final Locale locale = Locale.ENGLISH;

    public Printer printer;
    public Order order;
    public List<OrderItem> items;
    public List<OrderItem> previousItems;
    public PlaceType placeType;
    /**
     * Both codes are placed directly after the command letter in every ExorigoNFLineCommand this
     * class builds.
     */
    public String reportCode = "50";
    public String lineCode = "11";
    /**
     * Width handed to the centering of the title line and to the wrapping of item, address and
     * note text.
     */
    public int maxLineLength = 40;
    /**
     * Filled by appendItemLines, one entry per item it is called for, and handed to
     * ExorigoAppKitchenConfirmPrint at the end of initMessage.
     */
    public Map<OrderItem, Set<String>> kitchenStatusByItem = new HashMap<>();
    public OrderPrintType printType = OrderPrintType.kitchen_notification;
    public POSlibApp app;
    /**
     * When true, active items with no reprint status and no takeout progress status print without
     * an "added" prefix, even if they are absent from previousItems.
     */
    public boolean reprintAll;
    public boolean statusModifyEnabled;

    public ExorigoKitchenNotificationCommand(Printer printer,
                                             Order order,
                                             List<OrderItem> items,
                                             List<OrderItem> previousItems,
                                             PlaceType placeType,
                                             POSlibApp app,
                                             boolean reprintAll) {
        this.printer = printer;
        this.order = order;
        this.items = items;
        this.previousItems = previousItems;
        this.placeType = placeType;
        this.app = app;
        this.reprintAll = reprintAll;
        // Read once here. In appendItemLines it decides whether items without any kitchen status
        // are printed at all.
        statusModifyEnabled = printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);
    }

    /**
     * Adds zero or more line commands for one item to commandList. The result depends on the
     * prefix chain below, and an item can add nothing. isSetMember puts "  * " in front of the
     * item name, and printGuest adds the guest number line.
     */
    public final void appendItemLines(OrderItem orderItem, List commandList, boolean isSetMember, boolean printGuest) {
        final StringBuilder itemLine = new StringBuilder((isSetMember ? "  * " : "") + PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType) + '\n');
        // Mixed pizzas list their active set members by name under the item and use three-space
        // indents. Other items use four spaces and print their own description instead.
        if (orderItem.isMixedPizza()) {
            if (printGuest) {
                itemLine.append(String.format(locale, "   %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));
            }
            for (OrderItem subItem : orderItem.getActiveSetMembers()) {
                // With a placeType, members of other place types are left out; with a null
                // placeType every active member is printed.
                if (subItem.getPlaceType() != placeType && placeType != null) continue;
                String msg = PBLPrinterUtils.getItemDescription(app, subItem, printer);
                if (msg.length() > 0) {
                    itemLine.append(String.format(locale, "  * %s:\n%s", subItem.getItemName(), msg));
                } else {
                    itemLine.append(String.format(locale, "  * %s\n", subItem.getItemName()));
                }

            }
            // The portions line is skipped for 8 slices on a mixed pizza. For example, 6 slices
            // prints "portions: 6", while 8 or 1 prints nothing.
            if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) {
                itemLine.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                itemLine.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }
        } else {
            if (printGuest) {
                itemLine.append(String.format(locale, "    %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));
            }
            String itemDescription = PBLPrinterUtils.getItemDescription(app, orderItem, printer);
            itemLine.append(itemDescription);
            // For non-pizza items a count of 8 is still printed; only real pizzas treat 8 slices
            // as the default.
            if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || orderItem.isPizza() == false)) {
                itemLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                itemLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }
        }
        Note note = order.getOrderItemNote(orderItem);
        // Notes are printed only for active items, so a cancelled item never shows its note.
        if (note != null && orderItem.isActive()) {
            itemLine.append(String.format(locale, "    %s\n", note.getText()));
        }

        Set<String> kitchenStatuses = orderItem.getKitchenStatus(printer);
        // The map keeps this same Set object, so removing food_alert just below is also seen
        // through kitchenStatusByItem.
        kitchenStatusByItem.put(orderItem, kitchenStatuses);
        // On call-order printers food_alert is dropped, so the "call" branch further down can
        // never match there.
        if (printer.supportsMode(Mode.CALL_ORDER)) {
            kitchenStatuses.remove(KitchenStatus.food_alert.name());
        }
        boolean hasStatuses = !kitchenStatuses.isEmpty();
        String itemLineString = null;

        // The first matching branch wins, so the order of branches matters. For example, an active
        // item that has the reprint status and is also new prints without the "added" prefix.
        if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.reprint.name())) {
            itemLineString = itemLine.toString();
        } else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus()) || ProgressStatus.completed.equals(orderItem.getProgressStatus()) || ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
            itemLineString = app.getString(R.string.printing_print_epos_takeout) + " " + itemLine.toString();
        } else if (orderItem.isActive() && reprintAll) {
            itemLineString = itemLine.toString();
        } else if (orderItem.isActive() && !previousItems.contains(orderItem)) {
            itemLineString = app.getString(R.string.printing_print_epos_added) + " " + itemLine.toString();
        } else if (placeType != null && kitchenStatuses.contains(placeType.toString())) {
            itemLineString = app.getString(R.string.printing_print_epos_canceled) + " " + itemLine.toString();
        } else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.food_alert.toString())) {
            itemLineString = app.getString(R.string.printing_print_epos_call) + " " + itemLine.toString();
        } else if (orderItem.isActive() && kitchenStatuses.contains(KitchenStatus.remove.toString())) {
            itemLineString = app.getString(R.string.printing_print_epos_canceled) + " " + itemLine.toString();
        } else if (orderItem.isActive() && hasStatuses) {
            itemLineString = app.getString(R.string.printing_print_epos_updated) + " " + itemLine.toString();
            String itemStatusLine = KitchenStatus.getDescription(app, orderItem,kitchenStatuses);
            if(!TextUtils.isEmpty(itemStatusLine)){
                itemLineString += "\n  " + itemStatusLine;
            }
        } else if (!orderItem.isActive() && hasStatuses) {
            itemLineString = app.getString(R.string.printing_print_epos_canceled) + " " + itemLine.toString();
        } else if (orderItem.isActive()) {
            if (!statusModifyEnabled) {
                itemLineString = itemLine.toString();
            }
        } else {
            if (!statusModifyEnabled) {
                itemLineString = app.getString(R.string.printing_print_epos_canceled) + " " + itemLine.toString();
            }
        }

        // A null itemLineString means nothing is added for this item, although its statuses were
        // already recorded in kitchenStatusByItem.
        if (itemLineString != null) {
            // splitStringByNumbers cuts the text using maxLineLength, and each piece becomes its
            // own line command.
            List<String> l = PBLStringUtils.splitStringByNumbers(itemLineString, maxLineLength);
            for (String s : l) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType, s));
            }
        }
    }


    /**
     * Returns the whole ticket as one Transaction. Commands are added in the order they print, and
     * this call also fills kitchenStatusByItem through appendItemLines.
     */
    public Transaction initMessage() {
        String type = null;
        // Without a place type the generic kitchen title is used; otherwise the place type's label
        // is upper-cased in the device locale.
        if(placeType == null){
            type = app.getResources().getString(R.string.printer_group_kitchen_print);
        }else {
            type = app.getResources().getString(placeType.toStringId()).toUpperCase(Locale.getDefault());
        }

        List commandList = new LinkedList<>();
        // The status command and the start command always come first, ahead of any printed text.
        commandList.add(new ExorigoStatusCommand(printer, order,printType));
        commandList.add(new ExorigoNFStartCommand(printer, reportCode, order,printType));
        // The title is wrapped as "- TITLE -" and padded with spaces to maxLineLength, so it
        // prints centred.
        commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode,printType, PBLStringUtils.addSpacesAroundStrings("- " + type + " -",
                maxLineLength, true)));
        commandList.add(new ExorigoNFEmptyLineCommand(printer, reportCode,printType));
        // The printer name line needs both a non-empty name and the NAME mode.
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode,printType, app.getString(R.string.printer_settings_printer_name) +" "+ printer.getPrinterName()));
        }
        commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode,printType, app.getString(R.string.printing_print_epos_date) +" "+ PBLUtils.formatDateTime(order.getUpdatedAt())));

        // Orders flagged by isNoOrder print a terminal id and a kitchen heading. The order number,
        // cashier and order type lines are left out for them.
        if (order.isNoOrder()) {
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.settings_printers_app_terminal) + " #" + PBLPrinterUtils.getResetTransactionId(order, printer)));
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.order_history_print_kitchen).toUpperCase()));
        } else {
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.printing_print_transaction_epos_id) + " #" + PBLPrinterUtils.getResetTransactionId(order, printer)));
            // A secondary order number of -1 or lower is treated as absent.
            if (order.getSecondaryOrderNo() > -1) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_short_order_no) + " " + String.valueOf(order.getSecondaryOrderNo())));
            }
            if (order.hasPagerNo()) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_short_pager_no) + " " + order.getPagerNo()));
            }

            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.printing_print_epos_cashier)+":"));
            // Without a user, the cashier line shows the empty-data text.
            if (order.getUser() == null) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.clients_data_empty)));
            } else {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        PBLUtils.getUserFullName(order.getUser())));
            }
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.printing_print_epos_type) + ": " + PBLStringUtils.getTargetStringForPrinters(locale,order,app)));
        }


        // The client to print takes priority and also brings its address. Otherwise only the order
        // client's info is printed, with no address.
        OrderClient clientToPrint = order.getClientToPrint();
        if (clientToPrint != null) {
            String clientInfo = PBLUtils.getClientInfo(clientToPrint, app);
            if (clientInfo != null) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_buyer)+":"));
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        clientInfo));
            }
            String streetAndCity = clientToPrint.getStreetAndCity();
            if (streetAndCity != null) {
                // Long addresses keep their first 20 characters on the labelled line and wrap the
                // rest. For example, a 30-character address prints 20 characters after the label,
                // then 10 characters below.
                if (streetAndCity.length() > 20) {
                    String line1 = streetAndCity.substring(0, 20);
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.printing_print_epos_address) + ": " + line1));
            List<String> lines = PBLStringUtils.splitStringByNumbers(streetAndCity.substring(20), maxLineLength);
                    for (String line : lines) {
                        commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                                line));
                    }
                } else {

                    commandList.add((new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                            app.getString(R.string.printing_print_epos_address) + ": " + streetAndCity)));
                }
            }
        } else {
            String clientInfo = PBLUtils.getClientInfo(order.getOrderClient(), app);
            if (clientInfo != null) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_buyer)+":"));
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        clientInfo));
            }
        }

        // Prediction lines appear only when both the predicted time and the kitchen start time are
        // set, even for asap, whose line uses neither.
        if (order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
            if (PredictionType.countdown == order.getPredictionType()) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_prediction_type_countdown)+":"));
                String predicted = PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType());
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        predicted));
            } else if (PredictionType.fixed == order.getPredictionType()) {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_prediction_type_fixed)+":"));
                String predicted = PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType());
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        predicted));
            } else if (PredictionType.asap == order.getPredictionType()) {
                String predicted = app.getString(R.string.printing_print_predicted_fast);
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        predicted));
            }
        }

        Note note = order.getOrderNote();
        if (note != null) {
            String noteText = note.getText();
            // The same 20-character split as the address: the label line carries the start of the
            // note, and the rest is wrapped to maxLineLength.
            if (noteText.length() > 20) {
                String line1 = noteText.substring(0, 20);
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_comments) + ": " + line1));
                List<String> lines = PBLStringUtils.splitStringByNumbers(noteText.substring(20), maxLineLength);
                for (String line: lines) {
                    commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType, line));
                }
            } else {
                commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                        app.getString(R.string.printing_print_epos_comments) + ": " + note.getText()));
            }
        }
        // The guest count is printed only for two or more guests.
        if (order.getGuestsNumber() > 1) {
            commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                    app.getString(R.string.guest_count, order.getGuestsNumber())));
        }

        commandList.add(new ExorigoNFEmptyLineCommand(printer, reportCode,printType));
        // Group items by serving order, sorted ascending
        Map<Integer, List<OrderItem>> servingOrderMap = new TreeMap<Integer, List<OrderItem>>();
        for (OrderItem item : items) {
            List<OrderItem> servingOrderItems = servingOrderMap.get(item.getServingOrder());
            if (servingOrderItems == null) {
                servingOrderItems = new LinkedList<OrderItem>();
                servingOrderMap.put(item.getServingOrder(), servingOrderItems);
            }
            servingOrderItems.add(item);
        }

        if (printer.supportsMode(Mode.LINES)) {
            commandList.add(new ExorigoNFDashLineCommand(printer, reportCode, printType));
        }
        // Serving-order headers such as "----[ 2 ]----" are printed only when the kitchen items
        // have differing serving orders.
        boolean printServingOrder = order.hasDifferentServedOrdersForKitchen();
        boolean printGuest = order.hasDifferentGuestNo();

        for (int servingOrder : servingOrderMap.keySet()) {
            List<OrderItem> itemsOfServingOrder = servingOrderMap.get(servingOrder);
            if (itemsOfServingOrder != null) {
                if (printServingOrder) {
                    commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                            String.format(locale, "----[ %d ]----", servingOrder)));
                }
                for (OrderItem orderItem : itemsOfServingOrder) {

                    // A set prints its own name line directly, without a prefix and without
                    // recording statuses. Its members follow only if they are themselves in items.
                    if (orderItem.isSet()) {


                        commandList.add(new ExorigoNFLineCommand(printer, reportCode, lineCode, printType,
                                PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType) + '\n'));
                        for (OrderItem subItem : orderItem.getSetMembers()) {
                            if (items.contains(subItem)) {
                                appendItemLines(subItem, commandList, true, printGuest);
                            }
                        }
                        if (printer.supportsMode(Mode.LINES)) {
                            commandList.add(new ExorigoNFDashLineCommand(printer, reportCode, printType));
                        }
                    } else if (orderItem.getOrderItemParent() == null) {
                        appendItemLines(orderItem, commandList, false, printGuest);
                        if (printer.supportsMode(Mode.LINES)) {
                            commandList.add(new ExorigoNFDashLineCommand(printer, reportCode, printType));
                        }
                    }
                }
            }

        }
        // The end command is followed by the confirm command. The confirm command receives
        // kitchenStatusByItem, which the loop above has just filled.
        commandList.add(new ExorigoNFEmptyLineCommand(printer, reportCode,printType));
        commandList.add(new ExorigoNFEndCommand(printer, order,printType));
        commandList.add(new ExorigoAppKitchenConfirmPrint(printer, order, items,printType, kitchenStatusByItem));

        return new Transaction(commandList);
    }
}
