/*
 * Builds one invoice line, "trline", that stands for a single tax totalizer: its service name, its
 * tax code as an integer and its total price, with the quantity fixed at 1.000. processResponse
 * checks the reply for "?2106" before the parent parser does. On a match it sets taxRateRejected
 * and returns FAILED. The flag reaches updateFiscalInfo in onPostExecute only if processResponse
 * has already run on the same instance.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetInvoiceLineTotalizerCommand extends PosnetAbstractCommand {

	/**
	 * Set to true only by processResponse, and only when the reply contains "?2106". It is never
	 * reset afterwards.
	 */
	public boolean taxRateRejected = false;
	public OrderTaxTotalizer taxTotalizer;
	public POSlibApp app;
	
	public PosnetInvoiceLineTotalizerCommand(Printer printer, OrderTaxTotalizer tax, POSlibApp app) {
		super(printer, OrderPrintType.invoice);
		this.taxTotalizer = tax;
		this.app = app;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// The price goes out in hundredths: a total of 12.345 becomes 1234.5, which Math.round
		// turns into 1235, so the field reads pr1235.
		return String.format(Locale.ENGLISH, "trline\tna%s\tvt%d\tpr%d\til1.000\t", 
				taxTotalizer.getServiceName(app),
				(int)AbstractCommandFactory.getTaxCodeAsInt(taxTotalizer.getTaxCode()),
				(int)Math.round(taxTotalizer.getTotalPrice()*100));
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		// A successful line leaves fiscal info untouched. Only a failure is recorded, along with
		// the rejection flag.
		if(result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, getOrder(), result, app, printer, type, transaction, taxRateRejected);
		}
	}
	
	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		// A null response skips the marker check and goes straight to the parent parser.
		if(response != null && response.contains("?2106")) {
			taxRateRejected = true;
			return ResponseStatus.FAILED;
		}
		return super.processResponse(response, app);
	}

	public PosnetInvoiceLineTotalizerCommand() {}
}
