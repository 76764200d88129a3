/*
 * Builds a deposit-confirmation printout as an ordered list of Exorigo non-fiscal print commands,
 * not as a single message string. The constructor stores the order, settings, app and copy flag,
 * then calls initMessage, which fills the commands list from top to bottom: start, title, original
 * or copy marker, dates, seller, buyer, payment forms, tax totals, deposit text with transaction
 * id, paid and outstanding amounts, two signature blocks, end. The three add*Section helpers
 * append to the same commands list, so they only work after initMessage has created it and in the
 * order it calls them. Callers read the finished list through getCommands.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ExorigoDepositConfirmationCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    public String fontCode = "50";
    public String styleCode = "11";
    public OrderPrintType printType = OrderPrintType.deposit_confirmation;

    /**
     * Raw list holding the commands in print order; it is null until initMessage runs and is
     * replaced by a new list on every call.
     */
    public List commands;
    public POSlibApp app;
    public boolean isCopy;
    public InvoiceSettings invoiceSettings;

    public ExorigoDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, POSlibApp app, boolean isCopy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.app = app;
        this.order = order;
        this.isCopy = isCopy;
        this.invoiceSettings = invoiceSettings;
        // The fields used by initMessage are assigned just above, and fontCode, styleCode and
        // printType are set by their initializers before this body runs. initMessage returns null,
        // so message ends up null and the printable output lives only in commands.
        message = initMessage();
    }

    @Override
    public boolean hasChecksum() {
        return false;
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        commands = new LinkedList<>();
        commands.add(new ExorigoNFStartCommand(printer, fontCode, order, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        // Text lines pass the inherited type field, while empty-line commands below pass this
        // class's printType field.
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_deposit_confirmation)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        if (isCopy) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_copy)));
        } else {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_original)));
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_sell_date) + ":"));
        // The sell date and the issue date lines below both print the order's paid-at time.
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, PBLUtils.formatDate(order.getPaidAt())));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_issue_date) + ":"));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, PBLUtils.formatDate(order.getPaidAt())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        // Seller comes before buyer; both helpers append to commands at this point in the
        // sequence.
        addSellerSection();
        addBuyerSection();

        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_payment_form)));
        // One line per active payment, showing the localized payment name and its amount with two
        // decimals, e.g. an amount of 12.5 prints as "(12.50)". PaymentType.valueOf throws
        // IllegalArgumentException when the receipt type's name has no matching PaymentType
        // constant.
        for (Payment payment : order.getActivePayments()) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format(Locale.getDefault(), "%s (%.2f)", PaymentType.valueOf(payment.getReceiptType().name()).getLocalizedString(app), payment.getAmount())));
        }

        addTotalsSection();

        // The resource text is trimmed and split on newlines so each line of it becomes its own
        // printed line.
        String[] message = app.getString(R.string.printing_print_epos_deposit_taked).trim().split("\\n");
        for (String m : message) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, m));
        }
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, order.getTransactionId()));

        // Sums the same active payments listed above, so the paid line agrees with the
        // payment-form lines.
        double paidTotal = 0;
        for (Payment payment : order.getActivePayments()) {
            paidTotal += payment.getAmount();
        }

        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.printing_print_epos_paid), paidTotal, app.getLocationCurrency())));

        // With a gross total of 100.00 and payments of 40.00 this prints "60.00" left to pay. The
        // line is skipped only when the doubles are exactly equal, and it turns negative when
        // payments exceed the gross total.
        double leftToPay = order.getGrossPriceTotal() - paidTotal;
        if (leftToPay != 0) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.printing_print_epos_left_to_pay), leftToPay, app.getLocationCurrency())));
        }

        // Four blank lines leave room for a handwritten signature above the dotted line that
        // follows.
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, ".........................."));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, "" + app.getString(R.string.printing_print_epos_deposit_take_sign)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, ".........................."));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_deposit_give_sign)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        // The end command closes the non-fiscal document opened by the start command at the top of
        // the list.
        commands.add(new ExorigoNFEndCommand(printer, order, printType));
        return null;
    }

    /**
     * The invoice client takes precedence over the order client. When neither exists, the whole
     * buyer block, including its trailing blank line, is left out.
     */
    public final void addBuyerSection() {
        OrderClient orderClient = order.getOrderInvoice();
        if (orderClient == null) {
            orderClient = order.getOrderClient();
        }

        if (orderClient != null) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_buyer)));
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, orderClient.getName()));
            if (orderClient.hasFullStreet()) {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, orderClient.getFullStreet()));
            }
            // When both post code and city are present they share one line separated by a space;
            // otherwise only whichever one is present is printed, and nothing is printed when both
            // are empty.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity()))
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s %s", orderClient.getPostCode(), orderClient.getCity())));
            else if (!TextUtils.isEmpty(orderClient.getCity()))
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s", orderClient.getCity())));
            else if (!TextUtils.isEmpty(orderClient.getPostCode()))
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s", orderClient.getPostCode())));
            // The buyer tax-id line appears only when a value is set.
            if (!TextUtils.isEmpty(orderClient.getNip()))
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), orderClient.getNip())));

            commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        }
    }

    /**
     * The seller name is always printed, but the street line appears only when the street is
     * non-empty.
     */
    public final void addSellerSection() {
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_seller)));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, invoiceSettings.getName()));
        if (!TextUtils.isEmpty(invoiceSettings.getStreet()))
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, invoiceSettings.getStreet()));

        // This line is printed when either the post code or the city is non-empty, and both are
        // always formatted together with a space between them.
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity()))
            commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s %s", invoiceSettings.getPostCode(), invoiceSettings.getCity())));

        // Unlike the buyer block, the seller tax-id line is printed unconditionally.
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
    }

    /**
     * The header widths 10, 11, 10 and 10 line up with the rows below, where the rate takes 10
     * characters plus the "%" sign, giving 11. Only active tax totalizers produce a row.
     */
    public final void addTotalsSection() {
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, app.getString(R.string.printing_print_epos_total) + ":"));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format("%10s%11s%10s%10s", app.getString(R.string.printing_print_epos_gross), app.getString(R.string.printing_print_epos_rate), app.getString(R.string.printing_print_epos_vat), app.getString(R.string.printing_print_epos_net))));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        for (OrderTaxTotalizer taxTotalizer : order.getTaxTotalizers()) {
            if (taxTotalizer.isActive()) {
                // The net column is gross minus tax, rounded by PBLUtils.round; for example, gross
                // 123.00 with tax 23.00 prints 100.00 net.
                commands.add(new ExorigoNFLineCommand(printer, fontCode, styleCode, type, String.format(Locale.getDefault(), "%10.2f%10.2f%%%10.2f%10.2f", taxTotalizer.getTotalPrice(), taxTotalizer.getTaxRate(), taxTotalizer.getTotalTax(), PBLUtils.round(taxTotalizer.getTotalPrice() - taxTotalizer.getTotalTax()))));
            }
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
    }
}
