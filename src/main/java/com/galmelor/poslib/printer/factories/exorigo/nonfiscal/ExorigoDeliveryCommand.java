/*
 * Builds the element list for a non-fiscal delivery ticket on an Exorigo printer and wraps it in a
 * Transaction. initMessage is the only caller of the section builders: it adds a status command,
 * then a start command, then calls each add* method in a fixed order, and closes with an end
 * command and an app print confirmation. Each builder appends line, empty-line or dash-line
 * commands to the list it is given. Every element gets the same printer, widthCode and printType,
 * and text elements also get heightCode. Text longer than maxLineLength is broken up by
 * PBLStringUtils.splitStringByNumbers.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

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
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.welroria.generated.UserTableWelroRia;

/**
 * Holds the order context for one delivery ticket. The public fields are read by every builder
 * method at call time, so changing one before initMessage changes every element built after that.
 */
public class ExorigoDeliveryCommand {

    /**
     * Handed unchanged to every start, line, empty-line, dash-line and barcode command this class
     * creates.
     */
    public String widthCode = "50";
    /**
     * Handed unchanged to every ExorigoNFLineCommand. The empty, dash and barcode commands do not
     * take it.
     */
    public String heightCode = "11";
    public Printer printer;
    public Order order;
    public OrderClient orderClient;
    public Location location;
    /**
     * Wrap width used by addWrappedLine, by the note and item splits, and by the payment-label
     * split. It is also the width passed when padding the target heading in initMessage.
     */
    public int maxLineLength = 40;
    public POSlibApp app;
    /**
     * Fixed locale used only by the String.format call that builds mixed-pizza member lines.
     */
    public final Locale locale = Locale.ENGLISH;
    /**
     * Every element in the transaction is built with this value, including the status, end and
     * confirm commands.
     */
    public OrderPrintType printType = OrderPrintType.delivery;

    /**
     * The location is read from the app once, here. addLocationInfo dereferences it without a null
     * check, so getCurrentLocation must return a location before initMessage runs.
     */
    public ExorigoDeliveryCommand(Printer printer, Order order, OrderClient orderClient, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.orderClient = orderClient;
        this.app = app;
        this.location = app.getCurrentLocation();
    }

