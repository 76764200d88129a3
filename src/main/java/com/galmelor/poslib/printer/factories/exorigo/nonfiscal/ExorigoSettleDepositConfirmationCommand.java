/*
 * Builds a non-fiscal confirmation that an order's deposit has been settled. The constructor calls
 * initMessage straight away, and initMessage fills the commands field in this order: start, title,
 * copy or original label, deposit details when the order has an active global deposit discount,
 * seller block, buyer block, end. getCommands only returns the list that was built in the
 * constructor. Money values are printed with two decimals in the default locale, followed by the
 * location currency.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ExorigoSettleDepositConfirmationCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    public POSlibApp app;
    public InvoiceSettings invoiceSettings;
    /**
     * Chooses whether the receipt is labelled as a copy or as the original.
     */
    public boolean copy;

    public List commands;

    public String printWidth = "50";
    public String printHeight = "11";
    public OrderPrintType printType = OrderPrintType.deposit_confirmation;



    /**
     * The receipt is built here, during construction, from the order and invoice settings as they
     * are at that moment; changes made to them later do not reach the list.
     */
    public ExorigoSettleDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, POSlibApp app, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);

        this.app = app;
        this.order = order;
        this.copy = copy;
        this.invoiceSettings = invoiceSettings;

        message = initMessage();
    }

    /**
     * Returns the list built in the constructor without building it again.
     */
    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * The String result is always null; the receipt exists only as the commands list that this
     * method replaces each time it runs.
     */
    @Override
    public String initMessage() {
        commands = new LinkedList<AbstractCommand>();

        // When the order has no active global deposit discount, the whole deposit block is
        // skipped, but the title, seller and buyer blocks are still printed.
        AppliedDiscount deposit = order.getActiveGlobalDepositDiscount();

        // Opening Non-Fiscal Receipt
        commands.add(new ExorigoNFStartCommand(printer, printWidth, order, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        // Title
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, app.getString(R.string.printing_print_epos_deposit_settle_confirmation)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        // Order copy / original
        if (copy) {
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, app.getString(R.string.printing_copy)));
        } else {
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, app.getString(R.string.printing_original)));
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));


        if (deposit != null) {

            // Settle date
            String settleDate = String.format(Locale.getDefault(), "%s: %s", app.getString(R.string.deposit_settle_date), PBLUtils.formatDate(deposit.getCreatedAt()));
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, settleDate));

            // Name
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, deposit.getName()));

            // Amount
            String depositAmount = String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_amount), deposit.getValue(), app.getLocationCurrency());
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, depositAmount));
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            // Transaction ID
            String depositSettle = String.format(Locale.getDefault(), "%s: #%s", app.getString(R.string.deposit_settle), order.getTransactionId());
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, depositSettle));


            // Total amount
            String total = String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.total_amount), order.getGrossPriceTotal() + deposit.getValue(), app.getLocationCurrency());
            // The total is the order's gross total plus the deposit value, and the amount left to
            // pay is the gross total alone. For example, a gross total of 80.00 and a deposit of
            // 20.00 print a total of 100.00 and 80.00 left to pay.
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, total));

            // Left to pay
            String left = String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(), app.getLocationCurrency());
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, left));
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        }

        // Additional seller info
        this.addSellerInfo();

        // Additional buyer info
        this.addBuyerInfo();

        // Send Printing End command
        commands.add(new ExorigoNFEndCommand(printer, order, printType));

        return null;
    }

    /**
     * The invoice client is used when there is one, otherwise the order client. When neither
     * exists, the buyer block is left out entirely, including its closing empty line.
     */
    public final void addBuyerInfo() {
        OrderClient orderClient = order.getOrderInvoice();
        if (orderClient == null) {
            orderClient = order.getOrderClient();
        }

        if (orderClient != null) {
            // Buyer
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, app.getString(R.string.printing_print_epos_buyer)));

            // Buyer info
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, orderClient.getName()));
            if (orderClient.hasFullStreet())
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, orderClient.getFullStreet()));

            // Post code and city share one line when both are set; otherwise whichever one is set
            // is printed alone.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s %s", orderClient.getPostCode(), orderClient.getCity())));
            } else if (!TextUtils.isEmpty(orderClient.getCity())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s", orderClient.getCity())));
            } else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s", orderClient.getPostCode())));

            }

            if (!TextUtils.isEmpty(orderClient.getNip())) {
                commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), orderClient.getNip())));
            }

            // Empty line
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));
        }
    }

    /**
     * The seller heading, name and NIP are always printed, and two empty lines close the block.
     */
    public final void addSellerInfo() {
        // Seller
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, app.getString(R.string.printing_print_epos_seller)));

        // Seller info
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, invoiceSettings.getName()));
        // Street is printed only when it is set. The post-code/city line is printed when at least
        // one of the two is set, and it always formats both values.
        if (!TextUtils.isEmpty(invoiceSettings.getStreet()))
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, invoiceSettings.getStreet()));
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity()))
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s %s", invoiceSettings.getPostCode(), invoiceSettings.getCity())));

        // Seller NIP
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, type, String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip())));

        // Empty line
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

        // Empty line
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));
    }

    /**
     * Reports that this command carries no checksum.
     */
    @Override
    public boolean hasChecksum() {
        return false;
    }


}
