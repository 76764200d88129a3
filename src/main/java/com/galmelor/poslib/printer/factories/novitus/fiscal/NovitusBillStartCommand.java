/*
 * Opens a bill on the fiscal printer by sending the bill number followed by "$h". If the printer
 * reports failure, the fiscal info is recorded against the order. If the response cannot be read,
 * a fiscalization alert is shown.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

/**
 * Starts a bill (a receipt or an invoice) on the fiscal printer.
 *
 */
public class NovitusBillStartCommand extends NovitusAbstractCommand
{
	public int billNumber;

	public NovitusBillStartCommand(Printer printer, int billNumber, Order order) {
		super(printer, OrderPrintType.receipt);
		this.billNumber=billNumber;
		this.order=order;
		message=initMessage();
	}

	/**
	 * Leaves message unset; with billNumber 0, a later initMessage call yields "0$h".
	 */
	public NovitusBillStartCommand() {
		billNumber=0;
	}

	@Override
	public String initMessage() {
		// For example, billNumber 3 gives the message "3$h".
		return billNumber+"$h";
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
	{
		super.onPostExecute(status, response, app, transaction);
		// The order is null after the no-arg constructor, so failures are recorded only when an
		// order was given; the final false flag is passed on every failure.
		if(status==ResponseStatus.FAILED && order!=null)
			PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction,false);
	}

	 @Override
	public void onUnableToReadResponse( POSlibApp app, Transaction transaction, Printer printer )
	 {
		 super.onUnableToReadResponse( app, transaction, printer);
		 PBLPrinterUtils.showFiscalizationAlert( order, transaction, printer, app, AlertType.fiscalizationAlert );
	 }

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
