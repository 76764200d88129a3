package com.tellalix.cardeasemobile;

/**
 * Enum used to say where to get the information for a property. In some cases a
 * property can be read from a device and central.<br>
 * <br>
 * IMPORTANT: If a property can be read from both the device and central then
 * central has priority. Only use the Both if really applicable.
 */
public enum ReceiptSourceEnum
{
	/**
	 * For GetWithSource methods to indicate that no information was requested,
	 * if a get call is done with this then it will indicate that the property
	 * is not set in both the central and the device.
	 */
    Neither, 
    
    /**
     * Just the device e.g. Card type.
     */
    Device,
    
    /**
     * Just from central e.g. Virtual form factors.
     */
    Central,
    
    /**
     * Get from both if the property can come from both e.g. Allow money transfer.<br>
     * <br>
     * NOTE: If both are possible then the central takes priority.
     */
    Both
}
