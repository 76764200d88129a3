/*
 * Sends the order's transaction id to the printer as an "R^" command in the receipt flow. The
 * message is built once in the constructor, after the order is assigned, because initMessage reads
 * it. A FAILED status with an order updates fiscal info. An unreadable response also raises a
 * fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ExorigoBillOrderNumberCommand extends ExorigoAbstractCommand {

    public ExorigoBillOrderNumberCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoBillOrderNumberCommand() {

    }

    @Override
    public String getCommand() {
        return "R^";
    }

    @Override
    public String initMessage() {
        // Plain concatenation of the command prefix and the transaction id, with no separator or
        // length limit applied here.
        return getCommand() + order.getTransactionId();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }

    }

    /**
     * The base handling runs first. This command then adds the fiscalization alert, which it
     * raises regardless of whether the order is set.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp poslib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(poslib, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, poslib, AlertType.fiscalizationAlert);
    }

}
