/*
 * Requests the daily report with the bare "B" command and the daily_report print type. The
 * response timeout is overridden to 800 for this command only. After execution, only the base
 * post-processing has an effect.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

public class ExorigoDailyReportCommand extends ExorigoAbstractCommand {

    public ExorigoDailyReportCommand(Printer printer) {
        super(printer, OrderPrintType.daily_report);
        this.message = initMessage();
    }

    public ExorigoDailyReportCommand() {

    }

    @Override
    public String getCommand() {
        return "B";
    }

    @Override
    public long getResponseTimeout() {
        // The value is returned as-is; its unit is set by whatever code reads getResponseTimeout.
        return 800L;
    }

    @Override
    public String initMessage() {
        return getCommand();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status.equals(ResponseStatus.SUCCESS)) {
        } else if (status.equals(ResponseStatus.FAILED)) {
        }
    }

}
