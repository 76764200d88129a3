/*
 * Sends the "scomm" general status query and turns the reply into a readable summary.
 * processResponse only checks that the reply fits statusPattern, marking command or syntax errors
 * as FAILED. onPostExecute forwards app transactions to their device; for local ones it builds a
 * multi-line summary from the captured fields, always logs it, and shows it as a toast only when
 * toastEnabled. getSerialId extracts the same "nu" field from a reply independently of the execute
 * path.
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

public class PosnetStatusGeneralCommand extends PosnetAbstractCommand {

	/**
	 * Fields must appear in the order fs, tz, ts, hr, nu: groups 1, 2 and 4 take one character
	 * each, group 3 the digits after "ts", and group 5 the text after "nu" up to the last
	 * following tab.
	 */
	public static final Pattern statusPattern = Pattern.compile(".*fs(.).*tz(.).*ts(\\d+).*hr(.).*nu(.*)\\t.*");

	public boolean toastEnabled = false;

	public PosnetStatusGeneralCommand(Printer printer, boolean toastEnabled) {
		super(printer, OrderPrintType.other);
		// initMessage runs before toastEnabled is assigned, which works only because the message
		// does not depend on it.
		message = initMessage();
		this.toastEnabled = toastEnabled;
	}

	public PosnetStatusGeneralCommand() {
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		ResponseStatus status = ResponseStatus.UNKNOWN;
		if (TextUtils.isEmpty(response)) {
			return status;
		} else {
			Matcher matcher = statusPattern.matcher(response);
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
		if (transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
			} catch (IOException e) {
				Log.e("GalmeLor", e.toString(), e);
			}
		} else {
			// response may be null when processing returned UNKNOWN; it is then matched as empty
			// text.
			Matcher matcher = statusPattern.matcher(response == null ? "" : response);
			if (matcher.find()) {
				StringBuffer printerStatus = new StringBuffer();
				printerStatus.append(app.getString(R.string.printing_status_fical_type) + " ");
				printerStatus.append(matcher.group(1));
				printerStatus.append('\n');
				printerStatus.append(app.getString(R.string.printing_status_totalizers_zero) + " ");
				printerStatus.append(matcher.group(2));
				printerStatus.append('\n');
				printerStatus.append(app.getString(R.string.printing_status_started_transaction) + " ");
				printerStatus.append(matcher.group(3));
				printerStatus.append('\n');
				printerStatus.append(app.getString(R.string.printing_status_unique_number) + " ");
				// Group 4, the character after "hr", is captured but left out of the summary.
				printerStatus.append(matcher.group(5));
				if (toastEnabled) {
					app.showToast(printerStatus.toString(), 0);
				}
				PBLLog.i(this, printerStatus.toString());
			} else {
				// Unlike the device status command, the wrong-protocol toast here is shown only
				// when toastEnabled.
				if (toastEnabled) {
					app.showToast(app.getString(R.string.error_wrong_protocol), 2);
				}
				PBLLog.e(this, "status incorrect: " + response);
			}
		}
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public String initMessage() {
		return "scomm\t";
	}

	public String getSerialId(String response) {
		Matcher m = statusPattern.matcher(response);
		// matches() needs the whole reply to fit, and "." does not cross line breaks, so a reply
		// containing a newline returns null here even where find() would succeed; a null response
		// throws.
		if (m.matches()) {
			return m.group(5).toString();
		}
		return null;
	}
}
