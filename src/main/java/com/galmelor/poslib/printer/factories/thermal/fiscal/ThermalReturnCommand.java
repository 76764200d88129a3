/*
 * Sends an item-return amount to a fiscal thermal printer. The constructor rounds the amount,
 * stores the order and builds the message "0#z" + amount + "/". After execution the fiscal info of
 * the order returned by getOrder is updated whatever the status. An unreadable reply raises a
 * fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

/**
 * Return amount command
 */
public class ThermalReturnCommand extends ThermalAbstractCommand implements OnAppPrinterResponse {

    /**
     * Holds the value already rounded by the constructor.
     */
    public double returnAmount;

    public ThermalReturnCommand(Printer printer, double returnAmount, Order order) {
        super(printer, OrderPrintType.item_return);
        this.returnAmount = PBLUtils.round(returnAmount);
        this.order = order;
        message = initMessage();
    }

    public ThermalReturnCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String getCommand() {
        return "#z";
    }

    @Override
    public String initMessage() {
        // The amount goes through Double's string form, so 12.5 is sent as "0#z12.5/" and 10 as
        // "0#z10.0/".
        return "0" + getCommand() + returnAmount + "/";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // Update fiscal information for the order
        PBLPrinterUtils.updateFiscalInfo(responseMessage, getOrder(), responseStatus, application, printer, type, transaction, false);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
