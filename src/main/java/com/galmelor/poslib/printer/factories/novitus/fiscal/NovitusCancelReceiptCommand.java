/*
 * Cancels the open receipt on the fiscal printer by sending the fixed message "0$e". A failure is
 * recorded against the order through the shared fiscal-info update.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

/**
 * Cancels a receipt on the fiscal printer.
 *
 */
public class NovitusCancelReceiptCommand extends NovitusAbstractCommand
{
	public NovitusCancelReceiptCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.receipt);
		// The message is built before the order is assigned; this works because the text does not
		// depend on the order.
		message=initMessage();
		this.order=order;
	}

	public NovitusCancelReceiptCommand() {}

	@Override
	public String initMessage() {
		return "0$e";
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
	{
		super.onPostExecute(status, response, app, transaction);
		// Failures are recorded only when an order is set; the no-arg constructor leaves it null.
		if(status==ResponseStatus.FAILED && order!=null)
			PBLPrinterUtils.updateFiscalInfo( response, order, status, app, printer, type, transaction,false );
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
