/*
 * Builds the printer message for a report covering the last month up to now, and accepts any reply
 * as success. The constructor builds the message once from the current clock, so the date range is
 * fixed when the object is created, not when it is sent. The no-argument constructor leaves the
 * message unset.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.annotation.SuppressLint;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PegasMonthlyReportCommand extends PegasAbstractCommand
{
    public PegasMonthlyReportCommand(Printer printer)
    {
        super(printer, OrderPrintType.monthly_report);
        this.message = initMessage();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public String initMessage()
    {
        // Calendar.add clamps the day to the shorter month, so from the 31st of a month that
        // follows a 30-day month the start lands on the 30th.
        Calendar dateFrom = Calendar.getInstance();
        dateFrom.add(Calendar.MONTH, -1);
        Calendar dateTo = Calendar.getInstance();

        // Each field is zero-padded with no separators, so day 5 of month 3 is written as 0503
        // followed by the four-digit year.
        DateFormat         df     = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // report command code
        stream.write(82);
        writeSegment("1", stream);
        writeSegment(df.format(dateFrom.getTime()), stream);
        writeSegment(df.format(dateTo.getTime()), stream);
        // The bytes are decoded with the platform default charset, not with CHARSET.
        return new String(stream.toByteArray());
    }

    @Override public ResponseStatus processResponse(String response, POSlibApp app)
    {
        // Every reply is reported as SUCCESS, including a null, empty or error reply.
        return ResponseStatus.SUCCESS;
    }

    public PegasMonthlyReportCommand()
    {
    }

    @Override
    public long getResponseTimeout()
    {
        // Replaces the inherited timeout with 600, in whatever unit the caller applies to
        // getResponseTimeout.
        return 600L;
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
