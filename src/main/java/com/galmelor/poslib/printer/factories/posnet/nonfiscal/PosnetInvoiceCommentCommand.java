/*
 * Produces the Posnet invoice comment command. Its message is trfvcomment, a tab, nc followed by
 * the comment, and a closing tab.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

public class PosnetInvoiceCommentCommand extends PosnetAbstractCommand {
    public String comment;

    /**
     * Leaves comment and message unset.
     */
    public PosnetInvoiceCommentCommand() {
    }

    /**
     * Passes the comment through PBLStringUtils.shorten with a limit of 40 before building the
     * message.
     */
    public PosnetInvoiceCommentCommand(Printer printer, String comment) {
        super(printer, OrderPrintType.invoice);
        this.comment = PBLStringUtils.shorten(comment, 40);
        message = initMessage();
    }

    /**
     * Breaks the comment with newlines using width 40 and the given line count via
     * PBLStringUtils.addNewLines, instead of shortening it.
     */
    public PosnetInvoiceCommentCommand(Printer printer, String comment, int lines) {
        super(printer, OrderPrintType.invoice);
        this.comment = PBLStringUtils.addNewLines(comment, "\n", 40, lines);
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return String.format(Locale.ENGLISH, "trfvcomment\t" +
                        "nc%s\t",
                this.comment);
    }
}
