/*
 * Closes a non-fiscal printout with the single-letter command "N". It keeps the order so that
 * response handling can reach it through getOrder. When the printer's response cannot be read, the
 * base class handling runs first, and then a non-fiscal alert is shown for this order, printer and
 * transaction.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ExorigoNFEndCommand extends ExorigoAbstractCommand implements OnAppPrinterResponse {

    @Override
    public Order getOrder() {
        return order;

    }
    @Override
    public String initMessage() {
        return getCommand();
    }

    @Override
    public String getCommand() {
        return "N";
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    public ExorigoNFEndCommand() {}

	public ExorigoNFEndCommand(Printer printer, Order order, OrderPrintType printType){
    	super(printer,printType);
        this.order = order;

        // The message is fixed at construction; the no-argument constructor leaves both the
        // message and the order unset.
        message = initMessage();
    }

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// Runs only after the inherited handling has finished, so the alert comes after whatever
		// the base class does for an unreadable response.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app,AlertType.nonFiscalizationAlert);
	}
}
