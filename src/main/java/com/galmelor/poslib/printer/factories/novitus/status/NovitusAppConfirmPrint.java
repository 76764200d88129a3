/*
 * Records the outcome of an order print once the printer exchange ends. It sends an empty payload
 * with no checksum, and processResponse accepts any reply, so the outcome comes from the status
 * handed to onPostExecute. For an app transaction the status is forwarded to the requesting device
 * as a print confirmation. For a local transaction with an order, print types that need it get an
 * OrderPrintEvent marked printed or not_printed. An unreadable reply raises a non-fiscalization
 * alert after the base handling.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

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
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

/**
 * sends signal to a line machine to confirm successful print command processing
 */
public class NovitusAppConfirmPrint extends NovitusAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse
{
    @SuppressWarnings("unused")
    public NovitusAppConfirmPrint()
    {
        super();
    }

    public NovitusAppConfirmPrint(Printer printer, Order order, OrderPrintType type)
    {
        super(printer, type);
        // initMessage reads no fields, so building the message before order is assigned gives the
        // same empty payload.
        this.message = initMessage();
        this.order = order;
    }

    @Override
    public boolean hasChecksum()
    {
        return false;
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app)
    {
        // The reply text is never inspected, so no reply content can turn into a failure here.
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
        // Base post-processing runs before any confirmation is sent or any event is written.
        super.onPostExecute(status, response, app, transaction);

        if (transaction.isAppTransaction())
        {
            try
            {
                // An IOException is only logged, so a failed send to the device ends the method
                // without a local event being written.
                AppSendConnectionUtils.sendPrintConfirmation(app, status, transaction.getDevice(), transaction, this.type, false);
            }
            catch (IOException e)
            {
                Log.e("GalmeLor", e.toString(), e);
            }
        }
        else if (this.order == null)
        {
            // With no order there is nothing to attach a print event to, so local transactions
            // without one record nothing.
            return;
        }
        else
        {
            if (PBLPrinterUtils.printNeedOrderPrintEvent(this.type))
            {
                OrderPrintEvent event = PBLPrinterUtils.getOrderPrintEventForTransaction(app, this.printer, transaction,
                                                                                         this.order, this.type);

                // Any status other than SUCCESS, not only FAILED, is recorded as not_printed.
                if (status == ResponseStatus.SUCCESS)
                    event.setReceiptStatus(ReceiptStatus.printed);
                else
                    event.setReceiptStatus(ReceiptStatus.not_printed);

                event.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer connectedPrinter)
    {
        // The alert is raised after the base handling, and it uses the order this command was
        // built with.
        super.onUnableToReadResponse(app, transaction, connectedPrinter);

        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, connectedPrinter, app,
                                               AlertType.nonFiscalizationAlert);
    }
}
