/*
 * Sends the fixed trftrend frame with the receipt print type. It takes no values and keeps the
 * base class's response handling and timeout.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

/**
 * Ends the receipt footer ("trftrend") and lets the printer cut the receipt.
 */
public class PosnetTransactionFooterEndCommand extends PosnetAbstractCommand {

	public PosnetTransactionFooterEndCommand(Printer printer) {
		super(printer, OrderPrintType.receipt);
		message = initMessage();
	}

	public PosnetTransactionFooterEndCommand() {}

	@Override
	public String initMessage() {
		return "trftrend\t";
	}
}
