/*
 * Builds the checksummed Pegas command that opens an invoice. The body is a space, then the
 * invoice number and the segments "9", "0", "0", "0", "0", each NUL-terminated.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;

public class PegasInvoiceStartCommand extends PegasAbstractCommand {

	/**
	 * Must be set before initMessage; the constructor does this.
	 */
	public int invoiceNumber;
	
	@Override
	public boolean hasCheckSum() {
		return true;
	}

	@Override
	public String initMessage() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(' ');
		
		// Invoice 17 starts the body ' ', '1', '7', 0x00, '9', 0x00.
		writeSegment(Integer.toString(invoiceNumber), baos);
		writeSegment("9", baos);
		writeSegment("0", baos);
		writeSegment("0", baos);
		writeSegment("0", baos);
		writeSegment("0", baos);
		
		return new String(baos.toByteArray());
	}
	
	public PegasInvoiceStartCommand(Printer printer, int invoiceNumber) {
		super(printer, OrderPrintType.invoice);
		this.invoiceNumber = invoiceNumber;
		message = initMessage();
	}
	
	public PegasInvoiceStartCommand(){}
}
