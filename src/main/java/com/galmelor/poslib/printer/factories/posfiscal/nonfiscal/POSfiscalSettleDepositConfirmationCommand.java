/*
 * Builds the JSON body of a non-fiscal confirmation that a deposit on an order was settled, sent
 * to "/printNonFiscal". The constructor stores the order, context, copy flag and invoice settings,
 * and only then calls initMessage, which reads all of them. The printout is a header, a
 * copy-or-original marker, an optional deposit block, then the seller block from the invoice
 * settings and the buyer block from the order. The deposit block appears only when the order has
 * an active global deposit discount. If the printer's response cannot be read, the superclass
 * handling runs first and then a non-fiscalization alert is shown for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.UUID;

public class POSfiscalSettleDepositConfirmationCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {

    public Context context;
    /**
     * When true the printout is marked as a copy; when false it is marked as the original.
     */
    public boolean copy = false;
    public InvoiceSettings invoiceSettings;

    public POSfiscalSettleDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, Context context, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.order = order;
        this.context = context;
        this.copy = copy;
        this.invoiceSettings = invoiceSettings;
        // Must stay last, since initMessage and the print helpers read order, context, copy and
        // invoiceSettings.
        this.message = initMessage();
    }

    public POSlibApp getApp() {
        // Casts the application context, so the application class must be POSlibApp; money
        // formatting below depends on it.
        return (POSlibApp) context.getApplicationContext();
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        try {
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            // A null result skips the whole deposit section, leaving only header, marker, seller
            // and buyer.
            AppliedDiscount depositDiscount = order.getActiveGlobalDepositDiscount();

            printout.addStyledText(context.getString(R.string.printing_print_epos_deposit_settle_confirmation), POSfiscalNonFiscalLine.Typeface.BOLD,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            printout.addText("");

            if (this.copy) {
                printout.addStyledText(context.getString(R.string.printing_copy), POSfiscalNonFiscalLine.Typeface.NORMAL,
                        Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            } else {
                printout.addStyledText(context.getString(R.string.printing_original), POSfiscalNonFiscalLine.Typeface.NORMAL,
                        Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            }
            printout.addText("");

            if (depositDiscount != null) {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(context.getString(R.string.deposit_settle_date) + ":", PBLUtils.formatDate(depositDiscount.getCreatedAt())));
                printout.addText(depositDiscount.getName());
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(context.getString(R.string.deposit_amount) + ":", PBLStringUtils.getMoneyString(depositDiscount.getValue(), getApp())));
                printout.addText("");

                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(context.getString(R.string.deposit_settle) + ":", "#" + order.getTransactionId()));
                // The total is the current gross total plus the deposit value, and the amount left
                // to pay is the gross total alone. For example, a gross total of 70.00 and a
                // deposit of 30.00 print a total of 100.00 and 70.00 left to pay.
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(context.getString(R.string.total_amount) + ":", PBLStringUtils.getMoneyString(order.getGrossPriceTotal() + depositDiscount.getValue(), getApp())));
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(context.getString(R.string.deposit_settle_left_to_pay) + ":", PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), getApp())));
                printout.addText("");
            }

            printSeller(printout);
            printBuyer(printout);

            return printout.toJson().toString();
        } catch (Exception e) {
            // Any exception, such as null invoice settings or a null order, is logged and turns
            // the message into an empty string.
            Log.e("POSfiscalSettle", e.toString(), e);
            return "";
        }
    }

    /**
     * Prints the seller heading, name and tax number on every call. The street is printed only
     * when non-empty. Post code and city share one line, separated by a space, printed when at
     * least one of them is non-empty.
     */
    public final void printSeller(POSfiscalNonFiscalPrintout printout) {
        printout.addText(context.getString(R.string.printing_print_epos_seller) + ":");
        printout.addText(invoiceSettings.getName());
        if (!TextUtils.isEmpty(invoiceSettings.getStreet()))
            printout.addText(invoiceSettings.getStreet());
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity()))
            printout.addText(invoiceSettings.getPostCode() + " " + invoiceSettings.getCity());
        printout.addText(context.getString(R.string.printing_print_epos_nip) + ": " + invoiceSettings.getNip());
        printout.addText("");
    }

    /**
     * Prefers the order's invoice client over its plain order client. If both are null, no buyer
     * block is printed at all.
     */
    public final void printBuyer(POSfiscalNonFiscalPrintout printout) {
        OrderClient orderClient;
        orderClient = order.getOrderInvoice();
        if (orderClient == null) orderClient = order.getOrderClient();
        if (orderClient != null) {
            printout.addText(context.getString(R.string.printing_print_epos_buyer));
            printout.addText(orderClient.getName() == null ? "" : orderClient.getName());
            if (orderClient.hasFullStreet())
                printout.addText(orderClient.getFullStreet());
            // The post code and city go on one line when both are set. Otherwise only whichever
            // one is set is printed, and nothing is printed when neither is set.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity()))
                printout.addText(orderClient.getPostCode() + " " + orderClient.getCity());
            else if (!TextUtils.isEmpty(orderClient.getCity()))
                printout.addText(orderClient.getCity());
            else if (!TextUtils.isEmpty(orderClient.getPostCode()))
                printout.addText(orderClient.getPostCode());
            if (!TextUtils.isEmpty(orderClient.getNip()))
                printout.addText(context.getString(R.string.printing_print_epos_nip) + ": " + orderClient.getNip());
            printout.addText("");
        }
    }

    /**
     * This no-argument constructor leaves every field unset and builds no message.
     */
    public POSfiscalSettleDepositConfirmationCommand() {}

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer targetPrinter) {
        super.onUnableToReadResponse(app, transaction, targetPrinter);
        // Runs after the superclass handling, so the alert is added on top of whatever the base
        // command does for an unreadable response.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, targetPrinter, app, AlertType.nonFiscalizationAlert);
    }

}
