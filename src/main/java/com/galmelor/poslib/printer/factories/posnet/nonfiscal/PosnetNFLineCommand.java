/*
 * Builds a formline frame for one row of a non-fiscal form, with the row text in the s1 field
 * followed by the function number as fn and the line number as fl.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.util.Locale;

public class PosnetNFLineCommand extends PosnetAbstractCommand {

    public int fiscalNumber;
    public int lineNumber;
    public String[] lines;

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    public PosnetNFLineCommand(int fiscalNumber, int lineNumber, Printer printer, String... lines) {
        super(printer, OrderPrintType.other);

        this.fiscalNumber = fiscalNumber;
        this.lineNumber = lineNumber;
        this.lines = lines;

        message = initMessage();
    }

    public PosnetNFLineCommand() {
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("formline").append("\t");
        sb.append("s1");

        // Each text ends in a newline and a null array leaves s1 empty; lines A and B with fn 3
        // and fl 1 give formline, s1A newline B newline, fn3, fl1, with each field ended by a tab.
        if (lines != null) {
            for (String line : lines) {
                sb.append(line).append("\n");
            }
        }

        sb.append(String.format(Locale.ENGLISH, "\tfn%d\t", fiscalNumber));
        sb.append(String.format(Locale.ENGLISH, "fl%d\t", lineNumber));


        return sb.toString();
    }
}
