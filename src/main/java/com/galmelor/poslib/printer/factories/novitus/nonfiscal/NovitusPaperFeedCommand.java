/*
 * Builds a paper-feed command whose message is the line count followed by "#l"; for example, 3
 * gives "3#l". The message is built when the command is constructed and is sent with a checksum.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class NovitusPaperFeedCommand extends NovitusAbstractCommand {

    public int feedLines;

    public NovitusPaperFeedCommand(Printer printer, int feedLines) {
        super(printer, OrderPrintType.other);
        this.feedLines = feedLines;
        // initMessage reads feedLines, so it runs only after the field is assigned; the no-arg
        // constructor leaves message unset.
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return feedLines + "#l";
    }


    @Override
    public boolean hasChecksum () {
        return true;
    }
}
