/*
 * Builds the command for a printer report covering a chosen date range, and sends it with a
 * checksum. The constructor turns both dates into the message. Any response is counted as a
 * success. The reply wait is longer than the base thermal timeout.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Calendar;
import java.util.Date;

public class ThermalCustomReportCommand extends ThermalAbstractCommand {
    public Date startDate;
    public Date endDate;

    public ThermalCustomReportCommand() {

    }

    /**
     * Both dates must be assigned before initMessage runs, because it reads them at once; a null
     * date would fail in Calendar.setTime.
     */
    public ThermalCustomReportCommand(Printer printer, Date startDate, Date endDate) {
        super(printer, OrderPrintType.custom_report);
        this.startDate = startDate;
        this.endDate = endDate;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "#o";
    }

    public String initMessage() {
        Calendar starDateCalendar = Calendar.getInstance();
        starDateCalendar.setTime(startDate);
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.setTime(endDate);
        // Only the last two digits of a four-digit year are kept, so both years go out as two
        // characters.
        String yearStart = Integer.toString(starDateCalendar.get(Calendar.YEAR)).substring(2, 4);
        String yearEnd = Integer.toString(endDateCalendar.get(Calendar.YEAR)).substring(2, 4);
        // The layout is start year;month;day;end year;month;day;0 followed by "#o". Calendar.MONTH
        // counts from zero, so the +1 turns index 2 into 3. Months and days are not zero-padded,
        // so the ninth day is written as "9".
        return new StringBuilder()
                .append(yearStart).append(";")
                .append(starDateCalendar.get(Calendar.MONTH) + 1).append(";")
                .append(starDateCalendar.get(Calendar.DAY_OF_MONTH))

                .append(";")
                .append(yearEnd).append(";")
                .append(endDateCalendar.get(Calendar.MONTH) + 1).append(";")
                .append(endDateCalendar.get(Calendar.DAY_OF_MONTH))

                .append(";0").append(getCommand())
                .toString();
    }

    /**
     * The reply is not inspected, so even an unexpected response counts as success.
     */
    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    /**
     * The report gets 600 ms to answer instead of the base 200 ms.
     */
    @Override
    public long getResponseTimeout() {
        return 600;
    }


    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }
}
