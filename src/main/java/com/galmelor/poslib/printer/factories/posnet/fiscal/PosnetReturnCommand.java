/*
 * Sends "stocash" with the return amount in hundredths, under the item_return print type.
 * updateFiscalInfo runs after the parent's handling for every result, not only for failures. When
 * the reply cannot be read, the parent's handling runs first and a fiscalization alert for the
 * order is then shown.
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

@SuppressWarnings("serial")
public class PosnetReturnCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

	/**
	 * The amount in whole currency units. It becomes hundredths only when the message is built.
	 */
	public double amount;

	public PosnetReturnCommand(Printer printer, double amount, Order order) {
		super(printer, OrderPrintType.item_return);
		this.amount = amount;
		this.order = order;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// The amount is rounded to hundredths: 1.999 becomes kw200.
		return String.format("stocash\tkw%d\t", Math.round(amount*100));
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// The result is not checked, so both successes and failures reach updateFiscalInfo.
		PBLPrinterUtils.updateFiscalInfo(response, getOrder(), result, app, printer, type, transaction, false);
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// The alert is raised because the printer's state is unknown when its reply could not be
		// read.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	@Override
	public Order getOrder() {
		return order;
	}

	public PosnetReturnCommand() {}
}
