/*
 * Final command of a Star raster print job: it sends no bytes, accepts any reply, and records the
 * result once the job ends. For a job that came from another terminal, it sends the print
 * confirmation back to that device. Otherwise, when there is an order, it stores an order print
 * event whose receipt status follows the print type and the job's status. When the reply can't be
 * read, the order gets the fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.star.raster;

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
 * Last step of a Star printout: prints nothing, records the outcome (print event of the order, or
 * the answer to the terminal that sent the job), like EPosAppConfirmPrint.
 */
public class StarRasterAppConfirmCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public StarRasterAppConfirmCommand(Printer printer, POSlibApp app, OrderPrintType type, Order order) {
        super(printer, app, type);
        this.order = order;
        // The command carries no text of its own, matching initMessage.
        this.message = "";
    }

    /**
     * Leaves order null, so onPostExecute stores nothing for a local job and no alert is shown.
     */
    public StarRasterAppConfirmCommand() {}

    @Override
    public String initMessage() {
        return "";
    }

    @Override
    public byte[] getBytes() {
        // Empty, so this step sends nothing to the printer.
        return new byte[0];
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // Any reply, whatever its text, counts as success for this step.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // App jobs only get the confirmation and then return, so no print event is stored for them
        // even when order is set.
        if (transaction.isAppTransaction()) {
            try {
                AppSendConnectionUtils.sendPrintConfirmation(app, status, transaction.getDevice(), transaction, type, false);
            } catch (IOException e) {
                // A failed send is only logged and is not rethrown.
                Log.e(getTag(), e.toString(), e);
            }
            return;
        }
        if (order == null) {
            return;
        }
        ReceiptStatus printed;
        // Types that need a print event become printed and a plain receipt becomes
        // printed_non_fiscal; any other type stores nothing.
        if (PBLPrinterUtils.printNeedOrderPrintEvent(type)) {
            printed = ReceiptStatus.printed;
        } else if (type == OrderPrintType.receipt) {
            printed = ReceiptStatus.printed_non_fiscal;
        } else {
            return;
        }
        OrderPrintEvent event = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, type);
        event.setReceiptStatus(status == ResponseStatus.SUCCESS ? printed : ReceiptStatus.not_printed);
        event.persistWithTime(PBLDateUtils.getDate());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }
}
