/*
 * Builds the non-fiscal deposit confirmation printout for a Posnet printer as an ordered list of
 * sub-commands rather than as one message string. The constructor stores the order, seller data
 * and copy flag and then runs initMessage. initMessage picks line codes and separator width from
 * the printer protocol and mode, then appends, in order: a status check, a form start, the header,
 * dates, seller and buyer blocks, payments, tax totals, deposit and paid amounts, two signature
 * areas and a form end. The helper methods append to the same commands list, so they are only
 * meaningful while initMessage is filling it.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PosnetDepositConfirmationCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    public final POSlibApp context;
    public final boolean copy;

    public final InvoiceSettings seller;
    /**
     * Filled by initMessage and returned by getCommands, in print order from the status check to
     * the form end line.
     */
    public List commands;

    /**
     * The defaults, 711 for both codes and 38 for the separator width, stay in force unless
     * initMessage switches to the old-format values.
     */
    public int lineCode = 711;
    public int columnCode = 711;
    public int separatorWidth = 38;

    /**
     * initMessage reads context, order, copy and seller, so all of them are assigned before it is
     * called.
     */
    public PosnetDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings seller, POSlibApp context, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.context = context;
        this.order = order;
        this.printer = printer;
        this.copy = copy;
        this.seller = seller;
        message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * Returns null because the printout is carried by the commands list. POSNET_P keeps both codes
     * at 711. Otherwise the old non-fiscal format sets them to 183 and narrows the separator width
     * from 38 to 28.
     */
    @Override
    public String initMessage() {
        boolean isNormalPrint = printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT);
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            lineCode = 711;
            columnCode = 711;
        } else if (isNormalPrint) {
            lineCode = 183;
            columnCode = 183;
            separatorWidth = 28;
        }
        commands = new LinkedList<>();
        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.deposit_confirmation,
                PrinterStatusCheck.FIRST));
        commands.add(new PosnetSuperFormStart(printer, 31));
        // Form lines built with lineCode carry raw text. The type-first form, used for the title,
        // the copy/original mark and the party blocks, takes the isNormalPrint flag instead.
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, type, context.getString(
                R.string.printing_print_epos_deposit_confirmation), isNormalPrint));
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        if (copy) {
            commands.add(new PosnetSuperFormLine(printer, type, context.getString(
                    R.string.printing_copy), isNormalPrint));
        } else {
            commands.add(new PosnetSuperFormLine(printer, type, context.getString(
                    R.string.printing_original), isNormalPrint));
        }
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n", type));
        // The sale and issue dates both come from order.getPaidAt(), so the two lines show the
        // same paid-at time.
        commands.add(new PosnetSuperFormLine(printer, lineCode, context.getString(
                R.string.printing_print_epos_sell_date) + ":", PBLUtils.formatDate(order.getPaidAt()), type));
        commands.add(new PosnetSuperFormLine(printer, lineCode, context.getString(
                R.string.printing_print_epos_issue_date) + ":", PBLUtils.formatDate(order.getPaidAt()), type));
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n", type));
        addSellerLines(isNormalPrint);
        addBuyerLines(isNormalPrint);
        commands.add(new PosnetSuperFormLine(printer, lineCode, context.getString(
                R.string.printing_print_epos_payment_form), type));
        // Adds one line per active payment. For example, an amount of 12.5 prints as "(12.50)"
        // after the type name, using the default locale's decimal separator. PaymentType.valueOf
        // needs a constant named like the receipt type, or it throws IllegalArgumentException.
        for (Payment payment : order.getActivePayments()) {
            commands.add(new PosnetSuperFormLine(printer, lineCode, String.format(
                    Locale.getDefault(), " %s (%.2f)\n",
                    PaymentType.valueOf(payment.getReceiptType().name()).getLocalizedString(context),
                    payment.getAmount()),
                    type));
        }
        addTotalLines();
        // The resource text needs at least one newline. Its first two parts become separate lines,
        // and without a newline index 1 throws ArrayIndexOutOfBoundsException.
        String[] depositTaked = context.getString(
                R.string.printing_print_epos_deposit_taked).split("\n");
        commands.add(new PosnetSuperFormLine(printer, lineCode, depositTaked[0], "", type));
        commands.add(new PosnetSuperFormLine(printer, lineCode, depositTaked[1], "", type));
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                order.getTransactionId(), "", type));

        // Sums the same active payments listed above, so the paid total matches the itemised
        // payment lines.
        double totalPaid = 0;
        for (Payment payment : order.getActivePayments()) {
            totalPaid += payment.getAmount();
        }
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                String.format(Locale.getDefault(), " %s: %.2f %s",
                        context.getString(R.string.printing_print_epos_paid),
                        totalPaid,
                        context.getLocationCurrency()), type));
        // Printed whenever the gross total and the paid sum differ. For example, 100.00 gross with
        // 60.00 paid shows 40.00, and an overpayment shows a negative amount.
        double remaining = order.getGrossPriceTotal() - totalPaid;
        if (remaining != 0) {
            commands.add(new PosnetSuperFormLine(printer, lineCode,
                    String.format(Locale.getDefault(), " %s: %.2f %s",
                            context.getString(R.string.printing_print_epos_left_to_pay),
                            remaining,
                            context.getLocationCurrency()), type));
        }

        // Blank lines leave room to sign above each dashed line. The dashed line and its label are
        // padded to separatorWidth.
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n\n\n", type));

        commands.add(new PosnetSuperFormLine(printer, lineCode,
                PBLStringUtils.addSpacesAroundStrings("--------------------------", separatorWidth, true), type));
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                PBLStringUtils.addSpacesAroundStrings(context.getString(
                        R.string.printing_print_epos_deposit_take_sign), separatorWidth, true), type));

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n\n\n", type));

        commands.add(new PosnetSuperFormLine(printer, lineCode,
                PBLStringUtils.addSpacesAroundStrings("--------------------------", separatorWidth, true), type));
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                PBLStringUtils.addSpacesAroundStrings(context.getString(
                        R.string.printing_print_epos_deposit_give_sign), separatorWidth, true), type));

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        commands.add(new PosnetSuperFormEndLine(printer));
        return null;
    }

    /**
     * The seller name and NIP lines always print. The street prints only when non-empty, and the
     * post code and city line prints unless both are empty. A blank form line follows the block.
     */
    public final void addSellerLines(boolean isNormalPrint) {
        commands.add(new PosnetSuperFormLine(printer, type, context.getString(
                R.string.printing_print_epos_seller), isNormalPrint));
        commands.add(new PosnetSuperFormLine(printer, type, seller.getName(), isNormalPrint));

        if (!TextUtils.isEmpty(seller.getStreet())) {
            commands.add(new PosnetSuperFormLine(printer, type, seller.getStreet(), isNormalPrint));
        }

        if (!(TextUtils.isEmpty(seller.getPostCode())
                && TextUtils.isEmpty(seller.getCity()))) {
            commands.add(new PosnetSuperFormLine(printer, type, String.format("%s %s",
                    seller.getPostCode(),
                    seller.getCity()),
                    isNormalPrint));
        }
        commands.add(new PosnetSuperFormLine(printer, type, String.format("%s: %s",
                context.getString(R.string.printing_print_epos_nip),
                seller.getNip()),
                isNormalPrint));
        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n", type));
    }

    /**
     * Prefers the invoice client data over the order client. With neither, no buyer block and no
     * trailing blank line are added.
     */
    public final void addBuyerLines(boolean isNormalPrint) {
        OrderClient buyer = order.getOrderInvoice();
        if (buyer == null) {
            buyer = order.getOrderClient();
        }
        if (buyer == null) {
            return;
        }

        commands.add(new PosnetSuperFormLine(printer, type, context.getString(
                R.string.printing_print_epos_buyer), isNormalPrint));
        commands.add(new PosnetSuperFormLine(printer, type, buyer.getName(), isNormalPrint));

        if (buyer.hasFullStreet()) {
            commands.add(new PosnetSuperFormLine(printer, type, buyer.getFullStreet(), isNormalPrint));
        }

        // Post code and city share a line only when both are present. Otherwise whichever one
        // exists prints alone, and with neither nothing prints.
        if (!(TextUtils.isEmpty(buyer.getPostCode())) && !(TextUtils.isEmpty(buyer.getCity()))) {
            commands.add(new PosnetSuperFormLine(printer, type, String.format("%s %s",
                    buyer.getPostCode(),
                    buyer.getCity()), isNormalPrint));
        } else if (!(TextUtils.isEmpty(buyer.getCity()))) {
            commands.add(new PosnetSuperFormLine(printer, type, String.format("%s",
                    buyer.getCity()), isNormalPrint));
        } else if (!(TextUtils.isEmpty(buyer.getPostCode()))) {
            commands.add(new PosnetSuperFormLine(printer, type, String.format("%s",
                    buyer.getPostCode()), isNormalPrint));
        }
        // This NIP text carries its own two newlines, on top of the blank form line added after
        // it.
        if (!TextUtils.isEmpty(buyer.getNip())) {
            commands.add(new PosnetSuperFormLine(printer, type, String.format("%s: %s\n\n",
                    context.getString(R.string.printing_print_epos_nip),
                    buyer.getNip()), isNormalPrint));
        }

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n\n", type));
    }

    /**
     * The header column widths 7, 8 and 7 line up with the row formats below. Rows use
     * Locale.ENGLISH, so amounts always show a dot.
     */
    public final void addTotalLines() {
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                context.getString(R.string.printing_print_epos_total) + ":",
                type));
        commands.add(new PosnetSuperFormLine(printer, columnCode,
                String.format("%7s%8s%7s",
                        context.getString(R.string.printing_print_epos_gross),
                        context.getString(R.string.printing_print_epos_rate),
                        context.getString(R.string.printing_print_epos_vat)),
                "",
                type));
        commands.add(new PosnetSuperFormLine(printer, lineCode,
                " --------------------------",
                type));

        // Only active totalizers print. For example, price 123.0, rate 23.0 and tax 23.0 give "
        // 123.00   23.00%  23.00".
        for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
            if (totalizer.isActive()) {
                commands.add(new PosnetSuperFormLine(printer, columnCode,
                        String.format(Locale.ENGLISH, "%7.2f%8.2f%%%7.2f",
                                totalizer.getTotalPrice(),
                                totalizer.getTaxRate(),
                                totalizer.getTotalTax()
                        ),
                        "",
                        type));
            }
        }

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
    }
}
