/*
 * Sends the receipt-close command and routes its answer. A FAILED status goes to the base
 * handling; any other status is written to the attached order through
 * PBLPrinterUtils.updateFiscalInfo.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

/**
 * Closes the fiscal receipt (FP-550 command 56); the answer is the outcome of the fiscal print and
 * is stored with the order whatever it is.
 */
public class ASPATransactionCloseCommand extends ASPAAbstractCommand {

    public ASPATransactionCloseCommand(Printer printer, OrderPrintType orderPrintType, Order order) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        this.message = initMessage();
    }

    /**
     * The close carries no parameters, so the parameter string is empty.
     */
    @Override
    public String initMessage() {
        return generateMessage(56, "");
    }

    /**
     * A fixed 600 replaces the base timeout, because the answer only comes once the fiscal print
     * is done.
     */
    @Override
    public long getResponseTimeout() {
        return 600;
    }

    /**
     * FAILED goes to the base handler unchanged. Any other status passes the raw response, with
     * the printer, type and transaction, to updateFiscalInfo, and the final false is passed
     * through as is. With no order attached, a non-failed answer is dropped.
     */
    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        if (responseStatus == ResponseStatus.FAILED) {
            super.onPostExecute(responseStatus, response, app, transaction);
        } else if (order != null) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }
}
