/*
 * Builds a printed invoice for a Posnet printer as a list of form-line commands instead of a
 * single message string. The full constructor stores the order, invoice, context and copy flag,
 * then calls initMessage, which adds lines in a fixed order: header, seller and buyer blocks,
 * payment details, items, tax summary, amounts to pay and a trailer. Every print helper appends to
 * the shared lines list and reads the textWidth and fontId fields, so the helpers only work after
 * initMessage has created that list. getCommands returns the finished list, and the class also
 * exposes the invoice and order through the listener interfaces.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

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
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Printing invoice
 */
public class PosnetPOrderInvoiceCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener
{
    /**
     * The invoice whose header, party and payment fields are printed; initMessage dereferences it,
     * so it must be non-null when the full constructor runs.
     */
    public Invoice invoice;
    /**
     * Holds the commands in print order; it stays null after the no-arg constructor until
     * initMessage creates it.
     */
    public List<AbstractCommand> lines;
    public Context context;
    public boolean copy = false;
    /**
     * Width passed to addSpacesAroundStrings for every padded header and party line.
     */
    public int textWidth = 38;

    /**
     * Font passed to most lines; the trailer lines in initMessage pass 711 literally, so changing
     * this field does not change them.
     */
    public int fontId = 711;

    public PosnetPOrderInvoiceCommand(Printer printer, Order order, Invoice invoice, Context context, boolean copy)
    {
        super(printer, OrderPrintType.invoice);
        this.order = order;
        this.invoice = invoice;
        this.context = context;
        this.copy = copy;
        // initMessage reads printer, order, invoice and context, so those must be assigned first;
        // it returns null, leaving message null.
        this.message = initMessage();
    }

    /**
     * Creates the command with the default layout values and no invoice data.
     */
    public PosnetPOrderInvoiceCommand()
    {
    }

