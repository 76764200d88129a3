/*
 * Queries a Novitus printer with "21#s" and reads a receipt counter from the reply to check it
 * against the current transaction. processResponse does not call the inherited check. It returns
 * SUCCESS only when the third single-digit field is 0, otherwise UNKNOWN. On a counter mismatch,
 * onPostExecute marks the transaction as unable to respond and records the order's fiscal info as
 * FAILED. For app transactions the result is then sent back as a print intent.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusStatusTotalizersCommand extends NovitusAbstractCommand {

	/**
	 * Set true only by the printer-only constructor; the toast also needs order to be null.
	 */
	public boolean showToast = false;

	public final Matcher getMatcher(String source) {
		// Groups 1 and 2 keep their semicolons and group 3 is one digit. Group 5 is the digits
		// between two slashes. For "0;1;0;a/123/b" the groups are "0;", "1;", "0", ";a/", "123"
		// and "/b".
		Pattern pattern = Pattern.compile("(\\d;)(\\d;)(\\d)(.*/)(\\d+)(/.*)");
		return pattern.matcher(source);
	}
	
	@Override
	public void onUnableToReadResponse(final POSlibApp app, final Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// The fiscalization alert is raised after the base handling, using this command's order.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		Matcher matcher = getMatcher(response);
		
		if (matcher.find()) {
			Integer receiptCount = Integer.valueOf(matcher.group(5));
			// A counter the transaction rejects leads to the order's fiscal info being updated as
			// FAILED.
			if (!transaction.checkReceiptCount(receiptCount)) {
				transaction.setUnableResponse(true);
				PBLPrinterUtils.updateFiscalInfo(response, order, ResponseStatus.FAILED, app, printer, type, transaction, false);
			}
			
			// Only a standalone check without an order, opened with toasts on, shows the counter;
			// for "0;1;0" it shows group 2 as "1;".
			if (order == null && showToast) {
				String receiptCounter = app.getString(R.string.printing_status_receipt_counter);
				app.showToast(receiptCounter + " " + matcher.group(2), 0);
			}
		}
		// Runs whether or not the reply matched. An IOException while sending is logged and not
		// rethrown.
		if (transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, result, transaction.getDevice(), transaction, this.getId(), response);
			} catch (IOException e) {
				Log.e("PrinterLib", e.toString(), e);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String result, POSlibApp app) {
		Matcher matcher = getMatcher(result);
		
		// "0;1;0" gives SUCCESS, while "0;1;1" or a reply that does not match gives UNKNOWN.
		if (matcher.find() && Integer.valueOf(matcher.group(3)) == 0) {
			return ResponseStatus.SUCCESS;
		}
		
		return ResponseStatus.UNKNOWN;
	}
	
	@Override
	public String initMessage() {
		return "21#s";
	}
	
	@Override
	public boolean hasChecksum() {
		return false;
	}
	
	@Override
	public boolean hasEnqStatus() {
		return true;
	}
	
	@Override
	public long getResponseTimeout() {
		// Answers sooner than the 800 ms that the other Novitus status queries here allow.
		return 600;
	}

	public NovitusStatusTotalizersCommand(){}
	
	public NovitusStatusTotalizersCommand(Printer printer) {
		super(printer, OrderPrintType.other);
		message = initMessage();
		showToast = true;
	}
	
	/**
	 * With an order, showToast stays false, and the order feeds the fiscal update and the alert.
	 */
	public NovitusStatusTotalizersCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.other);
		this.order = order;
		message = initMessage();
	}
}
