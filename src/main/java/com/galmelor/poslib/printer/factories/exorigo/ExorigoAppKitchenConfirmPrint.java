/*
 * Finishes a kitchen notification for a set of order items and records the result for each item.
 * The command carries no printer data, and processResponse always reports SUCCESS, so the branch
 * taken in onPostExecute depends on the status passed in. On success, an app-initiated job is
 * reported back to the requesting device. A local job marks each item printed for its devices,
 * syncs the resulting events to all devices and clears the transaction's events. On any other
 * status, each item is marked not_printed and the events are synced.
 */
package com.galmelor.poslib.printer.factories.exorigo;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnKitchenNotify;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExorigoAppKitchenConfirmPrint extends ExorigoAbstractCommand implements OnAppPrinterResponse, OnKitchenNotify, OnUnableToReadResponse {

    /**
     * Raw list, cast to List<OrderItem> where it is iterated, so it must hold only OrderItem
     * values.
     */
    public List orderItems;
    /**
     * Keyed by OrderItem, with each value a Set of strings passed to setKitchenNotified. An item
     * absent from the map passes null.
     */
    public Map itemDevices;

    public ExorigoAppKitchenConfirmPrint() {
    }

    public ExorigoAppKitchenConfirmPrint(Printer printer, Order order, List<OrderItem> orderItems, OrderPrintType type, Map<OrderItem, Set<String>> itemDevices) {
        super(printer, type);
        this.order = order;
        this.orderItems = orderItems;
        this.itemDevices = itemDevices;
        this.message = initMessage();
    }

    @Override
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    @Override
    public String initMessage() {
        return getCommand();
    }

    @Override
    public String getCommand() {
        return "";
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String buffer, POSlibApp posLib, Transaction transaction) {
        super.onPostExecute(responseStatus, buffer, posLib, transaction);

        if (responseStatus == ResponseStatus.SUCCESS) {
            if (transaction.isAppTransaction()) {
                try {
                    // The two sends sit in separate try blocks, so a failed print intent still
                    // lets the confirmation go out. The confirmation uses type
                    // kitchen_notification, not this command's type.
                    AppSendConnectionUtils.sendPrintIntent(posLib, responseStatus, transaction.getDevice(), transaction, getId(), buffer);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);
                }

                try {
                    AppSendConnectionUtils.sendPrintConfirmation(posLib, responseStatus, transaction.getDevice(), transaction, OrderPrintType.kitchen_notification, false);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else {
                // One timestamp is shared by every item, so all events from this job carry the
                // same time.
                Date now = PBLDateUtils.getDate();
                List<OrderPrintEvent> events = new ArrayList<>();

                for (OrderItem item : (List<OrderItem>) orderItems) {
                    events.addAll(item.setKitchenNotified(ReceiptStatus.printed, posLib, printer, now, transaction, (Set) itemDevices.get(item)));
                }

                PBLSyncUtils.sendToAllDevices(posLib, events);
                // Transaction events are removed only in this successful local branch, not after a
                // failure.
                PBLPrinterUtils.removeTransactionEvents(transaction, posLib.getTerminalShortId());
            }
        } else {
            // This branch also runs for app transactions, so a failed app job updates the items
            // locally and sends nothing back to the app device.
            Date now = PBLDateUtils.getDate();
            List<OrderPrintEvent> events = new ArrayList<>();
            for (OrderItem item : (List<OrderItem>) orderItems) {
                events.addAll(item.setKitchenNotified(ReceiptStatus.not_printed, posLib, printer, now, transaction, (Set) itemDevices.get(item)));
            }
            PBLSyncUtils.sendToAllDevices(posLib, events);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp posLib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(posLib, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, posLib, AlertType.nonFiscalizationAlert);
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp posLib) {
        return ResponseStatus.SUCCESS;
    }
}
