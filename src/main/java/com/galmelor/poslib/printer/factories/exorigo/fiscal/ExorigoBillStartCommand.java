/*
 * Opens a fiscal receipt by sending the bare "C" command with the receipt print type. The order is
 * kept only so that a FAILED status can update its fiscal info after execution.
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

public class ExorigoBillStartCommand extends ExorigoAbstractCommand {

    public ExorigoBillStartCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoBillStartCommand() {

    }

    @Override
    public String getCommand() {
        return "C";
    }

    @Override
    public String initMessage() {
        // The message carries no data beyond the command itself.
        return getCommand();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

}
