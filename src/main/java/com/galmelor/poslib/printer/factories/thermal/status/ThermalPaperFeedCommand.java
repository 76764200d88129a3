/*
 * Sends "<lines>#l" with a checksum; the constructor builds it from the requested line count.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

public class ThermalPaperFeedCommand extends ThermalAbstractCommand {

    public int lines;

    public ThermalPaperFeedCommand(Printer printer, int lines) {
        super(printer, OrderPrintType.other);
        this.lines = lines;
        this.message = initMessage();
    }

    public ThermalPaperFeedCommand() {
    }

    @Override
    public String initMessage() {
        // For example, lines = 3 gives "3#l". Zero or negative counts are written as they stand.
        return lines + getCommand();
    }

    @Override
    public String getCommand() {
        return "#l";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
