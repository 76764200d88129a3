/*
 * Builds the fixed message "0;0;0$e" to cancel a transaction on a fiscal thermal printer. Response
 * handling is left to the base class.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

/**
 * Cancel transaction command for fiscal printer.
 */

public class ThermalTransactionCancelCommand extends ThermalAbstractCommand {
    /**
     * The print type is passed through, so one class serves any order print type.
     */
    public ThermalTransactionCancelCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
        message = initMessage();
    }

    public ThermalTransactionCancelCommand() {}

    @Override
    public String getCommand() {
        return "$eth_trcancel";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        return "0;0;0$e";
    }
}
