/*
 * Requests a "monthlyrep" report dated one month before the moment the message is built, in
 * year-month-day form. getResponseTimeout returns 10 * 60 = 600, a longer wait than the 800L
 * figure would suggest for the receipt copy only if both use the same unit. processResponse
 * returns SUCCESS whatever the printer replies.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetMonthlyReportCommand extends PosnetAbstractCommand {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	
	public PosnetMonthlyReportCommand(Printer printer) {
		super(printer, OrderPrintType.monthly_report);
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// The date is taken when the constructor runs, not when the command is sent. Calendar.add
		// clamps the day: the 31st of a month that follows a 30-day month becomes the 30th.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1); //last month
		return String.format("monthlyrep\tda%s\t", dateFormat.format(cal.getTime()));
	}
	
	@Override
	public long getResponseTimeout() {
		// 600 in the unit the parent applies to this value.
		return 10 * 60;
	}
	
	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		// always success
		return ResponseStatus.SUCCESS;
	}

	/**
	 * message is not built here, because initMessage is not called.
	 */
	public PosnetMonthlyReportCommand() {}

}
