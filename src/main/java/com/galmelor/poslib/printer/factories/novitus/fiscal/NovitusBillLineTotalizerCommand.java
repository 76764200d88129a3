package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

/**
 * Adds a "bill line totalizer" (total price) for a tax code on a fiscal receipt.
 *
 */
public class NovitusBillLineTotalizerCommand extends NovitusAbstractCommand
{
	public OrderTaxTotalizer taxTotalizer;
	public POSlibApp app;
	public int lineNumber;

	public NovitusBillLineTotalizerCommand(Printer printer, int lineNumber, OrderTaxTotalizer taxTotalizer, POSlibApp app) {
		// Totalizer lines are always built as invoice prints.
		super(printer, OrderPrintType.invoice);
		this.taxTotalizer=taxTotalizer;
		this.lineNumber=lineNumber;
		this.app=app;

		message=initMessage();
	}

	public NovitusBillLineTotalizerCommand() {}

	@Override
	/*
	$l - single text line, which will be sent to the display or appeared on the receipt.
	Can have up to 48 (or 40 characters depending on printer model)
	\r- a sign that ends a message. Before it, there is a line with receipt item.
	Should be signed "x/y" where: x - tax, which will be used, y - price of an item. After that, there should be same mark again.
	<br/>is the number/index of VAT tax assigned to this item.
	<br/>kind:<br/>
	1-7 Main department, should also be called as product,<br/>
	8-11 Positive payment method,<br/>
	127 1-127 The price of an item will be multiplied by corresponding quantity (see below)<br/>
	Percentage or absolute, in cent, surcharge / discount to newly added bill.<br/>
	An item of kind 147 points percentage sign, while kind 148 tells that new item represents absolute value. Can be 0 if no extra charge or discount is to be posted.<br/>
	Only valid for 147 and 148 kinds.
	Quantity (multiplier) made of maximum three numbers after floating point. After that, there should be same mark again.<br/>
	<br/>is the number/index of VAT tax assigned to this item.
	*/
	public String initMessage() {
		// The name is limited to 40 characters, the shorter printer line width.
		String name=taxTotalizer.getServiceName(app);
		char  sign	  = AbstractCommandFactory.getTaxCodeAsChar(taxTotalizer.getTaxCode());
		// The total is sent without rounding here; the format prints it with two decimals.
		double price  = taxTotalizer.getTotalPrice();
		name 		  = PBLStringUtils.sanitize( PBLStringUtils.shorten( name, 40 ) );

		// quantity is always 1
		return String.format(Locale.ENGLISH, "%d$l%s\r%.2f\r%c/%.2f/%.2f/", lineNumber, name, 1.0, sign, price, price);
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
	{
		super.onPostExecute(status, response, app, transaction);
		// No null check on the order, unlike the bill line; taxTotalizer must be set.
		if(status==ResponseStatus.FAILED)
			PBLPrinterUtils.updateFiscalInfo(response, taxTotalizer.getOrder(), status, app, printer, type, transaction,false);
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
