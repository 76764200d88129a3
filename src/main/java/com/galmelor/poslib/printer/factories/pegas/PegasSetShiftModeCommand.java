/*
 * Builds a fixed message: the shift mode command code followed by the segments "2" and "1",
 * decoded with CHARSET. No field feeds the message, so every instance built with a printer carries
 * the same content.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PegasSetShiftModeCommand extends PegasAbstractCommand
{
    public PegasSetShiftModeCommand(Printer printer)
    {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    @Override
    public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // shift mode command code
        stream.write(214);
        writeSegment("2", stream);
        writeSegment("1", stream);
        return new String(stream.toByteArray(), Charset.forName(CHARSET));
    }

    public PegasSetShiftModeCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
