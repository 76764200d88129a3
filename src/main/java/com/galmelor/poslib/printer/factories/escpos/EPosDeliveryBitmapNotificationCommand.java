/*
 * Builds a delivery notification slip as a list of small text bitmaps, then joins them into one
 * image and turns that image into bytes for the printer. The full constructor stores the order,
 * location, client and app, then calls initMessage, which runs buildContent. buildContent calls
 * the add* methods in a fixed order, and each one appends its lines to the shared bitmaps list.
 * getBitmap hands that list out, and getBytes joins it at the printer's width. Because the list
 * only grows, running buildContent a second time would append every section again.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.graphics.Bitmap;
import android.text.Layout;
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
import com.galmelor.poslib.interfaces.OnBitmapPrint;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingFontSize;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welroria.generated.UserTableWelroRia;

/**
 * Holds its state in public fields that the add* methods read while building, so the fields must
 * be set before buildContent runs.
 */
public class EPosDeliveryBitmapNotificationCommand extends EPosAbstractCommand implements OnAppPrinterResponse, OnBitmapPrint {

    public POSlibApp app;
    public Location location;
    public OrderClient client;
    /**
     * Every section appends here in the order it is built, and that order is the order in which
     * the pieces are passed to joinBitmaps in getBytes.
     */
    public final List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * The fields are assigned before initMessage is called because buildContent reads order,
     * location, client and app; calling it earlier would dereference nulls.
     */
    public EPosDeliveryBitmapNotificationCommand(Printer printer, Order order, Location location, OrderClient client, POSlibApp app) {
        super(printer, OrderPrintType.delivery);
        this.order = order;
        this.location = location;
        this.client = client;
        this.app = app;

        message = initMessage();
    }

    /**
     * Leaves every field null and builds nothing, so bitmaps stays empty unless the fields are set
     * and buildContent is called afterwards.
     */
    public EPosDeliveryBitmapNotificationCommand() {}

    /**
     * The real output is the side effect on bitmaps, so the returned message is just an empty
     * string.
     */
    @Override
    public String initMessage() {
        //string building
        buildContent();
        return "";
    }

