/*
 * Builds a Star raster print job for a completed-order notification. The constructor calls
 * initMessage, which opens a raster document and adds a logo and header lines (printer name, date,
 * transaction id, short order and pager numbers, target, client, note, guest count). It then adds
 * the order's items grouped by serving order and closes the document. Each block of text becomes a
 * raster command appended to the inherited list in print order, with appendOrderItem formatting a
 * single item. After printing, a successful app transaction is reported through
 * AppSendConnectionUtils, and an unreadable response raises a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.printing.PrintingCanvas;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class StarRasterCompletedNotificationCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {

    public POSlibApp application;

    /**
     * The order and application must be set before initMessage runs, because building the message
     * reads both.
     */
    public StarRasterCompletedNotificationCommand(final Printer p, final Order o, final POSlibApp pb) {
        super(p, pb, OrderPrintType.completed);
        this.order = o;
        this.application = pb;
        this.message = initMessage();
    }

    /**
     * Writes one item into b only when the item is active; inactive items add nothing. The body is
     * first built in itemDescription and then prefixed with a time or takeout label chosen from
     * the item's progress status.
     */
    public final void appendOrderItem(StringBuilder b, OrderItem item) {
        StringBuilder itemDescription = new StringBuilder(PBLPrinterUtils.getOrderItemString(item, false, application, type) + "\n");
        // Sets and mixed pizzas list each active member whose place type is not none, instead of
        // the item's own description.
        if (item.isMixedPizza() || item.isSet()) {
            for (OrderItem member : item.getActiveSetMembers()) {
                if (member.getPlaceType() != PlaceType.none) {
                    String description = PBLPrinterUtils.getItemDescription(application, member, printer);
                    // A member with a description prints as "  * name:" followed by its
                    // description lines; without one it prints just "  * name".
                    if (description.length() > 0) {
                        itemDescription.append(String.format(LOCALE, "  * %s:\n%s", member.getItemName(), description));
                    } else {
                        itemDescription.append(String.format(LOCALE, "  * %s\n", member.getItemName()));
                    }
                }
            }
            // For sets, eight portions are never printed. For plain items (the else branch), eight
            // is hidden only when the item is a pizza, so a non-pizza item with 8 portions still
            // prints "8".
            if (item.getPizzaSlices() > 1 && item.getPizzaSlices() != 8) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.printer_kitchen_portions), item.getPizzaSlices()));
            }
            if (item.getPlatesCount() > 1) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.printer_kitchen_plates), item.getPlatesCount()));
            }
            // The guest number is printed only when the multiple_guests module is enabled and the
            // order's items carry differing guest numbers.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, application.getCurrentLocation()) &&
                    order.hasDifferentGuestNo()) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.customize_order_item_guest_no), item.getGuestNo()));
            }
        } else {
            itemDescription.append(PBLPrinterUtils.getItemDescription(application, item, printer));
            if (item.getPizzaSlices() > 1 && (item.getPizzaSlices() != 8 || !item.isPizza())) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.printer_kitchen_portions), item.getPizzaSlices()));
            }
            if (item.getPlatesCount() > 1) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.printer_kitchen_plates), item.getPlatesCount()));
            }
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.multiple_guests, application.getCurrentLocation()) &&
                    order.hasDifferentGuestNo()) {
                itemDescription.append(String.format(LOCALE, "    %s: %d\n", application.getString(R.string.customize_order_item_guest_no), item.getGuestNo()));
            }
        }
        Note itemNote = order.getOrderItemNote(item);
        // Item notes are added only for active items.
        if (itemNote != null && item.isActive()) {
            itemDescription.append(String.format(LOCALE, "    %s\n", itemNote.getText()));
        }
        // Elapsed time is shown for on_the_way, completed or taken items, and only when both the
        // completion and kitchen-notified timestamps are set.
        if (item.isActive() && (ProgressStatus.on_the_way == item.getProgressStatus() ||
                ProgressStatus.completed == item.getProgressStatus() ||
                ProgressStatus.taken == item.getProgressStatus()) &&
                item.getCompletedAt() != null && item.getKitchenNotifiedAt() != null) {
            long difference = item.getCompletedAt().getTime() - item.getKitchenNotifiedAt().getTime();
            // toMinutes truncates: 59 seconds gives 0 and prints "< 1". Anything above 1440
            // minutes prints "24h+", while exactly 1440 prints "1440".
            long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
            if (minutes == 0) {
                append(b, "  %s %s %s: %s", application.getString(R.string.printing_print_epos_time), "< 1", application.getString(R.string.printer_minutes), itemDescription.toString());
            } else if (minutes > 1440L) {
                append(b, "  %s %s: %s", application.getString(R.string.printing_print_epos_time), "24h+", itemDescription.toString());
            } else {
                append(b, "  %s %d %s: %s", application.getString(R.string.printing_print_epos_time), minutes, application.getString(R.string.printer_minutes), itemDescription.toString());
            }
        } else if (item.isActive() && (ProgressStatus.on_the_way == item.getProgressStatus() ||
                ProgressStatus.completed == item.getProgressStatus() ||
                ProgressStatus.taken == item.getProgressStatus())) {
            append(b, "  %s: %s", application.getString(R.string.printing_print_epos_takeout), itemDescription.toString());
        } else if (item.isActive()) {
            append(b, "  %s", itemDescription.toString());
        }
    }

    @Override
    public String initMessage() {
        RasterDocument rasterDocument = new RasterDocument(RasterDocument.RasSpeed.Medium,
                RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasTopMargin.Standard, 0, 0, 0);
        // The begin-document command must be the first entry in the list and the end-document
        // command the last, with everything else between them.
        list.add(rasterDocument.BeginDocumentCommandData());

        addGalmeLorLogo();
        // Only large-font printers change the text and line size, choosing the medium or small
        // canvas by paper width; otherwise the inherited sizes are kept.
        if (printer.supportsMode(Mode.LARGE_FONT)) {
            if (printer.getWidth().equals(Printer.PaperWidth.medium)) {
                textSize = PrintingCanvas.Medium.getTextFontBigSize();
                lineSize = PrintingCanvas.Medium.getTextLengthBig();
            } else {
                textSize = PrintingCanvas.Small.getTextFontBigSize();
                lineSize = PrintingCanvas.Small.getTextLengthBig();
            }
        }
        StringBuilder content = new StringBuilder();
        String deliveryInfo = application.getResources().getString(R.string.printing_print_epos_takeout);
        content.append("\r\n");
        content.append("- ").append(deliveryInfo).append(" -").append("\r\n");
        list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));

        content.setLength(0);
        if (!TextUtils.isEmpty(printer.getPrinterName()) && printer.supportsMode(Mode.NAME)) {
            append(content, " %s: %s", application.getString(R.string.printer_settings_printer_name), printer.getPrinterName());
            list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
            content.setLength(0);
        }
        append(content, " %s: %s", application.getString(R.string.printing_print_epos_date), PBLUtils.formatDateTime(order.getUpdatedAt()));
        list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

        // add epos transaction id
        content.setLength(0);
        append(content, " %s: %s", application.getString(R.string.printing_print_transaction_epos_id),
                PBLPrinterUtils.getResetTransactionId(order, getPrinter()));
        // The transaction id is rendered with font type 1 instead of the shared fontType.
        list.add(createRasterCommand(content.toString(), textSize, 1, Layout.Alignment.ALIGN_NORMAL));

        content.setLength(0);
        // The short order number is printed only when it is zero or greater; negative values mean
        // there is none.
        if (order.getSecondaryOrderNo() > -1) {
            append(content, " %s: %s\n",
                    application.getString(R.string.printing_print_short_order_no), order.getSecondaryOrderNo());
            list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
            content.setLength(0);
        }
        if (order.hasPagerNo()) {
            append(content, " %s: %s\n", application.getString(R.string.printing_print_short_pager_no), order.getPagerNo());
            list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
            content.setLength(0);
        }
        // From here on, the target, kitchen header, client, note and guest count stay in content.
        // They are emitted together with the first item block, because content is not flushed
        // until an item or course has been added.
        append(content, " %s\n", getPrinterTargetString(order, application));
        // The format has one %s for the single argument given.
        append(content, " %s\n", application.getString(R.string.order_history_print_kitchen).toUpperCase());
        // The client chosen for printing is preferred, and its address is printed only in this
        // branch. Otherwise only the order client's name is printed.
        OrderClient orderBuyer = order.getClientToPrint();
        if (orderBuyer != null) {
            String clientName = PBLUtils.getClientInfo(orderBuyer, application);
            if (clientName != null) {
                append(content, " %s: %s\n", application.getString(R.string.printing_print_epos_buyer), clientName);
            }
            String buyerAddress = orderBuyer.getStreetAndCity();
            if (buyerAddress != null) {
                append(content, " %s: %s\n\n", application.getString(R.string.printing_print_epos_address), buyerAddress);
            }
        } else {
            String clientName = PBLUtils.getClientInfo(order.getOrderClient(), application);
            if (clientName != null) {
                append(content, " %s: %s\n", application.getString(R.string.printing_print_epos_buyer), clientName);
            }
        }
        content.append("\n");
        Note orderNote = order.getOrderNote();
        if (orderNote != null) {
            append(content, " %s: %s\n", application.getString(R.string.printing_print_epos_comments), orderNote.getText());
        }
        if (order.getGuestsNumber() > 1) {
            append(content, " %s\n", application.getString(R.string.guest_count, order.getGuestsNumber()));
        }
        content.append("\n");
        // group items by serving order
        Map<Integer, List<OrderItem>> courses = new TreeMap<>();
        for (OrderItem item : order.getOrderItems(true)) {
            // An item with place type none is included only if one of its set members has a place.
            // The item itself, not the member, is added, and break keeps it from being added more
            // than once. The local list shadows the inherited list field inside this loop.
            if (item.getPlaceType() != PlaceType.none) {
                List<OrderItem> list = courses.get(item.getServingOrder());
                if (list == null) {
                    list = new LinkedList<>();
                    courses.put(item.getServingOrder(), list);
                }
                list.add(item);
            } else {
                for (OrderItem setMember : item.getSetMembersToIterate()) {
                    if (PlaceType.none != setMember.getPlaceType()) {
                        List<OrderItem> list = courses.get(item.getServingOrder());
                        if (list == null) {
                            list = new LinkedList<>();
                            courses.put(item.getServingOrder(), list);
                        }
                        list.add(item);
                        break;
                    }
                }
            }
        }
        // With one course, the loop just picks up its only key. The course header prints only when
        // that key is above 1: all items in course 1 give no header, while all in course 2 give "[
        // 2 ]". Each item is flushed as its own raster command.
        if (courses.size() == 1) {
            int key = 1;
            Set<Integer> keys = courses.keySet();
            for (Integer k : keys) {
                key = k;
            }
            if (key > 1) {
                append(content, " ----------[ %d ]----------\n", key);
            }
            List<OrderItem> items = courses.get(key);
            for (OrderItem item : items) {
                appendOrderItem(content, item);

                if (content.length() != 0) {
                    list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
                    content.setLength(0);
                }
            }
        } else {
            // With several courses, every course gets a header, and each course's items are
            // flushed together as one raster command.
            Set<Integer> keys = courses.keySet();
            for (Integer key : keys) {
                append(content, " ----------[ %d ]----------\n", key);
                List<OrderItem> items = courses.get(key);
                for (OrderItem item : items) {
                    appendOrderItem(content, item);
                }
                if (content.length() != 0) {
                    list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
                    content.setLength(0);
                }
            }
        }
        // This adds whatever is left in content, which is normally empty after the flushes. When
        // no item qualified, it still holds the header lines, and this command prints them.
        list.add(createRasterCommand(content.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        list.add(rasterDocument.EndDocumentCommandData());

        // The superclass result is returned only after the list holds the complete document.
        return super.initMessage();
    }

    @Override
    public void onPostExecute(ResponseStatus respStatus, String msg, POSlibApp application, Transaction transaction) {
        super.onPostExecute(respStatus, msg, application, transaction);
        // Only successful app transactions are reported back to the app device. An IOException
        // while sending is logged and not rethrown.
        if (respStatus == ResponseStatus.SUCCESS && transaction.isAppTransaction()) {
            try {
                AppSendConnectionUtils.sendPrintIntent(application, respStatus, transaction.getDevice(), transaction, getId(), msg);
            } catch (IOException e) {
                Log.e("PrintApp", e.toString(), e);
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        // After the superclass handles the unread response, a non-fiscalization alert is shown for
        // this order.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.nonFiscalizationAlert);
    }

    /**
     * This constructor sets no printer, order or message.
     */
    public StarRasterCompletedNotificationCommand() {}
}
