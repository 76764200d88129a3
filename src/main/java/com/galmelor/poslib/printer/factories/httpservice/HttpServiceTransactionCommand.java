/*
 * Builds a fiscal sale message for an order: an item block from buildItemsBlock, a line break,
 * then one T line per payment. buildItemsBlock chooses which items to print, and formatItemLines
 * turns each one into an S line plus an optional P line of details. getPaymentTypeCode puts a
 * numeric code into each payment line. Every line carries receiptNumber, so it and order must be
 * set before initMessage runs in the constructor; a failed response is handed to updateFiscalInfo.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.List;
import java.util.Locale;

public class HttpServiceTransactionCommand extends HttpServiceAbstractCommand implements OnUnableToReadResponse {
    public int receiptNumber;
    public Context ctx;

    public HttpServiceTransactionCommand(Printer printer, Context context, OrderItem item, OrderPrintType type, Order order) {
        this(printer, context, type, order, 1);
    }

    /**
     * order is assigned before initMessage, which reads its items and payments.
     */
    public HttpServiceTransactionCommand(Printer printer, Context context, OrderPrintType type, Order order, int receiptNumber) {
        super(printer, type);
        this.receiptNumber = receiptNumber;
        this.ctx = context;
        this.order = order;

        this.message = initMessage();
    }

    public HttpServiceTransactionCommand() {
    }

    public HttpServiceTransactionCommand(Printer printer, int receiptNumber, OrderPrintType type) {
        super(printer, type);
        this.receiptNumber = receiptNumber;
        // The message is built here only if order is already non-null at this point; otherwise
        // this constructor does not assign message.
        if (order != null)
            this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder result = new StringBuilder();
        // print items sold lines
        result.append(buildItemsBlock());

        // add line break before payment
        result.append("\n");

        // print payment lines at the end
        for (int i = 0; i < order.getPaymentsList().size(); i++) {
            // Each payment gives "T,<receiptNumber>,______,_,__;<code>;<amount>;;;;". For example,
            // receipt 1 with a credit card payment of 12.5 gives "T,1,______,_,__;3;12.5;;;;".
            // Lines are joined by "\n" with none after the last one.
            Payment payment = (Payment) order.getPaymentsList().get(i);
            // transactions
            result.append("T,").append(receiptNumber).append(",______,_,__;");
            result.append(getPaymentTypeCode(payment.getReceiptType())).append(";");
            result.append(payment.getAmount()).append(";;;;");
            // if it isn't last line, we add a new line
            if (i < order.getPaymentsList().size() - 1)
                result.append("\n");
        }

        return result.toString();
    }

    @Override
    public void onPostExecute(ResponseStatus resultType, String resultMessage, POSlibApp context, Transaction transaction) {
        super.onPostExecute(resultType, resultMessage, context, transaction);

        if (resultType == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(resultMessage, order, resultType, context, printer, type, transaction, false);
        }
    }

    /**
     * Maps each listed payment type to its code in the payment line; any type not listed here
     * yields 0.
     */
    public final int getPaymentTypeCode(PaymentType paymentType) {
        switch (paymentType) {
            case credit_card:
                return 3;
            case rw:
                return 8;
            case transfer:
                return 1;
            case voucher:
                return 2;
            case loyalty_card:
                return 6;
            case gift_card:
                return 7;
            case upon_receipt:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Builds one S line for an item from these fields: the name shortened to 40 characters and
     * sanitized, the rounded gross total with global discount, the quantity, the VAT number from
     * getVatNumber, and fixed empty fields ending in 0.0. A P line follows after "\n" only when it
     * has content.
     */
    public final String formatItemLines(OrderItem item) {
        StringBuilder result = new StringBuilder();
        // product name
        result.append("S,");
        result.append(receiptNumber);
        result.append(",______,_,__;");
        result.append(PBLStringUtils.sanitize(PBLStringUtils.shorten(PBLPrinterUtils.getOrderItemString(item, false, ctx, type, QuantityType.none), 40))).append(";");
        // price
        result.append(PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount())).append(";");
        // quantity
        result.append(item.getQuantity()).append(";");
        result.append(";");
        result.append(";");
        // vat rate
        result.append(getVatNumber(item.getTaxCode())).append(";");
        result.append(";");
        result.append(";");
        result.append(";");
        // Appending 0D through StringBuilder writes "0.0".
        result.append(0D).append(";");

        // check if mixed pizza and add a row with ingredients if so
        StringBuilder secondRow = new StringBuilder();
        // For a mixed pizza, all active set members go into a single P line as "   * name:
        // description;" fields; with no active members no P line is written.
        if (item.isMixedPizza()) {
            List<OrderItem> itemsList = item.getActiveSetMembers();

            if (!itemsList.isEmpty()) {
                secondRow.append("P,");
                secondRow.append(receiptNumber);
                secondRow.append(",______,_,__;");

                for (OrderItem subItem : itemsList) {
                    secondRow.append(String.format(Locale.ENGLISH, "   * %s: %s", PBLStringUtils.sanitize(subItem.getItemName()), PBLStringUtils.sanitize(PBLPrinterUtils.getItemDescriptionFiscal(ctx, subItem, false)))).append(";");
                }
            }
        } else {
            // For other items the P line holds the sanitized fiscal description and is left out
            // when that description is null or empty.
            String description = PBLStringUtils.sanitize(PBLPrinterUtils.getItemDescriptionFiscal(ctx, item, false));
            // add a new row with product attributes
            if (description != null && !description.isEmpty()) {
                secondRow.append("P,");
                secondRow.append(receiptNumber);
                secondRow.append(",______,_,__;");
                secondRow.append(description).append(";");
            }
        }

        // if has content, add to result
        if (secondRow.length() > 0) {
            result.append("\n");
            result.append(secondRow.toString());
        }

        return result.toString();
    }

    /**
     * Collects lines for each item of order.getOrderItems(true) whose gross total with global
     * discount is above zero; zero and negative totals are skipped. For a set printed
     * individually, each active member is checked and printed on its own, and the set itself is
     * not printed.
     */
    public final String buildItemsBlock() {
        StringBuilder builder = new StringBuilder();

        for (OrderItem item : order.getOrderItems(true)) {
            if (item.isSet() && item.isPrintItemsIndividually()) {
                List<OrderItem> list = item.getActiveSetMembers();

                for (OrderItem membersItem : list) {
                    // add item's details only if price total is greater than zero
                    if (membersItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        builder.append(formatItemLines(membersItem));
                        builder.append("\n");
                    }
                }
            } else if (item.getGrossPriceTotalWithGlobalDiscount() > 0) {
                // add item's details only if price total is greater than zero
                builder.append(formatItemLines(item));
                builder.append("\n");
            }
        }

        // drops the trailing line break of the block
        if (builder.length() > 0)
            builder.setLength(builder.length() - 1);
        // Because the trailing break is trimmed, initMessage's own "\n" leaves exactly one break
        // before the payments; an empty block stays empty, so the message then starts with that
        // break.
        return builder.toString();
    }

}
