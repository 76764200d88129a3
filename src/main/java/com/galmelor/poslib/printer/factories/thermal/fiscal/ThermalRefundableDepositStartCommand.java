/*
 * Opens a refundable-deposit transaction on a fiscal thermal printer with the fixed message "0$h".
 * The constructor stores the order and builds the message. A failed reply updates the order's
 * fiscal info. An unreadable reply raises a fiscalization alert.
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

/**
 * Refundable deposit start command.
 */
public class ThermalRefundableDepositStartCommand extends ThermalAbstractCommand {

    /**
     * Stores the order before building the message, because the response handlers depend on it.
     */
    public ThermalRefundableDepositStartCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.refundable_deposit);
        this.order = order;
        message = initMessage();
    }

    public ThermalRefundableDepositStartCommand() {}

    @Override
    public String getCommand() {
        return "$h";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        // A constant message with no per-order data.
        return "0" + getCommand();
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the order's fiscal info
        if (responseStatus == ResponseStatus.FAILED && order != null) {
            // Runs only on failure and only when an order is set.
            PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
