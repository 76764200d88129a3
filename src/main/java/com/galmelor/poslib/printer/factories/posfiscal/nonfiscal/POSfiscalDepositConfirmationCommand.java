/*
 * Lays out a deposit confirmation as a non-fiscal printout and serializes it as the message for
 * "/printNonFiscal". The layout comes from the order, the seller's invoice settings and localized
 * strings from app. The constructor stores these first and then calls initMessage, so all of them
 * must be set before message is built. initMessage fills the printout top to bottom: title, copy
 * or original marker, dates, seller, buyer, payments, tax totals, the amount still due and two
 * signature areas. If the response cannot be read, the command raises a non-fiscalization alert
 * for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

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
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.escpos.EPosAbstractCommand;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;
import java.util.UUID;

public class POSfiscalDepositConfirmationCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {
    /**
     * Source of the seller block: name, street, post code, city and NIP.
     */
    public InvoiceSettings invoiceSettings;
    /**
     * Resolves every localized label on the printout and is passed to the alert helper.
     */
    public POSlibApp app;
    /**
     * Chooses whether the copy marker or the original marker is printed under the title.
     */
    public boolean copy;

    public POSfiscalDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, POSlibApp app, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.order = order;
        this.app = app;
        this.copy = copy;
        this.invoiceSettings = invoiceSettings;

        this.message = initMessage();
    }

    /**
     * The invoice client is preferred and the order client is the fallback. When both are null,
     * nothing is printed, not even the heading. A null name prints as an empty line. Post code and
     * city share one line when both are set, for example "00-950 City"; otherwise whichever one is
     * present is printed alone. A blank line closes the block.
     */
    public final void printBuyer(POSfiscalNonFiscalPrintout printout) {
        OrderClient orderClient = this.order.getOrderInvoice();
        if (orderClient == null) {
            orderClient = this.order.getOrderClient();
        }
        if (orderClient != null) {
            printout.addText(this.app.getString(R.string.printing_print_epos_buyer));

            printout.addText(orderClient.getName() == null ? "" : orderClient.getName());

            if (orderClient.hasFullStreet()) {
                printout.addText(orderClient.getFullStreet());
            }

            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
                printout.addText(orderClient.getPostCode() + " " + orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getCity())) {
                printout.addText(orderClient.getCity());
            } else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
                printout.addText(orderClient.getPostCode());
            }

            if (!TextUtils.isEmpty(orderClient.getNip())) {
                printout.addText(this.app.getString(R.string.printing_print_epos_nip) + ": " + orderClient.getNip());
            }

            printout.addText("");
        }
    }

    /**
     * The name and the NIP line are printed even when empty. When either the post code or the city
     * is non-empty, both are joined with a space on one line, whether or not the other one is set.
     */
    public final void printSeller(POSfiscalNonFiscalPrintout printout) {
        printout.addText(this.app.getString(R.string.printing_print_epos_seller) + ":");
        printout.addText(this.invoiceSettings.getName());
        if (!TextUtils.isEmpty(this.invoiceSettings.getStreet())) {
            printout.addText(this.invoiceSettings.getStreet());
        }
        if (!TextUtils.isEmpty(this.invoiceSettings.getPostCode()) || !TextUtils.isEmpty(this.invoiceSettings.getCity())) {
            printout.addText(this.invoiceSettings.getPostCode() + " " + this.invoiceSettings.getCity());
        }

        printout.addText(this.app.getString(R.string.printing_print_epos_nip) + ": " + this.invoiceSettings.getNip());
        printout.addText("");
    }

    /**
     * Header widths 10/11/10/10 line up with the rows: the rate field is 10 wide plus a literal
     * percent sign. Only active totalizers print. Net is gross minus tax, rounded; for example
     * 123.00 gross and 23.00 tax give a row ending in 100.00. The decimal separator follows the
     * device's default locale.
     */
    public final void printTotals(POSfiscalNonFiscalPrintout printout) {
        printout.addText("");
        printout.addText(this.app.getString(R.string.printing_print_epos_total));
        printout.addText(String.format("%10s%11s%10s%10s",
                this.app.getString(R.string.printing_print_epos_gross),
                this.app.getString(R.string.printing_print_epos_rate),
                this.app.getString(R.string.printing_print_epos_vat),
                this.app.getString(R.string.printing_print_epos_net)
        ));
        printout.addStyledText("--------------------------------", POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

        for (OrderTaxTotalizer taxTotalizer : this.order.getTaxTotalizers()) {
            if (taxTotalizer.isActive()) {
                printout.addText(String.format(Locale.getDefault(), "%10.2f%10.2f%%%10.2f%10.2f",
                        taxTotalizer.getTotalPrice(),
                        taxTotalizer.getTaxRate(),
                        taxTotalizer.getTotalTax(),
                        PBLUtils.round(taxTotalizer.getTotalPrice() - taxTotalizer.getTotalTax())
                ));
            }
        }
        printout.addText("");
    }

    public POSlibApp getApp() {
        return this.app;
    }

    @Override
    public Order getOrder() {
        return this.order;
    }

    @Override
    public String initMessage() {
        try {
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            printout.addStyledText(this.app.getString(R.string.printing_print_epos_deposit_confirmation), POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

            printout.addText("");

            if (copy) {
                printout.addStyledText(this.app.getString(R.string.printing_copy), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            } else {
                printout.addStyledText(this.app.getString(R.string.printing_original), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            }

            printout.addText("");

            // The sale date and the issue date are both taken from the order's paid-at timestamp.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(this.app.getString(R.string.printing_print_epos_sell_date) + ":", PBLUtils.formatDate(this.order.getPaidAt())));
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(this.app.getString(R.string.printing_print_epos_issue_date) + ":", PBLUtils.formatDate(this.order.getPaidAt())));

            printout.addText("");

            printSeller(printout);

            printBuyer(printout);

            printout.addText(this.app.getString(R.string.printing_print_epos_payment_form) + ":");

            for (Payment payment : this.order.getActivePayments()) {
                // The payment's receipt type is matched to a PaymentType by constant name. If no
                // constant has that name, valueOf throws, and the catch below returns an empty
                // message.
                printout.addText(PaymentType.valueOf(payment.getReceiptType().name()).getLocalizedString(this.app) + " " + PBLStringUtils.getMoneyString(payment.getAmount()));
            }

            printTotals(printout);

            // The deposit-taken row shows the order's transaction id on the right-hand side.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(this.app.getString(R.string.printing_print_epos_deposit_taked) + ":", this.order.getTransactionId()));

            // The amount labelled as left to pay is the gross total of the active tax totalizers
            // minus the sum of all active payments.
            double sum = 0.0d;
            for (OrderTaxTotalizer taxTotalizer : this.order.getTaxTotalizers()) {
                if (taxTotalizer.isActive()) {
                    sum += taxTotalizer.getTotalPrice();
                }
            }
            for (Payment payment : this.order.getActivePayments()) {
                sum -= payment.getAmount();
            }

            // For example, active totalizers grossing 500.00 and active payments of 200.00 give
            // 300.00, printed in bold.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(this.app.getString(R.string.printing_print_epos_left_to_pay), PBLStringUtils.getMoneyString(sum, this.app), POSfiscalNonFiscalLine.Typeface.BOLD));

            // Four blank lines leave room for a handwritten signature above the separator line
            // that follows.
            printout.addText("");
            printout.addText("");
            printout.addText("");
            printout.addText("");

            // The separator width comes from the printer's width, so the line scales to the paper.
            printout.addStyledText(EPosAbstractCommand.getSeparator(this.printer.translateWidth()), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            printout.addStyledText(this.app.getString(R.string.printing_print_epos_deposit_take_sign), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

            printout.addText("");
            printout.addText("");
            printout.addText("");
            printout.addText("");

            printout.addStyledText(EPosAbstractCommand.getSeparator(this.printer.translateWidth()), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            printout.addStyledText(this.app.getString(R.string.printing_print_epos_deposit_give_sign), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

            return printout.toJson().toString();
        } catch (Exception e) {
            Log.e("POSfiscalDeposit", e.toString(), e);
            return "";
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Leaves order, invoice settings, app and message unset, so initMessage must not run until
     * those fields are filled.
     */
    public POSfiscalDepositConfirmationCommand() {
        copy = false;
    }

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }
}
