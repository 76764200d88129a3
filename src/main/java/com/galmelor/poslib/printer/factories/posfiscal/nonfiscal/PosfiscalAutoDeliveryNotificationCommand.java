/*
 * Builds the JSON body of a non-fiscal notification for an incoming cart, sent to
 * "/printNonFiscal". The constructor stores location, cart and app, then calls initMessage, which
 * lays out the printout in a fixed order. First come the titles and timing, then cart number,
 * source, note and guest count. Next come a recipient block, the location, the items between two
 * dashed separators, the payment type, and the amount to pay with the location currency.
 * Exceptions anywhere in this path are logged and yield an empty message.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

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
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PosfiscalAutoDeliveryNotificationCommand extends POSfiscalAbstractCommand {

    public Cart cart;
    public Location location;
    public POSlibApp app;

    public PosfiscalAutoDeliveryNotificationCommand(Cart cart, Printer printer, Location location, POSlibApp app) {
        super(printer, OrderPrintType.delivery);
        this.location = location;
        this.cart = cart;
        this.app = app;
        // Called only after all three fields are set, because initMessage reads cart, location and
        // app.
        this.message = initMessage();
    }

    /**
     * Inactive items print nothing. An active item prints its name line, then its discounted gross
     * total with two decimals in the device locale, so 12.5 becomes "12.50" or "12,50". Last comes
     * its description, prefixed by one space, but only when the description is non-empty.
     */
    public final void printItem(POSfiscalNonFiscalPrintout printout, CartItem cartItem) {
        if (!cartItem.isActive()) return;
        printout.addText(cartItem.getItemNameWithSizeAndQuantity());
        printout.addText(String.format(Locale.getDefault(), "%.2f", cartItem.getGrossPriceTotalWithDiscount()));
        String description = PBLPrinterUtils.getItemDescription(cartItem, false, app);
        if (description.length() > 0)
            printout.addText(" " + description);
    }

    @Override
    public String initMessage() {
        try {
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            // Two big bold centred titles come first: the online-cart label, then the cart's
            // delivery or collection target text.
            String title = "- " + app.getString(R.string.cart_online_print) + " -";
            printout.addStyledText(title, POSfiscalNonFiscalLine.Typeface.BOLD,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);

            // add delivery/collection title
            String targetPrintingStringValue = cart.getTargetToPrint().getPrintingTargetString(app);
            title = "- " + targetPrintingStringValue + " -";
            printout.addStyledText(title, POSfiscalNonFiscalLine.Typeface.BOLD,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);

            Date requestedAt = cart.getRequestedAt();
            // The threshold is now plus 15 minutes. At 12:00, a request for 12:20 is after 12:15,
            // so the formatted time is printed. A request for 12:10, or no requested time at all,
            // prints the "fast" text instead.
            Calendar threshold = Calendar.getInstance();
            threshold.add(Calendar.MINUTE, 15);
            if (requestedAt != null && requestedAt.after(threshold.getTime())) {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_predicted_at) + ":", AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(requestedAt)));
            } else {
                printout.addText(app.getString(R.string.printing_print_predicted_fast));
            }
            if (cart.getCartNo() != null)
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_transaction_cart_id) + ":", String.valueOf(cart.getCartNo() % 1000), POSfiscalNonFiscalLine.Typeface.BOLD));
            if (cart.getSource() != null)
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(cart.getSource(), app)));
            if (!TextUtils.isEmpty(cart.getNote()))
                printout.addText(cart.getNote());
            // A guest count of 0 or 1 prints nothing; only counts above one get a line.
            if (cart.getGuestCount() > 1)
                printout.addText(app.getString(R.string.guest_count, cart.getGuestCount()));

            printout.addText("");
            // The recipient block follows a fixed precedence. A delivery address is used first,
            // then a short address, then nothing for the emenu, postable and poskiosk sources, and
            // finally the direct user when their name or email is non-empty. Only the first
            // matching branch prints.
            if (cart.getDeliveryAddress() != null) {    // add delivery address
                printout.addText(app.getString(R.string.printing_print_epos_delivery_to));
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getName()))
                    printout.addText(cart.getDeliveryAddress().getName());
                else {
                    // When the address has no name, the combined lookup falls back through the
                    // other contact fields and finally to the "empty data" string, so the line is
                    // never skipped.
                    printout.addText(cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty)));
                }
                // Post code and city are printed only inside this branch. With both set they share
                // a line, a city alone is printed by itself, and a post code without a city is not
                // printed.
                if (cart.getDeliveryAddress().hasAddress()) {
                    printout.addText(cart.getDeliveryAddress().getAddress());
                    if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity()))
                        printout.addText(cart.getDeliveryAddress().getPostCode() + " " + cart.getDeliveryAddress().getCity());
                    else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity()))
                        printout.addText(cart.getDeliveryAddress().getCity());
                }
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                    printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), cart.getDeliveryAddress().getPhone()));
                }
                printout.addText("");
            } else if (cart.getShortAddress() != null) {    // add short address
                printout.addText(app.getString(R.string.printing_print_epos_delivery_to));
                if (!TextUtils.isEmpty(cart.getShortAddress().getName()))
                    printout.addText(cart.getShortAddress().getName());
                else {
                    printout.addText(cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty)));
                }
                if (cart.getShortAddress().hasAddress()) {
                    printout.addText(cart.getShortAddress().getAddress());
                    if (!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity()))
                        printout.addText(cart.getShortAddress().getPostCode() + " " + cart.getShortAddress().getCity());
                    else if (!TextUtils.isEmpty(cart.getShortAddress().getCity()))
                        printout.addText(cart.getShortAddress().getCity());
                }
                if (!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                    printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), cart.getShortAddress().getPhone()));
                }
                printout.addText("");
            } else if (cart.getSource() == PushableAbstractBean.Source.emenu ||
                    cart.getSource() == PushableAbstractBean.Source.postable ||
                    cart.getSource() == PushableAbstractBean.Source.poskiosk) {   // skip buyer info for specific cart sources
                // do not show buyer data
            } else if (cart.getDirectUser() != null && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {    // add direct user info
                printout.addText(app.getString(R.string.printing_print_epos_buyer));
                printout.addText(cart.getDirectUser().getFullNameOrEmail());
                if (!TextUtils.isEmpty(cart.getDirectUser().getPhone()))
                    printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), cart.getDirectUser().getPhone()));
                printout.addText("");
            }

            // Location must not be null here; a null location throws and the catch makes the whole
            // message empty.
            printout.addText(location.getName());
            if (!TextUtils.isEmpty(location.getPhone()))
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.phone_number), location.getPhone()));

            printout.addStyledText("--------------------------------", POSfiscalNonFiscalLine.Typeface.NORMAL,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
            // print items
            for (CartItem cartItem : cart.getCartItemParents()) {
                printItem(printout, cartItem);
            }

            printout.addStyledText("--------------------------------", POSfiscalNonFiscalLine.Typeface.NORMAL,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

            // print payment type
            if (cart.getPaymentType() != null) {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.recommended_payment_type_title) + ":",
                        PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), app),
                        POSfiscalNonFiscalLine.Typeface.BOLD));
            }

            // add price to pay title
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_to_pay) + ":",
                    String.format(Locale.getDefault(), "%.2f %s", cart.getGrossPriceTotalWithDiscount(), app.getLocationCurrency()),
                    POSfiscalNonFiscalLine.Typeface.BOLD));


            return printout.toJson().toString();
        } catch (Exception e) {
            Log.e("POSfiscalCreditCard", e.toString(), e);
            return "";
        }
    }

    /**
     * This no-argument constructor sets no fields and builds no message.
     */
    public PosfiscalAutoDeliveryNotificationCommand() {}

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }

    /**
     * Only delegates to the superclass; unlike the deposit confirmation, no alert is shown here.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer targetPrinter) {
        super.onUnableToReadResponse(app, transaction, targetPrinter);
    }

}
