/*
 * Builds the text of an item-return (refund) slip for an order, and reacts when the printer's
 * response can't be read. The constructor stores the order, the refunding user, the excluded items
 * and the context, and then calls initMessage. initMessage writes a header, one block per returned
 * item through appendReturnedItem, and a totals section. netTotal, grossTotal and taxTotals are
 * shared state: initMessage resets them, appendReturnedItem adds each printed item to them, and
 * initMessage then prints the sums.
 */
package com.galmelor.poslib.printer.factories.httpservice;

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
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpServiceOrderReturnCommand extends HttpServiceAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {
    public User refundUser;
    /**
     * Checked with contains() in appendReturnedItem; any item in this set is left off the slip and
     * out of the totals, even if it has a refundedToOrderItem.
     */
    public Set excludedItems;
    public Context ctx;
    /**
     * Maps an item's tax to the summed tax amount of the printed items with that tax; it is
     * recreated on every initMessage run.
     */
    public Map taxTotals;
    /**
     * Running sums of the printed items' net and gross totals with global discount, filled by
     * appendReturnedItem and printed in the totals section.
     */
    public double netTotal = 0D;
    public double grossTotal = 0D;

    /**
     * Print order return to the APP printer.
     * @param p The printer on which the order should be printed
     * @param refundedOrder The order to which the returned item belongs to
     * @param responsible The user responsible for this item return
     * @param exceptItems The items that shouldn't be taken into account.
     * @param context The context
     */
    public HttpServiceOrderReturnCommand(Printer p, Order refundedOrder,
            User responsible, Set<OrderItem> exceptItems, Context context) {
        super(p, OrderPrintType.item_return);
        this.order = refundedOrder;
        this.refundUser = responsible;
        this.excludedItems = exceptItems;
        this.ctx = context;
        
        // Must run after the assignments above, because initMessage reads ctx, order, refundUser
        // and excludedItems.
        this.message = initMessage();

    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();

        // title
        this.append(builder, "- %s -\n", ctx.getString(R.string.printing_print_epos_refund_header));
        builder.append(generateTextLine(" "));

        // transaction info
        builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_order_no), PBLPrinterUtils.getResetTransactionId(order, this.getPrinter()))));
        builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_issue_date), PBLUtils.formatDate(order.getCreatedAt()))));
        builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_issue_user), PBLUtils.getUserFullName(order.getCashier()))));
        builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_date), PBLUtils.formatDate(new Date()))));
        builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_by), PBLUtils.getUserFullName(refundUser))));

        // The order-level reason line is added only when the refund note exists and its text is
        // non-null and non-empty.
        if (order.getRefundNote() != null && order.getRefundNote().getText() != null && !order.getRefundNote().getText().isEmpty())
            builder.append(generateTextLine(String.format(LOCALE, "%s: %s\n", ctx.getString(R.string.printing_print_epos_refund_reason), order.getRefundNote().getText())));

        // products
        builder.append(generateTextLine(" "));
        builder.append(generateTextLine("******************************"));
        builder.append(generateTextLine(" "));

        /*
         * Reset the totals before adding up the values of the order's items.
         */
        netTotal = 0D;
        grossTotal = 0D;
        // Without this reset, a second initMessage call would add the items onto the previous
        // sums.
        taxTotals = new HashMap();

        for (OrderItem item : order.getOrderItems()) {
            // appendReturnedItem repeats this check, so calling it directly with an inactive item
            // also adds nothing.
            if (item.isActive())
                appendReturnedItem(builder, item);
        }
        // totals
        builder.append(generateTextLine(" "));
        builder.append(generateTextLine("******************************"));
        builder.append(generateTextLine(" "));
        builder.append(generateTextLine(String.format(LOCALE, "%s: %.2f %s\n", ctx.getString(R.string.net_sum), netTotal, this.getApp().getLocationCurrency())));

        /*
         * Iterate the order's tax totalizers and print the collected tax
         * sum for each tax that has returned items.
         */
        double vatTotal = 0D;
        // Only taxes seen among the printed items are listed; a totalizer whose tax has no entry
        // in taxTotals prints no line. vatTotal is the sum of the listed values, so 2.85 and 1.20
        // give 4.05.
        for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
            if (taxTotals.containsKey(totalizer.getTax())) {
                double value = (double) taxTotals.get(totalizer.getTax());
                builder.append(generateTextLine(String.format(LOCALE, "%s %s %.0f%%: %.2f %s\n", ctx.getString(R.string.order_history_item_sum), totalizer.getTaxName(), totalizer.getTaxRate(), value, this.getApp().getLocationCurrency())));
                vatTotal = PBLUtils.round(vatTotal + value);
            }
        }

        builder.append(generateTextLine(String.format(LOCALE, "%s: %.2f %s\n", ctx.getString(R.string.vat_sum), vatTotal, this.getApp().getLocationCurrency())));
        // The gross sum is the accumulated item gross totals, not net plus VAT recomputed here.
        builder.append(generateTextLine(String.format(LOCALE, "%s: %.2f %s\n", ctx.getString(R.string.gross_sum), grossTotal, this.getApp().getLocationCurrency())));

        // footer
        builder.append("T,1,______,_,__;;;;;;");

        return sanitize(builder.toString());
    }

    /**
     * Writes one returned item and adds it to the totals. An item counts only when it is active,
     * has a refundedToOrderItem, is not in excludedItems and has a meal size; any other item adds
     * nothing to the text or the sums.
     */
    public final void appendReturnedItem(StringBuilder builder, OrderItem item) {
        if (!item.isActive())
            return;

        if (item.getRefundedToOrderItem() != null && !this.excludedItems.contains(item)) {
            // Items without a meal size are skipped entirely; for the rest, refresh() is called on
            // the meal size before getOrderItemString formats the item line.
            if (item.getMealSize() != null) {
                // refresh
                item.getMealSize().refresh();

                append(builder, "  %s\n", PBLPrinterUtils.getOrderItemString(item, false, ctx, this.type, QuantityType.normal));

                // add item's price
                append(builder, "           %s: %.2f %s\n", ctx.getString(R.string.net_price), item.getNetPriceTotalWithGlobalDiscount(), this.getApp().getLocationCurrency());
                append(builder, "           %s %.0f%%: %.2f %s\n", item.getTaxName(), item.getTaxRate(), item.getTaxTotalWithGlobalDiscount(), this.getApp().getLocationCurrency());
                append(builder, "           %s: %.2f %s\n", ctx.getString(R.string.gross_price), item.getGrossPriceTotalWithGlobalDiscount(), this.getApp().getLocationCurrency());

                // check if order is partially or completely refunded
                if (order.getStatus() != Status.refunded) {
                    /*
                     * If item has a non-empty refund note, add it to the
                     * item details.
                     */
                    if (item.getRefundNote() != null && item.getRefundNote().getText() != null && !item.getRefundNote().getText().isEmpty()) {
                        // add reason to refund
                        append(builder, "  %s: %s\n", ctx.getString(R.string.printing_print_epos_refund_reason), item.getRefundNote().getText());
                    }
                }

                // The blank line ends the item block after the per-item refund reason, which is
                // only added while the order's status is not Status.refunded.
                append(builder, "\n");

                // update total OrderItem price
                netTotal = PBLUtils.round(netTotal + item.getNetPriceTotalWithGlobalDiscount());
                grossTotal = PBLUtils.round(grossTotal + item.getGrossPriceTotalWithGlobalDiscount());

                double itemTax = item.getTaxTotalWithGlobalDiscount();
                // Tax amounts are summed per tax key: two items with the same tax and tax totals
                // 1.90 and 0.95 leave 2.85 in the map, which initMessage prints under that tax's
                // totalizer.
                if (taxTotals.containsKey(item.getTax())) {
                    itemTax = PBLUtils.round((((Double) taxTotals.get(item.getTax())).doubleValue() + itemTax));
                }
                taxTotals.put(item.getTax(), itemTax);
            }
        }
    }

    public HttpServiceOrderReturnCommand() {
    }

    public POSlibApp getApp() {
        // Needs ctx to be set and its application context to be a POSlibApp, otherwise the cast
        // fails; the no-argument constructor leaves ctx null.
        return (POSlibApp) ctx.getApplicationContext();
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp context, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(context, transaction, printer);
        // After the base class's handling, shows a non-fiscalization alert for the refunded order.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, context, AlertType.nonFiscalizationAlert);
    }
}
