/*
 * Builds the command list for a non-fiscal receipt of an order. It prints a centred title,
 * location details on POSNET_P printers, the transaction id and current time, each active item
 * with its price and the amount to pay, plus optional cashier, hotel-signature and thank-you
 * lines. initMessage first decides whether this is a hotel receipt, because that choice changes
 * the title, adds client data in addHeaderData and adds a signature area. The add methods all
 * append to the shared commands field and use lineWidth and charsPerLine, which initMessage sets
 * before the first text line. If the printer's response cannot be read, a non-fiscalization alert
 * is shown.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Prints order as a non fiscal receipt.
 */
public class PosnetOrderTransactionCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    /**
     * Filled only by initMessage and its helpers and exposed through getCommands; initMessage
     * returns null, so message stays null.
     */
    public List<AbstractCommand> commands;

    /**
     * Defaults kept unless the printer uses the old non-fiscal format mode, which lowers them to
     * 183 and 28.
     */
    public int lineWidth = 711;
    public int charsPerLine = 38;
    public Location location;
    /**
     * Must be the POSlibApp instance, because initMessage casts it to read the location currency.
     */
    public Context context;
    /**
     * Set by initMessage only when the printer supports hotel receipts and the order's client
     * comes from kwhotel with a payload.
     */
    public boolean hotelReceipt = false;

    public PosnetOrderTransactionCommand() {
    }

    public PosnetOrderTransactionCommand(Printer printer, Order order, Location location, Context context) {
        super(printer, OrderPrintType.trial);
        this.order = order;
        this.location = location;
        this.context = context;
        this.message = initMessage();
    }

    public final void addCashier() {
        // Falls back to the empty-data text both when there is no cashier and when sanitizing
        // leaves nothing, so an empty name is replaced.
        String cashierName = PBLStringUtils.sanitizeFiscal(order.getCashier() == null
                ? context.getString(R.string.clients_data_empty)
                : order.getCashier().getNameShortOrEmail());
        if (cashierName.isEmpty()) {
            cashierName = context.getString(R.string.clients_data_empty);
        }
        // Passes the label and the value as separate arguments rather than as one joined string.
        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                context.getString(R.string.printing_print_epos_cashier) + ":", cashierName, type));
    }

    public final void addWrappedText(String text) {
        // Always goes through the splitter, even for short text; each piece from
        // splitStringByNumbers becomes one line.
        List<String> split = PBLStringUtils.splitStringByNumbers(text, charsPerLine);
        for (String part : split) {
            commands.add(new PosnetSuperFormLine(printer, lineWidth, part, type));
        }
    }

    public final void addClientData(Client client) {
        // Any exception ends the block early. JSONObject.getString throws when a key is missing,
        // so a payload without Symbol skips the remaining fields and the closing blank line, while
        // lines already added stay in commands.
        try {
            commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));
            // The name is used first and the email only when the name is empty; if both are empty,
            // no name line is printed.
            if (!TextUtils.isEmpty(client.getName())) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth, client.getName(), type));
            } else if (!TextUtils.isEmpty(client.getEmail())) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth, client.getEmail(), type));
            }
            JSONObject payload = new JSONObject(client.getPayload());

            String symbol = payload.getString("Symbol");
            if (!TextUtils.isEmpty(symbol)) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth,
                        context.getString(R.string.clients_data_symbol_hint).toUpperCase(), symbol, type));
            }

            String reservationId = payload.getString("ReservationsID");
            if (!TextUtils.isEmpty(reservationId)) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth,
                        context.getString(R.string.clients_data_reservation_hint).toUpperCase(), reservationId, type));
            }
            String group = payload.getString("Group");
            if (!TextUtils.isEmpty(group)) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth,
                        context.getString(R.string.clients_data_group_hint).toUpperCase(), group, type));
            }

            // The end date is printed, in getDateStringReverse form, only when it is set.
            if (client.getAvailableEndsAt() != null) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth,
                        context.getString(R.string.clients_data_date_to_hint).toUpperCase(), PBLStringUtils.getDateStringReverse(client.getAvailableEndsAt()), type));
            }

            commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));

        } catch (Exception e) {
            Log.e(PosnetOrderTransactionCommand.class.getName(), e.toString(), e);
        }
    }

    public final void addLocationData() {

        // The name is always centred. A street line appears only when there is a street, and
        // building and apartment are added only on top of it, as "street building/apartment".
        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(location.getName(), charsPerLine, lineWidth), type));

        if (!TextUtils.isEmpty(location.getStreet())) {
            if (!TextUtils.isEmpty(location.getBuilding())) {
                if (!TextUtils.isEmpty(location.getApartment())) {
                    commands.add(new PosnetSuperFormLine(printer, lineWidth,
                            PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment(), charsPerLine, lineWidth), type));
                } else {
                    commands.add(new PosnetSuperFormLine(printer, lineWidth,
                            PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding(), charsPerLine, lineWidth), type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, lineWidth,
                        PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet(), charsPerLine, lineWidth), type));
            }
        }

        // Printed when at least one of postcode or city is present.
        if (!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity())) {
            commands.add(new PosnetSuperFormLine(printer, lineWidth,
                    PosnetAbstractCommand.addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), charsPerLine, lineWidth), type));
        }

        // The tax id line is printed unconditionally and is followed by a blank line.
        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), charsPerLine, lineWidth), type));

        commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));

    }

    public final void addHeaderData() {

        // Uses the current time, not the order's creation time.
        String dateStr = PBLUtils.formatCurrentDateTime();
        commands.add(new PosnetSuperFormLine(
                printer, lineWidth, context.getString(R.string.printing_print_transaction_epos_id),
                PBLPrinterUtils.getResetTransactionId(order, getPrinter()), type));

        commands.add(new PosnetSuperFormLine(printer, lineWidth, context.getString(R.string.printing_print_epos_date), dateStr, type));

        // The client is non-null here, because hotelReceipt is set only after initMessage has
        // checked the order client and its client.
        if (hotelReceipt) {
            addClientData(order.getOrderClient().getClient());
        }

        Note orderNote = order.getOrderNote();
        // The note is printed only when it has text and the printer has the NOTE_ON_RECEIPT mode;
        // it is wrapped to charsPerLine.
        if (orderNote != null && !TextUtils.isEmpty(orderNote.getText()) && printer.supportsMode(Mode.NOTE_ON_RECEIPT)) {
            addWrappedText(String.format(Locale.getDefault(), "%s %s", context.getString(R.string.clients_data_note_hint), orderNote.getText()));
        }
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public final void addItem(OrderItem item) {
        if (!item.isActive()) {
            return; // skipping inactive items
        }
        // A mixed pizza prints one priced line for the whole item, then one unpriced wrapped line
        // for each active half with its description.
        if (item.isMixedPizza()) {
            addItemLine(item, PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount()));
            for (OrderItem half : item.getActiveSetMembers()) {
                addWrappedText(String.format(Locale.getDefault(), "   * %s: %s",
                        half.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(context, half, true)));
            }
        } else if ((item.isSet() && item.isPrintItemsIndividually() && item.isNotFiscalPrintItemsIndividually())) {
            for (OrderItem setMember : item.getSetMembersToIterate()) {
                addItem(setMember);
            }
        } else { // normal item
            // Normal items print a priced line, then an ingredients line only when the description
            // is non-empty.
            String desc = PBLPrinterUtils.getItemDescriptionFiscal(context, item, true);
            addItemLine(item, PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount()));
            if (desc.length() > 0) {
                addWrappedText(String.format(Locale.getDefault(), "   %s: %s",
                        context.getString(R.string.customize_order_item_dialog_fragment_ingredients), desc));
            }
        }
    }

    public final void addItemLine(OrderItem item, double price) {
        String itemLine = PBLPrinterUtils.getOrderItemString(item, false, context, type, QuantityType.normal);
        // commLine only measures how long " name price" would be; the printed line passes the name
        // and the price separately.
        String commLine = String.format(Locale.getDefault(), " %s %.2f", itemLine, price);
        // Overflow is cut from the name and marked with ".", which leaves commLine exactly
        // charsPerLine long. For example, with 38 characters, a 40-character name and a price of
        // 12.50 give 47, diff 9 and 10 < 29, so the name keeps 30 characters plus ".". When the
        // name is too short to absorb the cut, it becomes its first 12 characters plus "...".
        if (commLine.length() > charsPerLine) {
            int diff = commLine.length() - charsPerLine;
            if (diff + 1 < itemLine.length() - 11) {
                itemLine = itemLine.substring(0, itemLine.length() - 1 - diff) + ".";
            } else {
                itemLine = itemLine.substring(0, 12) + "...";
            }
        }
        commands.add(new PosnetSuperFormLine(printer, lineWidth, itemLine, String.format(Locale.getDefault(), "%.2f", price), type));
    }

    @Override
    public String initMessage() {

        // Hotel status must be known before the title and header are built.
        commands = new LinkedList<>();

        if (printer.supportsMode(Mode.HOTEL_RECEIPT)) {
            if (order.getOrderClient() != null && order.getOrderClient().getClient() != null) {
                // refresh() is called on the client before its source and payload are read.
                order.getOrderClient().getClient().refresh();
                if (order.getOrderClient().getClient().getSource() == PushableAbstractBean.Source.kwhotel &&
                        order.getOrderClient().getClient().getPayload() != null) {
                    hotelReceipt = true;
                }
            }
        }

        // The form start is added before the widths are chosen; it does not take a width.
        commands.add(new PosnetSuperFormStart(printer, 31));
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            lineWidth = 711;
            charsPerLine = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            lineWidth = 183;
            charsPerLine = 28;
        }

        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(
                        (hotelReceipt) ? context.getString(R.string.settings_printer_hotel_receipt) : context.getString(R.string.printing_print_epos_test_order),
                        charsPerLine, lineWidth), type));
        commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));

        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            addLocationData();
        }

        addHeaderData();

        // getOrderItems(true) supplies the items, and addItem skips inactive ones.
        for (OrderItem item : order.getOrderItems(true)) {
            addItem(item);
        }

        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(
                        "----------------------------", charsPerLine, lineWidth), type));

        // Adding 0.0D makes the total a double for %.2f; the cast requires the context to be the
        // POSlibApp.
        commands.add(new PosnetSuperFormLine(printer, lineWidth, context.getString(R.string.printing_print_epos_to_pay) + ":",
                String.format(Locale.getDefault(), "%s %.2f", ((POSlibApp) context).getLocationCurrency(), 0.0D + order.getGrossPriceTotal()), type));

        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            addCashier();
        }

        // Hotel receipts get two blank lines, a dashed rule and a centred signature caption.
        if (hotelReceipt) {
            commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, lineWidth,
                    PosnetAbstractCommand.addSpacesAroundStrings(
                            "- - - - - - - - - - - - - -", charsPerLine, lineWidth), type));
            commands.add(new PosnetSuperFormLine(printer, lineWidth,
                    PosnetAbstractCommand.addSpacesAroundStrings(
                            context.getString(R.string.cash_report_entry_sign), charsPerLine, lineWidth), type));
        }

        // The thank-you template is filled with an empty string and printed only if it fits on one
        // line; a longer text is dropped, not wrapped.
        String thanksString = String.format(context.getString(R.string.printing_print_epos_thank_you), "");
        if (thanksString.length() <= charsPerLine)
            commands.add(new PosnetSuperFormLine(printer, lineWidth,
                    PosnetAbstractCommand.addSpacesAroundStrings(thanksString,
                            charsPerLine, lineWidth), type));

        commands.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));

        commands.add(new PosnetSuperFormEndLine(printer));

        // Returns null; the receipt is the commands list.
        return null;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
