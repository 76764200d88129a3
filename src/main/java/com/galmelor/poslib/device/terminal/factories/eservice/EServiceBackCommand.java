/*
 * Answers the terminal's open dialog with BACK; the session id and the rest of the message come
 * from EServiceValueCommand.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

/**
 * Dialog answer (function 23, as EServiceValueCommand) for the session the terminal opened:
 * "1", FS, session id, FS, "BACK"; steps back from the terminal's prompt.
 */
public class EServiceBackCommand extends EServiceValueCommand {

    public EServiceBackCommand(String sessionId) {
        super(sessionId, "BACK");
    }
}
