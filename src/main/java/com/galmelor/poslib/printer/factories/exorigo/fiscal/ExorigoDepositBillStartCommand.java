/*
 * Opens a receipt for a refundable deposit. It sends "C", a newline, then "e", where the plain
 * receipt start sends "C" alone. The order is stored before initMessage runs, and a FAILED status
 * with an order updates the order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ExorigoDepositBillStartCommand extends ExorigoAbstractCommand {

    public ExorigoDepositBillStartCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.refundable_deposit);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoDepositBillStartCommand() {

    }

    @Override
    public String getCommand() {
        return "C";
    }

    @Override
    public String initMessage() {
        // The newline separates the command from the "e" that follows it, and it is the only
        // difference from the plain start message.
        return getCommand() + "\n" + "e";
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

}
