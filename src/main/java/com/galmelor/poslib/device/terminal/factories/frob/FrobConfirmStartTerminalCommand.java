/*
 * Builds an A2 message that puts the caller's payload in the first field instead of the token,
 * then the type code, each ended by FS.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobConfirmStartTerminalCommand extends FrobAbstractCommand {
	public final String payload;

	public FrobConfirmStartTerminalCommand(String payload, int port) {
		super(port);

		this.payload = payload;
	}

	@Override
	public String initMessage() {
		return payload + "\u001c" + getFROBType() + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.A2;
	}
}
