/*
 * Queries the printer's status with "!sprn" and reports the result to an app device or, for local
 * use, as text. processResponse reads the code from the same STX/ETX frame used by
 * PosnetStatusCommand; with toastEnabled any well-framed reply counts as SUCCESS, so the status
 * text is still built and shown even when the printer reports an error. Without toastEnabled, code
 * 0 is SUCCESS and any other code FAILED. onPostExecute forwards app transactions, and for local
 * ones maps the code to a localized "Status: …" line that is always logged and shown as a toast
 * only when toastEnabled.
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

public class PosnetStatusDeviceCommand extends PosnetAbstractCommand {

	public static final Pattern statusPattern = Pattern.compile("\\x02sprn\\tpr(\\d+)\\t.*\\x03");

	public boolean toastEnabled = false;

	public PosnetStatusDeviceCommand(Printer printer, boolean toastEnabled) {
		super(printer, OrderPrintType.other);
		this.toastEnabled = toastEnabled;
		message = initMessage();
	}

	public PosnetStatusDeviceCommand() {
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		ResponseStatus status = ResponseStatus.UNKNOWN;
		if (TextUtils.isEmpty(response)) {
			return status;
		} else {
			Matcher matcher = statusPattern.matcher(response);
			if (matcher.find()) {
				// Success here only means the reply was readable; the actual code is judged later
				// in onPostExecute.
				if (toastEnabled) {
					status = ResponseStatus.SUCCESS;
				} else {
					// A digit run too long for an int makes parseInt throw NumberFormatException.
					int statusCode = Integer.parseInt(matcher.group(1));
					if (statusCode == 0) {
						status = ResponseStatus.SUCCESS;
					} else {
						status = ResponseStatus.FAILED;
					}
				}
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
			// response may be null if processing returned UNKNOWN; it is then matched as empty text.
			Matcher matcher = statusPattern.matcher(response == null ? "" : response);
			if (matcher.find()) {
				StringBuffer printerStatus = new StringBuffer();
				int statusCode = Integer.parseInt(matcher.group(1));

				printerStatus.append("Status: ");
				// Code 0 gives the platform "OK" text, 4 and 5 give the two paper messages, 1 to 3
				// and 6 to 10 give the generic error; codes above 10 add nothing, so pr12 yields
				// just "Status: ".
				switch (statusCode) {
					case 0:
						printerStatus.append(app.getString(android.R.string.ok));
						break;
					case 1:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 2:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 3:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 4:
						printerStatus.append(app.getString(R.string.printing_status_error_paper_copy));
						break;
					case 5:
						printerStatus.append(app.getString(R.string.printing_status_error_paper_orginal));
						break;
					case 6:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 7:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 8:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 9:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
					case 10:
						printerStatus.append(app.getString(R.string.printing_status_error));
						break;
				}

				if (toastEnabled) {
					app.showToast(printerStatus.toString(), 0);
				}
				PBLLog.i(this, printerStatus.toString());
			} else {
				// Unlike the matched case, the wrong-protocol toast is shown whether or not
				// toastEnabled is set.
				app.showToast(app.getString(R.string.error_wrong_protocol), 2);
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
		return "!sprn\t";
	}
}
