/*
 * Sends a transaction-wide discount to a fiscal thermal printer. The constructor stores the
 * amount, the base and the order, then builds the message. The message is "3;0", the "$Y" command,
 * and the amount and base at two decimals. A failed reply updates the order's fiscal info. An
 * unreadable reply raises a fiscalization alert.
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
 * Transaction discount command.
 */

public class ThermalTransactionDiscountCommand extends ThermalAbstractCommand {

    /**
     * First value after the command.
     */
    public double discountAmount;
    /**
     * Second value after the command.
     */
    public double discountBase;

    public ThermalTransactionDiscountCommand(Printer printer, Order order, double discountAmount, double discountBase) {
        super(printer, OrderPrintType.receipt);
        this.discountAmount = discountAmount;
        this.order = order;
        this.discountBase = discountBase;
        message = initMessage();
    }

    public ThermalTransactionDiscountCommand() {}

    @Override
    public String getCommand() {
        return "$Y";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        // Locale.ENGLISH gives dot separators, e.g. 1.5 and 30 produce "3;0$Y1.50/30.00/".
        return String.format(Locale.ENGLISH, "3;0%s%.2f/%.2f/", getCommand(), discountAmount, discountBase);
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the order's fiscal info
        if (responseStatus == ResponseStatus.FAILED) {
            // Only the status is checked before the update; the order may be null.
            PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
