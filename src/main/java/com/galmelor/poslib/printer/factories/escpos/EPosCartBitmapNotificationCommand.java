/*
 * Renders an online cart as a stack of bitmaps for an ESC/POS printer, one bitmap per printed line
 * or block. The constructor runs initMessage, which calls buildBitmaps. buildBitmaps appends
 * sections in a fixed order to the shared bitmaps list: title, location, cart details, predicted
 * time, delivery target, items and payment. getBytes later joins that list into one image at the
 * printer's width and turns it into raster bytes behind a fixed header. Each section method only
 * appends, so list order is print order.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.interfaces.OnBitmapPrint;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingFontSize;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EPosCartBitmapNotificationCommand extends EPosAbstractCommand implements OnBitmapPrint {

    /**
     * Holds the rendered lines in print order. It is filled once during construction and never
     * cleared, so calling any add method again appends duplicate lines to the output.
     */
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public Location location;
    public Cart cart;

    public POSlibApp app;

    /**
     * The fields must be assigned before initMessage runs, because buildBitmaps reads cart,
     * location and app. message ends up as an empty string, since the content lives in bitmaps
     * instead.
     */
    public EPosCartBitmapNotificationCommand(Cart cart, Printer printer, Location location, POSlibApp app) {
        super(printer, OrderPrintType.delivery);
        this.location = location;
        this.cart = cart;
        this.app = app;
        message = initMessage();
    }

    /**
     * Only the cart's parent items are iterated; addCartItem fetches each one's description lines
     * from PBLPrinterUtils.
     */
    public final void addCartItems() {
        for (CartItem cartItem : cart.getCartItemParents()) {
            addCartItem(cartItem);
        }
    }

    public final void addCartInfo() {
        if (cart.getCartNo() != null) {
            // The number is cut to its last three digits without padding, so cart 12345 prints as
            // 345 and cart 7 prints as 7.
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_transaction_cart_id) + ":", String.valueOf(cart.getCartNo() % 1000)));
        }
        if (cart.getSource() != null) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(cart.getSource(), app)));
        }
        if (!TextUtils.isEmpty(cart.getNote())) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.clients_data_note_hint) + " " + cart.getNote()));
        }
        // A guest count of 0 or 1 prints no line.
        if (cart.getGuestCount() > 1) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.guest_count_label) + ":", String.valueOf(cart.getGuestCount())));
        }
        // This blank line closes the section even when none of the conditional lines above were
        // added.
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    public final void addCartItem(CartItem cartItem) {
        // Inactive items print nothing, including their description lines.
        if (!cartItem.isActive()) {
            return;
        }
        // Name, size and quantity share one line with the item's discounted gross total.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, cartItem.getItemNameWithSizeAndQuantity() + " " + PBLStringUtils.getMoneyString(cartItem.getGrossPriceTotalWithDiscount())));

        bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(cartItem, false, app, printer, PrintingFontSize.Normal, 20));
    }

    public final void addPaymentInfo() {

        // Both branches print the same payment type value and differ only in the label. The plain
        // payment type label is used when the cart is ready to pay, otherwise the recommended
        // payment type label. With no payment type, the whole block is skipped.
        if (cart.getPaymentType() != null) {
            if (cart.isCartReadyToPay()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_payment_type) + ":"));
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), app)));
                bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            } else {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.recommended_payment_type_title) + ":"));
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), app)));
                bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            }

        }


        // The amount to pay is printed in every case, taken from the cart's discounted gross
        // total.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_to_pay) + ": ", PBLStringUtils.getMoneyString(cart.getGrossPriceTotalWithDiscount(), app)));
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    public final void addDeliveryInfo() {
        // The buyer block comes from the first source present: the delivery address, else the
        // short address, else the direct user. If none applies, no lines and no trailing blank
        // line are added.
        if (cart.getDeliveryAddress() != null) {

            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_delivery_to)));

            // Without a name, the address supplies its own fallback text, with the empty-client
            // string passed as the default.
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getName())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getDeliveryAddress().getName()));
            } else bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));

            if (cart.getDeliveryAddress().hasAddress()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getDeliveryAddress().getAddress()));

                // A post code is printed only together with a city. A post code without a city
                // prints nothing, while a city alone prints on its own line.
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity()))
                    bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, cart.getDeliveryAddress().getPostCode() + " " + cart.getDeliveryAddress().getCity()));
                else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity()))
                    bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, cart.getDeliveryAddress().getCity()));
            }
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDeliveryAddress().getPhone()));
            }
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        } else if (cart.getShortAddress() != null) {

            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_delivery_to)));

            if (!TextUtils.isEmpty(cart.getShortAddress().getName())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getShortAddress().getName()));
            } else
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));

            if (cart.getShortAddress().hasAddress()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getShortAddress().getAddress()));
                if (!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity()))
                    bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, cart.getShortAddress().getPostCode() + " " + cart.getShortAddress().getCity()));
                else if (!TextUtils.isEmpty(cart.getShortAddress().getCity()))
                    bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, cart.getShortAddress().getCity()));
            }


            if (!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + cart.getShortAddress().getPhone()));
            }
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        } else if (!(cart.getSource() == PushableAbstractBean.Source.emenu || cart.getSource() == PushableAbstractBean.Source.postable || cart.getSource() == PushableAbstractBean.Source.poskiosk) && cart.getDirectUser() != null && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_buyer)));
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, cart.getDirectUser().getFullNameOrEmail()));

            if (!TextUtils.isEmpty(cart.getDirectUser().getPhone())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDirectUser().getPhone()));
            }
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller also change what getBytes
     * prints.
     */
    @Override
    public List<Bitmap> getBitmap() {
        return bitmaps;
    }

    /**
     * All bitmaps are merged into a single image as wide as printer.translateWidth() and converted
     * to bytes, then the fixed four-byte header is placed in front of them.
     */
    @Override
    public byte[] getBytes() {
        byte[] header = {
                0x1d, (byte) 'v', (byte) '0', 0x00
        };
        return EPosBitmapCommand.byteMerger(header, EPosBitmapCommand.getBytesFromBitMap(BitmapUtils.INSTANCE.joinBitmaps(bitmaps, printer.translateWidth())));
    }

    public final void addLocationInfo() {
        // The location name line is always added, so location must be non-null here.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, location.getName()));


        if (!TextUtils.isEmpty(location.getPhone())) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.phone_number) + " " + location.getPhone()));
        }
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    public final void addPredictedTime() {
        Date requestedAt = cart.getRequestedAt();

        // The cutoff is the current time plus 15 minutes, and a requested time at or before it
        // counts as fast. Example: at 12:00, a request for 12:10 or exactly 12:15 prints the fast
        // label, while 12:30 prints the predicted time.
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.add(Calendar.MINUTE, 15);

        // A missing requested time is treated the same as an early one.
        if (requestedAt == null || !requestedAt.after(calendarTemp.getTime())) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_fast)));
        } else {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_at) + ":"));
            // The prediction is measured from the checkout time, or from the creation time when
            // the cart has no checkout time.
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, PBLStringUtils.getPredictedDateForKitchen(app, requestedAt, cart.getCheckoutedAt() == null ? cart.getCreatedAt() : cart.getCheckoutedAt(), PredictionType.fixed)));

        }
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));

    }

    /**
     * Builds the bitmaps as a side effect and returns an empty string, so message carries no text
     * for this command.
     */
    @Override
    public String initMessage() {
        buildBitmaps();
        return "";
    }

    public final void buildBitmaps() {

        bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, "- " + app.getString(R.string.cart_online_print) + " -"));

        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));

        addLocationInfo();
        addCartInfo();
        addPredictedTime();
        addDeliveryInfo();
        // Separators are sized from printer.translateWidth(), which is also the width the bitmaps
        // are later joined at.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, getSeparator(printer.translateWidth())));

        addCartItems();
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, getSeparator(printer.translateWidth())));
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        // Payment comes last, after the item list and its closing separator and blank line.
        addPaymentInfo();
    }

    /**
     * Only delegates to the parent handler and adds no behaviour of its own.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
    }

    /**
     * Leaves cart, location and app null and bitmaps empty; no content is built.
     */
    public EPosCartBitmapNotificationCommand() {
    }
}
