/*
 * Builds the fiscal message that opens a transaction for an order, combining a sequence number
 * with a transaction id. The constructor stores both, along with the order, and builds the message
 * at once. A reply updates fiscal info only on failure. An unreadable reply shows a fiscalization
 * alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

public class ThermalTransactionStartCommand extends ThermalAbstractCommand implements OnAppPrinterResponse {

    /**
     * The sequence number leads the message. It stays 0 when the no-argument constructor is used.
     */
    public int sequenceNumber = 0;
    public String transactionId = null;

    public ThermalTransactionStartCommand(Printer printer, int sequenceNumber, String transactionId, Order order) {
        super(printer, OrderPrintType.receipt);
        this.sequenceNumber = sequenceNumber;
        this.transactionId = transactionId;
        this.order = order;
        message = initMessage();
    }

    public ThermalTransactionStartCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String getCommand() {
        return "$h";
    }

    @Override
    public String initMessage() {
        // Example: sequence 3 and id "A12" give "3;1$h#A12\r". A null id is formatted by %s as the
        // text "null".
        return String.format(Locale.ENGLISH, "%d;1$h#%s", sequenceNumber, transactionId) + "\r";
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp POSlibApp, Transaction transaction) {
        super.onPostExecute(responseStatus, response, POSlibApp, transaction);

        // Only a FAILED status passes the reply to updateFiscalInfo; success leaves fiscal info
        // unchanged here.
        if (responseStatus == ResponseStatus.FAILED)
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, POSlibApp, printer, type, transaction, false);
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp POSlibApp, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(POSlibApp, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, POSlibApp, AlertType.fiscalizationAlert);
    }
}
