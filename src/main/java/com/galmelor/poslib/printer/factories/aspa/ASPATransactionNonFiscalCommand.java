/*
 * Builds the command-line message that prints free text inside an already open receipt. The
 * message is built once, in the constructor, from the text.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

/**
 * Free text inside the open fiscal receipt (FP-550 command 54), e.g. the cashier line.
 */
public class ASPATransactionNonFiscalCommand extends ASPAAbstractCommand {

    public String text;

    public ASPATransactionNonFiscalCommand(Printer printer, OrderPrintType orderPrintType, Order order, String text) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        this.text = text;
        // initMessage runs last because it reads text. Assigning text after construction leaves
        // the message as it was built here.
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // A null text is sent as an empty parameter, not as the string "null".
        return generateMessage(54, text == null ? "" : text);
    }
}
