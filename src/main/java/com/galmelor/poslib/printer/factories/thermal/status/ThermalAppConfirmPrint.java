/*
 * Sends nothing of its own: its message and command are empty and it has no checksum.
 * processResponse always returns success. Its work happens in onPostExecute, which records the
 * reported status of the print it follows. For an app transaction it sends a print confirmation of
 * this command's type to the requesting device; otherwise it marks the order's print event printed
 * or not_printed. If the reply cannot be read, it shows a non-fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

public class ThermalAppConfirmPrint extends ThermalAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public ThermalAppConfirmPrint() {
    }

    public ThermalAppConfirmPrint(Printer printer, Order order, OrderPrintType type) {
        super(printer, type);
        // initMessage ignores the order and returns "", so calling it before order is assigned
        // changes nothing.
        this.message = initMessage();
        this.order = order;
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

    @Override
    public ResponseStatus processResponse(String message, POSlibApp app) {
        // Returns SUCCESS whatever the reply contains.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String message, POSlibApp app, Transaction activeTransaction) {
        // The base handling runs first, before any confirmation is sent or any event is updated.
        super.onPostExecute(status, message, app, activeTransaction);

        if (activeTransaction.isAppTransaction()) {
            try {
                // A failed send is only logged, and the method then returns normally.
                AppSendConnectionUtils.sendPrintConfirmation(app, status, activeTransaction.getDevice(),
                        activeTransaction, type, false);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            // With no order there is no print event to update, so the local path ends here.
            if (order == null) {
                return;
            }

            // Only print types accepted by printNeedOrderPrintEvent get their event updated.
            if (PBLPrinterUtils.printNeedOrderPrintEvent(type)) {
                OrderPrintEvent orderPrintEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, activeTransaction, order, type);

                // Every status other than SUCCESS marks the receipt not_printed.
                if (status == ResponseStatus.SUCCESS) {
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.printed);
                } else {
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.not_printed);
                }
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction activeTransaction, Printer printer) {
        super.onUnableToReadResponse(app, activeTransaction, printer);
        // The alert is raised after the base class has handled the unreadable reply.
        PBLPrinterUtils.showFiscalizationAlert(order, activeTransaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
