/*
 * Builds the ordered list of Posnet printer commands that prints a non-fiscal "completed" slip for
 * an order. The slip has a status check, then a cancel and form start for POSNET and POSNET_ONLINE
 * printers, then header lines, item lines grouped by serving order, a closing step and a print
 * confirmation. The constructor runs initMessage, which fills commands as a side effect; callers
 * read the result through getCommands. initMessage adjusts the font codes and line width for the
 * protocol before it builds any line, and addItemLines reads those fields and appends to the same
 * shared list.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PosnetCompletedNotificationCommand extends PosnetAbstractCommand {
    /**
     * Used for fixed-format strings such as group separators and counts; the elapsed-time lines in
     * addItemLines use the device default locale instead.
     */
    public final Locale locale = Locale.ENGLISH;
    public final Order order;
    public final POSlibApp app;
    /**
     * Read only by addItemLines, which passes it to each item line; it must be set before
     * initMessage runs because the item lines are built there.
     */
    public final boolean largeFont;

    /**
     * Filled by initMessage during construction, in the exact order the printer must receive the
     * commands.
     */
    public List<AbstractCommand> commands;

    /**
     * Font codes passed as-is to each PosnetSuperFormLine; in every branch of initMessage the
     * three stay equal to each other.
     */
    public int normalFont = 711;
    public int wideFont = 711;
    public int timedFont = 711;

    /**
     * Maximum characters per printed line when splitting text; 38 by default, 28 for the old
     * non-fiscal format.
     */
    public int lineWidth = 38;

    public PosnetCompletedNotificationCommand(Printer printer, Order order, POSlibApp application) {
        super(printer, OrderPrintType.completed);
        this.order = order;
        this.app = application;
        largeFont = printer.supportsMode(Mode.LARGE_FONT);
        this.message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        // POSNET_P is tested first, so a POSNET_P printer that also reports the old-format mode
        // keeps 711 and 38.
        if(printer.getProtocol() == Printer.Protocol.POSNET_P){
            normalFont = 711;
            lineWidth = 38;
        } else if(printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)){
            normalFont = 183;
            wideFont = 183;
            timedFont = 183;
            lineWidth = 28;
        }

        String infoLine = app.getResources().getString(R.string.printing_print_epos_takeout);

        commands = new LinkedList<>();

        // The status check is added before anything else, whatever the protocol.
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));

        // Only POSNET and POSNET_ONLINE get the cancel and the form start; POSNET_P gets neither,
        // and at the end it receives blank lines instead of a form end command.
        if(printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) {
            commands.add(new PosnetTransactionCancelCommand(printer, type));
        }

        if(printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) {
            commands.add(new PosnetSuperFormStart(printer, 31));
        }

        // The title is wrapped in dashes and padded by addSpacesAroundStrings to the line width.
        commands.add(new PosnetSuperFormLine(printer, wideFont, addSpacesAroundStrings("- "+infoLine+" -",lineWidth,wideFont), type));
        commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printer_settings_printer_name), printer.getPrinterName(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_date), PBLUtils.formatDateTime(order.getUpdatedAt()), type));
        commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_transaction_epos_id), PBLPrinterUtils.getResetTransactionId(order, printer), type));
        // Any value of -1 or lower means no secondary number, so the line is skipped.
        if(order.getSecondaryOrderNo() > -1)
            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_short_order_no), String.valueOf(order.getSecondaryOrderNo()), type));
        if (order.hasPagerNo())
            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_short_pager_no), String.valueOf(order.getPagerNo()), type));


        commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.order_history_print_kitchen).toUpperCase(), type));


        // With a client to print, the address can be printed as well; otherwise buyer info comes
        // from the order's own client and no address line is added.
        OrderClient client = order.getClientToPrint();
        if (client != null) {
            String info = PBLUtils.getClientInfo(client, app);
            if (info != null)
                commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_buyer), info, type));

            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_type), PBLStringUtils.getTargetStringForPrinters(locale, order, app), type));

            String address = client.getStreetAndCity();
            if (address != null)
                commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_address), address, type));

        } else {
            String info = PBLUtils.getClientInfo(order.getOrderClient(), app);
            if (info != null)
                commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_buyer), info, type));

            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_type), PBLStringUtils.getTargetStringForPrinters(locale, order, app), type));
        }



        Note note = order.getOrderNote();


        if (note != null) {
            String text = note.getText();

            // Example: for a 50-character note, the first 20 characters go on the labelled
            // comments line and the other 30 are split into lineWidth chunks, each printed in
            // wideFont.
            if (text.length() > 20) {
                String shortText = text.substring(0, 20);
                commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_comments), shortText, type));
                List<String> strings = PBLStringUtils.splitStringByNumbers(text.substring(20), lineWidth);
                for (String line : strings) {
                    commands.add(new PosnetSuperFormLine(printer, wideFont, line, type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_comments), note.getText(), type));
            }
        }

        // A guest count of one or zero prints nothing.
        if (order.getGuestsNumber() > 1)
            commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.guest_count, order.getGuestsNumber()), type));


        commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));

        // A TreeMap keeps serving-order keys ascending, so the groups print in serving order.
        Map<Integer, List<OrderItem>> orderItems = new TreeMap<Integer, List<OrderItem>>();
        for (OrderItem item : order.getOrderItems(true)) {
            // An item whose place type is none is kept only if at least one of its set members has
            // a place type; otherwise the item is left off the slip.
            if (item.getPlaceType() != PlaceType.none) {
                List<OrderItem> list = orderItems.get(item.getServingOrder());
                if (list == null) {
                    list = new LinkedList<>();
                    orderItems.put(item.getServingOrder(), list);
                }
                list.add(item);
            } else {
                boolean fulfilled = false;
                for (OrderItem subItem : item.getSetMembersToIterate()) {
                    if (PlaceType.none != subItem.getPlaceType()) {
                        fulfilled = true;
                        break;
                    }
                }

                if (fulfilled) {
                    List<OrderItem> list = orderItems.get(item.getServingOrder());
                    if (list == null) {
                        list = new LinkedList<>();
                        orderItems.put(item.getServingOrder(), list);
                    }
                    list.add(item);
                }
            }
        }

        // With a single group, the loop just picks the only key, and a separator prints only when
        // that key is above 1. Example: only key 2 prints "---[ 2 ]---", while only key 1 prints
        // no separator. An empty map takes the else branch and prints no items.
        if (orderItems.size() == 1) {
            int index = 1;
            for (Integer number : orderItems.keySet()) {
                index = number;
            }

            if (index > 1) {
                commands.add(new PosnetSuperFormLine(printer, normalFont, String.format(locale, "---[ %d ]---", index), type));
            }

            List<OrderItem> items = orderItems.get(index);
            for (OrderItem item : items) {
                addItemLines(item);
            }
        } else {
            for (int number : orderItems.keySet()) {
                commands.add(new PosnetSuperFormLine(printer, normalFont, String.format(locale, "---[ %d ]---", number), type));
                List<OrderItem> items = orderItems.get(number);
                for (OrderItem item : items) {
                    addItemLines(item);
                }
            }
        }

        commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));

        // POSNET and POSNET_ONLINE close the form they opened; POSNET_P feeds three blank lines
        // instead.
        if(printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) {
            commands.add(new PosnetSuperFormEndLine(printer));
        }
        else if (printer.getProtocol() == Printer.Protocol.POSNET_P){
            commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
        }

        // The confirmation is always the last command in the list.
        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        // The slip lives entirely in commands, so the message field assigned from this return is
        // null.
        return null;
    }


    /**
     * Formats one item, its members or description, its counts and its note into a single text
     * block. It chooses a prefix and font from the item's progress status, then appends the block
     * to commands split by lineWidth. Inactive items add nothing.
     */
    public final void addItemLines(OrderItem item) {
        // The item's own line comes first, followed by a newline, before any detail lines.
        StringBuilder lineBuilder = new StringBuilder(PBLPrinterUtils.getOrderItemString(item, false, app, type) + "\n");

        // Sets and mixed pizzas list only members with a place type, each as "  * name", with the
        // member's description on the next lines when it is non-empty.
        if (item.isMixedPizza() || item.isSet()) {
            for (OrderItem subItem : item.getActiveSetMembers()) {
                if (subItem.getPlaceType() != PlaceType.none) {
                    String description = PBLPrinterUtils.getItemDescription(app, subItem, printer);

                    if (description.length() > 0) {
                        lineBuilder.append(String.format(locale, "  * %s:\n%s", subItem.getItemName(), description));
                    } else {
                        lineBuilder.append(String.format(locale, "  * %s\n", subItem.getItemName()));
                    }
                }
            }

            // For sets and mixed pizzas, an 8-slice count is always omitted; in the plain branch
            // it is omitted only when the item is a pizza.
            if (item.getPizzaSlices() > 1 && item.getPizzaSlices() != 8) {
                lineBuilder.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_portions), item.getPizzaSlices()));
            }

            if (item.getPlatesCount() > 1) {
                lineBuilder.append(String.format(locale, "   %s: %d\n", app.getString(R.string.printer_kitchen_plates), item.getPlatesCount()));
            }

            // A guest number is printed only when the multiple-guests module is enabled for the
            // current location and the order has differing guest numbers.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, app.getCurrentLocation()) && order.hasDifferentGuestNo()) {
                lineBuilder.append(String.format(locale, "  %s: %d\n", app.getString(R.string.customize_order_item_guest_no), item.getGuestNo()));
            }
        } else {
            lineBuilder.append(PBLPrinterUtils.getItemDescription(app, item, printer));

            if (item.getPizzaSlices() > 1 && !(item.getPizzaSlices() == 8 && item.isPizza())) {
                lineBuilder.append(String.format(locale, "  %s: %d\n", app.getString(R.string.printer_kitchen_portions), item.getPizzaSlices()));
            }

            if (item.getPlatesCount() > 1) {
                lineBuilder.append(String.format(locale, "  %s: %d\n", app.getString(R.string.printer_kitchen_plates), item.getPlatesCount()));
            }

            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, app.getCurrentLocation()) && order.hasDifferentGuestNo()) {
                lineBuilder.append(String.format(locale, "  %s: %d\n", app.getString(R.string.customize_order_item_guest_no), item.getGuestNo()));
            }
        }

        String line = null;
        int fontType = timedFont;

        // Items that are done and have both timestamps get an elapsed-time prefix measured from
        // kitchen notification to completion.
        if (item.isActive() && (ProgressStatus.on_the_way == item.getProgressStatus() || ProgressStatus.completed == item.getProgressStatus() || ProgressStatus.taken == item.getProgressStatus())
                && item.getCompletedAt() != null && item.getKitchenNotifiedAt() != null) {

            // Whole minutes are truncated. Example: 59,000 ms gives 0 and prints "< 1"; 90,000 ms
            // gives 1; anything over 1440 minutes prints "24h+", while exactly 1440 still prints
            // the number.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(item.getCompletedAt().getTime() - item.getKitchenNotifiedAt().getTime());

            if (minutes == 0) {
                line = String.format(Locale.getDefault(), "%s %s %s: %s", app.getString(R.string.printing_print_epos_time), "< 1", app.getString(R.string.printer_minutes), lineBuilder);
            } else if (minutes > 1440) {
                line = String.format(Locale.getDefault(), "%s %s: %s", app.getString(R.string.printing_print_epos_time), "24h+", lineBuilder);
            } else {
                line = String.format(Locale.getDefault(), "%s %d %s: %s", app.getString(R.string.printing_print_epos_time), minutes, app.getString(R.string.printer_minutes), lineBuilder);
            }
            // all in timedFont
        } else if (item.isActive() && (ProgressStatus.on_the_way == item.getProgressStatus() || ProgressStatus.completed == item.getProgressStatus() || ProgressStatus.taken == item.getProgressStatus())) {
            line = app.getString(R.string.printing_print_epos_takeout) + " " + lineBuilder;
            // all in timedFont
        } else if (item.isActive()) {
            line = lineBuilder.toString();
            fontType = wideFont; // this one is wideFont
        }

        Note note = order.getOrderItemNote(item);
        // The item note is added only for active items, so line is never null here when it is
        // appended to.
        if (note != null && item.isActive()) {
            line += String.format(locale, "    %s\n", note.getText());
        }

        if(line != null){
            // Each chunk becomes its own form line, and the largeFont flag is passed through in
            // both branches.
            List<String> strings = PBLStringUtils.splitStringByNumbers(line, lineWidth);
            if(fontType == wideFont){ // this one is wideFont
                for (String splitLine : strings) {
                    commands.add(new PosnetSuperFormLine(printer, fontType, splitLine, type, largeFont));
                }
            } else { // all in timedFont
                for (String splitLine : strings) {
                    commands.add(new PosnetSuperFormLine(printer, fontType, splitLine, type, largeFont));
                }
            }
        }
    }
}
