/*
 * Asks the printer for a stored daily-report record by index, with a checksum. It then reads a
 * status number out of the reply. App transactions get the raw reply forwarded. Local ones pass
 * records with a real status on to PBLPrinterUtils and then broadcast that the data query
 * finished.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThermalDailyReportDataCommand extends ThermalAbstractCommand {
    public String reportIndex;


    public ThermalDailyReportDataCommand() {
        // The default constructor sets the index to "1" but builds no message.
        reportIndex = "1";
    }

    public ThermalDailyReportDataCommand(Printer printer, String reportIndex) {
        super(printer, OrderPrintType.daily_report);
        this.reportIndex = reportIndex;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "#s";
    }

    public Matcher getMatcher(String response) {
        // The pattern needs at least one character before "P" and one after the capture. "#X" must
        // be followed by six numbers, each ending in ';', and the next number is captured. For
        // "xP1#X1;2;3;4;5;6;7z" the group is "7". The pattern is compiled on every call.
        Pattern pattern = Pattern.compile(".+P\\d+#X\\d+;\\d+;\\d+;\\d+;\\d+;\\d+;(\\d+).+");
        return pattern.matcher(response);
    }

    @Override
    public String initMessage() {
        // An index of "3" produces "260;#s3/".
        return new StringBuilder()
                .append("260;")
                .append(getCommand())
                .append(reportIndex)
                .append("/")
                .toString();
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // App transactions forward the reply as it came and skip both the parsing and the
        // broadcast below.
        if (transaction.isAppTransaction()) {
            try {
                AppSendConnectionUtils.sendPrintIntent(app, responseStatus, transaction.getDevice(),
                        transaction, getId(), response);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            Log.i(getTag(), response);

            if (responseStatus.equals(ResponseStatus.SUCCESS)) {
                Matcher matcher = getMatcher(response);
                boolean match = matcher.find();
                if (match) {
                    // Statuses 0 and 1, like a reply the pattern does not match, are only logged
                    // as having no record. Any other status sends the full response on as report
                    // data.
                    int status = Integer.valueOf(matcher.group(1));
                    if (status == 0 || status == 1)
                        Log.i(getTag(), "brak rekordu");
                    else PBLPrinterUtils.sendReturnReportPrinterData(app, printer, response);
                } else
                    Log.i(getTag(), "brak rekordu");
            }

            // The broadcast goes out for every local transaction, whatever the status and whether
            // or not a record was found, so listeners learn that the query has ended.
            app.sendBroadcast(new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA"));
        }
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }


    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }
}