    /**
     * Builds the list of invoice lines; the message itself stays null.
     */
    @Override
    public String initMessage()
    {
        // A fresh list is created on each call, so calling initMessage again rebuilds the output
        // instead of appending to it.
        lines = new LinkedList<>();

        String title;
        // Advance invoices get the deposit title; the same title is repeated near the end of the
        // printout.
        if (invoice.getType() == Invoice.Type.advance)
        {
            title = context.getString(R.string.printing_print_epos_invoice_deposit);
        }
        else
        {
            title = context.getString(R.string.printing_print_epos_invoice);
        }

        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(title, textWidth, fontId), type));
        // The copy flag picks between the copy and original label printed under the title.
        if (copy)
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_copy), textWidth, fontId), type));
        }
        else
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_original), textWidth, fontId), type));
        }
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
        // This two-value form pairs a label with its value on one line, unlike the padded
        // single-text lines above.
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_number) + ":", invoice.getNumber(), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_sell_date) + ":", PBLUtils.formatDate(invoice.getSoldAt()), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_issue_date) + ":", PBLUtils.formatDate(invoice.getPreparedAt()), type));
        // The order of these helper calls sets the print order, and each helper appends to lines
        // directly.
        printSellerDetails();
        printBuyerDetails();
        // With exactly one active payment, its receipt type name is printed. With zero payments or
        // several (for example cash plus card), the multi-payment label is used.
        String paymentName = order.getActivePayments().size() == 1
                ? order.getActivePayments().get(0).getReceiptType().getLocalizedString(context)
                : context.getString(R.string.payment_type_multi);
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_payment_form) + ":", paymentName, type));
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_payment_date) + ":", PBLUtils.formatDate(invoice.getPaidToAt()), type));

        // The account number is printed at most once, when any active payment is a transfer; the
        // break keeps two transfer payments from printing it twice.
        for (Payment payment : order.getActivePayments())
        {
            if (PaymentType.transfer == payment.getReceiptType())
            {
                lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_account_number) + ":", invoice.getAccountNumber(), type));
                break;
            }
        }
        printItems();
        printTaxSummary();
        // The paid amount is shown only for an advance invoice that has a non-zero paid price.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0)
        {
            // Formats with the default locale, so the decimal separator follows the device
            // settings.
            lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_paid) + ":", String.format(Locale.getDefault(), "%.2f %s", invoice.getPricePaid(), getApp().getLocationCurrency()), type));
        }

        // Same condition as above. For example, gross 100.00 with 30.00 paid prints 70.00 left to
        // pay. An advance with nothing paid, and every other invoice type, prints the full gross
        // total as to pay.
        if (invoice.getType() == Invoice.Type.advance && invoice.getPricePaid() != 0)
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_left_to_pay) + ":", String.format(Locale.getDefault(), "%.2f %s", order.getGrossPriceTotal() - invoice.getPricePaid(), getApp().getLocationCurrency()), type));
        }
        else
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_to_pay) + ":", String.format(Locale.getDefault(), "%.2f %s", order.getGrossPriceTotal(), getApp().getLocationCurrency()), type));
        }

        // Blank lines, a dashed separator and the repeated title form the trailer that ends the
        // printout.
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings("----------------------------", textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(title, textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));
        lines.add(new PosnetSuperFormLine(printer, 711, "\n", OrderPrintType.invoice));

        // The printable output lives in lines, read through getCommands, not in the returned
        // message.
        return null;
    }

    /**
     * Handle invoice seller details.
     */
    public final void printSellerDetails()
    {
        // A blank line separates the seller block from the dates above; the block also ends with
        // one, so the buyer block needs no leading blank.
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_seller) + ":", textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getSellerName(), textWidth, fontId), type));
        // TextUtils.isEmpty treats null and "" alike, so a missing street produces no line.
        if (!TextUtils.isEmpty(invoice.getSellerStreet()))
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getSellerStreet(), textWidth, fontId), type));
        }
        // The postcode and city share one line, which is printed when at least one of them is
        // non-empty.
        if (!TextUtils.isEmpty(invoice.getSellerPostCode()) || !TextUtils.isEmpty(invoice.getSellerCity()))
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getSellerPostCode() + " " + invoice.getSellerCity(), textWidth, fontId), type));
        }
        // The tax id line is always printed, even when the value is empty.
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + invoice.getSellerNip(), textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
    }

    /**
     * Handle invoice buyer details.
     */
    public final void printBuyerDetails()
    {
        // Mirrors printSellerDetails field for field using the client fields of the invoice.
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_buyer) + ":", textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getClientName(), textWidth, fontId), type));
        if (!TextUtils.isEmpty(invoice.getClientStreet()))
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getClientStreet(), textWidth, fontId), type));
        }
        if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity()))
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(invoice.getClientPostCode() + " " + invoice.getClientCity(), textWidth, fontId), type));
        }
        lines.add(new PosnetSuperFormLine(printer, fontId, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + invoice.getClientNip(), textWidth, fontId), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
    }

    /**
     * Handle invoice items, or tax totalizers for a gastronomic service.
     */
    public final void printItems()
    {
        // Two header rows whose column widths line up with the value rows below: 27+9 characters
        // for quantity and gross, then 16+10+7 for rate, tax and net.
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%27s%9s", context.getString(R.string.printing_print_epos_quantity), context.getString(R.string.printing_print_epos_gross)), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%16s%10s%7s", context.getString(R.string.printing_print_epos_tax_rate), context.getString(R.string.printing_print_epos_tax_value), context.getString(R.string.printing_print_epos_net)), type));
        // For a gastronomic service, each active tax totalizer with a positive total prints as one
        // service line instead of the individual order items.
        if (invoice.isGastronomicService())
        {
            for (OrderTaxTotalizer tax : order.getTaxTotalizers())
            {
                if (tax.isActive() && tax.getTotalPrice() > 0)
                {
                    printTaxTotalizer(tax);
                }
            }
        }
        else
        {
            for (OrderItem orderItem : order.getOrderItems(true))
            {
                printItem(orderItem);
            }
        }
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
    }

    /**
     * Handle order item.
     */
    public final void printItem(OrderItem orderItem)
    {
        // Inactive items are skipped, and this also applies to set members reached by the
        // recursion below.
        if (!orderItem.isActive())
        {
            return;
        }

        // A mixed pizza prints its own line followed by one " * name" line per active member,
        // while the quantity and price rows below are for the whole pizza.
        if (orderItem.isMixedPizza())
        {
            lines.add(new PosnetSuperFormLine(printer, fontId, PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none), type));
            for (OrderItem item : orderItem.getActiveSetMembers())
            {
                lines.add(new PosnetSuperFormLine(printer, fontId, " * " + item.getItemName(), PBLPrinterUtils.getItemDescriptionFiscal(context, item, false), type));
            }
        }
        else
        {
            // A set printed individually recurses into each member and returns early, so the set
            // itself gets no name or price rows and each member prints its own.
            if (orderItem.isSet() && orderItem.isPrintItemsIndividually())
            {
                for (OrderItem item : orderItem.getSetMembersToIterate())
                {
                    printItem(item);
                }
                return;
            }

            lines.add(new PosnetSuperFormLine(printer, fontId, PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none), type));
            String descriptionToPrint = PBLPrinterUtils.getItemDescriptionFiscal(context, orderItem, false);
            // The ingredients line appears only when the fiscal description is non-empty.
            if (descriptionToPrint.length() > 0)
            {
                lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.customize_order_item_dialog_fragment_ingredients) + ":", descriptionToPrint, type));
            }
        }

        // All three totals include the global discount, so the printed item values agree with the
        // discounted order totals.
        double priceTotalWithDiscount = orderItem.getGrossPriceTotalWithGlobalDiscount();
        double taxTotalWithDiscount = orderItem.getTaxTotalWithGlobalDiscount();
        double netPriceTotalWithDiscount = orderItem.getNetPriceTotalWithGlobalDiscount();

        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%27.2f%9.2f", orderItem.getQuantity(), priceTotalWithDiscount), type));
        // "%14.2f%%" prints the rate followed by a literal percent sign. For example, 23.0 becomes
        // "23.00%" right-aligned in 14 columns, followed by the tax and net values in 9 columns
        // each.
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%14.2f%%%9.2f%9.2f", orderItem.getTaxRate(), taxTotalWithDiscount, netPriceTotalWithDiscount), type));
    }

    /**
     * Prints the totals of every active tax totalizer.
     */
    public final void printTaxSummary()
    {
        lines.add(new PosnetSuperFormLine(printer, fontId, context.getString(R.string.printing_print_epos_total) + ":", type));
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%9s%10s%8s%9s", context.getString(R.string.printing_print_epos_gross), context.getString(R.string.printing_print_epos_rate), context.getString(R.string.printing_print_epos_vat), context.getString(R.string.printing_print_epos_net)), type));
        // Unlike printItems, every active totalizer is listed here, including ones with a zero
        // total.
        for (OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers())
        {
            if (orderTaxTotalizer.isActive())
            {
                // Net is derived as gross minus tax and passed through PBLUtils.round. For
                // example, 123.00 gross and 23.00 VAT print 100.00 net.
                lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%9.2f%9.2f%%%8.2f%9.2f", orderTaxTotalizer.getTotalPrice(), orderTaxTotalizer.getTaxRate(), orderTaxTotalizer.getTotalTax(), PBLUtils.round(orderTaxTotalizer.getTotalPrice() - orderTaxTotalizer.getTotalTax())), type));
            }
        }
        lines.add(new PosnetSuperFormLine(printer, fontId, "\n", type));
    }

    /**
     * Prints a tax totalizer as a single service line with quantity 1.
     */
    public final void printTaxTotalizer(OrderTaxTotalizer taxTotalizer)
    {
        // printItems already filters out inactive totalizers, but this check keeps direct callers
        // from printing them.
        if (!taxTotalizer.isActive())
        {
            return;
        }
        lines.add(new PosnetSuperFormLine(printer, fontId, taxTotalizer.getServiceName(context), type));
        double priceTotal = taxTotalizer.getTotalPrice();
        double taxTotal = taxTotalizer.getTotalTax();
        // Net is derived the same way as in printTaxSummary, for example 61.50 - 11.50 = 50.00.
        double netTotal = PBLUtils.round(priceTotal - taxTotal);
        // The quantity is fixed at 1.0 because a whole totalizer prints as a single service.
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%27.2f%9.2f", 1.0, priceTotal), type));
        lines.add(new PosnetSuperFormLine(printer, fontId, String.format(Locale.getDefault(), "%14.2f%%%9.2f%7.2f", taxTotalizer.getTaxRate(), taxTotal, netTotal), type));
    }

    /**
     * the method creates a list of lines, which will be parsed into one large command
     */
    public List<AbstractCommand> getCommands()
    {
        // Returns the live list, not a copy, so changes made by the caller affect this command; it
        // is null if initMessage never ran.
        return lines;
    }

    /**
     * Returns the POSlibApp from the application context.
     */
    public POSlibApp getApp()
    {
        // The cast requires the application context to be a POSlibApp; otherwise it throws
        // ClassCastException.
        return (POSlibApp) context.getApplicationContext();
    }

    /**
     * @return Invoice
     */
    @Override
    public Invoice getInvoice()
    {
        return invoice;
    }

    /**
     * Sets invoice
     *
     * @param invoice instance
     */
    @Override
    public void setInvoice(Invoice invoice)
    {
        // Does not rebuild lines, so the printed content still reflects the previous invoice until
        // initMessage is called again.
        this.invoice = invoice;
    }

    /**
     * @return order
     */
    @Override
    public Order getOrder()
    {
        return order;
    }

    /**
     * Shows a non-fiscalization alert when the response cannot be read.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer)
    {
        // The base handling runs first, then a non-fiscalization alert is raised for this order,
        // transaction and printer.
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
