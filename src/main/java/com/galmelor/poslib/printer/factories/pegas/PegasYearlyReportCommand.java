/*
 * Requests a report with the same command code as the monthly report, but with a single empty
 * segment instead of a date range, and is typed as custom_report. Like the monthly report, it
 * accepts any reply as success and waits with a timeout of 600.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;

import java.io.ByteArrayOutputStream;

public class PegasYearlyReportCommand extends PegasAbstractCommand {
    public PegasYearlyReportCommand(Printer printer) {
        super(printer, OrderPrintType.custom_report);
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // report command code
        stream.write(82);
        // An empty segment stands where the monthly report sends its type and date segments.
        writeSegment("", stream);
        return new String(stream.toByteArray());
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // Every reply, including null, empty or error, is reported as SUCCESS.
        return ResponseStatus.SUCCESS;
    }

    public PegasYearlyReportCommand() {
    }

    @Override
    public long getResponseTimeout() {
        // Replaces the inherited timeout with 600, in the unit the caller uses for
        // getResponseTimeout.
        return 600L;
    }

    @Override
    public boolean hasCheckSum() {
        return true;
    }
}
