/*
 * Builds a printed deposit confirmation for an order: a centered title marked copy or original,
 * sale and issue dates, seller and buyer blocks, active payments, a per-rate tax table, paid and
 * remaining amounts, and two signature lines. The constructor sets order, invoice settings,
 * context and the copy flag before calling initMessage, since every helper reads those fields. The
 * helpers append to one shared StringBuilder and switch to centered alignment and back to left
 * around their own blocks. An unreadable printer response raises a non-fiscal alert.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class EPosDepositConfirmationCommand extends
        EPosAbstractCommand implements OnAppPrinterResponse {

    public Context context;
    public InvoiceSettings invoiceSettings;
    /**
     * Chooses whether the printing_copy or the printing_original caption appears under the title.
     */
    public boolean isCopy = false;

    public EPosDepositConfirmationCommand(Printer printer, Order order,
                                          InvoiceSettings invoiceSettings,
                                          Context context, boolean isCopy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.order = order;
        this.context = context;
        this.isCopy = isCopy;
        this.invoiceSettings = invoiceSettings;
        this.message = initMessage();
    }

    /**
     * Leaves all fields null and builds no message.
     */
    public EPosDepositConfirmationCommand() {}

    public POSlibApp getApp() {
        return (POSlibApp) context.getApplicationContext();
    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        // ESC @ : reset the printer
        builder.append("\u001b@");

        builder.append(ALIGN_CENTER);
        builder.append(WEIGHT_BOLD);
        builder.append(context.getString(R.string.printing_print_epos_deposit_confirmation)).append("\n");
        if (isCopy) {
            // The caption is printed in normal weight so that only the title above it is bold.
            builder.append(WEIGHT_NORMAL).append(ALIGN_CENTER).append(context.getString(R.string.printing_copy));
        } else {
            builder.append(WEIGHT_NORMAL).append(ALIGN_CENTER).append(context.getString(R.string.printing_original));
        }
        builder.append("\n\n");
        builder.append(WEIGHT_NORMAL);
        builder.append(ALIGN_LEFT);
        // Both the sale and issue lines are formatted from the order's paid time.
        append(builder, " %s: %s\n", context.getString(R.string.printing_print_epos_sell_date), PBLUtils.formatDate(order.getPaidAt()));
        append(builder, " %s: %s\n\n", context.getString(R.string.printing_print_epos_issue_date), PBLUtils.formatDate(order.getPaidAt()));
        appendSellerDetails(builder);
        appendBuyerDetails(builder);
        builder.append(" ").append(context.getString(R.string.printing_print_epos_payment_form)).append(":\n");
        // Each active payment is listed with its amount. Its receipt type is mapped to PaymentType
        // by enum constant name, so valueOf throws IllegalArgumentException when no constant has
        // that name.
        for (Payment activePayment : order.getActivePayments()) {
            append(builder, " %s (%.2f)\n",
                    PaymentType.valueOf(activePayment.getReceiptType().name()).getLocalizedString(context),
                    activePayment.getAmount());
        }
        appendTaxTotals(builder);
        append(builder, WEIGHT_NORMAL);
        builder.append(
                String.format(" %s %s\n\n",
                        context.getString(R.string.printing_print_epos_deposit_taked),
                        order.getTransactionId()));
        // Sums the same active payments listed above to give the paid amount.
        double paidAmmount = 0;
        for (Payment payment : order.getActivePayments()) {
            paidAmmount += payment.getAmount();
        }
        append(builder, WEIGHT_BOLD);
        append(builder, " %s: %.2f %s\n",
                context.getString(R.string.printing_print_epos_paid),
                paidAmmount,
                getApp().getLocationCurrency());
        append(builder, WEIGHT_NORMAL);
        double leftToPay = order.getGrossPriceTotal() - paidAmmount;
        // The remainder is printed only when it is non-zero, e.g. a total of 100.00 with payments
        // of 40.00 and 30.00 prints 30.00 left to pay; it is negative when payments exceed the
        // total.
        if (leftToPay != 0) {
            append(builder, WEIGHT_BOLD);
            append(builder, " %s: %.2f %s\n",
                    context.getString(R.string.printing_print_epos_left_to_pay),
                    leftToPay,
                    getApp().getLocationCurrency());
        }
        append(builder, WEIGHT_NORMAL);
        // The four line feeds leave room to sign above each centered rule, and each caption ends
        // with ALIGN_LEFT to restore alignment.
        append(builder, feed(4));
        append(builder, "%s------------------------------\n%s\n%s", ALIGN_CENTER, context.getString(R.string.printing_print_epos_deposit_take_sign), ALIGN_LEFT);
        append(builder, "\n\n\n%s------------------------------\n%s\n%s", ALIGN_CENTER, context.getString(R.string.printing_print_epos_deposit_give_sign), ALIGN_LEFT);
        return sanitize(builder.toString());
    }

    /**
     * Name and NIP are printed even when empty and the street only when set; postcode and city
     * share one line when either is set.
     */
    public final void appendSellerDetails(StringBuilder builder) {
        builder.append(ALIGN_CENTER);
        append(builder, "%s:\n", context.getString(R.string.printing_print_epos_seller));
        append(builder, "%s\n", invoiceSettings.getName());
        if (!TextUtils.isEmpty(invoiceSettings.getStreet())) {
            append(builder, "%s\n", invoiceSettings.getStreet());
        }
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) ||
                !TextUtils.isEmpty(invoiceSettings.getCity())) {
            append(builder, "%s %s\n",
                    invoiceSettings.getPostCode(),
                    invoiceSettings.getCity());
        }
        append(builder, "%s: %s\n\n", context.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip());
        builder.append(ALIGN_LEFT);
    }

    public final void appendBuyerDetails(StringBuilder builder) {
        // The invoice client is preferred over the order client; when both are null, no buyer
        // block is printed.
        OrderClient client = order.getOrderInvoice();
        if (client == null) {
            client = order.getOrderClient();
        }
        if (client != null) {
            builder.append(ALIGN_CENTER);
            append(builder, "%s:\n", context.getString(R.string.printing_print_epos_buyer));
            append(builder, "%s\n", client.getName());
            if (client.hasFullStreet()) {
                append(builder, "%s\n", client.getFullStreet());
            }
            if (!TextUtils.isEmpty(client.getPostCode()) &&
                    !TextUtils.isEmpty(client.getCity())) {
                append(builder, " %s %s\n", client.getPostCode(), client.getCity());
            } else if (!TextUtils.isEmpty(client.getCity())) {
                append(builder, " %s\n", client.getCity());
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                append(builder, " %s\n", client.getPostCode());
            }
            if (!TextUtils.isEmpty(client.getNip())) {
                append(builder, "%s: %s\n\n",
                        context.getString(R.string.printing_print_epos_nip), client.getNip());
            }
            builder.append(ALIGN_LEFT);
        }
    }

    public final void appendTaxTotals(StringBuilder builder) {
        append(builder, "\n %s:\n\n", context.getString(R.string.printing_print_epos_total));
        // The header widths match the rows: the rate column is %10.2f plus a literal percent sign,
        // 11 characters, which lines up with the %11s header.
        append(builder, "%10s%11s%10s%10s\n",
                context.getString(R.string.printing_print_epos_gross),
                context.getString(R.string.printing_print_epos_rate),
                context.getString(R.string.printing_print_epos_vat),
                context.getString(R.string.printing_print_epos_net));
        append(builder, SEPARATOR_LIGHT);
        // Only active totalizers are printed. Net is gross minus tax, rounded by PBLUtils.round,
        // e.g. gross 123.00 with tax 23.00 gives net 100.00.
        for (OrderTaxTotalizer taxTotalizer : order.getTaxTotalizers()) {
            if (taxTotalizer.isActive()) {
                append(builder, "%10.2f%10.2f%%%10.2f%10.2f\n",
                        taxTotalizer.getTotalPrice(),
                        taxTotalizer.getTaxRate(),
                        taxTotalizer.getTotalTax(),
                        PBLUtils.round(taxTotalizer.getTotalPrice() -
                                taxTotalizer.getTotalTax()));
            }
        }
        append(builder, "\n");
    }

    @Override
    public void onUnableToReadResponse(POSlibApp context,
                                       Transaction transaction,
                                       Printer printer) {
        // The base handling runs first, then a non-fiscalization alert is shown for this order and
        // transaction.
        super.onUnableToReadResponse(context, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, context, AlertType.nonFiscalizationAlert);
    }

    @Override
    public Order getOrder() {
        // Returns the order this confirmation was built from.
        return this.order;
    }

}
