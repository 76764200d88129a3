/*
 * Acts as a closing step that writes no bytes and always reports SUCCESS from processResponse, so
 * all its work happens in the callbacks. onPostExecute first lets the base class finish. It then
 * either forwards a print confirmation to the originating device, or, for a local order, picks a
 * receipt status from the print type and persists a print event stamped with the current date.
 * onUnableToReadResponse raises a non-fiscalization alert only when an order is attached.
 */
package com.galmelor.poslib.printer.factories.escpos;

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
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

/**
 * Last step of a non-fiscal printout: sends nothing to the printer and records the outcome, as
 * PosnetAppConfirmPrint does for Posnet: an app transaction reports back to the terminal that sent
 * it, a local one stores the order's print event (printed / printed_non_fiscal / not_printed).
 */
public class EPosAppConfirmPrint extends EPosAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public EPosAppConfirmPrint(Printer printer, OrderPrintType type, Order order) {
        super(printer, type);
        this.order = order;
        message = initMessage();
    }

    /**
     * This constructor leaves order null. onPostExecute then stores no event for local
     * transactions, and onUnableToReadResponse shows no alert.
     */
    public EPosAppConfirmPrint(Printer printer, OrderPrintType type) {
        this(printer, type, null);
    }

    public EPosAppConfirmPrint() {}

    @Override
    public String initMessage() {
        return "";
    }

    @Override
    public byte[] getBytes() {
        // Returns an empty array, so this step writes nothing to the printer even though it sits
        // in the transaction.
        return new byte[0];
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String printerResponse, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, printerResponse, app, transaction);
        if (transaction.isAppTransaction()) {
            try {
                AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, type, false);
            } catch (IOException e) {
                Log.e(EPosAppConfirmPrint.class.getSimpleName(), e.toString(), e);
            }
            // App transactions stop here even when sending failed, because the IOException is only
            // logged. No local print event is ever stored for them.
            return;
        }
        if (order == null) {
            return;
        }
        ReceiptStatus printed;
        // The first check wins: a type that needs a print event counts as printed, even if it is
        // receipt. A plain receipt becomes printed_non_fiscal. Any other type stores no event.
        if (PBLPrinterUtils.printNeedOrderPrintEvent(type)) {
            printed = ReceiptStatus.printed;
        } else if (type == OrderPrintType.receipt) {
            printed = ReceiptStatus.printed_non_fiscal;
        } else {
            return;
        }
        OrderPrintEvent printEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
        // Every status other than SUCCESS, for example UNKNOWN or FAILED, is stored as
        // not_printed.
        printEvent.setReceiptStatus(responseStatus == ResponseStatus.SUCCESS ? printed : ReceiptStatus.not_printed);
        printEvent.persistWithTime(PBLDateUtils.getDate());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }
}
