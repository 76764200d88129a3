/*
 * Sends a fixed drawer-opening payload, with no checksum and print type other, to the given
 * printer.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

/**
 * command to open the cash drawer
 */
public class NovitusOpenDrawerCommand extends NovitusAbstractCommand
{
    @SuppressWarnings("unused")
    public NovitusOpenDrawerCommand()
    {
        super();
    }

    public NovitusOpenDrawerCommand(Printer printer)
    {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    @Override
    public boolean hasChecksum()
    {
        return false;
    }

    @Override
    public String initMessage()
    {
        // The payload is the same for every printer and holds no order or location data.
        return "1$d";
    }
}
