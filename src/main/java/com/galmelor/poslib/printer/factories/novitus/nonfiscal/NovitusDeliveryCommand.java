/*
 * Builds the ordered list of printer commands for one non-fiscal delivery ticket for a single
 * order, for Novitus or thermal-protocol printers. initMessage is the entry point. It may first
 * narrow the layout fields, then adds a totalizer status command, a form start and a headline. It
 * then calls the add* helpers in a fixed sequence: predicted time, order details, client,
 * location, items and payment. After that it closes the form, adds a print confirmation and, if
 * the printer supports it, a barcode block. The helpers share the layout fields formWidth,
 * lineFont, charsPerLine and printType, and each appends line commands to the list it is given, so
 * the list order is the print order that Transaction receives.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFBarcodeCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFEndCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFHeaderCommand;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.welroria.generated.UserTableWelroRia;

public class NovitusDeliveryCommand {

    public final Printer printer;
    public final Order order;
    public final OrderClient orderClient;
    public final Location location;
    public final POSlibApp app;

    /**
     * Default layout for the Novitus form. initMessage overwrites all four values for old-format
     * or thermal printers before any command is built, so a helper called without initMessage uses
     * these defaults.
     */
    public int formWidth = 200;
    public int formIndent = 0;
    public int lineFont = 0;
    public int charsPerLine = 38;
    /**
     * Fixed locale, used only by the String.format call that lays out mixed pizza members in
     * addItemLines.
     */
    public final Locale locale = Locale.ENGLISH;
    /**
     * Every line and form command built here is tagged with the delivery print type.
     */
    public final OrderPrintType printType = OrderPrintType.delivery;

    public NovitusDeliveryCommand(Printer printer, Order order, OrderClient orderClient, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.orderClient = orderClient;
        this.app = app;
        // The location is read once, here, so addLocationLines prints the location that was
        // current when this object was created. addLocationLines calls getName on it directly, so
        // it must not be null by then.
        this.location = app.getCurrentLocation();
    }

    /**
     * Appends a delivery-to heading, then the client's name (or email), street, post code and
     * city, phone, a blank line and an optional note. When orderClient is null, only the heading
     * and the blank line are added.
     */
    public final void addClientLines(List<AbstractCommand> list) {

        final NovitusFormLineCommand clientNameLine =
                new NovitusFormLineCommand(printer, formWidth, lineFont, printType, app.getString(R.string.printing_print_epos_delivery_to));
        list.add(clientNameLine);

        if (orderClient != null) {

            // The name is wrapped to charsPerLine through addWrappedLine. The email fallback is
            // used only when the name is empty, and it is added as a single unwrapped line.
            if (!TextUtils.isEmpty(orderClient.getName())) {
                addWrappedLine(list, orderClient.getName());
            } else if (!TextUtils.isEmpty(orderClient.getEmail())) {
                final NovitusFormLineCommand clientEmailLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                orderClient.getEmail());
                list.add(clientEmailLine);
            }

            if (orderClient.hasFullStreet()) {
                addWrappedLine(list, orderClient.getFullStreet());
            }

            // Post code and city share one wrapped line when both are present, for example "12345"
            // and "Springfield" give "12345 Springfield". A lone city is wrapped, while a lone
            // post code is added as one unwrapped line.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
                addWrappedLine(list, orderClient.getPostCode() + " " + orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getCity())) {
                addWrappedLine(list, orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
                final NovitusFormLineCommand clientPostcodeLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                orderClient.getPostCode());
                list.add(clientPostcodeLine);

            }
            // A phone line is added for every non-null orderClient. The order client's own phone
            // wins. Otherwise the linked client is refreshed and its phone used, or the empty-data
            // text if that is empty too. The last branch is reached only when the phone is empty
            // and there is no linked client, so it always prints the empty-data text.
            if (!TextUtils.isEmpty(orderClient.getPhone())) {
                final NovitusFormLineCommand clientTelephone =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                app.getString(R.string.printing_print_epos_phone) + " " + orderClient.getPhone());
                list.add(clientTelephone);
            } else if (TextUtils.isEmpty(orderClient.getPhone()) && orderClient.getClient() != null) {
                orderClient.getClient().refresh();
                final NovitusFormLineCommand clientTelephone =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                app.getString(R.string.printing_print_epos_phone) + " " +
                                        (TextUtils.isEmpty(orderClient.getClient().getPhone()) ?
                                                app.getString(R.string.clients_data_empty) : orderClient.getClient().getPhone()));
                list.add(clientTelephone);
            } else {
                final NovitusFormLineCommand clientTelephone =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                app.getString(R.string.printing_print_epos_phone) + " " +
                                        (TextUtils.isEmpty(orderClient.getPhone()) ?
                                                app.getString(R.string.clients_data_empty) : orderClient.getPhone()));
                list.add(clientTelephone);
            }
        }

        final NovitusEmptyLineFormCommand emptyLineFormCommand =
                new NovitusEmptyLineFormCommand(printer, formWidth, printType);
        list.add(emptyLineFormCommand);

        // The note is added only when getPrintClientNote(false) returns true, orderClient exists
        // and the note is non-empty.
        if (PBLPreferencesUtils.getPrintClientNote(false) && orderClient != null &&
                !TextUtils.isEmpty(orderClient.getNote())) {
            String note = orderClient.getNote();
            // The first 20 characters share a line with the comments label, and the rest is split
            // with charsPerLine as the width. For example, a 50-character note gives the label
            // plus characters 0–19, and the remaining 30 characters go to splitStringByNumbers.
            // Notes of 20 characters or fewer stay on the label line unsplit, even if label plus
            // note exceeds charsPerLine.
            if (note.length() > 20) {
                String line1 = note.substring(0, 20);
                String line2 = note.substring(20);
                NovitusFormLineCommand commentLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                app.getString(R.string.printing_print_epos_comments) + " " + line1);
                list.add(commentLine);
                for (String line : PBLStringUtils.splitStringByNumbers(line2, charsPerLine)) {
                    commentLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, line);
                    list.add(commentLine);
                }
            } else {
                String commentsString = app.getString(R.string.printing_print_epos_comments) + " " + note;
                final NovitusFormLineCommand commentLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                commentsString);
                list.add(commentLine);
            }

            final NovitusEmptyLineFormCommand emptyLineFormCommand2 =
                    new NovitusEmptyLineFormCommand(printer, formWidth, printType);
            list.add(emptyLineFormCommand2);
        }
    }

    /**
     * Adds the location name, the location phone only when it is non-empty, and a blank line. The
     * name line is added without wrapping.
     */
    public final void addLocationLines(List<AbstractCommand> list) {

        final NovitusFormLineCommand locationNameLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, location.getName());
        list.add(locationNameLine);

        if (!TextUtils.isEmpty(location.getPhone())) {
            final NovitusFormLineCommand locationPhoneLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, app.getString(R.string.phone_number) + " " + location.getPhone());
            list.add(locationPhoneLine);
        }

        final NovitusEmptyLineFormCommand emptyLineFormCommand =
                new NovitusEmptyLineFormCommand(printer, formWidth, printType);
        list.add(emptyLineFormCommand);
    }

    /**
     * Adds a string as one line when it fits in charsPerLine, otherwise as the pieces from
     * splitStringByNumbers. With charsPerLine 38, a 38-character string stays whole and a
     * 39-character one is split. lineString must not be null, since length() is called on it.
     */
    public final void addWrappedLine(List<AbstractCommand> list, String lineString) {
        if (lineString.length() > charsPerLine) {
            for (String line : PBLStringUtils.splitStringByNumbers(lineString, charsPerLine)) {
                final NovitusFormLineCommand clientNameLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, line);
                list.add(clientNameLine);
            }
        } else {
            final NovitusFormLineCommand clientNameLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, lineString);
            list.add(clientNameLine);
        }
    }

    /**
     * Each item goes through addItemLines, which may recurse into set members, so one item can
     * produce many lines.
     */
    public final void addOrderItems(List<AbstractCommand> list) {

        final List<OrderItem> orderItems = order.getOrderItems(true);

        for (OrderItem item : orderItems) {
            addItemLines(list, item);
        }
    }

    /**
     * Adds an optional driver line, an always-present transaction id line, an optional source
     * line, an optional order note, the guest count when above one, and a closing blank line.
     */
    public final void addOrderDetails(List<AbstractCommand> list) {

        // The driver is printed only when a User can be found for the driver's id. If the lookup
        // returns null, the line is dropped silently.
        if (order.hasDriver()) {
            final User user = UserTableWelroRia.getUser(order.getDriver().getId());
            if (user != null) {
                final NovitusFormLineCommand lineCommand = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        app.getString(R.string.printing_print_epos_driver) + " " + user.getNameOrEmail());
                list.add(lineCommand);
            }
        }

        // The transaction id comes from PBLPrinterUtils.getResetTransactionId, which receives both
        // the order and the printer.
        final NovitusFormLineCommand transactionLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                app.getString(R.string.printing_print_transaction_epos_id) + " " + PBLPrinterUtils.getResetTransactionId(order, printer));
        list.add(transactionLine);

        if (order.getSource() != null) {
            final NovitusFormLineCommand sourceLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                    app.getString(R.string.source_filters_group_title) + " " + PBLStringUtils.getSourceString(order.getSource(), app));
            list.add(sourceLine);
        }

        // The order note uses the same layout as the client note: 20 characters after the comments
        // label, then the remainder split by charsPerLine.
        if (order.getOrderNote() != null && !TextUtils.isEmpty(order.getOrderNote().getText())) {
            Note commentNote = order.getOrderNote();
            String translatedComment = commentNote.getText();
            if (translatedComment.length() > 20) {
                String line1 = translatedComment.substring(0, 20);
                String line2 = translatedComment.substring(20);
                NovitusFormLineCommand commentLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                app.getString(R.string.printing_print_epos_comments) + " " + line1);
                list.add(commentLine);
                for (String line : PBLStringUtils.splitStringByNumbers(line2, charsPerLine)) {
                    commentLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, line);
                    list.add(commentLine);
                }
            } else {
                String commentsString = app.getString(R.string.printing_print_epos_comments) + " " + commentNote.getText();
                final NovitusFormLineCommand commentLine =
                        new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                                commentsString);
                list.add(commentLine);
            }
        }

        // Zero or one guest produces no line; for example, 3 guests gives the guest_count string
        // formatted with 3.
        if (order.getGuestsNumber() > 1) {
            String clientsNumberString = app.getString(R.string.guest_count, order.getGuestsNumber());
            final NovitusFormLineCommand orderClientsNumberLine =
                    new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                            clientsNumberString);
            list.add(orderClientsNumberLine);
        }

        final NovitusEmptyLineFormCommand emptyLineFormCommand = new NovitusEmptyLineFormCommand(printer, formWidth, printType);
        list.add(emptyLineFormCommand);
    }

    /**
     * Builds one text block per item: the item string, a space, the gross total with global
     * discount (without currency) and a newline, followed by a description. The whole block,
     * including embedded newlines, is then passed once to splitStringByNumbers with charsPerLine.
     */
    public final void addItemLines(List<AbstractCommand> list, OrderItem item) {

        final StringBuilder builder = new StringBuilder();

        builder.append(PBLPrinterUtils.getOrderItemString(item, false, app, printType, QuantityType.normal));
        builder.append(" ").append(PBLStringUtils.getMoneyStringWithoutCurrency(
                item.getGrossPriceTotalWithGlobalDiscount())).append("\n");

        // For a mixed pizza, each active set member is written as "  * name:" on its own line,
        // followed by that member's description, instead of the parent's own description.
        if (item.isMixedPizza()) {
            for (OrderItem setItem : item.getActiveSetMembers()) {
                final String itemDescription = PBLPrinterUtils.getItemDescription(app, setItem, printer);
                builder.append(String.format(locale, "  * %s:\n%s", setItem.getItemName(),
                        itemDescription));
            }
        } else if (item.isSet() && item.isPrintItemsIndividually()) {
            // A set printed individually contributes no line of its own. Each set member is
            // recursed into, and the return skips the split, so the parent's item string and price
            // already in the builder are never printed.
            for (OrderItem child : item.getSetMembers()) {
                addItemLines(list, child);
            }
            return;
        } else {
            builder.append(PBLPrinterUtils.getItemDescription(app, item, printer));
        }

        final List<String> lines = PBLStringUtils.splitStringByNumbers(builder.toString(), charsPerLine);

        for (String line : lines) {
            final NovitusFormLineCommand lineCommand =
                    new NovitusFormLineCommand(printer, formWidth, lineFont, printType, line);
            list.add(lineCommand);
        }
    }

    /**
     * The payment line shows the order's payment type name when one exists. Otherwise it shows the
     * requested payment method's short name after refreshing it. With neither, no payment line is
     * added, but the amount to pay is still printed.
     */
    public final void addPaymentLines(List<AbstractCommand> list) {

        String paymentLine = null;
        final String paymentTypeName = PBLStringUtils.getPaymentTypeString(order);
        if (paymentTypeName != null) {
            paymentLine = app.getString(R.string.printing_print_epos_payment_type) + " " + paymentTypeName;
        } else if (order.getRequestedPaymentMethod() != null) {
            order.getRequestedPaymentMethod().refresh();
            paymentLine = app.getString(R.string.recommended_payment_type_title) + " " +
                    order.getRequestedPaymentMethod().getShortName();
        }
        if (paymentLine != null) {
            // A payment line longer than charsPerLine is cut at exactly charsPerLine, and the
            // remainder is split. For example, with charsPerLine 31 a 40-character line prints 31
            // characters, then the remaining 9 go through splitStringByNumbers.
            if (paymentLine.length() > charsPerLine) {
                String line1 = paymentLine.substring(0, charsPerLine);
                String line2 = paymentLine.substring(charsPerLine);
                paymentLine = line1;
                final NovitusFormLineCommand paymentTypeLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, paymentLine);
                list.add(paymentTypeLine);
                for (String line : PBLStringUtils.splitStringByNumbers(line2, charsPerLine)) {
                    final NovitusFormLineCommand paymentTypeLine2 = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, line);
                    list.add(paymentTypeLine2);
                }
            } else {
                final NovitusFormLineCommand paymentTypeLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, paymentLine);
                list.add(paymentTypeLine);
            }
        }

        // The total uses getMoneyString with the app, unlike item prices, which use
        // getMoneyStringWithoutCurrency. The line is added without wrapping.
        final String orderToPayString = app.getString(R.string.printing_print_epos_to_pay) + ": " +
                PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app);
        final NovitusFormLineCommand orderToPayLine = new NovitusFormLineCommand(printer, formWidth, lineFont, printType, orderToPayString);
        list.add(orderToPayLine);
    }

    /**
     * With a predicted time, fixed and countdown types print the formatted time under different
     * labels, asap prints the fast-delivery text and ignores the time, and any other type prints
     * nothing. A null time always prints the fast-delivery text, whatever the type.
     */
    public final void addPredictedTimeLines(List<AbstractCommand> list) {

        final Date predictedAt = order.getPredictedAt();
        if (predictedAt != null) {
            if (order.getPredictionType() == PredictionType.fixed) {
                final NovitusFormLineCommand predictedTimeLineFormLineCommand = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        app.getString(R.string.printing_print_predicted_at) + " " + AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedAt));
                list.add(predictedTimeLineFormLineCommand);
            } else if (order.getPredictionType() == PredictionType.countdown) {
                final NovitusFormLineCommand predictedTimeLineFormLineCommand = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        app.getString(R.string.printing_print_predicted_at_to) + " " + AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedAt));
                list.add(predictedTimeLineFormLineCommand);
            } else if (order.getPredictionType() == PredictionType.asap) {
                final NovitusFormLineCommand predictedTimeLineFormLineCommand = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        app.getString(R.string.printing_print_predicted_fast));
                list.add(predictedTimeLineFormLineCommand);
            }
        } else {
            final NovitusFormLineCommand predictedTimeLineFormLineCommand = new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                    app.getString(R.string.printing_print_predicted_fast));
            list.add(predictedTimeLineFormLineCommand);
        }
    }

    public Transaction initMessage() {

        // Old-format or thermal printers get a narrower layout of width 22, indent 2, font 14 and
        // 31 characters per line. The values are passed into each command's constructor, so they
        // must be set before the first command is built; later changes would not reach commands
        // already in the list.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            this.formWidth = 22;
            this.formIndent = 2;
            this.lineFont = 14;
            this.charsPerLine = 31;
        }

        List<AbstractCommand> list = new LinkedList<AbstractCommand>();

        // The totalizer status command is queued ahead of the form start, so it runs before any
        // form line.
        final NovitusStatusTotalizersCommand statusTotalizersCommand =
                new NovitusStatusTotalizersCommand(printer, order);
        list.add(statusTotalizersCommand);

        final NovitusStartFormCommand startFormCommand =
                new NovitusStartFormCommand(printer, formWidth, formIndent, order, printType);
        list.add(startFormCommand);

        // The headline is the order target's printing string wrapped in dashes, such as "- target
        // -", padded by addSpacesAroundStrings against charsPerLine.
        final String headlineString = "- " + order.getTarget().getPrintingTargetString(app) + " -";
        final String messageToPrint = PBLStringUtils.addSpacesAroundStrings(headlineString, charsPerLine, true);
        final NovitusFormLineCommand locationNameLineFormCommand =
                new NovitusFormLineCommand(printer, formWidth, lineFont, printType, messageToPrint);
        list.add(locationNameLineFormCommand);

        final NovitusEmptyLineFormCommand emptyLineFormCommand =
                new NovitusEmptyLineFormCommand(printer, formWidth, printType);
        list.add(emptyLineFormCommand);

        addPredictedTimeLines(list);

        addOrderDetails(list);

        addClientLines(list);

        addLocationLines(list);

        // The same dashed separator is built once and added both before and after the items,
        // framing the item section.
        final String lineMessageToPrint = PBLStringUtils.addSpacesAroundStrings("- - - - - - - - - - - - - - -", charsPerLine, true);
        final NovitusFormLineCommand lineFormLineCommand =
                new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        lineMessageToPrint);
        list.add(lineFormLineCommand);

        addOrderItems(list);

        final NovitusFormLineCommand line2FormLineCommand =
                new NovitusFormLineCommand(printer, formWidth, lineFont, printType,
                        lineMessageToPrint);
        list.add(line2FormLineCommand);

        addPaymentLines(list);

        final NovitusEmptyLineFormCommand emptyLineFormCommand1 = new NovitusEmptyLineFormCommand(printer, formWidth, printType);
        list.add(emptyLineFormCommand1);

        // The form closes with the non-fiscalization alert type, after the payment lines and a
        // final blank line.
        final NovitusEndFormCommand endFormCommand = new NovitusEndFormCommand(printer, formWidth, printType, AlertType.nonFiscalizationAlert);
        list.add(endFormCommand);

        // The print confirmation is queued after the form end, so it follows the completed ticket.
        final NovitusAppConfirmPrint confirmPrint = new NovitusAppConfirmPrint(printer, order, printType);
        list.add(confirmPrint);

        // The barcode block is added only for printers supporting BARCODE mode, as its own header,
        // barcode and end sequence after the form. Thermal printers get the thermal commands and
        // the others get the Novitus ones. Both pass a fixed width of 22 and indent of 2 rather
        // than formWidth and formIndent.
        if (printer.supportsMode(Mode.BARCODE)) {
            if (printer.getProtocol() == Printer.Protocol.THERMAL) {
                final ThermalNFHeaderCommand nfHeaderCommand = new ThermalNFHeaderCommand(22, 2, printer, order);
                list.add(nfHeaderCommand);

                final ThermalNFBarcodeCommand thermalNFBarcodeCommand = new ThermalNFBarcodeCommand(printer, order.getBarcode());
                list.add(thermalNFBarcodeCommand);

                final ThermalNFEndCommand nfEndCommand = new ThermalNFEndCommand(22, printer);
                list.add(nfEndCommand);
            } else {
                final NovitusNFHeaderCommand nfHeaderCommand = new NovitusNFHeaderCommand(22, 2, printer, order);
                list.add(nfHeaderCommand);

                final NovitusNFBarcodeCommand novitusNFBarcodeCommand = new NovitusNFBarcodeCommand(printer, order.getBarcode());
                list.add(novitusNFBarcodeCommand);

                final NovitusNFEndCommand nfEndCommand = new NovitusNFEndCommand(22, printer);
                list.add(nfEndCommand);
            }
        }

        // The list order built above is the order in which the Transaction holds the commands.
        return new Transaction(list);
    }
}
