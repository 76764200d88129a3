/*
 * Builds the Novitus non-fiscal printout for a completed order as a Transaction of printer
 * commands. initMessage may first change the layout fields (printWidth, feedLines, fontSize,
 * maxLineLength). It then queues, in order: a status-totalizers command, the form start, header
 * lines, client, note and guest lines, item lines grouped by serving order, the form end and an
 * app print confirmation. appendItemLines turns one item into text and appends its chunks as form
 * lines. It reads the layout fields on the instance, so it uses whatever values initMessage last
 * set.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class NovitusCompletedNotificationCommand {

    /**
     * Used for String.format in serving headings and item detail lines. The completion-time prefix
     * in appendItemLines formats with Locale.getDefault() instead.
     */
    public final Locale locale = Locale.ENGLISH;

    public final Printer printer;
    public final Order order;
    public final POSlibApp app;
    /**
     * These defaults (200, 0, 0, 38) apply unless initMessage switches them. Every form command
     * receives them, and maxLineLength also sets where notes and item text are split.
     */
    public int printWidth = 200;
    public int feedLines = 0;
    public int fontSize = 0;
    public int maxLineLength = 38;
    /**
     * Every command gets this print type except note continuation lines, which are built with
     * kitchen_notification.
     */
    public final OrderPrintType printType = OrderPrintType.completed;

    public NovitusCompletedNotificationCommand(Printer printer, Order order, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.app = app;
    }

    /**
     * Returns a new Transaction each call, but the layout fields it changes stay on the instance.
     * Once switched to the compact values, a later call will not restore the defaults.
     */
    public Transaction initMessage() {
        // The old non-fiscal format and thermal protocol use a compact layout: width 22, 2 feed
        // lines, font 14 and 31 characters per line, in place of 200/0/0/38.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            printWidth = 22;
            feedLines = 2;
            fontSize = 14;
            maxLineLength = 31;
        }
        String takeoutTitle = app.getResources().getString(R.string.printing_print_epos_takeout);
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.add(new NovitusStartFormCommand(printer, printWidth, feedLines, order, printType));
        // The takeout title is wrapped as "- title -" and padded against maxLineLength, so its
        // centring follows the layout chosen above.
        commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, PBLStringUtils.addSpacesAroundStrings("- " + takeoutTitle + " -", maxLineLength, true)));
        commands.add(new NovitusEmptyLineFormCommand(printer, printWidth, printType));

        // The name line needs both a non-empty printer name and NAME mode support.
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printer_settings_printer_name) + " " + printer.getPrinterName()));
        }

        commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_date) + " " + PBLUtils.formatDateTime(order.getUpdatedAt())));
        commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_transaction_epos_id) + " " + PBLPrinterUtils.getResetTransactionId(order, printer)));
        // A secondary number of -1 or below means there is none, so 0 and above are printed.
        if (order.getSecondaryOrderNo() > -1) {
            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_short_order_no) + " " + order.getSecondaryOrderNo()));
        }
        if (order.hasPagerNo()) {
            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_short_pager_no) + " " + order.getPagerNo()));
        }
        // toUpperCase() with no argument follows the device's default locale, not the locale
        // field.
        commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.order_history_print_kitchen).toUpperCase()));

        // A client chosen for printing takes precedence and is the only branch that can print an
        // address line. Otherwise the order's own client supplies the buyer info. The order type
        // line is printed in both branches.
        OrderClient clientToPrint = order.getClientToPrint();
        if (clientToPrint != null) {
            String clientInfo = PBLUtils.getClientInfo(clientToPrint, app);
            // The buyer header and info lines appear only when getClientInfo returns non-null
            // text.
            if (clientInfo != null) {
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_buyer) + ":"));
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, clientInfo));
            }

            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_type) + ": " + PBLStringUtils.getTargetStringForPrinters(locale, order, app)));

            String address = clientToPrint.getStreetAndCity();
            if (address != null) {
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_address) + ": " + address));
            }
        } else {
            String clientInfo = PBLUtils.getClientInfo(order.getOrderClient(), app);
            if (clientInfo != null) {
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_buyer) + ":"));
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, clientInfo));
            }

            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_type) + ": " + PBLStringUtils.getTargetStringForPrinters(locale, order, app)));
        }

        // A note longer than 20 characters is split. The first 20 characters go after the comments
        // label, and the rest is chunked by maxLineLength. Example: a 50-character note puts 20
        // characters on the label line and passes the other 30 to splitStringByNumbers, with 38 or
        // 31 as the limit. A note of exactly 20 characters stays on one line.
        Note orderNote = order.getOrderNote();
        if (orderNote != null) {
            String noteText = orderNote.getText();
            if (noteText.length() > 20) {
                String header = noteText.substring(0, 20);
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_comments) + ": " + header));
                String rest = noteText.substring(20);
                for (String line : PBLStringUtils.splitStringByNumbers(rest, maxLineLength)) {
                    commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, OrderPrintType.kitchen_notification, line));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.printing_print_epos_comments) + ": " + orderNote.getText()));
            }
        }

        // A single guest, or none, prints no guest count line.
        if (order.getGuestsNumber() > 1) {
            commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, app.getString(R.string.guest_count, order.getGuestsNumber())));
        }

        // The braces below scope the grouping map so it only lives while the item lines are built.
        commands.add(new NovitusEmptyLineFormCommand(printer, printWidth, printType));
        {
            // Group printable items (or sets with a printable member) by serving order
            Map<Integer, List<OrderItem>> orderItemsMap = new TreeMap<>();
            // TreeMap keeps serving orders in ascending order. An item whose own place type is
            // none is still listed if any of its set members has a place type. In that case the
            // parent item is added, and the break ensures it is added only once however many
            // members qualify.
            for (OrderItem orderItem : order.getOrderItems(true)) {
                if (orderItem.getPlaceType() != PlaceType.none) {
                    List<OrderItem> orderItems = orderItemsMap.get(orderItem.getServingOrder());
                    if (orderItems == null) {
                        orderItems = new LinkedList<>();
                        orderItemsMap.put(orderItem.getServingOrder(), orderItems);
                    }
                    orderItems.add(orderItem);
                } else {
                    for (OrderItem setMember : orderItem.getSetMembersToIterate()) {
                        if (PlaceType.none != setMember.getPlaceType()) {
                            List<OrderItem> orderItems = orderItemsMap.get(orderItem.getServingOrder());
                            if (orderItems == null) {
                                orderItems = new LinkedList<>();
                                orderItemsMap.put(orderItem.getServingOrder(), orderItems);
                            }
                            orderItems.add(orderItem);
                            break;
                        }
                    }
                }
            }
            // With one group, a header is printed only if its serving order is above 1. For
            // example, items all in serving 1 get no header, while items all in serving 3 get
            // "----[ 3 ]----". With several groups, each gets its own header. An empty map takes
            // the else branch and prints no item lines.
            if (orderItemsMap.size() == 1) {
                int servingOrder = 1;
                // Reads the only key of the single-entry map. The starting value of 1 is always
                // overwritten.
                for (Integer servingNumber : orderItemsMap.keySet()) {
                    servingOrder = servingNumber;
                }
                if (servingOrder > 1) {
                    commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, String.format(locale, "----[ %d ]----", servingOrder)));
                }
                for (OrderItem orderItem : orderItemsMap.get(servingOrder)) {
                    appendItemLines(orderItem, commands);
                }
            } else {
                for (Integer servingOrder : orderItemsMap.keySet()) {
                    commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, String.format(locale, "----[ %d ]----", servingOrder)));
                    for (OrderItem orderItem : orderItemsMap.get(servingOrder)) {
                        appendItemLines(orderItem, commands);
                    }
                }
            }
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, printWidth, printType));
        commands.add(new NovitusEndFormCommand(printer, printWidth, printType, AlertType.nonFiscalizationAlert));
        commands.add(new NovitusAppConfirmPrint(printer, order, printType));
        return new Transaction(commands);
    }

    /**
     * Collects the item line and its details into one newline-separated string. An optional time
     * or takeout prefix is added, then the text is split into chunks of at most maxLineLength.
     * Each chunk is appended to commands as a form line. Inactive items add nothing.
     */
    public final void appendItemLines(OrderItem orderItem, List<AbstractCommand> commands) {
        StringBuilder orderLine = new StringBuilder(PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType) + "\n");
        // Sets and mixed pizzas list their active members, but only those with a place type. Each
        // member goes on a line with a "  * " prefix. When the member has a description, a colon
        // follows the name and the description text comes straight after.
        if (orderItem.isMixedPizza() || orderItem.isSet()) {
            for (OrderItem setMember : orderItem.getActiveSetMembers()) {
                if (setMember.getPlaceType() != PlaceType.none) {
                    String description = PBLPrinterUtils.getItemDescription(app, setMember, printer);
                    if (description.length() > 0) {
                        orderLine.append(String.format(locale, "  * %s:\n%s", setMember.getItemName(), description));
                    } else {
                        orderLine.append(String.format(locale, "  * %s\n", setMember.getItemName()));
                    }
                }
            }
            // For sets, a slice count of 8 is never shown. For plain items below, 8 is hidden only
            // when the item is a pizza, so a non-pizza with 8 slices still prints "8".
            if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) {
                orderLine.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                orderLine.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }
            // The guest number is added only when the multiple_guests module is enabled for the
            // current location and the order mixes guest numbers.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, app.getCurrentLocation()) && order.hasDifferentGuestNo()) {
                orderLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.customize_order_item_guest_no), orderItem.getGuestNo()));
            }
        } else {
            // Plain items append their description directly after the item line.
            orderLine.append(PBLPrinterUtils.getItemDescription(app, orderItem, printer));
            if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza())) {
                orderLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_portions), orderItem.getPizzaSlices()));
            }
            if (orderItem.getPlatesCount() > 1) {
                orderLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.printer_kitchen_plates), orderItem.getPlatesCount()));
            }
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, app.getCurrentLocation()) && order.hasDifferentGuestNo()) {
                orderLine.append(String.format(locale, "    %s: %d\n", app.getString(R.string.customize_order_item_guest_no), orderItem.getGuestNo()));
            }
        }

        // An item note is printed only for active items, indented by four spaces.
        Note orderItemNote = order.getOrderItemNote(orderItem);
        if (orderItemNote != null && orderItem.isActive()) {
            orderLine.append(String.format(locale, "    %s\n", orderItemNote.getText()));
        }

        String line = null;
        // The prep time is the difference between completedAt and kitchenNotifiedAt, truncated to
        // whole minutes. Example: 90 seconds gives 1, and 30 seconds gives 0, shown as "< 1".
        // Anything over 1440 minutes is shown as "24h+", while exactly 1440 prints the number.
        // This needs an active item in on_the_way, completed or taken status with both timestamps
        // set.
        if (orderItem.isActive() && (ProgressStatus.on_the_way == orderItem.getProgressStatus() || ProgressStatus.completed == orderItem.getProgressStatus() || ProgressStatus.taken == orderItem.getProgressStatus()) && orderItem.getCompletedAt() != null && orderItem.getKitchenNotifiedAt() != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(orderItem.getCompletedAt().getTime() - orderItem.getKitchenNotifiedAt().getTime());
            if (minutes == 0) {
                line = String.format(Locale.getDefault(),
                        "%s %s %s: %s", app.getString(R.string.printing_print_epos_time),
                        "< 1", app.getString(R.string.printer_minutes), orderLine);
            } else if (minutes > 24 * 60) {
                line = String.format(Locale.getDefault(),
                        "%s %s: %s", app.getString(R.string.printing_print_epos_time), "24h+", orderLine);
            } else {
                line = String.format(Locale.getDefault(),
                        "%s %d %s: %s", app.getString(R.string.printing_print_epos_time),
                        minutes, app.getString(R.string.printer_minutes), orderLine);
            }
        } else if (orderItem.isActive() && (ProgressStatus.on_the_way == orderItem.getProgressStatus() || ProgressStatus.completed == orderItem.getProgressStatus() || ProgressStatus.taken == orderItem.getProgressStatus())) {
            line = app.getString(R.string.printing_print_epos_takeout) + " " + orderLine;
        } else if (orderItem.isActive()) {
            line = orderLine.toString();
        }

        if (line != null) {
            // Splitting happens after the prefix is added, so a long time label pushes item text
            // into later chunks. Every chunk uses the completed print type.
            for (String chunk : PBLStringUtils.splitStringByNumbers(line, maxLineLength)) {
                commands.add(new NovitusFormLineCommand(printer, printWidth, fontSize, printType, chunk));
            }
        }
    }

}
