/*
 * Sends the "!sprn" printer status query as one stage of a status check around an order, and
 * reacts according to the stage held in check. processResponse pulls the numeric "pr" code out of
 * the framed reply and records in errorType whether a failure looks like paper or cover.
 * onPostExecute then combines status, check and errorType to show an alert, notify the app device,
 * or update the order's fiscal info. errorType is instance state written by processResponse and
 * read by onPostExecute, so the two must run in that order on the same instance; setCheck lets the
 * stage change between runs.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnPosnetStatusListener;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PosnetStatusCommand extends PosnetAbstractCommand implements OnPosnetStatusListener, OnAppPrinterResponse {

	/**
	 * Matches STX, "sprn", a tab, "pr" with digits, a tab, anything, then ETX; group 1 is the
	 * status code, e.g. "\x02sprn\tpr4\t…\x03" yields 4.
	 */
	public static final Pattern responsePattern = Pattern.compile("\\x02sprn\\tpr(\\d+)\\t.*\\x03");

	public PrinterStatusCheck check;
	public PrinterErrorType errorType = PrinterErrorType.unknown;

	public PosnetStatusCommand(Printer printer, Order order, OrderPrintType type, PrinterStatusCheck check) {
		super(printer, type);
		this.order = order;
		this.printer = printer;
		this.type = type;
		this.check = check;
		message = initMessage();
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		ResponseStatus status = ResponseStatus.UNKNOWN;
		if (TextUtils.isEmpty(response)) {
			return status;
		} else {
			Matcher matcher = responsePattern.matcher(response);
			// A reply that does not fit the frame leaves the status UNKNOWN.
			if (matcher.find()) {
				int statusCode = Integer.parseInt(matcher.group(1));
				if (statusCode == 0) {
					status = ResponseStatus.SUCCESS;
				} else {
					// Codes 4 and 5 count as paper problems and every other nonzero code as a
					// cover problem, e.g. pr5 gives paper and pr2 gives cover, both FAILED.
					if (statusCode == 4 || statusCode == 5) {
						errorType = PrinterErrorType.paper;
					} else {
						errorType = PrinterErrorType.cover;
					}
					status = ResponseStatus.FAILED;
				}
			}
		}
		return status;
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
		if (status == ResponseStatus.FAILED) {
			// On failure the stage decides the reaction: FIRST picks an alert by error type,
			// SECOND alerts only for local transactions, THIRD only tells app devices the result
			// is unknown.
			switch (check) {
				case FIRST:
					if (errorType == PrinterErrorType.cover) {
						PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.printerCoverError);
					} else if (errorType == PrinterErrorType.paper) {
						PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.printerPaperError);
					} else {
						// An errorType still at unknown falls back to the non-fiscalization alert.
						PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
					}
					break;
				case SECOND:
					if (transaction.isAppTransaction() == false) {
						PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.printerStatusError);
					}
					break;
				case THIRD:
					if (transaction.isAppTransaction()) {
						try {
							AppSendConnectionUtils.sendResponseUnknown(app, transaction.getDevice(), transaction);
						} catch (IOException e) {
							Log.e("GalmeLor", e.toString(), e);
						}
					}
					break;
			}
		} else if (status == ResponseStatus.SUCCESS && (check.equals(PrinterStatusCheck.SECOND) || check.equals(PrinterStatusCheck.THIRD))) { // OK
			if (transaction.isAppTransaction()) {
				try {
					AppSendConnectionUtils.sendPrintConfirmation(app, status, transaction.getDevice(), transaction, type, false);
				} catch (IOException e) {
					Log.e("GalmeLor", e.toString(), e);
				}
			} else {
				// Local transactions hand the raw reply to updateFiscalInfo together with the
				// order, type and printer.
				PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
			}
		}
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public PrinterStatusCheck getCheck() {
		return check;
	}

	@Override
	public void setCheck(PrinterStatusCheck check) {
		this.check = check;
	}

	@Override
	public String initMessage() {
		return "!sprn\t";
	}

	public PosnetStatusCommand() {
	}

	public enum PrinterErrorType {
		unknown,
		paper,
		cover;

		public static PrinterErrorType[] allValues() {
			return new PrinterErrorType[] { PrinterErrorType.unknown, PrinterErrorType.paper, PrinterErrorType.cover };
		}
	}
}
