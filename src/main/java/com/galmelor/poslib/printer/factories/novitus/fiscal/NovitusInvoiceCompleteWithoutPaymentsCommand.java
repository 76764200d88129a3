/*
 * Builds the command that completes a receipt without payment lines, using only the order total,
 * the cashier name and the reset transaction id. After execution it records fiscal info for the
 * order, flagging whether the printer answered exactly "p". It shows a fiscalization alert when
 * the response cannot be read.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

public class NovitusInvoiceCompleteWithoutPaymentsCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    public Context context;

    public NovitusInvoiceCompleteWithoutPaymentsCommand() {
        super();
    }

    /**
     * The order and context are stored before initMessage, which reads the cashier, the totals and
     * a string resource from them.
     */
    public NovitusInvoiceCompleteWithoutPaymentsCommand(Printer printer, Order order, Context context) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.context = context;
        message = initMessage();
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Always returns an empty string, whatever payment and exchange are passed.
     */
    public String getPaymentDescription(Payment payment, int exchange) {
        return "";
    }

    @Override
    public boolean hasEnqStatus() {
        return true;
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // Only the exact response "p" passes true; a null or any other response takes the false
        // branch.
        if ("p".equals(response)) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, true);
        } else {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }


    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }

    @Override
    public String initMessage() {
        // Eight zero fields, then three more zero fields, form the header. The title line holds
        // the cash label with " 001", the cashier name cut to 32 characters and the reset
        // transaction id cut to 16.
        String invoiceBody = String.format(Locale.ENGLISH, "%d;%d;%d;%d;%d;%d;%d;%d;",
                    0,  0, 0, 0, 0, 0, 0, 0);
        String remarks = String.format(Locale.ENGLISH, "%d;%d;%d;", 0, 0, 0);
        String nipTitle = String.format(Locale.ENGLISH, "$y%s 001\r%s\r%s\r",
                context.getString(R.string.settings_reports_cash),
                PBLStringUtils.shorten(order.getCashier().getNameOrEmail(), 32),
                PBLStringUtils.shorten(PBLPrinterUtils.getResetTransactionId(order, getPrinter()), 16));


        invoiceBody += remarks;
        invoiceBody += nipTitle;
        // Example: a gross total of 25.5 appends "25.50/0.00/0.00/25.50/" and then "0.00/".
        invoiceBody += String.format(Locale.ENGLISH, "%.2f/%.2f/%.2f/%.2f/",
                        order.getGrossPriceTotal(), 0.f,
                0.f, order.getGrossPriceTotal());
        invoiceBody += String.format(Locale.ENGLISH, "%.2f/", 0.f );


        // The whole body, cashier and id text included, goes through sanitize before it is
        // returned.
        return PBLStringUtils.sanitize(invoiceBody);
    }
}
