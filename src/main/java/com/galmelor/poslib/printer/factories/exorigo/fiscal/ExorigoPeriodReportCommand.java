/*
 * Asks the printer for a fiscal report between two dates. The message is built byte by byte in
 * CHARSET: "Hi", the start date as "dd-MM-yy", the ESC and MFB1 bytes, then the end date. The
 * bytes are decoded back into a String. Any response is treated as success, with a reply wait of
 * 600.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExorigoPeriodReportCommand extends ExorigoAbstractCommand {

    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);

    public Date startDate;
    public Date endDate;

    public ExorigoPeriodReportCommand(Printer printer, Date startDate, Date endDate) {
        super(printer, OrderPrintType.custom_report);
        this.startDate = startDate;
        this.endDate = endDate;
        // Both dates are assigned before this call because initMessage formats them.
        this.message = initMessage();
    }

    public ExorigoPeriodReportCommand() {}

    @Override
    public String getCommand() {
        return "Hi";
    }

    @Override
    public String initMessage() {
        try {
            // A byte stream is used so that the single ESC and MFB1 control bytes can sit between
            // the two date strings. Decoding uses the same CHARSET as encoding.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(getCommand().getBytes(CHARSET));
            output.write(dateFormat.format(startDate).getBytes(CHARSET));
            // ESC followed by MFB1 is the only separator between the start date and the end date.
            output.write(ESC);
            output.write(MFB1);
            output.write(dateFormat.format(endDate).getBytes(CHARSET));
            return new String(output.toByteArray(), CHARSET);
        } catch (IOException e) {
            Log.e(ExorigoBillLineCommand.class.getSimpleName(), e.toString(), e);
            // If writing fails, the message falls back to an empty string, so the printer gets no
            // command text.
            return "";
        }
    }

    @Override
    public ResponseStatus processResponse(String message, POSlibApp app) {
        // The report reply is not inspected at all.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public long getResponseTimeout() {
        return 600L;
    }
}
