/*
 * Sends "1$d" without a checksum; the constructor builds the message once.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

public class ThermalOpenDrawerCommand extends ThermalAbstractCommand {

    public ThermalOpenDrawerCommand(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    public ThermalOpenDrawerCommand() {
    }

    @Override
    public String initMessage() {
        // The prefix "1" followed by getCommand gives "1$d".
        return "1" + getCommand();
    }

    @Override
    public String getCommand() {
        return "$d";
    }

    @Override
    public boolean hasChecksum() {
        return false;
    }
}
