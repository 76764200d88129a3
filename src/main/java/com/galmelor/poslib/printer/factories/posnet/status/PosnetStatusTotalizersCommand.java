/*
 * Reads the printer's totalizers and counters with "stot" and reports them. processResponse grades
 * the raw reply against totalizersStatusPattern as SUCCESS, FAILED or UNKNOWN. onPostExecute first
 * runs the superclass handler, then either forwards the reply to an app transaction or builds a
 * toast from the pattern's groups.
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
 * Posnet Status Totalizers Command.
 */
public class PosnetStatusTotalizersCommand extends PosnetAbstractCommand {
	/**
	 * Group 1 is the no field. The .+ after it skips any fields up to fn and is greedy, so it
	 * settles on the last "\tfn" that still lets the rest match. Groups 2 to 12 are then fn, pa to
	 * pg, pn, ct and cn, all digits only.
	 */
	public static final Pattern totalizersStatusPattern =
		Pattern.compile("\\x02stot\\tno(\\d+)\\t.+\\tfn(\\d+)\\tpa(\\d+)\\tpb(\\d+)\\tpc(\\d+)\\tpd(\\d+)\\tpe(\\d+)\\tpf(\\d+)\\tpg(\\d+)" +
			"\\tpn(\\d+)\\tct(\\d+)\\tcn(\\d+)\\t.*\\x03");

	public PosnetStatusTotalizersCommand(Printer printer) {
		super(printer, OrderPrintType.other);
		message = initMessage();
	}

	public PosnetStatusTotalizersCommand() {
		super();
	}

	@Override
	public String initMessage() {
		return "stot\t";
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public void onPostExecute(final ResponseStatus responseStatus, final String message, final POSlibApp app, final Transaction transaction) {
		// The superclass handler runs before either branch, which the other status commands in
		// this package do not do.
		super.onPostExecute(responseStatus, message, app, transaction);
		if (transaction.isAppTransaction()) {
			try {
				// App transactions get the reply unparsed; an IOException is logged and swallowed.
				AppSendConnectionUtils.sendPrintIntent(app, responseStatus,
					transaction.getDevice(), transaction, getId(), message);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		} else {
			// Null is matched as empty here; processResponse treats empty input as UNKNOWN, but this
			// method may still be reached with it.
			final Matcher matcher = totalizersStatusPattern.matcher(message == null ? "" : message);
			if (matcher.find()) {
				final StringBuilder text = new StringBuilder();
				// The lines follow group order. For example, a reply with no12 and fn345 gives a
				// first line with the next-report label and 12, and a second with the
				// invoice-counter label and 345.
				text.append(app.getString(R.string.printing_status_next_report_number)).append(' ').append(matcher.group(1)).append('\n');
				text.append(app.getString(R.string.printing_status_invoice_counter)).append(' ').append(matcher.group(2)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" A: ").append(matcher.group(3)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" B: ").append(matcher.group(4)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" C: ").append(matcher.group(5)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" D: ").append(matcher.group(6)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" E: ").append(matcher.group(7)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" F: ").append(matcher.group(8)).append('\n');
				text.append(app.getString(R.string.printing_status_totalizer)).append(" G: ").append(matcher.group(9)).append('\n');
				// pn is shown as the receipt counter, and ct and cn as the canceled totalizer and
				// canceled counter.
				text.append(app.getString(R.string.printing_status_receipt_counter)).append(' ').append(matcher.group(10)).append('\n');
				text.append(app.getString(R.string.printing_status_canceled_totalizer)).append(' ').append(matcher.group(11)).append('\n');
				text.append(app.getString(R.string.printing_status_canceled_counter)).append(' ').append(matcher.group(12));

				app.showToast(text.toString(), 0);
				PBLLog.e(this, text.toString());
			} else {
				// A mismatch, including an error reply, shows the protocol-error toast and logs
				// the raw message.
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
		// The frame is tested before the error checks, so a full frame always yields SUCCESS.
		if (totalizersStatusPattern.matcher(response).find()) {
			responseStatus = ResponseStatus.SUCCESS;
		} else if (isCommandError(response) || isSyntaxError(response)) {
			responseStatus = ResponseStatus.FAILED;
		} else {
			responseStatus = ResponseStatus.UNKNOWN;
		}
		return responseStatus;
	}
}
