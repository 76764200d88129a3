/*
 * Prints a periodic report for a date range on a POSNET printer. The range is fixed when the
 * command is built and is encoded into the message. The command waits up to 600 for a response.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PosnetCustomReportCommand extends PosnetAbstractCommand {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public Date fromDate;
    public Date toDate;

    public PosnetCustomReportCommand(Printer printer, Date fromDate, Date toDate) {
        super(printer, OrderPrintType.custom_report);
        this.fromDate = fromDate;
        this.toDate = toDate;
        message = initMessage();
    }

    public PosnetCustomReportCommand() {}

    @Override
    public String initMessage() {
        // fromDate and toDate must be non-null, because both are formatted here. They become
        // yyyy-MM-dd values in the fd and td fields.
        return String.format("periodicrepbydates\tfd%s\ttd%s\t", dateFormat.format(fromDate), dateFormat.format(toDate));
    }

    @Override
    public long getResponseTimeout() {
        return 600;
    }

    @Override
    public ResponseStatus processResponse(String responseStr, POSlibApp app) {
        // Every reply counts as SUCCESS, even an empty one or one matching an error pattern,
        // because the base classification is bypassed.
        return ResponseStatus.SUCCESS;
    }
}
