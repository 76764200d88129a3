/*
 * Sends one refundable-deposit line, "trpack". ne is 1 when the item's status is
 * refunded_refundable_deposit and 0 otherwise. pr carries the unit price in hundredths, and il
 * carries the quantity to three decimals. Both the item total and the quantity are taken as
 * absolute values, so a refund item with negative figures still sends positive ones. Only a FAILED
 * result is recorded through updateFiscalInfo, after the parent's handling.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetRefundableDepositLineCommand extends PosnetAbstractCommand {

	public OrderItem orderItem;

	public PosnetRefundableDepositLineCommand(Printer printer, Order order, OrderItem orderItem) {
		super(printer, OrderPrintType.refundable_deposit);
		this.order = order;
		this.orderItem = orderItem;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// The unit price is the rounded total divided by the quantity. A total of -10 with
		// quantity -4 gives 10 / 4 = 2.5, which is then rounded again and multiplied by 100 for
		// pr.
		double unitPrice = PBLUtils.round(
				Math.abs(orderItem.getGrossPriceTotalWithGlobalDiscount())) 
				/ Math.abs(orderItem.getQuantity());
		
		// Locale.ENGLISH keeps '.' as the decimal separator in %.3f, so quantity 4 always reads
		// il4.000.
		return String.format(Locale.ENGLISH, "trpack\tne%d\tpr%d\til%.3f\t", 
				orderItem.getStatus() == Status.refunded_refundable_deposit ? 1 : 0,
				(int)Math.round(PBLUtils.round(unitPrice)*100),
				Math.abs(orderItem.getQuantity()));
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// The failure is recorded with the rejection flag false.
		if(result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}

	public PosnetRefundableDepositLineCommand() {}
}
