/*
 * Day-closing command of type "01" whose fixed body is three tag, length and value fields in hex
 * text: DF01 holding 0072, DF02 holding three zero bytes, and DF0B holding eight bytes.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.POSlibApp;

public class PePCloseDayCommand extends PePAbstractCommand {
    public POSlibApp app;

    public PePCloseDayCommand(POSlibApp app){
        this.app = app;
    }

    @Override
    public String getType() {
        return "01";
    }

    @Override
    public String initMessage() {
        return "DF01020072" +
                "DF0203000000" +
                "DF0B080000000000000100";
    }
}
