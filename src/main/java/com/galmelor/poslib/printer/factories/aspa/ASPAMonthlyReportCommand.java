/*
 * Sends command 79 to the cmdline endpoint with a date range running from the start of the current
 * month, shifted by the location's end-of-day offset, to now. Any response counts as success.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ASPAMonthlyReportCommand extends ASPAAbstractCommand {
	
	public final static SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy", Locale.ENGLISH);

	public POSlibApp app;
	
	public ASPAMonthlyReportCommand(Printer printer, OrderPrintType orderPrintType, POSlibApp app) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		this.app = app;
		message = initMessage();
	}

	@Override
	public String initMessage() {
		// Offset in hours; it is 0 when no current location is set.
		int offset = app.getCurrentLocation() != null ? app.getCurrentLocation().getEndOfDayOffset() : 0;
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Hour 24 on the previous month's last day rolls over to midnight of day 1, because
		// Calendar is lenient by default. Only the day reaches the message, so a negative offset
		// such as -2 moves the start back to the previous month's last day.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.add(Calendar.HOUR_OF_DAY, offset);
		
		Date from = cal.getTime();
		Date to = Calendar.getInstance().getTime();
		
		//startDate, endDate
		return generateMessage(79, dateFormat.format(from) + "," + dateFormat.format(to));
	}
	
	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		return ResponseStatus.SUCCESS;
	}
	
	@Override
	public long getResponseTimeout() {
		return 600L;
	}
	
}
