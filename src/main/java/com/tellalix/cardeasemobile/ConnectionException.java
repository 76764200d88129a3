/*
 * A checked exception carrying a PortCommsConnectionErrorCode, readable through the getter. The
 * field is protected, so subclasses can read it directly. No message or cause is set.
 */
package com.tellalix.cardeasemobile;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = -5609937592873141700L;
	protected final CardEaseMobileErrorCode.PortCommsConnectionErrorCode portCommsErrorCode;
	
	public ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode portCommsErrorCode){
		this.portCommsErrorCode = portCommsErrorCode;
	}

	public CardEaseMobileErrorCode.PortCommsConnectionErrorCode getPortCommsConnectionErrorCode()
	{
		return this.portCommsErrorCode;
	}

}
