/*
 * Encodes a payment for an order into a single message when the command is built. The message
 * holds the payment type, the order's gross total and the amount paid, both with two decimals,
 * plus fixed segments. After execution, a failure that carries an error code is forwarded to the
 * requesting app when the transaction came from one, or shown locally as a toast with that code.
 * Any failure without a code gets only the base class handling.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

public class PegasPaymentCommand extends PegasAbstractCommand
{
    /**
     * Sent as the fourth segment, after the payment type, the fixed "16" and the order total.
     */
    public double paidAmount;
    public int    paymentType;

    public PegasPaymentCommand(Printer printer, int paymentType, Order order, double paidAmount)
    {
        super(printer, OrderPrintType.receipt);
        this.paymentType = paymentType;
        this.order = order;
        this.paidAmount = paidAmount;
        // Must stay after the field assignments, because initMessage reads order and paidAmount. A
        // null order would throw inside initMessage.
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // payment command code
        stream.write(48);

        writeSegment(Integer.toString(paymentType), stream);
        writeSegment("16", stream);
        // Locale.ENGLISH keeps a dot as the decimal separator on any device locale. For example,
        // 12.5 becomes "12.50", and 3.456 rounds half-up to "3.46".
        writeSegment(String.format(Locale.ENGLISH, "%.2f", order.getGrossPriceTotal()), stream);
        writeSegment(String.format(Locale.ENGLISH, "%.2f", paidAmount), stream);
        writeSegment("0", stream);
        writeSegment("", stream);
        return new String(stream.toByteArray());
    }

    @Override public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
    {
        super.onPostExecute(status, response, app, transaction);
        // A FAILED status for which getErrorCode returns -1 gets no extra handling beyond the
        // super call.
        if (status == ResponseStatus.FAILED && getErrorCode(response) != -1)
        {
            if (transaction.isAppTransaction())
            {
                try
                {
                    // An IOException while forwarding is only logged, so the requesting app then
                    // receives no report of the failure.
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
                } catch (IOException e)
                {
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else
            {
                // The numeric error code is passed as a format argument for the toast string.
                app.showToast(R.string.error_pegas_generic, 2, getErrorCode(response));
            }
        }
    }

    public PegasPaymentCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
