/*
 * Confirms a non-fiscal Posnet print for an order: the command's message is an empty string, and
 * any printer reply is taken as success. The work happens in onPostExecute, after the superclass
 * step. For an app transaction it sends a print confirmation back to the transaction's device.
 * Otherwise it stores an OrderPrintEvent status for the order, but only for types that need a
 * print event and for receipts. onUnableToReadResponse raises a non-fiscalization alert when an
 * order is set.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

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
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

public class PosnetAppConfirmPrint extends PosnetAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public PosnetAppConfirmPrint(Printer printer, Order order, OrderPrintType type) {
        super(printer, type);
        this.order = order;
        // The message is built after the order is assigned; initMessage reads no fields and
        // returns an empty string.
        message = initMessage();
    }

    /**
     * This constructor assigns neither order nor message, so order stays null and both
     * order-dependent paths skip their work.
     */
    public PosnetAppConfirmPrint() {
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // The reply text is not inspected, so every reply gives SUCCESS.
        return ResponseStatus.SUCCESS;
    }


    @Override
    public String initMessage() {
        return "";
    }


    @Override
    public void onPostExecute(ResponseStatus responseStatus, String printerResponse, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, printerResponse, app, transaction);
        if (transaction.isAppTransaction()) {
            try {
                // The confirmation goes back to the device named by the transaction instead of
                // being written to a local event.
                AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, type, false);
            } catch (IOException e) {
                // The IOException is logged and swallowed, and no local event is written in its
                // place.
                Log.e("TillApp", e.toString(), e);
            }
        } else {
            // This check runs before the receipt case, so a receipt type for which
            // printNeedOrderPrintEvent is true is marked printed, not printed_non_fiscal.
            if (PBLPrinterUtils.printNeedOrderPrintEvent(type)) {
                // Without an order no print event can be looked up, so nothing is recorded.
                if (order == null) {
                    return;
                }
                OrderPrintEvent printEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                // Any status other than SUCCESS is stored as not_printed.
                if (responseStatus == ResponseStatus.SUCCESS) {
                    printEvent.setReceiptStatus(ReceiptStatus.printed);
                } else {
                    printEvent.setReceiptStatus(ReceiptStatus.not_printed);
                }
                printEvent.persistWithTime(PBLDateUtils.getDate());
            } else if (type == OrderPrintType.receipt) {
                if (order == null) {
                    return;
                }
                OrderPrintEvent printEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                if (responseStatus == ResponseStatus.SUCCESS) {
                    // A receipt on this non-fiscal path is marked printed_non_fiscal on success.
                    printEvent.setReceiptStatus(ReceiptStatus.printed_non_fiscal);
                } else {
                    printEvent.setReceiptStatus(ReceiptStatus.not_printed);
                }
                printEvent.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }


    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }
}
