/*
 * Builds a kitchen ticket as a list of rendered text bitmaps and turns it into printer bytes, then
 * records the print result on each order item. The constructor stores its inputs and calls
 * initMessage, which runs addHeader once, so the whole ticket is drawn at construction time from
 * the fields set just before. addHeader writes the order header and then the items, grouped by
 * serving order; addItemBitmaps and addPaddedItemBitmaps choose a status prefix for each item and
 * record its kitchen status set in kitchenStatusByItem. getBytes later joins the bitmaps into one
 * image, and onPostExecute passes the recorded status sets back to each item as printed or not
 * printed.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnBitmapPrint;
import com.galmelor.poslib.interfaces.OnKitchenNotify;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDisplayUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingFontSize;
import com.galmelor.poslib.utils.printing.PrintingParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Kitchen ticket command whose output is made entirely of bitmaps; it is both the printable
 * command and the receiver of the printer's response through the implemented callbacks.
 */
public class EPosKitchenBitmapNotificationCommand extends EPosAbstractCommand implements OnAppPrinterResponse, OnKitchenNotify, OnBitmapPrint {

    /**
     * Items to print; their order decides the order within a serving queue, and onPostExecute
     * marks each one of them as notified.
     */
    public List<OrderItem> items;
    /**
     * An active item missing from this list gets the "added" prefix, unless an earlier status
     * branch matches first; this list must be non-null once that branch is reached.
     */
    public List<OrderItem> previousItems;
    /**
     * Null prints the generic kitchen title and every active mixed-pizza member; non-null titles
     * the ticket with this place and keeps only members of this place.
     */
    public PlaceType placeType;
    public POSlibApp app;
    /**
     * When true, an active item with no reprint or progress status is printed without any prefix.
     */
    public boolean reprint;
    /**
     * Filled as items are drawn; set headers are never put in, so a lookup for one returns null.
     * The stored set is the same object later trimmed of food_alert, so the map holds the trimmed
     * set.
     */
    public final Map<OrderItem, Set<String>> kitchenStatusByItem = new HashMap<OrderItem, Set<String>>();
    /**
     * When true, items that match no status branch get no main line, though their detail lines are
     * still drawn.
     */
    public boolean printModifyStatuses = false;
    /**
     * One bitmap per printed row, in print order; addHeader and initMessage append to it and
     * getBytes joins it.
     */
    public final List<Bitmap> bitmaps = new ArrayList<Bitmap>();


