/*
 * Builds an A1 message holding only the generated token and the type code, each followed by FS.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobStartTerminalCommand extends FrobAbstractCommand {

	public FrobStartTerminalCommand(int port) {
		super(port);
	}

	@Override
	public String initMessage() {
		return this.getToken() + "\u001c" + getFROBType() + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.A1;
	}
}
