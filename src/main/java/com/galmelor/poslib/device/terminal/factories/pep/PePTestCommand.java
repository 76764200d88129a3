/*
 * Test command of type "99" whose body is a DF08 terminal-id field of length 04 holding eight zero
 * hex digits.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

public class PePTestCommand extends PePAbstractCommand {
    @Override
    public String getType() {
        return "99";
    }

    @Override
    public String initMessage() {
        return TAG_TERMINAL_ID + "04" + "00000000";
    }
}
