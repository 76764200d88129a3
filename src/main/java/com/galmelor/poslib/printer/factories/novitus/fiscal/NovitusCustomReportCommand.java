package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NovitusCustomReportCommand extends NovitusAbstractCommand
{
	/** Timestamp format for the message **/
	static public final SimpleDateFormat dateFormat=  new SimpleDateFormat("yy;M;d;", Locale.ENGLISH);
	public Date fromDate,toDate;
	
	public NovitusCustomReportCommand(Printer printer, Date fromDate, Date toDate) {
		super(printer, OrderPrintType.custom_report);

		this.fromDate=fromDate;
		this.toDate=toDate;
		message=initMessage();
	}

	public NovitusCustomReportCommand() {}

    /*
	Message: from date, to date, then the report command.
	yy;M;d; (year has 2 digits, month 1 or 2 digits, day 1 or 2 digits)
    */
	@Override
	public String initMessage() {
		// E.g. from 5 March 2024 to 12 April 2024 gives "24;3;5;24;4;12;0#o".
		return String.format("%s%s0#o", dateFormat.format(fromDate), dateFormat.format(toDate));
	}

	@Override
	public ResponseStatus processResponse(String response, POSlibApp app) {
		// The response is not checked; this command always succeeds
		return ResponseStatus.SUCCESS;
	}
	
	@Override
	public long getResponseTimeout() {
		// A long timeout because the printer must produce a report over the whole date range
		// before answering.
		return 600;
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
