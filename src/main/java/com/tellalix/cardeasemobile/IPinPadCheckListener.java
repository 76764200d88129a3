package com.tellalix.cardeasemobile;

/**
 * A failed check gives a connection error code; when it succeeds, no code is described for it.
 */
public interface IPinPadCheckListener {
	/**
     * <summary>
     * Called when a connectivity check has been run on a PIN-pad.
     * </summary>
     * <param name="success">True if the check was successful, false if the specified PIN-pad is not connectable.</param>
     * <param name="errorCode">The error code if the check was unsuccessful.</param>
     */
	public void checkCompleted(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode errorCode);

}
