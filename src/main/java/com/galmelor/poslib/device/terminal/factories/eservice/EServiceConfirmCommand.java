/*
 * Answers the terminal's open dialog with OK; the session id and the rest of the message come from
 * EServiceValueCommand.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Dialog answer (function 23, as EServiceValueCommand) for the session the terminal opened:
 * "1", FS, session id, FS, "OK"; confirms the terminal's question.
 */
public class EServiceConfirmCommand extends EServiceValueCommand {

    public EServiceConfirmCommand(String sessionId) {
        super(sessionId, "OK");
    }
}
