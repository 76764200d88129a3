/*
 * Confirms a kitchen print for a set of order items. It sends nothing itself and processResponse
 * always returns success; onPostExecute acts on the status it receives. On success in an app
 * transaction, it forwards the raw reply, then a kitchen_notification confirmation, to the
 * requesting device. On success in a local transaction, it marks each item printed, syncs the
 * resulting print events to all devices and removes the transaction's events for this terminal. On
 * any other status it marks each item not_printed and syncs, whether or not the transaction came
 * from an app. Unreadable replies raise a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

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
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThermalAppKitchenConfirmPrint extends ThermalAbstractCommand implements OnAppPrinterResponse, OnKitchenNotify,
        OnUnableToReadResponse {

    /**
     * A raw List that the typed constructor fills with OrderItem objects. onPostExecute casts each
     * element back to OrderItem, so any other element type would fail there.
     */
    public List orderItems;
    /**
     * A raw map from each OrderItem to its set of target strings. Each item is looked up here, and
     * the result, including null for an item with no entry, is passed on to setKitchenNotified.
     */
    public Map itemTargets;

    public ThermalAppKitchenConfirmPrint() {
    }

    public ThermalAppKitchenConfirmPrint(Printer printer, Order order, List<OrderItem> orderItems,
                                         OrderPrintType type, Map<OrderItem, Set<String>> itemTargets) {
        super(printer, type);
        this.order = order;
        this.orderItems = orderItems;
        this.itemTargets = itemTargets;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        return "";
    }

    @Override
    public boolean hasChecksum() {
        return false;
    }

    @Override
    public String getCommand() {
        return "";
    }

    /**
     * The raw field is returned through an unchecked conversion to List<OrderItem>.
     */
    @Override
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    @Override
    public ResponseStatus processResponse(String message, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String messageBack, POSlibApp app, Transaction activeTransaction) {
        super.onPostExecute(status, messageBack, app, activeTransaction);

        if (status == ResponseStatus.SUCCESS) {
            if (activeTransaction.isAppTransaction()) {
                try {
                    // Forwards this command's id and the raw reply to the requesting device.
                    AppSendConnectionUtils.sendPrintIntent(app, status, activeTransaction.getDevice(),
                            activeTransaction, this.getId(), messageBack);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);
                }
                // This call has its own try block, so the confirmation is still attempted when
                // sending the intent fails.
                try {
                    AppSendConnectionUtils.sendPrintConfirmation(app, status, activeTransaction.getDevice(),
                            activeTransaction, OrderPrintType.kitchen_notification, false);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else {
                // All items share one timestamp, so their events carry the same time.
                Date date = PBLDateUtils.getDate();
                List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
                for (Object o : orderItems) {
                    OrderItem orderItem = (OrderItem) o;
                    // setKitchenNotified returns the print events it produced. They are collected
                    // here so that one sync call covers every item.
                    orderPrintEvents.addAll(orderItem.setKitchenNotified(
                            ReceiptStatus.printed, app, printer, date, activeTransaction, (Set<String>) itemTargets.get(orderItem)));
                }

                PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
                // Transaction events are removed only after a successful local print, and only
                // after the sync.
                PBLPrinterUtils.removeTransactionEvents(activeTransaction, app.getTerminalShortId());
            }
        } else {
            // The failure path is the same for app and local transactions: no confirmation goes to
            // the app device, and the not_printed events are synced to all devices.
            Date date = PBLDateUtils.getDate();
            List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
            for (Object o : orderItems) {
                OrderItem orderItem = (OrderItem) o;
                orderPrintEvents.addAll(orderItem.setKitchenNotified(ReceiptStatus.not_printed,
                        app, printer, date, activeTransaction, (Set<String>) itemTargets.get(orderItem)));
            }
            PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction activeTransaction, Printer printer) {
        super.onUnableToReadResponse(app, activeTransaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, activeTransaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
