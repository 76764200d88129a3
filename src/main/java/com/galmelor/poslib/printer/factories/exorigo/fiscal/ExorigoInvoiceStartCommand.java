/*
 * Opens an invoice on the printer by sending "C" followed by the invoice number, under the invoice
 * print type. Through the invoice listener interface, callers can read the order and read or
 * replace the invoice. A replaced invoice does not alter the message already built in the
 * constructor. FAILED responses are forwarded to the fiscal info update with the order and this
 * command's type.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

public class ExorigoInvoiceStartCommand extends ExorigoAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

    public Invoice invoice;

    public ExorigoInvoiceStartCommand(Printer printer, Invoice invoice, Order order) {
        super(printer, OrderPrintType.invoice);
        this.invoice = invoice;
        this.order = order;
        // The message is fixed here. For example, invoice number "FV/1" gives "CFV/1".
        this.message = initMessage();
    }

    public ExorigoInvoiceStartCommand() {}

    @Override
    public String getCommand() {
        return "C";
    }

    @Override
    public String initMessage() {
        // With %s a null number is written as the text "null", so the printer would receive
        // "Cnull".
        return String.format(Locale.getDefault(), "%s%s", getCommand(), invoice.getNumber());
    }

    @Override
    public void onPostExecute(ResponseStatus status, String content, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, content, app, transaction);
        if (ResponseStatus.FAILED == status) {
            PBLPrinterUtils.updateFiscalInfo(content, order, status, app, printer, type, transaction, false);
        }
    }

    @Override
    public Invoice getInvoice() {
        return invoice;
    }

    @Override
    public void setInvoice(Invoice invoice) {
        // Replaces only the field; the message built from the previous invoice stays as it was.
        this.invoice = invoice;
    }

    @Override
    public Order getOrder() {
        return order;
    }
}
