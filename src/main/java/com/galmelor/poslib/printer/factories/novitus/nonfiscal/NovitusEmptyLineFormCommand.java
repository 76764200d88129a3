/*
 * Produces the printer message for one blank form line of the given width, for example "22;255$w"
 * for width 22, and marks it as needing a checksum.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

public class NovitusEmptyLineFormCommand extends NovitusAbstractCommand {

    public int lineWidth;

    public NovitusEmptyLineFormCommand(Printer destination, int lineWidth, final OrderPrintType orderPrintType) {
        super(destination, orderPrintType);
        this.lineWidth = lineWidth;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        return lineWidth + ";255$w";
    }

    /**
     * Leaves lineWidth at 0 and sets no message.
     */
    public NovitusEmptyLineFormCommand(){}

    @Override
    public boolean hasChecksum() {
        return true;
    }

}
