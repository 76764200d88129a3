/*
 * Sends "trfvnumber", which carries the invoice number cut to 40 characters by
 * PBLStringUtils.shorten, with the sc field fixed at 0. The command keeps the order and invoice it
 * was built with and exposes them through the listener getters. The message is built once in the
 * constructor, so a later setInvoice does not change the number that is sent. On FAILED,
 * updateFiscalInfo runs after the parent's handling, with the rejection flag false.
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
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetInvoiceNumberCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {
	
	/**
	 * Read by initMessage for the number. It can be replaced through setInvoice, but that does not
	 * rebuild message.
	 */
	public Invoice invoice;

	public PosnetInvoiceNumberCommand(Printer printer, Order order, Invoice invoice) {
		super(printer, OrderPrintType.invoice);
		this.order = order;
		this.invoice = invoice;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		return String.format(Locale.ENGLISH, "trfvnumber\tnb%s\tsc%d\t", 
				 PBLStringUtils.shorten(invoice.getNumber(), 40), 0);
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		// The parent's handling runs before the failure is recorded.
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
		// Only the field changes. message still holds the number of the invoice given to the
		// constructor.
		this.invoice = invoice;	
	}

	/**
	 * Leaves order, invoice and message unset, because initMessage is not called.
	 */
	public PosnetInvoiceNumberCommand() {}
	
}
