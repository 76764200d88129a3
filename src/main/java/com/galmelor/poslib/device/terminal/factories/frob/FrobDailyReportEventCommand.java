/*
 * Builds an M1 message from the token and type code, each ended by FS, and cuts the inherited
 * timeout to 5000.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobDailyReportEventCommand extends FrobAbstractCommand {
	public FrobDailyReportEventCommand(int port) {
		super(port);
	}

	@Override
	public String initMessage() {
		return this.getToken() + "\u001c" + getFROBType() + "\u001c";
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

	@Override
	public FrobResponseType getFROBType() {
		return FrobResponseType.M1;
	}
}
