/*
 * Sends "24#s" with a checksum and waits 800 ms for the reply. For an app transaction,
 * onPostExecute only forwards the raw reply to the requesting device. Otherwise it logs the reply.
 * On success it takes the sixth numeric field after "P3#X" and starts a daily report data request
 * with that value. When no request is started, it broadcasts GOT_DAILY_REPORT_DATA instead.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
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

public class ThermalGetPrinterInfoCommand extends ThermalAbstractCommand {

    public ThermalGetPrinterInfoCommand(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    public ThermalGetPrinterInfoCommand() {
    }

    @Override
    public String initMessage() {
        return "24" + getCommand();
    }

    @Override
    public String getCommand() {
        return "#s";
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    /**
     * The pattern needs at least one character before "P3#X" and after the semicolon that ends the
     * sixth field. For example, "xP3#X1;2;3;4;5;67;y" captures "67".
     */
    public Matcher getMatcher(String message) {
        // captures the sixth numeric field after "P3#X"
        return Pattern.compile(".+P3#X\\d+;\\d+;\\d+;\\d+;\\d+;(\\d+);.+").matcher(message);
    }

    @Override
    public void onPostExecute(ResponseStatus status, String message, POSlibApp app, Transaction activeTransaction) {
        // The app path never calls the base onPostExecute.
        if (activeTransaction.isAppTransaction()) {
            //send raw data
            try {
                AppSendConnectionUtils.sendPrintIntent(app, status, activeTransaction.getDevice(),
                        activeTransaction, this.getId(), message);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            Log.i(getTag(), message);

            if (status.equals(ResponseStatus.SUCCESS)) {
                Matcher matcher = getMatcher(message);
                if (matcher.find()) {
                    String getReportDataHeader = matcher.group(1);

                    if (getReportDataHeader != null) {
                        app.showToast(app.getString(R.string.printing_get_printer_info_start), Toast.LENGTH_SHORT);
                        // The captured field is passed on as a string, together with the two -1
                        // arguments.
                        PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, -1, -1,
                                getReportDataHeader);
                        // The base onPostExecute runs only on this path, and the return that
                        // follows skips the broadcast below.
                        super.onPostExecute(status, message, app, activeTransaction);
                        return;
                    }
                }
            }
            // Reached on a non-success status or when the reply does not match the pattern, so the
            // broadcast still fires when no report request was started.
            app.sendBroadcast(new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA"));
        }
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
