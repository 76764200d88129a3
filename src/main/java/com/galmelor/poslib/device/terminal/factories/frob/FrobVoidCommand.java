/*
 * Builds the S1 void message, with each field closed by a 0x1C separator: token, type, getType's
 * marker, terminal short id, reference, amount in hundredths, fixed zeros and currency.
 * sendCommand writes it on the terminal's first D5, then sets the send flag.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLUtils;

public class FrobVoidCommand extends FrobAbstractCommand{

    public final String reference;
    protected final double amount;
    public final POSlibApp app;
    public final String currency;

    public FrobVoidCommand(POSlibApp app, double amount, String reference, int port) {
        super(port);
        this.amount = amount;
        this.app = app;
        this.reference = reference;
        // getVoidCommand uses this constructor, so voids built there are always sent in PLN.
        this.currency = "PLN";
    }

    public FrobVoidCommand(POSlibApp app, double amount, String reference, String currency, int port) {
        super(port);
        this.amount = amount;
        this.app = app;
        this.reference = reference;
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public String initMessage() {
        // The amount is sent as whole hundredths, so 12.5 becomes 1250; the int cast drops any
        // fraction PBLUtils.round leaves.
        int amountCts = (int) PBLUtils.round(amount * 100);
        final StringBuilder buff = new StringBuilder();
        buff.append(getToken()).append("\u001c")
                .append(getFROBType());
        buff.append("\u001c").append(getType());
        buff.append("\u001c").append(app.getTerminalShortId());
        buff.append("\u001c").append(reference);
        buff.append("\u001c").append(amountCts);
        buff.append("\u001c").append("0");
        buff.append("\u001c").append("0");
        buff.append("\u001c").append(currency);
        buff.append("\u001c").append("0");
        buff.append("\u001c");
        return buff.toString();
    }

    @Override
    public FrobResponseType getFROBType() {
        return FrobResponseType.S1;
    }

    public String getType() {
        return "U";
    }
}
