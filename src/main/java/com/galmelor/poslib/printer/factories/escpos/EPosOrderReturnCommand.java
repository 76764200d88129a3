package com.galmelor.poslib.printer.factories.escpos;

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
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class that builds ePOS order return command
 */

public class EPosOrderReturnCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

    /**
     * Context that is used to get some strings
     */
    public Context context;
    /**
     * {@link User} that what refunded order
     */
    public User refundUser;
    /**
     * Set of order items which were not refunded
     */
    public Set excludedItems;

    /**
     * Tax totals of refunded items, keyed by tax
     */
    public Map taxTotals;
    /**
     * These totals are reset and then filled by initMessage through appendRefundedItem, so they
     * are valid only after a message has been built.
     */
    public double netTotal = 0;
    public double grossTotal = 0;

    /**
     * Constructor
     * @param printer printer to which message will be send
     * @param order order that is to be printed
     * @param refundUser user which refunds items
     * @param excludedItems set of items that not refunded but exists in refunded order. Is used for returning only special part of order.
     * @param context context for preparing strings
     */
    public EPosOrderReturnCommand(Printer printer, Order order, User refundUser, Set<OrderItem> excludedItems, Context context) {
        super(printer, OrderPrintType.item_return);
        this.order = order;
        this.refundUser = refundUser;
        this.excludedItems = excludedItems;
        this.context = context;
        this.message = initMessage();
    }



    /**
     * Method that returns point of sale application for command
     *
     * @return point of sale application for command
     */
    public POSlibApp getApp() {
        return (POSlibApp) context.getApplicationContext();
    }

    /**
     * Method that returns order of command
     *
     * @return order of command
     */
    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Method that initializes order print type specific message
     *
     * @return order print type specific message
     */
    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();

        // Starting element
        sb.append("\u001b@");

        sb.append(EPosAbstractCommand.ALIGN_CENTER);
        sb.append(EPosAbstractCommand.WEIGHT_BOLD);
        append(sb, "- %s -\n", context.getString(R.string.printing_print_epos_refund_header));
        sb.append(EPosAbstractCommand.WEIGHT_NORMAL);

        sb.append(EPosAbstractCommand.ALIGN_LEFT);


        sb.append(feed(1));

        Locale locale = EPosAbstractCommand.LOCALE;

        // Refunded order number
        sb.append(String.format(locale, "%s: %s%s%s\n",
                context.getString(R.string.printing_print_epos_refund_order_no),
                EPosAbstractCommand.WEIGHT_BOLD,
                PBLPrinterUtils.getResetTransactionId(order, getPrinter()),
                EPosAbstractCommand.WEIGHT_NORMAL));

        // Date of refunded order issue
        sb.append(String.format(locale, "%s: %s\n",
                context.getString(R.string.printing_print_epos_refund_issue_date),
                PBLUtils.formatDate(order.getCreatedAt())));

        // Name of user who issued refunded order
        sb.append(String.format(locale, "%s: %s\n",
                context.getString(R.string.printing_print_epos_refund_issue_user),
                PBLUtils.getUserFullName(order.getCashier())));

        // Date of this refund
        sb.append(String.format(locale, "%s: %s\n",
                context.getString(R.string.printing_print_epos_refund_date),
                PBLUtils.formatDate(PBLDateUtils.getDate())));

        // Name of user who refunded this order
        sb.append(String.format(locale, "%s: %s\n",
                context.getString(R.string.printing_print_epos_refund_by),
                PBLUtils.getUserFullName(refundUser)));

        // The order-level reason is printed only when the note and its text exist and are not
        // empty.
        if(order.getRefundNote() != null && order.getRefundNote().getText() != null && !order.getRefundNote().getText().isEmpty()) {
            sb.append(String.format(locale, "%s: %s\n",
                    context.getString(R.string.printing_print_epos_refund_reason),
                    order.getRefundNote().getText()));
        }

        sb.append(feed(1));
        sb.append(EPosAbstractCommand.SEPARATOR);
        sb.append(feed(1));

        double vatTotal = 0;
        netTotal = 0;
        grossTotal = 0;
        // Raw map from tax to the rounded sum of refunded tax; it is rebuilt on every build so
        // totals from an earlier run never leak in.
        taxTotals = new HashMap();


        for (OrderItem item : order.getOrderItems()) {
            if (item.isActive()) {
                // Only items linked to a refund item are printed; appendRefundedItem checks this
                // again and also skips excluded items.
                if (item.getRefundedToOrderItem() != null) {
                    // Print only order items that were refunded
                    appendRefundedItem(sb, item);
                }
            }
        }

        sb.append(EPosAbstractCommand.SEPARATOR);
        sb.append(feed(1));

        sb.append(String.format(EPosAbstractCommand.LOCALE, "%s: %.2f %s\n",
                context.getString(R.string.net_sum),
                Double.valueOf(netTotal),
                getApp().getLocationCurrency()));

        for (OrderTaxTotalizer tax : order.getTaxTotalizers()) {
            // Lines follow the order's totalizer order; a tax that no refunded item uses gets no
            // line.
            if(taxTotals.containsKey(tax.getTax())) {
                Double taxTotal =(Double) taxTotals.get(tax.getTax());
                if(taxTotal != null) {
                    sb.append(String.format(EPosAbstractCommand.LOCALE, "%s %s %.0f%%: %.2f %s\n",
                            context.getString(R.string.open_order_details_sum),
                            tax.getTaxName(),
                            Double.valueOf(tax.getTaxRate()),
                            taxTotal,
                            getApp().getLocationCurrency()));
                    // The VAT sum is rounded after each addition, so it matches the rounded
                    // per-tax lines shown above.
                    vatTotal = PBLUtils.round(vatTotal + taxTotal);
                }
            }
        }

        Locale summaryLocale = EPosAbstractCommand.LOCALE;

        sb.append(String.format(summaryLocale, "%s: %.2f %s\n",
                context.getString(R.string.vat_sum),
                Double.valueOf(vatTotal),
                getApp().getLocationCurrency()));

        sb.append(String.format(summaryLocale, "%s: %.2f %s\n",
                context.getString(R.string.gross_sum),
                Double.valueOf(grossTotal),
                getApp().getLocationCurrency()));

        // Extra paper feed before cutting
        sb.append(feed(5));

        // Char for paper cutting
        sb.append(EPosAbstractCommand.CUTTER);


        return sanitize(sb.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Method that prints refunded and returned item
     *
     * @param sb   string builder to be used and appended
     * @param item which is refunded and returned
     */
    public final void appendRefundedItem(StringBuilder sb, OrderItem item) {
        if (!item.isActive() || item.getRefundedToOrderItem() == null) {
            return;
        }
        // Items in the excluded set are left out of both the printout and the totals. A null set
        // here would throw.
        if(excludedItems.contains(item)) {
            return;
        }

        append(sb, "  %s\n", PBLPrinterUtils.getOrderItemString(item, false, context, type, QuantityType.normal));

        // Net price to be returned
        append(sb, "           %s: %.2f %s\n",
                context.getString(R.string.net_price),
                item.getNetPriceTotalWithGlobalDiscount(),
                getApp().getLocationCurrency());

        // Tax amount for an item to be returned
        append(sb, "           %s %.0f%%: %.2f %s\n",
                item.getTaxName(),
                item.getTaxRate(),
                item.getTaxTotalWithGlobalDiscount(),
                getApp().getLocationCurrency());

        // Gross price to be returned
        append(sb, "           %s: %.2f %s\n",
                context.getString(R.string.gross_price),
                item.getGrossPriceTotalWithGlobalDiscount(),
                getApp().getLocationCurrency());

        // Item refund reason, unless the whole order is refunded
        if(order.getStatus() != Status.refunded && item.getRefundNote()!=null && item.getRefundNote().getText() != null && !item.getRefundNote().getText().isEmpty()) {
            // Reason for items return
            append(sb, "  %s: %s\n",
            context.getString(R.string.printing_print_epos_refund_reason),
            item.getRefundNote().getText());
        }

        append(sb, "\n");
        // Totals are rounded after each item so that floating-point drift does not build up across
        // items.
        netTotal = PBLUtils.round(netTotal + item.getNetPriceTotalWithGlobalDiscount());
        grossTotal = PBLUtils.round(grossTotal + item.getGrossPriceTotalWithGlobalDiscount());
        double taxTotal = item.getTaxTotalWithGlobalDiscount();
        // Items with the same tax are merged, e.g. 2.30 + 4.60 gives 6.90 under that tax.
        if(taxTotals.containsKey(item.getTax())) {
            Double prevTaxTotal = (Double) taxTotals.get(item.getTax());
            if(prevTaxTotal != null) {
                taxTotal = taxTotal + prevTaxTotal;
                taxTotal = PBLUtils.round(taxTotal);
            }
        }
        taxTotals.put(item.getTax(), taxTotal);



    }

    /**
     * This constructor leaves message, context and the totals map unset.
     */
    public EPosOrderReturnCommand(){};
}
