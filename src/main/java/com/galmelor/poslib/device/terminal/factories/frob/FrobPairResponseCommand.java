/*
 * Builds a B2 message that puts the caller's payload in the first field in place of the token,
 * followed by the type code, each ended by FS.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobPairResponseCommand extends FrobAbstractCommand {
	public final String payload;

	public FrobPairResponseCommand(String payload, int port) {
		super(port);

		this.payload = payload;
	}

	@Override
	public String initMessage() {
		return this.payload + "\u001c" + this.getFROBType() + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.B2;
	}
}
