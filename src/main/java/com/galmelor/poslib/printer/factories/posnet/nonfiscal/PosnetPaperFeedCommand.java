package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

/**
 * POSNET paperfeed.
 */
public class PosnetPaperFeedCommand extends PosnetAbstractCommand {

    public int lines;

    public PosnetPaperFeedCommand() {
    }

    /**
     * Constructor for paperfeed command.
     *
     * @param printer Printer.
     * @param lines   Number of lines to paperfeed.
     */
    public PosnetPaperFeedCommand(Printer printer, int lines) {
        super(printer, OrderPrintType.other);
        this.lines = lines;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // Tab-separated frame: the command name, then the "ln" field with the number of lines to
        // feed.
        return "papfeed\tln" + lines + '\t';
    }
}
