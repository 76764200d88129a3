/*
 * Prints a confirmation that a deposit was settled against an order. It starts with a bold,
 * centered title and a copy or original marker. The deposit lines follow only when the order has
 * an active global deposit discount, and centered seller and buyer blocks come last. The order,
 * invoice settings and context must all be set before initMessage runs, since the constructor
 * builds the message once. Currency comes from the app, reached through the context's application
 * context, and a response that cannot be read also raises the non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class EPosSettleDepositConfirmationCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

    public Context context;
    public InvoiceSettings invoiceSettings;
    /**
     * Picks the printing_copy or the printing_original marker printed under the title.
     */
    public boolean copy = false;

    public EPosSettleDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, Context context, boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.order = order;
        this.context = context;
        this.copy = copy;
        this.invoiceSettings = invoiceSettings;
        this.message = initMessage();
    }

    /**
     * Builds the seller block from the invoice settings, centered, then resets to left alignment
     * so later text is not centered. An empty street is skipped. Postcode and city share one line
     * when either is set, even if the other is empty. The NIP line is always printed.
     */
    public final void appendSeller(StringBuilder builder) {
        builder.append(ALIGN_CENTER);
        append(builder, "", context.getString(R.string.printing_print_epos_seller));
        append(builder, "", invoiceSettings.getName());
        if (!TextUtils.isEmpty(invoiceSettings.getStreet())) {
            append(builder, "", invoiceSettings.getStreet());
        }
        if (!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity())) {
            append(builder, "", invoiceSettings.getPostCode(), invoiceSettings.getCity());
        }
        append(builder, "", context.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip());
        builder.append(ALIGN_LEFT);
    }

    public final void appendBuyer(StringBuilder builder) {
        // The invoice client is used before the order client; if both are null, the whole buyer
        // block is skipped, including its alignment codes.
        OrderClient client = order.getOrderInvoice();
        if (client == null) {
            client = order.getOrderClient();
        }
        if (client != null) {
            builder.append(ALIGN_CENTER);
            append(builder, "", context.getString(R.string.printing_print_epos_buyer));
            append(builder, "", client.getName());
            if (client.hasFullStreet()) {
                append(builder, "", client.getFullStreet());
            }
            // Postcode and city share a line only when both are set; otherwise whichever one
            // exists is printed alone, and if neither exists no line is added.
            if (!TextUtils.isEmpty(client.getPostCode()) && !TextUtils.isEmpty(client.getCity())) {
                append(builder, "", client.getPostCode(), client.getCity());
            } else if (!TextUtils.isEmpty(client.getCity())) {
                append(builder, "", client.getCity());
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                append(builder, "", client.getPostCode());
            }
            if (!TextUtils.isEmpty(client.getNip())) {
                append(builder, "", context.getString(R.string.printing_print_epos_nip), client.getNip());
            }
            builder.append(ALIGN_LEFT);
        }
    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();

        // This is null when the order has no active global deposit discount; then the deposit
        // lines are left out, but the title, seller and buyer still print.
        AppliedDiscount discount = order.getActiveGlobalDepositDiscount();

        builder.append("");
        builder.append(ALIGN_CENTER);
        builder.append(WEIGHT_BOLD);
        builder.append(context.getString(R.string.printing_print_epos_deposit_settle_confirmation));
        builder.append("\n");

        if (copy) {
            builder.append(WEIGHT_NORMAL);
            builder.append(ALIGN_CENTER);
            builder.append(context.getString(R.string.printing_copy));
        } else {
            builder.append(WEIGHT_NORMAL);
            builder.append(ALIGN_CENTER);
            builder.append(context.getString(R.string.printing_original));
        }
        builder.append("\n\n");

        builder.append(WEIGHT_NORMAL);
        builder.append(ALIGN_LEFT);

        if (discount != null) {
            append(builder, "", context.getString(R.string.deposit_settle_date), PBLUtils.formatDateTime(discount.getCreatedAt()));
            append(builder, "", discount.getName());
            append(builder, "", context.getString(R.string.deposit_amount), discount.getValue(), getApp().getLocationCurrency());
            builder.append("\n");
            append(builder, "", context.getString(R.string.deposit_settle), order.getTransactionId());
            // The total is the remaining gross price plus the deposit. For example, a gross of 70
            // and a deposit of 30 print a total of 100 with 70 left to pay.
            append(builder, "", context.getString(R.string.total_amount), order.getGrossPriceTotal() + discount.getValue(), getApp().getLocationCurrency());

            append(builder, "", context.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(), getApp().getLocationCurrency());
        }
        builder.append("\n");

        appendSeller(builder);
        appendBuyer(builder);

        return sanitize(builder.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public POSlibApp getApp() {
        // Throws ClassCastException unless the application context is a POSlibApp; every currency
        // line in initMessage goes through this.
        return (POSlibApp) context.getApplicationContext();
    }

    public EPosSettleDepositConfirmationCommand() {}

}
