/*
 * Sends the fixed "trpackinit" command, which carries no data. The order is kept only so that a
 * failure can be recorded. On FAILED, after the parent's handling, updateFiscalInfo receives the
 * order with the rejection flag false.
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

@SuppressWarnings("serial")
public class PosnetRefundableDepositOpenCommand extends PosnetAbstractCommand {

	public PosnetRefundableDepositOpenCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.refundable_deposit);
		this.order = order;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// A constant message, identical for every instance and independent of the order.
		return "trpackinit\t";
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		// The parent's handling runs whatever the result is.
		super.onPostExecute(result, response, app, transaction);
		if(result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}

	/**
	 * Leaves order and message unset.
	 */
	public PosnetRefundableDepositOpenCommand() {}
}
