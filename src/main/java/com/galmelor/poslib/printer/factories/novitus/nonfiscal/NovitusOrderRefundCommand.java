/*
 * Builds the print transaction for a non-fiscal refund slip. initMessage first chooses the wide or
 * narrow layout. It then queues a totalizer status command, a form start, a header with order and
 * refund details, one block per refunded item, the net, per-tax, VAT and gross totals, a form end
 * and an app print confirmation, and wraps the list in a Transaction. Each item block adds to the
 * running net and gross sums and to the per-tax map that addTotals prints. So addRefundedItems
 * must run before addTotals, and both depend on taxTotals having been created in initMessage.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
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

public class NovitusOrderRefundCommand {

    public final Printer printer;
    public final Order order;
    public final POSlibApp app;
    /**
     * Every form line on the slip is tagged with this fixed print type.
     */
    public final OrderPrintType printType = OrderPrintType.item_return;

    public final User user;

    /**
     * These are the wide-layout defaults; initMessage overwrites all four for old-format or
     * thermal printers.
     */
    public int formLength = 200;
    public int formTopMargin = 0;
    public int indentOffset = 0;
    public int lineCharLimit = 38; // lines longer than this are split into several lines

    public final Locale locale = Locale.ENGLISH;

    /**
     * addRefundedItem accumulates these and addTotals reads them.
     */
    public double netSum = 0;
    public double grossSum = 0;
    /**
     * Maps an item's tax object to its summed tax amount. The map is a raw type, so addTotals
     * casts each value back to Double.
     */
    public Map taxTotals;
    /**
     * Items left off the slip even when active and refunded. It must be non-null, because
     * addRefundedItem calls contains on it.
     */
    public final Set excludedItems;

    public NovitusOrderRefundCommand(Printer printer, Order order, User user, Set<OrderItem> excludedItems, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.app = app;
        this.user = user;
        this.excludedItems = excludedItems;
    }

    /**
     * A text longer than lineCharLimit is split into pieces by
     * PBLStringUtils.splitStringByNumbers, and each piece becomes its own form line. A text
     * exactly lineCharLimit long stays on one line.
     */
    public final void addLine(List commands, String text) {
        if (text.length() > lineCharLimit) {
            String[] wrappedLines = PBLStringUtils.splitStringByNumbers(text, lineCharLimit).toArray(new String[0]);
            for (String line : wrappedLines) {
                commands.add(new NovitusFormLineCommand(printer, formLength, indentOffset, printType, line));
            }
        } else {
            commands.add(new NovitusFormLineCommand(printer, formLength, indentOffset, printType, text));
        }
    }

    /**
     * Only active items that point at a refunded-to item are passed on; addRefundedItem repeats
     * these checks and also skips excluded items.
     */
    public final void addRefundedItems(List commands) {
        for (OrderItem orderItem : order.getOrderItems()) {
            if (orderItem.isActive() && orderItem.getRefundedToOrderItem() != null) {
                addRefundedItem(commands, orderItem);
            }
        }
    }

    public final void addRefundedItem(List commands, OrderItem orderItem) {
        if (orderItem.isActive() && orderItem.getRefundedToOrderItem() != null && !excludedItems.contains(orderItem)) {
            // Each item prints four lines: the item text, then the net, tax and gross amounts
            // indented under it. These lines use the device default locale, unlike the class
            // locale used for the header and totals, so their decimal separator follows the device
            // setting.
            addLine(commands, String.format("  %s", PBLPrinterUtils.getOrderItemString(orderItem, false, app, printType, QuantityType.normal)));
            addLine(commands, String.format(Locale.getDefault(),
                            "           %s: %.2f %s",
                            app.getString(R.string.net_price),
                            orderItem.getNetPriceTotalWithGlobalDiscount(),
                            app.getLocationCurrency()
                    )
            );
            addLine(commands, String.format(Locale.getDefault(),
                            "           %s %.0f%%: %.2f %s",
                            orderItem.getTaxName(),
                            orderItem.getTaxRate(),
                            orderItem.getTaxTotalWithGlobalDiscount(),
                            app.getLocationCurrency()
                    )
            );
            addLine(commands, String.format(Locale.getDefault(),
                            "           %s: %.2f %s",
                            app.getString(R.string.gross_price),
                            orderItem.getGrossPriceTotalWithGlobalDiscount(),
                            app.getLocationCurrency()
                    )
            );
            // A per-item reason is printed only while the order is not yet in refunded status and
            // the item's note has non-empty text.
            if (order.getStatus() != Status.refunded && orderItem.getRefundNote() != null && orderItem.getRefundNote().getText() != null && !orderItem.getRefundNote().getText().isEmpty()) {
                addLine(commands, String.format(Locale.getDefault(), "  %s: %s", app.getString(R.string.printing_print_epos_refund_reason), orderItem.getRefundNote().getText()));
            }

            // A blank line separates one item block from the next.
            commands.add(new NovitusEmptyLineFormCommand(printer, formLength, printType));

            // PBLUtils.round is applied after every addition, so the sums are rounded step by step
            // rather than once at the end.
            netSum = PBLUtils.round(netSum + orderItem.getNetPriceTotalWithGlobalDiscount());
            grossSum = PBLUtils.round(grossSum + orderItem.getGrossPriceTotalWithGlobalDiscount());
            double taxTotal = orderItem.getTaxTotalWithGlobalDiscount();
            // Merges the item's tax into its per-tax total. For example, an existing 2.30 for this
            // tax plus an item tax of 1.15 stores round(3.45). The first item for a tax stores its
            // own amount without rounding.
            if (taxTotals.containsKey(orderItem.getTax()) && taxTotals.get(orderItem.getTax()) != null) {
                taxTotal = PBLUtils.round(taxTotal + (double) taxTotals.get(orderItem.getTax()));
            }
            taxTotals.put(orderItem.getTax(), taxTotal);
        }
    }


    /**
     * Prints the net sum, one line per order tax totalizer that collected refunded tax, a VAT sum
     * of those printed amounts, and the gross sum. Each amount uses
     * PBLStringUtils.getMoneyStringWithoutCurrency, with the currency appended after it.
     */
    public final void addTotals(List commands) {
        addLine(commands, String.format(locale,
                        "%s: %s %s",
                        app.getString(R.string.net_sum),
                        PBLStringUtils.getMoneyStringWithoutCurrency(netSum),
                        app.getLocationCurrency()
                )
        );

        double totalVAT = 0;

        // The loop walks the order's totalizers rather than the map, so the tax lines follow
        // totalizer order. A tax found only on items and not among the totalizers is neither
        // printed nor added to totalVAT.
        for (OrderTaxTotalizer ordTax : order.getTaxTotalizers()) {
            if (taxTotals.containsKey(ordTax.getTax()) && ordTax.getTax() != null) {
                Double taxTotal = (Double) taxTotals.get(ordTax.getTax());
                if (taxTotal != null) {
                    addLine(commands, String.format(locale,
                                    "%s %s %.0f%%: %s %s",
                                    app.getString(R.string.open_order_details_sum),
                                    ordTax.getTaxName(),
                                    ordTax.getTaxRate(),
                                    PBLStringUtils.getMoneyStringWithoutCurrency(taxTotal.doubleValue()),
                                    app.getLocationCurrency()
                            )
                    );
                    // For example, printed tax totals of 3.45 and 0.80 give a VAT sum of 4.25.
                    totalVAT = PBLUtils.round(totalVAT + taxTotal);
                }
            }
        }
        addLine(commands, String.format(locale,
                        "%s: %s %s",
                        app.getString(R.string.vat_sum),
                        PBLStringUtils.getMoneyStringWithoutCurrency(totalVAT),
                        app.getLocationCurrency()
                )
        );
        addLine(commands, String.format(locale,
                        "%s: %s %s",
                        app.getString(R.string.gross_sum),
                        PBLStringUtils.getMoneyStringWithoutCurrency(grossSum),
                        app.getLocationCurrency()
                )
        );
    }


    /**
     * The layout is set first, because every command created below captures the current
     * formLength, indentOffset and lineCharLimit.
     */
    public Transaction initMessage() {

        // Old-format or thermal printers get the narrow layout: form length 22, top margin 2,
        // indent 14 and 31 characters per line.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            formLength = 22;
            formTopMargin = 2;
            indentOffset = 14;
            lineCharLimit = 31;
        }

        List commands = new LinkedList();

        // A new map is created on each call, so addRefundedItem always has a map to put into.
        taxTotals = new HashMap();

        // The totalizer status command is queued ahead of the form start.
        commands.add(new NovitusStatusTotalizersCommand(printer, order));

        commands.add(new NovitusStartFormCommand(printer, formLength, formTopMargin, order, printType));

        // The title is centred across lineCharLimit by addSpacesAroundStrings and added directly
        // rather than through addLine, so it is never split.
        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        formLength,
                        indentOffset,
                        printType,
                        PBLStringUtils.addSpacesAroundStrings("- " + app.getString(R.string.printing_print_epos_refund_header) + " -", lineCharLimit, true)
                )
        );

        commands.add(new NovitusEmptyLineFormCommand(printer, formLength, printType));

        // The order number comes from PBLPrinterUtils.getResetTransactionId for this printer.
        addLine(commands, String.format(locale,
                        "%s: %s",
                        app.getString(R.string.printing_print_epos_refund_order_no),
                        PBLPrinterUtils.getResetTransactionId(order, printer)
                )
        );

        addLine(commands, String.format(locale,
                        "%s: %s",
                        app.getString(R.string.printing_print_epos_refund_issue_date),
                        PBLUtils.formatDate(order.getCreatedAt())
                )
        );

        addLine(commands, String.format(locale,
                        "%s: %s",
                        app.getString(R.string.printing_print_epos_refund_issue_user),
                        PBLUtils.getUserFullName(order.getCashier())
                )
        );


        // The refund date is the current date, while the issue date above is the order's creation
        // date.
        addLine(commands, String.format(locale,
                        "%s: %s",
                        app.getString(R.string.printing_print_epos_refund_date),
                        PBLUtils.formatDate(PBLDateUtils.getDate())
                )
        );

        addLine(commands, String.format(locale,
                        "%s: %s",
                        app.getString(R.string.printing_print_epos_refund_by),
                        PBLUtils.getUserFullName(user)
                )
        );

        if (order.getRefundNote() != null && order.getRefundNote().getText() != null && !order.getRefundNote().getText().isEmpty()) {
            addLine(commands, String.format(locale,
                            "%s: %s",
                            app.getString(R.string.printing_print_epos_refund_reason),
                            order.getRefundNote().getText()
                    )
            );
        }


        // Two separator lines bracket the item blocks.
        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        formLength,
                        indentOffset,
                        printType,
                        PBLStringUtils.addSpacesAroundStrings("- - - - - - - - - - - - - - -", lineCharLimit, true)
                )
        );

        addRefundedItems(commands);

        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        formLength,
                        indentOffset,
                        printType,
                        PBLStringUtils.addSpacesAroundStrings("- - - - - - - - - - - - - - -", lineCharLimit, true)
                )
        );

        addTotals(commands);

        commands.add(
                new NovitusEmptyLineFormCommand(
                        printer,
                        formLength,
                        printType
                )
        );

        // The form end carries the non-fiscalization alert; the app print confirmation follows it.
        commands.add(new NovitusEndFormCommand(printer, formLength, printType, AlertType.nonFiscalizationAlert));

        commands.add(new NovitusAppConfirmPrint(printer, order, printType));

        return new Transaction(commands);

    }


}
