/*
 * Builds the commands that print a non-fiscal refund slip for an order on a Posnet printer. The
 * constructor runs initMessage, which first picks line widths for the printer. It then appends a
 * status check, form-control commands, a header with order and refund details, one block per
 * refunded item, and the totals. Each item block also adds to netSum, grossSum and taxTotals,
 * which addTotals reads afterwards, so items must be added before totals. The finished sequence is
 * read through getCommands; initMessage returns null, so message stays null.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PosnetOrderRefundPrint extends PosnetAbstractCommand {

    public POSlibApp app;
    public User refundUser;
    /**
     * Items that addRefundedItem skips even when they are active and refunded; membership is
     * decided by the set's own equality check on OrderItem.
     */
    public Set<OrderItem> excludedItems;
    /**
     * Created anew by initMessage, so addLine and addRefundedItem fail with a NullPointerException
     * if called before it has run.
     */
    public List<AbstractCommand> commands;

    /**
     * Widths passed to each PosnetSuperFormLine; these defaults stay in force unless initMessage
     * finds the old non-fiscal format mode, which lowers them to 183 and 28.
     */
    public int newlineWidth = 711;
    public int lineWidth = 711;
    /**
     * Length at which addLine wraps text and around which the header and separators are centred.
     */
    public int charsPerLine = 38;

    /**
     * Fixed so header and totals lines format numbers the same way on any device; item detail
     * lines use the default locale instead.
     */
    public final Locale locale = Locale.ENGLISH;

    public double netSum = 0;
    public double grossSum = 0;
    /**
     * Keys are the items' tax objects, so matching in addTotals depends on their equality; an item
     * with a null tax is stored under the null key and is never printed.
     */
    public Map<Object, Double> taxTotals; // temporary tax totals per active items

    public PosnetOrderRefundPrint(Printer printer, Order order, User refundUser, Set<OrderItem> excludedItems, POSlibApp app) {
        super(printer, OrderPrintType.item_return);
        this.order = order;
        this.app = app;
        this.refundUser = refundUser;
        this.excludedItems = excludedItems;
        this.message = initMessage();
    }

    /**
     * Messages up to charsPerLine become one line. Longer ones are cut by
     * PBLStringUtils.splitStringByNumbers and each piece becomes its own line, so text is wrapped,
     * not truncated. Always appends to the commands field.
     */
    public final void addLine(String message) {
        if (message.length() > charsPerLine) {
            List<String> split = PBLStringUtils.splitStringByNumbers(message, charsPerLine);
            for (String part : split) {
                commands.add(new PosnetSuperFormLine(printer, lineWidth, part, type));
            }
        } else {
            commands.add(new PosnetSuperFormLine(printer, lineWidth, message, type));
        }
    }

    /**
     * Walks every order item but passes on only active ones that point to a refund target;
     * addRefundedItem repeats the check because it is public and can be called directly.
     */
    public final void addRefundedItems(List<AbstractCommand> commands) {
        for (OrderItem item : order.getOrderItems()) {
            if (item.isActive() && item.getRefundedToOrderItem() != null) {
                addRefundedItem(commands, item);
            }
        }
    }

    public final void addRefundedItem(List<AbstractCommand> commands, OrderItem item) {
        if (!item.isActive() || item.getRefundedToOrderItem() == null) {
            return; // not an active refunded item - ignore
        }
        // Excluded items are neither printed nor counted in any of the sums.
        if (excludedItems.contains(item)) {
            return; // excluded from print report
        }
        addLine(String.format("  %s", PBLPrinterUtils.getOrderItemString(item, false, app, type, QuantityType.normal)));
        // Item amounts use the default locale, unlike the header and totals, so the decimal
        // separator can differ between the two parts of the slip.
        addLine(String.format(Locale.getDefault(), "           %s: %.2f %s",
                app.getString(R.string.net_price), item.getNetPriceTotalWithGlobalDiscount(),
                app.getLocationCurrency()));
        addLine(String.format(Locale.getDefault(), "           %s %.0f%%: %.2f %s",
                item.getTaxName(), item.getTaxRate(), item.getTaxTotalWithGlobalDiscount(),
                app.getLocationCurrency()));
        addLine(String.format(Locale.getDefault(), "           %s: %.2f %s",
                app.getString(R.string.gross_price), item.getGrossPriceTotalWithGlobalDiscount(),
                app.getLocationCurrency()));
        // For a fully refunded order the per-item reasons are skipped; the order-level reason is
        // printed in the header instead.
        if (order.getStatus() != Status.refunded) {
            if (item.getRefundNote() != null
                    && item.getRefundNote().getText() != null
                    && !item.getRefundNote().getText().isEmpty()) {
                addLine(String.format(Locale.getDefault(), "  %s: %s",
                        app.getString(R.string.printing_print_epos_refund_reason),
                        item.getRefundNote().getText()));
            }
        }
        // The blank line goes to the list passed in; from initMessage that list is the commands
        // field, so it follows the item's own lines.
        commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));
        // Rounding after each addition keeps floating-point error from building up across many
        // items.
        netSum = PBLUtils.round(netSum + item.getNetPriceTotalWithGlobalDiscount());
        grossSum = PBLUtils.round(grossSum + item.getGrossPriceTotalWithGlobalDiscount());
        double taxTotal = item.getTaxTotalWithGlobalDiscount();
        // Merges amounts per tax. For example, two items with the same tax and totals of 2.30 and
        // 1.15 leave 3.45 under that key; the first item of a tax stores its own total.
        if (taxTotals.containsKey(item.getTax())) {
            Double previousTotal = taxTotals.get(item.getTax());
            if (previousTotal != null) {
                taxTotal = PBLUtils.round(taxTotal + previousTotal);
            }
        }
        taxTotals.put(item.getTax(), taxTotal);
    }

    /**
     * Prints the net sum, one line per order tax totalizer that has a refunded amount, then the
     * VAT sum of those lines and the gross sum. Must run after all items have been added.
     */
    public final void addTotals() {
        addLine(String.format(locale, "%s: %s %s",
                app.getString(R.string.net_sum),
                PBLStringUtils.getMoneyStringWithoutCurrency(netSum), app.getLocationCurrency()));
        double taxSum = 0;
        // Tax lines follow the order of the order's totalizers; a tax in taxTotals with no
        // matching totalizer is neither printed nor included in taxSum.
        for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
            if (taxTotals.containsKey(totalizer.getTax()) && totalizer.getTax() != null) {
                Double refundedTax = taxTotals.get(totalizer.getTax());
                if (refundedTax != null) {
                    addLine(String.format(locale, "%s %s %.0f%%: %s %s",
                            app.getString(R.string.open_order_details_sum), totalizer.getTaxName(), totalizer.getTaxRate(),
                            PBLStringUtils.getMoneyStringWithoutCurrency(refundedTax), app.getLocationCurrency()));
                    // taxSum is built only from printed lines, so the VAT sum agrees with the
                    // lines above it rather than being grossSum minus netSum.
                    taxSum = PBLUtils.round(taxSum + refundedTax);
                }
            }
        }
        addLine(String.format(locale, "%s: %s %s",
                app.getString(R.string.vat_sum),
                PBLStringUtils.getMoneyStringWithoutCurrency(taxSum), app.getLocationCurrency()));
        addLine(String.format(locale, "%s: %s %s",
                app.getString(R.string.gross_sum),
                PBLStringUtils.getMoneyStringWithoutCurrency(grossSum), app.getLocationCurrency()));
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {

        // Runs before any text line is added, because addLine and the centred header read these
        // values. POSNET_P keeps the 711/38 values; other printers change them only with the
        // old-format mode.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            newlineWidth = 711;
            lineWidth = 711;
            charsPerLine = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            newlineWidth = 183;
            lineWidth = 183;
            charsPerLine = 28;
        }

        // Fresh collections on every call, so the list and the per-tax totals start empty whenever
        // initMessage runs.
        commands = new LinkedList<>();
        taxTotals = new HashMap<>();

        // The status check comes first. The transaction cancel and the form start are sent only to
        // protocols other than POSNET_P, and the same protocols get the form end line further
        // down.
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetTransactionCancelCommand(printer, type));
        }
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormStart(printer, 31));
        }

        commands.add(new PosnetSuperFormLine(
                printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(
                        "- " + app.getString(R.string.printing_print_epos_refund_header) + " -",
                        charsPerLine, lineWidth), type));
        commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));

        addLine(String.format(locale, "%s: %s",
                app.getString(R.string.printing_print_epos_refund_order_no),
                PBLPrinterUtils.getResetTransactionId(order, getPrinter())));
        addLine(String.format(locale, "%s: %s",
                app.getString(R.string.printing_print_epos_refund_issue_date),
                PBLUtils.formatDate(order.getCreatedAt())));
        addLine(String.format(locale, "%s: %s",
                app.getString(R.string.printing_print_epos_refund_issue_user),
                PBLUtils.getUserFullName(order.getCashier())));
        addLine(String.format(locale, "%s: %s",
                app.getString(R.string.printing_print_epos_refund_date),
                PBLUtils.formatDate(PBLDateUtils.getDate())));
        addLine(String.format(locale, "%s: %s",
                app.getString(R.string.printing_print_epos_refund_by),
                PBLUtils.getUserFullName(refundUser)));

        if (order.getRefundNote() != null
                && order.getRefundNote().getText() != null
                && !order.getRefundNote().getText().isEmpty()) {
            addLine(String.format(locale, "%s: %s",
                    app.getString(R.string.printing_print_epos_refund_reason),
                    order.getRefundNote().getText()));
        }

        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(
                        "- - - - - - - - - - - - - -", charsPerLine, lineWidth), type));

        addRefundedItems(commands);

        commands.add(new PosnetSuperFormLine(printer, lineWidth,
                PosnetAbstractCommand.addSpacesAroundStrings(
                        "- - - - - - - - - - - - - -", charsPerLine, lineWidth), type));

        addTotals();

        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormEndLine(printer));
        }

        // The confirmation is added for every protocol; POSNET_P then gets four blank lines after
        // it.
        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, newlineWidth, "\n", type));
        }

        // Returns null, so message stays null; the printout is the commands list.
        return null;
    }
}
