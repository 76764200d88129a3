/*
 * Ends a refundable-deposit transaction with "trend", sending the operator number and the order
 * number. Whenever an order was given, updateFiscalInfo runs for every result, success or failure,
 * after the parent's handling. With a null order, only the parent's handling runs.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetRefundableDepositEndCommand extends PosnetAbstractCommand {
	
	public int operatorNumber;
	/**
	 * Sent as om. It is set separately from the order object and is not read from it.
	 */
	public int orderNumber;

	public PosnetRefundableDepositEndCommand(
			Printer printer, Order order, int operatorNumber, int orderNumber) {
		super(printer, OrderPrintType.refundable_deposit);
		this.order = order;
		this.orderNumber = orderNumber;
		this.operatorNumber = operatorNumber;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// Operator 3 with order 17 gives "trend\top3\tom17\t".
		return String.format(Locale.ENGLISH, "trend\top%d\tom%d\t", operatorNumber, orderNumber);
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// Only a non-null order is passed on. The result is not checked, so successes are recorded
		// too.
		if(order != null)
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
	}

	public PosnetRefundableDepositEndCommand() {}
}
