/*
 * Prints the invoice client block with the "i" command. The block holds four newline-separated
 * parts: the client name wrapped to 40-wide lines, the street cut to 40, city and post code cut to
 * 40, and a localized payment-date line wrapped to 40. The constructor assigns order, app and
 * invoice before initMessage, because the message reads the invoice and a string resource through
 * poslib. A FAILED status updates fiscal info, and an unreadable response raises a fiscalization
 * alert.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class ExorigoInvoiceClientDetailsCommand extends ExorigoAbstractCommand {

    public Invoice invoice;
    public POSlibApp poslib;

    public ExorigoInvoiceClientDetailsCommand(Printer printer, Order order, Invoice invoice, POSlibApp poslib) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.poslib = poslib;
        this.invoice = invoice;
        this.message = initMessage();
    }

    public ExorigoInvoiceClientDetailsCommand() {

    }

    @Override
    public String getCommand() {
        return "i";
    }

    @Override
    public String initMessage() {
        // The name is wrapped with '\n' rather than cut, so a long name can take several printer
        // lines.
        String name = PBLStringUtils.fitInLines(invoice.getClientName(), 40, '\n');
        String street = PBLStringUtils.shorten(invoice.getClientStreet(), 40);
        // City and post code are joined with a space before the 40 limit, so the limit applies to
        // the combined text.
        String city = PBLStringUtils.shorten(invoice.getClientCity() + " " + invoice.getClientPostCode(), 40);
        // The label comes from the app's string resources and is followed by ": " and the
        // formatted paid-to date. The whole line is then wrapped to 40.
        String payment = PBLStringUtils.fitInLines(poslib.getString(R.string.printing_print_epos_payment_date) + ": " + PBLUtils.formatDate(invoice.getPaidToAt()), 40, '\n');
        return getCommand() + name + "\n" + street + "\n" + city + "\n" + payment;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED) {
            // Unlike the other commands here, this check does not test order for null before
            // updating fiscal info.
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp poslib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(poslib, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, poslib, AlertType.fiscalizationAlert);
    }

}
