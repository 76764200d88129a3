/*
 * Cancel command of type "90" with an empty body, so its frame carries only the header, type,
 * separators, ETX and checksum.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.POSlibApp;

public class PePCancelCommand extends PePAbstractCommand {
    public POSlibApp app;

    public PePCancelCommand(POSlibApp app) {
        this.app = app;
    }

    @Override
    public String getType() {
        return "90";
    }

    @Override
    public String initMessage() {
        return "";
    }
}
