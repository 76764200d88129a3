/*
 * Builds the message that closes an invoice on the thermal printer. The message carries the cash
 * label, cashier, transaction id, a fixed discount text, and the order's gross total. After the
 * response, the order's fiscal info is updated with a flag that is true only when the reply is
 * exactly "p". If the reply cannot be read, a fiscalization alert is shown for the order.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

public class ThermalInvoiceCompleteWithoutPaymentsCommand extends ThermalAbstractCommand implements OnAppPrinterResponse {

    public Context context;

    public ThermalInvoiceCompleteWithoutPaymentsCommand() {

    }

    /**
     * Context and order are assigned before initMessage, because it reads both of them.
     */
    public ThermalInvoiceCompleteWithoutPaymentsCommand(Printer printer, Order order, Context context) {
        super(printer, OrderPrintType.invoice);
        this.context = context;
        this.order = order;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "$y";
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        String param = getCommand();
        // The cashier is cut to 32 characters and the transaction id to 10.
        String cashier = PBLStringUtils.shorten(order.getCashier().getNameOrEmail(), 32); // 32 znaki
        String orderTransactionId = PBLStringUtils.shorten(PBLPrinterUtils.getResetTransactionId(this.order, this.getPrinter()), 10); // 10 znaków
        String cash = context.getString(R.string.settings_reports_cash);
        String discountDescription = "opis rabatu";
        // The header is "0;3;0;0;0;0;0;0;0;0;1;0", then "$y" and four CR-terminated text fields.
        // After those come total/0/0/total/0/. The totals use Locale.ENGLISH with two decimals, so
        // 12.5 is sent as "12.50" with a dot whatever the device locale.
        return new StringBuilder()
                .append(0).append(";")
                .append(3)
                .append(";0;0;0;0;0;0;0;0;")
                .append(1).append(";")
                .append(0)
                .append(param)
                .append(cash).append("\r")
                .append(cashier).append("\r")
                .append(orderTransactionId).append("\r")
                .append(discountDescription).append("\r")
                .append(String.format(Locale.ENGLISH, "%.2f", order.getGrossPriceTotal()))
                .append("/")
                .append("0/0/")
                .append(String.format(Locale.ENGLISH, "%.2f", order.getGrossPriceTotal()))
                .append("/0/")
                .toString();
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // Only the exact reply "p" passes true to updateFiscalInfo. Every other reply, null
        // included, passes false.
        if ("p".equals(response)) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, true);
        } else {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }

    /**
     * Besides the base handling, an unreadable reply raises a fiscalization alert, because the
     * printer's outcome is unknown.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction,  Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }

    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }
}
