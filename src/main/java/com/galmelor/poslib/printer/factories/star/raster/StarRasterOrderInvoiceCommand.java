/*
 * Builds the Star raster print job for a sales invoice of an order and keeps the finished result
 * in message. The constructor stores the order, the invoice and the copy flag, then calls
 * initMessage. initMessage opens a raster document, adds the logo and appends raster commands in
 * printed order to the inherited list: title, copy or original marker, number and dates, seller,
 * buyer, payment details, item rows, tax totals and amount to pay, then a closing title and an
 * optional barcode. The append helpers share one StringBuilder, so the builder is cleared between
 * blocks. When the printer's response cannot be read, a non-fiscalization alert is also raised for
 * the order.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;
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
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterOrderInvoiceCommand extends StarRasterAbstractCommand  implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

    /**
     * Chooses the copy marker instead of the original marker under the title. It is read only
     * while initMessage runs, so changing it after construction does not change message.
     */
    public boolean copy = false;

    /**
     * Supplies the title type, number, dates, seller and buyer data, payment date, account number
     * and paid amount to the build.
     */
    public Invoice invoice;

    /**
     * The fields are assigned before initMessage is called because the build reads order, invoice
     * and copy, and the message is fixed at this point.
     */
    public StarRasterOrderInvoiceCommand(Printer printerInfo, Order order, Invoice invoice, POSlibApp app, boolean isCopy) {
        super(printerInfo, app, OrderPrintType.invoice);
        this.order = order;
        this.invoice = invoice;
        this.copy = isCopy;
        this.message = initMessage();
    }

    /**
     * Writes the buyer block as CRLF-ended lines: a label, then the client name, then the street
     * only when it is non-empty. Post code and city share one line, printed when either is
     * non-empty, and the NIP line is followed by a blank line. The text stays in the builder, and
     * initMessage adds it as a centered command.
     */
    public final void appendBuyer(StringBuilder messageBuilder) {
        append(messageBuilder,"%s:\r\n", app.getString(R.string.printing_print_epos_buyer));
        append(messageBuilder,"%s\r\n", invoice.getClientName());

        if (!TextUtils.isEmpty(invoice.getClientStreet())) {
            append(messageBuilder,"%s\r\n", invoice.getClientStreet());
        }

        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
            append(messageBuilder,"%s %s\r\n", invoice.getClientPostCode(), invoice.getClientCity());
        }

        append(messageBuilder,"%s: %s\r\n\r\n", app.getString(R.string.printing_print_epos_nip), invoice.getClientNip());
    }

    /**
     * Emits the two column-header lines right-aligned, then a left-aligned separator, then the
     * body rows. On gastronomic-service invoices the rows are one per active tax totalizer with a
     * positive total instead of one per order item, so individual products do not appear on such
     * invoices.
     */
    public final void appendItems(StringBuilder stringBuilder) {
        append(stringBuilder, "%s%10s\r\n", app.getString(R.string.printing_print_epos_quantity), app.getString(R.string.printing_print_epos_gross));
        append(stringBuilder, "%s%10s%7s", app.getString(R.string.printing_print_epos_tax_rate), app.getString(R.string.printing_print_epos_tax_value), app.getString(R.string.printing_print_epos_net));
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_OPPOSITE));

        // Clearing after each list.add keeps the next command from repeating text that was already
        // emitted.
        stringBuilder.setLength(0);
        append(stringBuilder, getSeparator());
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        if (invoice.isGastronomicService()){
            for (OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers()) {
                if (orderTaxTotalizer.isActive() && orderTaxTotalizer.getTotalPrice() > 0) {
                    appendTaxTotalizer(stringBuilder, orderTaxTotalizer);
                }
            }
        } else {
            for (OrderItem orderItem : order.getOrderItems(true)) {
                appendItem(stringBuilder, orderItem);
            }
        }

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_OPPOSITE));
        stringBuilder.setLength(0);
    }

    /**
     * Adds up to two commands per item: its description left-aligned, then the amount lines
     * right-aligned. Inactive items add nothing.
     */
    public final void appendItem(StringBuilder stringBuilder, OrderItem orderItem) {
        if (!orderItem.isActive()) {
            return;
        }
        // Mixed pizzas list each active member with its fiscal description under the pizza name,
        // while the amounts below come from the pizza item alone.
        if (orderItem.isMixedPizza()) {
            append(stringBuilder, " %s", PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.none));
            for (OrderItem setMember : orderItem.getActiveSetMembers()) {
                append(stringBuilder, "   * %s: %s", setMember.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(app, setMember, false));
            }
        } else {
            // A set printed individually has no line of its own. Each member goes through this
            // method recursively with its own amounts, and the early return skips the set's amount
            // lines.
            if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
                for (final OrderItem setMember : orderItem.getSetMembersToIterate()) {
                    appendItem(stringBuilder, setMember);
                }
                return;
            } else {
                append(stringBuilder, " %s", PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.none));
                String itemDescription = PBLPrinterUtils.getItemDescriptionFiscal(app, orderItem, false);
                // The ingredients line is added only when the fiscal description is non-empty.
                if (itemDescription.length() > 0) {
                    append(stringBuilder, "%s: %s", app.getString(R.string.customize_order_item_dialog_fragment_ingredients), itemDescription);
                }
            }
        }

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        double priceGross = orderItem.getGrossPriceTotalWithGlobalDiscount();
        double tax = orderItem.getTaxTotalWithGlobalDiscount();
        double priceNet = orderItem.getNetPriceTotalWithGlobalDiscount();

        // Example: quantity 2 and gross 12.5 give "2.00     12.50". Rate 23, tax 2.34 and net
        // 10.16 give "23.00%     2.34     10.16", where %% prints a literal percent sign.
        append(stringBuilder, "%.2f%10.2f\r\n", orderItem.getQuantity(), priceGross);
        append(stringBuilder, "%.2f%%%9.2f%10.2f", orderItem.getTaxRate(), tax, priceNet);
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_OPPOSITE));
        stringBuilder.setLength(0);
    }

    /**
     * Uses the same layout and empty-field rules as the buyer block, but takes the seller fields
     * of the invoice.
     */
    public final void appendSeller( StringBuilder stringBuilder) {
        append(stringBuilder, "%s:\r\n", app.getString(R.string.printing_print_epos_seller));
        append(stringBuilder,"%s\r\n", invoice.getSellerName());

        if (!TextUtils.isEmpty(invoice.getSellerStreet())) {
            append(stringBuilder, "%s\r\n", invoice.getSellerStreet());
        }

        if (!TextUtils.isEmpty(invoice.getSellerPostCode()) || !TextUtils.isEmpty(invoice.getSellerCity())) {
            append(stringBuilder,"%s %s\r\n", invoice.getSellerPostCode(), invoice.getSellerCity());
        }

        append(stringBuilder,"%s: %s\r\n\r\n", app.getString(R.string.printing_print_epos_nip), invoice.getSellerNip());
    }

    @Override
    public Invoice getInvoice() {
        return invoice;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Adds the summary header and separator as one command, then one row per active tax totalizer.
     * The header text stays in the builder until the first row clears it, so with no active
     * totalizer the caller's following setLength is what empties it.
     */
    public final void appendTotals(final StringBuilder stringBuilder) {
        append(stringBuilder, " %s:\r\n\r\n", app.getString(R.string.printing_print_epos_total));
        append(stringBuilder, "%s%10s%9s%11s\r\n", app.getString(R.string.printing_print_epos_gross), app.getString(R.string.printing_print_epos_rate), app.getString(R.string.printing_print_epos_vat), app.getString(R.string.printing_print_epos_net));
        append(stringBuilder, getSeparator());
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

        for (OrderTaxTotalizer tt : order.getTaxTotalizers()) {
            if (tt.isActive()) {
                stringBuilder.setLength(0);
                // Net is gross minus tax, rounded by PBLUtils.round. Example: total 123.00 and tax
                // 23.00 give 123.00, the rate, 23.00 and 100.00, which are passed with lineSize to
                // PBLStringUtils.addSpacesBetweenStrings.
                stringBuilder.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, String.format("%.2f", tt.getTotalPrice()), String.format("%.2f", tt.getTaxRate()), String.format("%.2f", tt.getTotalTax()), String.format("%.2f", PBLUtils.round(tt.getTotalPrice() - tt.getTotalTax()))));
                list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
            }
        }
    }

    /**
     * Prints one item-style row per tax group on gastronomic-service invoices: the service name, a
     * fixed quantity of 1.00 with the group's gross, then rate, tax and net. Example: gross 50.00
     * and tax 4.63 give net 45.37.
     */
    public final void appendTaxTotalizer(StringBuilder stringBuilder, OrderTaxTotalizer taxTotalizer) {
        if (!taxTotalizer.isActive()) {
            return;
        }

        append(stringBuilder, " %s%s", taxTotalizer.getServiceName(app), "\r\n");

        double gross = taxTotalizer.getTotalPrice();
        double tax = taxTotalizer.getTotalTax();
        double net = PBLUtils.round(gross - tax);

        append(stringBuilder, "%.2f%10.2f%s", 1.00, gross, "\r\n");
        append(stringBuilder, "%.2f%%%9.2f%10.2f", taxTotalizer.getTaxRate(), tax, net);
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_OPPOSITE));
        stringBuilder.setLength(0);
    }

    @Override
    public String initMessage() {
        RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.Medium, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasTopMargin.Standard, 0, 0, 0);
        byte[] command = rasterDoc.BeginDocumentCommandData();
        list.add(command);

        addGalmeLorLogo();

        String invoiceTitle;
        // Advance invoices get the deposit title, and the same title is repeated at the bottom of
        // the receipt.
        if (invoice.getType() == Invoice.Type.advance) {
            invoiceTitle = app.getString(R.string.printing_print_epos_invoice_deposit);
        } else {
            invoiceTitle = app.getString(R.string.printing_print_epos_invoice);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(invoiceTitle);
        // The title and the copy or original marker use font type 1 instead of the fontType field.
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        if (copy) {
            stringBuilder.append("\n"
                    + app.getString(R.string.printing_copy));
        } else {
            stringBuilder.append("\n"
                    + app.getString(R.string.printing_original));
        }
        stringBuilder.append("\r\n");
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        append(stringBuilder, " %s: %s\r\n", app.getString(R.string.printing_print_epos_number), invoice.getNumber());
        append(stringBuilder, " %s: %s\r\n", app.getString(R.string.printing_print_epos_sell_date), PBLUtils.formatDate(invoice.getSoldAt()));
        append(stringBuilder, " %s: %s\r\n\r\n", app.getString(R.string.printing_print_epos_issue_date), PBLUtils.formatDate(invoice.getPreparedAt()));
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        appendSeller(stringBuilder);
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));

        stringBuilder.setLength(0);

        appendBuyer(stringBuilder);
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));

        stringBuilder.setLength(0);

        // A single active payment prints its method name. Zero or several payments print the
        // multi-payment label, which also avoids calling get(0) on an empty list.
        append(stringBuilder, " %s: %s \r\n", app.getString(R.string.printing_print_epos_payment_form), order.getActivePayments().size() == 1 ? order.getActivePayments().get(0).getMethodName() : app.getString(R.string.payment_type_multi));
        append(stringBuilder, " %s: %s\r\n", app.getString(R.string.printing_print_epos_payment_date), PBLUtils.formatDate(invoice.getPaidToAt()));

        // print account number if any payment is a transfer
        for (Payment payment : order.getActivePayments()) {
            if (PaymentType.transfer == payment.getReceiptType()) {
                append(stringBuilder, " %s: %s\r\n", app.getString(R.string.printing_print_epos_account_number), invoice.getAccountNumber());
                // The break limits the account number to one line even when several payments are
                // transfers.
                break;
            }
        }

        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);

        appendItems(stringBuilder);
        stringBuilder.setLength(0);
        appendTotals(stringBuilder);
        stringBuilder.setLength(0);
        append(stringBuilder, "\r\n");
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

        // The paid line appears only for advance invoices with a nonzero paid amount, and it uses
        // font type 1.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0) {
            stringBuilder.setLength(0);
            append(stringBuilder, " %s: %.2f %s", app.getString(R.string.printing_print_epos_paid), invoice.getPricePaid(), app.getLocationCurrency());
            list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_NORMAL));
        }

        stringBuilder.setLength(0);

        // In that same case the amount due is the order gross total minus the paid amount, for
        // example 500.00 - 200.00 = 300.00. Otherwise the full gross total is printed as the
        // amount to pay.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0) {
            append(stringBuilder, " %s: %.2f %s\r\n", app.getString(R.string.printing_print_epos_left_to_pay), order.getGrossPriceTotal() - invoice.getPricePaid(), app.getLocationCurrency());
        } else {
            append(stringBuilder, " %s: %.2f %s\r\n", app.getString(R.string.printing_print_epos_to_pay), order.getGrossPriceTotal(), app.getLocationCurrency());
        }
        list.add(createRasterCommand(stringBuilder.toString(), textSize, 1, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);
        append(stringBuilder, "\r\n\r\n\r\n\r\n");

        stringBuilder.append(getSeparator());
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        stringBuilder.setLength(0);
        append(stringBuilder, "%s%s", invoiceTitle, "\r\n");
        list.add(createRasterCommand(stringBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        stringBuilder.setLength(0);

        // The barcode is added only when the printer supports Mode.BARCODE.
        if(printer.supportsMode(Mode.BARCODE)) {
            generateBarcode(order);
        }

        // The end-document command must follow every content command.
        command = rasterDoc.EndDocumentCommandData();
        list.add(command);

        return super.initMessage();
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printerInfo) {
        super.onUnableToReadResponse(app, transaction, printerInfo);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printerInfo, app, AlertType.nonFiscalizationAlert);
    }

    @Override
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Leaves order, invoice and message unset because initMessage is not called.
     */
    public StarRasterOrderInvoiceCommand() {
        copy = false;
    }
}
