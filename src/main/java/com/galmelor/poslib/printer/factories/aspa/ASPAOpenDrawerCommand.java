/*
 * Sends command 106 with an empty payload to the cmdline endpoint. The shorter constructor
 * delegates with a null order, so the order is optional.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPAOpenDrawerCommand extends ASPAAbstractCommand {
	
	public ASPAOpenDrawerCommand(Printer printer, OrderPrintType orderPrintType) {
		this(printer, orderPrintType, null);
	}

	public ASPAOpenDrawerCommand(Printer printer, OrderPrintType orderPrintType, Order order) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		this.order = order;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		return generateMessage(106, "");
	}
}
