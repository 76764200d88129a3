/*
 * Opens a fiscal transaction: the message carries the transaction number followed by five "0"
 * segments, built once in the constructor. getOrder is overridden to return the order assigned
 * here. On failure, the reply is forwarded to the requesting app, or a toast is shown locally for
 * error 97 or 52. Other codes get only the base handling.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PegasTransactionStartCommand extends PegasAbstractCommand implements OnAppPrinterResponse
{
    /**
     * Becomes the first segment of the message. Changing it after construction has no effect on
     * the message.
     */
    public int transactionNumber;

    public PegasTransactionStartCommand(Printer printer, int transactionNumber, Order order, OrderPrintType type)
    {
        super(printer, type);
        this.order = order;
        this.transactionNumber = transactionNumber;
        // Runs last because initMessage reads transactionNumber.
        this.message = initMessage();
    }

    @Override
    public Order getOrder()
    {
        // Returns the field as set by the four-argument constructor. After the no-argument
        // constructor, it is whatever the base class leaves there.
        return order;
    }

    @Override
    public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // transaction start command code
        stream.write(32);

        writeSegment(Integer.toString(transactionNumber), stream);
        writeSegment("0", stream);
        writeSegment("0", stream);
        writeSegment("0", stream);
        writeSegment("0", stream);
        writeSegment("0", stream);
        return new String(stream.toByteArray());
    }

    @Override public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
    {
        super.onPostExecute(status, response, app, transaction);
        // Any FAILED status triggers this handling, whatever its error code.
        if (status == ResponseStatus.FAILED)
        {
            if (transaction.isAppTransaction())
            {
                try
                {
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
                } catch (IOException e)
                {
                    // A failed forward is only logged, so the app may not learn of the failure.
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else
            {
                // Codes other than 97 and 52, including -1, show no toast.
                int errorCode = getErrorCode(response);
                // 97: 24h without closing the day, 52: incorrect state
                if (errorCode == 97) {
                    app.showToast(R.string.error_pegas_24h_without_closing, 2);
                } else if (errorCode == 52)
                {
                    app.showToast(R.string.error_pegas_incorrect_state, 2);
                }
            }
        }
    }

    public PegasTransactionStartCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
