/*
 * A single ASPA command that finishes a return by paying the sum back out. Its message is built
 * once in the constructor from sum.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

/**
 * Ends a return: pays the returned sum back in cash (command 53 with a negative amount), after
 * which the printer closes the receipt.
 */
public class ASPAReturnCloseCommand extends ASPAAbstractCommand {

    /**
     * Expected as a positive amount, because the format writes the minus itself: a sum of 12.5
     * becomes the parameter TAB P-12.50.
     */
    public double sum;

    /**
     * initMessage runs last because it reads sum; changing sum afterwards does not rebuild the
     * message.
     */
    public ASPAReturnCloseCommand(Printer printer, OrderPrintType orderPrintType, Order order, double sum) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        this.sum = sum;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // The English locale keeps the decimal separator a dot whatever the device locale.
        return generateMessage(53, String.format(java.util.Locale.ENGLISH, "\tP-%.2f", sum));
    }
}
