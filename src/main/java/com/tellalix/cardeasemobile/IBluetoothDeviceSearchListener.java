package com.tellalix.cardeasemobile;

/**
 * Callbacks for Bluetooth device discovery: one for each device found and one when the search
 * ends.
 */
public interface IBluetoothDeviceSearchListener {
	
	 /**
     * <summary>
     * Called when the specified device is found.
     * </summary>
     * <param name="deviceId">The identifier for the device found.</param>
     */
	public void deviceFound(String deviceId);
	
	/**
     * <summary>
     * Called when the discovery process finishes.
     * </summary>
     */
	public void discoveryFinished();

}
