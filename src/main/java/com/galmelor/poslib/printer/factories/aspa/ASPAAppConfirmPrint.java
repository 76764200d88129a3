/*
 * Records how a print went once the printer interaction has finished, without sending anything of
 * its own: its message is empty and processResponse always reports SUCCESS. onPostExecute runs the
 * base failure handling first. It then either reports the result back to the requesting device for
 * app transactions, or stores an OrderPrintEvent whose receipt status depends on the print type
 * and the outcome. When the response cannot be read, onUnableToReadResponse raises a fiscal or
 * non-fiscal alert for the order.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

public class ASPAAppConfirmPrint extends ASPAAbstractCommand implements OnUnableToReadResponse {

    public ASPAAppConfirmPrint() {
        super();
    }

    public ASPAAppConfirmPrint(Printer printer, OrderPrintType type, Order order) {
        super(printer, type);
        // The order is kept for onPostExecute and for the alert raised when the response is
        // unreadable.
        this.order = order;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return "";
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // Any reply, including null, is accepted as success without being inspected.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);

        // App transactions are answered to the sending device instead of being persisted locally;
        // an IOException there is only logged, and no print event is stored in that case.
        if (transaction.isAppTransaction()) {
            try {
                AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, type, false);
            } catch (IOException e) {
                Log.e("CashDesk", e.toString(), e);
            }
        } else if (type == OrderPrintType.delivery ||
                type == OrderPrintType.short_no ||
                type == OrderPrintType.barcode ||
                type == OrderPrintType.deposit_confirmation ||
                type == OrderPrintType.trial) {

            // These non-fiscal print types need an order, because the print event is looked up for
            // it; without one nothing is recorded.
            if (order == null) {
                return;
            }
            // Success marks the event printed, and any other status marks it not_printed; the
            // event is fetched for this printer, transaction, order and type, then persisted with
            // the current date.
            if (responseStatus == ResponseStatus.SUCCESS) {
                OrderPrintEvent orderPrintEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.printed);
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            } else {
                OrderPrintEvent orderPrintEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.not_printed);
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            }
        } else if (type == OrderPrintType.receipt) {
            if (order == null) {
                return;
            }
            // Receipts are recorded as printed_non_fiscal rather than printed; print types not
            // listed in these branches record nothing at all.
            if (responseStatus == ResponseStatus.SUCCESS) {
                OrderPrintEvent orderPrintEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.printed_non_fiscal);
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            } else {
                OrderPrintEvent orderPrintEvent = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.not_printed);
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // Receipts raise a fiscalization alert, and every other type raises a non-fiscalization
        // alert.
        AlertType alertType = type == OrderPrintType.receipt ? AlertType.fiscalizationAlert : AlertType.nonFiscalizationAlert;
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, alertType);
    }
}
