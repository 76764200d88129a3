/*
 * Builds the Star raster print job for a refund receipt of an order, stored in message when the
 * constructor calls initMessage. initMessage writes a header with the refunding user, order
 * number, dates, cashier and reason. It then passes each active refunded item to
 * appendRefundedItem, which prints the item and adds its net, gross and tax to the running fields
 * netTotal, grossTotal and taxTotals. The closing block reads those fields back for the net,
 * per-rate, VAT and gross sums, so they are reset just before the item loop. When the printer's
 * response cannot be read, a non-fiscalization alert is also raised.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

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
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StarRasterOrderReturnCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {

    public User user;

    /**
     * Items found here by contains are left off the receipt and out of every sum, even when they
     * are refunded.
     */
    public Set excludedItems;

    /**
     * Maps each item's getTax() value to the rounded sum of tax over the printed items with that
     * tax. initMessage rebuilds it.
     */
    public Map taxTotals;

    /**
     * Running sums over the printed refunded items, rounded after each addition.
     */
    public double netTotal = 0;

    public double grossTotal = 0;

    /**
     * user and excludedItems are assigned before initMessage because the build reads them.
     */
    public StarRasterOrderReturnCommand(Printer printerInfo, Order order, User user, Set<OrderItem> excludedItems, POSlibApp app) {
        super(printerInfo, app, OrderPrintType.item_return);
        this.order = order;
        this.user = user;
        this.excludedItems = excludedItems;
        this.message = initMessage();
    }

    /**
     * Skips items that are inactive, have no refund target or are excluded. Any other item is
     * printed with its quantity, then its net, tax and gross lines in the location currency.
     */
    public final void appendRefundedItem(StringBuilder stringBuilder, OrderItem orderItem) {
        if (!orderItem.isActive() || orderItem.getRefundedToOrderItem() == null || excludedItems.contains(orderItem)) {
            return;
        }

        append(stringBuilder, "  %s\n", PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.normal));

        append(stringBuilder, "           %s: %.2f %s\n", app.getString(R.string.net_price), orderItem.getNetPriceTotalWithGlobalDiscount(), app.getLocationCurrency());
        append(stringBuilder, "           %s %.0f%%: %.2f %s\n", orderItem.getTaxName(), orderItem.getTaxRate(), orderItem.getTaxTotalWithGlobalDiscount(), app.getLocationCurrency());
        append(stringBuilder, "           %s: %.2f %s\n", app.getString(R.string.gross_price), orderItem.getGrossPriceTotalWithGlobalDiscount(), app.getLocationCurrency());

        // The item's own refund reason is printed only while the order status is not refunded and
        // the note text is non-empty.
        if (order.getStatus() != Status.refunded && orderItem.getRefundNote() != null) {
            if(orderItem.getRefundNote().getText() != null && !orderItem.getRefundNote().getText().isEmpty()) {
                append(stringBuilder, "  %s: %s\n", app.getString(R.string.printing_print_epos_refund_reason), orderItem.getRefundNote().getText());
            }
        }

        append(stringBuilder, "\n");

        netTotal = PBLUtils.round(netTotal + orderItem.getNetPriceTotalWithGlobalDiscount());
        grossTotal = PBLUtils.round(grossTotal + orderItem.getGrossPriceTotalWithGlobalDiscount());
        double taxSum = orderItem.getTaxTotalWithGlobalDiscount();

        // Example: two items with the same tax and tax amounts of 2.30 and 1.15 leave 3.45 in
        // taxTotals for that key.
        if (taxTotals.containsKey(orderItem.getTax())) {
            Double alreadyTaxSum = (Double) taxTotals.get(orderItem.getTax());
            if (alreadyTaxSum != null) {
                taxSum = PBLUtils.round(taxSum + alreadyTaxSum);
            }
        }
        taxTotals.put(orderItem.getTax(), taxSum);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.Medium, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasTopMargin.Standard, 0, 0, 0);
        byte[] command = rasterDoc.BeginDocumentCommandData();
        list.add(command);

        addGalmeLorLogo();

        StringBuilder stringBuilder = new StringBuilder();
        append(stringBuilder, "- %s -", app.getString(R.string.printing_print_epos_refund_header) );
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        append(stringBuilder, String.format(LOCALE, "%s: %s", app.getString(R.string.printing_print_epos_refund_user), PBLUtils.getUserFullName(user)));
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        // The order number comes from PBLPrinterUtils.getResetTransactionId for this order and
        // printer.
        stringBuilder.append(String.format(LOCALE, "%s:%s", app.getString(R.string.printing_print_epos_refund_order_no), PBLPrinterUtils.getResetTransactionId(order, getPrinter())));
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        stringBuilder.append(String.format(LOCALE, "%s: %s\n", app.getString(R.string.printing_print_epos_refund_issue_date), PBLUtils.formatDate(order.getCreatedAt())));
        stringBuilder.append(String.format(LOCALE, "%s: %s\n", app.getString(R.string.printing_print_epos_refund_issue_user), PBLUtils.getUserFullName(order.getCashier())));

        // The refund date is the current time when the message is built, not a stored value.
        stringBuilder.append(String.format(LOCALE, "%s: %s\n", app.getString(R.string.printing_print_epos_refund_date), PBLUtils.formatDate(new Date())));
        stringBuilder.append(String.format(LOCALE, "%s: %s\n", app.getString(R.string.printing_print_epos_refund_by), PBLUtils.getUserFullName(user)));

        if(order.getRefundNote() != null) {
            if(order.getRefundNote().getText() != null && !order.getRefundNote().getText().isEmpty()) {
                stringBuilder.append(String.format(LOCALE, "%s: %s\n", app.getString(R.string.printing_print_epos_refund_reason), order.getRefundNote().getText()));
            }
        }

        stringBuilder.append("\r\n");
        stringBuilder.append(getSeparator());

        list.add(createRasterCommand(stringBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        // The reset stops a repeated initMessage call from adding items on top of an earlier
        // build's totals.
        netTotal = 0;
        grossTotal = 0;
        taxTotals = new HashMap();

        // This filter repeats part of the check in appendRefundedItem, and the exclusion test is
        // applied only there.
        for (OrderItem orderItem : order.getOrderItems()) {
            if (orderItem.isActive() && orderItem.getRefundedToOrderItem() != null) {
                appendRefundedItem(stringBuilder, orderItem);
            }
        }

        list.add(createRasterCommand(stringBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);
        stringBuilder.append(getSeparator());

        list.add(createRasterCommand(stringBuilder.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        String titleStringFormat = "%s %s %.0f%%: %.2f %s\n";
        stringBuilder.append(String.format(LOCALE, "%s: %.2f %s\n", app.getString(R.string.net_sum), netTotal, app.getLocationCurrency()));

        double vatSum = 0;
        // Per-rate lines follow the order's tax totalizers, so a tax gathered in taxTotals is
        // printed and counted in vatSum only if some totalizer has that tax.
        for (OrderTaxTotalizer taxTotalizer : order.getTaxTotalizers()) {

            if (taxTotals.containsKey(taxTotalizer.getTax())) {
                Double taxSum = (Double) taxTotals.get( taxTotalizer.getTax() );
                if (taxSum != null) {
                    stringBuilder.append( String.format(LOCALE, titleStringFormat, app.getString(R.string.order_history_item_sum), taxTotalizer.getTaxName(), taxTotalizer.getTaxRate(), taxSum, app.getLocationCurrency()) );
                    vatSum = PBLUtils.round(vatSum + taxSum);
                }
            }

        }

        stringBuilder.append(String.format(LOCALE, "%s: %.2f %s\n", app.getString(R.string.vat_sum), vatSum, app.getLocationCurrency()));
        // The gross sum is printed from grossTotal, not computed as netTotal plus vatSum.
        stringBuilder.append(String.format(LOCALE, "%s: %.2f %s\n", app.getString(R.string.gross_sum), grossTotal, app.getLocationCurrency()));
        stringBuilder.append("\r\n");

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

        command = rasterDoc.EndDocumentCommandData();
        list.add(command);

        return super.initMessage();
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printerInfo) {
        super.onUnableToReadResponse(app, transaction, printerInfo);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printerInfo, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Builds nothing: the user, the exclusions and the message stay unset, and the totals stay at
     * zero.
     */
    public StarRasterOrderReturnCommand() {}
}
