/*
 * Completes a print job that sends no printer data of its own, then records or reports the
 * outcome. getCommand returns an empty message, so getBytes sends nothing, and processResponse
 * reports SUCCESS for any reply. onPostExecute then either sends a print confirmation back to the
 * app device that asked for the job or, for a local job, stores an OrderPrintEvent on the order.
 */
package com.galmelor.poslib.printer.factories.exorigo;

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

public class ExorigoAppConfirmPrint extends ExorigoAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {
    public ExorigoAppConfirmPrint() {
    }

    public ExorigoAppConfirmPrint(Printer printer, Order order, OrderPrintType type) {
        super(printer, type);
        // initMessage depends only on getCommand, so setting the message before order is assigned
        // has no effect on it.
        this.message = initMessage();
        this.order = order;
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

        if (transaction.isAppTransaction()) {
            // An IOException while confirming to the app device is only logged, and the method
            // returns normally.
            try {
                AppSendConnectionUtils.sendPrintConfirmation(posLib,
                        responseStatus,
                        transaction.getDevice(),
                        transaction,
                        type,
                        false);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            if (PBLPrinterUtils.printNeedOrderPrintEvent(type)) {
                // Without an order no event can be built, so nothing is persisted.
                if (order == null) {
                    return;
                }

                OrderPrintEvent event = PBLPrinterUtils.getOrderPrintEventForTransaction(posLib, printer, transaction, order, type);

                // Any status other than SUCCESS, including UNKNOWN, records the receipt as
                // not_printed.
                if (responseStatus == ResponseStatus.SUCCESS) {
                    event.setReceiptStatus(ReceiptStatus.printed);
                } else {
                    event.setReceiptStatus(ReceiptStatus.not_printed);
                }
                event.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp posLib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(posLib, transaction, printer);
        // After the base handling, raises an alert of type nonFiscalizationAlert for this order.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, posLib, AlertType.nonFiscalizationAlert);
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp posLib) {
        return ResponseStatus.SUCCESS;
    }
}
