/*
 * Builds an S1 refund request with these fields, each ended by FS: token, type code, the getType
 * field, the app's terminal short id, reference, amount in hundredths and extra text.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLUtils;

public class FrobRefundCommand extends FrobAbstractCommand {
	public final POSlibApp app;
	public final String reference;
	public final String extra;
	protected final double amount;

	/**
	 * Passes an empty string as the extra field.
	 */
	public FrobRefundCommand(POSlibApp app, double amount, String reference, int port) {
		this(app, amount, reference, "", port);
	}

	public double getAmount() {
		return amount;
	}

	public FrobRefundCommand(POSlibApp app, double amount, String reference, String extra, int port) {
		super(port);

		this.amount = amount;
		this.app = app;
		this.reference = reference;
		this.extra = extra;
	}

	@Override
	public String initMessage() {
		// Amount is sent in hundredths, e.g. 12.5 becomes 1250 after PBLUtils.round and the int
		// cast.
		int paymentAmount = (int) PBLUtils.round(amount * 100);
		return this.getToken() + "\u001c" + getFROBType() + "\u001c" + getType() + "\u001c" + app.getTerminalShortId()
				+ "\u001c" + reference + "\u001c" + paymentAmount + "\u001c" + extra + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.S1;
	}

	/**
	 * Returns an empty field here; the method is public and not final, so a subclass can return
	 * its own value.
	 */
	public String getType() {
		return "";
	}
}
