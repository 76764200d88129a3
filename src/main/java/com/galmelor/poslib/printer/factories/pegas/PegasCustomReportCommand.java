/*
 * Builds a checksummed Pegas report request for a date range. The body is 'R' followed by the
 * segments "1", the start date and the end date, each NUL-terminated. It waits 600 ms for a reply
 * instead of the base 800.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.annotation.SuppressLint;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PegasCustomReportCommand extends PegasAbstractCommand {

	/**
	 * Both are assigned in the constructor before initMessage formats them.
	 */
	public Date fromDate;
	public Date toDate;
	
	public PegasCustomReportCommand(Printer printer, Date from, Date to){
		super(printer, OrderPrintType.other);
		fromDate = from;
		toDate = to;
		message = initMessage();
	}
	
	@Override
	public boolean hasCheckSum() {
		return true;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public String initMessage() {
		// Gives eight digits: zero-padded day, zero-padded month, then the four-digit year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
		String stringFrom = dateFormat.format(fromDate);
		String stringTo = dateFormat.format(toDate);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write('R');
		
		writeSegment("1", baos);
		writeSegment(stringFrom, baos);
		writeSegment(stringTo, baos);
		
		return new String(baos.toByteArray());
	}

	@Override
	public long getResponseTimeout() {
		return 600;
	}
	
	public PegasCustomReportCommand(){}
}
