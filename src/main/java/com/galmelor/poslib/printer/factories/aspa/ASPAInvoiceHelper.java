/*
 * Turns an invoice and its order into an ordered list of print commands, one
 * ASPANonFiscalPrintLineCommand per call to addLine. initInvoiceCommands drives the layout: title,
 * original/copy marker, header dates, seller and buyer sections, and payment details. These are
 * followed by the items section, the tax summary and the amounts due, closing with a dashed rule
 * and the title again. Column layouts use fixed-width format specifiers so that headers and rows
 * line up at roughly 40 characters. Nothing is sent here; the caller receives the list.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Helper class building the non-fiscal print commands of an invoice for ASPA printers.
 */
public class ASPAInvoiceHelper {

    /**
     * The English locale makes String.format use a dot as the decimal separator, so 12.5 prints as
     * 12.50 whatever the device locale.
     */
    public static final Locale LOCALE = Locale.ENGLISH;

    /**
     * Adds a line command to the list.
     */
    public static final void addLine(List<AbstractCommand> commands, Printer printer, String text) {
        // Each call appends exactly one command, so the order of calls is the printed order; a
        // single text may contain several newlines.
        AbstractCommand command = new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.invoice, text);
        commands.add(command);
    }

    /**
     * Adds a formatted line command to the list.
     */
    public static final void addFormattedLine(List<AbstractCommand> commands, Printer printer, String text, Object... params) {
        // text is used as the format pattern, so a literal percent sign in it must be written as
        // %%, as the tax rate rows do.
        text = String.format(LOCALE, text, params);
        addLine(commands, printer, text);
    }

    public static void addItemLines(POSlibApp app, List<AbstractCommand> commands, Printer printer, OrderItem item) {

        // Inactive items, including inactive set members reached through recursion, produce no
        // lines at all, not even price rows.
        if (!item.isActive()) {
            //don't print removed items
            return;
        }

        // A mixed pizza prints one name line, then an indented line per active set member with its
        // fiscal description, then the price rows of the whole item.
        if (item.isMixedPizza()) {

            //mixed pizza
            addFormattedLine(commands, printer, " %s\n", PBLPrinterUtils.getOrderItemString(item, false, app, OrderPrintType.invoice, QuantityType.none));

            for (OrderItem setMember: item.getActiveSetMembers()) {
                String note = PBLPrinterUtils.getItemDescriptionFiscal(app, setMember, false);

                addFormattedLine(commands, printer, "   * %s: %s\n", setMember.getItemName(), note);
            }

        }  else if (item.isSet() && item.isPrintItemsIndividually()) {

            // A set printed item by item recurses into each member and returns early, so the set
            // itself gets no price rows; each member prints its own.
            for (OrderItem setMember: item.getSetMembersToIterate()) {
                addItemLines(app, commands, printer, setMember);
            }
            return;

        } else {

            //regular item
            addFormattedLine(commands, printer, " %s\n", PBLPrinterUtils.getOrderItemString(item, false, app, OrderPrintType.invoice, QuantityType.none));

            String note = PBLPrinterUtils.getItemDescriptionFiscal(app, item, false);

            // The ingredients line appears only when the fiscal description is non-empty.
            if (note.length() > 0) {
                addFormattedLine(commands, printer, "%s: %s\n", app.getString(R.string.customize_order_item_dialog_fragment_ingredients), note);
            }
        }

        // All three totals are taken after the global discount has been applied.
        double priceGross = item.getGrossPriceTotalWithGlobalDiscount();
        double tax = item.getTaxTotalWithGlobalDiscount();
        double priceNett = item.getNetPriceTotalWithGlobalDiscount();

        // The quantity column always shows 1.00; a gross of 12.5 prints 1.00 right-aligned in 30
        // columns, then 12.50 in 10, giving a 40-character row.
        addFormattedLine(commands, printer, "%30.2f%10.2f\n", 1.0, priceGross);
        // The second row has the rate in 20 columns, a literal percent sign from %%, the tax in 9
        // and the net in 10, again 40 characters in total.
        addFormattedLine(commands, printer, "%20.2f%%%9.2f%10.2f\n", item.getTaxRate(), tax, priceNett);

    }


    /**
     * Builds the commands printing the whole invoice, with its original / copy information.
     */
    public static List<AbstractCommand> initInvoiceCommands(POSlibApp app, Printer printer, Order order, Invoice invoice, boolean isCopy) {
        // LinkedList keeps commands in the order they are appended, which is the printed order.
        List<AbstractCommand> commands = new LinkedList<>();

        String title;
        // Advance invoices get the deposit title and all other types the plain invoice title; the
        // same title is printed again at the bottom.
        if (invoice.getType() == Invoice.Type.advance) {
            title = app.getString(R.string.printing_print_epos_invoice_deposit);
        } else {
            title = app.getString(R.string.printing_print_epos_invoice);
        }
        addLine(commands, printer, title);

        if (isCopy) {
            addLine(commands, printer, "\n" + app.getString(R.string.printing_copy));
        } else {
            addLine(commands, printer, "\n" + app.getString(R.string.printing_original));
        }

        addLine(commands, printer, "\n\n");

        // print invoice header
        addFormattedLine(commands, printer, " %s: %s\n",
                app.getString(R.string.printing_print_epos_number),
                invoice.getNumber());
        addFormattedLine(commands, printer, " %s: %s\n",
                app.getString(R.string.printing_print_epos_sell_date),
                PBLUtils.formatDate(invoice.getSoldAt()));
        addFormattedLine(commands, printer, " %s: %s\n\n",
                app.getString(R.string.printing_print_epos_issue_date),
                PBLUtils.formatDate(invoice.getPreparedAt()));
        
        addSellerSection(app, commands, printer, invoice);
        addBuyerSection(app, commands, printer, invoice);

        // Exactly one active payment shows its receipt type's localized name; zero or several
        // active payments show the multi-payment label.
        addFormattedLine(commands, printer, " %s: %s \n",
                app.getString(R.string.printing_print_epos_payment_form),
                order.getActivePayments().size() == 1 ?
                        order.getActivePayments().get(0).getReceiptType().getLocalizedString(app) :
                        app.getString(R.string.payment_type_multi));
        addFormattedLine(commands, printer, " %s: %s\n",
                app.getString(R.string.printing_print_epos_payment_date),
                PBLUtils.formatDate(invoice.getPaidToAt()));

        // The account number is printed at most once, for the first transfer payment found, and
        // not at all when there is no transfer.
        for (Payment payment : order.getActivePayments()) {
            if (PaymentType.transfer == payment.getReceiptType()) {
                addFormattedLine(commands, printer, " %s: %s\n\n",
                        app.getString(R.string.printing_print_epos_account_number),
                        invoice.getAccountNumber());
                break;
            }
        }

        addItemsSection(app, commands, printer, invoice, order);

        addTaxSummary(app, commands, printer, order);

        // The paid amount is shown only for advance invoices with a non-zero paid price.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0) {
            addLine(commands, printer, "\n");
            addFormattedLine(commands, printer, " %s: %.2f %s\n",
                    app.getString(R.string.printing_print_epos_paid),
                    invoice.getPricePaid(),
                    app.getLocationCurrency());
            addLine(commands, printer, "\n");
        }

        addLine(commands, printer, "\n");

        // For such advance invoices the amount left is the order's gross total minus the paid
        // price, so 100.00 and 30.00 print 70.00; otherwise the full gross total is due.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0) {
            addFormattedLine(commands, printer, " %s: %.2f %s\n",
                    app.getString(R.string.printing_print_epos_left_to_pay),
                    order.getGrossPriceTotal() - invoice.getPricePaid(),
                    app.getLocationCurrency());
        } else {
            addFormattedLine(commands, printer, " %s: %.2f %s\n",
                    app.getString(R.string.printing_print_epos_to_pay),
                    order.getGrossPriceTotal(),
                    app.getLocationCurrency());
        }

        addLine(commands, printer, "\n");
        // The closing dashed rule and repeated title end without a trailing newline.
        addFormattedLine(commands, printer, "------------------------------\n%s", title);

        return commands;
    }


    public static void addBuyerSection(POSlibApp app, List<AbstractCommand> commands, Printer printer, Invoice invoice) {
        // The name and NIP lines are always printed; the street line only when it is non-empty.
        addFormattedLine(commands, printer, "%s:\n", app.getString(R.string.printing_print_epos_buyer));
        addFormattedLine(commands, printer, "%s\n", invoice.getClientName());

        if (!TextUtils.isEmpty(invoice.getClientStreet())) {
            addFormattedLine(commands, printer, "%s\n", invoice.getClientStreet());
        }

        // Postcode and city share one line, which is printed when either of them is non-empty.
        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
            addFormattedLine(commands, printer, "%s %s\n",
                    invoice.getClientPostCode(), invoice.getClientCity());
        }
        addFormattedLine(commands, printer, "%s: %s\n\n",
                app.getString(R.string.printing_print_epos_nip),
                invoice.getClientNip());
    }

    public static void addItemsSection(POSlibApp app, List<AbstractCommand> commands, Printer printer, Invoice invoice, Order order) {

        // Header widths mirror the row widths: 30 plus 10 above the quantity/gross row, and 22, 10
        // and 7 above the rate/tax/net row.
        addFormattedLine(commands, printer, "%30s%10s\n",
                app.getString(R.string.printing_print_epos_quantity),
                app.getString(R.string.printing_print_epos_gross));
        addFormattedLine(commands, printer, "%22s%10s%7s\n",
                app.getString(R.string.printing_print_epos_tax_rate),
                app.getString(R.string.printing_print_epos_tax_value),
                app.getString(R.string.printing_print_epos_net));

        addLine(commands, printer, "- - - - - - - - - - - - - - - - - - - - -");

        // Gastronomic-service invoices replace the items with one group per tax totalizer,
        // skipping inactive totalizers and those whose total price is zero or less.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
                if (totalizer.isActive() && totalizer.getTotalPrice() > 0) {
                    addTaxTotalizerLines(app, commands, printer, totalizer);
                }
            }
        } else {
            // Otherwise each item from getOrderItems(true) goes through addItemLines, which skips
            // inactive items itself.
            for (OrderItem item : order.getOrderItems(true)) {
                addItemLines(app, commands, printer, item);
            }
        }
        addLine(commands, printer, "\n\n");
    }

    /**
     * Same layout as addBuyerSection, filled from the seller fields of the invoice.
     */
    public static void addSellerSection(POSlibApp app, List<AbstractCommand> commands, Printer printer, Invoice invoice) {
        addFormattedLine(commands, printer, "%s:\n", app.getString(R.string.printing_print_epos_seller));
        addFormattedLine(commands, printer, "%s\n", invoice.getSellerName());
        if (!TextUtils.isEmpty(invoice.getSellerStreet())) {
            addFormattedLine(commands, printer, "%s\n", invoice.getSellerStreet());
        }
        if (!TextUtils.isEmpty(invoice.getSellerPostCode()) || !TextUtils.isEmpty(invoice.getSellerCity())) {
            addFormattedLine(commands, printer, "%s %s\n", invoice.getSellerPostCode(), invoice.getSellerCity());
        }
        addFormattedLine(commands, printer, "%s: %s\n\n",
                app.getString(R.string.printing_print_epos_nip),
                invoice.getSellerNip());
    }

    public static void addTaxSummary(POSlibApp app, List<AbstractCommand> commands, Printer printer, Order order) {

        // tax totals
        addFormattedLine(commands, printer, " %s:\n\n", app.getString(R.string.printing_print_epos_total));
        // The four header columns are 10, 11, 10 and 10 characters wide, matching the 41-character
        // rows below, where the rate takes 10 characters plus its percent sign.
        addFormattedLine(commands, printer, "%10s%11s%10s%10s\n",
                app.getString(R.string.printing_print_epos_gross),
                app.getString(R.string.printing_print_epos_rate),
                app.getString(R.string.printing_print_epos_vat),
                app.getString(R.string.printing_print_epos_net));

        addLine(commands, printer, "- - - - - - - - - - - - - - - - - - - - -");

        for (OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers()) {
            // Inactive totalizers are skipped; the net is total price minus total tax, rounded, so
            // 123.00 and 23.00 give 100.00.
            if (orderTaxTotalizer.isActive()) {
                addFormattedLine(commands, printer, "%10.2f%10.2f%%%10.2f%10.2f\n",
                        orderTaxTotalizer.getTotalPrice(),
                        orderTaxTotalizer.getTaxRate(),
                        orderTaxTotalizer.getTotalTax(),
                        PBLUtils.round(orderTaxTotalizer.getTotalPrice() - orderTaxTotalizer.getTotalTax()));
            }
        }

        addLine(commands, printer, "\n");
    }

    public static void addTaxTotalizerLines(POSlibApp app, List<AbstractCommand> commands, Printer printer, OrderTaxTotalizer totalizer) {

        // Returns early for an inactive totalizer, even though addItemsSection already filters
        // those out.
        if (!totalizer.isActive()) {
            return;
        }

        addFormattedLine(commands, printer, " %s\n", totalizer.getServiceName(app));

        //prices
        double priceGross = totalizer.getTotalPrice();
        double tax = totalizer.getTotalTax();
        // The net is computed as gross minus tax and passed through PBLUtils.round.
        double priceNett = PBLUtils.round(priceGross - tax);

        // These rows use the same layout as addItemLines, with the quantity fixed at 1.00.
        addFormattedLine(commands, printer, "%30.2f%10.2f\n", 1.0, priceGross);
        addFormattedLine(commands, printer, "%20.2f%%%9.2f%10.2f\n", totalizer.getTaxRate(), tax, priceNett);

    }
}