    /**
     * Always starts with the "delivery to" heading and ends with one empty line. If orderClient is
     * null, only those two lines are added, and the note block is skipped as well.
     */
    public final void addClientInfo(List elements) {
        elements.add(
                new ExorigoNFLineCommand(printer,
                                         widthCode,
                                         heightCode,
                                         printType,
                                         app.getString(R.string.printing_print_epos_delivery_to)));
        if (orderClient != null) {
            // The name wins over the email. Only the name is wrapped; the email goes out as a
            // single line whatever its length.
            if (!TextUtils.isEmpty(orderClient.getName())) {
                addWrappedLine(elements, orderClient.getName());
            } else if (!TextUtils.isEmpty(orderClient.getEmail())) {
                ExorigoNFLineCommand emailElement = new ExorigoNFLineCommand(printer,
                                                                             widthCode,
                                                                             heightCode,
                                                                             printType,
                                                                             orderClient.getEmail());
                elements.add(emailElement);
            }
            if (orderClient.hasFullStreet()) {
                addWrappedLine(elements, orderClient.getFullStreet());
            }
            // Postcode and city share one wrapped line, for example "00-950" and "Springfield"
            // give "00-950 Springfield". If only one of them is present, the city is wrapped but a
            // lone postcode is added as a single unwrapped line.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
                addWrappedLine(elements, orderClient.getPostCode() + " " + orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getCity())) {
                addWrappedLine(elements, orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
                ExorigoNFLineCommand postCodeElement = new ExorigoNFLineCommand(printer,
                                                                                widthCode,
                                                                                heightCode,
                                                                                printType,
                                                                                orderClient.getPostCode());
                elements.add(postCodeElement);
            }
            // A phone line is always added once orderClient exists. The phone comes from the order
            // client, or else from the linked client. If the chosen source is empty, the line
            // shows the clients_data_empty text after the label.
            if (!TextUtils.isEmpty(orderClient.getPhone())) {
                ExorigoNFLineCommand phoneElement = new ExorigoNFLineCommand(printer,
                                                                             widthCode,
                                                                             heightCode,
                                                                             printType,
                                                                             app.getString(R.string.printing_print_epos_phone) + " " +
                                                                             orderClient.getPhone());
                elements.add(phoneElement);
            } else {
                // This branch is reached when the order client has no phone. The linked client is
                // refreshed before its phone is read, and its phone is printed if present.
                if (TextUtils.isEmpty(orderClient.getPhone()) && orderClient.getClient() != null) {
                    orderClient.getClient().refresh();
                    ExorigoNFLineCommand phoneElement = new ExorigoNFLineCommand(printer,
                                                                                 widthCode,
                                                                                 heightCode,
                                                                                 printType,
                                                                                 app.getString(R.string.printing_print_epos_phone) + " " +
                                                                                 (TextUtils.isEmpty(orderClient.getClient().getPhone()) ?
                                                                                  app.getString(R.string.clients_data_empty) : orderClient.getClient().getPhone()));

                    elements.add(phoneElement);
                } else {
                    // This branch is reached only when there is no linked client. The order
                    // client's phone is empty here, so the line shows the label followed by the
                    // clients_data_empty text.
                    ExorigoNFLineCommand phoneElement = new ExorigoNFLineCommand(printer,
                                                                                 widthCode,
                                                                                 heightCode,
                                                                                 printType,
                                                                                 app.getString(R.string.printing_print_epos_phone) + " " +
                                                                                 (TextUtils.isEmpty(orderClient.getPhone()) ?
                                                                                  app.getString(R.string.clients_data_empty) : orderClient.getPhone()));
                    elements.add(phoneElement);
                }

            }
        }

        elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));
        // The note is printed only when the print-client-note preference is on, with false as the
        // default. It is followed by its own empty line, so the section then ends with two empty
        // lines.
        if (PBLPreferencesUtils.getPrintClientNote(false) && orderClient != null
                && !TextUtils.isEmpty(orderClient.getNote())) {
            String clientNote = orderClient.getNote();
            // The first 20 characters share a line with the label, the rest is wrapped
            if (clientNote.length() > 20) {
                // Example: a 50-character note gives a label line ending in characters 0 to 19.
                // The remaining 30 characters go to the splitter with a limit of 40. A note of 20
                // characters or fewer stays entirely on the label line.
                String subP = clientNote.substring(0, 20);
                ExorigoNFLineCommand clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_epos_comments) + " " +
                                                                                  subP);
                elements.add(clientNoteElement);
                List<String> out = PBLStringUtils.splitStringByNumbers(clientNote.substring(20), maxLineLength);
                for (String str : out) {
                    clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                 widthCode,
                                                                 heightCode,
                                                                 printType,
                                                                 str);
                    elements.add(clientNoteElement);
                }
            } else {
                ExorigoNFLineCommand clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_epos_comments) + " " +
                                                                                  clientNote);
                elements.add(clientNoteElement);
            }
            elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));
        }
    }

    /**
     * Adds the location name as one unwrapped line, then a phone line only when the location has a
     * phone. It finishes with an empty line in both cases.
     */
    public final void addLocationInfo(List elements) {
        ExorigoNFLineCommand locationNameElement = new ExorigoNFLineCommand(printer,
                                                                            widthCode,
                                                                            heightCode,
                                                                            printType,
                                                                            location.getName());
        elements.add(locationNameElement);
        if (!TextUtils.isEmpty(location.getPhone())) {
            ExorigoNFLineCommand locationPhoneElement = new ExorigoNFLineCommand(printer,
                                                                                 widthCode,
                                                                                 heightCode,
                                                                                 printType,
                                                                                 app.getString(R.string.phone_number) + " " +
                                                                                 location.getPhone());
            elements.add(locationPhoneElement);
        }
        elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));
    }

    /**
     * A line of exactly maxLineLength (40) characters is kept whole, because the test is strictly
     * greater. A longer line becomes one command per piece returned by splitStringByNumbers, in
     * the order returned.
     */
    public final void addWrappedLine(List elements, String line) {
        ExorigoNFLineCommand element;
        if (line.length() > maxLineLength) {
            List<String> out = PBLStringUtils.splitStringByNumbers(line, maxLineLength);
            for (String str : out) {
                element = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, str);
                elements.add(element);
            }
        } else {
            element = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, line);
            elements.add(element);
        }
    }

    /**
     * Items are printed in the order returned by getOrderItems(true). Each item goes through
     * addOrderItem, which may expand sets into their members.
     */
    public final void addOrderItems(List elements) {

        List<OrderItem> orderItems = order.getOrderItems(true);

        for (OrderItem item : orderItems) {
            addOrderItem(elements, item);
        }
    }

    /**
     * Adds, in order: an optional driver line, the transaction id line, an optional source line,
     * an optional order note, and an optional guest count. It always ends with an empty line.
     */
    public final void addOrderInfo(List elements) {
        if (order.hasDriver()) {
            // The driver's user record is looked up by id. If the lookup returns null, the driver
            // line is left out even though the order has a driver.
            User user = UserTableWelroRia.getUser(order.getDriver().getId());
            if (user != null) {
                ExorigoNFLineCommand driverElement = new ExorigoNFLineCommand(printer,
                                                                              widthCode,
                                                                              heightCode,
                                                                              printType,
                                                                              app.getString(R.string.printing_print_epos_driver) +
                                                                              " " + user.getNameOrEmail());
                elements.add(driverElement);
            }
        }

        // The transaction id line is always added. Its text comes from
        // PBLPrinterUtils.getResetTransactionId for this order and printer.
        ExorigoNFLineCommand transactionIdElement = new ExorigoNFLineCommand(printer,
                                                                             widthCode,
                                                                             heightCode,
                                                                             printType,
                                                                             app.getString(R.string.printing_print_transaction_epos_id) +
                                                                             " " + PBLPrinterUtils.getResetTransactionId(order, printer));
        elements.add(transactionIdElement);

        if (order.getSource() != null) {
            ExorigoNFLineCommand sourceElement = new ExorigoNFLineCommand(printer,
                                                                          widthCode,
                                                                          heightCode,
                                                                          printType,
                                                                          app.getString(R.string.source_filters_group_title) + " " +
                                                                          PBLStringUtils.getSourceString(order.getSource(), app));
            elements.add(sourceElement);
        }

        if (order.getOrderNote() != null && !TextUtils.isEmpty(order.getOrderNote().getText())) {
            Note orderNote = order.getOrderNote();
            String clientNote = orderNote.getText();
            // Uses the same 20-character split as the client note. The first 20 characters share
            // the comments label line, and the remainder is split at maxLineLength. No empty line
            // follows here, unlike the client note.
            if (clientNote.length() > 20) {
                String subP = clientNote.substring(0, 20);
                ExorigoNFLineCommand clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_epos_comments) +
                                                                                  " " + subP);
                elements.add(clientNoteElement);
                List<String> out = PBLStringUtils.splitStringByNumbers(clientNote.substring(20), maxLineLength);
                for (String str : out) {
                    clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                 widthCode,
                                                                 heightCode,
                                                                 printType,
                                                                 str);
                    elements.add(clientNoteElement);
                }
            } else {
                ExorigoNFLineCommand clientNoteElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_epos_comments) + " " +
                                                                                  orderNote.getText());
                elements.add(clientNoteElement);
            }
        }

        // The guest count is printed only for two or more guests, so a count of 0 or 1 adds
        // nothing.
        if (order.getGuestsNumber() > 1) {
            ExorigoNFLineCommand source = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType,
                                                                             app.getString(R.string.guest_count, order.getGuestsNumber()));
            elements.add(source);
        }
        elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));
    }

    /**
     * Builds one text block for the item and splits it into line commands at maxLineLength. The
     * block holds the item string, a space, the price without currency and a newline, followed by
     * descriptions. Embedded "\n" characters are passed to the splitter as they are.
     */
    public final void addOrderItem(List elements, OrderItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append(PBLPrinterUtils.getOrderItemString(item, false, app, printType, QuantityType.normal))
          .append(" ")
          .append(PBLStringUtils.getMoneyStringWithoutCurrency(item.getGrossPriceTotalWithGlobalDiscount()))
          .append("\n");

        // For a mixed pizza, each active set member adds "  * name:\n" followed by that member's
        // description. The pizza's own description is not added.
        if (item.isMixedPizza()) {
            for (OrderItem orderItem : item.getActiveSetMembers()) {
                String itemDescription = PBLPrinterUtils.getItemDescription(app, orderItem, printer);
                sb.append(String.format(locale,
                                        "  * %s:\n%s",
                                        orderItem.getItemName(),
                                        itemDescription));
            }
        } else {
            // When a set prints its items individually, each member is sent back through
            // addOrderItem and the method returns early. The builder holding the set's own line
            // and price is dropped, so the set itself adds no line. Nested sets expand the same
            // way.
            if (item.isSet() && item.isPrintItemsIndividually()) {
                for (OrderItem setMember : item.getSetMembers()) {
                    addOrderItem(elements, setMember);
                }
                return;
            }
            sb.append(PBLPrinterUtils.getItemDescription(app, item, printer));
        }

        // Reached for mixed pizzas and for ordinary items and sets that are not printed
        // individually. The whole block is split at maxLineLength into separate line commands.
        List<String> out = PBLStringUtils.splitStringByNumbers(sb.toString(), maxLineLength);
        for (String str : out) {
            ExorigoNFLineCommand orderItemElement = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, str);
            elements.add(orderItemElement);
        }
    }

    /**
     * The label is chosen in this order: the payment type string if one exists, else the requested
     * payment method's short name, read after a refresh, under the recommended-payment title. If
     * neither exists, no method line is added. The to-pay line with the gross total is always
     * added.
     */
    public final void addPaymentInfo(List elements) {
        String paymentMethodLabel = null;
        String paymentTypeString = PBLStringUtils.getPaymentTypeString(order);
        if (paymentTypeString != null) {
            paymentMethodLabel = app.getString(R.string.printing_print_epos_payment_type) + " " + paymentTypeString;
        } else if (order.getRequestedPaymentMethod() != null) {
            order.getRequestedPaymentMethod().refresh();
            paymentMethodLabel = app.getString(R.string.recommended_payment_type_title) + " " + order.getRequestedPaymentMethod().getShortName();
        }
        if (paymentMethodLabel != null) {
            // Example: a 55-character label gives a first line of characters 0 to 39. The
            // remaining 15 characters go to the splitter with a limit of 40 and come out as
            // further lines. A label of exactly 40 characters stays on one line.
            if (paymentMethodLabel.length() > maxLineLength) {
                String subP = paymentMethodLabel.substring(0, maxLineLength);
                ExorigoNFLineCommand paymentElement = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, subP);
                elements.add(paymentElement);

                List<String> out = PBLStringUtils.splitStringByNumbers(paymentMethodLabel.substring(maxLineLength), maxLineLength);
                for (String str : out) {
                    paymentElement = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, str);
                    elements.add(paymentElement);
                }
            } else {
                ExorigoNFLineCommand paymentElement = new ExorigoNFLineCommand(printer, widthCode, heightCode, printType, paymentMethodLabel);
                elements.add(paymentElement);
            }
        }
        ExorigoNFLineCommand toPayElement = new ExorigoNFLineCommand(printer,
                                                                     widthCode,
                                                                     heightCode,
                                                                     printType,
                                                                     app.getString(R.string.printing_print_epos_to_pay) +
                                                                     ": " +
                                                                     PBLStringUtils.getMoneyString(
                                                                             order.getGrossPriceTotal(),
                                                                             app));
        elements.add(toPayElement);
    }

    /**
     * With no predicted time, the "fast" text is printed. With a time set, the fixed and countdown
     * types print their own label plus the time, formatted with
     * AbstractCommand.DATE_FORMAT_PREDICTED_AT. The asap type prints the "fast" text. Any other
     * prediction type, null included, adds no line.
     */
    public final void addPrediction(List elements) {
        Date predictedAt = order.getPredictedAt();
        if (predictedAt != null) {
            if (order.getPredictionType() == PredictionType.fixed) {
                ExorigoNFLineCommand predictionElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_predicted_at) +
                                                                                  " " +
                                                                                  AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(
                                                                                          predictedAt));
                elements.add(predictionElement);
            } else if (order.getPredictionType() == PredictionType.countdown) {
                ExorigoNFLineCommand predictionElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_predicted_at_to) +
                                                                                  " " +
                                                                                  AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(
                                                                                          predictedAt));
                elements.add(predictionElement);
            } else if (order.getPredictionType() == PredictionType.asap) {
                ExorigoNFLineCommand predictionElement = new ExorigoNFLineCommand(printer,
                                                                                  widthCode,
                                                                                  heightCode,
                                                                                  printType,
                                                                                  app.getString(R.string.printing_print_predicted_fast));
                elements.add(predictionElement);
            }
        } else {
            ExorigoNFLineCommand predictionElement = new ExorigoNFLineCommand(printer,
                                                                              widthCode,
                                                                              heightCode,
                                                                              printType,
                                                                              app.getString(R.string.printing_print_predicted_fast));
            elements.add(predictionElement);
        }
    }

    /**
     * Fixes the ticket layout. The status command comes first, then the start command, a padded
     * target heading and an empty line. Next come the prediction, order, client and location
     * sections, then the items between two dash lines, the payment lines and an empty line. An
     * optional barcode follows, then the end command and finally the app confirm-print element.
     */
    public Transaction initMessage() {
        List elements = new LinkedList<>();

        elements.add(new ExorigoStatusCommand(printer, order, printType));
        ExorigoNFStartCommand nfStartCommand = new ExorigoNFStartCommand(printer, widthCode, order, printType);
        elements.add(nfStartCommand);

        // The target text is wrapped as "- text -" and padded with spaces by
        // addSpacesAroundStrings for a width of maxLineLength.
        ExorigoNFLineCommand targetElement = new ExorigoNFLineCommand(printer,
                                                                      widthCode,
                                                                      heightCode,
                                                                      printType,
                                                                      PBLStringUtils.addSpacesAroundStrings(
                                                                              "- " + order.getTarget()
                                                                                          .getPrintingTargetString(app) + " -",
                                                                              maxLineLength,
                                                                              true));
        elements.add(targetElement);
        elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));

        // The order of these calls is the printed order of the sections. Each call appends to the
        // same list, so reordering them reorders the ticket.
        addPrediction(elements);
        addOrderInfo(elements);
        addClientInfo(elements);
        addLocationInfo(elements);

        elements.add(new ExorigoNFDashLineCommand(printer, widthCode, printType));
        addOrderItems(elements);
        elements.add(new ExorigoNFDashLineCommand(printer, widthCode, printType));
        addPaymentInfo(elements);
        elements.add(new ExorigoNFEmptyLineCommand(printer, widthCode, printType));

        // The barcode is added only if the printer reports Mode.BARCODE support. Otherwise the
        // payment section's empty line is followed directly by the end command.
        if (printer.supportsMode(Mode.BARCODE)) {
            ExorigoNFBarcodeCommand barcodeCommand =
                    new ExorigoNFBarcodeCommand(printer, widthCode, order.getBarcode(), printType);
            elements.add(barcodeCommand);
        }

        // The end command must follow every content element. The app confirm-print element is
        // appended after it as the last entry.
        ExorigoNFEndCommand nfEndCommand = new ExorigoNFEndCommand(printer, order, printType);
        elements.add(nfEndCommand);
        elements.add(new ExorigoAppConfirmPrint(printer, order, printType));

        return new Transaction(elements);
    }
}
