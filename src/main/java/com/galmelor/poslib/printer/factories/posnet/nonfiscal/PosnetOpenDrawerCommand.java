/*
 * Sends the opendrwr frame, a bare command name ended by a tab and carrying no fields.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

public class PosnetOpenDrawerCommand extends PosnetAbstractCommand {

    public PosnetOpenDrawerCommand(Printer printer) {
        super(printer, OrderPrintType.other);

        message = initMessage();
    }

    /**
     * The no-argument constructor builds no message.
     */
    public PosnetOpenDrawerCommand() {
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("opendrwr").append("\t");

        return sb.toString();
    }
}
