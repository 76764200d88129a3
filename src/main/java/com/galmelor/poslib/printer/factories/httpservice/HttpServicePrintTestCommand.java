/*
 * Builds a fixed test message: a sale line for "coffee" at 0.01, a T line and an N line carrying
 * receiptNumber, and a closing T line with receipt number 1. Most constructors build the message
 * immediately; the five-argument one delegates with receipt number 1. When the response fails and
 * an order is set, onPostExecute passes the result on to updateFiscalInfo.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class HttpServicePrintTestCommand extends HttpServiceAbstractCommand {
    public int receiptNumber;
    public Context ctx;

    public HttpServicePrintTestCommand(Printer printer, Context context, OrderItem item, OrderPrintType type, Order order) {
        this(printer, context, type, 1);
    }

    public HttpServicePrintTestCommand(Printer printer, Context context, OrderPrintType type, int receiptNumber) {
        super(printer, type);
        this.receiptNumber = receiptNumber;
        this.ctx = context;

        this.message = initMessage();

    }

    public HttpServicePrintTestCommand() {
    }

    /**
     * This constructor leaves ctx unset, which initMessage never reads.
     */
    public HttpServicePrintTestCommand(Printer printer, int receiptNumber, OrderPrintType type) {
        super(printer, type);
        this.receiptNumber = receiptNumber;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder result = new StringBuilder();
        // test item line
        result.append("S,1,______,_,__;coffee;0.01;1;;;2;;;;0.00;\n");
        result.append("T,").append(receiptNumber).append(",______,_,__;\n");
        result.append("N,").append(receiptNumber).append(",______,_,__;\n");
        result.append("T,").append(1).append(",______,_,__;;;;;;");

        return result.toString();
    }

    @Override
    public void onPostExecute(ResponseStatus resultType, String resultMessage, POSlibApp context, Transaction transaction) {
        super.onPostExecute(resultType, resultMessage, context, transaction);

        // Fiscal info is updated only on FAILED and only when the order field is non-null;
        // successful results get just the base handling.
        if (resultType == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(resultMessage, order, resultType, context, printer, type, transaction, false);
        }
    }

}
