/*
 * Builds one POSNET trline entry for an item of an invoice or receipt. The entry holds the item's
 * fiscal name, tax code, unit price in hundredths and quantity, and optionally a discount field
 * and an op field with the item's modifiers. On receipts with a global discount, for printers
 * supporting discount lines, the printed unit price times quantity can differ from the
 * undiscounted total. The discount is then adjusted to absorb the gap. processResponse flags a
 * reply containing "?2106", and the flag is passed to updateFiscalInfo on failure.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

public class PosnetInvoiceLineCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {
    /**
     * Set by processResponse when a reply contains "?2106" and passed on to updateFiscalInfo. Once
     * set, it is never cleared.
     */
    public boolean reportedError = false;
    public int lineWidth = 40;
    public OrderItem orderItem;
    public Context context;

    public PosnetInvoiceLineCommand(Printer printer, Context context, OrderItem orderItem, OrderPrintType type) {
        super(printer, type);
        this.order = orderItem.getOrder();
        this.orderItem = orderItem;
        this.context = context;
        // The name is cut to 80 characters for POSNET_ONLINE printers and to 40 otherwise. This
        // must be set before initMessage, which reads it.
        lineWidth = printer.getProtocol() == Printer.Protocol.POSNET_ONLINE ? 80 : 40;
        message = initMessage();
    }

    public PosnetInvoiceLineCommand() {}

    @Override
    public String initMessage() {
        // Prices are written as integer hundredths and quantities with three decimals.
        // Locale.ENGLISH keeps the decimal separator a dot, so 1.5 pieces print as il1.500.
        int tax = AbstractCommandFactory.getTaxCodeAsInt(orderItem.getTaxCode());

        String name = PBLStringUtils.sanitizeFiscal(PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none));
        double gross = orderItem.getGrossPriceTotalWithGlobalDiscount();
        gross = PBLUtils.round(gross);
        String entry;

        // In the discount-line path, the undiscounted total (price = gross + discount) is printed
        // as unit price times quantity. The rw field then carries the amount that brings the
        // printed total back down to gross.
        if (this.type == OrderPrintType.receipt && orderItem.getDiscountGlobal() > 0 && printer.supportsMode(Mode.DISCOUNT_LINE)) {
            double discount = PBLUtils.round(orderItem.getDiscountGlobal());
            double price = gross + discount;
            double quantity = orderItem.getQuantity();
            double singlePricePrinted = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, price);

            double resultPrinted = quantity * singlePricePrinted;
            resultPrinted = new BigDecimal(resultPrinted, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP).doubleValue();

            // discountErr adds the rounding gap of the printed total to the discount, so
            // resultPrinted - discountErr equals gross. For example, price 20.00, quantity 3 and a
            // printed unit price of 6.67 give resultPrinted 20.01. The discount of 2.00 becomes
            // 2.01, written as pr667 and rw201.
            double discountErr = discount + (resultPrinted - price);
            int discountRound = (int) Math.round(discountErr * 100);
            if (discountRound > 0) {
                entry = String.format(Locale.ENGLISH,
                        "trline\tna%s\tvt%d\tpr%d\til%.3f\trd1\trw%d\t",
                        PBLStringUtils.shorten(name, lineWidth), tax, (int) Math.round(singlePricePrinted * 100), quantity, (int) Math.round(discountErr * 100));
            } else {
                // When the adjusted discount rounds to zero or less, no discount field is written.
                // The unit price becomes the undiscounted price divided by quantity, rounded by
                // PBLUtils.round.
                price = PBLUtils.round(price / orderItem.getQuantity());
                entry = String.format(Locale.ENGLISH,
                        "trline\tna%s\tvt%d\tpr%d\til%.3f\t",
                        PBLStringUtils.shorten(name, lineWidth), tax, (int) Math.round(price * 100), orderItem.getQuantity());
            }
        } else {
            double quantity = orderItem.getQuantity();
            double singlePricePrinted = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, gross);
            // All other cases print a unit price derived from the already discounted gross total,
            // with no discount field.
            entry = String.format(Locale.ENGLISH,
                    "trline\tna%s\tvt%d\tpr%d\til%.3f\t",
                    PBLStringUtils.shorten(name, lineWidth), tax, (int) Math.round(singlePricePrinted * 100), quantity);
        }

        StringBuilder modifiersStr = new StringBuilder();
        // For a mixed pizza, each active set member adds " name description,". Otherwise the
        // item's own fiscal description is used.
        if (orderItem.isMixedPizza()) {
            for (OrderItem item : orderItem.getActiveSetMembers())
                modifiersStr.append(String.format(Locale.ENGLISH, " %s %s,", item.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(context, item, false)));
        } else {
            modifiersStr.append(PBLPrinterUtils.getItemDescriptionFiscal(context, orderItem, false));
        }
        if (modifiersStr.length() > 0) {
            // The modifier text is cut to 35 characters before it is sanitized, the reverse of the
            // order used for the name. The op field is left out when the text is empty.
            entry += String.format(Locale.ENGLISH, "op%s\t", PBLStringUtils.sanitizeFiscal(PBLStringUtils.shorten(modifiersStr.toString(), 35)));
        }
        return entry;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // Only failures are recorded. reportedError tells updateFiscalInfo whether this reply
        // contained "?2106".
        if (status == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(response, getOrder(), status, app, printer, type, transaction, reportedError);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }

    @Override
    public ResponseStatus processResponse(String responseStr, POSlibApp app) {
        // An empty reply is UNKNOWN. "?2106" anywhere in the reply is checked before the base
        // patterns and sets reportedError. Every other reply falls back to the base
        // classification.
        if (TextUtils.isEmpty(responseStr)) {
            return ResponseStatus.UNKNOWN;
        } else if (responseStr.contains("?2106")) {
            reportedError = true;
            return ResponseStatus.FAILED;
        } else {
            return super.processResponse(responseStr, app);
        }
    }
}
