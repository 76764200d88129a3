/*
 * Builds the ordered list of printer commands for a non-fiscal trial receipt of an order, or a
 * hotel receipt when the order's client came from kwhotel with a payload. initMessage creates a
 * fresh commands list and fills it top to bottom: status check, receipt start, centred title,
 * transaction header, one block per active item, dash separator, total, optional cashier, optional
 * signature area, thank-you line, optional barcode, end command and app print confirmation. Every
 * add* helper appends to the shared commands field using the shared printWidth, printHeight,
 * printType and lineLength, so they work only after initMessage has created the list. getCommands
 * rebuilds the list on each call.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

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
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ExorigoOrderTransactionCommand {

    /**
     * printWidth and printHeight are handed unchanged to every line command, while lineLength (40
     * characters) is the budget used for centring, wrapping and shortening item lines.
     */
    public String printWidth = "50";
    public String printHeight = "11";
    public int lineLength = 40;
    /**
     * Set to true by initMessage when the hotel conditions hold and read afterwards by the header
     * and the signature block; nothing in this class sets it back to false.
     */
    public boolean hotelReceipt = false;

    public Order order;
    public Printer printer;
    public Context context;
    /**
     * Created only in initMessage, so calling any add* helper before initMessage or getCommands
     * would append to a null list.
     */
    public List commands;
    public OrderPrintType printType;


    /**
     * Every receipt built from this constructor is printed as OrderPrintType.trial.
     */
    public ExorigoOrderTransactionCommand(Printer printer, Order order, Location location, Context ctx) {
        super();

        this.printType = OrderPrintType.trial;
        this.printer = printer;
        this.order = order;
        context = ctx;
    }

    /**
     * Centres only by left padding. It adds (width - len) / 2 spaces and nothing on the right, so
     * "TEST" with width 40 gets 18 leading spaces. When the text is longer than width the count is
     * negative, the loop never runs and the text is returned as it is.
     */
    public static String addSpacesAroundStrings(String str, int width) {
        StringBuilder res = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < (width - len) / 2; i++) {
            res.append(" ");
        }
        res.append(str);

        return res.toString();
    }

    /**
     * Uses the empty-data placeholder both when the order has no cashier and when the sanitised
     * name or email comes out empty.
     */
    public final void addCashierLine() {
        String cashier = PBLStringUtils.sanitizeFiscal(order.getCashier() == null ? context.getString(R.string.clients_data_empty) : order.getCashier().getNameShortOrEmail());
        cashier = (cashier.isEmpty()) ? context.getString(R.string.clients_data_empty) : cashier;
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.printing_print_epos_cashier) + ": " + cashier));
    }


    /**
     * Emits one line command for each piece that splitStringByNumbers returns for lineLength,
     * keeping their order.
     */
    public final void addWrappedLine(String str) {
        List<String> items = PBLStringUtils.splitStringByNumbers(str, lineLength);

        for (String item : items) {
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, item));
        }
    }

    /**
     * Prints the name, or the email if there is no name, followed by Symbol, ReservationsID and
     * Group from the JSON payload and the availability end date. Values that are present but empty
     * are skipped. getString throws when a key is missing; the catch only logs the error, so any
     * later fields and the closing empty line are not printed.
     */
    public final void addClientData(Client client) {
        try {
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            String tdata;
            if (!TextUtils.isEmpty(client.getName())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, client.getName()));
            } else if (!TextUtils.isEmpty(client.getEmail())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, client.getEmail()));
            }

            JSONObject payload = new JSONObject(client.getPayload());

            tdata = payload.getString("Symbol");
            if (!TextUtils.isEmpty(tdata)) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.clients_data_symbol_hint).toUpperCase() + " " + tdata));
            }

            tdata = payload.getString("ReservationsID");
            if (!TextUtils.isEmpty(tdata)) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.clients_data_reservation_hint).toUpperCase() + " " + tdata));
            }

            tdata = payload.getString("Group");
            if (!TextUtils.isEmpty(tdata)) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.clients_data_group_hint).toUpperCase() + " " + tdata));
            }

            if (client.getAvailableEndsAt() != null) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.clients_data_date_to_hint).toUpperCase() + " " + PBLStringUtils.getDateStringReverse(client.getAvailableEndsAt())));
            }

            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));



        } catch (Exception e) {
            Log.e(ExorigoOrderTransactionCommand.class.getName(), e.toString(), e);

        }
    }

    /**
     * Transaction id and the current date come first. Client data is printed only for hotel
     * receipts, where initMessage has already checked that the order client and its client are
     * non-null. The note is printed, wrapped, only when it has text and the printer supports
     * NOTE_ON_RECEIPT.
     */
    public final void addTransactionHeader() {
        String date = PBLUtils.formatCurrentDateTime();

        commands.add(new ExorigoNFLineCommand(printer,printWidth, printHeight, printType, context.getString(R.string.printing_print_transaction_epos_id) + " " + PBLPrinterUtils.getResetTransactionId(order, printer)));

        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.printing_print_epos_date) + " " + date));

        // client data for hotel receipt
        if (hotelReceipt) {
            addClientData(order.getOrderClient().getClient());
        }

        Note note = order.getOrderNote();

        if (note != null && !TextUtils.isEmpty(note.getText()) && printer.supportsMode(Mode.NOTE_ON_RECEIPT)) {
            addWrappedLine(String.format(Locale.getDefault(), "%s %s", context.getString(R.string.clients_data_note_hint), note.getText()));
        }

    }

    /**
     * Inactive items print nothing. A mixed pizza gets one price line for the whole item, then a
     * wrapped line for each active member. A set flagged to print its items individually, both
     * fiscally and non-fiscally, prints no line of its own and recurses into each member, so the
     * same rules apply to them. Any other item gets a price line plus an ingredients line when its
     * description is not empty.
     */
    public final void addItem(OrderItem item) {

        if (! item.isActive())
            return;

        if (item.isMixedPizza()) {
            double price = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());

            addItemPriceLine(item, price);

            for (OrderItem member: item.getActiveSetMembers()) {
                addWrappedLine(String.format(Locale.getDefault(), "   * %s: %s", member.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(context, member, true)));
            }
        } else if (item.isSet() && item.isPrintItemsIndividually() && item.isNotFiscalPrintItemsIndividually()) {
            for (OrderItem member: item.getSetMembersToIterate()) {
                addItem(member);
            }
        } else {
            String ingredients = PBLPrinterUtils.getItemDescriptionFiscal(context, item, true);

            double price = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());
            addItemPriceLine(item, price);

            if (ingredients.length() > 0) {
                addWrappedLine(String.format(Locale.getDefault(), "   %s: %s", context.getString(R.string.customize_order_item_dialog_fragment_ingredients), ingredients));
            }
        }
    }

    /**
     * The length check measures " name price", including a leading space the printed line does not
     * have. Example: a 40-character name and price 12.50 give 47, so diff is 7. Because 8 < 40 -
     * 11, the name is cut to 32 characters plus "." and the printed line is 39 characters long.
     * When the overflow is too large for that, the name is cut to its first 12 characters plus
     * "...". Decimal separators follow the default locale.
     */
    public final void addItemPriceLine(OrderItem item, double price) {
        String itemName = PBLPrinterUtils.getOrderItemString(item, false, context, printType, QuantityType.normal);

        int len = String.format(Locale.getDefault(), " %s %.2f", itemName, price).length();
        if (len > lineLength) {
            int diff = len - lineLength;

            if (diff + 1 < itemName.length() - 11) {
                itemName = itemName.substring(0, itemName.length() - 1 - diff) + ".";
            } else {
                itemName = itemName.substring(0, 12) + "...";
            }
        }
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, itemName + " " + String.format(Locale.getDefault(), "%.2f", price)));
    }

    /**
     * Rebuilds the whole command list each time it is called.
     */
    public List<AbstractCommand> getCommands() {
        this.initMessage();

        return commands;
    }

    public void initMessage() {
        commands = new LinkedList<AbstractCommand>();

        // The client is refreshed before its source and payload are read, so the hotel decision
        // uses the refreshed values.
        if (printer.supportsMode(Mode.HOTEL_RECEIPT) && order.getOrderClient() != null && order.getOrderClient().getClient() != null) {
            order.getOrderClient().getClient().refresh();
            if (order.getOrderClient().getClient().getSource() == PushableAbstractBean.Source.kwhotel && order.getOrderClient().getClient().getPayload() != null) {
                hotelReceipt = true;
            }
        }

        // The status command goes first, before the receipt is opened with the start command.
        commands.add(new ExorigoStatusCommand(printer, order, printType));

        // Opening Non-Fiscal Receipt
        commands.add(new ExorigoNFStartCommand(printer, printWidth, order, printType));

        // Title: test order or hotel receipt
        ExorigoNFLineCommand testOrderCommand = new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, addSpacesAroundStrings(hotelReceipt ? context.getString(R.string.settings_printer_hotel_receipt) : context.getString(R.string.printing_print_epos_test_order), lineLength));
        commands.add(testOrderCommand);

        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        // header of transaction
        addTransactionHeader();

        // Order data
        for (OrderItem item : order.getOrderItems(true)) {
            // getOrderItems(true) gives the top-level items; sets and mixed pizzas handle their
            // own members inside addItem.
            addItem(item);
        }

        // Separator
        commands.add(new ExorigoNFDashLineCommand(printer, printWidth, printType));

        // Total
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, context.getString(R.string.printing_print_epos_to_pay) + ": " + String.format(Locale.getDefault(), "%s %.2f", ((POSlibApp) context).getLocationCurrency(), order.getGrossPriceTotal() + 0.0)));

        // Cashier name
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            // The cashier line follows the total only when the printer supports CASHIER_NAME.
            addCashierLine();
        }

        // Signature line for hotel receipt
        if (hotelReceipt) {
            // Empty line
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            // Empty line
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            // Separator
            commands.add(new ExorigoNFDashLineCommand(printer, printWidth, printType));

            // For hotel receipts, two empty lines and a dash line leave room for a signature, and
            // the centred sign caption goes under it.
            ExorigoNFLineCommand clearanceCommand = new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, addSpacesAroundStrings(context.getString(R.string.cash_report_entry_sign), lineLength));
            commands.add(clearanceCommand);
        }

        // The thank-you template gets an empty string for its argument. The line is left out
        // entirely when the result is longer than lineLength, because addSpacesAroundStrings would
        // not shorten it.
        String message = String.format(context.getString(R.string.printing_print_epos_thank_you), "");
        if (message.length() <= lineLength) {
            ExorigoNFLineCommand thankYouCommand = new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, addSpacesAroundStrings(message, lineLength));
            commands.add(thankYouCommand);
        }

        // Empty line
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        // Barcode
        if (printer.supportsMode(Mode.BARCODE))
            commands.add(new ExorigoNFBarcodeCommand(printer, printWidth, order.getBarcode(), printType));

        // Send Printing End command
        commands.add(new ExorigoNFEndCommand(printer, order, printType));

        // Print confirmation for the app
        commands.add(new ExorigoAppConfirmPrint(printer, order, printType));


    }

    /**
     * Leaves every reference field null, so the printer, order and context must be assigned before
     * initMessage runs.
     */
    public ExorigoOrderTransactionCommand() {}
}
