/*
 * Builds a checksummed "$w" message that carries text lines. It has the form
 * "<lineCode>;<lineStyle>$w" followed by each line ending in a carriage return, and it waits 200
 * ms for a reply.
 */
package com.galmelor.poslib.printer.factories.thermal.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;

public class ThermalNFLineCommand extends ThermalAbstractCommand {

    public int lineCode;
    public int lineStyle;
    /**
     * This holds the constructor's varargs, so it is an empty array when no lines are passed and
     * null only if null is passed explicitly.
     */
    public String[] lines;

    public ThermalNFLineCommand(int lineCode, int lineStyle, Printer printer, String... lines) {
        super(printer, OrderPrintType.other);
        this.lineCode = lineCode;
        this.lineStyle = lineStyle;
        this.lines = lines;
        this.message = initMessage();
    }

    public ThermalNFLineCommand() {
    }

    @Override
    public String initMessage() {
        StringBuilder result = new StringBuilder();

        result.append(String.format(Locale.ENGLISH, "%d;%d$w", lineCode, lineStyle));

        // A null or empty array leaves only the prefix. For example, lineCode 2, lineStyle 0 and
        // lines "A" and "B" give "2;0$wA\rB\r".
        if (lines != null) {
            for (String line : lines) {
                result.append(line).append('\r');
            }
        }

        return result.toString();
    }

    @Override
    public String getCommand() {
        return "$w";
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