    /**
     * Sections run top to bottom: target banner, location, order header, predicted time, client,
     * then the items between two separator lines, and finally payment; reordering these calls
     * reorders the slip.
     */
    public final void buildContent() {
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, "- " + order.getTarget().getPrintingTargetString(app) + " -"));
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        addLocationInfo();
        addOrderHeader();
        addPredictedTime();
        addClientInfo();
        // The separator is sized from printer.translateWidth(), the same width getBytes uses to
        // join the bitmaps.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, getSeparator(printer.translateWidth())));
        addOrderItems();
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, getSeparator(printer.translateWidth())));
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        addPaymentInfo();
    }

    /**
     * The location name is always printed, while the phone line is added only when the location
     * phone is non-empty.
     */
    public final void addLocationInfo() {
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, location.getName()));

        if (!TextUtils.isEmpty(location.getPhone())) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.phone_number) + " " + location.getPhone()));
        }

        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    public final void addOrderHeader() {
        // The driver line needs both an assigned driver and a non-null result from
        // UserTableWelroRia.getUser for that id; if either is missing, the line is left out
        // without error.
        if (order.hasDriver()) {
            User driver = UserTableWelroRia.getUser(order.getDriver().getId());
            if (driver != null) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_driver) + ":", driver.getNameOrEmail()));
            }
        }

        // The transaction id line is printed for every order, with its value taken from
        // PBLPrinterUtils.getResetTransactionId for this printer.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_transaction_epos_id) + ":", PBLPrinterUtils.getResetTransactionId(order, getPrinter())));

        if (order.getSource() != null)
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(order.getSource(), app)));

        // Both a non-null note object and non-empty note text are needed, so a blank note adds no
        // line.
        if (order.getOrderNote() != null && !TextUtils.isEmpty(order.getOrderNote().getText()))
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.clients_data_note_hint) + " " + order.getOrderNote().getText()));

        //empty line
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    public final void addOrderItems() {
        for (OrderItem item : order.getOrderItems(true)) {
            addOrderItem(item);
        }
    }

    /**
     * Inactive items are skipped at every level, including set members reached through the
     * recursion below. For example, an individually printed set with two active members and one
     * inactive member yields two member lines and no line for the set itself.
     */
    public final void addOrderItem(OrderItem item) {
        if (!item.isActive()) {
            return;
        }

        // A mixed pizza prints its own line without a price, then each active member with a "* "
        // prefix at padding 20 and that member's description at padding 30.
        if (item.isMixedPizza()) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, PBLPrinterUtils.getOrderItemString(item, false, app, type, QuantityType.always)));
            List<OrderItem> activeSetMembers = item.getActiveSetMembers();
            for (OrderItem setMember : activeSetMembers) {
                bitmaps.add(generateBitmapWithPaddingLeft(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_NORMAL, "* " + setMember.getItemName(), 20));
                bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(app, setMember, printer, PrintingFontSize.Normal, 30));
            }
        } else if (item.isSet() && item.isPrintItemsIndividually()) {
            // Each member goes back through addOrderItem, so a member that is itself a set printed
            // individually recurses again.
            List<OrderItem> orderItems = item.getSetMembersToIterate();
            for (OrderItem orderItem : orderItems) {
                addOrderItem(orderItem);
            }
        } else {
            // A plain item prints on one line with its gross total after the global discount,
            // followed by its description at padding 20.
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, PBLPrinterUtils.getOrderItemString(item, false, app, type, QuantityType.always) + " " + PBLStringUtils.getMoneyString(item.getGrossPriceTotalWithGlobalDiscount())));
            bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(app, item, printer, PrintingFontSize.Normal, 20));
        }
    }

    /**
     * A null predicted date prints the "fast" text. Countdown and fixed each print a label plus
     * the date in big font, and asap prints the "fast" text. A non-null date with any other
     * prediction type prints only the trailing blank line.
     */
    public final void addPredictedTime() {
        Date predictedAt = order.getPredictedAt();
        if (predictedAt != null) {
            if (PredictionType.countdown == order.getPredictionType()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_at_to) + ":"));
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, PBLStringUtils.getPredictedDateForKitchen(app, predictedAt, order.getKitchenStartedAt(), order.getPredictionType())));
            } else if (PredictionType.fixed == order.getPredictionType()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_at) + ":"));
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, PBLStringUtils.getPredictedDateForKitchen(app, predictedAt, order.getKitchenStartedAt(), order.getPredictionType())));
            } else if (PredictionType.asap == order.getPredictionType()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_fast)));
            }
        } else {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_fast)));
        }

        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * With a null client, the slip shows only the "delivery to" heading, the guest count when it
     * applies, and the blank line.
     */
    public final void addClientInfo() {
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_delivery_to)));

        if (client != null) {
            // The name is preferred; the email is used only when the name is empty, and nothing is
            // printed when both are empty.
            if (!TextUtils.isEmpty(client.getName())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, client.getName()));
            } else if (!TextUtils.isEmpty(client.getEmail())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, client.getEmail()));
            }

            if (client.hasFullStreet()) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, client.getFullStreet()));
            }

            // Post code and city share one line when both are present; otherwise whichever one is
            // non-empty is printed alone.
            if (!TextUtils.isEmpty(client.getPostCode()) && !TextUtils.isEmpty(client.getCity())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, client.getPostCode() + " " + client.getCity()));
            } else if (!TextUtils.isEmpty(client.getCity())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, client.getCity()));
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_CENTER, client.getPostCode()));
            }

            // The order client's own phone comes first. When it is empty and a linked client
            // exists, the linked record is refreshed and its phone is used, or the empty
            // placeholder if that phone is empty too.
            if (!TextUtils.isEmpty(client.getPhone())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + client.getPhone()));
            } else if (TextUtils.isEmpty(client.getPhone()) && client.getClient() != null) {
                client.getClient().refresh();
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(client.getClient().getPhone()) ? app.getString(R.string.clients_data_empty) : client.getClient().getPhone())));
            } else {
                // This branch is reached only when the phone was found empty and there is no
                // linked client, so the placeholder prints unless getPhone returns something
                // different on this second call.
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(client.getPhone()) ? app.getString(R.string.clients_data_empty) : client.getPhone())));
            }

            // The note needs PBLPreferencesUtils.getPrintClientNote(false) to return true and a
            // non-empty note.
            if (PBLPreferencesUtils.getPrintClientNote(false) && !TextUtils.isEmpty(client.getNote())) {
                bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_comments) + ": " + client.getNote()));
            }

        }

        // One guest prints nothing; for example, three guests adds a "guest count 3" style line.
        if (order.getGuestsNumber() > 1) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.guest_count) + " " + order.getGuestsNumber()));
        }

        //empty line
        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * A payment type string takes priority. Otherwise the requested payment method is refreshed
     * and its short name printed. If neither exists, only the amount to pay appears.
     */
    public final void addPaymentInfo() {
        String paymentTypeStringWithoutValue = PBLStringUtils.getPaymentTypeStringWithoutValue(order);
        if (paymentTypeStringWithoutValue != null) {
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_epos_payment_type) + ":"));
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, paymentTypeStringWithoutValue));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        } else if (order.getRequestedPaymentMethod() != null) {
            order.getRequestedPaymentMethod().refresh();
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, app.getString(R.string.recommended_payment_type_title) + ":"));
            bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER, order.getRequestedPaymentMethod().getShortName()));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        }

        // The amount to pay is always printed in big font from order.getGrossPriceTotal(),
        // whatever payment branch ran above.
        bitmaps.add(generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_to_pay) + ": ", PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app)));

        bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * Returns the field itself, so anything a caller adds to or removes from this list changes
     * what getBytes prints.
     */
    @Override
    public List<Bitmap> getBitmap() {
        return bitmaps;
    }

    /**
     * Joins every bitmap at the printer width, converts the joined image, and merges the result
     * after a fixed four-byte prefix; each call redoes the join from the current list.
     */
    @Override
    public byte[] getBytes() {
        byte[] bytes = {0x1D, 0x76, 0x30, 0};

        bytes = EPosBitmapCommand.byteMerger(bytes, EPosBitmapCommand.getBytesFromBitMap(BitmapUtils.INSTANCE.joinBitmaps(bitmaps, printer.translateWidth())));

        return bytes;
    }

    /**
     * After the base handling runs, a nonFiscalizationAlert is shown for this order and
     * transaction on the given printer.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
