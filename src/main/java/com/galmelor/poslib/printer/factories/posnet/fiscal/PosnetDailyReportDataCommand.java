/*
 * Asks a POSNET printer for its daily report data with a single fmrecrd command and routes the
 * reply. For an app transaction, the reply and status go back to the requesting device, whatever
 * the status. Otherwise, a successful reply is passed to
 * PBLPrinterUtils.sendReturnReportPrinterData with a toast. A broadcast then announces that the
 * fetch has finished.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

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
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PosnetDailyReportDataCommand extends PosnetAbstractCommand {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public PosnetDailyReportDataCommand(Printer printer) {
        super(printer, OrderPrintType.daily_report);
        message = initMessage();
    }

    public PosnetDailyReportDataCommand() {}

    @Override
    public String initMessage() {
        return "fmrecrd\t";
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        if (transaction.isAppTransaction()) {
            try {
                // In the app path the reply is forwarded for every status, including failures. No
                // toast or broadcast happens in this path.
                AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            Log.i(getTag(), response);
            if (status.equals(ResponseStatus.SUCCESS)) {
                // A reply containing "384" anywhere gets only the no-data toast, and nothing is
                // sent on.
                if (!response.contains("384")) {
                    app.showToast(app.getString(R.string.printing_get_printer_info_start), Toast.LENGTH_SHORT);
                    PBLPrinterUtils.sendReturnReportPrinterData(app, printer, response);
                } else {
                    app.showToast(app.getString(R.string.printing_get_printer_info_no_data), Toast.LENGTH_SHORT);
                }
            }
            // The GOT_DAILY_REPORT_DATA broadcast is sent in the non-app path for every status, so
            // listeners hear back even when the fetch failed.
            app.sendBroadcast(new Intent("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA"));
        }
    }
}
