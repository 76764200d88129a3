/*
 * Builds the T2 reply that sendCommand queues whenever the terminal sends a T1, echoing that
 * response's token.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobTestResponseCommand extends FrobAbstractCommand {

    /**
     * Token of the received T1, used instead of getToken() so the reply carries the same token.
     */
    public final String token;

    public FrobTestResponseCommand(String token, int port) {
        super(port);
        this.token = token;
    }

    @Override
    public String initMessage() {
        final StringBuilder buff = new StringBuilder();
        buff.append(token).append("\u001c").append(getFROBType());
        buff.append("\u001c").append("170");
        buff.append("\u001c");
        return buff.toString();
    }

    @Override
    public FrobResponseType getFROBType() {
        return FrobResponseType.T2;
    }
}
