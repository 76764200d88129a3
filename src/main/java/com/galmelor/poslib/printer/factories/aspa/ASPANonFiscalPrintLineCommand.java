/*
 * Carries one line of text as the payload of command 42 on the cmdline endpoint. ASPAKitchenHelper
 * creates one of these for each ticket line.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPANonFiscalPrintLineCommand extends ASPAAbstractCommand {

	public String text;
	
	public ASPANonFiscalPrintLineCommand(Printer printer, OrderPrintType orderPrintType, String text) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		this.text = text;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		return generateMessage(42, text);
	}
}
