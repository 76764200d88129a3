/*
 * Sends the receipt total as a "Q" command, followed by ESC MFB1 and the order's gross price total
 * without currency. The order is assigned before initMessage runs in the constructor, so the
 * amount is taken at construction time. A FAILED status with an order updates the order's fiscal
 * info.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoBillSumCommand extends ExorigoAbstractCommand {


    public ExorigoBillSumCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoBillSumCommand() {

    }

    @Override
    public String getCommand() {
        return "Q";
    }

    @Override
    public String initMessage() {
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(getCommand().getBytes(CHARSET));
            message.write(ESC);
            message.write(MFB1);
            // Uses the gross total rather than a sum of the individual lines, so the amount sent
            // depends on getGrossPriceTotal matching the lines already printed.
            message.write(PBLStringUtils.getMoneyStringWithoutCurrency(order.getGrossPriceTotal()).getBytes(CHARSET));
            return new String(message.toByteArray(), CHARSET);
        } catch (IOException ex) {
            Log.e(ExorigoBillLineCommand.class.getSimpleName(), ex.toString(), ex);
        }
        // Returned only after an IOException is logged.
        return "";
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction ,false);
        }
    }

}
