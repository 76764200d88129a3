/*
 * Wraps one whole-receipt discount amount into a trdiscntbill frame tied to an order. The amount
 * is read only when the constructor builds the message, so setting discount later does not change
 * what is sent. Only a failed answer is written back to the order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

/**
 * Discount on the whole receipt ("trdiscntbill"), in grosze: the non-fiscal part of the payment
 * (deposit, voucher) taken off the fiscal total.
 */
public class PosnetTransactionDiscountCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

	public int discount;

	public PosnetTransactionDiscountCommand(Printer printer, Order order, int discount) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		this.discount = discount;
		message = initMessage();
	}

	public PosnetTransactionDiscountCommand() {}

	@Override
	public String initMessage() {
		// The discount is formatted as a whole number behind fixed rd1 and rw fields. For example,
		// 250 gives trdiscntbill\trd1\trw250\t.
		return String.format(Locale.ENGLISH, "trdiscntbill\trd1\trw%d\t", discount);
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// Success is not recorded here. The end command records every result, so this one only
		// reports a failure, which stops the receipt from being fiscal.
		if (result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}
}
