/*
 * Builds the "T" command that sends the receipt's fiscal total and records fiscal info when the
 * printer reports a failure. The amount sent is the order's gross total minus the part paid by
 * non-fiscal payments, written after ESC MFB1 with an "a" prefix. The amount is fixed when the
 * command is constructed.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoBillEndSumCommand extends ExorigoAbstractCommand {

	public ExorigoBillEndSumCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		// The total is computed once, here; changing the order's totals afterwards does not change
		// message unless initMessage is called again.
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			baos.write(getCommand().getBytes(CHARSET));
			baos.write(ESC);
			baos.write(MFB1);
			// Non-fiscal payments are excluded from the fiscal total; e.g. a gross total of 100.00
			// with 20.00 paid non-fiscally sends "a" followed by 80.00.
			baos.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(order.getGrossPriceTotal() - order.getNonFiscalPaymentValue())).getBytes(CHARSET));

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
		// Success leaves fiscal info untouched; only failures with an order present record it.
		if (responseStatus == ResponseStatus.FAILED) {
			if (order != null) {
				PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
			}
		}
	}

	public ExorigoBillEndSumCommand() {}

	@Override
	public String getCommand() {
		return "T";
	}
}
