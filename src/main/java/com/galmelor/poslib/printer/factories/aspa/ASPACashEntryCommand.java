/*
 * Sends a cash entry to the cmdline endpoint as command 70, with a parameter built from the
 * CashReportEntries value and its print name.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPACashEntryCommand extends ASPAAbstractCommand {

    public CashReportEntries cashReport;

    public ASPACashEntryCommand(Printer printer, OrderPrintType type, CashReportEntries cashReport) {
        super(printer, type);
        this.endpoint = "cmdline";
        this.cashReport = cashReport;
        // cashReport is assigned before initMessage runs because the message reads it; the
        // parameter has the form "<value>,<name>".
        message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder param = new StringBuilder();
        param.append(cashReport.getValue()).append(",")
                .append(cashReport.getNameForPrint());
        return generateMessage(70, param.toString());
    }
}
