/*
 * Builds one sale line of a transaction. The message holds the line number, then the name, rounded
 * gross total, tax code character, quantity, single price and unit taken from an OrderItem. When
 * the item is null, a fixed sample line with hard-coded values is written instead. On any failure
 * the reply is forwarded to the requesting app, or, locally, a toast is shown for error 97 or 52
 * while other codes stay silent.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class PegasTransactionLineCommand extends PegasAbstractCommand
{
    public int        lineNumber;
    public OrderItem  item;
    /**
     * Assigned after the message is built and never read in this class.
     */
    public Context    context;

    public PegasTransactionLineCommand(Printer printer, int lineNumber, OrderItem item, OrderPrintType type, Context context)
    {
        super(printer, type);
        this.lineNumber = lineNumber;
        this.item = item;
        // Runs before context is assigned, so initMessage cannot rely on context.
        this.message = initMessage();
        this.context = context;
    }

    @Override
    public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // transaction line command code
        stream.write(36);
        writeSegment(Integer.toString(lineNumber), stream);
        // A null item still produces a complete line, built from fixed literal segments, so the
        // message keeps the same segment count.
        if (item != null) {
            writeSegment(item.getItemName(), stream);
            // Only the total is rounded with PBLUtils.round. Double.toString switches to
            // scientific notation below 10^-3 or from 10^7 upward, so 0.0005 would be written as
            // "5.0E-4".
            writeSegment(Double.toString(PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount())), stream);
            // AbstractCommandFactory.getTaxCodeAsChar turns the item's tax code into the single
            // character sent here.
            writeSegment(Character.toString(AbstractCommandFactory.getTaxCodeAsChar(item.getTaxCode())), stream);
            // Double.toString always includes a fraction, so a quantity of 2 is written as "2.0".
            writeSegment(Double.toString(item.getQuantity()), stream);
            writeSegment(Double.toString(item.getGrossPriceSingle()), stream);
            writeSegment(item.getQuantityType(), stream);
        } else {
            writeSegment("Test drukarki", stream);
            writeSegment("10.00", stream);
            writeSegment("A", stream);
            writeSegment("1.00", stream);
            writeSegment("10.00", stream);
            writeSegment("kg", stream);
        }
        // Decoded with CHARSET, so item names with non-ASCII characters do not depend on the
        // device default charset.
        return new String(stream.toByteArray(), Charset.forName(CHARSET));
    }

    @Override public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
    {
        super.onPostExecute(status, response, app, transaction);
        // Every failure is handled, whether or not an error code can be read, unlike the payment
        // command.
        if (status == ResponseStatus.FAILED)
        {
            if (transaction.isAppTransaction())
            {
                try
                {
                    // IOException from forwarding is only logged.
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
                } catch (IOException e)
                {
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else
            {
                // Error codes are read only for local transactions. App transactions receive the
                // raw response instead.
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

    public PegasTransactionLineCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
