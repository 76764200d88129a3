/*
 * Sends a prebuilt message string to an app printer. getBytes and initMessage both return that
 * message, and the protocol is fixed at construction.
 */
package com.galmelor.poslib.printer.app;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;

public class AppPrinterAbstractCommand extends AbstractCommand {

	public Printer.Protocol protocol;

	public AppPrinterAbstractCommand(final Printer appPrinter, final String message, final Printer.Protocol protocol) {
		super(appPrinter, OrderPrintType.app);
		this.message = message;
		this.protocol = protocol;
	}

	@Override
	public byte[] getBytes() {
		// String.getBytes() encodes with the platform default charset.
		return message.getBytes();
	}

	@Override
	public Printer.Protocol getProtocol() {
		return protocol;
	}

	@Override
	public String initMessage() {
		return message;
	}

}
