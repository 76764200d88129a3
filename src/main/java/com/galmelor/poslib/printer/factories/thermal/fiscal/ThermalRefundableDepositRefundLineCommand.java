/*
 * Sends the refund amount of a refundable-deposit transaction to a fiscal thermal printer as one
 * short line. The constructor stores the amount and the order, then builds the message. The
 * message is the "#w" command followed by the amount at two decimals. A failed reply updates the
 * order's fiscal info, and the flag is set only when the reply is "p". An unreadable reply raises
 * a fiscalization alert.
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
 * Refundable deposit refund line command.
 */
public class ThermalRefundableDepositRefundLineCommand extends ThermalAbstractCommand {

    /**
     * Sent as is, with no rounding before formatting.
     */
    public double refundAmount;

    public ThermalRefundableDepositRefundLineCommand(Printer printer, double refundAmount, Order order) {
        super(printer, OrderPrintType.refundable_deposit);
        this.refundAmount = refundAmount;
        this.order = order;
        message = initMessage();
    }

    public ThermalRefundableDepositRefundLineCommand() {}

    @Override
    public String initMessage() {
        // Two decimals with a dot separator, e.g. 12.5 becomes "#w12.50\r".
        return String.format(Locale.ENGLISH, "%s%.2f\r", getCommand(), refundAmount);
    }

    @Override
    public String getCommand() {
        return "#w";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the order's fiscal info
        if (responseStatus == ResponseStatus.FAILED && order != null) {
            // Response "p" is passed on with the flag set.
            if ("p".equals(responseMessage)) {
                // The "p" reply is the only case that sets the final argument to true.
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
