/*
 * Builds the checksummed message that opens an invoice. It carries the invoice number, the client
 * address padded to a fixed number of lines, the tax number or a placeholder, the paid-to date,
 * and the payment method. The invoice and order are exposed through the listener interfaces, and
 * setInvoice can replace the invoice after the message is built. A failed response updates the
 * order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ThermalInvoiceStartCommand extends ThermalAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {
    public Invoice invoice;
    public Context context;
    /**
     * Dates are formatted as year-month-day with an English locale. The formatter is one static
     * instance shared by every command.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public ThermalInvoiceStartCommand() {

    }

    /**
     * Order, invoice and context are all read by initMessage, so they must be assigned before it
     * is called.
     */
    public ThermalInvoiceStartCommand(Printer printer, Order order, Invoice invoice, Context context) {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        this.invoice = invoice;
        this.context = context;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "$h";
    }

    @Override
    public Invoice getInvoice() {
        return invoice;
    }
    @Override
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
    @Override
    public Order getOrder() {
        return order;
    }

    public String initMessage() {
        String param = getCommand();
        String paidAt = dateFormat.format(invoice.getPaidToAt());
        String method = "";
        List<Payment> payments = order.getActivePayments();
        // Exactly one active payment gives its localized receipt type. No payments, or several,
        // both use the multi-payment label.
        if ( payments.size() == 1 )  {
            method = payments.get(0).getReceiptType().getLocalizedString(context);
        }
        else {
            method = context.getString(R.string.payment_type_multi);
        }
        // The invoice number is cut to 15 characters.
        String invoiceNumber = PBLStringUtils.shorten(invoice.getNumber(), 15); // 15 znaków
        // The header is "1;0;1;0;0;0;0", then "$h" and five fields, each ending in CR. The address
        // field also holds its own CRs, from line fitting and padding.
        return new StringBuilder()
                .append(1).append(";")
                .append(0).append(";")
                .append(1).append(";")
                .append(0).append(";")
                .append(0).append(";")
                .append(0).append(";")
                .append(0).append(";")
                .append(param)
                .append(invoiceNumber).append("\r")
                .append(getClientAddress()).append("\r")
                .append(formatClientNip()).append("\r")
                .append(paidAt).append("\r")
                .append(method).append("\r")
                .toString();
    }

    /**
     * Name and street are appended only when non-empty, each followed by a space. The postcode and
     * city are written as a pair, joined by a space, when either of them is present.
     */
    public final String getClientAddress() {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(invoice.getClientName())) {
            stringBuilder.append(invoice.getClientName()).append(" ");
        }
        if (!TextUtils.isEmpty(invoice.getClientStreet())) {
            stringBuilder.append(invoice.getClientStreet()).append(" ");
        }
        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
            stringBuilder.append(String.format("%s %s", invoice.getClientPostCode(), invoice.getClientCity()));
        }
        String addressUnfit = stringBuilder.toString();
        // The joined address is cut to at most 84 characters before it is fitted.
        addressUnfit = addressUnfit.substring(0, addressUnfit.length() < 84 ? addressUnfit.length() : 84);
        // The line count comes from the unwrapped length: 84 characters gives 3 lines, 50 gives 2,
        // and an empty address gives 0.
        int lines = (int) Math.ceil(addressUnfit.length() / 40.0);
        String addressFit = PBLStringUtils.fitInLines(addressUnfit, 40, '\r'); // 40 znaków

        // Padding adds one CR per missing line up to three. A 50-character address gets one extra
        // CR, and an empty one gets three.
        for(int i = 0; i < 3 - lines; i++) {
            addressFit += "\r";
        }

        return addressFit;
    }

    /**
     * A non-empty tax number is cut to 40 characters. A null or empty one is sent as the fixed
     * placeholder "000-000-00-00".
     */
    public final String formatClientNip() {
        String clientNip = "";
        if (!TextUtils.isEmpty(invoice.getClientNip())) {
            clientNip += PBLStringUtils.shorten(invoice.getClientNip(), 40); // 40 znaków
        } else {
            clientNip += "000-000-00-00";
        }

        return clientNip;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // Only a failed reply touches the order's fiscal info here. On success, fiscal info is
        // left to the commands that follow.
        if (responseStatus == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }

    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }

}
