/*
 * Finishes a card payment confirmation print and passes its payment terminal data on. Like the
 * other confirm commands, it carries no printer data, and processResponse always reports SUCCESS.
 * For an app-initiated job, onPostExecute sends the print intent with the received buffer back to
 * the requesting device. For a local credit_card_confirmation job, it posts a sticky
 * CopyCardConfirmationEvent with paymentTerminalInfo and the order.
 */
package com.galmelor.poslib.printer.factories.exorigo;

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

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ExorigoCardConfirmPrint extends ExorigoAbstractCommand implements OnUnableToReadResponse, OnAppPrinterPaymentTerminalInfoListener {
    /**
     * Read and replaced through the listener getter and setter, and captured into the EventBus
     * event in onPostExecute, so a value set after construction is the one posted.
     */
    public PaymentTerminalInfo paymentTerminalInfo;

    public ExorigoCardConfirmPrint() {
    }

    public ExorigoCardConfirmPrint(Printer printer, PaymentTerminalInfo paymentTerminalInfo, Order order, OrderPrintType type) {
        super(printer, type);
        this.paymentTerminalInfo = paymentTerminalInfo;
        this.order = order;
        this.message = initMessage();
    }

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
            try {
                AppSendConnectionUtils.sendPrintIntent(posLib, responseStatus, transaction.getDevice(), transaction, getId(), buffer);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            // The event is posted whatever responseStatus is. Other print types do nothing in this
            // branch.
            if (type == OrderPrintType.credit_card_confirmation) {
                // Sticky posting keeps the latest event of this class in EventBus, so a subscriber
                // that registers later still receives it.
                EventBus.getDefault().postSticky(new CopyCardConfirmationEvent(paymentTerminalInfo, order));
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp posLib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(posLib, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, posLib, AlertType.nonFiscalizationAlert);
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp posLib) {
        return ResponseStatus.SUCCESS;
    }
}
