/*
 * Records the outcome of a kitchen notification print for a list of order items. The message is
 * empty, and every reply counts as success. On success, an app transaction gets both a print
 * intent and a kitchen_notification confirmation sent to its device. A local transaction instead
 * marks each item printed, broadcasts the resulting events to all devices and then removes the
 * transaction's events. On failure, for app and local transactions alike, items are marked
 * not_printed and the events are broadcast, but the transaction's events are not removed.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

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
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosnetAppKitchenConfirmPrint extends PosnetAbstractCommand implements OnAppPrinterResponse, OnKitchenNotify, OnUnableToReadResponse {

    /**
     * Raw list that the constructor fills with OrderItem values; the casts in onPostExecute depend
     * on that typed argument.
     */
    public List orderItems;
    /**
     * Maps each OrderItem to its set of strings; an item with no key gets null passed to
     * setKitchenNotified.
     */
    public Map kitchenNotifiedItems;

    public PosnetAppKitchenConfirmPrint(Printer printer, Order order, List<OrderItem> orderItems, OrderPrintType type, Map<OrderItem, Set<String>> kitchenNotifiedItems) {
        super(printer, type);
        this.order = order;
        this.orderItems = orderItems;
        this.kitchenNotifiedItems = kitchenNotifiedItems;
        message = initMessage();
    }

    public PosnetAppKitchenConfirmPrint() {
    }

    @Override
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }


    @Override
    public String initMessage() {
        return "";
    }


    @Override
    public void onPostExecute(ResponseStatus responseStatus, String printerResponse, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, printerResponse, app, transaction);
        if (responseStatus == ResponseStatus.SUCCESS) {
            if (transaction.isAppTransaction()) {
                // Each send has its own try block, so a failed intent send still lets the
                // confirmation be attempted.
                try {
                    AppSendConnectionUtils.sendPrintIntent(app, responseStatus, transaction.getDevice(), transaction, getId(), printerResponse);
                } catch (IOException e) {
                    Log.e("TillApp", e.toString(), e);
                }
                try {
                    // The confirmation type is fixed to kitchen_notification rather than taken
                    // from the type field.
                    AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, OrderPrintType.kitchen_notification, false);
                } catch (IOException e) {
                    Log.e("TillApp", e.toString(), e);
                }
            } else {
                // One date is shared, so every item's events carry the same timestamp.
                Date date = PBLDateUtils.getDate();
                List<OrderPrintEvent> printEvents = new ArrayList<>();
                for (OrderItem orderItem : (List<OrderItem>) orderItems) {
                    // setKitchenNotified returns the events it created, and they are gathered here
                    // so one broadcast covers all items.
                    printEvents.addAll(orderItem.setKitchenNotified(ReceiptStatus.printed, app, printer, date, transaction, (Set<String>) kitchenNotifiedItems.get(orderItem)));
                }
                PBLSyncUtils.sendToAllDevices(app,printEvents);
                // Transaction events are removed only on local success; the failure branch below
                // keeps them.
                PBLPrinterUtils.removeTransactionEvents(transaction, app.getTerminalShortId());
            }

        } else {
            // This failure branch also runs for app transactions, which are then recorded locally
            // instead of being relayed to the device.
            Date date = PBLDateUtils.getDate();
            List<OrderPrintEvent> printEvents = new ArrayList<>();
            for (OrderItem orderItem : (List<OrderItem>) orderItems) {
                printEvents.addAll(orderItem.setKitchenNotified(ReceiptStatus.not_printed, app, printer, date, transaction, (Set<String>) kitchenNotifiedItems.get(orderItem)));
            }
            PBLSyncUtils.sendToAllDevices(app, printEvents);
        }
    }


    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // The order is passed as is, even when it is null.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
