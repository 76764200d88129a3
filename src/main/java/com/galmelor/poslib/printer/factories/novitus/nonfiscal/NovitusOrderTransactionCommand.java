/*
 * Builds the command list for a non-fiscal trial receipt, or for a hotel receipt when the printer
 * supports that mode and the order's client has source kwhotel and a payload. initMessage sets the
 * hotel flag and the wide or narrow layout first, because every helper reads hotelReceipt,
 * formWidth, indentOffset and wrapWidth. It then queues a totalizer status check, form start, a
 * centred title, header, one price line per item with wrapped ingredient text, the amount to pay,
 * optional cashier and signature lines, a thank-you line, form end and an app print confirmation.
 * Unlike the refund builder, it returns the bare list rather than a Transaction.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class NovitusOrderTransactionCommand {

    public Order order;

    public Printer printer;

    public POSlibApp app;

    public OrderPrintType printType;

    /**
     * These are the wide-layout defaults; initMessage switches them to the narrow values for
     * old-format or thermal printers.
     */
    public int formWidth = 200;
    public int startFormOffset = 0;
    public int indentOffset = 0;
    public int wrapWidth = 38;

    /**
     * Set only by initMessage; addHeader and initMessage read it to add client data and the
     * signature block.
     */
    public boolean hotelReceipt = false;

    /**
     * This builder always prints with the trial print type.
     */
    public NovitusOrderTransactionCommand(Printer printer, Order order, POSlibApp app) {
        printType = OrderPrintType.trial;
        this.order = order;
        this.printer = printer;
        this.app = app;
    }

    /**
     * When formWidth is 42, the text comes first, then 9 spaces if text length plus 9 fits in
     * width, then (width - length) / 2 trailing spaces. Otherwise the text is preceded by (width -
     * 6 - length) / 2 spaces. For example, width 38 and a 10-character title give 11 leading
     * spaces. A text longer than the width gets no padding.
     */
    public final String centerText(String text, int width) {
        StringBuilder res = new StringBuilder();
        if (formWidth == 42) {
            res.append(text);
            if (text.length() + 9 <= width) {
                res.append("         ");
            }
            for (int i = 0; i < (width - text.length()) / 2; i++) {
                res.append(" ");
            }
        } else {
            for (int i = 0; i < (width - 6 - text.length()) / 2; i++) {
                res.append(" ");
            }
            res.append(text);
        }
        return res.toString();
    }

    /**
     * Falls back to the empty-data string when the order has no cashier, or when sanitizeFiscal
     * leaves the name empty.
     */
    public final void addCashier(List commands) {
        String cashier = "";

        if (order.getCashier() == null) {
            cashier = app.getString(R.string.clients_data_empty);
        } else {
            cashier = order.getCashier().getNameShortOrEmail();
        }

        cashier = PBLStringUtils.sanitizeFiscal(cashier);

        if (cashier.isEmpty()) {
            cashier = app.getString(R.string.clients_data_empty);
        }

        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                app.getString(R.string.printing_print_epos_cashier) + ": " + cashier
        ));
    }

    /**
     * Every piece, even a single short one, becomes its own form line using the current formWidth
     * and indentOffset.
     */
    public final void addWrappedText(List commands, String text) {
        String[] wrappedLines = PBLStringUtils.splitStringByNumbers(text, wrapWidth).toArray(new String[0]);
        for (String line : wrappedLines) {
            commands.add(new NovitusFormLineCommand(printer,
                    formWidth,
                    indentOffset,
                    printType,
                    line
            ));
        }
    }

    /**
     * The client's name is printed, or its email if the name is empty, followed by the Symbol,
     * ReservationsID and Group fields from the JSON payload and the availability end date. With
     * org.json, getString throws when a key is missing. The catch then logs the error, keeps the
     * lines already queued and skips the closing blank line.
     */
    public final void addClientData(List commands, Client client) {
        try {
            commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));

            if (!TextUtils.isEmpty(client.getName())) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        client.getName()
                ));
            } else if (!TextUtils.isEmpty(client.getEmail())) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        client.getEmail()
                ));
            }

            JSONObject reservation = new JSONObject(client.getPayload());
            String symbol = reservation.getString("Symbol");
            if (!TextUtils.isEmpty(symbol)) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        app.getString(R.string.clients_data_symbol_hint).toUpperCase() + " " + symbol
                ));
            }

            String reservationsId = reservation.getString("ReservationsID");
            if (!TextUtils.isEmpty(reservationsId)) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        app.getString(R.string.clients_data_reservation_hint).toUpperCase() + " " + reservationsId
                ));
            }

            String group = reservation.getString("Group");
            if (!TextUtils.isEmpty(group)) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        app.getString(R.string.clients_data_group_hint).toUpperCase() + " " + group
                ));
            }

            if (client.getAvailableEndsAt() != null) {
                commands.add(new NovitusFormLineCommand(printer,
                        formWidth,
                        indentOffset,
                        printType,
                        app.getString(R.string.clients_data_date_to_hint).toUpperCase() + " " + PBLStringUtils.getDateStringReverse(client.getAvailableEndsAt())
                ));
            }

            commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));

        } catch (Exception e) {
            Log.e(NovitusOrderTransactionCommand.class.getName(), e.toString(), e);
        }
    }

    /**
     * The printed date is the current date and time, not the order's creation time.
     */
    public final void addHeader(List commands) {
        String dateString = PBLUtils.formatCurrentDateTime();

        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                app.getString(R.string.printing_print_transaction_epos_id) + " " + PBLPrinterUtils.getResetTransactionId(order, printer)
        ));

        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                app.getString(R.string.printing_print_epos_date) + " " + dateString
        ));

        // hotelReceipt is true only after initMessage has checked the client and its payload.
        if (hotelReceipt) {
            addClientData(commands, order.getOrderClient().getClient());
        }

        Note orderNote = order.getOrderNote();
        // The order note is printed only when the printer supports NOTE_ON_RECEIPT and the note
        // has text. It is wrapped at wrapWidth.
        if (orderNote != null && !TextUtils.isEmpty(orderNote.getText()) && printer.supportsMode(Mode.NOTE_ON_RECEIPT)) {
            addWrappedText(commands, String.format(Locale.getDefault(),
                    "%s %s",
                    app.getString(R.string.clients_data_note_hint),
                    orderNote.getText()
            ));
        }

    }

    /**
     * Inactive items print nothing.
     */
    public final void addItem(List commands, OrderItem orderItem) {
        if (!orderItem.isActive()) {
            return;
        }
        // A mixed pizza gets a single price line for the whole item, then one wrapped description
        // line per active member.
        if (orderItem.isMixedPizza()) {
            addItemPrice(commands, orderItem, PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount()));
            for (OrderItem member : orderItem.getActiveSetMembers()) {
                addWrappedText(commands, String.format(Locale.getDefault(), "   * %s: %s", member.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(app, member, true)));
            }
        } else if (orderItem.isSet() && orderItem.isPrintItemsIndividually() && orderItem.isNotFiscalPrintItemsIndividually()) {
            for (OrderItem setMember : orderItem.getSetMembersToIterate()) {
                addItem(commands, setMember);
            }
        } else {
            // A plain item gets its price line, followed by an ingredients line only when the
            // fiscal description is non-empty.
            String itemDescription = PBLPrinterUtils.getItemDescriptionFiscal(app, orderItem, true);
            addItemPrice(commands, orderItem, PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount()));

            if (itemDescription.length() > 0) {
                addWrappedText(commands, String.format(Locale.getDefault(), "   %s: %s", app.getString(R.string.customize_order_item_dialog_fragment_ingredients), itemDescription));
            }
        }
    }

    /**
     * Shortens the item text so that the item text plus price fits in wrapWidth.
     */
    public final void addItemPrice(List commands, OrderItem orderItem, double price) {
        String orderItemString = PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType, QuantityType.normal);

        String itemString = String.format(Locale.getDefault(), " %s %.2f", orderItemString, price);

        int itemStringLength = itemString.length();

        // Worked example: wrapWidth 38, a 40-character item text and price "12.50" give a measured
        // string of 47 characters, so the overflow is 9. Since 10 < 29, the text is cut to 30
        // characters plus ".", and the final line is 31 + 1 + 5 = 37 characters.
        if (itemStringLength > wrapWidth) {
            int overflow = itemStringLength - wrapWidth;
            if (overflow + 1 < orderItemString.length() - 11) {
                orderItemString = orderItemString.substring(0, orderItemString.length() - 1 - overflow) + ".";
            } else {
                // When trimming by the overflow would leave 11 or fewer characters, the first 12
                // characters plus "..." are kept instead.
                orderItemString = orderItemString.substring(0, 12) + "...";
            }
        }

        // The line is rebuilt without the leading space that was counted in the length check
        // above.
        itemString = orderItemString + " " + String.format(Locale.getDefault(), "%.2f", price);

        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                itemString
        ));
    }

    /**
     * The hotel check and the layout are set before any command is built, because the helpers read
     * both.
     */
    public List<AbstractCommand> initMessage() {

        List commands = new LinkedList();

        if (printer.supportsMode(Mode.HOTEL_RECEIPT)) {
            if (order.getOrderClient() != null && order.getOrderClient().getClient() != null) {
                // refresh is called before the client's source and payload are read.
                order.getOrderClient().getClient().refresh();
                if (order.getOrderClient().getClient().getSource() == PushableAbstractBean.Source.kwhotel && order.getOrderClient().getClient().getPayload() != null) {
                    hotelReceipt = true;
                }
            }
        }

        // Old-format or thermal printers get the narrow layout: form width 22, start offset 2,
        // indent 14 and wrap width 31.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            formWidth = 22;
            startFormOffset = 2;
            indentOffset = 14;
            wrapWidth = 31;
        }

        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.add(new NovitusStartFormCommand(printer, formWidth, startFormOffset, order, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
        NovitusFormLineCommand commandTransactionType = new NovitusFormLineCommand(
                printer,
                formWidth,
                indentOffset,
                printType,
                centerText(hotelReceipt ? app.getString(R.string.settings_printer_hotel_receipt) : app.getString(R.string.printing_print_epos_test_order), wrapWidth)
        );

        commands.add(commandTransactionType);
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
        addHeader(commands);

        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
        // Items come from getOrderItems(true); addItem filters out inactive ones.
        for (OrderItem orderItem : order.getOrderItems(true)) {
            addItem(commands, orderItem);
        }

        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));

        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                centerText("-----------------------", wrapWidth)
        ));

        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
        commands.add(new NovitusFormLineCommand(printer,
                formWidth,
                indentOffset,
                printType,
                app.getString(R.string.printing_print_epos_to_pay) + ": " + String.format(Locale.getDefault(), "%s %.2f", app.getLocationCurrency(), order.getGrossPriceTotal() + 0.0) // adding 0.0 turns -0.0 into 0.0
        ));

        // A cashier line is added only when the printer supports CASHIER_NAME.
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
            addCashier(commands);
        }

        // Hotel receipts end with two blank lines, a dashed line and a centred signature caption.
        if (hotelReceipt) {
            commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
            commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));
            commands.add(new NovitusFormLineCommand(printer,
                    formWidth,
                    indentOffset,
                    printType,
                    centerText("- - - - - - - - - - - - - -", wrapWidth)
            ));
            commands.add(new NovitusFormLineCommand(printer,
                    formWidth,
                    indentOffset,
                    printType,
                    centerText(app.getString(R.string.cash_report_entry_sign), wrapWidth)
            ));
        }

        // The thank-you template is filled with an empty argument and is printed only if it fits
        // within wrapWidth; otherwise it is left out.
        String thankYou = String.format(app.getString(R.string.printing_print_epos_thank_you), "");
        if (thankYou.length() <= wrapWidth) {
            commands.add(new NovitusFormLineCommand(printer,
                    formWidth,
                    indentOffset,
                    printType,
                    centerText(thankYou, wrapWidth)
            ));
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, printType));

        // This form end passes the order and the fiscalization alert, whereas the refund slip uses
        // the non-fiscalization alert.
        commands.add(new NovitusEndFormCommand(printer, order, formWidth, printType, AlertType.fiscalizationAlert));
        commands.add(new NovitusAppConfirmPrint(printer, order, printType));

        return commands;

    }


}
