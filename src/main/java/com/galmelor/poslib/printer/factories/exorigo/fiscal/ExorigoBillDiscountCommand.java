/*
 * Builds the message that applies an amount-based discount to the fiscal receipt and records
 * fiscal info when the printer reports a failure. The message is the "f" command, the byte 0x61,
 * ESC MFB1 and then "a" followed by the discount formatted as money without currency. The amount
 * is taken from the discount field as given; no rounding or sign change happens here. An
 * unreadable response raises a fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoBillDiscountCommand extends ExorigoAbstractCommand {
	
	public double discount;

	public ExorigoBillDiscountCommand(Printer printer, Order order, double discount) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		this.discount = discount;
		// initMessage reads discount, so the field must be set before the message is built.
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			baos.write(getCommand().getBytes(CHARSET));
			// 0x61 is the ASCII code for "a", written as a raw byte between the command and the
			// ESC sequence.
			baos.write(0x61);
			baos.write(ESC);
			baos.write(MFB1);
			baos.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(discount)).getBytes(CHARSET));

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

		// Only a FAILED status records fiscal info; unlike the other commands here, order is
		// passed on without a null check.
		if (responseStatus == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
		}
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	public ExorigoBillDiscountCommand() {}

	@Override
	public String getCommand() {
		return "f";
	}
}
