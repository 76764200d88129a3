/*
 * Builds one refundable-deposit line for a fiscal thermal printer. The constructor stores the item
 * and the order, then builds the message from the item's total, quantity and status. The item's
 * status chooses operation 10 or 6, and the unit price is the absolute total divided by the
 * absolute quantity. A failed reply updates the order's fiscal info, and the flag is set only when
 * the reply is "p". An unreadable reply raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

/**
 * Refundable deposit line command.
 */
public class ThermalRefundableDepositLineCommand extends ThermalAbstractCommand {

    public OrderItem orderItem;

    public ThermalRefundableDepositLineCommand(Printer printer, OrderItem orderItem, Order order) {
        super(printer, OrderPrintType.refundable_deposit);
        this.orderItem = orderItem;
        this.order = order;
        message = initMessage();
    }

    public ThermalRefundableDepositLineCommand() {}

    @Override
    public String initMessage() {
        // Absolute values make a negative total or quantity print as positive numbers.
        double priceForPrint = PBLUtils.round(Math.abs(orderItem.getGrossPriceTotalWithGlobalDiscount()));
        double qty = Math.abs(orderItem.getQuantity());
        // Unit price = total ÷ quantity, rounded, e.g. 7.50 ÷ 3 = 2.50, which gives the message
        // "6$d2.50/1\r3.00\r". A zero quantity yields a non-finite double rather than an
        // exception.
        double price = PBLUtils.round(priceForPrint / qty);

        // From orderItem status.
        int operation = orderItem.getStatus() == Status.refunded_refundable_deposit ? 10 : 6;

        // Tax code 1 is sent after the price.
        return String.format(Locale.ENGLISH, "%d%s%.2f/1\r%.2f\r", operation, getCommand(), price, qty);
    }

    @Override
    public String getCommand() {
        // Placed between the operation number and the price.
        return "$d";
    }

    @Override
    public boolean hasChecksum() {
        // The message is sent with a checksum.
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the order's fiscal info
        if (responseStatus == ResponseStatus.FAILED && order != null) {
            // Response "p" is passed on with the flag set.
            if ("p".equals(responseMessage)) {
                // The final argument is true only for this reply text; every other failed reply
                // passes false.
                PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, true);
            } else {
                PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, false);
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
