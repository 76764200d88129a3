/*
 * Builds the closing message of a refundable-deposit transaction for a fiscal thermal printer. The
 * constructor stores the order and both amounts, then builds the message, so the fields are set
 * first. The message is a header whose two flags show whether a deposit and a refund are present,
 * then the order's transaction id, then eight empty lines, then an amounts block. After execution
 * the order's fiscal info is updated with the reply whatever the status. An unreadable reply
 * raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

/**
 * Refundable deposit end command.
 */

public class ThermalRefundableDepositEndCommand extends ThermalAbstractCommand {

    /**
     * Written into the seventh slot of the amounts block; a value above zero also sets the first
     * flag.
     */
    public double depositAmount;
    public double refundAmount;

    public ThermalRefundableDepositEndCommand(Printer printer, Order order, double depositAmount, double refundAmount) {
        super(printer, OrderPrintType.refundable_deposit);
        this.order = order;
        this.depositAmount = depositAmount;
        this.refundAmount = refundAmount;
        message = initMessage();
    }

    public ThermalRefundableDepositEndCommand() {}

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();

        // MsgEx
        builder.append(String.format(Locale.ENGLISH, "0;0;0;0;0;0;0;0%d;%d;0$x", depositAmount > 0 ? 1 : 0, refundAmount > 0 ? 1 : 0));

        // MsgEx2
        builder.append('\r');
        // Uses the default locale, and the id is taken through its string form.
        builder.append(String.format("#%s", order.getTransactionId()));

        // MsgEx3 - MsgEx10 left empty
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');
        builder.append('\r');

        // <amounts>
        builder.append(String.format(Locale.ENGLISH, "0.00/0.00/0.00/0.00/0.00/0.00/%.2f/%.2f/0.00/", depositAmount, refundAmount));

        return builder.toString();
    }

    @Override
    public String getCommand() {
        return "$x";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // Update fiscal information for order.
        if (order != null) {
            // Runs for success and failure alike, but only when an order is set.
            PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
