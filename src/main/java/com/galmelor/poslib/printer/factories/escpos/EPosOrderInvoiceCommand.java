package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.List;

/**
 * Class that builds ePOS order invoice command
 */

public class EPosOrderInvoiceCommand extends EPosAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {
    /** Context that is used to get some strings */
    public Context context;
    /** Flag describing if receipt copy must be printed. */
    public boolean copy;
    /** Invoice for printing command*/
    public Invoice invoice;

    /**
     * Constructor
     *
     * @param printer {@link Printer} to which command must be sent
     * @param order   {@link Order} for which command must be prepared
     * @param context Context to get some strings
     * @param invoice {@link Invoice} for which to build message
     * @param copy    Flag describing if receipt copy must be printed
     */
    public EPosOrderInvoiceCommand(Printer printer, Order order, Invoice invoice, Context context, boolean copy) {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        this.invoice = invoice;
        this.context = context;
        this.copy = copy;
        // The message is built once here, so invoice, context and copy must already be set;
        // changing them afterwards does not rebuild the printed text.
        message = initMessage();
    }

    /**
     * Method that returns point of sale application for command
     *
     * @return point of sale application for command
     */
    public POSlibApp getApp() {
        // Throws ClassCastException if the application object is not a POSlibApp.
        return (POSlibApp) context.getApplicationContext();
    }

    /**
     * Method returns invoice of this command.
     *
     * @return invoice of this command
     */
    @Override
    public Invoice getInvoice() {
        return invoice;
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

        // Printer logo
        if (printer.supportsMode(Mode.PRINT_LOGO)) {
            sb.append(getLogo());
        }

        String invoiceTitle;

        // Advance invoices get their own title; the same title is printed again at the bottom of
        // the slip.
        if (invoice.getType() == Invoice.Type.advance) {
            invoiceTitle = context.getString(R.string.printing_print_epos_invoice_deposit);
        } else {
            invoiceTitle = context.getString(R.string.printing_print_epos_invoice);
        }

        // Invoice header and destination
        sb.append(EPosAbstractCommand.WEIGHT_BOLD);
        sb.append(EPosAbstractCommand.ALIGN_CENTER);
        sb.append(invoiceTitle);
        // Either branch prints exactly one label under the title, so every slip is marked as the
        // original or as a copy.
        if (copy) {
            sb.append(EPosAbstractCommand.WEIGHT_NORMAL);
            sb.append(ALIGN_CENTER);
            sb.append("\n" + context.getString(R.string.printing_copy));
        } else {
            sb.append(WEIGHT_NORMAL);
            sb.append(ALIGN_CENTER);
            sb.append("\n" + context.getString(R.string.printing_original));
        }

        sb.append("\n\n");

        // Back to normal mode
        sb.append(EPosAbstractCommand.WEIGHT_NORMAL);

        sb.append(EPosAbstractCommand.ALIGN_LEFT);
        // Number of invoice
        append(sb, " %s: %s\n",
                context.getString(R.string.printing_print_epos_number),
                invoice.getNumber());
        // Date when service was sold
        append(sb, " %s: %s\n",
                context.getString(R.string.printing_print_epos_sell_date),
                PBLUtils.formatDate(invoice.getSoldAt()));

        // Date of invoice preparation
        append(sb, " %s: %s\n\n",
                context.getString(R.string.printing_print_epos_issue_date),
                PBLUtils.formatDate(invoice.getPreparedAt()));
        // Business information
        appendSeller(sb);
        // Buyer information
        appendBuyer(sb);

        // A single active payment prints its own method name; zero or several print the generic
        // multi-payment label.
        List<Payment> payments = order.getActivePayments();
        append(sb, " %s: %s \n",
                context.getString(R.string.printing_print_epos_payment_form),
                payments.size() == 1 ? payments.get(0).getMethodName() : context.getString(R.string.payment_type_multi));

        append(sb, " %s: %s\n",
                context.getString(R.string.printing_print_epos_payment_date),
                PBLUtils.formatDate(invoice.getPaidToAt()));

        // The account number is printed at most once, even when several active payments are
        // transfers.
        for (Payment payment : order.getActivePayments()) {
            if (PaymentType.transfer == payment.getReceiptType()) {
                append(sb, " %s: %s\n\n",
                        context.getString(R.string.printing_print_epos_account_number),
                        invoice.getAccountNumber());
                break;
            }
        }

        appendItems(sb);

        appendTotals(sb);

        // This paid line appears only for advance invoices with a non-zero amount paid, and the
        // same condition chooses the left-to-pay branch below.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0.0) {
            append(sb, EPosAbstractCommand.WEIGHT_BOLD);

            append(sb, " %s: %.2f %s\n",
                    context.getString(R.string.printing_print_epos_paid),
                    invoice.getPricePaid(),
                    getApp().getLocationCurrency());
            append(sb, EPosAbstractCommand.WEIGHT_NORMAL);
        }

