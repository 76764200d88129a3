/*
 * Builds a monthly report request that covers the whole previous calendar month under the given
 * report number. initMessage runs in the constructor, and every response is treated as success.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;

import java.util.Calendar;

public class HttpServiceMonthlyReportCommand extends HttpServiceAbstractCommand {

    public int reportNumber;

    public HttpServiceMonthlyReportCommand(Printer printer, int reportNumber){
        super(printer,OrderPrintType.monthly_report);
        this.reportNumber=reportNumber;
        this.message=initMessage();
    }

    @Override
    public String initMessage() {
        Calendar calendar=Calendar.getInstance();
        // Stepping back one month first makes the month, year and last day all refer to the
        // previous month, with a January run landing in December of the prior year.
        calendar.add(Calendar.MONTH,-1);
        int maxDate=calendar.getActualMaximum(Calendar.DATE);
        int reportNo=reportNumber;
        int month=calendar.get(Calendar.MONTH)+1;
        int year=calendar.get(Calendar.YEAR)%100;
        StringBuilder stringBuilder=new StringBuilder();
        // The range runs from day 1 to that month's actual last day, e.g. 28 or 29 for February.
        stringBuilder.append("R,"+reportNo+",______,_,__;6;"+formatDayMonthYear(1,month,year)+";"+formatDayMonthYear(maxDate,month,year)+";");
        stringBuilder.append(";T,1,______,_,__;;;;;;");
        return stringBuilder.toString();
    }

    /**
     * Pads day and month to two digits, and the year is added after them as given, so (5, 3, 24)
     * gives "050324".
     */
    public final String formatDayMonthYear(int day,int month,int year){
        StringBuilder stringBuilder=new StringBuilder();
        if(day<10){
            stringBuilder.append(0);
        }
        stringBuilder.append(day);
        if(month<10){
            stringBuilder.append(0);
        }
        stringBuilder.append(month).append(year);
        return stringBuilder.toString();
    }

    @Override
    public ResponseStatus processResponse(String response,POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    public HttpServiceMonthlyReportCommand() {}

    @Override
    public long getResponseTimeout() {
        return 600;
    }
}
