/*
 * Builds the fiscal invoice-closing message for an order and handles the printer's reply. The
 * constructor stores the order and then builds the message, so the order must be set before
 * initMessage runs. After any reply, fiscal info is updated from it. When no reply can be read, a
 * fiscalization alert is shown.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class ThermalTransactionEndCommand extends ThermalAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public ThermalTransactionEndCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        message = initMessage();
    }

    public ThermalTransactionEndCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String getCommand() {
        return "$e";
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    @Override
    public String initMessage() {
        double total = PBLUtils.round(order.getGrossPriceTotal());
        double cash = 0;
        // Cash is reported only when the order has exactly one payment and that payment's method
        // is cash. With no payments, two or more payments, or a single non-cash payment, the cash
        // field stays 0.0.
        if (order.getPaymentsList().size() == 1) {
            Payment payment = order.getPaymentsList().get(0);
            if (payment.getMethod().isCash()) {
                cash += payment.getSubtotalAmount();
            }
        }
        // Both values are appended as raw doubles, not formatted. A single cash payment of 20 on a
        // total of 20 gives "1;0$eA01\r20.0/20.0/".
        return  "1;0" + getCommand() + "A01" + "\r" + cash + "/" + total + "/";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public boolean hasEnqStatus() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp POSlibApp, Transaction transaction) {
        super.onPostExecute(responseStatus, response, POSlibApp, transaction);
        // Fiscal info is updated for every response status, not only on failure. The call then
        // pauses through PBLUtils.sleep(5000) before returning.
        PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, POSlibApp, printer, type, transaction, false);
        PBLUtils.sleep(5000);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp POSlibApp, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(POSlibApp, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, POSlibApp, AlertType.fiscalizationAlert);
    }
}
