/*
 * Carries a message supplied by the caller under the command name "dummy", with checksumming
 * switched on or off per instance.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

public class ThermalDummyCommand extends ThermalAbstractCommand {

    public boolean checksumEnabled;

    public ThermalDummyCommand() {
        // The no-argument form defaults to checksummed sending and leaves message null.
        checksumEnabled = true;
    }

    public ThermalDummyCommand(Printer printer, boolean checksumEnabled, String message) {
        super(printer, OrderPrintType.other);
        this.checksumEnabled = checksumEnabled;
        this.message = message;
    }

    @Override
    public String getCommand() {
        return "dummy";
    }

    @Override
    public String initMessage() {
        // Returns the stored message unchanged; neither constructor calls this method.
        return message;
    }

    @Override
    public boolean hasChecksum() {
        return checksumEnabled;
    }
}
