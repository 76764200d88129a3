/*
 * A callback pair that reports a printer connection outcome: a failure with a
 * PortCommsConnectionErrorCode, or a success with no arguments.
 */
package com.tellalix.cardeasemobile;

public interface IPrinterConnectionListener {

	public void connectionFailed(CardEaseMobileErrorCode.PortCommsConnectionErrorCode errorCode);
	public void connectionSuccessful();

}
