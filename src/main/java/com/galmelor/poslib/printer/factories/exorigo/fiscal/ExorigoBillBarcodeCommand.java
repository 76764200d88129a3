/*
 * Builds the printer message that prints the order's barcode: the "R" command, a fixed parameter
 * string, a colon and the value of order.getBarcode(). After the printer answers, the order's
 * fiscal info is updated whenever an order is set, on success and on failure alike. If no response
 * can be read, a fiscalization alert is shown for the order.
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

public class ExorigoBillBarcodeCommand extends ExorigoAbstractCommand {

	public ExorigoBillBarcodeCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.barcode);
		this.order = order;
		// initMessage reads order, so order must be assigned before this line or the barcode would
		// be taken from null.
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		return getCommand() + "2I:D0:40:40" + ":" + order.getBarcode();
	}
	
	@Override
	public void onPostExecute(ResponseStatus responseStatus, String res, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, res, app, transaction);
		
		if (order != null) {
			PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
		}
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	/**
	 * The no-argument constructor leaves order and message unset.
	 */
	public ExorigoBillBarcodeCommand() {}

	@Override
	public String getCommand() {
		return "R";
	}

}
