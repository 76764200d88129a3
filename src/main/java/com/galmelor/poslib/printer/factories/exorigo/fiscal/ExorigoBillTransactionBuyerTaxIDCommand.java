/*
 * Sends the buyer's tax id with the "j" command within a receipt. The id and order are stored
 * before initMessage runs in the constructor. A FAILED status with an order updates the order's
 * fiscal info, and an unreadable response raises a fiscalization alert.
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

public class ExorigoBillTransactionBuyerTaxIDCommand extends ExorigoAbstractCommand {

    public String buyerTaxId;

    public ExorigoBillTransactionBuyerTaxIDCommand(Printer printer, Order order, String buyerTaxId) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.buyerTaxId = buyerTaxId;
        this.message = initMessage();
    }

    public ExorigoBillTransactionBuyerTaxIDCommand() {

    }

    @Override
    public String getCommand() {
        return "j";
    }

    @Override
    public String initMessage() {
        // The id is appended exactly as given. This class applies no shortening or sanitizing,
        // unlike the sale-line commands.
        return getCommand() + buyerTaxId;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp poslib, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(poslib, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, poslib, AlertType.fiscalizationAlert);
    }


}
