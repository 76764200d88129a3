/*
 * Carries the payment terminal data of a card slip through a transaction, as a step that writes no
 * bytes and always succeeds in processResponse. After the base onPostExecute, an app transaction
 * forwards the result and the raw printer buffer to the sending device under this command's id. A
 * local transaction of type credit_card_confirmation instead posts a sticky event carrying the
 * terminal info and the order.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.helpers.CopyCardConfirmationEvent;
import com.galmelor.poslib.interfaces.OnAppPrinterPaymentTerminalInfoListener;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Confirmation step after a card slip: sends nothing; after the merchant's slip it asks (sticky
 * event) for the customer's copy, as ExorigoCardConfirmPrint does.
 */
public class EPosCardConfirmPrint extends EPosAbstractCommand implements OnUnableToReadResponse, OnAppPrinterPaymentTerminalInfoListener {

    /**
     * This field is public and can be replaced through the listener setter after construction. The
     * event posts whatever value it holds when onPostExecute runs.
     */
    public PaymentTerminalInfo paymentTerminalInfo;

    public EPosCardConfirmPrint(Printer printer, PaymentTerminalInfo paymentTerminalInfo, Order order, OrderPrintType type) {
        super(printer, type);
        this.paymentTerminalInfo = paymentTerminalInfo;
        this.order = order;
        message = initMessage();
    }

    public EPosCardConfirmPrint() {}

    @Override
    public PaymentTerminalInfo getPaymentTerminalInfo() {
        return paymentTerminalInfo;
    }

    @Override
    public void setPaymentTerminalInfo(PaymentTerminalInfo paymentTerminalInfo) {
        this.paymentTerminalInfo = paymentTerminalInfo;
    }

    @Override
    public String initMessage() {
        return "";
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String buffer, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, buffer, app, transaction);
        if (transaction.isAppTransaction()) {
            try {
                // The buffer is passed on unchanged along with getId(), so the receiving device
                // can match the answer to this command. A failed send is only logged.
                AppSendConnectionUtils.sendPrintIntent(app, responseStatus, transaction.getDevice(), transaction, getId(), buffer);
            } catch (IOException e) {
                Log.e(EPosCardConfirmPrint.class.getSimpleName(), e.toString(), e);
            }
        } else if (type == OrderPrintType.credit_card_confirmation) {
            // postSticky keeps the last event of this class in EventBus, so a subscriber that
            // registers later still receives it. Local transactions of any other type post
            // nothing.
            EventBus.getDefault().postSticky(new CopyCardConfirmationEvent(paymentTerminalInfo, order));
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // The alert is raised whether or not an order was given to the constructor.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }
}
