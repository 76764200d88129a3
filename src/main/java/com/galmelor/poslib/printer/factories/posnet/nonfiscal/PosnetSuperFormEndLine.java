/*
 * Builds the command that closes a form, "formend\tfn200\t", with a response timeout of 200.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.util.Locale;

public class PosnetSuperFormEndLine extends PosnetAbstractCommand {

    public PosnetSuperFormEndLine(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    public PosnetSuperFormEndLine() {
    }

    @Override
    public long getResponseTimeout() {
        // Overrides the inherited timeout with a fixed value for this command.
        return 200L;
    }

    @Override
    public String initMessage() {
        return String.format(Locale.ENGLISH,
                "formend%sfn%d%s", "\t", 200, "\t");
    }
}