        append(sb, EPosAbstractCommand.WEIGHT_BOLD);
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0.0) {
            // The amount left is gross total minus amount paid, e.g. 150.00 - 50.00 = 100.00;
            // overpayment gives a negative figure.
            append(sb, " %s: %.2f %s\n",
                    context.getString(R.string.printing_print_epos_left_to_pay),
                    order.getGrossPriceTotal() - invoice.getPricePaid(),
                    getApp().getLocationCurrency());
        } else {
            append(sb, " %s: %.2f %s\n",
                    context.getString(R.string.printing_print_epos_to_pay),
                    order.getGrossPriceTotal(),
                    getApp().getLocationCurrency());
        }
        append(sb, EPosAbstractCommand.WEIGHT_NORMAL);

        // Extra paper feed
        append(sb, feed(4));
        // There is no cutter command here, unlike the return slip; the feed and closing title line
        // finish the message.
        append(sb, "%s------------------------------\n%s\n%s", ALIGN_CENTER, invoiceTitle, ALIGN_LEFT);
        return sanitize(sb.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);

        // Runs after the base handling, so any effect of the base class comes before the alert.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    @Override
    public void setInvoice(Invoice invoice) {
        // This changes only the field; the message built in the constructor keeps the old invoice
        // data.
        this.invoice = invoice;
    }

    /**
     * Method appends order invoice buyer information to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendBuyer(StringBuilder sb) {
        sb.append(EPosAbstractCommand.ALIGN_CENTER);
        append(sb, "%s:\n", context.getString(R.string.printing_print_epos_buyer));
        append(sb, "%s\n", invoice.getClientName());
        if (!TextUtils.isEmpty(invoice.getClientStreet())) {
            append(sb, "%s\n", invoice.getClientStreet());
        }
        // Post code and city share one line, which is printed when at least one of them is
        // non-empty.
        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
            append(sb, "%s %s\n", invoice.getClientPostCode(), invoice.getClientCity());
        }
        append(sb, "%s: %s\n\n",
                context.getString(R.string.printing_print_epos_nip),
                invoice.getClientNip());

        sb.append(EPosAbstractCommand.ALIGN_LEFT);
    }

    /**
     * Method appends order invoice table items information to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendItems(StringBuilder sb) {
        // The column widths match the two-line layout used for every row: quantity and gross on
        // the first line, then tax rate, tax value and net.
        append(sb, "%30s%10s\n",
                context.getString(R.string.printing_print_epos_quantity),
                context.getString(R.string.printing_print_epos_gross));
        append(sb, "%22s%10s%7s\n",
                context.getString(R.string.printing_print_epos_tax_rate),
                context.getString(R.string.printing_print_epos_tax_value),
                context.getString(R.string.printing_print_epos_net));

        append(sb, EPosAbstractCommand.SEPARATOR_LIGHT);

        // A gastronomic service invoice lists one row per tax totalizer instead of the order
        // items, so individual dishes do not appear.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer item : order.getTaxTotalizers()) {
                // Totalizers with a zero or negative total are skipped here, although appendTotals
                // still lists them.
                if (item.isActive() && item.getTotalPrice() > 0) {
                    appendTaxTotalizer(sb, item);
                }
            }
        } else {
            for (OrderItem item : this.order.getOrderItems(true)) {
                appendItem(sb, item);
            }
        }

        append(sb, "\n\n");
    }

    /**
     * Method appends order invoice item tax totalizer information to message.
     *
     * @param sb         {@link StringBuilder} to which information must be appended
     * @param totalizer {@link OrderTaxTotalizer} which information to append
     */
    public final void appendTaxTotalizer(StringBuilder sb, OrderTaxTotalizer totalizer) {
        if (!totalizer.isActive()) {
            return;
        }

        append(sb, " %s\n", totalizer.getServiceName(context));

        final double taxVal = totalizer.getTotalTax();
        final double gr = totalizer.getTotalPrice();
        final double taxRate = totalizer.getTaxRate();
        // Net is gross minus tax, rounded, e.g. 123.00 - 23.00 = 100.00.
        final double netPrice = PBLUtils.round(gr - taxVal);

        // Each totalizer row shows a quantity of one so it fits the item layout.
        append(sb, "%30.2f%10.2f\n", 1.0, gr);
        // The %% prints a literal percent sign after the rate, e.g. "23.00%".
        append(sb, "%20.2f%%%9.2f%10.2f\n", taxRate, taxVal, netPrice);
    }

    /**
     * Method appends order invoice item information to message.
     *
     * @param sb   {@link StringBuilder} to which information must be appended
     * @param item {@link OrderItem} which information to append
     */
    public final void appendItem(StringBuilder sb, OrderItem item) {
        if (!item.isActive()) {
            return;
        }

        // Order item description and taxed prices
        if (item.isMixedPizza()) {
            append(sb, " %s\n", PBLPrinterUtils.getOrderItemString(item, false, context, type, QuantityType.none));

            List<OrderItem> mixedItems = item.getActiveSetMembers();

            for (OrderItem mixedItem : mixedItems) {
                append(sb, "   * %s: %s\n", mixedItem.getItemName(),
                        PBLPrinterUtils.getItemDescriptionFiscal(context, mixedItem, false));
            }
        } else if (item.isSet() && item.isPrintItemsIndividually()) {
            List<OrderItem> orderItems = item.getSetMembersToIterate();
            for (OrderItem orderItem : orderItems) {
                appendItem(sb, orderItem);
            }
            return;
        } else {
            append(sb, " %s\n", PBLPrinterUtils.getOrderItemString(item, false, context, type, QuantityType.none));
            String itemDescription = PBLPrinterUtils.getItemDescriptionFiscal(context, item, false);
            // The ingredients line is skipped when the description is empty.
            if (itemDescription.length() > 0) {
                append(sb, "%s: %s\n", context.getString(R.string.customize_order_item_dialog_fragment_ingredients),
                        itemDescription);
            }
        }

        // All three amounts include the global discount, so the rows add up to the discounted
        // order.
        double gross = item.getGrossPriceTotalWithGlobalDiscount();
        double taxVal = item.getTaxTotalWithGlobalDiscount();
        double netPrice = item.getNetPriceTotalWithGlobalDiscount();

        append(sb, "%30.2f%10.2f\n", item.getQuantity(), gross);
        append(sb, "%20.2f%%%9.2f%10.2f\n", item.getTaxRate(), taxVal, netPrice);
    }

    /**
     * Method appends order invoice business information to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendSeller(StringBuilder sb) {
        sb.append(EPosAbstractCommand.ALIGN_CENTER);
        append(sb, "%s:\n", context.getString(R.string.printing_print_epos_seller));
        append(sb, "%s\n", invoice.getSellerName());
        if (!TextUtils.isEmpty(invoice.getSellerStreet())) {
            append(sb, "%s\n", invoice.getSellerStreet());
        }
        if (!TextUtils.isEmpty(invoice.getSellerPostCode()) || !TextUtils.isEmpty(invoice.getSellerCity())) {
            append(sb, "%s %s\n", invoice.getSellerPostCode(), invoice.getSellerCity());
        }
        append(sb, "%s: %s\n\n",
                context.getString(R.string.printing_print_epos_nip),
                invoice.getSellerNip());

        sb.append(EPosAbstractCommand.ALIGN_LEFT);
    }

    /**
     * Method appends order invoice totals to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendTotals(StringBuilder sb) {
        append(sb, " %s:\n\n", context.getString(R.string.printing_print_epos_total));
        append(sb, "%10s%11s%10s%10s\n",
                context.getString(R.string.printing_print_epos_gross),
                context.getString(R.string.printing_print_epos_rate),
                context.getString(R.string.printing_print_epos_vat),
                context.getString(R.string.printing_print_epos_net));
        append(sb, EPosAbstractCommand.SEPARATOR_LIGHT);

        for (OrderTaxTotalizer item : order.getTaxTotalizers()) {
            if (item.isActive()) {
                // Every active totalizer is listed, including ones with a zero total, which
                // appendItems leaves out.
                append(sb, "%10.2f%10.2f%%%10.2f%10.2f\n",
                        item.getTotalPrice(),
                        item.getTaxRate(),
                        item.getTotalTax(),
                        PBLUtils.round(item.getTotalPrice() - item.getTotalTax()));
            }
        }
        append(sb, "\n");
    }

    /**
     * This constructor leaves message, order and invoice unset.
     */
    public EPosOrderInvoiceCommand() {
        copy = false;
    }
}
