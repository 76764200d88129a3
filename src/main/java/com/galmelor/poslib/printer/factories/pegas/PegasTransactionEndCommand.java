/*
 * Closes a fiscal transaction by number and hands the printer's reply to shared fiscal
 * bookkeeping. After execution, every status, success or failure, goes to
 * PBLPrinterUtils.updateFiscalInfo together with the order, printer and type. When the reply
 * cannot be read, the base handling runs and then a fiscalization alert is raised for the order.
 * The class declares OnAppPrinterResponse and OnUnableToReadResponse, and the latter backs the
 * unreadable-reply path.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.ByteArrayOutputStream;

public class PegasTransactionEndCommand extends PegasAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse
{
    /**
     * Read only while the message is built in the constructor, so changing it afterwards does not
     * alter the message.
     */
    public int transactionNumber;

    public PegasTransactionEndCommand(Printer printer, int transactionNumber, Order order, OrderPrintType type)
    {
        super(printer, type);
        this.transactionNumber = transactionNumber;
        this.order = order;
        // Must follow the assignments, because initMessage reads transactionNumber.
        this.message = initMessage();
    }

    @Override
    public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // transaction end command code
        stream.write(34);
        writeSegment(Integer.toString(transactionNumber), stream);
        writeSegment("0", stream);
        return new String(stream.toByteArray());
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
    {
        super.onPostExecute(status, response, app, transaction);
        // Unlike the sibling commands, there is no status check here: failed results reach
        // updateFiscalInfo as well, with the final argument false.
        PBLPrinterUtils.updateFiscalInfo(response, this.order, status, app, printer, type, transaction, false);
    }

    @Override public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer)
    {
        // The base handling runs before the alert is shown, which keeps the inherited behaviour in
        // place.
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(this.order, transaction, printer, app, AlertType.fiscalizationAlert);
    }

    public PegasTransactionEndCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
