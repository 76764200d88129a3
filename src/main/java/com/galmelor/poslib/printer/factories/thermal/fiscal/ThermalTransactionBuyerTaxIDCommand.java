/*
 * Sends the buyer's tax id for the current receipt to a fiscal thermal printer. The constructor
 * stores the id and the order, then builds a message of "1", "$N", the trimmed id and a carriage
 * return. A failed reply updates the order's fiscal info. An unreadable reply raises a
 * fiscalization alert.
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
 * Attaches the buyer's tax id to a receipt-type print.
 */
public class ThermalTransactionBuyerTaxIDCommand extends ThermalAbstractCommand {

    public String buyerTaxId;

    public ThermalTransactionBuyerTaxIDCommand(Printer printer, Order order, String buyerTaxId) {
        super(printer, OrderPrintType.receipt);
        this.buyerTaxId = buyerTaxId;
        this.order = order;
        message = initMessage();
    }

    public ThermalTransactionBuyerTaxIDCommand() {}

    @Override
    public String getCommand() {
        return "$N";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        // buyerTaxId must not be null, since trim is called on it. Surrounding spaces are removed,
        // e.g. " 123 " gives "1$N123\r".
        return String.format(Locale.ENGLISH, "1%s%s%s", getCommand(), buyerTaxId.trim(), '\r');
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the order's fiscal info
        if (responseStatus == ResponseStatus.FAILED) {
            // Checks the status only; order is passed even if it was never set.
            PBLPrinterUtils.updateFiscalInfo(responseMessage, order, responseStatus, application, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
