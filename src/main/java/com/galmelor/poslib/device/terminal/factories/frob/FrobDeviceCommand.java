/*
 * Builds a D4 message holding just the generated token and the type code, each followed by FS.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobDeviceCommand extends FrobAbstractCommand {
	public FrobDeviceCommand(int port) {
		super(port);
	}

	@Override
	public String initMessage() {
		return this.getToken() + "\u001c" + getFROBType() + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.D4;
	}
}
