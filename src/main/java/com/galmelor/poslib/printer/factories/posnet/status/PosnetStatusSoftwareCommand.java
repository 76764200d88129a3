/*
 * Asks a Posnet printer for its name and software version with "sid" and reports them.
 * processResponse checks the reply against softwareStatusPattern to pick SUCCESS, FAILED or
 * UNKNOWN. onPostExecute forwards the reply for an app transaction, or otherwise shows the two
 * captured fields in a toast.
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
 * Posnet Status Software Command.
 */
public class PosnetStatusSoftwareCommand extends PosnetAbstractCommand {
	/**
	 * Group 1 is the nm field and group 2 the vr field, both greedy .+ that can cross tabs. Group
	 * 1 therefore ends at the last "\tvr" that still lets the rest match, and group 2 runs up to
	 * the last tab before ETX, so it can include any later fields.
	 */
	public static final Pattern softwareStatusPattern = Pattern.compile("\\x02sid\\tnm(.+)\\tvr(.+)\\t.*\\x03");

	public PosnetStatusSoftwareCommand(Printer printer) {
		super(printer, OrderPrintType.other);
		message = initMessage();
	}

	public PosnetStatusSoftwareCommand() {
		super();
	}

	@Override
	public String initMessage() {
		return "sid\t";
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
			// Null is matched as empty, so a missing reply falls to the protocol-error branch.
			final Matcher matcher = softwareStatusPattern.matcher(message == null ? "" : message);
			if (matcher.find()) {
				final StringBuilder text = new StringBuilder();
				// The toast is the version label, then the name and the version, each after a
				// single space.
				text.append(app.getString(R.string.printing_status_version)).append(' ').append(matcher.group(1)).append(' ').append(matcher.group(2));
				app.showToast(text.toString(), 0);
				PBLLog.i(this, text.toString());
			} else {
				app.showToast(app.getString(R.string.error_wrong_protocol), 2);
				PBLLog.e(this, "status incorrect: " + message);
			}
		}
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp application) {
		// Null and empty replies give UNKNOWN without reaching the pattern.
		if (TextUtils.isEmpty(response)) {
			return ResponseStatus.UNKNOWN;
		}
		final ResponseStatus responseStatus;
		// A matching frame wins over the command and syntax error checks from
		// PosnetAbstractCommand.
		if (softwareStatusPattern.matcher(response).find()) {
			responseStatus = ResponseStatus.SUCCESS;
		} else if (isCommandError(response) || isSyntaxError(response)) {
			responseStatus = ResponseStatus.FAILED;
		} else {
			responseStatus = ResponseStatus.UNKNOWN;
		}
		return responseStatus;
	}
}
