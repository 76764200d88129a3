/*
 * Builds the line-by-line printout of a non-fiscal deposit settlement confirmation for a Posnet
 * printer. The constructor stores the order, context, copy flag and seller settings, then calls
 * initMessage. initMessage fills the commands list with PosnetSuperFormLine entries in this order:
 * the title, an original or copy marker, a deposit block when the order has an active global
 * deposit discount, the seller block, then the buyer block. Callers read the result through
 * getCommands, because initMessage returns null as the message itself.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.content.Context;
import android.text.TextUtils;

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
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Print non fiscal settle deposit confirmation
 */
public class PosnetPSettleDepositConfirmationCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    /**
     * Created only by initMessage, which replaces it with a new list on each call; addBuyerInfo
     * and addSellerInfo append to it, so they need initMessage to have created it first.
     */
    public List<AbstractCommand> commands;
    public boolean copy = false;

    public InvoiceSettings invoiceSettings;
    public Context context;
    /**
     * Width given to addSpacesAroundStrings when padding headings and party lines; this field and
     * lineFormat are set before the constructor body runs, so initMessage sees their values.
     */
    public int lineWidth = 38;
    public int lineFormat = 711;

    public PosnetPSettleDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, Context context, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);

        // These four assignments must stay ahead of initMessage, which reads order, context, copy
        // and invoiceSettings while building the lines.
        this.order = order;
        this.context = context;
        this.copy = copy;
        this.invoiceSettings = invoiceSettings;

        this.message = initMessage();
    }

    public final void addBuyerInfo() {
        // The order's invoice data takes precedence over its client data; when both are null no
        // buyer lines are added, not even the heading.
        OrderClient buyer = this.order.getOrderInvoice();
        if (buyer == null) buyer = this.order.getOrderClient();
        if (buyer != null) {
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_buyer), lineWidth, lineFormat), type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(buyer.getName(), lineWidth, lineFormat), type));
            if (buyer.hasFullStreet())
                commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(buyer.getFullStreet(), lineWidth, lineFormat), type));

            // When both post code and city are present they share one space-joined line; otherwise
            // whichever one is non-empty is printed alone, and nothing is printed when both are
            // empty.
            if (!TextUtils.isEmpty(buyer.getPostCode()) && !TextUtils.isEmpty(buyer.getCity())) {
                commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s %s", buyer.getPostCode(), buyer.getCity()), lineWidth, lineFormat), type));
            } else if (!TextUtils.isEmpty(buyer.getCity())) {
                commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s", buyer.getCity()), lineWidth, lineFormat), type));
            } else if (!TextUtils.isEmpty(buyer.getPostCode())) {
                commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s", buyer.getPostCode()), lineWidth, lineFormat), type));
            }

            // The buyer's tax-id line is printed only when it is non-empty.
            if (!TextUtils.isEmpty(buyer.getNip()))
                commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.printing_print_epos_nip), buyer.getNip()), lineWidth, lineFormat), type));
        }
    }

    public final void addSellerInfo() {
        commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_seller), lineWidth, lineFormat), type));
        commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(invoiceSettings.getName(), lineWidth, lineFormat), type));
        if (!TextUtils.isEmpty(invoiceSettings.getStreet()))
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(invoiceSettings.getStreet(), lineWidth, lineFormat), type));
        // Unlike the buyer block, the seller's post code and city always go together on one "%s
        // %s" line once either of them is non-empty.
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity())) {
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s %s", invoiceSettings.getPostCode(), invoiceSettings.getCity()), lineWidth, lineFormat), type));
        }
        // The seller's tax-id line is added without any emptiness check.
        commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip()), lineWidth, lineFormat), type));
    }

    public POSlibApp getApp() {
        // Relies on the application context being a POSlibApp; initMessage uses it to fetch the
        // location currency.
        return (POSlibApp) context.getApplicationContext();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {

        // May be null, and then the whole date and amount block is skipped, leaving only headings
        // and party details.
        AppliedDiscount deposit = order.getActiveGlobalDepositDiscount();

        // A fresh list on every call keeps repeated calls from duplicating lines.
        commands = new LinkedList<>();

        commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_deposit_settle_confirmation), lineWidth, lineFormat), type));
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));

        // The marker line follows the copy flag set in the constructor: the copy string when true,
        // the original string otherwise.
        if (copy)
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_copy), lineWidth, lineFormat), type));
        else
            commands.add(new PosnetSuperFormLine(printer, lineFormat, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_original), lineWidth, lineFormat), type));

        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));

        if (deposit != null) {
            commands.add(new PosnetSuperFormLine(printer, lineFormat, String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.deposit_settle_date), PBLUtils.formatDate(deposit.getCreatedAt())), type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, deposit.getName(), type));
            // Amounts use "%.2f" with the default locale, so the decimal separator follows the
            // device locale, e.g. 30.00 or 30,00.
            commands.add(new PosnetSuperFormLine(printer, lineFormat, String.format(Locale.getDefault(), "%s: %.2f %s", context.getString(R.string.deposit_amount), deposit.getValue(), getApp().getLocationCurrency()), type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, String.format(Locale.getDefault(), "%s: #%s", context.getString(R.string.deposit_settle), order.getTransactionId()), type));
            // The total is the order's gross total plus the deposit: a gross total of 70.00 with a
            // deposit of 30.00 prints 100.00 here, and the next line prints 70.00 as left to pay.
            commands.add(new PosnetSuperFormLine(printer, lineFormat, String.format(Locale.getDefault(), "%s: %.2f %s", context.getString(R.string.total_amount), (order.getGrossPriceTotal() + deposit.getValue()), getApp().getLocationCurrency()), type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, String.format(Locale.getDefault(), "%s: %.2f %s", context.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(), getApp().getLocationCurrency()), type));
            commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));
        }

        addSellerInfo();
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));

        addBuyerInfo();
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));

        // No message text is produced; the printable content exists only in commands.
        return null;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        // The parent's handling runs first, then a non-fiscalization alert is shown for this order
        // and transaction.
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Leaves every field at its default and commands null, because initMessage is not run.
     */
    public PosnetPSettleDepositConfirmationCommand() {
    }
}
