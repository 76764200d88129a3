/*
 * Builds the same checksummed Pegas daily report body as PegasDailyReportCommand through
 * writeSegment. It keeps the base 800 ms timeout instead of 600.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;

public class PegasDailyReportDataCommand extends PegasAbstractCommand {

	@Override
	public boolean hasCheckSum() {
		return true;
	}

	@Override
	public String initMessage() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write('P');

		writeSegment("Z", baos);
		writeSegment("1", baos);
		
		return new String(baos.toByteArray());
	}

	public PegasDailyReportDataCommand(Printer printer) {
		super(printer, OrderPrintType.daily_report);
		message = initMessage();
	}
	
	public PegasDailyReportDataCommand(){}
}
