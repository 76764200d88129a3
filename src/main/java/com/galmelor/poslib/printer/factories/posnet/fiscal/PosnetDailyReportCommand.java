/*
 * Runs a POSNET daily report for the current day. After a successful report it does one of two
 * things. For an app transaction, it forwards the printer's reply to the requesting device.
 * Otherwise, if the printer is selected and supports GET_PRINTER_DATA, it triggers a follow-up
 * request for the daily report data.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PosnetDailyReportCommand extends PosnetAbstractCommand {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public PosnetDailyReportCommand(Printer printer) {
        super(printer, OrderPrintType.daily_report);
        message = initMessage();
    }

    public PosnetDailyReportCommand() {}

    @Override
    public String initMessage() {
        // new Date() is read only once, when the constructor builds the message. A command built
        // before midnight and sent after it therefore still reports the earlier day.
        return String.format("dailyrep\tda%s\t", dateFormat.format(new Date()));
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // Failed or unknown results get nothing beyond the base handling.
        if (status.equals(ResponseStatus.SUCCESS)) {
            if (transaction.isAppTransaction()) {
                try {
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
                } catch (IOException e) {
                    // A failure to forward the reply is only logged and does not change the
                    // status.
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else if (printer.isSelected() && printer.supportsMode(Mode.GET_PRINTER_DATA)) {
                PBLPrinterUtils.sendGetDailyReportDataIntent(app, printer, -1, -1, null);
            }
        }
    }
}
