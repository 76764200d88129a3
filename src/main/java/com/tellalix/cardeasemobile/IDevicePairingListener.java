package com.tellalix.cardeasemobile;

/**
 * Reports only whether pairing succeeded, with no error code.
 */
public interface IDevicePairingListener {
	/**
     * <summary>
     * A callback to indicate to the application that bluetooth pairing has completed.
     * </summary>
     * <param name="result">True if pairing is successful, else false.</param>
     */
	public void pairingCompleted(boolean result);

}
