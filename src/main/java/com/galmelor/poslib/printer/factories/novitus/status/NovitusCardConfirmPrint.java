/*
 * Finishes a card-payment confirmation print. The payload is empty with no checksum, and
 * processResponse accepts any reply. For an app transaction, the printer reply and status are
 * forwarded to the requesting device. For a local transaction of type credit_card_confirmation, a
 * sticky CopyCardConfirmationEvent carrying the payment terminal data and order is posted on the
 * default EventBus. An unreadable reply raises a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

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
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * sends signal to a line machine to confirm successful print command processing
 */
public class NovitusCardConfirmPrint extends NovitusAbstractCommand implements OnAppPrinterPaymentTerminalInfoListener, OnUnableToReadResponse
{
    /**
     * Terminal data placed in the copy event; setPaymentTerminalInfo can replace it after
     * construction, and the value held when onPostExecute runs is used.
     */
    public PaymentTerminalInfo paymentTerminalInfo;

    @SuppressWarnings("unused")
    public NovitusCardConfirmPrint()
    {
        super();
    }

    public NovitusCardConfirmPrint(Printer printer, PaymentTerminalInfo paymentTerminalInfo, Order order, OrderPrintType type)
    {
        super(printer, type);
        this.paymentTerminalInfo = paymentTerminalInfo;
        this.order = order;
        this.message = initMessage();
    }

    @Override
    public void setPaymentTerminalInfo(PaymentTerminalInfo paymentTerminalInfo)
    {
        this.paymentTerminalInfo = paymentTerminalInfo;
    }

    @Override
    public PaymentTerminalInfo getPaymentTerminalInfo()
    {
        return this.paymentTerminalInfo;
    }

    @Override
    public boolean hasChecksum()
    {
        return false;
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app)
    {
        // Any reply counts as success, so only the status given to onPostExecute can differ.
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

        if (transaction.isAppTransaction())
        {
            try
            {
                // The reply is forwarded whatever the status; an IOException is only logged.
                AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, this.getId(), response);
            }
            catch (IOException e)
            {
                Log.e("GalmeLor", e.toString(), e);
            }
        }
        else
        {
            // Local transactions of any other print type do nothing after the base handling.
            if(this.type == OrderPrintType.credit_card_confirmation)
            {
                CopyCardConfirmationEvent event = new CopyCardConfirmationEvent(
                        this.paymentTerminalInfo,
                        this.order
                );
                // A sticky post keeps the latest event of this class on the bus, so a subscriber
                // that registers later still receives it.
                EventBus.getDefault().postSticky(event);
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer connectedPrinter)
    {
        // The alert follows the base handling and refers to the order passed to the constructor.
        super.onUnableToReadResponse(app, transaction, connectedPrinter);

        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, connectedPrinter, app,
                AlertType.nonFiscalizationAlert);
    }
}
