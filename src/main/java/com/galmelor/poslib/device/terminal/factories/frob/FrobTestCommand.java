/*
 * Builds the T1 test message that sendCommand queues first on every new connection, before
 * starting the reader and writer threads.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobTestCommand extends FrobAbstractCommand {

    public FrobTestCommand(int port) {
        super(port);
    }

    @Override
    public String initMessage() {
        final StringBuilder buff = new StringBuilder();
        buff.append(getToken())
                .append("\u001c").append(getFROBType());
        // A trailing separator closes the last field.
        buff.append("\u001c");
        return buff.toString();
    }

    @Override
    public FrobResponseType getFROBType() {
        return FrobResponseType.T1;
    }
}
