/*
 * Sends "getrealid" and, when the reply is framed as expected, passes its "nu" field as the fiscal
 * id, together with the printer's address and protocol, to PBLPrinterUtils.sendFoundedPrinter;
 * notifyFound is forwarded unchanged. Only an empty reply yields UNKNOWN.
 */
package com.galmelor.poslib.printer.factories.posnet.status;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PosnetStatusFiscalIdCommand extends PosnetAbstractCommand {

	/**
	 * Group 2 runs from "\tnu" to a later tab; being greedy it extends to the last tab before the
	 * closing part. Group 1 needs at least one character between "getrealid" and "\tnu".
	 */
	public static final Pattern fiscalIdPattern = Pattern.compile("\\x02getrealid(.+)\\tnu(.+)\\t.*\\x03");

	public boolean notifyFound = false;

	public PosnetStatusFiscalIdCommand(Printer printer, boolean notifyFound) {
		super(printer, OrderPrintType.other);
		this.notifyFound = notifyFound;
		message = initMessage();
	}

	public PosnetStatusFiscalIdCommand() {
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		if (TextUtils.isEmpty(response)) {
			return ResponseStatus.UNKNOWN;
		} else {
			Matcher matcher = fiscalIdPattern.matcher(response);
			if (matcher.find()) {
				String fiscalId = matcher.group(2);
				PBLPrinterUtils.sendFoundedPrinter(app, printer.getDeviceAddress(), printer.getProtocol(), fiscalId, notifyFound);
			}
		}
		// A non-empty reply that does not match is still reported as SUCCESS, just without
		// announcing a printer.
		return ResponseStatus.SUCCESS;
	}

	@Override
	public long getResponseTimeout() {
		return 800L;
	}

	@Override
	public String initMessage() {
		return "getrealid\t";
	}
}
