/*
 * Answers the terminal's open dialog with CANCEL; the session id and the rest of the message come
 * from EServiceValueCommand.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Dialog answer (function 23, as EServiceValueCommand) for the session the terminal opened:
 * "1", FS, session id, FS, "CANCEL"; cancels the question, or the whole transaction when sent as the cancel command.
 */
public class EServiceCancelCommand extends EServiceValueCommand {

    public EServiceCancelCommand(String sessionId) {
        super(sessionId, "CANCEL");
    }
}
