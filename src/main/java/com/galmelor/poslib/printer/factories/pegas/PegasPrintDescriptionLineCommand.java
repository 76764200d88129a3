/*
 * Builds the message that prints one free-text description line at position lineNumber. The bytes
 * are decoded with CHARSET rather than the platform default. Response handling is inherited
 * unchanged.
 */
package com.galmelor.poslib.printer.factories.pegas;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PegasPrintDescriptionLineCommand extends PegasAbstractCommand
{
    public int    lineNumber;
    public String description;

    public PegasPrintDescriptionLineCommand(Printer printer, int lineNumber, String description)
    {
        super(printer, OrderPrintType.other);
        this.lineNumber = lineNumber;
        this.description = description;
        // The fields are assigned first because initMessage reads both of them.
        this.message = initMessage();
    }

    @Override public String initMessage()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // description line command code
        stream.write(49);
        writeSegment(Integer.toString(lineNumber), stream);
        writeSegment(description, stream);
        // Decoding with CHARSET matters for descriptions containing non-ASCII characters. The
        // default charset could turn them into different characters.
        return new String(stream.toByteArray(), Charset.forName(CHARSET));
    }

    public PegasPrintDescriptionLineCommand()
    {
    }

    @Override
    public boolean hasCheckSum()
    {
        return true;
    }
}
