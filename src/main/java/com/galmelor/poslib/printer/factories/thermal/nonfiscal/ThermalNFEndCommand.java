/*
 * Produces the checksummed closing message "1;<endCode>;0;0$w" and allows 800 ms for the printer's
 * reply.
 */
package com.galmelor.poslib.printer.factories.thermal.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;

public class ThermalNFEndCommand extends ThermalAbstractCommand {

    public int endCode;

    public ThermalNFEndCommand(int endCode, Printer printer) {
        super(printer, OrderPrintType.other);
        this.endCode = endCode;
        this.message = initMessage();
    }

    public ThermalNFEndCommand() {
    }

    @Override
    public String initMessage() {
        // For example, endCode 3 yields "1;3;0;0$w". Locale.ENGLISH keeps the digits ASCII
        // whatever the device locale is.
        return String.format(Locale.ENGLISH, "1;%d;0;0$w", endCode);
    }

    @Override
    public String getCommand() {
        return "$w";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public long getResponseTimeout() {
        return 800;
    }
}
