/*
 * Sends the fixed trinit frame, either for an order with the receipt print type or as a test with
 * type other and no order. Failures and unreadable answers are reported on the order only when
 * there is one. The test variant therefore never touches fiscal info and never raises a
 * fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

/**
 * Opens a fiscal receipt ("trinit", bm0 = no blocking of the keyboard). The test variant opens one
 * without an order; it is cancelled again by the test print.
 */
public class PosnetTransactionStartCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

	/**
	 * This is set only by the test constructor and does not change the frame that is sent.
	 */
	public boolean test;

	public PosnetTransactionStartCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		message = initMessage();
	}

	public PosnetTransactionStartCommand(Printer printer, boolean test) {
		super(printer, OrderPrintType.other);
		this.test = test;
		message = initMessage();
	}

	public PosnetTransactionStartCommand() {}

	@Override
	public String initMessage() {
		return "trinit\tbm0\t";
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// The order is null for the test variant, and updateFiscalInfo is only called with a real
		// order.
		if (result == ResponseStatus.FAILED && order != null) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		// Without an order there is nothing to alert about, so only the base handling runs.
		super.onUnableToReadResponse(app, transaction, printer);
		if (order != null) {
			PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
		}
	}
}
