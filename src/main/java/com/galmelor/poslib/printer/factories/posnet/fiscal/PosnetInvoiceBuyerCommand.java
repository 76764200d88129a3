/*
 * Sends the buyer block of a POSNET invoice. The block holds the client's name, street, and post
 * code with city as an address of up to three parts, plus the tax number. The message is built
 * once, from the invoice given to the constructor. A failed reply is recorded on the order through
 * PBLPrinterUtils.updateFiscalInfo.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PosnetInvoiceBuyerCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public Invoice invoice;

    public PosnetInvoiceBuyerCommand(Printer printer, Order order, Invoice invoice) {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        this.invoice = invoice;
        message = initMessage();
    }

    public PosnetInvoiceBuyerCommand() {}

    /**
     * Each non-empty part ends with LF and empty parts are skipped. An invoice with only a name
     * and a city gives two lines, and a client with no details gives an empty string.
     */
    public final String buildClientAddress() {
        StringBuilder address = new StringBuilder();

        if (!TextUtils.isEmpty(invoice.getClientName())) {
            // The name may wrap onto several 40-character lines, while the street is cut to a
            // single line of 40.
            address.append(PBLStringUtils.fitInLines(invoice.getClientName(), 40, '\n')).append(PosnetAbstractCommand.LF);
        }
        if (!TextUtils.isEmpty(invoice.getClientStreet())) {
            address.append(PBLStringUtils.shorten(invoice.getClientStreet(), 40)).append(PosnetAbstractCommand.LF);
        }
        // Post code and city share one line, separated by a space, and are cut to 40. They are
        // kept when at least one of them is non-empty.
        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
            address.append(PBLStringUtils.shorten(String.format("%s %s", invoice.getClientPostCode(), invoice.getClientCity()), 40)).append(PosnetAbstractCommand.LF);
        }
        return address.toString();
    }

    @Override
    public String initMessage() {
        // The address in the na field keeps its embedded LF characters. The tax number is cut to
        // 20 characters, and sc is always 0.
        return String.format(Locale.ENGLISH,
                "trfvbuyer\tna%s\tni%s\tsc%s\t",
                buildClientAddress(),
                PBLStringUtils.shorten(invoice.getClientNip(), 20),
                0);
    }

    @Override
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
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
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // Only failures are recorded, with reportedError false. This command does not record
        // success.
        if (status == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
        }
    }
}
