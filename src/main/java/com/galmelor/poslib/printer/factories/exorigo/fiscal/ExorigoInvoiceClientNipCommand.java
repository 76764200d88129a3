/*
 * Sends the client's NIP for an invoice to the printer. The message is the command letter "j"
 * followed directly by the NIP, and it is built once in the constructor. After execution, a FAILED
 * status is recorded through the fiscal info update. A response that cannot be read raises a
 * fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ExorigoInvoiceClientNipCommand extends ExorigoAbstractCommand {

    public Invoice invoice;

    public ExorigoInvoiceClientNipCommand(Printer printer, Order order, Invoice invoice) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.invoice = invoice;
        // Built once from the invoice, so order and invoice are set first. For example, NIP
        // "1234567890" gives "j1234567890". Nothing here rebuilds the message if invoice changes
        // later.
        this.message = initMessage();
    }

    /**
     * Leaves invoice, order and message unset; initMessage would fail on the null invoice.
     */
    public ExorigoInvoiceClientNipCommand() {}

    @Override
    public String getCommand() {
        return "j";
    }

    @Override
    public String initMessage() {
        return getCommand() + invoice.getClientNip();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String content, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, content, app, transaction);
        // Only failures go through updateFiscalInfo; successful responses get nothing beyond the
        // superclass handling above.
        if (ResponseStatus.FAILED == status) {
            PBLPrinterUtils.updateFiscalInfo(content, order, status, app, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // The alert follows the superclass handling and uses the order stored at construction.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }
}
