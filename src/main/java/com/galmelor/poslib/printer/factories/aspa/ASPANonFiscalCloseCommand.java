/*
 * Sends command 39 with an empty payload to the cmdline endpoint and allows a response timeout of
 * 600.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPANonFiscalCloseCommand extends ASPAAbstractCommand {

	public ASPANonFiscalCloseCommand(Printer printer, OrderPrintType orderPrintType) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		message = initMessage();
	}

	@Override
	public String initMessage() {
		return generateMessage(39, "");
	}
	
	@Override
	public long getResponseTimeout() {
		return 600L;
	}
}
