/*
 * Finishes a kitchen-notification print for a set of order items. When the status is SUCCESS and
 * the transaction is an app transaction, the printer reply and a kitchen_notification confirmation
 * go back to the requesting device. When the status is SUCCESS and the transaction is local, each
 * item is marked printed, the resulting events are sent to all devices and the transaction's
 * events for this terminal are removed. Any other status marks the items not_printed and sends
 * those events, whatever the transaction type, and leaves the transaction events in place.
 * itemTargets supplies the target set for each item.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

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
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * sends signal to a line machine to confirm successful print command processing
 */
public class NovitusAppKitchenConfirmPrint extends NovitusAbstractCommand implements OnAppPrinterResponse, OnKitchenNotify, OnUnableToReadResponse
{
    /**
     * Items covered by this notification; each one is looked up in itemTargets when it is marked.
     */
    public List<OrderItem>        orderItems;
    /**
     * An item with no entry here passes a null target set to setKitchenNotified.
     */
    public Map<OrderItem, Set<String>>  itemTargets;

    public NovitusAppKitchenConfirmPrint(Printer printer,
                                          Order order,
                                          List<OrderItem> orderItems,
                                          OrderPrintType type,
                                          Map<OrderItem, Set<String>> itemTargets)
    {
        super(printer, type);
        this.itemTargets = itemTargets;
        this.order = order;
        this.orderItems = orderItems;
        // The message is set last, but initMessage reads no fields and always yields an empty
        // payload.
        this.message = initMessage();
    }

    @SuppressWarnings("unused")
    public NovitusAppKitchenConfirmPrint()
    {
        super();
    }

    @Override
    public boolean hasChecksum() {return false;}

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app)
    {
        // Replies are not parsed; success or failure reaches onPostExecute only through its status
        // argument.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public String initMessage()
    {
        return "";
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
    {
        super.onPostExecute(status, response, app, transaction);

        // Only a successful status contacts the device; a failure in an app transaction still
        // takes the local not_printed path below.
        if (status == ResponseStatus.SUCCESS)
        {
            if (transaction.isAppTransaction())
            {
                try
                {
                    // Each send has its own try block, so an IOException on the print intent does
                    // not skip the confirmation.
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, this.getId(), response);
                }
                catch (IOException e)
                {
                    Log.e("GalmeLor", e.toString(), e);
                }

                try
                {
                    // The confirmation always uses kitchen_notification rather than this.type.
                    AppSendConnectionUtils.sendPrintConfirmation(app, status, transaction.getDevice(), transaction,
                                                                 OrderPrintType.kitchen_notification, false);
                }
                catch (IOException e)
                {
                    Log.e("GalmeLor", e.toString(), e);
                }
            }
            else
            {
                // One date is shared by all items, so every event from this print carries the same
                // timestamp.
                Date date = PBLDateUtils.getDate();

                List<OrderPrintEvent> kitchenNotifyEventList = new ArrayList<>();
                for(OrderItem orderItem : this.orderItems) {
                    // setKitchenNotified returns the events it creates; they are collected so all
                    // devices receive them in one call.
                    kitchenNotifyEventList.addAll(orderItem.setKitchenNotified(ReceiptStatus.printed, app, this.printer, date, transaction, itemTargets.get(orderItem)));
                }

                PBLSyncUtils.sendToAllDevices(app, kitchenNotifyEventList);
                // Transaction events are cleared only after a local success; the failure path
                // keeps them.
                PBLPrinterUtils.removeTransactionEvents(transaction, app.getTerminalShortId());
            }
        }
        else
        {
            Date date = PBLDateUtils.getDate();

            List<OrderPrintEvent> kitchenNotifyEventList = new ArrayList<>();
            for(OrderItem orderItem : this.orderItems) {
                // Same marking as the success path, but with not_printed.
                kitchenNotifyEventList.addAll(orderItem.setKitchenNotified(ReceiptStatus.not_printed, app, this.printer, date, transaction, itemTargets.get(orderItem)));
            }

            PBLSyncUtils.sendToAllDevices(app, kitchenNotifyEventList);
        }
    }

    @Override
    public List<OrderItem> getOrderItems()
    {
        // Returns the list field itself, so changes made by the caller affect this command.
        return this.orderItems;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer connectedPrinter)
    {
        // Base handling runs first, then the non-fiscalization alert for this order.
        super.onUnableToReadResponse(app, transaction, connectedPrinter);

        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, connectedPrinter, app,
                                               AlertType.nonFiscalizationAlert);
    }
}
