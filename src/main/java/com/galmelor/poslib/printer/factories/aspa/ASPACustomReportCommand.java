/*
 * Requests a report for a date range as command 79 on the cmdline endpoint, formatting both dates
 * with the formatter shared from ASPAMonthlyReportCommand. Any reply is accepted as success, and
 * the timeout is 600, six times the base value of 100.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;

import java.util.Date;

public class ASPACustomReportCommand extends ASPAAbstractCommand {

    public Date toDate;
    public Date fromDate;

    public ASPACustomReportCommand(Printer printer, OrderPrintType type, Date fromDate, Date toDate) {
        super(printer, type);
        this.endpoint = "cmdline";
        this.fromDate = fromDate;
        this.toDate = toDate;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder param = new StringBuilder();
        // The parameter is the from date and the to date joined by a comma; both fields are set in
        // the constructor before initMessage reads them.
        param.append(ASPAMonthlyReportCommand.dateFormat.format(fromDate))
                .append(",").append(ASPAMonthlyReportCommand.dateFormat.format(toDate));
        return generateMessage(79, param.toString());
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    @Override
    public long getResponseTimeout() {
        return 600;
    }
}
