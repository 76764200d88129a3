/*
 * Builds a D0 message of payload, type code and a flag field, each ended by FS; the flag is
 * written as 1 when enabled and 0 otherwise.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobDevicePrintResponseCommand extends FrobAbstractCommand {
	public final boolean enabled;
	public final String payload;

	public FrobDevicePrintResponseCommand(String payload, boolean enabled, int port) {
		super(port);

		this.enabled = enabled;
		this.payload = payload;
	}

	@Override
	public String initMessage() {
		return payload + "\u001c" + getFROBType() + "\u001c" + (enabled ? 1 : 0) + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.D0;
	}
}
