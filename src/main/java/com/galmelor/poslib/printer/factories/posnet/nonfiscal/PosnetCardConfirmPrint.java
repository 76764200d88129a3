/*
 * Finishes a card-payment confirmation print. The message is empty, and every reply counts as
 * success. After the superclass step, an app transaction has the raw printer response forwarded to
 * its device as a print intent. For a local transaction of type credit_card_confirmation, a sticky
 * CopyCardConfirmationEvent carrying the terminal info and order is posted on the default
 * EventBus. Other local types need no further action.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.helpers.CopyCardConfirmationEvent;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PosnetCardConfirmPrint extends PosnetAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    /**
     * Null when the three-argument constructor is used; it is passed into the copy event
     * unchanged.
     */
    public PaymentTerminalInfo terminalInfo;


    public PosnetCardConfirmPrint(Printer printer, Order order, OrderPrintType type) {
        // Delegates with a null terminalInfo.
        this(printer, null, order, type);
    }

    public PosnetCardConfirmPrint(Printer printer, PaymentTerminalInfo terminalInfo, Order order, OrderPrintType type) {
        super(printer, type);
        this.terminalInfo = terminalInfo;
        this.order = order;
        message = initMessage();
    }

    public PosnetCardConfirmPrint() {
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
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        if (transaction.isAppTransaction()) {
            try {
                // The command id and the unprocessed response string go to the device along with
                // the status.
                AppSendConnectionUtils.sendPrintIntent(app, responseStatus, transaction.getDevice(), transaction, getId(), response);
            } catch (IOException e) {
                Log.e("TillApp", e.toString(), e);
            }
        } else {
            if (type == OrderPrintType.credit_card_confirmation) {
                // A sticky post keeps the latest event in EventBus, so a subscriber that registers
                // later still receives it; the event is posted whatever the response status.
                EventBus.getDefault().postSticky(new CopyCardConfirmationEvent(terminalInfo, order));
            }

        }

    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // Without an order there is nothing to attach the alert to, so it is skipped.
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }
}
