/*
 * Contract for a session that is started with a debug name, queried, cancelled and closed.
 */
package com.tellalix.cardeasemobile;

interface PaymentSession
{
	public void start(String debugName) throws ConnectionLostException;
	public boolean isActive();
	public void cancel() throws ConnectionLostException;
	public void close();
}
