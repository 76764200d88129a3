package com.tellalix.cardeasemobile;

/**
 * Connection events: connect result, disconnect, config update, initialisation and reboot.
 */
public interface IPinPadConnectionListener {

	/**
	 * Passes a connection error code when success is false.
	 */
	public void connected(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode errorCode);
	public void disconnected();	
	/**
	 * Passes no arguments.
	 */
	public void updatingConfiguration();

	/**
	 * <summary>
	 * Called when initialisation has finished.
	 * </summary>
	 * <param name="success">True if initialisation was successful, false otherwise.</param>
	 * <param name="errorCode">The error generated during the connection process.</param>
	 */
	public void initialisationCompleted(boolean success, CardEaseMobileErrorCode errorCode);

	/**
     * <summary>
     * Called when a remote reboot command has finished.
     * </summary>
     * <param name="success">True if the reboot was successful, false otherwise.</param>
     */
	public void rebootingDevice(boolean success);

}
