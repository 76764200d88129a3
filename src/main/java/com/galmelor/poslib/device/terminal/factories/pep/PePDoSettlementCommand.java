/*
 * Settlement command of type "01" with the same fixed body as the day-closing command, except that
 * DF01 holds 0070 instead of 0072.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.POSlibApp;

public class PePDoSettlementCommand extends PePAbstractCommand {

    public POSlibApp app;

    public PePDoSettlementCommand(POSlibApp app){
        this.app = app;

    }

    @Override
    public String getType() {
        return "01";
    }

    @Override
    public String initMessage() {
        return "DF01020070" +
                "DF0203000000" +
                "DF0B080000000000000100";
    }
}
