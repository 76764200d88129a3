/*
 * Sets one VAT group on the printer. After the command code it writes a fixed literal segment, the
 * group name, the rate as a whole number, and "1". The bytes are decoded with CHARSET.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public class PegasVatSetCommand extends PegasAbstractCommand
{
    public double vatRate;
    public String vatGroupName;

    public PegasVatSetCommand(Printer printer, String vatGroupName, double vatRate)
    {
        super(printer, OrderPrintType.other);
        this.vatGroupName = vatGroupName;
        this.vatRate = vatRate;
        this.message = initMessage();
    }

    @Override
    public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // VAT set command code
        stream.write(190);
        // Fixed literal segment, identical in every message.
        writeSegment("Pegas006", stream);
        writeSegment(vatGroupName, stream);
        // The int cast truncates toward zero, so 23.0 is written as "23" and 8.5 as "8".
        // Fractional rates lose their fraction.
        writeSegment(String.format(Locale.ENGLISH, "%d", ((int) vatRate)), stream);
        writeSegment("1", stream);
        return new String(stream.toByteArray(), Charset.forName(CHARSET));
    }

    public PegasVatSetCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
