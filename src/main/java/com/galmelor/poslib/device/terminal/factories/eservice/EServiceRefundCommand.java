/*
 * Builds the refund body from the amount given to EServiceTransactionCommand; the function id and
 * the reply handling are inherited.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Refund: "1", FS, type "20", FS, amount in minor units (a void is type "10", EServiceVoidCommand).
 */
public class EServiceRefundCommand extends EServiceTransactionCommand {

    public static final String TYPE_REFUND = "20";

    public EServiceRefundCommand(double amount) {
        super(amount);
    }

    @Override
    public String initMessage() {
        char fs = (char) FS;
        // Amount 12.5 gives "1", FS, "20", FS, "1250".
        return "1" + fs + TYPE_REFUND + fs + minorUnits(amount);
    }
}
