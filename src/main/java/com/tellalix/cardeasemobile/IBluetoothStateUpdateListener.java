package com.tellalix.cardeasemobile;

/**
 * Reports changes in Bluetooth power state.
 */
public interface IBluetoothStateUpdateListener {
	public static enum BluetoothState {	
	/*
     * The state when Bluetooth is switched on
     */
		PoweredOn,
	 /*
     * The state when Bluetooth is switched off
     */
		PoweredOff,
	}
	
	/**
	 * Passes only on or off.
	 */
	public void bluetoothStateUpdate(BluetoothState state);

}
