/*
 * A line command that prints a dash separator. It passes line code "--" with no text, so its
 * message is "Z" plus the report code plus "--".
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ExorigoNFDashLineCommand extends ExorigoNFLineCommand {
 
    public ExorigoNFDashLineCommand() {}

    public ExorigoNFDashLineCommand(Printer printer, String report,OrderPrintType printType) {
        super(printer, report, "--",printType);
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }
}
