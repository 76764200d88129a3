/*
 * Builds the ITCard settlement request as one string: the base command's token, then the SA
 * response type and the literal R, each preceded by a U+001C separator, and one more separator at
 * the end.
 */
package com.galmelor.poslib.device.terminal.factories.itcard;

import com.galmelor.poslib.device.terminal.factories.frob.FrobAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.frob.FrobResponseType;

public class ITCardSettlementCommand extends FrobAbstractCommand {
    public ITCardSettlementCommand(int port) {
        super(port);
    }

    @Override
    public FrobResponseType getFROBType() {
        return FrobResponseType.SA;
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(getToken());
        sb.append("\u001c"); sb.append(getFROBType());
        sb.append("\u001c"); sb.append("R");
        sb.append("\u001c");
        return sb.toString();
    }
}