    /**
     * Fields must all be assigned before initMessage runs, because addHeader reads them; moving
     * the call earlier would draw from null fields.
     */
    public EPosKitchenBitmapNotificationCommand(Printer printer,
                                                Order order,
                                                List<OrderItem> items,
                                                List<OrderItem> previousItems,
                                                PlaceType placeType,
                                                POSlibApp app,
                                                boolean reprint) {
        super(printer,
                OrderPrintType.kitchen_notification);
        this.order = order;
        this.items = items;
        this.previousItems = previousItems;
        this.placeType = placeType;
        this.app = app;
        this.reprint = reprint;
        // The mode is read once here, so later changes to the printer do not affect this command.
        this.printModifyStatuses = printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);
        // Draws the ticket now; later changes to items or the order do not change the bitmaps
        // already made.
        this.message = initMessage();
    }


    /**
     * Appends header rows and then item rows to bitmaps; nothing clears the list, so a second call
     * would print everything twice.
     */
    public final void addHeader() {
        PrintingFontSize fontSize = PrintingFontSize.Normal;


        // The title always uses the big font; this variable is reassigned below for the item rows.
        PrintingFontSize doubleFontSize = PrintingFontSize.Big;

        // Without a place the generic kitchen title is used; otherwise the place name is
        // upper-cased in the default locale.
        if (placeType == null) {
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleFontSize, 1, Layout.Alignment.ALIGN_CENTER,
                    app.getResources().getString(R.string.printer_group_kitchen_print)));
        } else {
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleFontSize, 1, Layout.Alignment.ALIGN_CENTER,
                    app.getResources().getString(placeType.toStringId()).toUpperCase(Locale.getDefault())));
        }

        bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER));

        // item lines are printed in the large font only when the printer supports it
        if (printer.supportsMode(Mode.LARGE_FONT)) {
            doubleFontSize = PrintingFontSize.Big;
        } else {
            doubleFontSize = fontSize;
        }
        // The printer name row appears only when the name is non-empty and the NAME mode is on.
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL,
                    app.getString(R.string.printer_settings_printer_name)+"", printer.getPrinterName()));
        }
        bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_date)+"",
                PBLUtils.formatDateTime(order.getUpdatedAt())));

        bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER));

        // A no-order ticket shows only the terminal id and a kitchen label; a real order shows
        // transaction id, short number, pager, cashier and table.
        if (order.isNoOrder()) {
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.settings_printers_app_terminal),
                    PBLPrinterUtils.getResetTransactionId(order, printer)));
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL,
                    app.getString(R.string.order_history_print_kitchen)));
        } else {
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_transaction_epos_id),
                    PBLPrinterUtils.getResetTransactionId(order, printer)));
            // Only values above -1 are printed, so 0 is shown and -1 is not.
            if(order.getSecondaryOrderNo() > -1)
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_short_order_no),
                        String.valueOf(order.getSecondaryOrderNo())));
            if (order.hasPagerNo())
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_short_pager_no)+"",
                        String.valueOf(order.getPagerNo())));

            // When the order has no user, the empty-client text stands in for the cashier name.
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_cashier)+"",
                    (order.getUser() == null ? app.getString(R.string.clients_data_empty) : PBLUtils.getUserFullName(order.getUser()))));
            bitmaps.add(getTableBitmap());
        }

        String orderTarget;
        // The client chosen for printing wins and also brings its address; otherwise the order's
        // own client is used, with the name line only.
        OrderClient client = order.getClientToPrint();
        if (client != null) {
            // to kitchen printed client name
            orderTarget = PBLUtils.getClientInfo(client, app);
            if (orderTarget != null)
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_buyer)+"",
                        orderTarget.trim()));

            String address = client.getStreetAndCity();
            if (address != null) {
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_address)+"",
                        address.trim()));
            }
        } else {
            orderTarget = PBLUtils.getClientInfo(order.getOrderClient(), app);
            if (orderTarget != null)
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_buyer)+"",
                        orderTarget.trim()));
        }

        // The prediction block needs both timestamps; countdown and fixed print a label plus a big
        // time computed from both, asap prints only a big text, and any other type prints nothing.
        if (order.getPredictedAt() != null && order.getKitchenStartedAt() != null) {
            if (PredictionType.countdown == order.getPredictionType()) {
                // prediction type countdown
                bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER));
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_prediction_type_countdown)+""));

                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER,
                        PBLStringUtils.getPredictedDateForKitchen(app,
                                order.getPredictedAt(),
                                order.getKitchenStartedAt(),
                                order.getPredictionType())));
            } else if (PredictionType.fixed == order.getPredictionType()) {
                // prediction time
                bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER));
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL,
                        app.getString(R.string.printing_print_epos_prediction_type_fixed)+""));

                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Big, 1, Layout.Alignment.ALIGN_CENTER,
                        PBLStringUtils.getPredictedDateForKitchen(app,
                                order.getPredictedAt(), order.getKitchenStartedAt(),
                                order.getPredictionType())));
            } else if (PredictionType.asap == order.getPredictionType()) {
                bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER));
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Big, 1,
                        Layout.Alignment.ALIGN_CENTER, app.getString(R.string.printing_print_predicted_fast)));
            }
        }

        // A blank spacer in the item font size.
        bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, doubleFontSize, 0, Layout.Alignment.ALIGN_CENTER));

        // Guests are shown only above one, so an order with 0 or 1 guest has no guest line.
        if (order.getGuestsNumber() > 1)
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_NORMAL,
                    app.getString(R.string.report_cash_guests_count), String.valueOf(order.getGuestsNumber())));

        Note note = order.getOrderNote();
        // The order note is printed only when it exists and its text is non-empty.
        if (note != null && !TextUtils.isEmpty(note.getText()))
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_comments)+"" + order.getOrderNote().getText()));

        // The separator is sized from the printer's translated width.
        bitmaps.add(EPosAbstractCommand.generateBitmap(printer, fontSize, 0, Layout.Alignment.ALIGN_CENTER, EPosAbstractCommand.getSeparator(printer.translateWidth())));

        // A TreeMap keeps serving queues ascending; for example items a, b, c with queues 2, 1, 2
        // give queue 1: [b] then queue 2: [a, c].
        Map<Integer, List<OrderItem>> itemsByQueue = new TreeMap<Integer, List<OrderItem>>();
        List<OrderItem> list;
        for (OrderItem orderItem : items) {
            list = itemsByQueue.get(orderItem.getServingOrder());
            if (list == null) {
                list = new LinkedList<OrderItem>();
                itemsByQueue.put(orderItem.getServingOrder(), list);
            }
            list.add(orderItem);
        }

        bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, doubleFontSize, 0, Layout.Alignment.ALIGN_CENTER));
        // Queue headings are drawn only when the order has items in different serving queues.
        boolean differentServedOrders = order.hasDifferentServedOrdersForKitchen();
        boolean hasDiffGuest = order.hasDifferentGuestNo();
        // Starts at 0 so the first heading gets no blank line above it; with queues 0 and 1,
        // prevQueue is still 0 after queue 0, so queue 1's heading also gets none.
        int prevQueue = 0;
        for (Integer queue : itemsByQueue.keySet()) {

            list = itemsByQueue.get(queue);
            if (list == null)
                continue;

            if (differentServedOrders) {
                if (prevQueue > 0) {
                    bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, doubleFontSize, 0, Layout.Alignment.ALIGN_CENTER));
                }
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleFontSize, 1, Layout.Alignment.ALIGN_CENTER, "",
                        app.getString(R.string.customize_order_item_serving_queue), queue));
                bitmaps.add(EPosAbstractCommand.generateEmptyLineBitmap(printer, doubleFontSize, 0, Layout.Alignment.ALIGN_CENTER));
            }
            for (OrderItem orderItem : list) {

                // A set prints its own line with quantity, then only those members that are also
                // in items, padded; members not in items are skipped.
                if (orderItem.isSet()) {
                    bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleFontSize, 1, Layout.Alignment.ALIGN_NORMAL, PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.always)));

                    for (OrderItem setItem : orderItem.getSetMembers()) {
                        if (items.contains(setItem)) {
                            addPaddedItemBitmaps(setItem, doubleFontSize, hasDiffGuest);
                        }
                    }
                    // The separator after each top-level entry appears only with the LINES mode.
                    if (printer.supportsMode(Mode.LINES))
                        bitmaps.add(EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, EPosAbstractCommand.getSeparator(printer.translateWidth())));
                } else {
                    // Items with a parent are printed only through a set's member loop, so a child
                    // is never printed on its own here.
                    if (orderItem.getOrderItemParent() == null) {
                        addItemBitmaps(orderItem, doubleFontSize, hasDiffGuest);

                        if (printer.supportsMode(Mode.LINES))
                            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER, EPosAbstractCommand.getSeparator(printer.translateWidth())));
                    }
                }
                // Records the queue of the last item drawn, used to decide the blank line before
                // the next heading.
                prevQueue = orderItem.getServingOrder();
            }
        }
    }

    /**
     * Picks exactly one status line by the first matching branch, then adds details, portions,
     * guest, plates and note lines. Order matters: an active item with the reprint status and
     * absent from previousItems is printed plain, not as "added".
     */
    public final void addItemBitmaps(OrderItem orderItem, PrintingFontSize doubleHeight, boolean differentGuestNo) {
        // The set is stored before food_alert is removed; both refer to the same object, so the
        // stored copy loses it as well.
        Set<String> kitchenStatus = orderItem.getKitchenStatus(printer);
        kitchenStatusByItem.put(orderItem, kitchenStatus);
        if (printer.supportsMode(Mode.CALL_ORDER)) {
            kitchenStatus.remove(KitchenStatus.food_alert.name());
        }
        // Computed after the removal, so with CALL_ORDER a status of only {food_alert} counts as
        // empty and falls to the last branch.
        boolean hasKitchenData = !kitchenStatus.isEmpty();
        String space = " ";
        String text = "";

        // Top-level items always show their quantity; set members use QuantityType.none instead.
        text = PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.always);
        if (orderItem.isActive() &&
                kitchenStatus.contains(KitchenStatus.reprint.name())) {
            // reprinted
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, text));
        } else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus())
                || ProgressStatus.completed.equals(orderItem.getProgressStatus())
                || ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
            // Active items whose progress is on_the_way, completed or taken get the takeout
            // prefix.
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_takeout) + space + text));

        } else if (orderItem.isActive() && reprint) {
            // Ordered items
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, text));
        } else if (orderItem.isActive() && !previousItems.contains(orderItem)) {
            // Ordered items
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_added) + space + text));
        } else if (placeType != null
                && kitchenStatus.contains(placeType.toString())) {
            // A status matching the current place prints as canceled even for an inactive item,
            // and it takes priority over remove, call and update.
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_canceled) + space + text));
        } else if (orderItem.isActive() &&
                // removed
                kitchenStatus.contains(KitchenStatus.remove.toString())) {
            // An active item with the remove status is printed as canceled.
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_canceled) + space + text));
        } else if (orderItem.isActive() && kitchenStatus.contains(KitchenStatus.food_alert.toString())) {
            // call
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_call) + space + text));
        } else if (orderItem.isActive() && hasKitchenData) {
            // modified
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_updated) + space + text));
            // An updated item gets a second line describing its changes when KitchenStatus yields
            // a non-empty description.
            String description = KitchenStatus.getDescription(app, orderItem, kitchenStatus);
            if (!TextUtils.isEmpty(description)) {
                bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                        Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_updated) + description));
            }
        } else if (!orderItem.isActive() && hasKitchenData) {
            // canceled
            bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_canceled) + space + text));
        } else {
            // Reached with no status data; active items print plainly and inactive ones as
            // canceled, but neither is printed when printModifyStatuses is on.
            if (orderItem.isActive()) {
                if (!printModifyStatuses) {
                    // Ordered items
                    bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                            Layout.Alignment.ALIGN_NORMAL, text));
                }
            } else {
                if (!printModifyStatuses) {
                    // canceled
                    bitmaps.add(EPosAbstractCommand.generateBitmap(printer, doubleHeight, 1,
                            Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_canceled) + space + text));
                }
            }
        }

        // Mixed pizzas print a portions line for slices above 1 except 8, then each active member
        // of this place (or of any place when placeType is null) with name at 20 and details at 30
        // padding.
        if (orderItem.isMixedPizza()) {
            if (orderItem.getPizzaSlices() > 1 && orderItem.getPizzaSlices() != 8) {
                // portion
                addTextBitmap(app.getString(R.string.printer_kitchen_portions) + "" + orderItem.getPizzaSlices(), doubleHeight, 20);
            }
            PlaceType orderPlace = null;
            for (OrderItem mixedOrderItem :orderItem.getActiveSetMembers()) {
                orderPlace = mixedOrderItem.getPlaceType();
                // Enum values are compared by identity, which is exact for enum constants.
                if (orderPlace == this.placeType || this.placeType == null) {
                    // line 1
                    bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1, Layout.Alignment.ALIGN_NORMAL, ""+mixedOrderItem.getItemName(), 20));
                    bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(app, mixedOrderItem, printer, doubleHeight, 30));
                }
            }

        } else {
            // line 1
            bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(app, orderItem, printer, doubleHeight, 20));
            // The 8-slice exception applies only to pizzas: 8 slices of a pizza prints no portion
            // line, 8 of a non-pizza prints one, and 1 prints none.
            if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza())) {
                // portion
                addTextBitmap(app.getString(R.string.printer_kitchen_portions) + "" + orderItem.getPizzaSlices(), doubleHeight, 20);
            }
        }
        // A guest line is added only when the order's items have different guest numbers.
        if (differentGuestNo) {
            // customer
            addTextBitmap(String.format(Locale.getDefault(), "", app.getString(R.string.guest_no), orderItem.getGuestNo()), doubleHeight, 20);
        }
        // Plates are listed only when more than one.
        if (orderItem.getPlatesCount() > 1) {
            // plates
            addTextBitmap(app.getString(R.string.printer_kitchen_plates) + "" + orderItem.getPlatesCount(), doubleHeight, 20);
        }
        // Item notes are shown for active items only, so canceled items print without their note.
        Note note = order.getOrderItemNote(orderItem);
        if (note != null && orderItem.isActive()) {
            addTextBitmap(app.getString(R.string.clients_data_note_hint) + " " + note.getText(), doubleHeight, 20);
        }

    }

    /**
     * Same status chain as addItemBitmaps for set members, without quantity, with the status line
     * padded 20 and detail lines padded 30, and with no mixed-pizza handling; a change to one
     * chain has to be made in both to keep tickets consistent.
     */
    public final void addPaddedItemBitmaps(OrderItem orderItem, PrintingFontSize doubleHeight, boolean differentGuestNo) {
        // As above, the stored set and the trimmed set are the same object.
        Set<String> kitchenStatus = orderItem.getKitchenStatus(printer);
        kitchenStatusByItem.put(orderItem, kitchenStatus);
        if (printer.supportsMode(Mode.CALL_ORDER)) {
            kitchenStatus.remove(KitchenStatus.food_alert.name());
        }
        boolean hasKitchenData = !kitchenStatus.isEmpty();
        String space = " ";
        String text = "";

        text = PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.none);
        if (orderItem.isActive() &&
                kitchenStatus.contains(KitchenStatus.reprint.name())) {
            // reprinted
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+text, 20));
        } else if (orderItem.isActive() && (ProgressStatus.on_the_way.equals(orderItem.getProgressStatus())
                || ProgressStatus.completed.equals(orderItem.getProgressStatus())
                || ProgressStatus.taken.equals(orderItem.getProgressStatus()))) {
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_takeout) + space + text, 20));

        } else if (orderItem.isActive() && reprint) {
            // Ordered items
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+text, 20));
        } else if (orderItem.isActive() && !previousItems.contains(orderItem)) {
            // Ordered items
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_added) + space + text, 20));
        } else if (placeType != null
                && kitchenStatus.contains(placeType.toString())) {
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_canceled) + space + text, 20));
        } else if (orderItem.isActive() &&
                // removed
                kitchenStatus.contains(KitchenStatus.remove.toString())) {
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_canceled) + space + text, 20));
        } else if (orderItem.isActive() && kitchenStatus.contains(KitchenStatus.food_alert.toString())) {
            // call
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_call) + space + text, 20));
        } else if (orderItem.isActive() && hasKitchenData) {
            // modified
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_updated) + space + text, 20));
            String description = KitchenStatus.getDescription(app, orderItem, kitchenStatus);
            if (!TextUtils.isEmpty(description)) {
                bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                        Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_updated) + description, 20));
            }
        } else if (!orderItem.isActive() && hasKitchenData) {
            // canceled
            bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                    Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_canceled) + space + text, 20));
        } else {
            if (orderItem.isActive()) {
                if (!printModifyStatuses) {
                    // Ordered items
                    bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                            Layout.Alignment.ALIGN_NORMAL, text, 20));
                }
            } else {
                if (!printModifyStatuses) {
                    // canceled
                    bitmaps.add(EPosAbstractCommand.generateBitmapWithPaddingLeft(printer, doubleHeight, 1,
                            Layout.Alignment.ALIGN_NORMAL, ""+app.getString(R.string.printing_print_epos_canceled) + space + text, 20));
                }
            }
        }
        // Detail lines are indented deeper than the member line so they sit under it.
        bitmaps.addAll(PBLPrinterUtils.getItemDescriptionBitmap(app, orderItem, printer, doubleHeight, 30));
        // Same portion rule as for top-level items: 8 slices is suppressed only for pizzas.
        if (orderItem.getPizzaSlices() > 1 && (orderItem.getPizzaSlices() != 8 || !orderItem.isPizza())) {
            // portion
            addTextBitmap(app.getString(R.string.printer_kitchen_portions) + "" + orderItem.getPizzaSlices(), doubleHeight, 30);
        }
        if (differentGuestNo) {
            // customer
            addTextBitmap(String.format(Locale.getDefault(), "", app.getString(R.string.guest_no), orderItem.getGuestNo()), doubleHeight, 30);
        }
        if (orderItem.getPlatesCount() > 1) {
            // plates
            addTextBitmap(app.getString(R.string.printer_kitchen_plates) + "" + orderItem.getPlatesCount(), doubleHeight, 30);
        }
        Note note = order.getOrderItemNote(orderItem);
        if (note != null && orderItem.isActive()) {
            addTextBitmap(app.getString(R.string.clients_data_note_hint) + " " + note.getText(), doubleHeight, 30);
        }
    }

    /**
     * Renders one left-aligned row whose left padding is given in dp and converted to pixels for
     * the device's display density; for example padding 20 becomes 20 times the density factor.
     */
    public final void addTextBitmap(String text, PrintingFontSize doubleHeight, int padding) {
        PrintingParams params = new PrintingParams(text, doubleHeight, 0, Layout.Alignment.ALIGN_NORMAL);
        // The row width comes from the printer's translated width, matching every other row so
        // they join evenly.
        Bitmap bitmap = BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(params, printer.translateWidth(), PBLDisplayUtils.convertDpToPixel(padding, app));
        bitmaps.add(bitmap);
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public List<OrderItem> getOrderItems() {
        return items;
    }

    /**
     * For table orders the first complete pair wins: room code and table name, room code and table
     * number, room name and table name, room name and table number; otherwise a generic target
     * string. For example room code "A" with no table name gives "A" plus the table number.
     */
    public final Bitmap getTableBitmap() {
        if (Target.table.equals(order.getTarget()) && !TextUtils.isEmpty(order.getRoomCode()) && !TextUtils.isEmpty(order.getTableName())) {
            return EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_type)+"",
                    order.getRoomCode() + "" + order.getTableName());
        } else if (Target.table.equals(order.getTarget()) && !TextUtils.isEmpty(order.getRoomCode())) {
            return EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_type)+"",
                    order.getRoomCode() + "" + order.getTableNo());
        } else if (Target.table.equals(order.getTarget()) && !TextUtils.isEmpty(order.getRoomName())
                && !TextUtils.isEmpty(order.getTableName())) {
            return EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_type)+"",
                    order.getRoomName() + "" + order.getTableName());

        } else if (Target.table.equals(order.getTarget()) && !TextUtils.isEmpty(order.getRoomName())) {
            return EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_type)+"",
                    order.getRoomName() + "" + order.getTableNo());
        } else {
            return EPosAbstractCommand.generateBitmap(printer, PrintingFontSize.Normal, 1, Layout.Alignment.ALIGN_NORMAL, app.getString(R.string.printing_print_epos_type)+"",
                    PBLStringUtils.getOrderTargetString(app, order.getTarget(), order.getTableNo()));
        }
    }

    /**
     * Concatenates the optional prefix, a fixed four-byte image command header and the raster
     * bytes of all rows joined at the printer width; the image is rebuilt from bitmaps on every
     * call.
     */
    @Override
    public byte[] getBytes() {
        return EPosBitmapCommand.byteMerger(EPosBitmapCommand.byteMerger(getPrefixBytes(), new byte[]{0x1D, 0x76, 0x30, 0}), EPosBitmapCommand.getBytesFromBitMap(BitmapUtils.INSTANCE.joinBitmaps(bitmaps, printer.translateWidth())));
    }

    /**
     * The return value is an empty string; the real result is the side effect of filling bitmaps.
     */
    @Override
    public String initMessage() {
        String message = "";
        addHeader();
        // ESCPOS printers get five blank rows appended after the ticket.
        if (this.printer.getProtocol() == Printer.Protocol.ESCPOS) {
            // New line
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
            bitmaps.add(generateEmptyLineBitmap(printer, PrintingFontSize.Normal, 0, Layout.Alignment.ALIGN_CENTER));
        }

        return message;
    }

    /**
     * On success an app transaction only forwards the result to the sending device; a local one
     * marks each item printed with its recorded status, syncs the events and removes the
     * transaction's events. On failure each item is marked not printed and synced.
     */
    @Override
    public void onPostExecute(ResponseStatus status, String errorMessage, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, errorMessage, app, transaction);
        if (ResponseStatus.SUCCESS == status) {
            if (transaction.isAppTransaction()) {
                try {
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), errorMessage);
                } catch (IOException e) {
                    // A failure to forward the result is only logged; the item statuses are not
                    // updated in this branch.
                    Log.e("", e.toString(), e);
                }
            } else {
                // One timestamp is shared by all events of this print.
                Date updatedAt = PBLDateUtils.getDate();
                List<OrderPrintEvent> orderPrintEvents = new ArrayList<OrderPrintEvent>();
                for (OrderItem orderItem : items) {
                    // Uses the status set captured while drawing; for set headers this lookup is
                    // null.
                    orderPrintEvents.addAll(orderItem.setKitchenNotified(ReceiptStatus.printed, app, printer, updatedAt, transaction, kitchenStatusByItem.get(orderItem)));
                }
                PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
                // Transaction events are removed only after a successful local print.
                PBLPrinterUtils.removeTransactionEvents(transaction, app.getTerminalShortId());
            }
        } else {
            Date updatedAt = PBLDateUtils.getDate();
            List<OrderPrintEvent> orderPrintEvents = new ArrayList<OrderPrintEvent>();
            // The failure branch does not remove the transaction events.
            for (OrderItem orderItem : items) {
                orderPrintEvents.addAll(orderItem.setKitchenNotified(ReceiptStatus.not_printed, app, printer, updatedAt, transaction, kitchenStatusByItem.get(orderItem)));
            }
            PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // Runs after the base handling and raises a non-fiscalization alert for this order.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Returns the live map filled while drawing.
     */
    public Map<OrderItem, Set<String>> getKitchenStatusMap() {
        return kitchenStatusByItem;
    }

    @Override
    public List<Bitmap> getBitmap() {
        return bitmaps;
    }

    /**
     * With SOUND, returns two single bytes followed by a string encoded with CHARSET and chosen by
     * the PRINT_NON_FISCAL_OLD_FORMAT mode; without it, an empty array, so getBytes starts
     * directly with the image header.
     */
    public final byte[] getPrefixBytes() {
        if (printer.supportsMode(Mode.SOUND)) {
            // sound signal sent before the printout
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(1);
            outputStream.write(2);
            byte[] outputBytes = (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) ? "" : "").getBytes(CHARSET);
            outputStream.write(outputBytes, 0, outputBytes.length);
            // The bytes are taken before the stream is closed.
            byte[] bytes = outputStream.toByteArray();
            try {
                outputStream.close();
                outputStream.flush();
            } catch (IOException e) {
                // An IOException here is only logged; the bytes already taken are still returned.
                Log.e(getClass().getSimpleName(), e.toString(), e);
            }
            return bytes;
        } else {
            return new byte[]{};
        }
    }

    /**
     * Leaves every field unset and bitmaps empty, since initMessage does not run.
     */
    public EPosKitchenBitmapNotificationCommand() {}
}
