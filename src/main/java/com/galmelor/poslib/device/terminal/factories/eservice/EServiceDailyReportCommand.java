/*
 * Requests a batch close under function 26. The body and the reply handling come from
 * EServiceTransactionCommand.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Daily report: closes the terminal's batch (function 26). After it ends, the connection reads the
 * closed batch (EServiceSingleBatchReadCommand parts, then EServiceBatchReadCommand).
 */
public class EServiceDailyReportCommand extends EServiceTransactionCommand {

    public EServiceDailyReportCommand() {
        // Closing the batch carries no sum, so the amount is 0.
        super(0);
    }

    @Override
    public String getFunctionIdentifier() {
        return "26";
    }
}
