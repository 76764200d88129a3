/*
 * Builds a fiscal line for a refundable deposit item and records fiscal info when the printer
 * reports a failure. The message is the "r" command, then "c" for refunded deposits or "a"
 * otherwise, then ESC MFB1 with quantity times unit price, ESC MFB2 with the line total, a line
 * feed and the item name cut to 40 characters and upper-cased. All amounts are made positive
 * first, so whether it is a refund is carried only by the "c"/"a" byte.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoBillDepositLineCommand extends ExorigoAbstractCommand {
	public OrderItem orderItem;

	public ExorigoBillDepositLineCommand(Printer printer, Order order, OrderItem orderItem) {
		super(printer, OrderPrintType.refundable_deposit);
		this.orderItem = orderItem;
		this.order = order;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// Absolute values turn refunded items, which may carry negative totals and quantities,
		// into positive printed amounts; e.g. a total of -10.00 with quantity -2 gives
		// priceDiscounted 10.00, quantity 2 and pricePerUnit 5.00.
		double priceDiscounted = PBLUtils.round(Math.abs(orderItem.getGrossPriceTotalWithGlobalDiscount()));
		double quantity = Math.abs(orderItem.getQuantity());
		// The unit price is derived from the rounded total rather than read from the item, so
		// quantity times pricePerUnit can differ from the total by rounding; 10.00 over 3 gives
		// 3.33.
		double pricePerUnit = PBLUtils.round(priceDiscounted / quantity);
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			baos.write(getCommand().getBytes(CHARSET));
			baos.write((orderItem.getStatus() == Status.refunded_refundable_deposit ? "c" : "a").getBytes(CHARSET));
			baos.write(ESC);
			baos.write(MFB1);
			baos.write((PBLStringUtils.getMoneyStringWithoutCurrency(quantity) + "*" + PBLStringUtils.getMoneyStringWithoutCurrency(pricePerUnit)).getBytes(CHARSET));
			baos.write(ESC);
			baos.write(MFB2);
			baos.write(PBLStringUtils.getMoneyStringWithoutCurrency(priceDiscounted).getBytes(CHARSET));
			baos.write(LF);
			
			String itemName = PBLStringUtils.shorten(orderItem.getItemName(), 40);
			baos.write(itemName.toUpperCase().getBytes(CHARSET));
			
			// The bytes are decoded with the same CHARSET they were encoded with, so ESC, MFB and
			// LF bytes come back as single characters in the message string.
			return new String(baos.toByteArray(), CHARSET);
		} catch (IOException e) {
			Log.e(ExorigoBillLineCommand.class.getSimpleName(), e.toString(), e);
		}
		
		// Reached only after an IOException, leaving the message empty.
		return "";
	}
	
	@Override
	public void onPostExecute(ResponseStatus responseStatus, String res, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, res, app, transaction);

		if (responseStatus == ResponseStatus.FAILED && order != null) {
			// A response of exactly "p" passes true as the last argument to updateFiscalInfo; any
			// other failure passes false.
			if ("p".equals(res)) {
				PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, true);
			} else {
				PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
			}
		}
	}

	public ExorigoBillDepositLineCommand() {}

	@Override
	public String getCommand() {
		return "r";
	}
}
