/*
 * Builds a D5 message of the caller's payload, the type code and two integers, each ended by FS.
 * The constructor takes port before the two values, e.g. payload x with values 3 and 7 gives x,
 * D5, 3, 7.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobDeviceResponseCommand extends FrobAbstractCommand {
	public final String payload;
	public final int firstValue;
	public final int secondValue;

	public FrobDeviceResponseCommand(String payload, int port, int firstValue, int secondValue) {
		super(port);

		this.payload = payload;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public String initMessage() {
		return payload + "\u001c" + getFROBType() + "\u001c" + firstValue + "\u001c" + secondValue + "\u001c";
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.D5;
	}
}
