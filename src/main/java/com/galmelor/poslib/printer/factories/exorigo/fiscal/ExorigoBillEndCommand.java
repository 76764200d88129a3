/*
 * Builds the bare "E" command that closes the fiscal receipt. After every response with an order
 * present, success or failure, the order's fiscal info is updated; an unreadable response raises a
 * fiscalization alert. It also raises the response timeout above the default.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

/**
 * Besides the base class, it declares the printer-response and unable-to-read-response interfaces,
 * whose callbacks are the two overrides below.
 */
public class ExorigoBillEndCommand extends ExorigoAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

	public ExorigoBillEndCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// The message carries no parameters, only the command itself.
		return getCommand();
	}
	
	@Override
	public void onPostExecute(ResponseStatus responseStatus, String res, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, res, app, transaction);
		
		// Unlike the line and sum commands, this updates fiscal info on success as well as on
		// failure.
		if (order != null) {
			PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
		}
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	public ExorigoBillEndCommand() {}

	@Override
	public String getCommand() {
		return "E";
	}

	@Override
	public long getResponseTimeout() {
		// closing the receipt takes longer than other commands
		return 600;
	}
}
