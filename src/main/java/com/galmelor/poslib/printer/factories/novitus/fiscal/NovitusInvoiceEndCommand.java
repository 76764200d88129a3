/*
 * Builds the command that ends an invoice, paying the order's gross total minus non-fiscal
 * payments and optionally printing the client's account number. initMessage reads the order,
 * invoice and context, so the constructor sets them first. The first transfer payment found
 * selects the account number line and sets the last header field to 1. After execution the command
 * updates invoice fiscal info and then calls PBLUtils.sleep(5000); an unreadable response shows a
 * fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class NovitusInvoiceEndCommand extends NovitusAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse, OnAppPrinterInvoiceListener {

    public Invoice invoice;
    public Context context;

    public NovitusInvoiceEndCommand() {
        super();
    }

    public NovitusInvoiceEndCommand(Printer printer, Invoice invoice, Order order, Context context) {
        super(printer, OrderPrintType.invoice);
        this.invoice = invoice;
        this.order = order;
        this.context = context;
        this.message = initMessage();
    }

    @Override
    public Invoice getInvoice() {
        return invoice;
    }

    @Override
    public Order getOrder() {
        return order;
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
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        PBLPrinterUtils.updateFiscalInfoForInvoice(response, responseStatus, app, printer, transaction, order);
        PBLUtils.sleep(5000);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }

    @Override
    public String initMessage() {
        // Example: a gross total of 100.00 with 20.00 of non-fiscal payments gives valuePay 80.0,
        // written later as "0.00/80.00/0.00/".
        double valuePay = PBLUtils.round(order.getGrossPriceTotal() - order.getNonFiscalPaymentValue());

        String accountNumber = null;
        // Only the first transfer payment counts; the label plus the invoice account number is cut
        // to 40 characters.
        for (Payment payment : order.getActivePayments()) {
            if (payment.getReceiptType() == PaymentType.transfer) {
                accountNumber = truncate(String.format("%s: %s", context.getString(R.string.printing_print_epos_account_number_client), invoice.getAccountNumber()), 40);
                break;
            }
        }
         // The ninth field is 1 when an account number line exists and 0 otherwise.
         String invoiceBody = String.format(Locale.ENGLISH, "%d;%d;%d;%d;%d;%d;%d;%d;%d;",
                 1,  0, 0, 0, 0, 1, 0, 0, accountNumber == null ? 0 : 1);
        // With no transfer payment, the seller label takes the account number's place in the third
        // line.
        String nipTitle = String.format(Locale.ENGLISH, "$e\r0\r%s\r%s\r",
                context.getString(R.string.buyer),
                accountNumber == null ? context.getString(R.string.seller) : accountNumber);
        invoiceBody += nipTitle;

        invoiceBody += String.format(Locale.ENGLISH, "%.2f/%.2f/%.2f/",
                0.f, valuePay, 0.f);
        return invoiceBody;
    }

    /**
     * Null passes through unchanged and shorter values are returned as they are; for example,
     * "abcdef" with length 4 gives "abcd".
     */
    public static String truncate(String value, int length) {
        if (value != null && value.length() > length) {
            value = value.substring(0, length);
        }
        return value;
    }
}
