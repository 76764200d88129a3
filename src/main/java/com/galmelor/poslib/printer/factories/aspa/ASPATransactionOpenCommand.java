/*
 * Builds the command-line message that opens a receipt, using a fixed parameter string. The
 * message is built once, in the constructor.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

/**
 * Opens a fiscal receipt (FP-550 command 48: operator 1, password 0000, till 1).
 */
public class ASPATransactionOpenCommand extends ASPAAbstractCommand {

    public static final String OPERATOR = "1,0000,1";

    public ASPATransactionOpenCommand(Printer printer, OrderPrintType orderPrintType, Order order) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        // Runs after endpoint and order are set. OPERATOR is static, so every instance sends the
        // same parameters.
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        return generateMessage(48, OPERATOR);
    }
}
