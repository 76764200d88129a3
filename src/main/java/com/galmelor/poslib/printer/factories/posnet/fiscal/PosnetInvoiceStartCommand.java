/*
 * Starts an invoice with "trfvinit". The message carries the invoice number cut to 23 characters,
 * an empty ni field, a multi-line client block, the paid-to date and a payment-type label of at
 * most 20 characters. buildClientInfo assembles the client block from the Invoice. initMessage
 * combines that block with the order's active payments and uses the Context for the localized
 * strings. The message is built once in the constructor, so changing the invoice later leaves it
 * as it was. On FAILED, updateFiscalInfo runs after the parent's handling.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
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

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetInvoiceStartCommand extends PosnetAbstractCommand implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

	/**
	 * One formatter is shared by all instances. It writes the paid-to date as year-month-day and
	 * drops the time of day.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	public Invoice invoice;
	/**
	 * Needed only while the message is built, to resolve the receipt-type name or the
	 * multi-payment string.
	 */
	public Context context;

	public PosnetInvoiceStartCommand(Printer printer, Order order, Invoice invoice, Context context) {
		super(printer, OrderPrintType.invoice);
		this.order = order;
		this.invoice = invoice;
		this.context = context;
		message = initMessage();
	}
	
	/**
	 * Each part that is present ends with '\n'. A client with only a name and a tax number
	 * therefore yields "name\nnip\n", and an invoice with no client data yields an empty string.
	 * The name passes through fitInLines with width 40 so that it can span several lines. The
	 * street, place and tax number are each shortened to 40.
	 */
	public final String buildClientInfo() {		
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(invoice.getClientName())) {
			sb.append(PBLStringUtils.fitInLines(invoice.getClientName(), 40, '\n'));
			sb.append('\n');
		}
		if (!TextUtils.isEmpty(invoice.getClientStreet())) {
			sb.append(PBLStringUtils.shorten(invoice.getClientStreet(), 40));
			sb.append('\n');
		}
		// One non-empty value is enough to print this line. Both values go into a single
		// space-separated string: post code P and city C give "P C", and the whole string is then
		// shortened to 40.
		if (!TextUtils.isEmpty(invoice.getClientPostCode()) || !TextUtils.isEmpty(invoice.getClientCity())) {
			sb.append(PBLStringUtils.shorten(String.format("%s %s", invoice.getClientPostCode(), invoice.getClientCity()), 40));
			sb.append('\n');
		}
		if (!TextUtils.isEmpty(invoice.getClientNip())) {
			sb.append(PBLStringUtils.shorten(invoice.getClientNip(), 40));
			sb.append('\n');
		}
		return sb.toString();

	}
			
	@Override
	public String initMessage() {
		// The label depends on the number of active payments. Exactly one payment gives that
		// payment's localized receipt type. Zero payments, or two or more, give the
		// payment_type_multi string.
		return String.format(Locale.ENGLISH, "trfvinit\tnb%s\tni%s\tna%s\tpd%s\tpt%s\t", 
				PBLStringUtils.shorten(invoice.getNumber(), 23), 
				"", 
				buildClientInfo(),
				dateFormat.format(invoice.getPaidToAt()),
				PBLStringUtils.shorten(order.getActivePayments().size() == 1
						? order.getActivePayments().get(0).getReceiptType().getLocalizedString(context)
						: context.getString(R.string.payment_type_multi), 20));
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// The failure is recorded with the rejection flag false, after the parent's handling.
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
		this.invoice = invoice;	
	}

	public PosnetInvoiceStartCommand() {}
	
}
