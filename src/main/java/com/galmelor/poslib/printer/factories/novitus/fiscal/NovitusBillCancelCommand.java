/*
 * Builds a fixed message with no order or arguments, sent under the "other" print type with a
 * checksum. The no-arg constructor leaves message unset, so getBytes yields nothing.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

public class NovitusBillCancelCommand extends NovitusAbstractCommand {

    public NovitusBillCancelCommand(final Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    public NovitusBillCancelCommand() {
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        return "0$e";
    }
}
