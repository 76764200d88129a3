/*
 * Closes a POSNET invoice transaction with the order's gross total in hundredths and records the
 * outcome on the order. Unlike the buyer and line commands, it passes every status to
 * PBLPrinterUtils.updateFiscalInfo. It always shows a fiscalization alert when the reply cannot be
 * read.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

public class PosnetInvoiceEndCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public PosnetInvoiceEndCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        message = initMessage();
    }

    public PosnetInvoiceEndCommand() {}

    @Override
    public String initMessage() {
        // The total is rounded to whole hundredths. For example, a gross total of 25.5 becomes the
        // field to2550.
        return String.format(Locale.ENGLISH,
                "trend\tto%d\t",
                (int) Math.round(order.getGrossPriceTotal() * 100));
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // Success, failure and unknown results all reach updateFiscalInfo.
        PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // order is used without a null check here. The constructor already requires an order to
        // build the message.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }
}
