/*
 * Builds the deposit-confirmation printout for a Posnet printer as a list of non-fiscal form lines
 * rather than as a single message string. The constructor stores the order, seller settings,
 * context and copy flag, then calls initMessage, which fills lines in fixed print order: header,
 * copy/original marker, dates, seller block, buyer block, payments, tax table, paid and remaining
 * amounts, and two signature areas. The three add*Lines helpers append to the same lines list, so
 * they only work while initMessage is running. getCommands hands that list to the caller, and a
 * failed printer response raises a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PosnetPDepositConfirmationCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    /**
     * Ordered form lines produced by initMessage and returned unchanged by getCommands; it is null
     * until initMessage runs.
     */
    public List lines;

    public InvoiceSettings invoiceSettings;

    public Context context;

    public boolean copy;

    /**
     * Width of 38 passed to every addSpacesAroundStrings call, so all padded lines share one
     * layout.
     */
    public int lineWidth;

    /**
     * Form-line code 711, given to every PosnetSuperFormLine this command creates.
     */
    public int lineCode;


    public PosnetPDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, Context context
            , boolean isCopy) {
        super(printer, OrderPrintType.deposit_confirmation);

        this.lineWidth = 38;
        this.lineCode = 711;

        // These fields must be set before initMessage is called below, because initMessage and its
        // helpers read order, context, copy and invoiceSettings directly.
        this.order = order;
        this.context = context;
        this.copy = isCopy;
        this.invoiceSettings = invoiceSettings;

        // initMessage returns null, so message ends up null; the printable output is the lines
        // list it builds as a side effect.
        this.message = initMessage();
    }


    public List<AbstractCommand> getCommands() {
        return this.lines;
    }


    public POSlibApp getApp() {
        // The application context must be a POSlibApp, or this cast throws ClassCastException; it
        // supplies the currency for the paid and left-to-pay lines.
        return (POSlibApp) this.context.getApplicationContext();
    }


    @Override
    public Order getOrder() {
        return this.order;
    }


    @Override
    public String initMessage() {

        // A fresh list on every call, so calling initMessage again rebuilds the printout instead
        // of appending a second copy.
        lines = new LinkedList<>();


        // deposit confirmation header line
        lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(this.context.getString(R.string.printing_print_epos_deposit_confirmation), lineWidth, lineCode), type));

        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // copy or original
        if (copy) {
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(this.context.getString(R.string.printing_copy), lineWidth, lineCode), type));
        } else {
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(this.context.getString(R.string.printing_original), lineWidth, lineCode), type));
        }

        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // Sell Date
        String sellDateLabel = this.context.getString(R.string.printing_print_epos_sell_date) + ":";
        // Both the sell date and the issue date below are formatted from the order's paid-at time.
        String sellDateStr = PBLUtils.formatDate(this.order.getPaidAt());
        lines.add(new PosnetSuperFormLine(printer, lineCode, sellDateLabel, sellDateStr, type));

        // Issue Date
        String issueDateLabel = this.context.getString(R.string.printing_print_epos_issue_date) + ":";
        String issueDateStr = PBLUtils.formatDate(this.order.getPaidAt());
        lines.add(new PosnetSuperFormLine(printer, lineCode, issueDateLabel, issueDateStr, type));

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // Seller lines
        addSellerLines();

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // Buyer lines
        addBuyerLines();

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // payments string
        String paymentLabel = this.context.getString(R.string.printing_print_epos_payment_form) + ":";
        lines.add(new PosnetSuperFormLine(printer, lineCode, paymentLabel, type));
        // One line per active payment, as the localized payment type followed by the amount, e.g.
        // amount 12.5 gives "(12.50)". The decimal separator follows the device's default locale.
        for (Payment pay : this.order.getActivePayments()) {
            // The receipt type is mapped to PaymentType by constant name, so valueOf throws
            // IllegalArgumentException if PaymentType has no constant with that name.
            String payLine = String.format(Locale.getDefault(), "%s (%.2f)", PaymentType.valueOf(pay.getReceiptType().name()).getLocalizedString(this.context), pay.getAmount());
            lines.add(new PosnetSuperFormLine(printer, lineCode, payLine, type));
        }

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // taxes summary
        addTaxSummaryLines();

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // deposit taked
        String[] infoLines = this.context.getString(R.string.printing_print_epos_deposit_taked).split("\n");
        // The deposit text resource must contain at least one "\n"; otherwise infoLines has one
        // element and index 1 throws. Any text after a second newline is not printed.
        lines.add(new PosnetSuperFormLine(printer, lineCode, infoLines[0], type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, infoLines[1], type));

        // transaction id
        lines.add(new PosnetSuperFormLine(printer, lineCode, this.order.getTransactionId(), "", type));

        // new line
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // get total paid
        double totalPaid = 0;
        // Sums the same active payments listed above, so the printed total matches the payment
        // lines.
        for (Payment payment : this.order.getActivePayments()) {
            totalPaid += payment.getAmount();
        }
        String paidText = String.format(Locale.getDefault(), "%s: %.2f %s", this.context.getString(R.string.printing_print_epos_paid), totalPaid, getApp().getLocationCurrency());
        lines.add(new PosnetSuperFormLine(printer, lineCode, paidText, type));

        // Remaining amount is gross total minus paid, e.g. gross 100.00 with payments 30.00 and
        // 20.00 gives 50.00. The line is skipped only when the difference is exactly 0, and an
        // overpayment would print as a negative value.
        double leftToPay = this.order.getGrossPriceTotal() - totalPaid;
        if (leftToPay != 0) {
            String leftText = String.format(Locale.getDefault(), "%s: %.2f %s", this.context.getString(R.string
                    .printing_print_epos_left_to_pay), leftToPay, getApp().getLocationCurrency());
            lines.add(new PosnetSuperFormLine(printer, lineCode, leftText, type));
        }

        // new lines
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // signature take deposit
        String separator = PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", lineWidth, lineCode);
        lines.add(new PosnetSuperFormLine(printer, lineCode, separator, type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, PosnetAbstractCommand.addSpacesAroundStrings(this.context.getString(R.string.printing_print_epos_deposit_take_sign), lineWidth, lineCode), type));

        // new lines
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // signature give deposit
        separator = PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", lineWidth, lineCode);
        // Second signature area, for the person giving the deposit, laid out the same way as the
        // first.
        lines.add(new PosnetSuperFormLine(printer, lineCode, separator, type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, PosnetAbstractCommand.addSpacesAroundStrings(this.context.getString(R.string.printing_print_epos_deposit_give_sign), lineWidth, lineCode), type));

        // new lines
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // Callers get the output from getCommands, not from this return value.
        return null;
    }


    public final void addBuyerLines() {

        // get invoice or client
        OrderClient client = this.order.getOrderInvoice();
        if (client == null) {
            client = this.order.getOrderClient();
        }

        if (client != null) {
            // buyer data
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(this.context.getString(R.string.printing_print_epos_buyer), lineWidth, lineCode), type));
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(client.getName(), lineWidth, lineCode), type));
            if (client.hasFullStreet()) {
                lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(client.getFullStreet(), lineWidth, lineCode), type));
            }
            // Postcode and city share one line only when both are non-empty; otherwise whichever
            // one is present is printed alone, and neither is printed if both are empty.
            if (!TextUtils.isEmpty(client.getPostCode()) && !TextUtils.isEmpty(client.getCity())) {
                lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s %s", client.getPostCode(), client.getCity()), lineWidth, lineCode), type));
            } else if (!TextUtils.isEmpty(client.getCity())) {
                lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s", client.getCity()), lineWidth, lineCode), type));
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s", client.getPostCode()), lineWidth, lineCode), type));
            }
            // The buyer's tax number line appears only when it is present, unlike the seller's,
            // which is always printed.
            if (!TextUtils.isEmpty(client.getNip())) {
                lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.printing_print_epos_nip), client.getNip()), lineWidth, lineCode), type));
            }
        }
    }


    public final void addSellerLines() {

        lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(this.context.getString(R.string.printing_print_epos_seller), lineWidth, lineCode), type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(invoiceSettings.getName(), lineWidth, lineCode), type));
        if (!TextUtils.isEmpty(invoiceSettings.getStreet())) {
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(invoiceSettings.getStreet(), lineWidth, lineCode), type));
        }
        // Unlike the buyer block, a single "postcode city" line is printed when either value is
        // non-empty, always with both values formatted together.
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity())) {
            lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s %s", invoiceSettings.getPostCode(), invoiceSettings.getCity()), lineWidth, lineCode), type));
        }
        // Printed unconditionally, even when the seller's tax number is empty.
        lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip()), lineWidth, lineCode), type));
    }


    public final void addTaxSummaryLines() {

        lines.add(new PosnetSuperFormLine(printer, lineCode, this.context.getString(R.string.printing_print_epos_total) + ":", type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        // Column headers are right-aligned in 8-character fields, for 32 characters in total.
        lines.add(new PosnetSuperFormLine(printer, lineCode
                , String.format(Locale.getDefault(), "%8s%8s%8s%8s", this.context.getString(R.string.printing_print_epos_gross), this.context.getString(R.string.printing_print_epos_rate), this.context.getString(R.string.printing_print_epos_vat), this.context.getString(R.string.printing_print_epos_net)), type));
        lines.add(new PosnetSuperFormLine(printer, lineCode, addSpacesAroundStrings("----------------------------", lineWidth, lineCode), type));
        // Only active totalizers are printed. Each line shows gross, rate with a percent sign,
        // VAT, and net computed as gross minus VAT through PBLUtils.round; e.g. gross 123.00, rate
        // 23, VAT 23.00 gives net 100.00.
        for (OrderTaxTotalizer taxTotalizer : this.order.getTaxTotalizers()) {
            if (taxTotalizer.isActive()) {
                lines.add(new PosnetSuperFormLine(printer, lineCode
                        , String.format(Locale.getDefault(), "%7.2f%7.2f%%%7.2f%7.2f\n"
                        , taxTotalizer.getTotalPrice(), taxTotalizer.getTaxRate(), taxTotalizer.getTotalTax(), PBLUtils.round(taxTotalizer.getTotalPrice() - taxTotalizer.getTotalTax())), type));
            }
        }
    }


    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        // The base handling runs first, and then the alert marks this order's printout as
        // unconfirmed, using the non-fiscalization alert type.
        super.onUnableToReadResponse(app, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }


    /**
     * Sets only the layout defaults. Order, context and settings stay unset and initMessage is not
     * called, so lines remains null until it is.
     */
    public PosnetPDepositConfirmationCommand() {
        this.copy = false;
        this.lineWidth = 38;
        this.lineCode = 711;
    }
}
