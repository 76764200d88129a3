/*
 * Queries the state of the current transaction with "strns" and reports it. processResponse grades
 * the raw reply against transactionStatusPattern as SUCCESS, FAILED or UNKNOWN. onPostExecute
 * forwards the reply to an app transaction or, locally, formats the captured fields into a toast.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLLog;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posnet Status Transaction Command.
 */
public class PosnetStatusTransactionCommand extends PosnetAbstractCommand {
	/**
	 * Group 1 (to) takes zero or one character, so an empty field still matches. The first .+
	 * skips fields up to va, groups 2 to 8 are va to vg, a second .+ skips fields up to re, and
	 * groups 9 and 10 are re and fp. Unlike the memory rates, va to vg here are digits only, with
	 * no comma.
	 */
	public static final Pattern transactionStatusPattern =
		Pattern.compile("\\x02strns\\tto(.?)\\t.+\\tva(\\d+)\\tvb(\\d+)\\tvc(\\d+)\\tvd(\\d+)\\tve(\\d+)\\tvf(\\d+)\\tvg(\\d+)" +
			"\\t.+\\tre(\\d+)\\tfp(\\d+)\\t.*\\x03");

	public PosnetStatusTransactionCommand(Printer printer) {
		// This command is typed as a receipt, where the other status commands in this package use
		// other.
		super(printer, OrderPrintType.receipt);
		message = initMessage();
	}

	public PosnetStatusTransactionCommand() {
		super();
	}

	@Override
	public String initMessage() {
		// Replies accepted by the pattern begin with the same "strns" and a tab.
		return "strns\t";
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public void onPostExecute(final ResponseStatus responseStatus, final String message, final POSlibApp app, final Transaction transaction) {
		if (transaction.isAppTransaction()) {
			try {
				// The raw reply goes to the app unparsed; a send failure is only logged.
				AppSendConnectionUtils.sendPrintIntent(app, responseStatus,
					transaction.getDevice(), transaction, getId(), message);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		} else {
			final Matcher matcher = transactionStatusPattern.matcher(message == null ? "" : message);
			if (matcher.find()) {
				final StringBuilder text = new StringBuilder();
				// When group 1 is empty, this line ends right after the label and its space.
				text.append(app.getString(R.string.printing_status_transaction_open)).append(' ').append(matcher.group(1)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" A: ").append(matcher.group(2)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" B: ").append(matcher.group(3)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" C: ").append(matcher.group(4)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" D: ").append(matcher.group(5)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" E: ").append(matcher.group(6)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" F: ").append(matcher.group(7)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" G: ").append(matcher.group(8)).append('\n');
				// re is shown under the changes label and fp under the payments label.
				text.append(app.getString(R.string.printing_status_changes)).append(' ').append(matcher.group(9)).append('\n');
				text.append(app.getString(R.string.printing_status_payments)).append(' ').append(matcher.group(10));

				app.showToast(text.toString(), 0);
				PBLLog.i(this, text.toString());
			} else {
				// Null, error replies and partial frames all end here with the protocol-error
				// toast.
				app.showToast(app.getString(R.string.error_wrong_protocol), 2);
				PBLLog.e(this, "status incorrect: " + message);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp application) {
		// Null and empty replies give UNKNOWN.
		if (TextUtils.isEmpty(response)) {
			return ResponseStatus.UNKNOWN;
		}
		final ResponseStatus responseStatus;
		// A matching frame is checked first, ahead of the command and syntax error tests.
		if (transactionStatusPattern.matcher(response).find()) {
			responseStatus = ResponseStatus.SUCCESS;
		} else if (isCommandError(response) || isSyntaxError(response)) {
			responseStatus = ResponseStatus.FAILED;
		} else {
			responseStatus = ResponseStatus.UNKNOWN;
		}
		return responseStatus;
	}
}
