/*
 * Asks a Novitus printer for its status with the "21#s" message and looks in the reply for a
 * unique number. That number is eleven or more word characters after a slash. When it is found, it
 * is passed with the printer's device address and protocol to PBLPrinterUtils.sendFoundedPrinter.
 * The constructor builds the message once. processResponse reads the reply only after the
 * inherited check returns SUCCESS.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusStatusFiscalIdCommand extends NovitusAbstractCommand {

	/**
	 * Only forwarded to sendFoundedPrinter; nothing in this class reads it otherwise.
	 */
	public boolean notifyUser;

	public NovitusStatusFiscalIdCommand(Printer printer, boolean notifyUser) {
		super(printer, OrderPrintType.other);
		this.notifyUser = notifyUser;
		message = initMessage();
	}
	
	public Matcher getMatcher(String returnedStatus){
		// At least one character must follow the matched number, so a reply that ends right after
		// it does not match.
		Pattern pattern = Pattern.compile(".+#X(\\d+);([01]);([01]);.+/(\\w{11,}).+");
		return pattern.matcher(returnedStatus);
	}

	@Override
	public String initMessage() {
		return "21#s";
	}
	
	@Override
	public boolean hasChecksum() {
		return false;
	}

	public String getResponseCode() {
		return "1#X";
	}
	
	@Override
	public long getResponseTimeout() {
		return 800;
	}

	@Override
	public ResponseStatus processResponse(String result, POSlibApp app) {
		ResponseStatus baseResp = super.processResponse(result, app);
		if(baseResp != ResponseStatus.SUCCESS){
			return baseResp;
		}
		
		Matcher matcher = getMatcher(result);
		if (matcher.find()) {
			String fiscalId = matcher.group(4);
			PBLPrinterUtils.sendFoundedPrinter(app, printer.getDeviceAddress(), printer.getProtocol(), fiscalId, notifyUser);
		}
		// A reply that passes the inherited check but does not match still returns SUCCESS; only
		// the printer report is skipped.
		return ResponseStatus.SUCCESS;
	}
	
	public NovitusStatusFiscalIdCommand(){}
}
