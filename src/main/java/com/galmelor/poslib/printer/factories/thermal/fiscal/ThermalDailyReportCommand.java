/*
 * Builds the checksummed command that prints the daily report for today's date. After a successful
 * response, the result either goes back to the app device that asked for it, or a printer-data
 * refresh is started for a locally selected printer. The constructor builds the message once, so
 * the date is fixed when the command is created.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.util.Calendar;

public class ThermalDailyReportCommand extends ThermalAbstractCommand {

    public ThermalDailyReportCommand() {
    }

    public ThermalDailyReportCommand(Printer printer) {
        super(printer, OrderPrintType.daily_report);
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "#r";
    }

    public String initMessage() {
        // The clock is read when the command is built, not when it is sent, so the report date is
        // the construction day.
        Calendar c = Calendar.getInstance();
        String year = Integer.toString(c.get(Calendar.YEAR)).substring(2, 4);
        // The layout is "1;yy;m;d#r", with no separator between the day and the command letters.
        return new StringBuilder()
                .append("1;")
                .append(year).append(";")
                .append(c.get(Calendar.MONTH) + 1).append(";")
                .append(c.get(Calendar.DAY_OF_MONTH))
                .append(getCommand())
                .toString();
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);

        if (responseStatus.equals(ResponseStatus.SUCCESS)) {
            // App transactions send the raw response back to the requesting device. An IOException
            // is only logged, so post-processing still finishes.
            if (transaction.isAppTransaction()) {
                try {
                    AppSendConnectionUtils.sendPrintIntent(app, responseStatus, transaction.getDevice(),
                            transaction, getId(), response);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);

                }
            } else {

                // For local transactions, a printer-info request is sent only if all three hold:
                // the printer is selected, it supports GET_PRINTER_DATA, and it is not connected
                // through the app connection type.
                if (printer.isSelected() && printer.supportsMode(Mode.GET_PRINTER_DATA) &&
                        !printer.getConnectionType().equals(DeviceConnectionType.app))
                    PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, -1, -1);
            }
        }
    }

    /**
     * The daily report gets 800 ms to reply.
     */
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
