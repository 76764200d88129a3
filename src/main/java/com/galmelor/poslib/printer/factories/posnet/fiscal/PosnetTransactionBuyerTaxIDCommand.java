/*
 * Sets the buyer's tax ID for a receipt with "trnipset", after trimming surrounding whitespace
 * from the ID. A FAILED result goes to updateFiscalInfo after the parent's handling. An unreadable
 * reply raises a fiscalization alert for the order after the parent's handling.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetTransactionBuyerTaxIDCommand extends PosnetAbstractCommand {
	
	/**
	 * This must be non-null, because the constructor calls trim on it while building the message.
	 */
	public String taxId;
	public PosnetTransactionBuyerTaxIDCommand(Printer printer, Order order, String taxId) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		this.taxId = taxId;
		message = initMessage();
	}
	@Override
	public String initMessage() {
		// Surrounding spaces are removed: " 123 " is sent as ni123.
		return String.format(Locale.ENGLISH, "trnipset\tni%s\t", 
				taxId.trim());
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// Only failures are recorded here, with the rejection flag false.
		if(result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, getOrder(), result, app, printer, type, transaction, false);
		}
	}
	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		// The parent's handling runs before the alert, as in the return command.
		super.onUnableToReadResponse(app, transaction, printer);
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}
	@Override
	public Order getOrder() {
		return order;
	}

	public PosnetTransactionBuyerTaxIDCommand() {}
}
