/*
 * Requests a daily report on the cmdline endpoint as command 69, picking the report variant from
 * the detailed flag, and waits with a timeout of 600 instead of the base 100.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPADailyReportCommand extends ASPAAbstractCommand {

    public final boolean detailed;

    public ASPADailyReportCommand(Printer printer, boolean detailed, OrderPrintType type) {
        super(printer, type);
        this.endpoint = "cmdline";
        this.detailed = detailed;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        int value = 1; //1 - daily, 3 - detailed
        if (detailed) {
            value = 3;
        }
        StringBuilder param = new StringBuilder();
        param.append(value);
        // The parameter is just that single digit, so a non-detailed report sends "1".
        return generateMessage(69, param.toString());
    }

    @Override
    public long getResponseTimeout() {
        return 600;
    }
}
