/*
 * Builds the non-fiscal end message as four semicolon-separated fields, 1, the given endCode, 0
 * and 0, followed by $w, for example 1;3;0;0$w for code 3. The message is built once in the
 * parameterized constructor, sent with a checksum and given a response timeout of 800.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

public class NovitusNFEndCommand extends NovitusAbstractCommand {
	
	/**
	 * Only variable field of the message; it is read when initMessage runs, so changing it later
	 * doesn't alter the stored message.
	 */
	public int endCode;
	
	public NovitusNFEndCommand() {}
	
	/**
	 * @param printer the printer device to print on.
	 * @param endCode the code to send to the device.
	 */
	public NovitusNFEndCommand(int endCode, Printer printer) {
		super(printer, OrderPrintType.other);
		this.endCode = endCode;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(String.format(Locale.ENGLISH,"1;%d;0;0$w",endCode));
		return buffer.toString();
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
	
	@Override
	public long getResponseTimeout() {
		return 800;
	}
}
