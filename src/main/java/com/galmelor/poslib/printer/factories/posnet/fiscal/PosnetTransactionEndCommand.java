/*
 * Carries the receipt total, payment and change, sends them in one trend frame, and waits for the
 * answer with the long timeout. After the base handling, every answer goes to updateFiscalInfo
 * together with the order. When no answer can be read at all, a fiscalization alert is raised for
 * the order instead.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

/**
 * Closes the fiscal receipt ("trend"): to is the receipt total, fp the sum of the payment forms and
 * re the change, all in grosze. The answer is what makes the receipt fiscal, so the order's fiscal
 * info is updated on every result.
 */
public class PosnetTransactionEndCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

	/**
	 * The amounts are read only when the constructor builds the message. Changing these fields
	 * afterwards changes nothing that is sent.
	 */
	public int total;
	public int change;
	public int payment;

	public PosnetTransactionEndCommand(Printer printer, int total, int change, int payment, Order order) {
		super(printer, OrderPrintType.receipt);
		this.total = total;
		this.change = change;
		this.payment = payment;
		this.order = order;
		message = initMessage();
	}

	public PosnetTransactionEndCommand() {}

	@Override
	public String initMessage() {
		// The frame order is to, fp, re, which is not the constructor's argument order. For
		// example, total 1000, change 0 and payment 1000 give trend\tto1000\tfp1000\tre0\t.
		return String.format(Locale.ENGLISH, "trend\tto%d\tfp%d\tre%d\t", total, payment, change);
	}

	@Override
	public long getResponseTimeout() {
		return RESPONSE_TIMEOUT_LONG;
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// Unlike the discount and payment commands, the result is recorded whatever it is, so a
		// success also reaches the order's fiscal info.
		PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// Without an answer no result can be recorded, so the order gets a fiscalization alert
		// instead.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}
}
