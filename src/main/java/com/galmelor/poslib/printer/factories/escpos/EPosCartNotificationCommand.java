/*
 * Builds the text of a printed notice for an online cart on an ESC/POS-style printer. The
 * four-argument constructor stores the cart, location and context and then calls initMessage.
 * initMessage assembles, in a fixed order, a header, the requested time, cart details, one buyer
 * or delivery block, the location, the item list and the payment total into one StringBuilder.
 * Every append helper reads the shared cart, context and location fields, so those fields must be
 * set before any helper runs.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Calendar;
import java.util.Date;

public class EPosCartNotificationCommand extends EPosAbstractCommand {
    public Location location;
    public Context context;
    public Cart cart;

    /**
     * Leaves cart, context and location null and builds no message, so any append helper called on
     * such an instance throws a NullPointerException.
     */
    public EPosCartNotificationCommand() {
    }

    public EPosCartNotificationCommand(Cart cart, Printer printer, Location location, Context context) {
        super(printer, OrderPrintType.delivery);
        this.location = location;
        this.cart = cart;
        this.context = context;
        // Must stay after the field assignments because initMessage and its helpers dereference
        // cart, context and location.
        this.message = initMessage();
    }

    public final void appendItems(StringBuilder sb) {
        // Only parent items are listed; appendItem then drops inactive ones without printing
        // anything.
        for (CartItem item : cart.getCartItemParents()) {
            appendItem(sb, item);
        }
    }

    public final void appendCartInfo(StringBuilder sb) {
        if (cart.getCartNo() != null) {
            // Prints only the last three digits of the cart number in bold, so 12345 prints as 345
            // and 7 prints as 7.
            append(sb, " %s: %s%s%s\n", context.getString(R.string.printing_print_transaction_cart_id), WEIGHT_BOLD, String.valueOf(cart.getCartNo().intValue() % 1000), WEIGHT_NORMAL);
        }
        if (cart.getSource() != null) {
            append(sb, " %s %s\n", context.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(cart.getSource(), context));
        }
        if (!TextUtils.isEmpty(cart.getNote())) {
            append(sb, " %s\n", cart.getNote());
        }
        // Guest count appears only when it is greater than one; a count of one or zero prints
        // nothing.
        if (cart.getGuestCount() > 1) {
            append(sb, " %s\n", context.getString(R.string.guest_count, cart.getGuestCount()));
        }
        // The blank line is added even when every optional line above was skipped.
        append(sb, "\n");
    }

    public final void appendItem(StringBuilder sb, CartItem item) {
        if (item.isActive()) {
            append(sb, " %s ", item.getItemNameWithSizeAndQuantity());
            // Price goes on the same line as the name with two decimals, so 4.5 prints as 4.50.
            append(sb, "%.2f\n", item.getGrossPriceTotalWithDiscount());
            String itemDescription = PBLPrinterUtils.getItemDescription(item, false, context);
            // The description line is indented two spaces and written only when it is non-empty.
            if (itemDescription.length() > 0) {
                append(sb, "  %s\n", itemDescription);
            }
        }
    }

    public final void appendPaymentTotal(StringBuilder sb) {
        // Payment type and total are both bold; WEIGHT_NORMAL at the end keeps later text from
        // staying bold.
        append(sb, WEIGHT_BOLD);
        if (cart.getPaymentType() != null) {
            append(sb, " %s: %s\n", context.getString(R.string.recommended_payment_type_title), PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), context));
        }
        // Currency comes from the application rather than from the location field.
        append(sb, " %s: %.2f %s\n", context.getString(R.string.printing_print_epos_to_pay), cart.getGrossPriceTotalWithDiscount(), getApp().getLocationCurrency());
        append(sb, WEIGHT_NORMAL);
    }

    public final void appendDeliveryAddress(StringBuilder sb) {
        // At most one block is printed, in this precedence: full delivery address, then short
        // address, then the direct user. If none applies, nothing is appended, not even a blank
        // line.
        if (cart.getDeliveryAddress() != null) {
            append(sb, " %s:\n", context.getString(R.string.printing_print_epos_delivery_to));
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getName())) {
                append(sb, " %s\n", cart.getDeliveryAddress().getName());
            } else {
                // Without a name, the first available contact field is shown, or the
                // clients_data_empty text if none exists.
                append(sb, " %s\n", cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(context, context.getString(R.string.clients_data_empty)));
            }
            if (cart.getDeliveryAddress().hasAddress()) { // address
                append(sb, " %s\n", cart.getDeliveryAddress().getAddress());
                // The post code is printed only together with the city; a post code without a city
                // is dropped.
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) { // city and post code
                    append(sb, " %s %s\n", cart.getDeliveryAddress().getPostCode(), cart.getDeliveryAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) { // city
                    append(sb, " %s\n", cart.getDeliveryAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                append(sb, " %s %s\n", context.getString(R.string.printing_print_epos_phone), cart.getDeliveryAddress().getPhone());
            }
            append(sb, "\n");
        } else if (cart.getShortAddress() != null) {
            append(sb, " %s:\n", context.getString(R.string.printing_print_epos_delivery_to));
            if (!TextUtils.isEmpty(cart.getShortAddress().getName())) {
                append(sb, " %s\n", cart.getShortAddress().getName());
            } else {
                append(sb, " %s\n", cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(context, context.getString(R.string.clients_data_empty)));
            }
            if (cart.getShortAddress().hasAddress()) { // address
                append(sb, " %s\n", cart.getShortAddress().getAddress());
                if (!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity())) { // city and post code
                    append(sb, " %s %s\n", cart.getShortAddress().getPostCode(), cart.getShortAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getShortAddress().getCity())) { // city
                    append(sb, " %s\n", cart.getShortAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                append(sb, " %s %s\n", context.getString(R.string.printing_print_epos_phone), cart.getShortAddress().getPhone());
            }
            append(sb, "\n");
        } else if (cart.getSource() != PushableAbstractBean.Source.emenu
                && cart.getSource() != PushableAbstractBean.Source.postable
                && cart.getSource() != PushableAbstractBean.Source.poskiosk
                && cart.getDirectUser() != null
                && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {
            // Reached only for sources other than emenu, postable and poskiosk, and only when the
            // direct user has a non-empty name or email.
            append(sb, " %s:\n", context.getString(R.string.printing_print_epos_buyer));
            append(sb, " %s\n", cart.getDirectUser().getFullNameOrEmail());
            if (!TextUtils.isEmpty(cart.getDirectUser().getPhone())) {
                append(sb, " %s %s\n", context.getString(R.string.printing_print_epos_phone), cart.getDirectUser().getPhone());
            }
            append(sb, "\n");
        }
    }

    public POSlibApp getApp() {
        // The cast throws ClassCastException if the application object is not a POSlibApp.
        return (POSlibApp) context.getApplicationContext();
    }

    public final void appendHeader(StringBuilder msg) {
        // The header is centered and bold; both settings are reset before returning so later
        // sections print left-aligned in normal weight.
        msg.append(ALIGN_CENTER);
        msg.append(WEIGHT_BOLD);
        msg.append("- ").append(context.getString(R.string.cart_online_print)).append(" -\n");
        msg.append("- ").append(cart.getTargetToPrint().getPrintingTargetString(context)).append(" -\n\n");
        msg.append(WEIGHT_NORMAL);
        msg.append(ALIGN_LEFT);
    }

    public final void appendLocation(StringBuilder msg) {
        append(msg, " %s\n", location.getName());
        if (!TextUtils.isEmpty(location.getPhone())) {
            append(msg, " %s %s\n", context.getString(R.string.phone_number), location.getPhone());
        }
        msg.append("\n");
    }

    @Override
    public String initMessage() {
        // The message starts with ESC @, the ESC/POS initialize command, which resets the printer
        // before any alignment or weight codes are sent.
        StringBuilder msg = new StringBuilder();

        //init printer
        msg.append("\u001B@");

        appendHeader(msg);             //1. header
        appendPredictedTime(msg);             //2. predicted at
        appendCartInfo(msg);          //3. cart info
        appendDeliveryAddress(msg);   //4. buyer logic
        appendLocation(msg);               //5. location
        append(msg, SEPARATOR_LIGHT);
        appendItems(msg);                //6. purchase list
        append(msg, SEPARATOR_LIGHT);
        appendPaymentTotal(msg);      //7. to be paid

        // The finished text goes through sanitize before it becomes the command's message.
        return sanitize(msg.toString());
    }

    public final void appendPredictedTime(StringBuilder sb) {
        // The requested time is shown only if it lies more than 15 minutes ahead. With the clock
        // at 12:00, a request for 12:10 prints the fast label, while one for 12:20 prints the
        // formatted time.
        Date predictedAt = cart.getRequestedAt();
        Calendar predictedFast = Calendar.getInstance();
        predictedFast.add(Calendar.MINUTE, 15);
        // A null requested time, or one already in the past, also falls through to the fast label.
        if (predictedAt != null && predictedAt.after(predictedFast.getTime())) {
            append(sb, " %s: %s\n", context.getString(R.string.printing_print_predicted_at), AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedAt));
        } else {
            sb.append(" ").append(context.getString(R.string.printing_print_predicted_fast)).append("\n");
        }
    }

    /**
     * Only delegates to the parent implementation and adds no behaviour of its own.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp galmeLorApp, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(galmeLorApp, transaction, printer);
    }
}
