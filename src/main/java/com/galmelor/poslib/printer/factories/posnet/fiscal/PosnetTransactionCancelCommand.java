/*
 * Builds the fixed trcancel frame with the given print type and maps the printer's answer to a
 * status: empty is UNKNOWN, a syntax error is FAILED, and anything else is SUCCESS.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

/**
 * Cancels whatever transaction is left open on the printer ("trcancel"). It is sent before every
 * new job, so a printer with nothing open answering with an error code still counts as done.
 */
public class PosnetTransactionCancelCommand extends PosnetAbstractCommand {

	/**
	 * The message is built once here, after the superclass has set printer and type. The
	 * no-argument constructor does not build it.
	 */
	public PosnetTransactionCancelCommand(Printer printer, OrderPrintType type) {
		super(printer, type);
		message = initMessage();
	}

	public PosnetTransactionCancelCommand() {}

	@Override
	public String initMessage() {
		return "trcancel\t";
	}

	@Override
	public long getResponseTimeout() {
		return RESPONSE_TIMEOUT_MEDIUM;
	}

	@Override
	public ResponseStatus processResponse(String responseStr, POSlibApp app) {
		// Only a syntax error (the printer did not understand the frame) fails the cancel; a
		// command error means there was no transaction to cancel.
		if (TextUtils.isEmpty(responseStr)) {
			// An empty or null answer cannot show whether anything was cancelled, so it is
			// reported as neither success nor failure.
			return ResponseStatus.UNKNOWN;
		} else if (isSyntaxError(responseStr)) {
			return ResponseStatus.FAILED;
		}
		return ResponseStatus.SUCCESS;
	}
}
