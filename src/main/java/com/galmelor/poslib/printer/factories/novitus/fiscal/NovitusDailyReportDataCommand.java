/*
 * Collects a daily report from the printer in chunks, one request per instance. onPostExecute
 * parses the reply and appends its line to the shared reportLinesByPrinter list for the printer.
 * It then either asks for the next chunk, or joins the lines, returns them and drops the printer's
 * entry. commandMode carries state between requests: 0 or 2 restarts the list and 1 continues it.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusDailyReportDataCommand extends NovitusAbstractCommand {

    /**
     * Shared by all instances across the chained requests. It is created on the first parsed
     * reply, and a printer's entry is removed when its report completes.
     */
    public static Map<Printer, Collection<String>> reportLinesByPrinter;
    public String reportKey = "1";

    public NovitusDailyReportDataCommand() {
        super();
    }

    /**
     * Defaults to mode 0 and type 2 before building the body.
     */
    public NovitusDailyReportDataCommand(Printer printer, String reportKey) {
        super(printer, OrderPrintType.daily_report);
        commandMode = 0;
        commandType = 2;
        this.reportKey = reportKey;
        message = initMessage();
    }

    public NovitusDailyReportDataCommand(Printer printer, int commandMode, int commandType, String reportKey) {
        super(printer, OrderPrintType.daily_report);
        this.commandMode = commandMode;
        this.commandType = commandType;
        this.reportKey = reportKey;
        message = initMessage();
    }

    /**
     * Initializes the daily report command message body
     *
     * @return Initialized body
     */
    @Override
    public String initMessage() {
        // Example: mode 0, type 2 and key "1" give "@EP0/2/\r1\r1\r1/", with the key written
        // twice.
        return "@EP" + commandMode
                + "/" + commandType + "/\r" + reportKey + "\r" + reportKey + "\r1" + "/";
    }

    
    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public long getResponseTimeout() {
        return 800L;
    }


    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        if (responseStatus.equals(ResponseStatus.SUCCESS)) {
            // Group 1 is read as the end-of-transmission flag and group 2 as the report line.
            Matcher matcher = getMatcher(response);
            if (matcher.find()) {
                int endOfTransmission = Integer.valueOf(matcher.group(1));
                String responseBodyLine = matcher.group(2);
                Collection<String> printerData;
                if (reportLinesByPrinter != null) {
                    printerData = reportLinesByPrinter.get(printer);
                    if (printerData == null) {
                        printerData = new ArrayList<>();
                        reportLinesByPrinter.put(printer, printerData);
                    }
                    // Mode 0 or 2 drops lines left from an earlier run and switches this instance
                    // to 1, which the next request then carries.
                    if (commandMode == 0 || commandMode == 2) {
                        commandMode = 1;
                        printerData.clear();
                    }
                } else {
                    app.showToast(app.getString(R.string.printing_get_printer_info_start), Toast.LENGTH_SHORT);
                    reportLinesByPrinter = new LinkedHashMap<>();
                    printerData = new ArrayList<>();
                    reportLinesByPrinter.put(printer, printerData);
                }
                printerData.add(responseBodyLine);
                // A flag of 0 asks for the next chunk with the current mode, type and key; any
                // other value ends the transfer.
                if (endOfTransmission == 0) {
                    PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, commandMode, commandType, reportKey);
                } else {
                    String dailyReportDataPrinterString = joinReportLines(reportLinesByPrinter.get(printer));
                    PBLPrinterUtils.sendReturnReportPrinterData(app, printer, dailyReportDataPrinterString);
                    reportLinesByPrinter.remove(printer);
                    app.sendBroadcast(new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA"));
                }
            } else {
                // A reply that succeeded but does not match the pattern is requested again with
                // mode 2.
                PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, 2, commandType, reportKey);
            }

        } else if (responseStatus.equals(ResponseStatus.FAILED)) {
            if (reportLinesByPrinter != null) {
                Collection<String> reportLines = reportLinesByPrinter.get(printer);
                // A failure after at least one stored line retries with mode 2; with nothing
                // stored, the alert is broadcast instead.
                if (reportLines != null && reportLines.size() >= 1) {
                    PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, 2, commandType, reportKey);
                } else {
                    showGetPrinterInfoAlert(app);
                }
            } else {
                showGetPrinterInfoAlert(app);
            }
        }
        Log.i(getTag(), response);

        super.onPostExecute(responseStatus, response, app, transaction);
    }

    /**
     * The alert intent carries the printer id as a string, plus a title and a message from string
     * resources.
     */
    public final void showGetPrinterInfoAlert(POSlibApp app) {
        Intent intent = new Intent("action_show_alert_get_printer_info");
        intent.putExtra("bundle_printer_id", printer.getId().toString());
        intent.putExtra("dialog_alert", AlertType.showAlertGetPrinterInfo);
        intent.putExtra("dialog_title", app.getString(R.string.printing_get_printer_info_data_title));
        intent.putExtra("dialog_message", app.getString(R.string.printing_get_printer_info_data_message));
        app.sendBroadcast(intent);
    }

    /**
     * Every carriage return and asterisk becomes a newline, and parts are joined with nothing
     * between them, so "A*B\r" and "C\r" give "A\nB\nC\n".
     */
    public final String joinReportLines(Collection<String> reportLines) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String part : reportLines) {
            String line = part.replaceAll("\r", "\n").replaceAll("\\*", "\n");
            Log.i(getTag(), line);
            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    public Matcher getMatcher(String postString) {
        // Example: "xP@EP1/0/rep.txt\r3/4/LINE\ry" gives group 1 "0" and group 2 "LINE". The outer
        // dots match any single character, and find allows text around the match.
        Pattern pattern = Pattern.compile(".P@EP" + "\\d+" + "/(\\d+)/\\w+.txt\\r" + "\\d+" + "/\\d+/(.+)\\r.");
        return pattern.matcher(postString);
    }
}
