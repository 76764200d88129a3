/*
 * Builds the checksummed Pegas daily report command, with body 'P', 'Z', 0x00, '1', 0x00, and a
 * 600 ms reply timeout.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;

public class PegasDailyReportCommand extends PegasAbstractCommand {

	@Override
	public boolean hasCheckSum() {
		return true;
	}

	@Override
	public String initMessage() {
		// The NUL terminators are written by hand; the bytes equal 'P' followed by
		// writeSegment("Z") and writeSegment("1").
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write('P');
		baos.write('Z');
		baos.write(0x00);
		baos.write('1');
		baos.write(0x00);
		
		return new String(baos.toByteArray());
	}

	@Override
	public long getResponseTimeout() {
		return 600;
	}
	
	public PegasDailyReportCommand(Printer printer) {
		super(printer, OrderPrintType.daily_report);
		message = initMessage();
	}
	
	public PegasDailyReportCommand(){}
}
