/*
 * Builds the checksummed command for a report covering the previous calendar month. Any reply is
 * treated as success. A successful reply only shows a printing toast, and the base post-processing
 * is not called.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Calendar;

public class ThermalMonthlyReportCommand extends ThermalAbstractCommand {

    public ThermalMonthlyReportCommand() {

    }

    public ThermalMonthlyReportCommand(Printer printer) {
        super(printer, OrderPrintType.monthly_report);
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "#o";
    }

    public String initMessage() {
        Calendar previousMonth = Calendar.getInstance();
        // Subtracting one month also moves the year back, so a command built in January asks for
        // December of the year before.
        previousMonth.add(Calendar.MONTH, -1);
        String year = Integer.toString(previousMonth.get(Calendar.YEAR)).substring(2, 4);

        // The layout is yy;m;1;yy;m;31;6 followed by "#o". Month index 1 is written as 2. Day 31
        // ends the range for every month, whatever its length.
        return new StringBuilder()
                .append(year).append(";")
                .append(previousMonth.get(Calendar.MONTH) + 1).append(";")
                .append(1).append(";")
                .append(year).append(";")
                .append(previousMonth.get(Calendar.MONTH) + 1).append(";")
                .append(31).append(";")
                .append(6)
                .append(getCommand())
                .toString();
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        return ResponseStatus.SUCCESS;
    }

    /**
     * Base onPostExecute is not invoked, so the toast on success is the only effect of a reply.
     */
    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        if (responseStatus == ResponseStatus.SUCCESS) {
            app.showToast(R.string.bistro_information_printing, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The monthly report gets 600 ms to reply.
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
