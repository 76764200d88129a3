/*
 * Builds the command sequence for a Posnet refund receipt. The constructor stores the order,
 * refunding user, excluded items and context, then calls initMessage. initMessage fills commands
 * with a status check, a header and order details, one block per refunded item, the totals and a
 * final print confirmation. appendRefundedItem is called from that loop and adds to the shared
 * netTotal, grossTotal and refundedTaxTotals, which initMessage resets just before the loop and
 * reads afterwards. getCommands exposes the finished list, and a non-fiscalization alert is shown
 * when a printer response cannot be read.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetAppConfirmPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PosnetPOrderReturnCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    public User               refundUser;
    /**
     * Items left off the receipt even when refunded; it must be set before initMessage runs,
     * because appendRefundedItem reads it.
     */
    public Set                excludedItems;
    /**
     * Print commands in send order; null until initMessage runs.
     */
    public List               commands;
    public Context            context;
    /**
     * Running totals filled by appendRefundedItem, rounded with PBLUtils.round after every
     * addition and reset to 0 on each initMessage.
     */
    public double             netTotal   = 0;
    public double             grossTotal = 0;
    /**
     * Keyed by the item's tax, with the summed tax amount stored as a boxed Double; rebuilt as a
     * new HashMap on each initMessage.
     */
    public Map                refundedTaxTotals;
    /**
     * Passed with formWidth to addSpacesAroundStrings for the header and separator lines.
     */
    public int                spaceWidth = 38;
    /**
     * Width given to every PosnetSuperFormLine built here.
     */
    public int                formWidth  = 711;

    /**
     * Returns the list built by initMessage, or null if it never ran, as after the no-argument
     * constructor.
     */
    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * The fields are assigned before initMessage is called, because building the message reads
     * order, excludedItems and context.
     */
    public PosnetPOrderReturnCommand(Printer printer,
                                     Order order,
                                     User refundUser,
                                     Set<OrderItem> excludedItems,
                                     Context context) {

        super(printer, OrderPrintType.item_return);
        this.order = order;
        this.refundUser = refundUser;
        this.excludedItems = excludedItems;
        this.context = context;
        message = initMessage();
    }

    /**
     * Leaves every field at its default, so context and excludedItems are null and must be set
     * before initMessage or getApp is used.
     */
    public PosnetPOrderReturnCommand() {}

    /**
     * getApp is called for the currency on every amount line, so context must be non-null by then.
     */
    public POSlibApp getApp() {
        return (POSlibApp) context.getApplicationContext();
    }

    // Adds the print lines of a refunded item and accumulates its net, gross and per-tax totals
    public final void appendRefundedItem(OrderItem item) {
        // An item is printed only if it is active, linked to the item it refunds and not in
        // excludedItems; an item whose meal size is null is skipped entirely, including its
        // totals.
        if (item.isActive() && item.getRefundedToOrderItem() != null && !excludedItems.contains(item)) {

            if (item.getMealSize() != null) {
                item.getMealSize()
                    .refresh();
                commands.add(new PosnetSuperFormLine(printer, formWidth, PBLPrinterUtils.getOrderItemString(item, false, context, type,
                        QuantityType.normal), type));
                commands.add(new PosnetSuperFormLine(
                        printer,
                        formWidth,
                        "   " + context.getString(R.string.net_price) + ":",
                        String.format(
                                Locale.getDefault(),
                                "%.2f %s",
                                item.getNetPriceTotalWithGlobalDiscount(),
                                getApp()
                                    .getLocationCurrency()),
                        type));
                // The tax rate prints with no decimals after the tax name, e.g. a rate of 23.0
                // gives "23%"; amounts use two decimals followed by the currency.
                commands.add(new PosnetSuperFormLine(
                        printer,
                        formWidth,
                        String.format(Locale.getDefault(), "   %s %.0f%%:", item.getTaxName(), item.getTaxRate()),
                        String.format(
                                Locale.getDefault(),
                                "%.2f %s",
                                item.getTaxTotalWithGlobalDiscount(),
                                getApp()
                                    .getLocationCurrency()),
                        type));
                commands.add(new PosnetSuperFormLine(
                        printer,
                        formWidth,
                        "   " + context.getString(R.string.gross_price) + ":",
                        String.format(
                                Locale.getDefault(),
                                "%.2f %s",
                                item.getGrossPriceTotalWithGlobalDiscount(),
                                getApp()
                                    .getLocationCurrency()),
                        type));
                // The per-item reason is printed only when the order status is not refunded and
                // the note text is non-empty; the order-level reason in initMessage has no status
                // check.
                if (order.getStatus() != Status.refunded && (item.getRefundNote() != null && item.getRefundNote()
                    .getText() != null && !item.getRefundNote()
                    .getText()
                    .isEmpty())) {
                    commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_reason)
                            + ":", item.getRefundNote()
                                       .getText(), type));
                }

                // Example: item nets of 10.00 and 5.55 give netTotal 15.55, rounded after each
                // addition rather than once at the end.
                netTotal = PBLUtils.round(netTotal + item.getNetPriceTotalWithGlobalDiscount());
                grossTotal = PBLUtils.round(grossTotal + item.getGrossPriceTotalWithGlobalDiscount());
                // Adds this item's tax to any amount already stored under the same tax, e.g. 1.15
                // then 2.30 gives 3.45; the raw map returns Object, hence the cast on read.
                double sum = item.getTaxTotalWithGlobalDiscount();
                if (refundedTaxTotals.containsKey(item.getTax())) {
                    sum = PBLUtils.round(sum + (double) refundedTaxTotals.get(item.getTax()));
                }
                refundedTaxTotals.put(item.getTax(), sum);
            }
        }
    }

    @Override
    public String initMessage() {
        // A fresh list on each call, so calling initMessage again rebuilds the receipt rather than
        // appending to it.
        commands = new LinkedList<AbstractCommand>();
        // The status check goes first and PosnetAppConfirmPrint last, so every form line sits
        // between them.
        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.item_return, PrinterStatusCheck.FIRST));
        commands.add(new PosnetSuperFormLine(printer, formWidth, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_refund_header), spaceWidth, formWidth), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));

        // The two-argument form lines pair a label with a value; the order number comes from
        // getResetTransactionId for this printer.
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_order_no) + ":", PBLPrinterUtils.getResetTransactionId(
                order,
                getPrinter()), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_issue_date) + ":", PBLUtils.formatDate(order.getCreatedAt()), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_issue_user) + ":", PBLUtils.getUserFullName(order.getCashier()), type));
        // The refund date is the time the command is built, unlike the issue date, which is taken
        // from the order.
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_date) + ":", PBLUtils.formatDate(new Date()), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_by) + ":", PBLUtils.getUserFullName(refundUser), type));
        if (order.getRefundNote() != null && order.getRefundNote()
                                                  .getText() != null && !order.getRefundNote()
                                                                              .getText()
                                                                              .isEmpty()) {
            commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.printing_print_epos_refund_reason) + ":", order.getRefundNote()
                                                                                                                                              .getText(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, addSpacesAroundStrings("----------------------------", spaceWidth, formWidth), type));
        // The totals are reset here so that a repeated initMessage does not count the items twice.
        netTotal = 0;
        grossTotal = 0;
        refundedTaxTotals = new HashMap<>();
        // Only active items are passed on; appendRefundedItem applies the remaining filters.
        for (OrderItem orderItem : order.getOrderItems()) {
            if (orderItem.isActive()) {
                appendRefundedItem(orderItem);
            }
        }
        commands.add(new PosnetSuperFormLine(printer, formWidth, addSpacesAroundStrings("----------------------------", spaceWidth, formWidth), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.net_sum) + ":", String.format(
                Locale.getDefault(),
                "%.2f %s",
                netTotal,
                getApp().getLocationCurrency()), type));
        double taxTotal = 0;
        // The tax lines follow the order's totalizer order and cover only taxes found among the
        // refunded items; a refunded tax with no totalizer on the order is left out of both the
        // lines and taxTotal.
        for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
            if (refundedTaxTotals.containsKey(totalizer.getTax())) {
                double sum = (double) refundedTaxTotals.get(totalizer.getTax());
                commands.add(new PosnetSuperFormLine(printer, formWidth, String.format(
                        Locale.getDefault(),
                        "%s %s %.0f%%:",
                        context.getString(R.string.order_history_item_sum),
                        totalizer.getTaxName(),
                        totalizer.getTaxRate()), String.format(
                        Locale.getDefault(),
                        "%.2f %s",
                        sum,
                        getApp().getLocationCurrency()), type));
                taxTotal = PBLUtils.round(taxTotal + sum);
            }
        }
        // The VAT sum is the total of the printed tax lines, not grossTotal minus netTotal.
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.vat_sum) + ":", String.format(
                Locale.getDefault(),
                "%.2f %s",
                taxTotal,
                getApp().getLocationCurrency()), type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, context.getString(R.string.gross_sum) + ":", String.format(
                Locale.getDefault(),
                "%.2f %s",
                grossTotal,
                getApp().getLocationCurrency()), type));

        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, formWidth, "\n", type));
        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.item_return));
        // The message string stays null; the printable content lives in commands.
        return null;

    }

    /**
     * After the parent's handling, shows a non-fiscalization alert for this order, transaction and
     * printer.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
