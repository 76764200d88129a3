/*
 * Produces the printer message that closes a non-fiscal form, such as "1;200;0;0$w" for width 200.
 * It overrides the response timeout. When the printer's response cannot be read, it shows a
 * fiscalization alert, but only for fiscal print types with a known order.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class NovitusEndFormCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    public int lineWidth;
    public AlertType alertType;

    public NovitusEndFormCommand(Printer destination, final Order order, int lineWidth, final OrderPrintType orderPrintType, AlertType alertType) {
        super(destination, orderPrintType);
        this.lineWidth = lineWidth;
        this.alertType = alertType;
        this.order = order;
        this.message = initMessage();
    }

    public NovitusEndFormCommand(Printer destination, int lineWidth, final OrderPrintType orderPrintType, AlertType alertType) {
        // Passes a null order, so instances built this way never trigger the alert in
        // onUnableToReadResponse.
        this(destination, null, lineWidth, orderPrintType, alertType);
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    @Override
    public String initMessage() {
        return "1;" + lineWidth + ";0;0$w";
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        // The base handling runs first, and then the alert is shown only when the print type is
        // fiscal and an order was supplied.
        super.onUnableToReadResponse(app, transaction, printer);
        if(type.isFiscalPrint() && order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, alertType);
        }
    }

    /**
     * Leaves the width, alert type and message unset.
     */
    public NovitusEndFormCommand(){}

    @Override
    public boolean hasChecksum() {
        return true;
    }

}
