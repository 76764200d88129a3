/*
 * Asks the printer for the fiscal report of the previous calendar month. The message is "Hm"
 * followed by that month and its two-digit year as "MM-yy". Any response counts as success, and
 * the reply wait is 600.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ExorigoMonthlyReportCommand extends ExorigoAbstractCommand {

    public final static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM-yy", Locale.ENGLISH);

    public ExorigoMonthlyReportCommand(Printer printer) {
        super(printer, OrderPrintType.monthly_report);
        this.message = initMessage();
    }

    public ExorigoMonthlyReportCommand() {}

    @Override
    public String getCommand() {
        return "Hm";
    }

    @Override
    public String initMessage() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries into the year. Run in January, this yields month "12" of the
        // previous year; run in March of year yy, it yields "Hm02-yy".
        cal.add(Calendar.MONTH, -1);
        return getCommand() + monthYearFormat.format(cal.getTime());
    }

    @Override
    public ResponseStatus processResponse(String message, POSlibApp app) {
        // The response content is ignored, so this command never reports a failure.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public long getResponseTimeout() {
        return 600L;
    }
}
