/*
 * Sends a fixed "trfvinit" command with the cc, co and cm fields all set to 1. No order or invoice
 * data goes into the message. The order and invoice are kept only so that listeners can read them
 * through getOrder and getInvoice. On FAILED, after the parent's handling, the response is passed
 * to updateFiscalInfo with the rejection flag false.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetInvoiceOnlineStartCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

	public Invoice invoice;

	public PosnetInvoiceOnlineStartCommand(Printer printer, Order order, Invoice invoice) {
		super(printer, OrderPrintType.invoice);
		this.order = order;
		this.invoice = invoice;
		message = initMessage();
	}
			
	@Override
	public String initMessage() {
		// Every instance produces the same text: "trfvinit\tcc1\tco1\tcm1\t".
		return String.format(Locale.ENGLISH, "trfvinit\tcc%d\tco%d\tcm%d\t", 1, 1, 1);
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		// The parent's handling runs first, then the failure is recorded.
		super.onPostExecute(result, response, app, transaction);
		if(result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public Invoice getInvoice(){
		return invoice;	
	}

	@Override
	public void setInvoice(Invoice invoice) {
		// Swapping the invoice has no effect on the message, which carries no invoice data.
		this.invoice = invoice;	
	}

	public PosnetInvoiceOnlineStartCommand() {}
	
}
