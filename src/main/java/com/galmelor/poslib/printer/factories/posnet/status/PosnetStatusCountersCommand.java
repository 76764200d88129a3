/*
 * Sends the "scnt" counters query and checks the receipt counter in the reply against the
 * transaction. processResponse only classifies the reply: a "hn" counter means SUCCESS, a command
 * or syntax error means FAILED, anything else UNKNOWN. onPostExecute re-runs the same pattern to
 * extract the counter, asks transaction.checkReceiptCount whether it fits, and marks the
 * transaction with setUnableResponse(true) when it does not. App transactions also get the status
 * and raw reply forwarded to their device.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PosnetStatusCountersCommand extends PosnetAbstractCommand {

	// group 3 holds the receipt counter following "hn"
	public static final Pattern receiptNoPattern = Pattern.compile("(.*)(hn)(\\d+)(.*)");
	public int receiptNo = -1;

	public PosnetStatusCountersCommand(Printer printer) {
		super(printer, OrderPrintType.other);
		message = initMessage();
	}

	public PosnetStatusCountersCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.other);
		this.order = order;
		message = initMessage();
	}

	public PosnetStatusCountersCommand() {
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		ResponseStatus status = ResponseStatus.UNKNOWN;
		if (TextUtils.isEmpty(response)) {
			return status;
		} else {
			Matcher matcher = receiptNoPattern.matcher(response);
			// Greedy leading ".*" means the last "hn" followed by digits in the reply is the one
			// captured.
			if (matcher.find()) {
				status = ResponseStatus.SUCCESS;
			} else if (isCommandError(response) || isSyntaxError(response)) {
				status = ResponseStatus.FAILED;
			}
		}
		return status;
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
		// response may be null here when processResponse returned UNKNOWN, so no matcher is made
		// for a null response.
		Matcher matcher = response == null ? null : receiptNoPattern.matcher(response);
		// Only a mismatch sets the flag; a matching count leaves it untouched rather than clearing
		// it. A digit run too long for an int makes Integer.valueOf throw NumberFormatException.
		if (matcher != null && matcher.find() && !transaction.checkReceiptCount(Integer.valueOf(matcher.group(3)))) {
			transaction.setUnableResponse(true);
		}
		if (transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		}
	}

	@Override
	public long getResponseTimeout() {
		return 200L;
	}

	@Override
	public String initMessage() {
		return "scnt\t";
	}

	public int getReceiptNo() {
		return receiptNo;
	}
}
