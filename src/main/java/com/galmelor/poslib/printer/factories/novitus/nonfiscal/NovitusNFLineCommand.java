/*
 * Builds the text of one non-fiscal line command: a "width;height$w" prefix followed by each given
 * line ending in a carriage return. The text is stored in the inherited message when the command
 * is constructed. The command reports that it carries a checksum and gives 200 as its response
 * timeout.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class NovitusNFLineCommand extends NovitusAbstractCommand {

    public int widthCode;
    public int heightCode;
    public String[] lines;

    public NovitusNFLineCommand(int widthCode, int heightCode, Printer printer, String... lines) {
        super(printer, OrderPrintType.other);
        this.widthCode = widthCode;
        this.heightCode = heightCode;
        this.lines = lines;

        // initMessage reads the three fields assigned above, so it has to run after them; the
        // Lombok no-arg constructor never calls it.
        message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder message = new StringBuilder();
        // Locale.ENGLISH keeps the digits ASCII, so widthCode 1 and heightCode 2 give the prefix
        // "1;2$w".
        message.append(String.format(Locale.ENGLISH, "%d;%d$w", widthCode, heightCode));

        // When lines is null, the message is just the prefix; an empty array gives the same
        // result.
        if (this.lines != null)
            for (String line : lines) {
                message.append(line);
                message.append('\r');
            }

        return message.toString();
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }
}
