/*
 * Sends a bare "#s" with a checksum. Unlike the "24#s" info request, it has no numeric prefix.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

public class ThermalStatusTransactionCommand extends ThermalAbstractCommand {

    public ThermalStatusTransactionCommand(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    public ThermalStatusTransactionCommand() {
    }

    @Override
    public String initMessage() {
        return "" + getCommand();
    }

    @Override
    public String getCommand() {
        return "#s";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

}
