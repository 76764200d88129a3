/*
 * Builds the checksummed message that cancels the receipt currently open on the thermal printer.
 * After the response, a failure is recorded in the order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ThermalCancelReceiptCommand extends ThermalAbstractCommand {
    public ThermalCancelReceiptCommand() {

    }

    /**
     * initMessage does not read the order, so building the message before order is set still
     * works.
     */
    public ThermalCancelReceiptCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.receipt);
        this.message = initMessage();
        this.order = order;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // The default constructor leaves order null, so fiscal info is updated only when a failed
        // cancel has an order to record it against.
        if (responseStatus == ResponseStatus.FAILED  && order != null) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }

    @Override
    public String getCommand() {
        return "$eth_trcancel";
    }

    /**
     * The command letters are written here directly instead of through getCommand, so the message
     * reads "0;0;0$e".
     */
    public String initMessage() {
        return new StringBuilder()
                .append("0;")
                .append("0;")
                .append("0")
                .append("$e") // command
                .toString();
    }

    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }

}
