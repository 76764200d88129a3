/*
 * Builds the ESC/POS text of a delivery slip for one order and raises a non-fiscal alert when the
 * printer's response cannot be read. The constructor stores the order, location, client and
 * context, then calls initMessage. initMessage resets the printer and runs the append methods in a
 * fixed order: target header, predicted time, order info, client, location, items, payment. Each
 * append method writes into the same StringBuilder and reads the shared order and context fields,
 * so those fields must be set before any of them runs.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Date;

import org.welroria.generated.UserTableWelroRia;

public class EPosDeliveryNotificationCommand extends EPosAbstractCommand
        implements OnAppPrinterResponse {

    /**
     * Supplies every localized label and reaches the application object in getApp; it must be
     * non-null before initMessage runs.
     */
    public Context context;
    public Location location;
    /**
     * May be null, in which case appendClientDetails prints only the "delivery to" heading and
     * skips all client lines.
     */
    public OrderClient client;

    /**
     * The fields are assigned before initMessage because the message is built inside this
     * constructor and every append method reads them.
     */
    public EPosDeliveryNotificationCommand(Printer printer, Order order,
                                           Location location, OrderClient client, Context context) {
        super(printer, OrderPrintType.delivery);
        this.order = order;
        this.location = location;
        this.client = client;
        this.context = context;
        this.message = initMessage();
    }

    /**
     * Leaves every field unset and builds no message, so the append methods cannot run until order
     * and context are filled in.
     */
    public EPosDeliveryNotificationCommand() {}

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        // ESC @ : reset the printer
        builder.append("\u001b@");
        // The order of these calls is the printed layout; the two light separators set the item
        // list apart from the addresses above and the payment below.
        appendTargetHeader(builder);
        appendPredictedTime(builder);
        appendOrderInfo(builder);
        appendClientDetails(builder);
        appendLocationDetails(builder);
        append(builder, SEPARATOR_LIGHT);
        appendItems(builder);
        append(builder, SEPARATOR_LIGHT);
        appendPayment(builder);
        return sanitize(builder.toString());
    }


    /**
     * Picks the wording from the prediction type. A fixed time uses the "predicted at" label and a
     * countdown uses the "predicted at to" label, both with the date formatted by
     * DATE_FORMAT_PREDICTED_AT. Asap prints the "fast" label alone. A missing date also falls back
     * to the "fast" label, while a date with any other type prints nothing.
     */
    public final void appendPredictedTime(StringBuilder builder) {
        Date orderPredictedOn = order.getPredictedAt();

        if (orderPredictedOn != null) {
            if (order.getPredictionType() == PredictionType.fixed) {
                append(builder, " %s: %s\n",
                        context.getString(R.string.printing_print_predicted_at),
                        AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(orderPredictedOn));
            } else if (order.getPredictionType() == PredictionType.countdown) {
                append(builder, " %s: %s\n",
                        context.getString(R.string.printing_print_predicted_at_to),
                        AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(orderPredictedOn));
            } else if (order.getPredictionType() == PredictionType.asap) {
                builder.append(" ").append(context.getString(R.string.printing_print_predicted_fast)).append("\n");
            }
        } else {
            builder.append(" ").append(context.getString(R.string.printing_print_predicted_fast)).append("\n");
        }
    }

    public final void appendOrderInfo(StringBuilder builder) {
        if (order.hasDriver()) {
            // The driver is read again by id through UserTableWelroRia; if that lookup returns
            // null, the driver line is left out.
            User driver = UserTableWelroRia.getUser(order.getDriver().getId());
            if (driver != null) {
                append(builder, " %s: %s\n",
                        context.getString(R.string.printing_print_epos_driver),
                        driver.getNameOrEmail());
            }
        }
        // Only the id value is bold, because WEIGHT_BOLD and WEIGHT_NORMAL wrap it inside the line
        // and leave the label in normal weight.
        append(builder, " %s: %s%s%s\n",
                context.getString(R.string.printing_print_transaction_epos_id),
                WEIGHT_BOLD,
                PBLPrinterUtils.getResetTransactionId(order, getPrinter()),
                WEIGHT_NORMAL);
        if (order.getSource() != null) {
            append(builder, " %s %s\n",
                    context.getString(R.string.source_filters_group_title),
                    PBLStringUtils.getSourceString(order.getSource(), context));
        }
        // Both the note object and its text are checked, so an empty note adds no blank line.
        if ((order.getOrderNote() != null) && !TextUtils.isEmpty(order.getOrderNote().getText())) {
            append(builder, " %s\n", order.getOrderNote().getText());
        }
        append(builder, "\n");

    }

    public final void appendClientDetails(StringBuilder builder) {
        append(builder, " %s:\n", context.getString(R.string.printing_print_epos_delivery_to));

        if (client != null) {
            // Shows the name, or the email when no name is set; with neither, no identity line is
            // printed.
            if (!TextUtils.isEmpty(client.getName())) {
                append(builder, " %s\n", client.getName());
            } else if (!TextUtils.isEmpty(client.getEmail())) {
                append(builder, " %s\n", client.getEmail());
            }

            if (client.hasFullStreet()) {
                append(builder, " %s\n", client.getFullStreet());
            }

            // Postcode and city share one line when both exist, e.g. "12345 Springfield"; when
            // only one exists, it is printed alone.
            if (!TextUtils.isEmpty(client.getPostCode()) &&
                    !TextUtils.isEmpty(client.getCity())) {
                append(builder, " %s %s\n", client.getPostCode(), client.getCity());
            } else if (!TextUtils.isEmpty(client.getCity())) {
                append(builder, " %s\n", client.getCity());
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                append(builder, " %s\n", client.getPostCode());
            }

            // The phone falls back in steps: first the order client's own phone, then the linked
            // client record after refresh() reloads it, then the clients_data_empty placeholder.
            // The placeholder is also used when the linked record has no phone either.
            if (!TextUtils.isEmpty(client.getPhone())) {
                append(builder, " %s %s\n",
                        context.getString(R.string.printing_print_epos_phone),
                        client.getPhone());
            } else if (TextUtils.isEmpty(client.getPhone()) &&
                    client.getClient() != null) {
                client.getClient().refresh();
                append(builder, " %s %s\n",
                        context.getString(R.string.printing_print_epos_phone),
                        TextUtils.isEmpty(client.getClient().getPhone()) ?
                                context.getString(R.string.clients_data_empty) :
                                client.getClient().getPhone());
            } else {
                append(builder, " %s %s\n",
                        context.getString(R.string.printing_print_epos_phone),
                        TextUtils.isEmpty(client.getPhone()) ?
                                context.getString(R.string.clients_data_empty) :
                                client.getPhone());
            }
        }

        append(builder, "\n");

        // The client note is printed only when the preference lookup returns true and the note is
        // non-empty.
        if (PBLPreferencesUtils.getPrintClientNote(false) && client != null &&
                !TextUtils.isEmpty(client.getNote())) {
            append(builder, context.getString(R.string.printing_print_epos_comments) + ": %s",
                    client.getNote() + "\n");
        }

        // Zero or one guest prints no guest line.
        if (order.getGuestsNumber() > 1) {
            append(builder, " %s\n", context.getString(R.string.guest_count, order.getGuestsNumber()));
        }

        append(builder, "\n");
    }

    /**
     * Prints the target as a centered bold "- target -" title, then restores normal weight and
     * left alignment so later sections are unaffected; order.getTarget() must be non-null.
     */
    public final void appendTargetHeader(StringBuilder builder) {
        builder.append(ALIGN_CENTER);
        builder.append(WEIGHT_BOLD);
        builder.append("- ").append(order.getTarget().getPrintingTargetString(context)).append(" -\n\n");
        builder.append(WEIGHT_NORMAL);
        builder.append(ALIGN_LEFT);
    }

    public final void appendLocationDetails(StringBuilder builder) {
        // location must be non-null here; its name is always printed and its phone only when
        // non-empty.
        append(builder, " %s\n", location.getName());
        if (!TextUtils.isEmpty(location.getPhone())) {
            append(builder, " %s %s\n",
                    context.getString(R.string.phone_number),
                    location.getPhone());
        }
        builder.append("\n");
    }

    public final void appendItems(StringBuilder builder) {
        // Each item goes through appendItem, which may recurse into set members.
        for (OrderItem orderItem : order.getOrderItems(true)) {
            appendItem(builder, orderItem);
        }
    }

    public final void appendItem(StringBuilder builder, OrderItem orderItem) {
        // Inactive items stop here. Set members printed individually come back through this
        // method, so inactive members are skipped too.
        if (!orderItem.isActive()) return;
        // A mixed pizza prints one line without a price, then each active part as "  * name:"
        // followed by its description.
        if (orderItem.isMixedPizza()) {
            append(builder, " %s\n", PBLPrinterUtils.getOrderItemString(orderItem, false,
                    context, type, QuantityType.normal));
            for (OrderItem setMember : orderItem.getActiveSetMembers()) {
                append(builder, "  * %s:\n%s", setMember.getItemName(),
                        PBLPrinterUtils.getItemDescription(context, setMember, printer));
            }
        } else if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
            // Sets flagged to print individually are flattened, and each member is printed as its
            // own item with its own price.
            for (OrderItem setMember : orderItem.getSetMembersToIterate()) {
                appendItem(builder, setMember);
            }
        } else {
            append(builder, " %s ",
                    PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.normal));
            // The price is the gross total after the global discount with two decimals on the item
            // line, e.g. 12.5 prints as "12.50"; the description follows.
            append(builder, "%.2f\n", orderItem.getGrossPriceTotalWithGlobalDiscount());
            append(builder, "%s", PBLPrinterUtils.getItemDescription(context, orderItem, printer));
        }
    }

    public POSlibApp getApp() {
        // Casting the application context throws ClassCastException if the application is not a
        // POSlibApp.
        return (POSlibApp) context.getApplicationContext();
    }

    public final void appendPayment(StringBuilder builder) {
        // The whole payment block is bold. The payment type is shown when PBLStringUtils returns
        // one. Otherwise the requested method is refreshed and its short name shown under the
        // recommended label. With neither, only the amount line appears.
        append(builder, WEIGHT_BOLD);
        String paymentString = PBLStringUtils.getPaymentTypeString(order);
        if (paymentString != null) {
            append(builder, "%s: %s\n",
                    context.getString(R.string.printing_print_epos_payment_type),
                    paymentString);
        } else if (order.getRequestedPaymentMethod() != null) {
            order.getRequestedPaymentMethod().refresh();
            append(builder, "%s: %s\n",
                    context.getString(R.string.recommended_payment_type_title),
                    order.getRequestedPaymentMethod().getShortName());
        }
        // Prints the order's gross total with two decimals and the location currency, e.g. 42.5
        // becomes "42.50" followed by the currency.
        append(builder, "%s: %.2f %s\n", context.getString(R.string.printing_print_epos_to_pay),
                order.getGrossPriceTotal(),
                getApp().getLocationCurrency());
        append(builder, WEIGHT_NORMAL);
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
}
