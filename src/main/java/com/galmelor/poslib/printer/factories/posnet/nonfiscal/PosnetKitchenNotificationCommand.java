/*
 * Builds a kitchen ticket for a Posnet printer as an ordered list of printer commands rather than
 * a single message. The constructor stores the order, the items to print, the previously sent
 * items, the place type and the printer's mode flags, then calls initMessage. initMessage fills
 * commands with a status check, an optional form start, header rows, the items grouped by serving
 * order, a closing sequence and finally a kitchen confirm command. addItemLines appends each
 * item's rows to that same list and records its kitchen statuses in kitchenStatusByItem, which the
 * confirm command receives, so it relies on initMessage having created commands.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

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
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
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

public class PosnetKitchenNotificationCommand extends PosnetAbstractCommand {

    public Order order;
    public List<OrderItem> orderItems;
    /**
     * Items sent in an earlier ticket; an active item missing from this list gets the added prefix
     * in addItemLines.
     */
    public List<OrderItem> previousItems;
    /**
     * Created in initMessage, appended to by addItemLines, and returned by getCommands.
     */
    public List commands;
    /**
     * When true, active or inactive items that match no status branch in addItemLines produce no
     * rows at all.
     */
    public boolean printModifyStatuses = false;

    public final Locale locale = Locale.ENGLISH;
    /**
     * These three styles and columnWidth are defaults that initMessage replaces with 183 and 28
     * for the old non-fiscal format, before any row is built with them.
     */
    public int plainLineStyle = 711;
    public int emphasisLineStyle = 711;
    public int lineStyle = 711;
    public int columnWidth = 38; //max number of characters in single row
    public boolean largeFont;
    public PlaceType placeType;
    public POSlibApp app;
    public boolean reprint;
    /**
     * Filled by addItemLines with the statuses read for each item, then passed to the confirm
     * command at the end of the ticket.
     */
    public Map<OrderItem, Set<String>> kitchenStatusByItem = new HashMap<>();

    public PosnetKitchenNotificationCommand(Printer printer, Order order, List<OrderItem> orderItems, List<OrderItem> previousItems,
                                            PlaceType placeType, POSlibApp app, boolean reprint) {
        super(printer, OrderPrintType.kitchen_notification);

        this.order = order;
        this.orderItems = orderItems;
        this.previousItems = previousItems;
        this.placeType = placeType;
        this.app = app;
        this.reprint = reprint;
        // The mode flags are set before initMessage runs, because initMessage calls addItemLines,
        // which reads largeFont and printModifyStatuses.
        this.largeFont = printer.supportsMode(Mode.LARGE_FONT);
        printModifyStatuses = printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);

        message = initMessage();
    }

    /**
     * Renders one item's text, picks a prefix and style from its state, and appends the wrapped
     * rows to commands; isSetMember indents the first row with an asterisk and differentGuestNo
     * adds a guest number row.
     */
    public final void addItemLines(OrderItem orderItem, boolean isSetMember, boolean differentGuestNo) {
        StringBuilder sb = new StringBuilder((isSetMember ? "  * " : "") + PBLPrinterUtils.getOrderItemString(orderItem, false, app, type) + "\n");

        // A mixed pizza lists its active set members, each with its ingredient description,
        // instead of the item's own description.
        if (orderItem.isMixedPizza()) {
            if (differentGuestNo) sb.append(String.format(locale, "  %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));
            for (OrderItem setMember : orderItem.getActiveSetMembers()) {
                // With a place type set, members for other places are skipped; a null place type
                // keeps every member.
                if (setMember.getPlaceType() != placeType && placeType != null) continue;
                String ingredientDescription = PBLPrinterUtils.getItemDescription(app, setMember, printer);
                if (ingredientDescription.length() > 0) {
                    sb.append(String.format(locale, "  * %s:\n" + "%s", setMember.getItemName(), ingredientDescription));
                } else {
                    sb.append(String.format(locale, "  * %s\n", setMember.getItemName()));
                }
            }
            // Portions show only for more than one slice and never for exactly 8, so 2 slices
            // print a row and 8 do not.
            if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) {
                sb.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                sb.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }

        } else {
            if (differentGuestNo) sb.append(String.format(locale, "  %s %d\n", app.getString(R.string.guest_no), orderItem.getGuestNo()));

            sb.append(PBLPrinterUtils.getItemDescription(app, orderItem, printer));
            // Outside mixed pizzas, 8 slices is hidden only for pizzas: a non-pizza item with 8
            // portions still prints the portions row.
            if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza())) {
                sb.append(String.format(locale, "  %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                sb.append(String.format(locale, "  %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }

        }
        Set<String> itemStatuses = null;
        String line = null;
        int style = lineStyle;
        // The map holds this same set object, so removing food_alert below also changes what the
        // confirm command later receives.
        itemStatuses = orderItem.getKitchenStatus(printer);
        kitchenStatusByItem.put(orderItem, itemStatuses);

        // In call-order mode food_alert is dropped before the emptiness check, so that status
        // alone neither selects the call branch nor counts as a custom status.
        if (printer.supportsMode(Mode.CALL_ORDER))
            itemStatuses.remove(KitchenStatus.food_alert.name());

        boolean customStatusesAvailable = !itemStatuses.isEmpty();

        // Branches are tried in order and the first match wins; an active item with the reprint
        // status prints emphasized even if it is also taken or newly added.
        if (orderItem.isActive() && itemStatuses.contains(KitchenStatus.reprint.name())) {
            line = sb.toString();
            style = emphasisLineStyle;
        } else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus()) || ProgressStatus.completed.equals(orderItem.getProgressStatus()) || ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
            line = app.getString(R.string.printing_print_epos_takeout) + " " + sb;
            style = lineStyle;

        } else if (orderItem.isActive() && this.reprint) {
            line = sb.toString();
            style = emphasisLineStyle;

        } else if (orderItem.isActive() && !this.previousItems.contains(orderItem)) {
            line = app.getString(R.string.printing_print_epos_added) + " " + sb;
            style = lineStyle;

        } else if (this.placeType != null && itemStatuses.contains(this.placeType.toString())) {
            line = app.getString(R.string.printing_print_epos_canceled) + " " + sb;
            style = lineStyle;

        } else if (orderItem.isActive() && itemStatuses.contains(KitchenStatus.remove.toString())) {
            line = app.getString(R.string.printing_print_epos_canceled) + " " + sb;
            style = lineStyle;

        } else if (orderItem.isActive() && itemStatuses.contains(KitchenStatus.food_alert.toString())) {
            line = app.getString(R.string.printing_print_epos_call) + " " + sb;
            style = lineStyle;

        } else if (orderItem.isActive() && customStatusesAvailable) { // custom kitchen statuses
            line = app.getString(R.string.printing_print_epos_updated) + " " + sb;

            String desc = KitchenStatus.getDescription(app, orderItem, itemStatuses);
            if (!TextUtils.isEmpty(desc)) {
                line += "  " + desc + "\n";
            }
            style = lineStyle;

        } else if (!orderItem.isActive() && customStatusesAvailable) { // custom order item statuses
            line = app.getString(R.string.printing_print_epos_canceled) + " " + sb;
            style = lineStyle;

        } else if (orderItem.isActive()) {
            if (!printModifyStatuses) {
                line = sb.toString();
                style = emphasisLineStyle;
            }


        } else if (!printModifyStatuses) {
            line = app.getString(R.string.printing_print_epos_canceled) + " " + sb;
            style = lineStyle;
        }

        Note note = order.getOrderItemNote(orderItem);
        // A note is appended only when the item produced text and is still active, so cancelled
        // items never show their note.
        if (line != null && note != null && orderItem.isActive()) {
            line += String.format(locale, "    %s\n", note.getText());
        }

        if (line != null) {
            // The combined text is split using columnWidth, the row length limit, and each piece
            // becomes its own form line with the chosen style and the large font flag.
            List<String> splitString = PBLStringUtils.splitStringByNumbers(line, columnWidth);
            if (style == emphasisLineStyle) {
                for (String s : splitString) {
                    PosnetSuperFormLine command = new PosnetSuperFormLine(printer, style, s, this.type, largeFont);
                    commands.add(command);
                }
            } else {
                for (String s : splitString) {
                    PosnetSuperFormLine command = new PosnetSuperFormLine(printer, style, s, this.type, largeFont);
                    commands.add(command);
                }
            }
        }
    }

    /**
     * Returns the same list instance the ticket was built into, so changes made by the caller
     * affect the ticket.
     */
    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        // The old non-fiscal format changes every style and the row width; this runs first because
        // every header and item row below reads these fields.
        if ((printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) && printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            plainLineStyle = 183;
            lineStyle = 183;
            emphasisLineStyle = 183;
            columnWidth = 28;
        }

        String typeString;
        // The title is the generic kitchen label when no place type is given, otherwise the
        // place's name in upper case, framed as "- NAME -" and padded to columnWidth.
        if (placeType == null) {
            typeString = app.getResources().getString(R.string.printer_group_kitchen_print);
        } else {
            typeString = app.getResources().getString(placeType.toStringId()).toUpperCase(Locale.getDefault());
        }
        // The list is recreated here, so the status check is always the first command of the
        // ticket.
        commands = new LinkedList<>();
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));
        // Only POSNET and POSNET_ONLINE printers get the transaction cancel and the form start,
        // matching the form end added for them at the close.
        if (printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE)
            commands.add(new PosnetTransactionCancelCommand(printer, type));
        if (printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE)
            commands.add(new PosnetSuperFormStart(printer, 31));

        PosnetSuperFormLine line;
        commands.add(new PosnetSuperFormLine(printer, emphasisLineStyle, addSpacesAroundStrings("- " + typeString + " -", columnWidth, emphasisLineStyle), type));
        commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printer_settings_printer_name), printer.getPrinterName(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_date), PBLUtils.formatDateTime(order.getUpdatedAt()), type));

        // Orders without an order number print the terminal id and a kitchen label instead of
        // transaction id, order and pager numbers, cashier and order type.
        if (order.isNoOrder()) {
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.settings_printers_app_terminal), PBLPrinterUtils.getResetTransactionId(order, printer), type));
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.order_history_print_kitchen).toUpperCase(), type));
        } else {
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_transaction_epos_id), PBLPrinterUtils.getResetTransactionId(order, printer), type));
            // A secondary order number below zero is treated as absent.
            if (order.getSecondaryOrderNo() > -1)
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_short_order_no), String.valueOf(order.getSecondaryOrderNo()), type));
            if (order.hasPagerNo()) commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_short_pager_no), String.valueOf(order.getPagerNo()), type));
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_cashier), order.getUser() == null ? app.getString(R.string.clients_data_empty) : PBLUtils.getUserFullName(order.getUser()), type));
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_type), PBLStringUtils.getTargetStringForPrinters(locale, this.order, app), type));
        }

        // A client chosen for printing shows buyer info and address; otherwise only the buyer info
        // of the order's own client is printed, and null info adds no row.
        OrderClient client = order.getClientToPrint();
        if (client != null) {
            String clientInfo = PBLUtils.getClientInfo(client, app);
            if (clientInfo != null)
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_buyer), clientInfo, type));

            String addressString = client.getStreetAndCity();
            if (addressString != null) {
                // Addresses longer than 20 characters put their first 20 on the labelled row and
                // split the rest by columnWidth into emphasis rows, so a 50-character address
                // gives 20 characters plus 30 more in wrapped rows.
                if (addressString.length() > 20) {
                    String addressFirstLine = addressString.substring(0, 20);
                    commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_address), addressFirstLine, type));
                    List<String> addressRestLines = PBLStringUtils.splitStringByNumbers(addressString.substring(20), columnWidth);
                    for (String s : addressRestLines) {
                        commands.add(new PosnetSuperFormLine(printer, emphasisLineStyle, s, type));
                    }
                } else {
                    commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_address), addressString, type));
                }
            }
        } else {
            String clientInfo = PBLUtils.getClientInfo(order.getOrderClient(), app);
            if (clientInfo != null)
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_buyer), clientInfo, type));
        }
        // The prediction block needs both the predicted time and the kitchen start time; countdown
        // and fixed add a label plus an emphasized time, asap adds only a label.
        if (order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
            if (PredictionType.countdown == order.getPredictionType()) {
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_prediction_type_countdown), type));
                commands.add(new PosnetSuperFormLine(printer, emphasisLineStyle, PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()), type));
            } else if (PredictionType.fixed == order.getPredictionType()) {
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_prediction_type_fixed), type));
                commands.add(new PosnetSuperFormLine(printer, emphasisLineStyle, PBLStringUtils.getPredictedDateForKitchen(app, order.getPredictedAt(), order.getKitchenStartedAt(), order.getPredictionType()), type));
            } else if (PredictionType.asap == order.getPredictionType()) {
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_predicted_fast), type));
            }
        }
        Note orderNote = order.getOrderNote();
        if (orderNote != null) {
            String noteText = orderNote.getText();
            // The order note uses the same 20-character first row and wrapped remainder as the
            // address.
            if (noteText.length() > 20) {
                String noteFirstLine = noteText.substring(0, 20);
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_comments), noteFirstLine, type));
                List<String> noteRestLines = PBLStringUtils.splitStringByNumbers(noteText.substring(20), columnWidth);
                for (String s : noteRestLines) {
                    commands.add(new PosnetSuperFormLine(printer, emphasisLineStyle, s, type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.printing_print_epos_comments), orderNote.getText(), type));
            }
        }
        // The guest count row appears only for two or more guests.
        if (order.getGuestsNumber() > 1) {
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, app.getString(R.string.guest_count, order.getGuestsNumber()), type));
        }
        commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));
        // A TreeMap keeps serving-order groups in ascending key order while items inside a group
        // keep their orderItems order, so serving orders 2, 1, 2 print as group 1, then group 2
        // with both of its items.
        Map<Integer, List<OrderItem>> itemsByServingOrder = new TreeMap<>();
        for (OrderItem orderItem : orderItems) {
            List<OrderItem> list = itemsByServingOrder.get(orderItem.getServingOrder());
            if (list == null) {
                list = new LinkedList<>();
                itemsByServingOrder.put(orderItem.getServingOrder(), list);
            }
            list.add(orderItem);
        }
        if (printer.supportsMode(Mode.LINES)) {
            line = new PosnetSuperFormLine(printer, plainLineStyle, "-----------", type);
            commands.add(line);
        }
        // Group headers print only when the order has differing serving orders, and guest numbers
        // only when the guests differ.
        boolean printServedOrders = order.hasDifferentServedOrdersForKitchen();
        boolean printGuestNo = order.hasDifferentGuestNo();

        for (int i : itemsByServingOrder.keySet()) {
            List<OrderItem> list = itemsByServingOrder.get(i);
            if (list != null) {
                if (printServedOrders) {
                    commands.add(new PosnetSuperFormLine(printer, plainLineStyle, String.format(locale, "----[ %d ]----", i), type));
                }
                for (OrderItem orderItem : list) {
                    // A set prints its own row, then only those members that are also in
                    // orderItems, each indented through addItemLines.
                    if (orderItem.isSet()) {
                        line = new PosnetSuperFormLine(printer, lineStyle, PBLPrinterUtils.getOrderItemString(orderItem, false, app, type) + "\n", type, largeFont);
                        commands.add(line);
                        for (OrderItem setItem : orderItem.getSetMembers()) {
                            if (orderItems.contains(setItem))
                                addItemLines(setItem, true, printGuestNo);
                        }
                        if (printer.supportsMode(Mode.LINES)) {
                            line = new PosnetSuperFormLine(printer, plainLineStyle, "   --------", type);
                            commands.add(line);
                        }
                    } else if (orderItem.getOrderItemParent() == null) {
                        addItemLines(orderItem, false, printGuestNo);
                        if (printer.supportsMode(Mode.LINES)) {
                            line = new PosnetSuperFormLine(printer, plainLineStyle, "   --------", type);
                            commands.add(line);
                        }
                    }
                }
            }
        }
        commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));

        // POSNET and POSNET_ONLINE close the form opened above; POSNET_P, which got no form start,
        // gets three blank rows instead.
        if (printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) {
            commands.add(new PosnetSuperFormEndLine(printer));
        } else if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, plainLineStyle, "\n", type));
        }
        // The confirm command comes last and receives kitchenStatusByItem, which is complete only
        // once every item row has been built.
        commands.add(new PosnetAppKitchenConfirmPrint(printer, this.order, orderItems, this.type, kitchenStatusByItem));

        // The ticket lives in commands, so this command has no message string of its own.
        return null;
    }

}
