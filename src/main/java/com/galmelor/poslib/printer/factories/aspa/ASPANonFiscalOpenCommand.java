/*
 * Sends command 38 with an empty payload to the cmdline endpoint; the message is built in the
 * constructor.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPANonFiscalOpenCommand extends ASPAAbstractCommand {

	public ASPANonFiscalOpenCommand(Printer printer, OrderPrintType orderPrintType) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		return generateMessage(38, "");
	}
}
